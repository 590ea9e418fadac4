/*
 * Shows a profile page whose login button leads to TikTik_MainActivity, sometimes through a
 * full-screen ad first. On view creation, if the device is online and ads are on, it preloads an
 * interstitial from whichever network entry 0 of TikTik_MyApplication.adConfigList names for the
 * profile page. On click, a loaded ad is shown and the main screen is opened from that ad's close
 * callback; otherwise the click opens the main screen directly. The ad set-up in onCreateView must
 * therefore run before a click can take the ad path.
 */
package com.drabenia.chingaritiktik.indiavideo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.base.Appnext;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class ProfileFragment extends Fragment {
    /**
     * Created only by loadAdMobInterstitial(). It stays null when the profile network is not admob
     * or the device was offline, which the click handler checks for.
     */
    private InterstitialAd adMobInterstitial;
    /**
     * Assigned only by loadAppnextInterstitial(), so it is null unless the profile network is
     * appnext and the device was online.
     */
    Interstitial appnextInterstitial;

    /**
     * Requires adMobInterstitial to exist already. It is called once after set-up and again after
     * each close, so a later click can find a fresh ad.
     */
    private void loadAdRequest() {
        adMobInterstitial.loadAd(new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build());
    }

    /**
     * The ad object is always created, but the unit id, listener and first request are added only
     * when both ad flags are on. Any exception during set-up is swallowed and leaves an ad that
     * never loads, so the click then opens the main screen directly.
     */
    public void loadAdMobInterstitial() {
        adMobInterstitial = new InterstitialAd(getActivity());
        if (AdConfig.adsEnabled) {
            try {
                if (AdConfig.admobEnabled) {
                    adMobInterstitial.setAdUnitId(AdConfig.admobInterId);
                    adMobInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            if (TikTik_MyApplication.adConfigList.get(0).enabled) {
                                Intent i = new Intent(ProfileFragment.this.getActivity(), TikTik_MainActivity.class);
                                ProfileFragment.this.startActivity(i);
                            } else {
                                Intent i = new Intent(ProfileFragment.this.getActivity(), TikTik_MainActivity.class);
                                ProfileFragment.this.startActivity(i);
                            }
                            loadAdRequest();
                        }

                        @Override
                        public void onAdLoaded() {
                        }
                    });

                    loadAdRequest();
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * Starts loading at once and then registers the callbacks. Closing the ad opens the main
     * screen. The error callback does nothing, so the click handler's isAdLoaded() check alone
     * decides whether the ad is shown.
     */
    public void loadAppnextInterstitial() {
        appnextInterstitial = new Interstitial(getActivity(), TikTik_MyApplication.adConfigList.get(0).appnextProfilePlacementId);
        appnextInterstitial.loadAd();
        appnextInterstitial.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                Intent i = new Intent(getActivity(), TikTik_MainActivity.class);
                startActivity(i);
            }
        });
        appnextInterstitial.setOnAdErrorCallback(new OnAdError() {
            @SuppressLint("WrongConstant")
            @Override
            public void adError(String error) {

            }
        });
    }

    /**
     * Returns true only when there is an active network that is both available and connected. An
     * exception, such as one from a missing activity, is logged and gives false.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo networkInfo = null;
        boolean result;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getActivity()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            networkInfo = connectivityManager.getActiveNetworkInfo();
            result = networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
        } catch (Exception rsoEx) {
            Log.e("Connectivity Exception", rsoEx.getMessage());
            result = false;
        }
        return result;
    }

    /**
     * Ad loading reads TikTik_MyApplication.adConfigList, which needs an entry 0.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tiktik_fragment_profile, container, false);

        // Appnext is initialised on every view creation, before any Appnext interstitial is built.
        Appnext.init(getActivity());
        // When offline no ad is loaded and both ad fields stay null. The user only sees a toast.
        if (isNetworkAvailable()) {
            if (AdConfig.adsEnabled && TikTik_MyApplication.adConfigList.get(0).profileAdsEnabled) {
                // Network names are compared exactly. Any other value loads no ad.
                if (TikTik_MyApplication.adConfigList.get(0).profileAdNetwork.equals("appnext")) {
                    loadAppnextInterstitial();
                } else if (TikTik_MyApplication.adConfigList.get(0).profileAdNetwork.equals("admob")) {
                    loadAdMobInterstitial();
                }
            }
        } else {
            Toast.makeText(getActivity(), "Connect Internet", Toast.LENGTH_LONG).show();
        }

        ImageView loginbtn = v.findViewById(R.id.login_btn);

        loginbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads adConfigList, as the ad set-up above does. An ad that was never set up
                // (offline, ads off) is skipped. Any other network value does nothing on click.
                if (TikTik_MyApplication.adConfigList.get(0).profileAdsEnabled) {
                    if (TikTik_MyApplication.adConfigList.get(0).profileAdNetwork.equals("admob")) {
                        if (AdConfig.admobEnabled) {
                            // The null check covers a skipped set-up. An ad that has not finished
                            // loading is bypassed and the main screen opens at once.
                            if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                                adMobInterstitial.show();
                            } else {
                                Intent i = new Intent(getActivity(), TikTik_MainActivity.class);
                                startActivity(i);
                            }
                        } else {
                            Intent i = new Intent(getActivity(), TikTik_MainActivity.class);
                            startActivity(i);
                        }
                    } else if (TikTik_MyApplication.adConfigList.get(0).profileAdNetwork.equals("appnext")) {
                        if (appnextInterstitial != null && appnextInterstitial.isAdLoaded()) {
                            appnextInterstitial.showAd();
                        } else {
                            Intent i = new Intent(getActivity(), TikTik_MainActivity.class);
                            startActivity(i);
                        }
                    }
                } else {
                    Intent i = new Intent(getActivity(), TikTik_MainActivity.class);
                    startActivity(i);
                }
            }
        });
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }
}
