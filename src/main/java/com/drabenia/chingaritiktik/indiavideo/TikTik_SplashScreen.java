/*
 * Runs the app's first screen. Once storage permission is granted, it posts the package name to a
 * remote config endpoint and turns each entry of the JSON reply into an AdSettings object. It also
 * arms a 7000 ms timer that opens TikTik_Start_Activity if nothing else does first. Depending on
 * the first entry's splash mode, the reply handler may cancel that timer and hand control to an
 * Appnext or AdMob interstitial, whose callbacks then open the start screen. A failed request
 * stores a fallback entry and moves on at once. The timedOut flag, written by the timer thread,
 * keeps a late reply from starting an ad after the timer has fired.
 */
package com.drabenia.chingaritiktik.indiavideo;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * While parsing, the per-slot modes and flags live in instance fields. Only the AdSettings objects
 * in configs and the static AdConfig fields keep the values after this screen closes.
 */
public class TikTik_SplashScreen extends AppCompatActivity {
    /**
     * The "showingAd" view. It is made visible for 3000 ms after an Appnext interstitial loads,
     * then hidden just before the ad is shown.
     */
    private LinearLayout adLayout;
    /**
     * Created in showAppNextInterstitial and kept as a field, so the delayed runnable in adLoaded
     * can call showAd on the same instance.
     */
    Interstitial appNextInterstitial;
    /**
     * One client per activity instance, used only by checkConfige for the config POST.
     */
    AsyncHttpClient httpClient = new AsyncHttpClient();
    /**
     * Created in loadAdmobInterstitial and shown by ProgressDismissTask 2000 ms after it reports
     * loaded.
     */
    private InterstitialAd admobInterstitial;
    /**
     * Set to this in onCreate before hasStoragePermission or checkConfige read it; it is null
     * until then.
     */
    private Context context;
    /**
     * Shared across the process. A successful reply replaces its entries, so configs.get(0) is the
     * first entry of the latest reply; a failure adds the fallback after any entries already there.
     */
    public static ArrayList<AdSettings> configs = new ArrayList<>();

    /**
     * Scratch values that each pass of the parsing loop overwrites. After a reply with several
     * entries they hold the last entry's values, while configs.get(0) and AdConfig hold the
     * first's.
     */
    String startAppMode, splashMode, startOneNativeMode, startTwoNativeMode, homeActivityNativeAdMode, downloadFirstMode, downloadButtonMode, fiveButtonMode;
    String exitNativeAdMode, downloadNativeAdMode, exitYesMode, tapToStartMode, tapToStartTwoMode, startTwoShowingMode, itemClickMode;
    String appNextHomeBannerMode, appNextDownloadBannerMode;
    String loginButtonMode;
    /**
     * Boolean counterparts of the mode fields above, also overwritten on each loop pass and copied
     * into the AdSettings built for that entry.
     */
    boolean localAdCheck, startAppEnabled, loginButtonEnabled, appNextHomeBannerEnabled, homeActivityNativeAdEnabled;
    boolean appNextDownloadBannerEnabled, splashEnabled, tapToStartEnabled, startOneNativeEnabled, startTwoNativeEnabled;
    boolean downloadNativeAdEnabled, fiveButtonEnabled, downloadButtonEnabled, downloadFirstEnabled, startTwoShowingEnabled;
    boolean itemClickButtonEnabled, tapToStartTwoEnabled, exitNativeAdEnabled, exitYesEnabled;

    /**
     * The only handle the success and failure handlers have for cancelling the pending navigation
     * to the start screen.
     */
    private Timer timeoutTimer;
    /**
     * Volatile because the Timer task sets it on the timer's own thread, while the reply handler
     * reads it before starting an ad. The keyword makes that write visible across threads.
     */
    volatile boolean timedOut;
    /**
     * Created in the AdMob onAdLoaded callback and dismissed by ProgressDismissTask, so it exists
     * only while an AdMob ad is about to show.
     */
    KProgressHUD progressHud;
    /**
     * Holds the reply's "success" value. Only the value 1 leads to parsing "data"; any other value
     * leaves the timer armed.
     */
    int successCode = 0;


