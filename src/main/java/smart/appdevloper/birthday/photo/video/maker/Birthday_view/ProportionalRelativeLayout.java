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
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.ProportionalRelativeLayout);
        this.aspectRatio = obtainStyledAttributes.getFloat(R.styleable.ProportionalRelativeLayout_ratio, ((float) Birthday_Application.frameWidth) / ((float) Birthday_Application.frameHeight));
        obtainStyledAttributes.recycle();
    }

    @Override
    protected void onMeasure(int i, int i2) {
        int ceil;
        int size = MeasureSpec.getSize(i);
        int size2 = MeasureSpec.getSize(i2);
        // Height follows width: 300 px at ratio 1.5 gives ceil(450.0) = 450, keeping the parent's
        // height mode.
        int makeMeasureSpec = MeasureSpec.makeMeasureSpec((int) Math.ceil(((double) (((float) size) * this.aspectRatio))), MeasureSpec.getMode(i2));
        // A zero height size leaves only the width-derived spec to use.
        if (size2 != 0) {
            ceil = MeasureSpec.makeMeasureSpec((int) Math.ceil((double) (((float) size2) / this.aspectRatio)), MeasureSpec.getMode(i2));
            if (i2 > makeMeasureSpec) {
                super.onMeasure(i, makeMeasureSpec);
            } else {
                super.onMeasure(ceil, i2);
            }
        } else {
            super.onMeasure(i, makeMeasureSpec);
        }}
}
