package com.facebook.ads;

/** Stand-in for the Facebook Audience Network ad service (not rebuilt here): only the members the app calls; an ad. */
public interface Ad {
}
