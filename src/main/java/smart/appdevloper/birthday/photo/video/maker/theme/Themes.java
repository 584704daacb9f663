/*
 * Each constant pairs a preview drawable with its own transition drawing. The image service calls
 * drawTransition on a canvas cleared to black, with progress from 1/11 to 10/11. A constant's name
 * is the intent extra and the cache folder name, so renaming one changes both.
 */
package smart.appdevloper.birthday.photo.video.maker.theme;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import smart.appdevloper.birthday.photo.video.maker.R;

/**
 * The video themes, shown by name, each drawing its own transition from one image to the next.
 */
public enum Themes {
    FADE(R.drawable.theme_fade) {
        @Override
        public void drawTransition(Canvas canvas, Bitmap from, Bitmap to, float progress) {
            Paint paint = new Paint();
            // Example: at progress 0.5 the alpha is 127, so the next image is drawn half-opaque
            // over the current one.
            paint.setAlpha((int) (255 * progress));
            canvas.drawBitmap(from, 0, 0, null);
            canvas.drawBitmap(to, 0, 0, paint);
        }
    },
    SLIDE(R.drawable.theme_slide) {
        @Override
        public void drawTransition(Canvas canvas, Bitmap from, Bitmap to, float progress) {
            // Example: at width 512 and progress 0.5 the offset is 256, so the current image sits
            // at -256 and the next at 256, each half visible.
            float offset = canvas.getWidth() * progress;
            canvas.drawBitmap(from, -offset, 0, null);
            canvas.drawBitmap(to, canvas.getWidth() - offset, 0, null);
        }
    },
    ZOOM(R.drawable.theme_zoom) {
        @Override
        public void drawTransition(Canvas canvas, Bitmap from, Bitmap to, float progress) {
            // Example: at progress 0.5 the rectangle is 256x144, centred at (256, 144), over the
            // full current image.
            float halfWidth = canvas.getWidth() * progress / 2, halfHeight = canvas.getHeight() * progress / 2;
            float x = canvas.getWidth() / 2f, y = canvas.getHeight() / 2f;
            canvas.drawBitmap(from, 0, 0, null);
            canvas.drawBitmap(to, null, new RectF(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight), null);
        }
    };

    private final int themeDrawable;

    Themes(int themeDrawable) {
        this.themeDrawable = themeDrawable;
    }

    public int getThemeDrawable() {
        return themeDrawable;
    }

    /**
     * Draws the frame at progress (0 to 1) of the way from one image to the next, both of the
     * canvas size.
     */
    public abstract void drawTransition(Canvas canvas, Bitmap from, Bitmap to, float progress);
}
