/*
 * Offers one file to other apps through a chooser, with its type guessed from the file name.
 */
package app.share;

import android.app.Activity;
import android.content.Intent;

import app.file.DocumentExtensions;

import java.io.File;
import java.net.URLConnection;

/**
 * Shares one file with another app, through the app's file provider.
 */
public class ShareHelper {

    public void shareFile(Activity activity, String path) {
        File file = new File(path);
        String type = URLConnection.guessContentTypeFromName(file.getName());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type == null ? "*/*" : type);
        intent.putExtra(Intent.EXTRA_STREAM, DocumentExtensions.getUri(activity, file));
        // Without the read grant the receiving app could not open the provider URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "Share"));
    }
}
