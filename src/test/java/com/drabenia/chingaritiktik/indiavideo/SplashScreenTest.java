/*
 * Robolectric tests for the splash screen. They cover the settings request, the two splash ad
 * paths, the timer that opens the start screen when no ad does, the fallback entry after a failed
 * request, and the storage permission request. Each test resets the app and serves an entry before
 * building the splash, because the splash asks for settings itself once storage access is granted.
 */
package com.drabenia.chingaritiktik.indiavideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Before
    public void setUp() {
        Host.reset();
    }

    /**
     * Granting both permissions before the build lets the splash ask for settings without waiting
     * for a permission result.
     */
    private TikTik_SplashScreen startGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(TikTik_SplashScreen.class).setup().get();
    }

    @Test
    public void appStartShowsTheAppnextSplashAdThenOpensTheStartScreen() throws Exception {
        Host.serve(Host.settings());
        assertTrue(RuntimeEnvironment.getApplication() instanceof TikTik_MyApplication);
        TikTik_SplashScreen splash = startGranted();
        View showingAd = splash.findViewById(R.id.showingAd);

        // With the default settings, the appnext splash path shows the showingAd view.
        Host.idleUntil(() -> showingAd.getVisibility() == View.VISIBLE);
        // The splash keeps its own list of entries, while the same reply sets AdConfig's admob ids
        // and isLoaded.
        assertEquals("standin-splash", TikTik_SplashScreen.configs.get(0).appnextSplashInterId);
        assertEquals("standin-admob-inter", AdConfig.admobInterId);
        assertTrue(AdConfig.isLoaded);
        // 2.9 s after the ad view appears nothing has opened yet. Once 3 s have passed the start
        // screen opens and the view is hidden again.
        Host.idle(2900);
        assertNull("the ad waits 3 s", Host.nextActivity());

        Intent next = Host.awaitActivity();
        assertEquals(TikTik_Start_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(View.GONE, showingAd.getVisibility());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void admobSplashAdShowsTheHudThenOpensTheStartScreen() throws Exception {
        JsonObject entry = Host.settings();
        // splashmode admob takes the HUD dialog path instead of the showingAd view.
        entry.addProperty("splashmode", "admob");
        Host.serve(entry);
        TikTik_SplashScreen splash = startGranted();

        Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog hud = ShadowDialog.getLatestDialog();
        assertTrue(hud.isShowing());
        assertTrue(Host.showsText(hud.getWindow().getDecorView(), "Showing Ad"));
        // Within 1.9 s nothing has opened. After the 2 s HUD the start screen opens and the dialog
        // is dismissed.
        Host.idle(1900);
        assertNull("the HUD stays 2 s", Host.nextActivity());

        assertEquals(TikTik_Start_Activity.class.getName(), Host.awaitActivity().getComponent().getClassName());
        assertFalse(hud.isShowing());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutASplashAdTheTimerOpensTheStartScreen() throws Exception {
        JsonObject entry = Host.settings();
        // With the splash ad off, only the timer leads on. The check uses real time: at least 7000
        // ms from before the splash was built.
        entry.addProperty("splashflag", false);
        Host.serve(entry);
        long start = System.currentTimeMillis();
        startGranted();
        Host.idleUntil(() -> !TikTik_SplashScreen.configs.isEmpty());

        assertEquals(TikTik_Start_Activity.class.getName(), Host.awaitActivity().getComponent().getClassName());
        assertTrue(System.currentTimeMillis() - start >= 7000);
    }

    @Test
    public void aFailedRequestAddsTheFallbackEntryAndOpensTheStartScreenAtOnce() throws Exception {
        // Serving a text where the list of entries should be makes the request fail.
        Host.serveData(new JsonPrimitive("Service unavailable"));
        TikTik_SplashScreen splash = startGranted();

        assertEquals(TikTik_Start_Activity.class.getName(), Host.awaitActivity().getComponent().getClassName());
        // Exactly one entry is added, a fallback whose switches are on but whose splashMode is
        // empty. AdConfig stays unloaded, and the start screen opens at once.
        assertEquals(1, TikTik_SplashScreen.configs.size());
        AdSettings fallback = TikTik_SplashScreen.configs.get(0);
        assertTrue(fallback.splashFlag && fallback.showAds && fallback.profileAdsEnabled);
        assertEquals("", fallback.splashMode);
        assertFalse(AdConfig.isLoaded);
        assertTrue(splash.isFinishing());
        // 7.5 s of real time outlasts the timer, which must not open a second start screen after
        // the failure path already opened one.
        Host.idleRealTime(7500);
        assertNull("the timer opens no second start screen", Host.nextActivity());
    }

    @Test
    public void storagePermissionIsAskedADenialFinishesTheSplashAndReadAloneIsEnough() throws Exception {
        Host.serve(Host.settings());
        // Built without granted permissions, the splash asks for them with request code 1.
        TikTik_SplashScreen splash = Robolectric.buildActivity(TikTik_SplashScreen.class).setup().get();

        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertNotNull(asked);
        assertEquals(1, asked.requestCode);
        // With both denied, the splash finishes within 3 s and never asks for settings.
        splash.onRequestPermissionsResult(1, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Host.idleRealTime(3000);
        assertTrue(splash.isFinishing());
        assertTrue("no settings are asked for", TikTik_SplashScreen.configs.isEmpty());

        TikTik_SplashScreen readOnly = Robolectric.buildActivity(TikTik_SplashScreen.class).setup().get();
        // A second splash that gets only the read permission (second in the request) still loads
        // settings and stays open.
        readOnly.onRequestPermissionsResult(1, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        Host.idleUntil(() -> !TikTik_SplashScreen.configs.isEmpty());
        assertFalse(readOnly.isFinishing());
    }

    @Test
    public void anEmptyReplyOrASplashAdmobCannotShowLeavesTheStartScreenToTheTimer() throws Exception {
        // An empty list gives no entry to read, so configs stays empty, and the start screen still
        // opens.
        Host.serve();
        startGranted();
        assertEquals(TikTik_Start_Activity.class.getName(), Host.awaitActivity().getComponent().getClassName());
        assertTrue(TikTik_SplashScreen.configs.isEmpty());

        JsonObject entry = Host.settings();
        entry.addProperty("splashmode", "admob");
        Host.serve(entry);
        // admobEnabled false keeps the admob splash ad from showing, and the start screen still
        // opens.
        AdConfig.admobEnabled = false;
        startGranted();
        assertEquals(TikTik_Start_Activity.class.getName(), Host.awaitActivity().getComponent().getClassName());
    }
}
