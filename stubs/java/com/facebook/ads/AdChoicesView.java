/*
 * Always hidden; the SDK's AdChoicesView shows the AdChoices icon.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** Stand-in for the Facebook Audience Network ad service (not rebuilt here): only the members the app calls; an empty AdChoices view. An empty ad shows nothing. */
public class AdChoicesView extends View {
    public AdChoicesView(Context context, NativeAd ad, boolean expandable) {
        super(context);
        setVisibility(GONE);
    }
}
