package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's ad request (play-services-ads is not served here); it carries nothing.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
