package smart.appdevloper.birthday.photo.video.maker;

/**
 * The attribute arrays that the custom views read, as declared in res/values/attrs.xml.
 */
public final class StyleResources {

    public static final class Styleable {
        public static final int[] ProportionalRelativeLayout = R.styleable.ProportionalRelativeLayout;
        public static final int[] ScaleCardLayout = R.styleable.ScaleCardLayout;
    }
}
