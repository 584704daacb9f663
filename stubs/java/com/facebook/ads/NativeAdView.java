package com.facebook.ads;

/** Stand-in for the Facebook Audience Network ad service (not rebuilt here): only the members the app calls; native ad view types. */
public class NativeAdView {
    public enum Type { HEIGHT_300 }
}
