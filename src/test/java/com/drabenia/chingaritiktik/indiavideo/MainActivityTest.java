/*
 * Robolectric tests for the main screen: its bottom tabs, the wait for a tab ad to close, the
 * offline paths and the profile login button. The start helper serves and loads a settings entry
 * as the start screen would, then builds the activity and runs the looper for half a second. The
 * shown fragment is read from the container only after pending transactions run, so a switch that
 * has just been committed counts.
 */
package com.drabenia.chingaritiktik.indiavideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        Host.reset();
    }

    private static TikTik_MainActivity start(JsonObject settings) throws Exception {
        // Settings are loaded before the activity is built, the same order the start screen keeps
        // before it opens the main screen.
        Host.loadSettings(settings);
        TikTik_MainActivity main = Robolectric.buildActivity(TikTik_MainActivity.class).setup().get();
        Host.idle(500);
        return main;
    }

    private static Fragment shown(TikTik_MainActivity main) {
        // Fragment commits run later on the main thread. Executing them first lets
        // findFragmentById see the latest switch.
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void tabsSwitchTheirScreensAndTheProgressBarAdvances() throws Exception {
        // With every ad flag off, each tab switches at once with no idle in between.
        TikTik_MainActivity main = start(Host.noAds());
        assertTrue(shown(main) instanceof VideoListFragment);

        main.findViewById(R.id.discover).performClick();
        assertTrue(shown(main) instanceof DiscoverFragment);
        assertTrue(Host.showsText(shown(main).getView(), "Discover"));
        main.findViewById(R.id.inbox).performClick();
        assertTrue(shown(main) instanceof InboxFragment);
        assertTrue(Host.showsText(shown(main).getView(), "Inbox"));
        main.findViewById(R.id.profile).performClick();
        assertTrue(shown(main) instanceof ProfileFragment);
        main.findViewById(R.id.home).performClick();
        assertTrue(shown(main) instanceof VideoListFragment);
        // The login item only shows a toast; the current fragment stays.
        main.findViewById(R.id.login).performClick();
        assertEquals("You have login first", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(main) instanceof VideoListFragment);

        // The progress bar advances by itself over time, and the test waits until it passes 3.
        ProgressBar progress = main.findViewById(R.id.progressBar);
        Host.idleUntil(() -> progress.getProgress() > 3);
    }

    /**
     * Shared by the admob and appnext cases, where fivebtnmode picks the tab ad's network. Right
     * after the click the old fragment is still shown; after 100 ms, once the ad has closed, the
     * new one is.
     */
    private static void assertTabWaitsForTheAd(String network) throws Exception {
        JsonObject settings = Host.settings();
        settings.addProperty("fivebtnmode", network);
        TikTik_MainActivity main = start(settings);

        main.findViewById(R.id.discover).performClick();
        assertTrue("switches only when the ad closes", shown(main) instanceof VideoListFragment);
        Host.idle(100);
        assertTrue(shown(main) instanceof DiscoverFragment);
    }

    @Test
    public void withTheAdmobTabAdLoadedTheTabChangesWhenTheAdCloses() throws Exception {
        assertTabWaitsForTheAd("admob");
    }

    @Test
    public void withTheAppnextTabAdLoadedTheTabChangesWhenTheAdCloses() throws Exception {
        assertTabWaitsForTheAd("appnext");
    }

    @Test
    public void withoutALoadedTabAdTheTabChangesAtOnce() throws Exception {
        JsonObject settings = Host.settings();
        // With an empty admob_interid no tab ad is ready, so the inbox tab must switch inside the
        // click itself.
        settings.addProperty("admob_interid", "");
        TikTik_MainActivity main = start(settings);

        main.findViewById(R.id.inbox).performClick();
        assertTrue(shown(main) instanceof InboxFragment);
    }

    @Test
    public void offlineTheMainScreenAsksToConnect() throws Exception {
        // Settings are loaded while online; only the main screen starts offline.
        Host.loadSettings(Host.settings());
        Host.setOnline(false);
        Robolectric.buildActivity(TikTik_MainActivity.class).setup();
        assertEquals("Connect Internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineTheTabsAndTheLoginButtonGoOnWithoutTheirAds() throws Exception {
        Host.loadSettings(Host.settings());
        Host.setOnline(false);
        // Edits the loaded entry in place, so each new main screen built in the loop picks up the
        // changed networks.
        AdSettings settings = TikTik_MyApplication.adConfigList.get(0);
        for (String network : new String[]{"admob", "appnext"}) {
            // adNetwork drives the tab's ad and profileAdNetwork the login button's ad; the loop
            // sets both to the same network.
            settings.adNetwork = settings.profileAdNetwork = network;
            TikTik_MainActivity main = Robolectric.buildActivity(TikTik_MainActivity.class).setup().get();
            main.findViewById(R.id.profile).performClick();
            Fragment profile = shown(main);
            assertTrue(profile instanceof ProfileFragment);
            profile.getView().findViewById(R.id.login_btn).performClick();
            // Offline, neither network holds up the login button: it opens the main screen again
            // straight away.
            assertEquals(TikTik_MainActivity.class.getName(), Host.nextActivity().getComponent().getClassName());
        }
    }

    @Test
    public void profileLoginButtonOpensTheMainScreenAfterItsAd() throws Exception {
        TikTik_MainActivity main = start(Host.settings());
        main.findViewById(R.id.profile).performClick();
        // Lets the profile tab's ad run, then discards whatever it started, so the checks below
        // see only the login button's activity.
        Host.idle(100);
        Host.nextActivity();
        Fragment profile = shown(main);

        profile.getView().findViewById(R.id.login_btn).performClick();
        // Nothing opens at the click itself; the main screen comes only after the login ad has
        // closed.
        assertNull(Host.nextActivity());
        assertEquals(TikTik_MainActivity.class.getName(), Host.awaitActivity().getComponent().getClassName());
    }
}
