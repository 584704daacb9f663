/*
 * The same object sits in both the album map and the selection, so imageCount follows
 * addSelectedImage and removeSelectedImage.
 */
package smart.appdevloper.birthday.photo.video.maker.data;

/**
 * One picture of an album; imageCount is how often it stands in the selection.
 */
public class ImageData {
    public String folderName;
    public String imagePath;
    public int imageCount = 0;
}
