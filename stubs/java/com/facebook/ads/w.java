package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for the Facebook Audience Network ad service (not rebuilt here): names as the app calls them; a native ads manager. A load answers "loaded" on the main thread. */
public class w {
    public interface a {
        void a();

        void a(d error);
    }

    private a listener;

    public w(Context context, String placementId, int count) {
    }

    public void a(a listener) {
        this.listener = listener;
    }

    public void a(r.b cache) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a();
                }
            }
        });
    }
}
