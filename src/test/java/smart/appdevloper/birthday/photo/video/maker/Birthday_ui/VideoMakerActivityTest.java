/*
 * Checks the video maker screen, whose frames come from IntentServices the app starts. Each test
 * selects pictures on the shared Birthday_Application, builds the activity, then runs the started
 * services by hand with runStartedServices. Theme picks, frame picks and drag-reordering must each
 * leave application.videoImages as frame files that match the pictures. The render test reuses
 * COLOURS, selectPictures, runStartedServices and assertColour.
 */
package smart.appdevloper.birthday.photo.video.maker.Birthday_ui;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;

import smart.appdevloper.birthday.photo.video.maker.Birthday_Application;
import smart.appdevloper.birthday.photo.video.maker.R;
import smart.appdevloper.birthday.photo.video.maker.data.ImageData;
import smart.appdevloper.birthday.photo.video.maker.util.FileUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static smart.appdevloper.birthday.photo.video.maker.Birthday_ui.AlbumActivityTest.idle;
import static smart.appdevloper.birthday.photo.video.maker.Birthday_ui.SelectionActivityTest.picture;

@RunWith(RobolectricTestRunner.class)
public class VideoMakerActivityTest {
    /**
     * Opaque red, green, blue and yellow; picture i is filled with COLOURS[i], so at most four
     * pictures can be selected.
     */
    static final int[] COLOURS = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFF00};
    private Birthday_Application application;

    /**
     * Runs the services the app has started, one after the other, as the host would.
     */
    static void runStartedServices() throws Exception {
        Intent intent;
        // Takes the queued start intents one at a time, so a service started by another service
        // runs in a later round of this loop.
        while ((intent = shadowOf(Birthday_Application.getInstance()).getNextStartedService()) != null) {
            Class<? extends IntentService> service = Class.forName(intent.getComponent().getClassName()).asSubclass(IntentService.class);
            // startCommand hands the intent to the IntentService's worker thread. The loop then
            // waits up to 600 times 50 ms, i.e. 30 s, for the service to stop itself, and then
            // idles so posted results reach the screen.
            IntentService started = Robolectric.buildIntentService(service, intent).create().startCommand(0, 1).get();
            for (int i = 0; i < 600 && !shadowOf(started).isStoppedBySelf(); i++) {
                Thread.sleep(50);
            }
            idle();
        }
    }

    static void selectPictures(int count) throws Exception {
        for (int i = 0; i < count; i++) {
            // Each picture is written as a file, then added to the selection with only imagePath
            // set.
            picture("Pictures", i + ".jpg", COLOURS[i], 160, 120);
            ImageData image = new ImageData();
            image.imagePath = new File(Environment.getExternalStorageDirectory(), "Pictures/" + i + ".jpg").getAbsolutePath();
            Birthday_Application.getInstance().addSelectedImage(image);
        }
    }

    /**
     * Compares the blue, green and red bytes (shifts 0, 8 and 16) with a tolerance of 39 each,
     * allowing for JPEG loss; alpha is ignored. For example, expected 0xFFFF0000 passes for
     * 0xFFF00A05.
     */
    static void assertColour(int expected, Bitmap bitmap, int x, int y) {
        int actual = bitmap.getPixel(x, y);
        for (int shift = 0; shift < 24; shift += 8) {
            assertTrue(Integer.toHexString(actual), Math.abs((expected >> shift & 255) - (actual >> shift & 255)) < 40);
        }
    }

    private Birthday_VideoMakerActivity start(int pictures) throws Exception {
        application = Birthday_Application.getInstance();
        selectPictures(pictures);
        Birthday_VideoMakerActivity activity = Robolectric.buildActivity(Birthday_VideoMakerActivity.class).setup().get();
        runStartedServices();
        return activity;
    }

    @Test
    public void aThemePickMakesTheFramesOfTheNewTheme() throws Exception {
        Birthday_VideoMakerActivity activity = start(3);
        // Three pictures give 65 frames; four give 90 in the swap test, i.e. 25 more per added
        // picture.
        assertEquals(65, application.videoImages.size());
        assertNotNull(((ImageView) activity.findViewById(R.id.ivPreview)).getDrawable());
        File fade = new File(FileUtils.themeFolder, "FADE");
        assertEquals(23, fade.list().length);

        ((RecyclerView) activity.findViewById(R.id.rvThemes)).getChildAt(1).findViewById(R.id.clickableView).performClick();
        runStartedServices();
        assertEquals(65, application.videoImages.size());
        for (String frame : application.videoImages) {
            // After the second theme is picked, every frame path lies under SLIDE, and the FADE
            // folder is checked to be gone below.
            assertTrue(frame, frame.startsWith(new File(FileUtils.themeFolder, "SLIDE").getPath()));
        }
        // Halfway through the slide from the first picture to the second: the first on the left, the second on the right.
        Bitmap slide = BitmapFactory.decodeFile(application.videoImages.get(20));
        assertColour(COLOURS[0], slide, 40, 144);
        assertColour(COLOURS[1], slide, 480, 144);
        assertFalse(fade.exists());
    }

    @Test
    public void aFramePickWritesItAtTheVideoSize() throws Exception {
        Birthday_VideoMakerActivity activity = start(3);
        ((RecyclerView) activity.findViewById(R.id.rvFrames)).getChildAt(1).findViewById(R.id.clickableView).performClick();
        // Item 1 of the frame list is R.drawable.f_1, and the pick also writes that frame to
        // FileUtils.frameFile at the video's size.
        assertEquals(R.drawable.f_1, activity.getFrame());
        Bitmap frame = BitmapFactory.decodeFile(FileUtils.frameFile);
        assertEquals(Birthday_Application.VIDEO_WIDTH, frame.getWidth());
        assertEquals(Birthday_Application.VIDEO_HEIGHT, frame.getHeight());
    }

    @Test
    public void aSwapReordersAndRemakesFromThere() throws Exception {
        Birthday_VideoMakerActivity activity = start(4);
        // Gives the first frame file a known mtime. If it is unchanged after the swap, the remake
        // did not rewrite the frames before the moved pictures.
        File first = new File(application.videoImages.get(0));
        first.setLastModified(1000000000000L);
        RecyclerView list = activity.findViewById(R.id.rvSelected);
        // ItemTouchHelper keeps its callback in the private mCallback field. It is reached through
        // the helper, which attaching adds as the list's item decoration, here assumed to be the
        // first.
        Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
        field.setAccessible(true);
        ItemTouchHelper.Callback drag = (ItemTouchHelper.Callback) field.get(list.getItemDecorationAt(0));
        // onMove followed by clearView act as dragging the third picture onto the fourth and
        // letting go.
        drag.onMove(list, list.findViewHolderForAdapterPosition(2), list.findViewHolderForAdapterPosition(3));
        drag.clearView(list, list.findViewHolderForAdapterPosition(3));
        runStartedServices();
        assertTrue(application.getSelectedImages().get(2).imagePath.endsWith("3.jpg"));
        assertEquals(1000000000000L, first.lastModified());
        // With four pictures there are 90 frames, and frame 50 (25 times 2) shows the picture now
        // third, 3.jpg, in yellow.
        assertEquals(90, application.videoImages.size());
        assertColour(COLOURS[3], BitmapFactory.decodeFile(application.videoImages.get(50)), 256, 144);

        // Removing row 3, now 2.jpg, leaves 3.jpg third, so the removal follows the new order.
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.ivRemove).performClick();
        assertEquals(3, application.getSelectedImages().size());
        assertTrue(application.getSelectedImages().get(2).imagePath.endsWith("3.jpg"));
    }
}
