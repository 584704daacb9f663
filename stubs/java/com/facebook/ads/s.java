package com.facebook.ads;

/** Stand-in for the Facebook Audience Network ad service (not rebuilt here): names as the app calls them; native ad listener: loaded, error, clicked, impression, media downloaded. */
public interface s {
    void a(b ad);

    void a(b ad, d error);

    void b(b ad);

    void c(b ad);

    void d(b ad);
}
