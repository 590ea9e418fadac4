/*
 * Tests the full-screen pager TikTik_Open_Video_view and its VideoPlayerFragment pages: page order
 * from the tapped position, the one-time swipe hint, player readiness and release, downloads and
 * the storage-permission result. setUp loads no-ads settings, and only the ad-gated download test
 * swaps in full settings. open always starts at position 1, so fragment 0 shows the second video.
 * Downloads land in the public Downloads folder, in a subfolder named after the app, under
 * "<name>_<id>.mp4". Tests detect the end of a download by the progress view going GONE.
 */
package com.drabenia.chingaritiktik.indiavideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.LoopingMediaSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoPagerTest {

    @Before
    public void setUp() throws Exception {
        Host.reset();
        Host.loadSettings(Host.noAds());
    }

    /**
     * The JSON is built by plain concatenation, so an id or name containing a double quote or
     * backslash would break parsing.
     */
    static VideoItem video(String id, String name) {
        return new Gson().fromJson("{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"imgurl\":\"https://videos.example/media/thumb_"
                + id + ".png\",\"videourl\":\"https://videos.example/media/clip_" + id + ".mp4\"}", VideoItem.class);
    }

    private static TikTik_Open_Video_view open(VideoItem... items) {
        ArrayList<VideoItem> list = new ArrayList<>();
        for (VideoItem item : items) list.add(item);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TikTik_Open_Video_view.class)
                .putParcelableArrayListExtra("videolist", list).putExtra("position", 1);
        TikTik_Open_Video_view pager = Robolectric.buildActivity(TikTik_Open_Video_view.class, intent).setup().get();
        // Idling lets the pager attach its pages before tests read fragments.
        Host.idle(600);
        return pager;
    }

    private static VideoPlayerFragment firstPage(String name) {
        // Fragment 0 is the video at position 1, here id 7, which is where file names such as
        // "Seven_7.mp4" get their id.
        return (VideoPlayerFragment) open(video("1", "A"), video("7", name), video("3", "C")).fragments.get(0);
    }

    static File saved(String fileName) {
        // Gives the expected saved path, for example Downloads/<app_name>/Old_7.mp4.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                RuntimeEnvironment.getApplication().getString(R.string.app_name) + File.separator + fileName);
    }

    private static void awaitDownload(VideoPlayerFragment page) {
        View progress = page.getView().findViewById(R.id.download_progress);
        // Progress is GONE before a download starts as well, so callers wait for
        // downloadedFilePath first when the download may not have begun.
        Host.idleUntil(() -> progress.getVisibility() == View.GONE);
    }

    @Test
    public void pagerStartsAtTheTappedVideoShowsTheHintOnceAndBackCloses() {
        // Five videos opened at position 1 give 4 pages, B through E; only page 0 carries
        // first=true.
        TikTik_Open_Video_view pager = open(video("1", "A"), video("2", "B"), video("3", "C"), video("4", "D"), video("5", "E"));
        assertEquals(View.VISIBLE, pager.viewPager.getVisibility());
        assertEquals("B", pager.fragments.get(0).getArguments().getString("name"));
        assertTrue(pager.fragments.get(0).getArguments().getBoolean("first"));
        assertEquals("C", pager.fragments.get(1).getArguments().getString("name"));
        assertFalse(pager.fragments.get(1).getArguments().getBoolean("first"));
        assertEquals("the last video is a page too", 4, pager.viewPager.getAdapter().getCount());
        assertEquals("E", pager.fragments.get(3).getArguments().getString("name"));
        assertEquals(View.VISIBLE, pager.swipeUpLayout.getVisibility());
        // The hint covers the pager until it is skipped.
        pager.skipCard.performClick();
        assertEquals(View.GONE, pager.swipeUpLayout.getVisibility());

        pager.onBackPressed();
        assertTrue(pager.isFinishing());
        // A second pager, opened in the same test, never shows the hint again, so its shown state
        // outlives the activity.
        assertEquals(View.GONE, open(video("1", "A"), video("2", "B"), video("3", "C")).swipeUpLayout.getVisibility());
    }

    @Test
    public void videoPageShowsItsVideoReadyAndReleasesItWhenHidden() throws Exception {
        VideoPlayerFragment page = firstPage("Seven");
        View view = page.getView();
        assertEquals("Seven", ((TextView) view.findViewById(R.id.video_name)).getText().toString());
        // The player reports ready on a posted message, so the test waits for it.
        Host.idleUntil(() -> page.isPlayerReady);
        assertEquals(View.GONE, view.findViewById(R.id.loader).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.video_view).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.image_view).getVisibility());

        // The player is private and is read by reflection, so its reference survives after the
        // page drops it.
        Field field = VideoPlayerFragment.class.getDeclaredField("player");
        field.setAccessible(true);
        SimpleExoPlayer player = (SimpleExoPlayer) field.get(page);
        // Hiding the page releases its player and clears both the field and the ready flag.
        page.setUserVisibleHint(false);
        assertFalse(page.isPlayerReady);
        assertNull("the page lets go of its player", field.get(page));
        // A released SimpleExoPlayer returns early from each report and has no listeners, so
        // preparing it again cannot set isPlayerReady.
        player.prepare((LoopingMediaSource) null);
        Host.idle(100);
        assertFalse("the released player reports nothing to the page", page.isPlayerReady);
    }

    @Test
    public void downloadBehindItsAdSavesTheVideoWithProgressAndAToast() throws Exception {
        Host.reset();
        // This test needs ads on, so it replaces the no-ads settings from setUp.
        Host.loadSettings(Host.settings());
        VideoPlayerFragment page = firstPage("Clip/One");
        Host.idle(100);
        page.getView().findViewById(R.id.download_image).performClick();
        // The interstitial shows first, so the progress view is still hidden right after the
        // click.
        assertEquals("the appnext ad shows first", View.GONE, page.getView().findViewById(R.id.download_progress).getVisibility());

        // The name "Clip/One" has its slash replaced, then "_7" and ".mp4" are appended, giving
        // "Clip_One_7.mp4".
        File file = saved("Clip_One_7.mp4");
        Host.idleUntil(() -> page.downloadedFilePath != null);
        awaitDownload(page);
        assertEquals("Saved to your device.", ShadowToast.getTextOfLatestToast());
        // The served clip is 8192 bytes, and the file must match that size in full.
        assertEquals(8192, file.length());
        assertEquals("Downloading 100 %", ((TextView) page.getView().findViewById(R.id.text_view_progress_activity_video)).getText().toString());
        assertEquals(View.GONE, page.getView().findViewById(R.id.download_progress).getVisibility());
        assertEquals(file.getPath(), page.downloadedFilePath);
    }

    @Test
    public void anExistingFileIsKeptAndANameOutsideTheFolderIsRefused() throws Exception {
        VideoPlayerFragment page = firstPage("Old");
        File existing = saved("Old_7.mp4");
        existing.getParentFile().mkdirs();
        Files.write(existing.toPath(), "old".getBytes(StandardCharsets.UTF_8));
        // A file already at the target path is reused as the result and is not downloaded again.
        page.startDownload();
        awaitDownload(page);
        assertEquals(existing.getPath(), page.downloadedFilePath);
        assertEquals("old", new String(Files.readAllBytes(existing.toPath()), StandardCharsets.UTF_8));

        page.downloadedFilePath = null;
        // With name "Old", this id yields "Old_/../../escaped.mp4", which resolves from
        // Downloads/<app_name> to Downloads/escaped.mp4. Creating "Old_" lets that path resolve,
        // so the refusal must come from the name check and not from a missing folder.
        page.videoId = "/../../escaped";
        assertTrue(new File(existing.getParentFile(), "Old_").mkdir());
        page.startDownload();
        awaitDownload(page);
        assertEquals(null, page.downloadedFilePath);
        assertFalse(new File(existing.getParentFile().getParentFile(), "escaped.mp4").exists());
        assertEquals("Download failed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDownloadThatFailsIsNotReportedSaved() {
        // The download of the video with id "x" is expected to fail, and the fragment must then
        // leave downloadedFilePath null and show the failure toast.
        VideoPlayerFragment page = (VideoPlayerFragment) open(video("1", "A"), video("x", "Gone")).fragments.get(0);
        page.startDownload();
        awaitDownload(page);
        assertEquals("Download failed.", ShadowToast.getTextOfLatestToast());
        assertNull(page.downloadedFilePath);
    }

    @Test
    public void permissionResult999DownloadsOnlyWhenBothAreGranted() {
        VideoPlayerFragment page = firstPage("Granted");
        String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        // Request code 999 with one denial only shows the toast and starts no download.
        page.onRequestPermissionsResult(999, permissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Required! Goto setting and allow it.", ShadowToast.getTextOfLatestToast());

        page.onRequestPermissionsResult(999, permissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // With both granted, the download runs and the file reaches its full 8192 bytes.
        Host.idleUntil(() -> saved("Granted_7.mp4").length() == 8192);
    }
}
