/*
 * Renders the frames for the theme named by the "selected_theme" extra, on the IntentService
 * worker thread, handling one intent at a time. Under the list's lock it cuts videoImages back to
 * the first image that must be redone. From there, for each image, it writes one still JPEG and
 * the transition JPEGs into that theme's cache folder, then appends the image's batch to the list.
 * Progress goes to the application's listener after each image. The video service waits for this
 * service to stop before it encodes.
 */
package smart.appdevloper.birthday.photo.video.maker.Birthday_service;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import smart.appdevloper.birthday.photo.video.maker.Birthday_Application;
import smart.appdevloper.birthday.photo.video.maker.data.ImageData;
import smart.appdevloper.birthday.photo.video.maker.theme.Themes;
import smart.appdevloper.birthday.photo.video.maker.util.BitmapScaler;
import smart.appdevloper.birthday.photo.video.maker.util.FileUtils;
import smart.appdevloper.birthday.photo.video.maker.video.ProgressListener;

/**
 * Makes the frames of the selected theme into application.videoImages: each image held for
 * STILL_FRAMES, then TRANSITION_FRAMES of the theme's transition to the next image. Images
 * before application.minPos keep the frames they have.
 */
public class Birthday_ImageService extends IntentService {
    public static final int STILL_FRAMES = 15;
    public static final int TRANSITION_FRAMES = 10;

    public Birthday_ImageService() {
        super("Birthday_ImageService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Birthday_Application application = Birthday_Application.getInstance();
        // A name that matches no constant, or a missing extra, makes valueOf throw.
        Themes theme = Themes.valueOf(intent.getStringExtra("selected_theme"));
        File themeDir = new File(FileUtils.themeFolder, theme.toString());
        themeDir.mkdirs();
        // Takes a copy so that the screen can reorder or add images during a run without changing
        // this run's list.
        ArrayList<ImageData> images = new ArrayList<>(application.getSelectedImages());
        // 25 frames per image, which is 2.5 s at the video service's 10 fps.
        int framesPerImage = STILL_FRAMES + TRANSITION_FRAMES;
        int start;
        synchronized (application.videoImages) {
            // The last image has no transition yet, so it is always made again.
            start = Math.max(0, Math.min(application.minPos, Math.min(application.videoImages.size() / framesPerImage, images.size() - 1)));
            // Clearing the subList removes those entries from videoImages itself, so the preview
            // and the video service stop seeing stale frames.
            application.videoImages.subList(start * framesPerImage, application.videoImages.size()).clear();
            // Reset while the lock is still held, so that a reorder made after this point marks
            // its own position for the next run.
            application.minPos = Integer.MAX_VALUE;
        }
        try {
            // current is null only when the selection is empty, and in that case the loop body is
            // never reached.
            Bitmap current = start < images.size() ? load(images.get(start)) : null;
            // One bitmap is reused for every transition; this works because each drawing is saved
            // to disk before the next one overwrites it.
            Bitmap frame = Bitmap.createBitmap(Birthday_Application.VIDEO_WIDTH, Birthday_Application.VIDEO_HEIGHT, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(frame);
            for (int i = start; i < images.size(); i++) {
                // The still is written once and its path repeated STILL_FRAMES times, which lets
                // the video service draw it only once. Names go by index, so a later run
                // overwrites the same files.
                ArrayList<String> frames = new ArrayList<>(Collections.nCopies(STILL_FRAMES, save(current, new File(themeDir, "img_" + i + ".jpg"))));
                // The last image has no next image and gets only its 15 still frames.
                if (i + 1 < images.size()) {
                    Bitmap next = load(images.get(i + 1));
                    for (int k = 1; k <= TRANSITION_FRAMES; k++) {
                        canvas.drawColor(Color.BLACK);
                        // k / 11 runs from 1/11 to 10/11 and never reaches 0 or 1, so no
                        // transition frame repeats either still.
                        theme.drawTransition(canvas, current, next, k / (float) (TRANSITION_FRAMES + 1));
                        frames.add(save(frame, new File(themeDir, "tr_" + i + "_" + k + ".jpg")));
                    }
                    // The decoded next image becomes the following iteration's still, so each
                    // image is loaded only once.
                    current = next;
                }
                synchronized (application.videoImages) {
                    // A theme picked meanwhile has cleared the frames and started its own run.
                    if (theme != application.selectedTheme) {
                        return;
                    }
                    // A whole image's batch is added under one lock, so readers never see half of
                    // an image's frames.
                    application.videoImages.addAll(frames);
                }
                ProgressListener listener = application.getProgressListener();
                if (listener != null) {
                    // Example: 4 images from start 0 report 25, 50, 75 and 100; a run that starts
                    // later begins above zero.
                    listener.onDownloadProgress(100f * (i + 1) / images.size());
                }
            }
        } catch (IOException e) {
            // An IOException ends the run, and the frames already appended stay in the list.
            e.printStackTrace();
        }
    }

    /**
     * Fits the photo into the video size and draws it on black, because the scaler leaves
     * transparent bars around it.
     */
    private static Bitmap load(ImageData image) {
        Bitmap bitmap = Bitmap.createBitmap(Birthday_Application.VIDEO_WIDTH, Birthday_Application.VIDEO_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        canvas.drawBitmap(BitmapScaler.scale(BitmapFactory.decodeFile(image.imagePath), Birthday_Application.VIDEO_WIDTH, Birthday_Application.VIDEO_HEIGHT), 0, 0, null);
        return bitmap;
    }

    /**
     * Writes a JPEG at quality 90, closes the stream even if compress throws, and returns the
     * absolute path that goes into videoImages.
     */
    private static String save(Bitmap bitmap, File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }
}
