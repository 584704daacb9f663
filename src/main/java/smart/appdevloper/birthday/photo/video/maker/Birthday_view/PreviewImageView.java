/*
 * Sizes an image view to an exact rectangle whose sides keep a fixed proportion to a design width
 * and height, shrinking whichever side would overflow the space the parent offers. The design size
 * lives in static fields shared by every instance, and each constructor that receives attributes
 * overwrites them with the application frame size before measuring reads them.
 */
package smart.appdevloper.birthday.photo.video.maker.Birthday_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import smart.appdevloper.birthday.photo.video.maker.Birthday_Application;

@SuppressLint("AppCompatCustomView")
public class PreviewImageView extends ImageView {
    /**
     * Static, so a value set while constructing one view applies to every instance measured
     * afterwards; 360x640 holds only until such a constructor runs.
     */
    public static int designWidth = 360;
    public static int designHeight = 640;

    /**
     * Without attributes the design size is not refreshed, so this view uses whatever the static
     * fields last held.
     */
    public PreviewImageView(Context context) {
        super(context);
    }

    public PreviewImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        applyDesignSize(context, attributeSet);
    }

    public PreviewImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        applyDesignSize(context, attributeSet);
    }

    @SuppressLint({"NewApi"})
    public PreviewImageView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        applyDesignSize(context, attributeSet);
    }

    private void applyDesignSize(Context context, AttributeSet attributeSet) {
        designHeight = Birthday_Application.frameHeight;
        designWidth = Birthday_Application.frameWidth;
    }

    // Fit the largest rectangle with the design aspect ratio into the available space
    @Override
    @SuppressLint({"WrongConstant"})
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // With 360x640 and 720 px of width, the scaled height is 360*720/640 = 405, which is kept
        // unless it exceeds the available height.
        int scaledHeight = (int) (((float) (designWidth * width)) / designHeight);
        if (scaledHeight > height) {
            // With 1080x500 available, the scaled height 607 exceeds 500, so width becomes
            // 640*500/360 = 888 and height stays 500.
            width = (int) (((float) (designHeight * height)) / designWidth);
        } else {
            height = scaledHeight;
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

}
