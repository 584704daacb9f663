/*
 * Drives the album screen over real files in FileUtils.videoFolder. It checks that only video
 * files are listed, newest first, that tapping a thumbnail opens the player, and that a row's file
 * is deleted after the dialog is confirmed. The other screen tests import idle statically.
 */
package smart.appdevloper.birthday.photo.video.maker.Birthday_ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import smart.appdevloper.birthday.photo.video.maker.Birthday_splash.Birthday_MainActivity;
import smart.appdevloper.birthday.photo.video.maker.R;
import smart.appdevloper.birthday.photo.video.maker.util.FileUtils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {

    /**
     * Ten rounds of 30 ms real sleep and 100 ms of looper time, about 0.3 s in all, so background
     * loads finish and post back before the assertions.
     */
    static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Creates an empty file. Only its name and modification time matter, since the listing filters
     * on the extension and orders by lastModified.
     */
    private static File video(String name, long modified) throws Exception {
        File file = new File(FileUtils.videoFolder, name);
        FileUtils.videoFolder.mkdirs();
        file.createNewFile();
        file.setLastModified(modified);
        return file;
    }

    /**
     * Fires the delete menu item of the top row, then confirms each shown AlertDialog with its
     * positive button.
     */
    private static void deleteFirstRow(RecyclerView list) throws InterruptedException {
        ((Toolbar) list.getChildAt(0).findViewById(R.id.list_item_video_toolbar)).getMenu().performIdentifierAction(R.id.action_delete, 0);
        idle();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog) {
                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
        }
        idle();
    }

    @Test
    public void listsTheVideosNewestFirstPlaysAndDeletesThem() throws Exception {
        File older = video("older.mp4", 1000000000000L);
        File newer = video("newer.mp4", 1100000000000L);
        // The newest file of all, but its .txt name must keep it out of the list, so two items are
        // expected, not three.
        video("notes.txt", 1200000000000L);
        Birthday_AlbumActivity activity = Robolectric.buildActivity(Birthday_AlbumActivity.class).setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.rv_my_album);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("newer.mp4", ((TextView) list.getChildAt(0).findViewById(R.id.list_item_video_title)).getText().toString());
        assertEquals("older.mp4", ((TextView) list.getChildAt(1).findViewById(R.id.list_item_video_title)).getText().toString());
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.hscrollContainer)).getChildCount());

        // Row 1 is older.mp4, given the newest-first order checked above.
        list.getChildAt(1).findViewById(R.id.list_item_video_thumb).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals("older.mp4", play.getStringExtra("title"));
        Birthday_AlbumPlayActivity player = Robolectric.buildActivity(Birthday_AlbumPlayActivity.class, play).setup().get();
        assertEquals("older.mp4", player.getTitle().toString());
        VideoView videoView = player.findViewById(R.id.videoView);
        assertEquals(older.getAbsolutePath(), shadowOf(videoView).getVideoPath());
        assertTrue(videoView.isPlaying());

        // The top row is newer.mp4, so its file must go and older.mp4 must become the only row.
        deleteFirstRow(list);
        assertFalse(newer.exists());
        assertTrue(older.exists());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("older.mp4", ((TextView) list.getChildAt(0).findViewById(R.id.list_item_video_title)).getText().toString());

        // Back from the album starts the main activity, not just a finish.
        activity.onBackPressed();
        assertEquals(Birthday_MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteRemovesTheVideoTheDialogNamesWhenTheFolderChanged() throws Exception {
        File shown = video("shown.mp4", 1000000000000L);
        Birthday_AlbumActivity activity = Robolectric.buildActivity(Birthday_AlbumActivity.class).setup().get();
        idle();
        // Added after the list was loaded, and newer, so a rescan would put it first. Deleting the
        // top row must still remove shown.mp4, the file that row showed.
        File added = video("added.mp4", 1100000000000L);
        deleteFirstRow((RecyclerView) activity.findViewById(R.id.rv_my_album));
        assertFalse(shown.exists());
        assertTrue(added.exists());
    }
}
