/*
 * Reads and writes a few flags and a counter in the private SharedPreferences file
 * com.zip.app.extractfile, using one Editor created in the constructor. Every setter calls commit,
 * which writes synchronously, so the value is on disk by the time the call returns.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Lint is suppressed because edit() runs once in the constructor, while the commit happens later
 * in each setter rather than in the same method.
 */
@SuppressLint("CommitPrefEdits")
public class AppPreferences {

  public Context context;
  public SharedPreferences prefs;
  public SharedPreferences.Editor editor;
  public int mode = Context.MODE_PRIVATE;

  public AppPreferences(Context context) {
    this.context = context;
    prefs = this.context.getSharedPreferences("com.zip.app.extractfile", mode);
    editor = prefs.edit();
  }

  public void setLastShowTime(long l) {
    editor.putLong("LONG_TIME_SHOW", l);
    editor.commit();
  }

  public void setHavePurchase(boolean purchase) {
    editor.putBoolean("HAVE_PURCHASE", purchase);
    editor.commit();
  }

  public void setVipAccount(boolean vip) {
    editor.putBoolean("IS_VIP_ACCOUNT", vip);
    editor.commit();
  }

  public boolean isVipAccount() {
    return prefs.getBoolean("IS_VIP_ACCOUNT", false);
  }

  public void setHasClickedCancelPurchase(boolean b) {
    editor.putBoolean("HAS_CLICK_CANCEL_PURCHASE", b);
    editor.commit();
  }

  public boolean hasClickedCancelPurchase() {
    return prefs.getBoolean("HAS_CLICK_CANCEL_PURCHASE", false);
  }

  /**
   * Returns true when nothing has been stored, unlike the other boolean getters here, which
   * default to false.
   */
  public boolean havePurchase() {
    return prefs.getBoolean("HAVE_PURCHASE", true);
  }

  public void setClickCountToStartPurchase(int count) {
    editor.putInt("COUNT_CLICK_TO_START_PURCHASE", count);
    editor.commit();
  }

  public int getClickCountToStartPurchase() {
    return prefs.getInt("COUNT_CLICK_TO_START_PURCHASE", 0);
  }

  public void setEnabled(boolean enabled) {
    editor.putBoolean("IS_ENABLED", enabled);
    editor.commit();
  }
}
