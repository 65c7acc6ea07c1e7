/*
 * Thin static wrappers over android.util.Log, plus a debug shortcut that always uses the tag
 * Porters.
 */
package app.util;

import android.util.Log;

public class AppLogger {
  public static void error(String tag, String msg) {
    Log.e(tag, msg);
  }

  public static void debug(String tag, String msg) {
    Log.d(tag, msg);
  }

  public static void debugPorters(String msg) {
    debug("Porters", msg);
  }
}
