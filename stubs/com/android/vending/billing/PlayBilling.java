package com.android.vending.billing;

import android.app.Activity;

/**
 * Stand-in for Google Play's in-app billing, which can't be reached here. Every purchase answers
 * unpaid; only a test's own call to setPaidForTest may make it answer paid.
 */
public class PlayBilling {
    private static boolean paid;

    public interface PurchaseListener {
        void onPurchaseFinished(boolean paid);
    }

    public static void setPaidForTest(boolean paid) {
        PlayBilling.paid = paid;
    }

    public static void purchase(Activity activity, String sku, PurchaseListener listener) {
        listener.onPurchaseFinished(paid);
    }
}
