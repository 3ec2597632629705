package com.google.android.gms.ads;

/** Ad stand-in: a banner that shows nothing; its life-cycle calls do nothing. */
public class AdView {
    public void destroy() {
    }

    public void pause() {
    }

    public void resume() {
    }
}
