/*
 * Callbacks that a video job reports through; the render test installs one with the application's
 * setProgressListener.
 */
package smart.appdevloper.birthday.photo.video.maker.video;

/**
 * Progress of a video: the frames being made, then the encoding, both 0 to 100, then its path.
 */
public interface ProgressListener {
    void onDownloadProgress(float progress);

    void onProcessProgress(float progress);

    void onVideoReady(String path);
}
