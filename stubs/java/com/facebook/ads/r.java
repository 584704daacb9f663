package com.facebook.ads;

/** Stand-in for the Facebook Audience Network ad service (not rebuilt here): names as the app calls them; what a load caches. */
public class r {
    public enum b { ALL }
}
