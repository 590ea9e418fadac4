// Stand-in for Google Mobile Ads (not served here): an interstitial reports onAdLoaded,
// onAdFailedToLoad and onAdClosed; the SDK's other events are never reported here.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
