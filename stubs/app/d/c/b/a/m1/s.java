// Stand-in for the video player library (a renderer: not rebuilt here).
package d.c.b.a.m1;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.upstream.r;

import d.c.b.a.j1.f;

public class s {
    public final Uri uri;

    public s(Uri uri, r dataSourceFactory, f extractorsFactory, Handler handler, Object listener) {
        this.uri = uri;
    }
}
