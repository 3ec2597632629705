package com.google.android.gms.ads;

import android.content.Context;

/**
 * Ad stand-in: a full-screen ad. No ad network is reached, so a load never fills, the listener
 * hears nothing and show() has nothing to show.
 */
public final class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void show() {
    }
}
