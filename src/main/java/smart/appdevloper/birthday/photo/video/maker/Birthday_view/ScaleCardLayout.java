/*
 * Sizes a card to an exact rectangle whose sides keep the proportion of a per-instance design
 * width and height, shrinking whichever side would overflow the space the parent offers. The
 * design size starts at 360x640 and, when attributes are given, is replaced by the layout's values
 * or the application frame size.
 */
package smart.appdevloper.birthday.photo.video.maker.Birthday_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

import smart.appdevloper.birthday.photo.video.maker.Birthday_Application;
import smart.appdevloper.birthday.photo.video.maker.R;

public class ScaleCardLayout extends CardView {
    public int designHeight;
    public int designWidth;

    /**
     * The code-only constructor reads no attributes, so this card keeps the 360x640 design.
     */
    public ScaleCardLayout(Context context) {
        super(context);
        this.designWidth = 360;
        this.designHeight = 640;
    }

    public ScaleCardLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.designWidth = 360;
        this.designHeight = 640;
        readStyleAttributes(context, attributeSet);
    }

    public ScaleCardLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.designWidth = 360;
        this.designHeight = 640;
        readStyleAttributes(context, attributeSet);
    }

    private void readStyleAttributes(Context context, AttributeSet attributeSet) {
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.ScaleCardLayout);
        // A missing attribute falls back to the application frame size.
        this.designHeight = attributes.getInt(R.styleable.ScaleCardLayout_designHeight, Birthday_Application.frameHeight);
        this.designWidth = attributes.getInt(R.styleable.ScaleCardLayout_designWidth, Birthday_Application.frameWidth);
        attributes.recycle();
    }

    @Override
    @SuppressLint("WrongConstant")
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Equal design sides skip the scaling and hand the width spec over for both dimensions, so
        // the card is measured square at the parent's width.
        if (this.designWidth == this.designHeight) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Design 360x640 with 720x300 px available: the scaled height 405 exceeds 300, so width
        // becomes 640*300/360 = 533.
        int scaledHeight = (int) (((float) (this.designWidth * width)) / this.designHeight);
        if (scaledHeight > height) {
            width = (int) (((float) (this.designHeight * height)) / this.designWidth);
        } else {
            // With 720x1000 available the scaled height 405 fits, so the card is measured 720x405.
            height = scaledHeight;
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
