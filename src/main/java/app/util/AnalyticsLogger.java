/*
 * Static helper that puts string parameters into Bundles and passes them, with an event name, to
 * analytics.a. init must run before any log method, because logEvent uses the static analytics
 * field, which stays null until init sets it.
 */
package app.util;

import android.content.Context;
import android.os.Bundle;

import app.util.api.PurchaseItem;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsLogger {
  public static FirebaseAnalytics analytics;

  public static void init(Context context) {
    analytics = FirebaseAnalytics.getInstance(context);
  }

  public static void logIabOpen(String requestFrom) {
    Bundle bundle = new Bundle();
    bundle.putString("item_id", requestFrom);
    logEvent("iab_open", bundle);
  }

  public static void logEvent(String event, Bundle paramMaps) {
    analytics.a(event, paramMaps);
  }


  public static void logPurchase(PurchaseItem it) {
    Bundle bundle = new Bundle();
    bundle.putString("item_id", it.getProductId());
    bundle.putString("item_name", it.getTitle());
    bundle.putString("content_type", it.getType());
    // The auto-renew flag is stored as the string "true" or "false" under this exact key spelling,
    // so any report must query the key as written.
    bundle.putString("auto_renewming", String.valueOf(it.isAutoRenewing()));
    logEvent("ecommerce_purchase", bundle);
  }

  /**
   * A null item still logs the event, carrying only the result code and the message.
   */
  public static void logPurchaseFailed(PurchaseItem it, int responseCode, String message) {
    Bundle bundle = new Bundle();
    if (it != null) {
      bundle.putString("item_id", it.getProductId());
      bundle.putString("item_name", it.getTitle());
      bundle.putString("content_type", it.getType());
    }
    bundle.putString("result_code", String.valueOf(responseCode));
    bundle.putString("result_message", message);
    logEvent("purchase_failed", bundle);
  }

  public static void logIabClose(String requestFrom) {
    Bundle bundle = new Bundle();
    bundle.putString("item_id", requestFrom);
    logEvent("iab_close", bundle);
  }
}
