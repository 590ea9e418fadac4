// The start command's host part (Robolectric stands in for the device): starts the stand-in
// server, opens the launcher activity, grants the storage permissions when the app asks, as a
// user would, and follows each screen the app opens until the main screen's grid shows its first
// page; prints each screen and the video titles, and writes target/main-screen.png.
// Run it with: mvn -B -ntp test -Dtest=AppLauncher
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabenia.chingaritiktik.indiavideo.R;
import com.drabenia.chingaritiktik.indiavideo.TikTik_MainActivity;
import com.drabenia.chingaritiktik.indiavideo.TikTik_SplashScreen;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        StandInServer.start();
        Activity screen = Robolectric.buildActivity(TikTik_SplashScreen.class).setup().get();
        System.out.println("screen: " + screen.getClass().getSimpleName());
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        if (asked != null) {
            // On a device, Android shows the permission dialog and calls
            // onRequestPermissionsResult itself once the user answers; here no dialog appears, so
            // the launcher grants every requested permission through the shadow application and
            // then calls onRequestPermissionsResult directly, with the same request code and a
            // PERMISSION_GRANTED entry for each permission.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            int[] granted = new int[asked.requestedPermissions.length];
            java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        }
        long deadline = System.currentTimeMillis() + 60_000;
        RecyclerView grid = null;
        while ((grid == null || grid.getChildCount() == 0) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                System.out.println("screen: " + screen.getClass().getSimpleName());
            }
            if (screen instanceof TikTik_MainActivity) grid = screen.findViewById(R.id.recycler_view);
        }
        if (grid == null || grid.getChildCount() == 0) throw new AssertionError("the main screen showed no videos");
        for (int i = 0; i < grid.getChildCount(); i++) {
            System.out.println("  video: " + ((TextView) grid.getChildAt(i).findViewById(R.id.settext)).getText());
        }
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // lets the thumbnails arrive
        }
        View root = screen.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (OutputStream out = new FileOutputStream("target/main-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote target/main-screen.png");
    }
}
