/*
 * Defines a checked exception whose only content is a message string.
 */
package smart.appdevloper.birthday.photo.video.maker.exception;

public class VideoMakerException extends Exception {
    public VideoMakerException(String message) {
        super(message);
    }
}
