/*
 * Always hidden; the SDK view scrolls through the manager's ads.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** Stand-in for the Facebook Audience Network ad service (not rebuilt here): only the members the app calls; an empty scroll view of a native ads manager's ads. An empty ad shows nothing. */
public class NativeAdScrollView extends View {
    public NativeAdScrollView(Context context, NativeAdsManager manager, NativeAdView.Type type) {
        super(context);
        setVisibility(GONE);
    }
}