    /**
     * Initializes Mobile Ads with the first config entry's app id, then loads an interstitial for
     * that entry's interstitial id and attaches a listener. The listener either shows the ad or
     * moves to the start screen. Exceptions thrown anywhere in the body are caught and discarded.
     */
    private void loadAdmobInterstitial() {
        try {
            MobileAds.initialize(this, configs.get(0).admobAppId);
            admobInterstitial = new InterstitialAd(this);
            // checkConfige calls this method only when AdConfig.admobEnabled is true, so this
            // check repeats that condition. When it is false, no ad unit is set and no listener is
            // attached.
            if (AdConfig.admobEnabled) {
                admobInterstitial.setAdUnitId(configs.get(0).admobInterId);
                admobInterstitial.loadAd(new AdRequest.Builder().build());
                admobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {

                        // Both branches start TikTik_Start_Activity without animation and finish
                        // the splash, so disableLoginScreen does not change where the user goes
                        // after the ad closes.
                        if (configs.get(0).disableLoginScreen) {
                            Intent myIntent = new Intent(TikTik_SplashScreen.this, TikTik_Start_Activity.class);
                            myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            TikTik_SplashScreen.this.startActivity(myIntent);
                            TikTik_SplashScreen.this.finish();
                        } else {
                            Intent myIntent = new Intent(TikTik_SplashScreen.this, TikTik_Start_Activity.class);
                            myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            TikTik_SplashScreen.this.startActivity(myIntent);
                            TikTik_SplashScreen.this.finish();
                        }

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // A failed load leads to the same navigation as closing the ad. The timer
                        // was already cancelled before this method ran, so this callback is what
                        // moves the user on.
                        if (configs.get(0).disableLoginScreen) {
                            Intent myIntent = new Intent(TikTik_SplashScreen.this, TikTik_Start_Activity.class);
                            myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            TikTik_SplashScreen.this.startActivity(myIntent);
                            TikTik_SplashScreen.this.finish();
                        } else {
                            Intent myIntent = new Intent(TikTik_SplashScreen.this, TikTik_Start_Activity.class);
                            myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            TikTik_SplashScreen.this.startActivity(myIntent);
                            TikTik_SplashScreen.this.finish();
                        }

                    }

                    @Override
                    public void onAdLoaded() {

                        // Made non-cancellable so the user cannot dismiss the indicator during the
                        // 2000 ms wait before the ad appears.
                        progressHud = KProgressHUD.create(TikTik_SplashScreen.this)
                                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                .setLabel("Showing Ad")
                                .setCancellable(false);
                        progressHud.show();
                        // Keep the progress indicator up briefly before showing the ad
                        new Handler().postDelayed(new ProgressDismissTask(), 2000);

                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {

                    }

                    // Posted through a Handler created in onAdLoaded, so it runs on that thread's
                    // looper. It dismisses the HUD before calling show, so the indicator is gone
                    // when the ad covers the screen.
                    class ProgressDismissTask implements Runnable {

                        @Override
                        public void run() {
                            progressHud.dismiss();
                            admobInterstitial.show();
                        }
                    }

                });
            }
        } catch (Exception e) {
        }
    }


    /**
     * Reads this.context, so it must run after onCreate has assigned it.
     */
    private boolean hasStoragePermission() {
        // Each call returns PERMISSION_GRANTED or PERMISSION_DENIED for one permission.
        int result = ContextCompat.checkSelfPermission(this.context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(this.context, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Either permission being granted is enough, here and in the request result handler.
        return result == PackageManager.PERMISSION_GRANTED || result1 == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Sends the request and returns at once. The reply is handled later by onSuccess or onFailure,
     * each of which fills configs and decides whether the timeout timer or an ad moves the user
     * on.
     */
    private void checkConfige() {

        RequestParams params = new RequestParams();
        // The app's package name is the only form field sent with the POST.
        params.put("packagename", context.getPackageName());
        httpClient.post("https://config.example/ads/config.php", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.e("Response : ", response.toString());
                try {
                    // getInt throws JSONException when "success" is missing or not numeric. The
                    // catch below only prints it, so the 7000 ms timer still handles navigation.
                    JSONObject obj = new JSONObject(String.valueOf(response));
                    successCode = obj.getInt("success");
                    if (successCode == 1) {

                        JSONArray array = obj.getJSONArray("data");
                        // Cleared before the loop so configs ends up holding only this reply's
                        // entries. If an entry lacks a key, the getter throws partway through, and
                        // configs keeps just the entries parsed before that one.
                        configs.clear();

                        // For example, a "data" array of two entries leaves configs with two
                        // AdSettings. AdConfig is taken from entry 0, and the scratch fields end
                        // up with entry 1's values.
                        for (int j = 0; j < array.length(); j++) {
                            JSONObject apiObject = array.getJSONObject(j);

                            Log.i("ARRAY : ", apiObject + "");
                            // org.json's getBoolean accepts a JSON boolean or the strings "true"
                            // and "false" in any letter case. Anything else, or a missing key,
                            // throws and ends the loop.
                            localAdCheck = apiObject.getBoolean("check_localad");

                            // getString throws JSONException for a missing key. Every key in this
                            // block is required for the entry to be stored.
                            startAppMode = apiObject.getString("startappmode");
                            startAppEnabled = apiObject.getBoolean("startappflag");

                            String startAppId = apiObject.getString("startappid");
                            String adMobAppId = apiObject.getString("admob_appid");

                            String adMobInterId = apiObject.getString("admob_interid");
                            String adMobBannerId = apiObject.getString("admob_bannerid");
                            String adMobNativeId = apiObject.getString("admob_nativeid");


                            appNextHomeBannerMode = apiObject.getString("appnexthomebannermode");
                            appNextHomeBannerEnabled = apiObject.getBoolean("appnexthomebannerflag");
                            String appNextHomeBannerId = apiObject.getString("appnexthomebannerid");

                            appNextDownloadBannerMode = apiObject.getString("appnextdownloadbannermode");
                            appNextDownloadBannerEnabled = apiObject.getBoolean("appnextdownloadbannerflag");
                            String appNextDownloadBannerId = apiObject.getString("appnextdownloadbannerid");

                            startOneNativeMode = apiObject.getString("startonenativemode");
                            startOneNativeEnabled = apiObject.getBoolean("startonenativeflag");
                            String appNextStartOneNativeId = apiObject.getString("appnext_startonenativead");

                            startTwoNativeMode = apiObject.getString("starttwonativemode");
                            startTwoNativeEnabled = apiObject.getBoolean("starttwonativeflag");
                            String appNextStartTwoNativeId = apiObject.getString("appnext_starttwonativead");

                            homeActivityNativeAdMode = apiObject.getString("homeactnativeadmode");
                            homeActivityNativeAdEnabled = apiObject.getBoolean("homeactnativeadflag");

                            // The keys are read exactly as spelled here. Changing the spelling on
                            // only one side would make every reply throw at this line.
                            downloadNativeAdMode = apiObject.getString("dowloadnativeadmode");
                            downloadNativeAdEnabled = apiObject.getBoolean("dowloadnativeadflag");

                            exitNativeAdMode = apiObject.getString("exitnativeadmode");
                            exitNativeAdEnabled = apiObject.getBoolean("exitnativeadflag");
                            String appNextExitNativeId = apiObject.getString("appnext_exitnativead");

                            splashMode = apiObject.getString("splashmode");
                            splashEnabled = apiObject.getBoolean("splashflag");
                            String appNextSplashInterId = apiObject.getString("appnext_splash_inter");

                            tapToStartMode = apiObject.getString("tatostartmode");
                            tapToStartEnabled = apiObject.getBoolean("tatostartflag");
                            String appNextTapToStartInterId = apiObject.getString("appnext_tatostartinter");

                            startTwoShowingMode = apiObject.getString("starttwoshowingmode");
                            startTwoShowingEnabled = apiObject.getBoolean("starttwoshowingflag");
                            String appNextStartTwoShowingInterId = apiObject.getString("appnext_starttwoshowinginter");

                            tapToStartTwoMode = apiObject.getString("taptostarttwomode");
                            tapToStartTwoEnabled = apiObject.getBoolean("taptostarttwoflag");
                            String appNextTapToStartTwoInterId = apiObject.getString("appnext_taptostarttwointer");

                            fiveButtonMode = apiObject.getString("fivebtnmode");
                            fiveButtonEnabled = apiObject.getBoolean("fivebtnflag");
                            String appNextFiveButtonInterId = apiObject.getString("appnext_fivebtninter");

                            itemClickMode = apiObject.getString("itemclickmode");
                            itemClickButtonEnabled = apiObject.getBoolean("itemclickbtnflag");
                            String appNextItemClickInterId = apiObject.getString("appnext_itemclickbtninter");

                            downloadFirstMode = apiObject.getString("downloadfristmode");
                            downloadFirstEnabled = apiObject.getBoolean("downloadfristflag");
                            String appNextDownloadFirstInterId = apiObject.getString("appnext_downloadfristinter");

                            downloadButtonMode = apiObject.getString("downloadbtnmode");
                            downloadButtonEnabled = apiObject.getBoolean("downloadbtnflag");
                            String appNextDownloadButtonInterId = apiObject.getString("appnext_downloadbtninter");

                            loginButtonMode = apiObject.getString("loginbtnmode");
                            loginButtonEnabled = apiObject.getBoolean("loginbtnflag");
                            String appNextLoginButtonInterId = apiObject.getString("appnext_loginbtninter");

                            exitYesMode = apiObject.getString("exityesmode");
                            exitYesEnabled = apiObject.getBoolean("exityesflag");
                            String appNextExitYesInterId = apiObject.getString("appnext_exityesinter");

                            String moreApps = apiObject.getString("moreapps");
                            String privacyPolicy = apiObject.getString("privacypolicy");

                            // One AdSettings per reply entry. The fields of this class read back
                            // later are splashFlag, splashMode, appnextSplashInterId, admobAppId,
                            // admobInterId and disableLoginScreen, all through configs.get(0).
                            AdSettings info = new AdSettings();
                            info.setCheckLocalAd(localAdCheck);
                            info.setStartAppMode(startAppMode);
                            info.setAppnextHomeBannerMode(appNextHomeBannerMode);
                            info.setAppnextDownloadBannerMode(appNextDownloadBannerMode);
                            info.setStartOneNativeMode(startOneNativeMode);
                            info.setStartTwoNativeMode(startTwoNativeMode);
                            info.setDownloadNativeAdMode(downloadNativeAdMode);
                            info.setHomeActNativeAdMode(homeActivityNativeAdMode);
                            info.setExitNativeAdMode(exitNativeAdMode);
                            info.setSplashMode(splashMode);
                            info.setTapToStartMode(tapToStartMode);
                            info.setStartTwoShowingMode(startTwoShowingMode);
                            info.setTapToStartTwoMode(tapToStartTwoMode);
                            info.setItemClickMode(itemClickMode);
                            info.setFiveBtnMode(fiveButtonMode);
                            info.setDownloadFirstMode(downloadFirstMode);
                            info.setDownloadBtnMode(downloadButtonMode);
                            info.setLoginBtnMode(loginButtonMode);
                            info.setExitYesMode(exitYesMode);
                            info.setStartAppFlag(startAppEnabled);
                            info.setAppnextHomeBannerFlag(appNextHomeBannerEnabled);
                            info.setAppnextDownloadBannerFlag(appNextDownloadBannerEnabled);
                            info.setDownloadNativeAdFlag(downloadNativeAdEnabled);
                            info.setDownloadFirstFlag(downloadFirstEnabled);
                            info.setDownloadBtnFlag(downloadButtonEnabled);
                            info.setStartOneNativeFlag(startOneNativeEnabled);
                            info.setStartTwoNativeFlag(startTwoNativeEnabled);
                            info.setHomeActNativeAdFlag(homeActivityNativeAdEnabled);
                            info.setFiveBtnFlag(fiveButtonEnabled);
                            info.setLoginBtnFlag(loginButtonEnabled);
                            info.setExitNativeAdFlag(exitNativeAdEnabled);
                            info.setSplashFlag(splashEnabled);
                            info.setTapToStartFlag(tapToStartEnabled);
                            info.setStartTwoShowingFlag(startTwoShowingEnabled);
                            info.setTapToStartTwoFlag(tapToStartTwoEnabled);
                            info.setItemClickBtnFlag(itemClickButtonEnabled);
                            info.setExitYesFlag(exitYesEnabled);
                            info.setAdmobInterId(adMobInterId);
                            info.setAdmobAppId(adMobAppId);
                            info.setAdmobBannerId(adMobBannerId);
                            info.setAdmobNativeId(adMobNativeId);
                            info.setStartAppId(startAppId);
                            info.setAppnextDownloadBannerId(appNextDownloadBannerId);
                            info.setAppnextHomeBannerId(appNextHomeBannerId);
                            info.setAppnextStartOneNativeAd(appNextStartOneNativeId);
                            info.setAppnextStartTwoNativeAd(appNextStartTwoNativeId);
                            info.setAppnextFiveBtnInter(appNextFiveButtonInterId);
                            info.setAppnextExitNativeAd(appNextExitNativeId);
                            info.setAppnextSplashInter(appNextSplashInterId);
                            info.setAppnextTapToStartInter(appNextTapToStartInterId);
                            info.setAppnextStartTwoShowingInter(appNextStartTwoShowingInterId);
                            info.setAppnextTapToStartTwoInter(appNextTapToStartTwoInterId);
                            info.setAppnextItemClickBtnInter(appNextItemClickInterId);
                            info.setAppnextDownloadFirstInter(appNextDownloadFirstInterId);
                            info.setAppnextDownloadBtnInter(appNextDownloadButtonInterId);
                            info.setAppnextLoginBtnInter(appNextLoginButtonInterId);
                            info.setAppnextExitYesInter(appNextExitYesInterId);
                            info.setMoreApps(moreApps);
                            info.setPrivacyPolicy(privacyPolicy);

                            // Only the first entry feeds the static AdConfig fields and sets
                            // isLoaded. Later entries reach only the configs list.
                            if (j == 0) {
                                // These static fields outlive this activity, so other screens can
                                // read the first entry's ids and links without going through
                                // configs.
                                AdConfig.admobInterId = adMobInterId;
                                AdConfig.admobNativeId = adMobNativeId;
                                AdConfig.admobAppId = adMobAppId;
                                AdConfig.startAppId = startAppId;
                                AdConfig.moreApps = moreApps;
                                AdConfig.privacyPolicy = privacyPolicy;
                                AdConfig.isLoaded = true;
                            }
                            // Added after the AdConfig update, so the entry that fed AdConfig is
                            // the one at index 0 of configs.
                            configs.add(info);
                        }
                        // The timer is cancelled only when the splash flag is set and the mode is
                        // exactly "appnext", or "admob" with AdConfig.admobEnabled. With any other
                        // mode, an empty mode, the flag off or no entry, the 7000 ms timer stays
                        // armed and is what moves the user on.
                        if (!configs.isEmpty() && configs.get(0).splashFlag) {
                            // The string comparison is exact and case-sensitive. For example, with
                            // splashFlag true and splashMode "appnext", the timer is cancelled and
                            // the Appnext ad takes over; with "Appnext", nothing matches and the
                            // timer moves the user on after 7000 ms.
                            if(configs.get(0).splashMode.equals("appnext")){
                                if (timeoutTimer != null) {
                                    timeoutTimer.cancel();
                                    timeoutTimer.purge();
                                }
                                // The timer is cancelled before this check so it cannot start
                                // afterwards. The check covers a timer that already fired and
                                // opened the start screen, in which case no ad is started on the
                                // finishing splash.
                                if (!timedOut) {
                                    showAppNextInterstitial();
                                }
                            }
                            else if(configs.get(0).splashMode.equals("admob") && AdConfig.admobEnabled){
                                if (timeoutTimer != null) {
                                    timeoutTimer.cancel();
                                    timeoutTimer.purge();
                                }
                                if (!timedOut) {
                                    loadAdmobInterstitial();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A malformed entry or missing field ends up here. The timer has not been
                    // cancelled at this point, so the user still reaches the start screen after
                    // 7000 ms.
                    e.printStackTrace();
                }
            }

            // When this failure callback runs, the activity appends one fallback entry and leaves
            // immediately instead of waiting for the timer.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Fall back to a default configuration with every ad slot enabled
                AdSettings info = new AdSettings();
                // The fallback sets every flag to true and every mode and id to an empty string.
                // Because splashMode is "", no splash ad path could match this entry.
                info.setCheckLocalAd(true);
                info.setStartAppMode("");
                info.setAppnextHomeBannerMode("");
                info.setAppnextDownloadBannerMode("");
                info.setStartOneNativeMode(startOneNativeMode);
                info.setStartTwoNativeMode("");
                info.setDownloadNativeAdMode("");
                info.setHomeActNativeAdMode("");
                info.setExitNativeAdMode("");
                info.setSplashMode("");
                info.setTapToStartMode("");
                info.setStartTwoShowingMode("");
                info.setTapToStartTwoMode("");
                info.setItemClickMode("");
                info.setFiveBtnMode("");
                info.setDownloadFirstMode("");
                info.setDownloadBtnMode("");
                info.setLoginBtnMode("");
                info.setExitYesMode("");
                info.setStartAppFlag(true);
                info.setAppnextHomeBannerFlag(true);
                info.setAppnextDownloadBannerFlag(true);
                info.setDownloadNativeAdFlag(true);
                info.setDownloadFirstFlag(true);
                info.setDownloadBtnFlag(true);
                info.setStartOneNativeFlag(true);
                info.setStartTwoNativeFlag(true);
                info.setHomeActNativeAdFlag(true);
                info.setFiveBtnFlag(true);
                info.setLoginBtnFlag(true);
                info.setExitNativeAdFlag(true);
                info.setSplashFlag(true);
                info.setTapToStartFlag(true);
                info.setStartTwoShowingFlag(true);
                info.setTapToStartTwoFlag(true);
                info.setItemClickBtnFlag(true);
                info.setExitYesFlag(true);
                info.setAdmobInterId("");
                info.setAdmobAppId("");
                info.setAdmobBannerId("");
                info.setAdmobNativeId("");
                info.setStartAppId("");
                info.setAppnextDownloadBannerId("");
                info.setAppnextHomeBannerId("");
                info.setAppnextStartOneNativeAd("");
                info.setAppnextStartTwoNativeAd("");
                info.setAppnextFiveBtnInter("");
                info.setAppnextExitNativeAd("");
                info.setAppnextSplashInter("");
                info.setAppnextTapToStartInter("");
                info.setAppnextStartTwoShowingInter("");
                info.setAppnextTapToStartTwoInter("");
                info.setAppnextItemClickBtnInter("");
                info.setAppnextDownloadFirstInter("");
                info.setAppnextDownloadBtnInter("");
                info.setAppnextLoginBtnInter("");
                info.setAppnextExitYesInter("");
                info.setMoreApps("");
                info.setPrivacyPolicy("");
                // AdConfig is not touched here, so AdConfig.isLoaded and the other static fields
                // keep whatever values they already had.
                configs.add(info);
                // Cancelled before navigating so the timer does not later start a second
                // TikTik_Start_Activity.
                if (timeoutTimer != null) {
                    timeoutTimer.cancel();
                    timeoutTimer.purge();
                }
                Intent i = new Intent(TikTik_SplashScreen.this, TikTik_Start_Activity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(i);
                finish();
                Log.e("Response : ", responseString);
            }

            // Runs after either onSuccess or onFailure and only forwards to the superclass.
            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Request code 1 is the value onRequestPermissionsResult checks. The order of the array sets
     * the order of the results it receives.
     */
    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                1);
    }

    /**
     * Builds an Appnext interstitial for the first config entry's splash id and attaches all
     * callbacks before calling loadAd, so none of them can be missed. It is called only after the
     * timer has been cancelled, which leaves the close and error callbacks as the way forward.
     */
    public void showAppNextInterstitial() {
        appNextInterstitial = new Interstitial(this, configs.get(0).appnextSplashInterId);
        try {
            // Clicking the ad only triggers this empty callback, so navigation still waits for the
            // ad to close.
            appNextInterstitial.setOnAdClickedCallback(new OnAdClicked() {
                @Override
                public void adClicked() {
                }
            });

            appNextInterstitial.setOnAdClosedCallback(new OnAdClosed() {
                @Override
                public void onAdClosed() {
                    // As in the AdMob listener, both branches open TikTik_Start_Activity and
                    // finish the splash.
                    if (configs.get(0).disableLoginScreen) {
                        Intent myIntent = new Intent(TikTik_SplashScreen.this, TikTik_Start_Activity.class);
                        myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        TikTik_SplashScreen.this.startActivity(myIntent);
                        TikTik_SplashScreen.this.finish();
                    } else {
                        Intent myIntent = new Intent(TikTik_SplashScreen.this, TikTik_Start_Activity.class);
                        myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        TikTik_SplashScreen.this.startActivity(myIntent);
                        TikTik_SplashScreen.this.finish();
                    }
                }
            });

            appNextInterstitial.setOnAdErrorCallback(new OnAdError() {

                @Override
                public void adError(String error) {

                    // The error text is compared exactly and only chooses a log message. Every
                    // case then falls through to the navigation below.
                    switch (error) {
                        case "No Ads":
                            Log.v("appnext", "no ads");
                            break;
                        case "Connection Error":
                            Log.v("appnext", "connection problem");
                            break;
                        default:
                            Log.v("appnext", "other error");
                            break;
                    }

                    // The user moves on whatever the error was.
                    if (configs.get(0).disableLoginScreen) {
                        Intent myIntent = new Intent(TikTik_SplashScreen.this, TikTik_Start_Activity.class);
                        myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        TikTik_SplashScreen.this.startActivity(myIntent);
                        TikTik_SplashScreen.this.finish();
                    } else {
                        Intent myIntent = new Intent(TikTik_SplashScreen.this, TikTik_Start_Activity.class);
                        myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        TikTik_SplashScreen.this.startActivity(myIntent);
                        TikTik_SplashScreen.this.finish();
                    }
                }
            });

            appNextInterstitial.setOnAdLoadedCallback(new OnAdLoaded() {

                @Override
                public void adLoaded(String bannerId, AppnextAdCreativeType appnextAdCreativeType) {
                    // The notice stays visible for 3000 ms. Hiding it before showAd keeps it from
                    // remaining on screen behind the ad.
                    adLayout.setVisibility(View.VISIBLE);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adLayout.setVisibility(View.GONE);
                            appNextInterstitial.showAd();
                        }
                    }, 3000);
                }
            });

            // Called last, after every callback is attached.
            appNextInterstitial.loadAd();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called right after checkConfige on both permission paths. The success and failure handlers
     * cancel the timer through timeoutTimer when they take over navigation.
     */
    public void startTimeoutTimer() {
        // Moves on to the start screen if no splash ad takes over in time
        TimerTask timeoutTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Set before navigating so a reply that arrives later sees it and does not start
                // an ad. This task runs on the Timer's background thread, and startActivity and
                // finish are called from there.
                timedOut = true;
                Intent myIntent = new Intent(TikTik_SplashScreen.this, TikTik_Start_Activity.class);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                TikTik_SplashScreen.this.startActivity(myIntent);
                TikTik_SplashScreen.this.finish();
            }
        };
        // Each call makes a new Timer, and the field keeps only the latest one. The success
        // and failure handlers can cancel only that one.
        timeoutTimer = new Timer();
        // schedule with only a delay runs the task once, 7000 ms after this call, unless the timer
        // is cancelled first.
        timeoutTimer.schedule(timeoutTimerTask, 7000);
    }

    /**
     * Sets up a fullscreen window without a title, finds the ad notice view, and then either
     * starts loading config or asks for storage permission.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is added, so this has to precede
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.tiktik_activity_splash);
        adLayout = findViewById(R.id.showingAd);
        // Assigned before hasStoragePermission, which reads this field.
        context = this;
        try {
            // Only API levels above 21 take this path. On API 21 and lower, neither the config
            // request nor the timer starts.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                if (hasStoragePermission()) {
                    checkConfige();
                    startTimeoutTimer();
                } else {
                    // In this case, checkConfige and the timer start only from
                    // onRequestPermissionsResult once a permission is granted.
                    requestStoragePermission();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
        // Matches the request code passed in requestStoragePermission.
        if (requestCode == 1) {
            // Results come back in the order they were requested: index 0 is write storage and
            // index 1 is read storage. As in hasStoragePermission, either one is enough; with
            // neither, the splash closes without loading config.
            if (grantResult.length > 0 && (grantResult[0] == PackageManager.PERMISSION_GRANTED || grantResult[1] == PackageManager.PERMISSION_GRANTED)) {
                checkConfige();
                startTimeoutTimer();
            } else {
                finish();
            }
        }
    }

    /**
     * Clears timedOut each time the screen comes to the front, including the first resume after
     * onCreate, which happens well before the 7000 ms timer can fire.
     */
    @Override
    protected void onResume() {
        super.onResume();
        timedOut = false;
    }
}
