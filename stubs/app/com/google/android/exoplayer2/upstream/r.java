// Stand-in for the video player library (a renderer: not rebuilt here).
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class r {
    public r(Context context, String userAgent) {
    }
}
