package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

/** Stand-in for the Facebook Audience Network ad service (not rebuilt here): names as the app calls them; a native ad. A load answers "loaded" on the main thread with an empty ad. */
public class q implements b {
    private s listener;

    public q(Context context, String placementId) {
    }

    public void a(s listener) {
        this.listener = listener;
    }

    public void j() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(q.this);
                }
            }
        });
    }

    public void y() {
    }

    public String p() {
        return "";
    }

    public String q() {
        return "";
    }

    public String r() {
        return "";
    }

    public String s() {
        return "";
    }

    public String t() {
        return "";
    }

    public boolean m() {
        return false;
    }

    public void a(View adView, MediaView media, AdIconView icon, List<View> clickable) {
    }
}
