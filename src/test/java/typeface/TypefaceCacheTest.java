package typeface;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TypefaceCacheTest {

    @Test
    public void loadsTheOtfWhenNoTtfAndCachesIt() {
        Context context = RuntimeEnvironment.getApplication();
        Typeface typeface = TypefaceCache.loadTypeface(context, "fonts/sample");
        assertNotNull(typeface);
        assertSame(typeface, TypefaceCache.loadTypeface(context, "fonts/sample"));
    }

    @Test
    public void missingFontGivesNullAndIsNotCached() {
        assertNull(TypefaceCache.loadTypeface(RuntimeEnvironment.getApplication(), "fonts/none"));
        assertNull(TypefaceCache.typefaces.get("fonts/none"));
    }
}
