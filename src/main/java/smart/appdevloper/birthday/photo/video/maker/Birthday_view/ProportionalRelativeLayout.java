/*
 * Measures a relative layout so its height is its width times a ratio, or its width is its height
 * divided by it, with the ratio taken from a layout attribute or the application frame size. Each
 * derived size keeps the mode the parent gave for height, so the parent's limits still apply.
 */
package smart.appdevloper.birthday.photo.video.maker.Birthday_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import smart.appdevloper.birthday.photo.video.maker.Birthday_Application;
import smart.appdevloper.birthday.photo.video.maker.R;

public class ProportionalRelativeLayout extends RelativeLayout {
    private float aspectRatio;

    public ProportionalRelativeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The ratio attribute wins; without it the ratio is the application frame width over height.
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.ProportionalRelativeLayout);
        this.aspectRatio = attributes.getFloat(R.styleable.ProportionalRelativeLayout_ratio, ((float) Birthday_Application.frameWidth) / Birthday_Application.frameHeight);
        attributes.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightFromWidthSpec = MeasureSpec.makeMeasureSpec((int) Math.ceil(width * this.aspectRatio), MeasureSpec.getMode(heightMeasureSpec));
        if (height != 0) {
            int widthFromHeightSpec = MeasureSpec.makeMeasureSpec((int) Math.ceil(height / this.aspectRatio), MeasureSpec.getMode(heightMeasureSpec));
            // Both specs carry the same height mode bits, so comparing them as ints compares their
            // sizes: with ratio 0.5625, 720 wide and 1000 high measures 405 high, while 300 high
            // measures ceil(300/0.5625) = 534 wide.
            if (heightMeasureSpec > heightFromWidthSpec) {
                super.onMeasure(widthMeasureSpec, heightFromWidthSpec);
            } else {
                super.onMeasure(widthFromHeightSpec, heightMeasureSpec);
            }
        } else {
            // A height of zero always derives the height from the width.
            super.onMeasure(widthMeasureSpec, heightFromWidthSpec);
        }}
}
