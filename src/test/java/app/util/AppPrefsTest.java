/*
 * AppPrefs loads its preferences through a future that init starts. setUp clears that future and
 * calls init again, so each test works on its own load. The tests check the token default and
 * round trip, how null and defaults behave in the generic getter and setter, and that the soft
 * keyboard shows and hides.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPrefsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Cleared before init, so a load left from an earlier test is not reused.
        AppPrefs.prefsFuture = null;
        AppPrefs.init(app);
    }

    @Test
    public void preferencesLoadInTheBackgroundAndKeepValues() {
        AppPrefs prefs = AppPrefs.getInstance();
        assertEquals("dateAscending", AppPrefs.getToken());
        AppPrefs.setToken("abc");
        prefs.putPreference("count", 3);
        // A null value leaves the stored 3 in place, as the read below shows.
        prefs.putPreference("count", null);
        assertEquals("abc", AppPrefs.getToken());
        assertEquals(3, prefs.getPreference("count", 0));
        assertEquals(true, prefs.getPreference("flag", true));
        // With a default of plain Object the lookup gives null, even though "count" holds 3.
        assertNull(prefs.getPreference("count", new Object()));
    }

    @Test
    public void softInputShowsAndHides() {
        EditText edit = new EditText(app);
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        AppPrefs.getInstance().setSoftInputVisible(true, edit);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        AppPrefs.getInstance().setSoftInputVisible(false, edit);
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
