/*
 * Waits until the image service is no longer running, then encodes a snapshot of videoImages into
 * an MP4 with jcodec at FPS frames a second. Progress calls go to the application's listener from
 * the worker thread: onDownloadProgress(100) once the frames are ready, then onProcessProgress for
 * every encoded frame. The finished path goes to onVideoReady, and any failure becomes a toast;
 * both are posted to the main thread through mainHandler.
 */
package smart.appdevloper.birthday.photo.video.maker.Birthday_service;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Toast;

import org.jcodec.api.android.AndroidSequenceEncoder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import smart.appdevloper.birthday.photo.video.maker.Birthday_Application;
import smart.appdevloper.birthday.photo.video.maker.exception.VideoMakerException;
import smart.appdevloper.birthday.photo.video.maker.util.FileUtils;
import smart.appdevloper.birthday.photo.video.maker.video.ProgressListener;

/**
 * Waits for the image service, then encodes application.videoImages, with the chosen frame drawn
 * over each, into an MP4 in FileUtils.videoFolder.
 */
public class Birthday_VideoService extends IntentService {
    public static final int FPS = 10;
    /**
     * Bound to the main looper so that onVideoReady and the Toast run on the UI thread, not on the
     * worker thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Birthday_VideoService() {
        super("Birthday_VideoService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final Birthday_Application application = Birthday_Application.getInstance();
        // Polls every 200 ms so that the snapshot taken below holds a finished run; any frames
        // appended after the wait ends are not in this video.
        while (Birthday_Application.isServiceRunning(this, Birthday_ImageService.class)) {
            SystemClock.sleep(200);
        }
        ProgressListener listener = application.getProgressListener();
        if (listener != null) {
            // Reports that frame making is done, whether or not any frames were made.
            listener.onDownloadProgress(100);
        }
        try {
            final String path = makeVideo(application);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ProgressListener listener = application.getProgressListener();
                    if (listener != null) {
                        listener.onVideoReady(path);
                    }
                }
            });
        } catch (final VideoMakerException e) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(application, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    private String makeVideo(Birthday_Application application) throws VideoMakerException {
        ArrayList<String> frames;
        synchronized (application.videoImages) {
            // Copied under the lock; a later trim or re-render does not change this video's
            // frames.
            frames = new ArrayList<>(application.videoImages);
        }
        // An empty selection ends here, and the message is shown as a toast.
        if (frames.isEmpty()) {
            throw new VideoMakerException("No frames to make a video of");
        }
        FileUtils.videoFolder.mkdirs();
        // Named by the current millisecond, so one video does not overwrite another.
        File video = new File(FileUtils.videoFolder, "Birthday_" + System.currentTimeMillis() + ".mp4");
        // Decoded once and drawn at 0,0 without scaling, so it must already be at the video size
        // to line up.
        Bitmap overlay = new File(FileUtils.frameFile).exists() ? BitmapFactory.decodeFile(FileUtils.frameFile) : null;
        try {
            AndroidSequenceEncoder encoder = AndroidSequenceEncoder.createSequenceEncoder(video, FPS);
            // A single bitmap is encoded on every iteration but redrawn only when the path
            // changes.
            Bitmap frame = Bitmap.createBitmap(Birthday_Application.VIDEO_WIDTH, Birthday_Application.VIDEO_HEIGHT, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(frame);
            String shown = null;
            for (int i = 0; i < frames.size(); i++) {
                // A still stands several times in a row: it is drawn once.
                if (!frames.get(i).equals(shown)) {
                    // This compares paths, not pixels: the 15 copies of a still's path cost 1
                    // decode and 15 encodes of the same bitmap.
                    shown = frames.get(i);
                    // The stored frames are opaque JPEGs at the video size, so each one fully
                    // covers the previous frame and its overlay.
                    canvas.drawBitmap(BitmapFactory.decodeFile(shown), 0, 0, null);
                    if (overlay != null) {
                        canvas.drawBitmap(overlay, 0, 0, null);
                    }
                }
                // Each list entry becomes one video frame, so one image lasts 25 frames, or 2.5 s.
                encoder.encodeImage(frame);
                ProgressListener listener = application.getProgressListener();
                if (listener != null) {
                    listener.onProcessProgress(100f * (i + 1) / frames.size());
                }
            }
            // Completes the MP4 file; without this call the output would be unfinished.
            encoder.finish();
        } catch (IOException | RuntimeException e) {
            // Deletes the partial file and rewraps the error so that onHandleIntent shows it as a
            // toast.
            video.delete();
            throw new VideoMakerException("The video could not be made: " + e.getMessage());
        }
        return video.getAbsolutePath();
    }
}
