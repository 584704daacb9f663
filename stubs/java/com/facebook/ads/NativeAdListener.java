/*
 * The stubs here only ever call onAdLoaded.
 */
package com.facebook.ads;

/** Stand-in for the Facebook Audience Network ad service (not rebuilt here): only the members the app calls; native ad listener. */
public interface NativeAdListener {
    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError error);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onMediaDownloaded(Ad ad);
}
