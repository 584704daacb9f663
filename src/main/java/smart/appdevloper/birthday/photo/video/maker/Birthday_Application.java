/*
 * Keeps the state that every screen and service of the photo-to-video flow shares: the albums
 * scanned from storage, the ordered selection, the chosen theme, the list of frame paths, and the
 * listener that both services report progress to. The image service fills videoImages, the preview
 * reads it, and the video service copies it. onCreate stores the single instance, so getInstance
 * returns null until then, and it sets the FileUtils folders the services write to. Selection
 * changes go through addSelectedImage and removeSelectedImage so that each ImageData's imageCount
 * keeps pace with the list.
 */
package smart.appdevloper.birthday.photo.video.maker;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

import smart.appdevloper.birthday.photo.video.maker.data.ImageData;
import smart.appdevloper.birthday.photo.video.maker.theme.Themes;
import smart.appdevloper.birthday.photo.video.maker.util.FileUtils;
import smart.appdevloper.birthday.photo.video.maker.video.ProgressListener;

/**
 * Holds the albums, the selection, the theme and the video's frames for every screen and service.
 */
public class Birthday_Application extends Application {
    /**
     * Every loaded image, transition frame, overlay and encoded video frame has this size.
     */
    public static final int VIDEO_WIDTH = 512;
    public static final int VIDEO_HEIGHT = 288;
    /**
     * The preview views take their height as width * frameWidth / frameHeight: a 16:9 video.
     */
    public static int frameWidth = 360;
    public static int frameHeight = 640;
    public static boolean isImageRemoved = false;
    private static Birthday_Application instance;

    /**
     * The first selected image whose frames are out of date; the image service starts there.
     */
    public int minPos = Integer.MAX_VALUE;
    /**
     * Defaults to the first constant, FADE; the image service stops adding frames as soon as this
     * differs from the theme it was started for.
     */
    public Themes selectedTheme = Themes.values()[0];
    /**
     * The paths of the video's frames, in order; lock it while reading or changing it.
     */
    public final ArrayList<String> videoImages = new ArrayList<>();
    private final HashMap<String, ArrayList<ImageData>> allAlbum = new HashMap<>();
    private final ArrayList<ImageData> selectedImages = new ArrayList<>();
    private String selectedFolderId;
    /**
     * Starts as the default theme's name but is a separate field from selectedTheme; only
     * setCurrentTheme changes it, and nothing here keeps the two in step.
     */
    private String currentTheme = selectedTheme.toString();
    private ProgressListener progressListener;

    public static Birthday_Application getInstance() {
        return instance;
    }

    /**
     * Compares class names against ActivityManager.getRunningServices; the video service polls
     * this to wait until the image service has stopped.
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything can call getInstance from a screen or service; the FileUtils paths
        // are null until the next line runs.
        instance = this;
        FileUtils.setFolders(this);
    }

    /**
     * Album key (the folder's path) to its images.
     */
    public HashMap<String, ArrayList<ImageData>> getAllAlbum() {
        return allAlbum;
    }

    /**
     * Returns null for a key that no album was created for.
     */
    public ArrayList<ImageData> getImageByAlbum(String key) {
        return allAlbum.get(key);
    }

    public String getSelectedFolderId() {
        return selectedFolderId;
    }

    public void setSelectedFolderId(String selectedFolderId) {
        this.selectedFolderId = selectedFolderId;
    }

    /**
     * Duplicates are allowed: adding the same image twice keeps two entries and raises its count
     * to 2.
     */
    public void addSelectedImage(ImageData image) {
        selectedImages.add(image);
        image.imageCount++;
    }

    public ArrayList<ImageData> getSelectedImages() {
        return selectedImages;
    }

    public void removeSelectedImage(int position) {
        // A position past the end is ignored, while a negative one makes ArrayList.remove throw.
        if (position < selectedImages.size()) {
            selectedImages.remove(position).imageCount--;
        }
    }

    public String getCurrentTheme() {
        return currentTheme;
    }

    public void setCurrentTheme(String currentTheme) {
        this.currentTheme = currentTheme;
    }

    public ProgressListener getProgressListener() {
        return progressListener;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }
}
