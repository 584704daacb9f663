package com.facebook.ads;

/** Stand-in for the Facebook Audience Network ad service (not rebuilt here): only the members the app calls; a load error. */
public class AdError {
}
