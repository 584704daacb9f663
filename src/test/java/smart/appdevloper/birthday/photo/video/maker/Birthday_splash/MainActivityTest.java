/*
 * Checks the launcher activity against the app-list URL. With nothing listening, the grid gets no
 * adapter and the two buttons still start their screens. Against a local AppsServer, the grid
 * shows one cell per icon, with its name and downloaded picture. Both tests go through start,
 * which sets the URL before the activity is built.
 */
package smart.appdevloper.birthday.photo.video.maker.Birthday_splash;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import appsserver.AppsServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import smart.appdevloper.birthday.photo.video.maker.Birthday_ui.Birthday_AlbumActivity;
import smart.appdevloper.birthday.photo.video.maker.Birthday_ui.Birthday_SelectionActivity;
import smart.appdevloper.birthday.photo.video.maker.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The URL is static and set before buildActivity, so the activity sees it; it stays set after
     * the test. Twenty rounds of 50 ms sleep and 100 ms looper time give the request about a
     * second to finish and post back.
     */
    private Birthday_MainActivity start(String appsUrl) throws InterruptedException {
        AppConfig.firstPageUrl = appsUrl;
        Birthday_MainActivity activity = Robolectric.buildActivity(Birthday_MainActivity.class).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return activity;
    }

    @Test
    public void withNoServerTheGridStaysEmptyAndEachEntryOpensItsScreen() throws Exception {
        // Port 9 on the loopback is expected to have no listener, so the request fails.
        Birthday_MainActivity activity = start("http://127.0.0.1:9/Google_Play_API/app_first.php");
        assertEquals(null, ((GridView) activity.findViewById(R.id.gvApps)).getAdapter());
        activity.findViewById(R.id.btnCreate).performClick();
        // getNextStartedActivity takes the intent off the queue, so the second check sees only the
        // album button's intent.
        assertEquals(Birthday_SelectionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btnAlbum).performClick();
        assertEquals(Birthday_AlbumActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theGridShowsTheServersAppsWithTheirIcons() throws Exception {
        // Port 0 lets the system choose a free port, which is read back from the server's address
        // for the URL. The icons path is relative to the working directory.
        HttpServer server = AppsServer.start(0, new File("stubs/apps-server/icons"));
        try {
            GridView grid = start("http://127.0.0.1:" + server.getAddress().getPort() + "/Google_Play_API/app_first.php").findViewById(R.id.gvApps);
            assertEquals(2, grid.getChildCount());
            String[] names = {"Cake Photo Frames", "Party Cards"};
            // AppsServer lists the PNGs sorted by file name and turns underscores into spaces, so
            // these names and centre colours follow the files in the icons folder.
            int[] colours = {0xFF0277BD, 0xFFF57C00};
            for (int i = 0; i < 2; i++) {
                assertEquals(names[i], ((TextView) grid.getChildAt(i).findViewById(R.id.txtname)).getText().toString());
                Bitmap icon = ((BitmapDrawable) ((ImageView) grid.getChildAt(i).findViewById(R.id.imglogo)).getDrawable()).getBitmap();
                // Reading the centre pixel of the ImageView's bitmap shows the icon was fetched
                // from the server and decoded, not just named.
                assertEquals(colours[i], icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));
            }
        } finally {
            // Stopped in finally with no delay, so a failed assertion doesn't leave the server
            // running for later tests.
            server.stop(0);
        }
    }
}
