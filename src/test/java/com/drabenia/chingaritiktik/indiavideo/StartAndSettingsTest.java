/*
 * Tests how the settings reply fills the static TikTik_MyApplication.adConfigList and the static
 * AdConfig fields, and how the start screen hands over to the main screen. Each test serves a
 * reply through Host or StandInServer. It then starts the request, either by building
 * TikTik_Start_Activity or by calling Host.requestSettings. Finally it idles the main looper until
 * the expected state shows up. The boolean array from requestSettings tells whether the completion
 * listener ran, so the tests can also check that it did not.
 */
package com.drabenia.chingaritiktik.indiavideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StartAndSettingsTest {

    @Before
    public void setUp() {
        // adConfigList and AdConfig are static and outlive a test, so they are reset before each
        // one; the fourth test depends on this to find the list empty.
        Host.reset();
    }

    @Test
    public void startScreenLoadsTheSettingsThenOpensTheMainScreen() throws Exception {
        Host.serve(Host.settings());
        // setup() runs the activity through create, start and resume, which is enough for the
        // start screen to send its settings request without further calls.
        TikTik_Start_Activity start = Robolectric.buildActivity(TikTik_Start_Activity.class).setup().get();

        assertEquals(TikTik_MainActivity.class.getName(), Host.awaitActivity().getComponent().getClassName());
        // One served entry must give exactly one AdSettings.
        assertEquals(1, TikTik_MyApplication.adConfigList.size());
        assertTrue(start.isFinishing());
    }

    @Test
    public void aFailedSettingsRequestOpensTheMainScreenWithoutAds() throws Exception {
        // The reply's data is a bare string instead of a list of entries, which is how a failed
        // settings request is simulated.
        Host.serveData(new JsonPrimitive("Service unavailable"));
        Robolectric.buildActivity(TikTik_Start_Activity.class).setup();

        assertEquals(TikTik_MainActivity.class.getName(), Host.awaitActivity().getComponent().getClassName());
        // On failure a single fallback entry sits at index 0, so the main screen still has
        // settings to read.
        AdSettings fallback = TikTik_MyApplication.adConfigList.get(0);
        assertFalse(fallback.showAds || fallback.openVideoAdEnabled || fallback.downloadAdEnabled || fallback.profileAdsEnabled);
        assertFalse(AdConfig.isLoaded);
    }

    @Test
    public void loadAdsStoresEachKeyWhereTheScreensReadIt() throws Exception {
        // loadSettings is used when only the parsing matters; each assertion below ties one reply
        // key to the field or AdConfig value that the screens read.
        Host.loadSettings(Host.settings());

        AdSettings settings = TikTik_MyApplication.adConfigList.get(0);
        assertTrue(settings.showAds && settings.openVideoAdEnabled && settings.downloadAdEnabled && settings.homeActNativeAdEnabled);
        assertTrue(settings.playerAdsEnabled && settings.profileAdsEnabled && settings.appnextHomeBannerFlag);
        assertEquals("admob", settings.adNetwork);
        assertEquals("standin-tabs", settings.appnextPlacementId);
        assertEquals("appnext", settings.itemClickMode);
        assertEquals("standin-open-video", settings.appnextOpenVideoPlacementId);
        assertEquals("admob", settings.downloadFirstMode);
        assertEquals("standin-downloads", settings.appnextDownloadPlacementId);
        assertEquals("appnext", settings.playerAdNetwork);
        assertEquals("standin-player-download", settings.appnextPlayerPlacementId);
        assertEquals("admob", settings.profileAdNetwork);
        assertEquals("standin-login", settings.appnextProfilePlacementId);
        assertEquals("appnext", settings.appnextHomeBannerMode);
        assertEquals("standin-home-banner", settings.appnextHomeBannerId);
        assertEquals("standin-download-banner", settings.appnextDownloadBannerId);
        assertEquals("standin-admob-native", AdConfig.admobNativeId);
        assertEquals("standin-admob-app", AdConfig.admobAppId);
        assertTrue(AdConfig.isLoaded);
    }

    @Test
    public void aReplyWithoutSuccessOneStoresNothingAndCallsNoListener() throws Exception {
        // The reply is keyed by another package, so it holds no entry for this app.
        JsonObject otherPackage = new JsonObject();
        otherPackage.add("some.other.app", new JsonArray());
        StandInServer.start(otherPackage);
        boolean[] called = Host.requestSettings();
        // Sixty idle steps of 50 give a fixed wait, because an outcome where nothing happens has
        // no event to wait on.
        for (int i = 0; i < 60; i++) Host.idle(50);

        assertFalse(called[0]);
        assertTrue(TikTik_MyApplication.adConfigList.isEmpty());
        assertFalse(AdConfig.isLoaded);
    }

    @Test
    public void onlyTheFirstEntryFillsAdConfig() throws Exception {
        JsonObject second = Host.settings();
        // Only the second entry differs, so any leak of its value into AdConfig would be visible.
        second.addProperty("admob_interid", "second-inter");
        Host.serve(Host.settings(), second);
        boolean[] called = Host.requestSettings();
        Host.idleUntil(() -> called[0]);

        // Both entries are stored in reply order, but AdConfig keeps the values of entry 0 only.
        assertEquals(2, TikTik_MyApplication.adConfigList.size());
        assertEquals("second-inter", TikTik_MyApplication.adConfigList.get(1).admobInterId);
        assertEquals("standin-admob-inter", AdConfig.admobInterId);
    }

    @Test
    public void anEntryMissingAKeyStopsTheLoopAndCallsNoListener() throws Exception {
        JsonObject broken = Host.settings();
        // The second entry lacks one required key.
        broken.remove("privacypolicy");
        Host.serve(Host.settings(), broken);
        boolean[] called = Host.requestSettings();
        // The test first waits for entry 0 to be stored, then idles longer so that a late listener
        // call would still be caught.
        Host.idleUntil(() -> !TikTik_MyApplication.adConfigList.isEmpty());
        for (int i = 0; i < 20; i++) Host.idle(50);

        // Only the complete first entry is stored, and the listener never fires.
        assertEquals(1, TikTik_MyApplication.adConfigList.size());
        assertFalse(called[0]);
    }
}
