/*
 * Checks whether write access to external storage has been granted.
 */
package app.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtils {

    /**
     * Whether the app may write to external storage.
     */
    public static boolean isGranted(Context context) {
        // Only checks the WRITE_EXTERNAL_STORAGE grant, without asking for it.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
