// Stand-in for the video player library (a renderer: not rebuilt here).
package com.google.android.exoplayer2.util;

import android.content.Context;

public class Util {
    /** The user agent for an application name. */
    public static String getUserAgent(Context context, String applicationName) {
        return applicationName;
    }
}
