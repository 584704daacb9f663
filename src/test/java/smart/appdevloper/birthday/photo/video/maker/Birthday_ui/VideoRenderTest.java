/*
 * Runs the whole making of a video and checks the result. Pictures are selected and a frame is
 * picked on the maker, Create opens the progress screen, and the started services render the mp4.
 * The file is then decoded with JCodec to check its frame count, size and colours. The progress
 * listener is replaced by one that records each call and forwards it to the progress activity, so
 * the calls can be checked while the screen still updates. The share buttons and the new file's
 * place in the album are checked last.
 */
package smart.appdevloper.birthday.photo.video.maker.Birthday_ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.scale.ColorUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import smart.appdevloper.birthday.photo.video.maker.Birthday_Application;
import smart.appdevloper.birthday.photo.video.maker.Birthday_service.Birthday_VideoService;
import smart.appdevloper.birthday.photo.video.maker.R;
import smart.appdevloper.birthday.photo.video.maker.video.ProgressListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static smart.appdevloper.birthday.photo.video.maker.Birthday_ui.AlbumActivityTest.idle;
import static smart.appdevloper.birthday.photo.video.maker.Birthday_ui.VideoMakerActivityTest.COLOURS;
import static smart.appdevloper.birthday.photo.video.maker.Birthday_ui.VideoMakerActivityTest.runStartedServices;
import static smart.appdevloper.birthday.photo.video.maker.Birthday_ui.VideoMakerActivityTest.selectPictures;

@RunWith(RobolectricTestRunner.class)
public class VideoRenderTest {

    /**
     * Takes each byte of the RGB plane plus 128 as a channel value from 0 to 255. Pixel (x, y)
     * starts at (y*width + x)*3, with channels in R, G, B order, so channel c is compared with
     * bits 16-8c of expected. The tolerance is 47 per channel for lossy encoding.
     */
    private static void assertRgb(int expected, Picture rgb, int x, int y) {
        byte[] data = rgb.getPlaneData(0);
        int at = (y * rgb.getWidth() + x) * 3;
        for (int channel = 0; channel < 3; channel++) {
            int actual = data[at + channel] + 128;
            assertTrue(x + "," + y + ": " + actual, Math.abs((expected >> (16 - 8 * channel) & 255) - actual) < 48);
        }
    }

    @Test
    public void rendersTheFramesIntoAnMp4ThenPlaysAndSharesIt() throws Exception {
        selectPictures(3);
        Birthday_VideoMakerActivity maker = Robolectric.buildActivity(Birthday_VideoMakerActivity.class).setup().get();
        runStartedServices();
        ((RecyclerView) maker.findViewById(R.id.rvFrames)).getChildAt(1).findViewById(R.id.clickableView).performClick();
        maker.findViewById(R.id.btnCreate).performClick();
        // Built from the intent Create started, so the progress screen gets the same extras.
        final Birthday_ProgressActivity progress = Robolectric.buildActivity(Birthday_ProgressActivity.class, shadowOf(maker).getNextStartedActivity()).setup().get();
        final List<Float> downloads = new ArrayList<>(), processes = new ArrayList<>();
        final List<String> ready = new ArrayList<>();
        // Set after the progress screen exists and before the services run, so every callback of
        // the render reaches both the lists and the screen.
        Birthday_Application.getInstance().setProgressListener(new ProgressListener() {
            public void onDownloadProgress(float value) {
                downloads.add(value);
                progress.onDownloadProgress(value);
            }

            public void onProcessProgress(float value) {
                processes.add(value);
                progress.onProcessProgress(value);
            }

            public void onVideoReady(String path) {
                ready.add(path);
                progress.onVideoReady(path);
            }
        });
        runStartedServices();
        // Only the last value of each stage is checked; it must reach exactly 100.
        assertEquals(100f, downloads.get(downloads.size() - 1), 0);
        assertEquals(100f, processes.get(processes.size() - 1), 0);
        File video = new File(ready.get(0));
        // The video lands in a folder named after the app_name string.
        assertEquals(Birthday_Application.getInstance().getString(R.string.app_name), video.getParentFile().getName());
        assertEquals(View.VISIBLE, progress.findViewById(R.id.ll_share).getVisibility());
        assertEquals(1, ((ViewGroup) progress.findViewById(R.id.native_ad_container)).getChildCount());
        assertEquals(video.getPath(), shadowOf((VideoView) progress.findViewById(R.id.videoView)).getVideoPath());

        // Decodes every frame and converts it from its native colour space to RGB, so all pixels
        // can be read with the same layout.
        FrameGrab grab = FrameGrab.createFrameGrab(NIOUtils.readableChannel(video));
        List<Picture> frames = new ArrayList<>();
        for (Picture frame; (frame = grab.getNativeFrame()) != null; ) {
            Picture rgb = Picture.create(frame.getWidth(), frame.getHeight(), ColorSpace.RGB);
            ColorUtil.getTransform(frame.getColor(), ColorSpace.RGB).transform(frame, rgb);
            frames.add(rgb);
        }
        // 65 frames, as on the maker for three pictures.
        assertEquals(65, frames.size());
        assertEquals(Birthday_Application.VIDEO_WIDTH, grab.getMediaInfo().getDim().getWidth());
        assertEquals(Birthday_Application.VIDEO_HEIGHT, grab.getMediaInfo().getDim().getHeight());
        // Frames 0, 25 and 50 are the three pictures, each sampled at 256,144.
        for (int i = 0; i < 3; i++) {
            assertRgb(COLOURS[i], frames.get(25 * i), 256, 144);
            // The chosen frame, a red border, lies over each.
            assertRgb(0xE62222, frames.get(25 * i), 8, 8);
        }

        progress.findViewById(R.id.ivFB).performClick();
        // With no Facebook package installed, the button only shows a toast.
        assertEquals("Install Facebook first", ShadowToast.getTextOfLatestToast());
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // A package named com.whatsapp in the shadow package manager is enough for the WhatsApp
        // button to send the share intent.
        shadowOf(progress.getPackageManager()).installPackage(whatsapp);
        progress.findViewById(R.id.ivWhatsapp).performClick();
        Intent share = shadowOf(progress).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content URI of the app's provider: the videos path, then the folder name and file
        // name. Decoding removes any percent-escaping in those names before the comparison.
        assertEquals("content://smart.appdevloper.birthday.photo.video.maker.provider/videos/" + video.getParentFile().getName() + "/" + video.getName(), Uri.decode(stream.toString()));

        // The new video is the newest file, so it is expected as the album's top row.
        Birthday_AlbumActivity album = Robolectric.buildActivity(Birthday_AlbumActivity.class).setup().get();
        idle();
        RecyclerView videos = album.findViewById(R.id.rv_my_album);
        assertEquals(video.getName(), ((TextView) videos.getChildAt(0).findViewById(R.id.list_item_video_title)).getText().toString());
    }

    @Test
    public void withNoFramesTheServiceSaysSo() throws Exception {
        // Started with nothing selected, the service must show a toast instead of making a video.
        Birthday_Application.getInstance().startService(new Intent(Birthday_Application.getInstance(), Birthday_VideoService.class));
        runStartedServices();
        assertEquals("No frames to make a video of", ShadowToast.getTextOfLatestToast());
    }
}
