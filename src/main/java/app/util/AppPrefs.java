/*
 * Holds app-wide preference access and soft-keyboard helpers behind one shared instance. init
 * stores the application context, starts an asynchronous load of a SharedPreferences file under
 * the lock and creates the singleton. putPreference and getPreference block on that Future before
 * each write or read, so init must run before either is used. Values go to the typed
 * SharedPreferences call that matches their runtime type, and getToken and setToken wrap this for
 * one key. The keyboard methods reach the InputMethodManager through the stored context or a given
 * Activity.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

@SuppressWarnings("unused")
public class AppPrefs {

    /**
     * Guards the one-time creation of prefsFuture and instance inside init.
     */
    public static final Object lock = new Object();

    public static Context appContext;

    public static AppPrefs instance;

    public static final AsyncPreferencesLoader prefsLoader = new AsyncPreferencesLoader();
    /**
     * Stays null until init runs, and every preference read or write calls get() on it, so neither
     * can work before init.
     */
    public static Future<SharedPreferences> prefsFuture;

    public SimpleDateFormat dateFormat;

    static {
        Arrays.asList(new CharSequence[]{"!", "`", "~", "#", "$", "@", "%", "^", "&", "*", "(", ")", "-", "=", "+", "[",
                "]", "{", "}", ";", ":", "\"", "'", "\\", "|", "/", "?", ".", ">", "<", ",", " "});
    }

    public AppPrefs() {
        // Two-digit month and day, four-digit year and 24-hour time, read in UTC once the zone
        // below is set.
        dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
        @SuppressWarnings("unused") SimpleDateFormat
                dateFormat12 = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public static void init(Context context) {
        appContext = context;

        synchronized (lock) {
            // Because of the null checks under the lock, repeated init calls reuse the first load
            // and the first instance instead of starting new ones.
            if (prefsFuture == null)
                prefsFuture = prefsLoader.loadPreferences(context, "REFERRER_PREFS_NAME", null);

            if (instance == null) instance = new AppPrefs();
        }

    }

    public static AppPrefs getInstance() {
        if (instance == null) return instance = new AppPrefs();
        else return instance;
    }

    public void putPreference(String prefName, Object prefValue) {

        try {
            // get() blocks until the load finishes; if the load is interrupted or fails, the
            // exception is caught below and nothing is stored.
            SharedPreferences.Editor editor = prefsFuture.get().edit();

            // A null value writes nothing, so a key cannot be cleared this way.
            if (prefValue == null) return;

            // A value of any type other than String, Integer, Float, Boolean or Long adds nothing
            // to the editor, though apply() still runs.
            if (prefValue instanceof String) editor.putString(prefName, (String) prefValue);
            else if (prefValue instanceof Integer)
                editor.putInt(prefName, (Integer) prefValue);
            else if (prefValue instanceof Float) editor.putFloat(prefName, (Float) prefValue);
            else if (prefValue instanceof Boolean) editor.putBoolean(prefName, (Boolean) prefValue);
            else if (prefValue instanceof Long) editor.putLong(prefName, (Long) prefValue);

            editor.apply();

        } catch (InterruptedException | ExecutionException e) { /* NOP */ }
    }

    /**
     * The default's runtime type picks the typed getter, so a default of 0 reads an int and 0L
     * reads a long. A null default, one of any other type, or a failed load returns null.
     */
    public Object getPreference(String prefName, Object prefTypeDefaultValue) {

        try {
            SharedPreferences appPrefs = prefsFuture.get();
            if (prefTypeDefaultValue instanceof String) return appPrefs.getString(prefName,
                                                                                  (String) prefTypeDefaultValue);
            if (prefTypeDefaultValue instanceof Integer) return appPrefs.getInt(prefName,
                                                                                (Integer) prefTypeDefaultValue);
            if (prefTypeDefaultValue instanceof Float) return appPrefs.getFloat(prefName,
                                                                                (Float) prefTypeDefaultValue);
            if (prefTypeDefaultValue instanceof Boolean) return appPrefs.getBoolean(prefName,
                                                                                    (Boolean) prefTypeDefaultValue);
            if (prefTypeDefaultValue instanceof Long) return appPrefs.getLong(prefName,
                                                                              (Long) prefTypeDefaultValue);

        } catch (InterruptedException | ExecutionException e) { /* NOP */ }

        return null;
    }

    public static String getToken() {
        // When no token has been stored, this returns the string "dateAscending".
        return (String) getInstance().getPreference("TOKEN", "dateAscending");
    }

    public static void setToken(String newValue) {
        getInstance().putPreference("TOKEN", newValue);
    }

    /**
     * Showing the keyboard needs focusedField to be the view that should receive input; hiding it
     * uses that view's window token.
     */
    public void setSoftInputVisible(boolean visible, EditText focusedField) {
        InputMethodManager imm = (InputMethodManager) appContext.getSystemService(Activity.INPUT_METHOD_SERVICE);

        if (visible) imm.showSoftInput(focusedField, 0);
        else imm.hideSoftInputFromWindow(focusedField.getWindowToken(), 0);
    }

    public void setKeyboardShown(Activity focusedActivity, boolean shown) {
        InputMethodManager imm = (InputMethodManager) appContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (shown) showKeyboard(focusedActivity);
        else hideKeyboard(focusedActivity);
    }

    public boolean isKeyboardAccepting() {
        InputMethodManager imm = (InputMethodManager) appContext.getSystemService(Activity.INPUT_METHOD_SERVICE);

        return imm.isAcceptingText();
    }

    public final void showKeyboard(Activity focusedActivity) {
        InputMethodManager imm = (InputMethodManager) focusedActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current state, so calling this while the keyboard is shown can
        // hide it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public final void hideKeyboard(Activity focusedActivity) {
        InputMethodManager imm = (InputMethodManager) focusedActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);

        // Does nothing when no view in the activity has focus.
        if (focusedActivity.getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(focusedActivity.getWindow().getDecorView().getWindowToken(),
                                        InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
