package com.drabenia.chingaritiktik.indiavideo;

/**
 * Ad ids from the first settings entry the server sent, and the switches every screen checks
 * before it sets up an ad.
 */
public class AdConfig {

    public static boolean adsEnabled = true;
    public static boolean admobEnabled = true;

    public static String admobAppId, admobInterId, admobNativeId, startAppId, moreApps, privacyPolicy;
    /**
     * Set once a settings reply has filled the fields above.
     */
    public static boolean isLoaded;
}
