package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for AdMob's start-up call (play-services-ads is not served here); it reaches no
 * network.
 */
public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
