package smart.appdevloper.birthday.photo.video.maker.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

public class BitmapScaler {

    /**
     * Fits the bitmap, aspect ratio kept, into a new width x height bitmap, centred on a
     * transparent background.
     */
    public static Bitmap scale(Bitmap source, int width, int height) {
        // Example: 1000x1000 into 512x288 gives a ratio of min(0.512, 0.288) = 0.288, so the image
        // is 288x288, with left 112 and top 0; small images are scaled up the same way.
        float ratio = Math.min((float) width / source.getWidth(), (float) height / source.getHeight());
        float scaledWidth = source.getWidth() * ratio, scaledHeight = source.getHeight() * ratio;
        float left = (width - scaledWidth) / 2, top = (height - scaledHeight) / 2;
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(source, null, new RectF(left, top, left + scaledWidth, top + scaledHeight), null);
        return result;
    }
}
