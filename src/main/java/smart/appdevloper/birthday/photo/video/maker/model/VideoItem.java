/*
 * Holds a video file's path in a single public field.
 */
package smart.appdevloper.birthday.photo.video.maker.model;

public class VideoItem {
    public String path;

    public VideoItem(String path) {
        this.path = path;
    }
}
