package com.google.android.gms.ads;

/** Ad stand-in: a request for an ad; it carries nothing. */
public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
