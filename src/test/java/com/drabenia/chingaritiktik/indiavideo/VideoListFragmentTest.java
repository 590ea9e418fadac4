/*
 * Tests the video grid that TikTik_MainActivity puts in fragment_container: random first page,
 * paging on scroll, taps that open the player or downloads, ad gating and the offline retry
 * dialog. The start helper loads settings and builds the activity. It then waits until the adapter
 * holds the expected row count and the grid is no longer loading, and fills the main, grid and
 * list fields. Tests that run offline skip start and look the fragment up through grid(), because
 * it may be absent or not yet loaded.
 */
package com.drabenia.chingaritiktik.indiavideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VideoListFragmentTest {

    /**
     * Set by start(); tests that skip start only assign main.
     */
    private TikTik_MainActivity main;
    private VideoListFragment grid;
    private RecyclerView list;

    @Before
    public void setUp() {
        Host.reset();
    }

    private void start(JsonObject settings, int items) throws Exception {
        Host.loadSettings(settings);
        main = Robolectric.buildActivity(TikTik_MainActivity.class).setup().get();
        // Without running the pending transactions, the fragment added during onCreate could still
        // be missing and findFragmentById would return null.
        main.getSupportFragmentManager().executePendingTransactions();
        grid = (VideoListFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        list = grid.getView().findViewById(R.id.recycler_view);
        // items is 20 for a normal start: a page holds 10 rows, and the grid loads its first page
        // and the next one. Waiting for loading to be false also lets the placeholder row go
        // first.
        Host.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == items && !grid.loading);
        // Called once here so that nextActivity in the tests returns only the intents their own
        // clicks start.
        Host.nextActivity();
    }

    /**
     * child is a layout position among the attached rows, so only rows on screen can be read.
     */
    private static String title(RecyclerView list, int child) {
        return ((TextView) list.getChildAt(child).findViewById(R.id.settext)).getText().toString();
    }

    @Test
    public void gridShowsARandomPageAndTheNextOneAndOpensTapsAndDownloads() throws Exception {
        start(Host.noAds(), 20);
        int page = grid.requestedPages.get(0);
        // The first page is drawn at random from 20 to 125 inclusive, so titles are built from
        // whatever page was requested, for example page 40 gives "Video 40-1".
        assertTrue(page >= 20 && page <= 125);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals("Video " + page + "-1", title(list, 0));
        assertEquals("Video " + page + "-2", title(list, 1));
        ImageView thumbnail = list.getChildAt(0).findViewById(R.id.setimg);
        // Thumbnails load asynchronously, so the drawable is awaited instead of checked at once.
        Host.idleUntil(() -> thumbnail.getDrawable() != null);

        list.getChildAt(1).findViewById(R.id.clickcard).performClick();
        Intent open = Host.nextActivity();
        assertEquals(TikTik_Open_Video_view.class.getName(), open.getComponent().getClassName());
        // The tapped row index becomes the player's start position, and the whole list goes along
        // as the videolist extra.
        assertEquals(1, open.getIntExtra("position", -1));
        ArrayList<VideoItem> videos = open.getParcelableArrayListExtra("videolist");
        assertEquals("Video " + page + "-2", videos.get(1).getName());

        grid.getView().findViewById(R.id.img_download).performClick();
        // With no-ads settings the download screen opens at once.
        assertEquals(TikTik_DownloadActivity.class.getName(), Host.nextActivity().getComponent().getClassName());
    }

    @Test
    public void gridAdsFollowTheirSettingsAndNavigateWhenClosed() throws Exception {
        start(Host.settings(), 20);
        // The banner reports on a posted message, so the looper must run before its text appears.
        Host.idle(100);
        Host.assertAdsShow(main, "Ad standin-home-banner");

        list.getChildAt(0).findViewById(R.id.clickcard).performClick();
        // Item clicks use appnext, so nothing opens until the interstitial reports closed;
        // awaitActivity then sees the player start.
        assertNull("the appnext ad shows first", Host.nextActivity());
        assertEquals(TikTik_Open_Video_view.class.getName(), Host.awaitActivity().getComponent().getClassName());

        grid.getView().findViewById(R.id.img_download).performClick();
        // Downloads go through the admob ad first in the same way.
        assertNull("the admob ad shows first", Host.nextActivity());
        assertEquals(TikTik_DownloadActivity.class.getName(), Host.awaitActivity().getComponent().getClassName());
    }

    @Test
    public void beforeTheFirstPageTheTopAndDownloadButtonsWaitForNothing() throws Exception {
        Host.loadSettings(Host.settings());
        // Offline, no page ever arrives, so these buttons are pressed before any data exists.
        Host.setOnline(false);
        main = Robolectric.buildActivity(TikTik_MainActivity.class).setup().get();
        main.getSupportFragmentManager().executePendingTransactions();
        View view = grid().getView();

        // With no rows the float button must not fail, and the download button opens the screen
        // directly even though ads are enabled.
        view.findViewById(R.id.btnfloat).performClick();
        view.findViewById(R.id.img_download).performClick();
        assertEquals(TikTik_DownloadActivity.class.getName(), Host.nextActivity().getComponent().getClassName());
    }

    @Test
    public void replaceFirstPageAvoidsOnlyTheFirstRefreshPage() throws Exception {
        start(Host.noAds(), 20);
        int first = grid.requestedPages.get(0);
        // A page different from the first requested page comes back unchanged.
        assertEquals(first + 1, grid.replaceFirstPage(first + 1));
        for (int i = 0; i < 50; i++) {
            // Equal to the first page, the result stays within 11 to 125; fifty calls cover the
            // random choice.
            int replaced = grid.replaceFirstPage(first);
            assertTrue(replaced >= 11 && replaced <= 125);
        }
        // With no requested pages there is nothing to avoid, so the argument is returned.
        grid.requestedPages.clear();
        assertEquals(first, grid.replaceFirstPage(first));
    }

    @Test
    public void scrollingToTheEndAppendsAPageUntilSixteenPagesAndTheFloatButtonGoesBackToTop() throws Exception {
        start(Host.noAds(), 20);
        // Scrolling far past the end triggers one more page of 10, which brings the total from 20
        // to 30 and removes the null placeholder.
        list.scrollBy(0, 100000);
        Host.idleUntil(() -> list.getAdapter().getItemCount() == 30 && !grid.loading);
        assertFalse("the placeholder row is gone", grid.videoList.contains(null));
        assertEquals(30, grid.videoList.size());

        // At a count of 16 pages, scrolling to the end loads nothing further and loading stays
        // false.
        grid.pageCount = 16;
        list.scrollBy(0, 100000);
        for (int i = 0; i < 20; i++) Host.idle(50);
        assertFalse(grid.loading);
        assertEquals(30, list.getAdapter().getItemCount());

        // The float button brings the first row back into view.
        grid.getView().findViewById(R.id.btnfloat).performClick();
        Host.idle(100);
        assertEquals(0, ((GridLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void offlineTheGridAsksToRetryAndRetryLoads() throws Exception {
        Host.loadSettings(Host.noAds());
        // Offline, the activity shows a retry dialog and the grid requests no page; the grid may
        // not even exist yet.
        Host.setOnline(false);
        main = Robolectric.buildActivity(TikTik_MainActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(Host.showsText(dialog.getWindow().getDecorView(), "Please check your connection and try again."));
        assertTrue(grid() == null || grid().requestedPages.isEmpty());

        Host.setOnline(true);
        // Once back online, the positive button retries and at least one page of 10 arrives.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idleUntil(() -> grid().videoList != null && grid().videoList.size() >= 10);
    }

    /**
     * Looked up fresh each time, because the fragment may not exist when the test starts.
     */
    private VideoListFragment grid() {
        return (VideoListFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
