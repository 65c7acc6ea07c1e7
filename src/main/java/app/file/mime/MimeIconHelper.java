/*
 * Maps a document content type to a drawable by using the extension from MimeTypeRegistry as the
 * resource name.
 */
package app.file.mime;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * The drawable of a document content type: the one named after its extension, or none (0, null).
 */
public class MimeIconHelper {

    public static int getIconResource(Context context, String mimeType) {
        // An exact, case-sensitive key lookup; a type outside the registry gives 0.
        String extension = MimeTypeRegistry.getMimeTypeMap().get(mimeType);
        if (extension == null) return 0;
        // getIdentifier gives 0 when no drawable has that name; "application/pdf" looks up the
        // drawable "pdf".
        return context.getResources().getIdentifier(extension, "drawable", context.getPackageName());
    }

    public static Drawable getIconDrawable(Context context, String mimeType) {
        int resource = getIconResource(context, mimeType);
        // null instead of a load attempt when no resource was found.
        return resource == 0 ? null : ContextCompat.getDrawable(context, resource);
    }
}
