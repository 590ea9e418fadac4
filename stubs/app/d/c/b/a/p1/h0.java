// Stand-in for the video player library (a renderer: not rebuilt here).
package d.c.b.a.p1;

import android.content.Context;

public class h0 {
    /** The user agent for an application name. */
    public static String a(Context context, String applicationName) {
        return applicationName;
    }
}
