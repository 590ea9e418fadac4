/*
 * Runs a screen with five tab buttons that swap fragments in one container, and can put an
 * interstitial ad in front of each tab switch. onCreate checks connectivity. When ads are enabled
 * and the first ad config entry asks for them, it preloads either an AdMob or an Appnext
 * interstitial, chosen by that entry's network name. A click stores the tab index in selectedTab.
 * If a loaded ad exists, the click shows the ad and the ad's close callback later reads
 * selectedTab to make the deferred switch; otherwise the switch happens at once. A background
 * thread also steps a progress bar forward through a main-thread Handler.
 */
package com.drabenia.chingaritiktik.indiavideo;

import android.annotation.SuppressLint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.base.Appnext;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class TikTik_MainActivity extends AppCompatActivity {

    /**
     * Tab buttons looked up in onCreate. Each one's click listener writes its own index into
     * selectedTab before deciding whether to show an ad.
     */
    ImageView homeButton, profileButton, loginButton, discoverButton, inboxButton;
    /**
     * Index of the last clicked tab: 0 video list, 1 profile, 2 login (toast only), 3 discover, 4
     * inbox. Click listeners set it before showing an ad, and the close callbacks read it
     * afterwards, so it must be written first. It starts at 0, matching the video list shown in
     * onCreate.
     */
    int selectedTab;
    private ProgressBar progressBar;
    /**
     * Shared between the worker thread that increments it and the posted runnables that read it.
     * Each runnable reads the field when it runs, not when it was posted, so the bar may skip to a
     * later value.
     */
    private int progress = 0;
    /**
     * Created during field initialisation, which runs on the main thread, so the no-argument
     * constructor binds it to the main Looper and posted runnables may touch views.
     */
    private Handler progressHandler = new Handler();
    /**
     * Both ad fields stay null until their load method runs. Each click handler checks for null
     * before asking whether an ad is loaded.
     */
    Interstitial appnextInterstitial;
    private InterstitialAd adMobInterstitial;
    /**
     * Issues a fresh ad request into the current adMobInterstitial, so that field must already be
     * assigned. It is called once during setup and again after every close.
     */
    private void loadAdMobRequest() {
        adMobInterstitial.loadAd(new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build());
    }
    /**
     * Always creates the InterstitialAd. The unit id, the listener and the first load are set only
     * when both adsEnabled and admobEnabled are true. In any other case nothing is loaded here,
     * and clicks take the direct-switch path. Any exception thrown during setup is swallowed.
     */
    public void loadAdMobInterstitial() {
        adMobInterstitial = new InterstitialAd(this);
        if (AdConfig.adsEnabled) {
            try {
                if (AdConfig.admobEnabled) {
                    adMobInterstitial.setAdUnitId(AdConfig.admobInterId);
                    adMobInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                        }
                        // Shows the content of the selected tab, then requests the next ad
                        @Override
                        public void onAdClosed() {

                                // The adFlag branch and the else branch map selectedTab to the
                                // same five outcomes, so the flag's value does not change what is
                                // shown here.
                                if (TikTik_MyApplication.adConfigList.get(0).adFlag) {
                                    if (selectedTab==0){
                                // The outer activity is named explicitly because this code runs
                                // inside the anonymous AdListener. replace removes whatever
                                // fragment the container holds and adds the new one.
                                FragmentTransaction transaction = TikTik_MainActivity.this.getSupportFragmentManager().beginTransaction();
                                        transaction.replace(R.id.fragment_container, new VideoListFragment());
                                        transaction.commit();
                            }

                            if (selectedTab==1){
                                FragmentTransaction transaction = TikTik_MainActivity.this.getSupportFragmentManager().beginTransaction();
                                transaction.replace(R.id.fragment_container, new ProfileFragment());
                                transaction.commit();
                            }
                            if (selectedTab==2){
                                // Tab 2 never opens a screen; closing the ad on that tab only
                                // shows this message.
                                Toast.makeText(getApplicationContext(), "You have login first", Toast.LENGTH_SHORT).show();

                            }
                            if (selectedTab==3){
                                FragmentTransaction transaction = TikTik_MainActivity.this.getSupportFragmentManager().beginTransaction();
                                transaction.replace(R.id.fragment_container, new DiscoverFragment());
                                transaction.commit();
                            }
                            if (selectedTab==4){
                                FragmentTransaction transaction = TikTik_MainActivity.this.getSupportFragmentManager().beginTransaction();
                                transaction.replace(R.id.fragment_container, new InboxFragment());
                                transaction.commit();
                            }
                                }
                            else {
                                if (selectedTab==0){
                                    FragmentTransaction transaction = TikTik_MainActivity.this.getSupportFragmentManager().beginTransaction();
                                    transaction.replace(R.id.fragment_container, new VideoListFragment());
                                    transaction.commit();
                                }

                                if (selectedTab==1){
                                    FragmentTransaction transaction = TikTik_MainActivity.this.getSupportFragmentManager().beginTransaction();
                                    transaction.replace(R.id.fragment_container, new ProfileFragment());
                                    transaction.commit();
                                }
                                if (selectedTab==2){
                                    Toast.makeText(getApplicationContext(), "You have login first", Toast.LENGTH_SHORT).show();

                                }
                                if (selectedTab==3){
                                    FragmentTransaction transaction = TikTik_MainActivity.this.getSupportFragmentManager().beginTransaction();
                                    transaction.replace(R.id.fragment_container, new DiscoverFragment());
                                    transaction.commit();
                                }
                                if (selectedTab==4){
                                    FragmentTransaction transaction = TikTik_MainActivity.this.getSupportFragmentManager().beginTransaction();
                                    transaction.replace(R.id.fragment_container, new InboxFragment());
                                    transaction.commit();
                                }
                            }

                            // Without this reload, isLoaded would stay false after the first ad
                            // was shown, and every later click would switch tabs directly without
                            // an ad.
                            loadAdMobRequest();
                        }
                    });
                    // First load. onAdLoaded is empty, so readiness is only discovered when a
                    // click calls isLoaded.
                    loadAdMobRequest();
                }
            } catch (Exception ignored) {

            }
        }
    }
    /**
     * Builds an Appnext interstitial for the configured placement, starts loading it and registers
     * the close and error callbacks. Unlike the AdMob path, the close callback here does not
     * request another ad.
     */
    public void loadAppnextInterstitial() {
        // Reads the placement from the first element, so adConfigList must be non-empty here or
        // get(0) throws.
        appnextInterstitial = new Interstitial(this, TikTik_MyApplication.adConfigList.get(0).appnextPlacementId);
        // Loading starts before the callbacks are attached. The close callback can only fire after
        // a click calls showAd, so it is in place by then.
        appnextInterstitial.loadAd();
        appnextInterstitial.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
               // Same selectedTab-to-screen mapping as the AdMob close handler: 0 video list, 1
               // profile, 2 toast, 3 discover, 4 inbox.
               if (selectedTab==0){
                   FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                   transaction.replace(R.id.fragment_container, new VideoListFragment());
                   transaction.commit();
               }

                if (selectedTab==1){
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_container, new ProfileFragment());
                    transaction.commit();
                }
                if (selectedTab==2){
                    Toast.makeText(getApplicationContext(), "You have login first", Toast.LENGTH_SHORT).show();

                }
                if (selectedTab==3){
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_container, new DiscoverFragment());
                    transaction.commit();
                }
                if (selectedTab==4){
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_container, new InboxFragment());
                    transaction.commit();
                }
            }
        });

        // Load errors are ignored. Clicks decide between ad and direct switch solely through
        // isAdLoaded.
        appnextInterstitial.setOnAdErrorCallback(new OnAdError() {
            @Override
            @SuppressLint("WrongConstant")
            public void adError(String error) {
            }
        });
    }
    /**
     * Order matters: the layout must be set before findViewById, and Appnext.init runs before
     * loadAppnextInterstitial can construct an Interstitial.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.tiktik_activity_main);
        Appnext.init(this);
        homeButton = findViewById(R.id.home);
        profileButton = findViewById(R.id.profile);
        loginButton = findViewById(R.id.login);
        discoverButton = findViewById(R.id.discover);
        inboxButton = findViewById(R.id.inbox);
        this.progressBar = findViewById(R.id.progressBar);
        // With no network, no ad object is created and both ad fields stay null. The click
        // handlers' null checks then send every click straight to its tab. The handlers still read
        // adConfigList.get(0) either way.
        if (isNetworkAvailable()) {
            if (AdConfig.adsEnabled) {
                // All ad settings come from the first element of adConfigList, which must exist
                // before this activity starts.
                if (TikTik_MyApplication.adConfigList.get(0).showAds) {

                    // The first matching network name selects the loader. A name other than
                    // "appnext" or "admob" loads nothing. adNetwork must be non-null, because
                    // equals is called on it.
                    if (TikTik_MyApplication.adConfigList.get(0).adNetwork.equals("appnext")) {
                        loadAppnextInterstitial();
                    } else if (TikTik_MyApplication.adConfigList.get(0).adNetwork.equals("admob")) {
                        loadAdMobInterstitial();
                    }
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), "Connect Internet", Toast.LENGTH_LONG).show();
        }
        // Advances the progress bar from 0 to 100, one step every 100 ms
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop posts progress values 0 through 100 inclusive, which is 101 updates. It
                // exits once progress reaches 101, roughly 10.1 seconds after start.
                while (progress <= 100) {
                    progressHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progress);
                        }
                    });
                    try {
                        // An interruption is only printed; the loop carries on and still
                        // increments progress.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Incrementing after the sleep keeps each value on screen for about 100 ms
                    // before the next post.
                    progress++;
                }
            }
        }).start();
        // The video list is shown right away, independent of ads or connectivity, which is
        // consistent with selectedTab's default of 0.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, new VideoListFragment());
        transaction.commit();

        // Decision tree shared by all five tabs. If showAds is false, the switch is direct. For
        // "admob", a loaded ad is shown when admobEnabled is set, with the switch deferred to
        // onAdClosed; otherwise the switch is direct. For "appnext", a loaded ad is shown,
        // otherwise the switch is direct. Example: showAds true, network "admob", ad loaded gives
        // selectedTab=0, then show(), then after closing, VideoListFragment plus a new ad request.
        // If the network name matches neither value, the click does nothing beyond setting
        // selectedTab.
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTab=0;
                if (TikTik_MyApplication.adConfigList.get(0).showAds) {

                    if (TikTik_MyApplication.adConfigList.get(0).adNetwork.equals("admob")) {
                        if (AdConfig.admobEnabled) {

                            // The null check covers the case where onCreate never called
                            // loadAdMobInterstitial, because there was no network or adsEnabled
                            // was false.
                            if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                                adMobInterstitial.show();
                            } else {
                                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                transaction.replace(R.id.fragment_container, new VideoListFragment());
                                transaction.commit();
                            }
                        } else {
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.fragment_container, new VideoListFragment());
                            transaction.commit();
                        }

                    } else if (TikTik_MyApplication.adConfigList.get(0).adNetwork.equals("appnext")) {

                        if (appnextInterstitial != null && appnextInterstitial.isAdLoaded()) {
                            // Showing the ad replaces the immediate switch. The Appnext close
                            // callback later reads selectedTab to pick the fragment.
                            appnextInterstitial.showAd();
                        } else {
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.fragment_container, new VideoListFragment());
                            transaction.commit();
                        }
                    }

                } else {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_container, new VideoListFragment());
                    transaction.commit();
                }
            }
        });
        // Same decision tree as the home tab, with index 1 and ProfileFragment as the destination.
        profileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectedTab=1;
                if (TikTik_MyApplication.adConfigList.get(0).showAds) {

                    if (TikTik_MyApplication.adConfigList.get(0).adNetwork.equals("admob")) {
                        if (AdConfig.admobEnabled) {

                            if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                                adMobInterstitial.show();
                            } else {
                                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                transaction.replace(R.id.fragment_container, new ProfileFragment());
                                transaction.commit();

                            }
                        } else {
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.fragment_container, new ProfileFragment());
                            transaction.commit();
                        }

                    } else if (TikTik_MyApplication.adConfigList.get(0).adNetwork.equals("appnext")) {

                        if (appnextInterstitial != null && appnextInterstitial.isAdLoaded()) {
                            appnextInterstitial.showAd();
                        } else {
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.fragment_container, new ProfileFragment());
                            transaction.commit();
                        }
                    }

                } else {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_container, new ProfileFragment());
                    transaction.commit();
                }
            }
        });
        // Same decision tree with index 2. Every branch that would switch fragments shows the
        // login toast instead, so a closed ad also ends in that toast.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTab=2;
                if (TikTik_MyApplication.adConfigList.get(0).showAds) {

                    if (TikTik_MyApplication.adConfigList.get(0).adNetwork.equals("admob")) {
                        if (AdConfig.admobEnabled) {

                            if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                                adMobInterstitial.show();
                            } else {
                                Toast.makeText(getApplicationContext(), "You have login first", Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "You have login first", Toast.LENGTH_SHORT).show();
                        }

                    } else if (TikTik_MyApplication.adConfigList.get(0).adNetwork.equals("appnext")) {

                        if (appnextInterstitial != null && appnextInterstitial.isAdLoaded()) {
                            appnextInterstitial.showAd();
                        } else {
                            Toast.makeText(getApplicationContext(), "You have login first", Toast.LENGTH_SHORT).show();
                        }
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "You have login first", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Same decision tree with index 3 and DiscoverFragment as the destination.
        discoverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTab=3;
                if (TikTik_MyApplication.adConfigList.get(0).showAds) {

                    if (TikTik_MyApplication.adConfigList.get(0).adNetwork.equals("admob")) {
                        if (AdConfig.admobEnabled) {

                            if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                                adMobInterstitial.show();
                            } else {
                                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                transaction.replace(R.id.fragment_container, new DiscoverFragment());
                                transaction.commit();
                            }
                        } else {
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.fragment_container, new DiscoverFragment());
                            transaction.commit();
                        }

                    } else if (TikTik_MyApplication.adConfigList.get(0).adNetwork.equals("appnext")) {

                        if (appnextInterstitial != null && appnextInterstitial.isAdLoaded()) {
                            appnextInterstitial.showAd();
                        } else {
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.fragment_container, new DiscoverFragment());
                            transaction.commit();
                        }
                    }

                } else {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_container, new DiscoverFragment());
                    transaction.commit();
                }
            }
        });
        // Same decision tree with index 4 and InboxFragment as the destination.
        inboxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTab=4;
                if (TikTik_MyApplication.adConfigList.get(0).showAds) {

                    if (TikTik_MyApplication.adConfigList.get(0).adNetwork.equals("admob")) {
                        if (AdConfig.admobEnabled) {

                            if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                                adMobInterstitial.show();
                            } else {
                                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                transaction.replace(R.id.fragment_container, new InboxFragment());
                                transaction.commit();
                            }
                        } else {
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.fragment_container, new InboxFragment());
                            transaction.commit();
                        }

                    } else if (TikTik_MyApplication.adConfigList.get(0).adNetwork.equals("appnext")) {

                        if (appnextInterstitial != null && appnextInterstitial.isAdLoaded()) {
                            appnextInterstitial.showAd();
                        } else {
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.fragment_container, new InboxFragment());
                            transaction.commit();
                        }
                    }

                } else {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_container, new InboxFragment());
                    transaction.commit();
                }
            }
        });
    }
    /**
     * Returns true only when an active network exists and reports itself both available and
     * connected. A null active network gives false, and any exception is logged and also gives
     * false.
     */
    public boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected();
        } catch (Exception e) {

            // Logged under a fixed tag; the method then falls through to return false.
            Log.e("Connectivity Exception", e.getMessage());
        }
        return false;
    }
}
