package com.facebook.ads;

/** Stand-in for the Facebook Audience Network ad service (not rebuilt here): names as the app calls them; a load error. */
public class d {
}
