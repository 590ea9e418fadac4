// Stand-in for the video player library (a renderer: not rebuilt here).
package d.c.b.a;

import android.content.Context;

import d.c.b.a.o1.c;

public class c0 {
    /** A new player. */
    public static b1 a(Context context, c trackSelector) {
        return new b1();
    }
}
