package com.facebook.ads;

/** Stand-in for the Facebook Audience Network ad service (not rebuilt here): names as the app calls them; ad view sizes. */
public class u {
    public enum a { HEIGHT_300 }
}
