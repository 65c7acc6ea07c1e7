/*
 * The application object that the static getters reach through instance, wrapping AppPreferences
 * for the premium flag, the purchase-limit flag and the used-operation count. onCreate sets
 * instance and preferences, so every static method here needs it to have run. removeAds mirrors
 * the premium flag for the banner, and setPremium keeps the two in step.
 */
package com.cytaro.zipfileextract.compressorfile;

import android.app.Application;

import app.util.AppPreferences;
import app.util.AppPrefs;

/**
 * The application: starts the preferences and keeps the purchase gate's state. Free users get a
 * few operations; past them, and while the limit is on, premium (a paid purchase) is needed.
 */
public class AppPromotionApplication extends Application {
    /**
     * Set in onCreate; static calls made before that find it null.
     */
    private static AppPromotionApplication instance;
    /**
     * Hides the banner; premium users have it set.
     */
    public static boolean removeAds;
    private AppPreferences preferences;
    /**
     * Held only in memory, so it resets to 0 when the process restarts.
     */
    private int deleteCount;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppPrefs.init(this);
        preferences = new AppPreferences(this);
        // Copied once at start, then updated only through setPremium.
        removeAds = isPremium();
    }

    public static AppPromotionApplication getInstance() {
        return instance;
    }

    public static boolean isPremium() {
        return instance.preferences.isVipAccount();
    }

    /**
     * Makes the user premium; called only on a paid answer from billing.
     */
    public void setPremium(boolean premium) {
        preferences.setVipAccount(premium);
        removeAds = premium;
    }

    /**
     * Whether the free limit applies (purchasing is offered).
     */
    public static boolean isLimitEnabled() {
        return instance.preferences.havePurchase();
    }

    /**
     * The count of free operations used, kept in the preferences.
     */
    public static Counter getCounter() {
        // Each Counter call reads or writes the preferences at that moment, so the count survives
        // restarts.
        return instance.counter;
    }

    /**
     * Initialized when the application object is constructed, before onCreate, although it is
     * declared after getCounter.
     */
    private final Counter counter = new Counter();

    public class Counter {
        public int getCount() {
            return preferences.getClickCountToStartPurchase();
        }

        public void setCount(int count) {
            preferences.setClickCountToStartPurchase(count);
        }
    }

    public int getDeleteCount() {
        return deleteCount;
    }

    public void setDeleteCount(int deleteCount) {
        this.deleteCount = deleteCount;
    }
}
