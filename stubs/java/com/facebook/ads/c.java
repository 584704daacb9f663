package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** Stand-in for the Facebook Audience Network ad service (not rebuilt here): names as the app calls them; an empty AdChoices view. An empty ad shows nothing. */
public class c extends View {
    public c(Context context, q ad, boolean expandable) {
        super(context);
        setVisibility(GONE);
    }
}
