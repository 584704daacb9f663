/*
 * Starts the launcher activity headless and lets its queued work run. It then lays out the window
 * at a fixed 480 by 800 and dumps both its visible texts and a picture of it. The settle loop must
 * come before measuring, so that work posted to the main looper has run before the screen is read.
 */
package smart.appdevloper.birthday.photo.video.maker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.time.Duration;

import smart.appdevloper.birthday.photo.video.maker.Birthday_splash.AppConfig;
import smart.appdevloper.birthday.photo.video.maker.Birthday_splash.Birthday_MainActivity;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The README's start, not one of the tests: launches the launcher activity under Robolectric,
 * prints the texts its screen shows and saves it as target/main-screen.png. The system property
 * apps.url points AppConfig.firstPageUrl at a server of this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Without the property, the URL already in AppConfig is kept.
        if (System.getProperty("apps.url") != null) {
            AppConfig.firstPageUrl = System.getProperty("apps.url");
        }
        Birthday_MainActivity activity = Robolectric.buildActivity(Birthday_MainActivity.class).setup().get();
        // 30 rounds of 100 ms real sleep, each followed by 100 ms of looper time. This gives
        // background threads about three seconds to post their results, which each idle then runs
        // on the main thread.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View screen = activity.getWindow().getDecorView();
        // The decor view is measured exactly at 480 by 800, so the layout doesn't depend on the
        // emulated display and matches the bitmap drawn below.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        System.out.println("Screen " + activity.getTitle() + ":");
        printTexts(screen);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream("target/main-screen.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Saved target/main-screen.png");
    }

    /**
     * Walks the view tree depth-first and prints texts in child order. isShown leaves out hidden
     * views and views under hidden parents.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
