/*
 * Answers whether the device is online at this moment by asking the connectivity service about its
 * active network.
 */
package com.drabenia.chingaritiktik.indiavideo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    /**
     * True when the active network is available and connected.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so the null check must come
        // before the other two.
        return info != null && info.isAvailable() && info.isConnected();
    }
}
