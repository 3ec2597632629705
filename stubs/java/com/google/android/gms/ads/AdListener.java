package com.google.android.gms.ads;

/** Ad stand-in: the listener of an ad's events. No ad ever loads, so onAdLoaded is never called. */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
