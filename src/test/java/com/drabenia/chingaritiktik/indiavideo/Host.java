package com.drabenia.chingaritiktik.indiavideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** What the tests share: the stand-in server's data, the main looper, started activities. */
final class Host {
    static final String PACKAGE = "com.drabenia.chingaritiktik.indiavideo";

    private Host() {
    }

    /** A fresh app: the process-wide lists and AdConfig as at start. */
    static void reset() {
        // replies still on their way to the last test's screens land first, while its settings are there
        idleRealTime(300);
        TikTik_MyApplication.adConfigList.clear();
        TikTik_SplashScreen.configs.clear();
        AdConfig.isLoaded = false;
        AdConfig.adsEnabled = AdConfig.admobEnabled = true;
        AdConfig.admobAppId = AdConfig.admobInterId = AdConfig.admobNativeId = null;
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** The app package's settings entry from the stand-in server's own data. */
    static JsonObject settings() {
        JsonObject data = new Gson().fromJson(new InputStreamReader(StandInServer.class.getResourceAsStream("settings.json")), JsonObject.class);
        return data.getAsJsonArray(PACKAGE).get(0).getAsJsonObject();
    }

    /** The same settings with every ad switched off. */
    static JsonObject noAds() {
        JsonObject entry = settings();
        for (String key : entry.keySet().toArray(new String[0])) {
            if (key.endsWith("flag")) entry.addProperty(key, false);
        }
        return entry;
    }

    /** Serves these entries (or a text, standing for a failing service) for the app's package. */
    static void serveData(JsonElement entries) throws Exception {
        JsonObject data = new JsonObject();
        data.add(PACKAGE, entries);
        StandInServer.start(data);
    }

    static void serve(JsonObject... entries) throws Exception {
        JsonArray list = new JsonArray();
        for (JsonObject entry : entries) list.add(entry);
        serveData(list);
    }

    /** Asks for the settings the way the start screen does; the flag turns true when the app calls back. */
    static boolean[] requestSettings() {
        final boolean[] loaded = {false};
        ((TikTik_MyApplication) RuntimeEnvironment.getApplication()).loadAds(() -> loaded[0] = true);
        return loaded;
    }

    /** Serves the entry and loads it the way the start screen does. */
    static void loadSettings(JsonObject entry) throws Exception {
        serve(entry);
        boolean[] loaded = requestSettings();
        idleUntil(() -> loaded[0]);
    }

    /** Runs the main looper (its clock too) until the condition holds; fails after 20 s. */
    static void idleUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            idle(50);
        }
    }

    /** Runs the main looper for this much real time, so that replies and timers on other threads come in. */
    static void idleRealTime(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) idle(50);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity the app started, skipping permission requests; null if none. */
    static Intent nextActivity() {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    static Intent awaitActivity() {
        final Intent[] next = {null};
        idleUntil(() -> (next[0] = nextActivity()) != null);
        return next[0];
    }

    /** The screen's native ad shows the stand-in's native ad, and its banner shows this text. */
    static void assertAdsShow(Activity screen, String bannerText) {
        TikTik_TemplateView nativeAd = screen.findViewById(R.id.my_template);
        TextView banner = screen.findViewById(R.id.banner1);
        assertEquals(View.VISIBLE, nativeAd.getVisibility());
        assertEquals("Ad standin-admob-native", nativeAd.getText().toString());
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(bannerText, banner.getText().toString());
    }

    static boolean showsText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    private static NetworkInfo network;

    static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!online) network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(online ? network : null);
    }
}
