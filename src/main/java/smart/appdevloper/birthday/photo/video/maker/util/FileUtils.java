/*
 * Holds static paths that the application's onCreate sets once, null before that, plus a recursive
 * delete used for theme caches and the frame picture.
 */
package smart.appdevloper.birthday.photo.video.maker.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import smart.appdevloper.birthday.photo.video.maker.R;

public class FileUtils {
    /**
     * The finished videos, on external storage, where the album lists them.
     */
    public static File videoFolder;
    /**
     * The frames of each theme, a folder a theme, in the app's cache.
     */
    public static File themeFolder;
    /**
     * The chosen frame at the video size, drawn over each frame of the video while it exists.
     */
    public static String frameFile;

    /**
     * videoFolder is named after app_name at the root of external storage; the theme frames and
     * the frame picture live in the cache directory.
     */
    public static void setFolders(Context context) {
        videoFolder = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name));
        themeFolder = new File(context.getCacheDir(), "themes");
        frameFile = new File(context.getCacheDir(), "frame.png").getAbsolutePath();
    }

    public static void deleteFile(String path) {
        deleteFile(new File(path));
    }

    /**
     * Removes one theme's cached frames along with its folder.
     */
    public static void deleteThemeDir(String name) {
        deleteFile(new File(themeFolder, name));
    }

    /**
     * Goes depth first, because File.delete does not remove a non-empty folder. listFiles returns
     * null for a plain file, and the results are ignored, so a missing path does nothing.
     */
    private static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
