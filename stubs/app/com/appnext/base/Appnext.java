// Stand-in for the Appnext ads SDK (not served here): nothing to set up.
package com.appnext.base;

import android.content.Context;

public class Appnext {
    public static void init(Context context) {
    }
}
