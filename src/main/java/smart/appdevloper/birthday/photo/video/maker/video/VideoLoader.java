/*
 * Lists the media files of a folder once and keeps them in a shared static cache. Later calls get
 * copies of that cache without reading the disk. All reads and writes of the cache are
 * synchronized on the list itself.
 */
package smart.appdevloper.birthday.photo.video.maker.video;

import android.content.Context;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import smart.appdevloper.birthday.photo.video.maker.model.VideoItem;

public class VideoLoader {
    /**
     * The videos of the last load; a load reads the folder again only once this is cleared.
     */
    public static final ArrayList<VideoItem> cachedVideos = new ArrayList<>();

    /**
     * The files in the folder whose MIME type is of the given kind ("video"), newest first.
     */
    public static ArrayList<VideoItem> loadFromDirectory(File folder, String type, Context context) {
        synchronized (cachedVideos) {
            File[] files = folder.listFiles();
            // A non-empty cache skips the scan even when the folder has changed. A folder that
            // can't be listed (null) leaves the cache as it is.
            if (cachedVideos.isEmpty() && files != null) {
                Arrays.sort(files, new Comparator<File>() {
                    @Override
                    public int compare(File lhs, File rhs) {
                        // The arguments are reversed so the larger lastModified sorts first, e.g.
                        // 1100000000000 before 1000000000000.
                        return Long.compare(rhs.lastModified(), lhs.lastModified());
                    }
                });
                for (File file : files) {
                    String mimeType = URLConnection.guessContentTypeFromName(file.getName());
                    // The type is guessed from the name alone, so unknown extensions give null and
                    // are skipped. The added slash stops "video" from matching a longer type name.
                    if (mimeType != null && mimeType.startsWith(type + "/")) {
                        cachedVideos.add(new VideoItem(file.getAbsolutePath()));
                    }
                }
            }
            // Returns a copy, so callers can change their list without touching the cache.
            return new ArrayList<>(cachedVideos);
        }
    }
}
