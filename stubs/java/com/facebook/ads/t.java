package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** Stand-in for the Facebook Audience Network ad service (not rebuilt here): names as the app calls them; an empty ad view for a native ads manager. An empty ad shows nothing. */
public class t extends View {
    public t(Context context, w manager, u.a size) {
        super(context);
        setVisibility(GONE);
    }
}
