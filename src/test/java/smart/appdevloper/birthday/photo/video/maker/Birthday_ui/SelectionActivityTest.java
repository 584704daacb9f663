/*
 * Takes the photo picker through its main path over pictures written to external storage. Albums
 * are the picture folders, and tapping one fills the image grid. Taps add to a selection kept on
 * Birthday_Application, and the tray's remove button takes a pick back. Done opens the video maker
 * only once three images are picked. The picture helper is reused by the video maker tests.
 */
package smart.appdevloper.birthday.photo.video.maker.Birthday_ui;

import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import smart.appdevloper.birthday.photo.video.maker.Birthday_Application;
import smart.appdevloper.birthday.photo.video.maker.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static smart.appdevloper.birthday.photo.video.maker.Birthday_ui.AlbumActivityTest.idle;

@RunWith(RobolectricTestRunner.class)
public class SelectionActivityTest {

    /**
     * Writes a one-colour picture of the given size into a folder of external storage.
     */
    static void picture(String folder, String name, int colour, int width, int height) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        FileOutputStream out = new FileOutputStream(new File(dir, name));
        // The format follows the extension, so .png names get PNG data and every other name,
        // notes.txt included, gets JPEG data.
        bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    /**
     * getChildAt counts laid-out children, so positions match adapter positions only while the
     * list is unscrolled and fits on screen.
     */
    private static View row(Birthday_SelectionActivity activity, int list, int position, int view) {
        return ((RecyclerView) activity.findViewById(list)).getChildAt(position).findViewById(view);
    }

    private static String text(Birthday_SelectionActivity activity, int list, int position, int view) {
        return ((TextView) row(activity, list, position, view)).getText().toString();
    }

    @Test
    public void picksPhotosFromTheAlbumsIntoTheTray() throws Exception {
        picture("Pictures/Party", "cake.jpg", 0xFFFF0000, 64, 64);
        picture("Pictures/Party", "candles.png", 0xFF00FF00, 64, 64);
        picture("DCIM/Camera", "friends.jpeg", 0xFF0000FF, 64, 64);
        // Valid image data under a .txt name and an empty .jpg. The first must not be counted, and
        // the second must be refused when tapped.
        picture("DCIM/Camera", "notes.txt", 0xFF0000FF, 64, 64);
        new File(Environment.getExternalStorageDirectory(), "Download").mkdirs();
        new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "Download/broken.jpg")).close();
        Birthday_SelectionActivity activity = Robolectric.buildActivity(Birthday_SelectionActivity.class).setup().get();
        idle();
        // Three albums, Camera, Download and Party, in name order; Download holds only the empty
        // broken.jpg.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rvAlbum)).getAdapter().getItemCount());
        assertEquals("Camera", text(activity, R.id.rvAlbum, 0, R.id.textView1));
        assertEquals("Party", text(activity, R.id.rvAlbum, 2, R.id.textView1));
        // One image at first, which fits Camera's friends.jpeg with notes.txt left out.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rvImageByAlbum)).getAdapter().getItemCount());

        // Row 1 is Download. Its only image, the zero-byte broken.jpg, can't be decoded, so the
        // tap shows the error toast and selects nothing.
        row(activity, R.id.rvAlbum, 1, R.id.clickableView).performClick();
        idle();
        row(activity, R.id.rvImageByAlbum, 0, R.id.clickableView).performClick();
        assertEquals("Birthday_Image currpted or not support.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Birthday_Application.getInstance().getSelectedImages().size());

        row(activity, R.id.rvAlbum, 2, R.id.clickableView).performClick();
        idle();
        // Party's box is checked, marking it as the album now shown in the grid.
        assertTrue(((CheckBox) row(activity, R.id.rvAlbum, 2, R.id.cbSelect)).isChecked());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rvImageByAlbum)).getAdapter().getItemCount());
        // The same image is tapped twice and picked twice; its label shows the count as two
        // digits, "02".
        row(activity, R.id.rvImageByAlbum, 0, R.id.clickableView).performClick();
        row(activity, R.id.rvImageByAlbum, 0, R.id.clickableView).performClick();
        idle();
        assertEquals("02", text(activity, R.id.rvImageByAlbum, 0, R.id.textView1));
        assertEquals("2 selected", ((TextView) activity.findViewById(R.id.tvImageCount)).getText().toString());

        // Two picks are below the minimum of three, so Done only shows a toast and starts nothing.
        activity.findViewById(R.id.btnDone).performClick();
        assertEquals("Select at least 3 images", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Removing the tray's second entry takes back one of that image's two picks, so its label
        // drops to "01".
        row(activity, R.id.rvSelectedImage, 1, R.id.ivRemove).performClick();
        idle();
        assertEquals("01", text(activity, R.id.rvImageByAlbum, 0, R.id.textView1));
        assertEquals(1, Birthday_Application.getInstance().getSelectedImages().size());

        // Picking the second image and the first again brings the total to three, so Done now
        // starts the video maker.
        row(activity, R.id.rvImageByAlbum, 1, R.id.clickableView).performClick();
        row(activity, R.id.rvImageByAlbum, 0, R.id.clickableView).performClick();
        activity.findViewById(R.id.btnDone).performClick();
        assertEquals(Birthday_VideoMakerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withNoPhotosTheScreenSaysSo() {
        // No pictures are written in this test, so the empty-state text must be visible.
        Birthday_SelectionActivity activity = Robolectric.buildActivity(Birthday_SelectionActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvEmpty).getVisibility());
    }
}
