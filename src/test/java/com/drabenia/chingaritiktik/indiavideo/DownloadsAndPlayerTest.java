/*
 * Robolectric tests for the downloads screen and the player. Each test starts from a reset app
 * whose settings have every ad flag off, loaded from the test server as the start screen would
 * load them. Screens are built through a full lifecycle, and then the main looper runs briefly so
 * that posted work lands. The downloads tests arrange files in the folder VideoPagerTest.saved
 * names and check filtering, order, the empty view and the intent to the player. The player tests
 * check its name, ready state and the download after a permission result.
 */
package com.drabenia.chingaritiktik.indiavideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadsAndPlayerTest {

    @Before
    public void setUp() throws Exception {
        Host.reset();
        // With every ad flag off, the screens under test load no ads unless a test reloads the
        // settings.
        Host.loadSettings(Host.noAds());
    }

    private static TikTik_DownloadActivity downloads() {
        TikTik_DownloadActivity activity = Robolectric.buildActivity(TikTik_DownloadActivity.class).setup().get();
        // Runs 100 ms of the main looper, plus a short real sleep, so work the screen posted
        // during setup is done before the test looks.
        Host.idle(100);
        return activity;
    }

    @Test
    public void downloadsScreenListsSavedVideosNewestFirstAndOpensThePlayer() throws Exception {
        File folder = VideoPagerTest.saved("");
        assertTrue(new File(folder, "sub").mkdirs());
        // Each file is stamped 1000 ms after the previous one: a.mp4 at 1_000_000_001_000,
        // sub/b.mkv at +2000, c.txt at +3000 and d.MP4 at +4000.
        long time = 1_000_000_000_000L;
        // The mix tests the filter. A .mkv inside a subfolder is listed, while neither a .txt nor
        // an upper-case .MP4 is, so matching reaches into subfolders and is case-sensitive.
        for (String name : new String[]{"a.mp4", "sub/b.mkv", "c.txt", "d.MP4"}) {
            assertTrue(new File(folder, name).createNewFile());
            assertTrue(new File(folder, name).setLastModified(time += 1000));
        }
        TikTik_DownloadActivity activity = downloads();
        RecyclerView list = activity.findViewById(R.id.recyclerview);

        // Two of the four files qualify: b.mkv and a.mp4.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_vieew).getVisibility());
        // b.mkv, stamped 1000 ms after a.mp4, comes first, so the order is newest first. The row
        // shows the bare file name without its folder.
        assertEquals("b.mkv", ((TextView) list.getChildAt(0).findViewById(R.id.settext)).getText().toString());
        assertEquals("a.mp4", ((TextView) list.getChildAt(1).findViewById(R.id.settext)).getText().toString());

        // Tapping the second row's card opens the player with that file's absolute path and its
        // name, extension included.
        list.getChildAt(1).findViewById(R.id.clickcard).performClick();
        Intent play = Host.nextActivity();
        assertEquals(TikTik_PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(new File(folder, "a.mp4").getAbsolutePath(), play.getStringExtra("videourl"));
        assertEquals("a.mp4", play.getStringExtra("name"));

        activity.findViewById(R.id.img_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutSavedVideosOrAReadableFolderTheEmptyViewShows() throws Exception {
        TikTik_DownloadActivity activity = downloads();
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_vieew).getVisibility());

        File folder = VideoPagerTest.saved("");
        // The folder is replaced by a plain file of the same name. listFiles on a plain file
        // returns null, and the screen must still show the empty view.
        assertTrue(folder.delete() && folder.createNewFile());
        assertEquals(View.VISIBLE, downloads().findViewById(R.id.empty_vieew).getVisibility());
    }

    @Test
    public void downloadsScreenAdsReadTheDownloadKeys() throws Exception {
        // Reloads the full settings, with ads on, in place of the no-ads entry from setUp.
        Host.reset();
        Host.loadSettings(Host.settings());
        TikTik_DownloadActivity activity = downloads();
        // The expected banner text names the download banner id, so the screen must read the
        // download keys rather than the home ones.
        Host.assertAdsShow(activity, "Ad standin-download-banner");
    }

    private static TikTik_PlayerActivity player() {
        // The player gets only a URL and a display name; no id extra is passed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TikTik_PlayerActivity.class)
                .putExtra("videourl", "https://videos.example/media/clip_9.mp4").putExtra("name", "Nine");
        return Robolectric.buildActivity(TikTik_PlayerActivity.class, intent).setup().get();
    }

    @Test
    public void playerPlaysTheVideoShowsItsNameAndGoesBack() {
        TikTik_PlayerActivity player = player();
        assertEquals("Nine", ((TextView) player.findViewById(R.id.video_name)).getText().toString());
        // Polls the player's playerReady field for up to 20 s. After that, the loader must be gone
        // and the video view shown.
        Host.idleUntil(() -> player.playerReady);
        assertEquals(View.GONE, player.findViewById(R.id.loader).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.video_view).getVisibility());

        player.findViewById(R.id.img_back).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void playerPermissionResult999DownloadsTheVideo() {
        TikTik_PlayerActivity player = player();
        String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        // Request code 999 with one permission denied (here read denied, write granted) is enough
        // for the refusal toast.
        player.onRequestPermissionsResult(999, permissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals("Permission Required! Goto setting and allow it.", ShadowToast.getTextOfLatestToast());

        // With both granted, the player downloads in the background, and the test polls until
        // savedFilePath is set.
        player.onRequestPermissionsResult(999, permissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Host.idleUntil(() -> player.savedFilePath != null);
        File saved = new File(player.savedFilePath);
        // The file name is the name extra, an underscore, the id and .mp4. The id is null because
        // none was passed, so "Nine" gives Nine_null.mp4.
        assertEquals("no id is handed to the player; one dot before the extension", VideoPagerTest.saved("Nine_null.mp4"), saved);
        assertEquals(8192, saved.length());
    }
}
