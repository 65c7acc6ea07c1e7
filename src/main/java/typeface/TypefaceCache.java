/*
 * Loads asset fonts and keeps them in one static map, keyed by the name without its extension and
 * shared by all callers.
 */
package typeface;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class TypefaceCache {

    public static HashMap<String, Typeface> typefaces = new HashMap<>();

    // Loads an asset font by name, trying ".ttf" first and then ".otf"; results are cached.
    public static Typeface loadTypeface(final Context context, final String path) {

        Typeface tfft = typefaces.get(path);
        if (tfft == null) {
            try {
                tfft = Typeface.createFromAsset(context.getAssets(), path + ".ttf");
            } catch (final Exception e) {
                try {
                    tfft = Typeface.createFromAsset(context.getAssets(), path + ".otf");
                } catch(final Exception ex) {
                    // Nothing is cached on failure, so a later call with the same name tries both
                    // files again.
                    return null;
                }
            }
            typefaces.put(path, tfft);
        }
        return tfft;

    }

}
