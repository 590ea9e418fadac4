// Stand-in for the video player library (a renderer: not rebuilt here).
package d.c.b.a.o1.a;

import com.google.android.exoplayer2.upstream.p;

public class d {
    public d(p bandwidthMeter) {
    }
}
