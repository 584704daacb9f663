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

    public ScaleCardLayout(Context context) {
        super(context);
        // These defaults only survive the code-only constructor; reading attributes replaces both.
        this.designWidth = 360;
        this.designHeight = 640;
    }

    public ScaleCardLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.designWidth = 360;
        this.designHeight = 640;
        readStyleAttributes(context, attributeSet);
    }

    public ScaleCardLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.designWidth = 360;
        this.designHeight = 640;
        readStyleAttributes(context, attributeSet);
    }

    private void readStyleAttributes(Context context, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.ScaleCardLayout);
        // A missing attribute falls back to the application frame size.
        this.designHeight = obtainStyledAttributes.getInt(R.styleable.ScaleCardLayout_designHeight, Birthday_Application.frameHeight);
        this.designWidth = obtainStyledAttributes.getInt(R.styleable.ScaleCardLayout_designWidth, Birthday_Application.frameWidth);
        // Recycle only after both reads, since the array cannot be used afterwards.
        obtainStyledAttributes.recycle();
    }

    @Override
    @SuppressLint("WrongConstant")
    protected void onMeasure(int i, int i2) {
        if (this.designWidth == this.designHeight) {
            super.onMeasure(i, i);
            return;
        }
        int size = MeasureSpec.getSize(i);
        int size2 = MeasureSpec.getSize(i2);
        // Design 360x640 with 720x300 px available: i3 = 405 exceeds 300, so width becomes
        // 640*300/360 = 533.
        int i3 = (int) (((float) (this.designWidth * size)) / this.designHeight);
        if (i3 > size2) {
            size = (int) (((float) (this.designHeight * size2)) / this.designWidth);
        } else {
            size2 = i3;
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size2, MeasureSpec.EXACTLY));
    }
}
