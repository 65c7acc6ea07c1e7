/*
 * Imports a picked document in two steps: openFile copies the picked content URI into the app's
 * Temp folder on a background executor and reports the copy's path and display name, then
 * downloadFile moves that copy under a free name in the app folder and empties Temp. downloadFile
 * depends on the copy that openFile made, and clearing Temp removes it.
 */
package app.file;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.util.Pair;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.services.drive.Drive;

import app.util.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Imports a Drive file: the picker (the system's document picker, which shows Drive) gives a
 * content URI, openFile copies what it names into the app folder's Temp, and downloadFile saves
 * that copy into the app folder. Work runs off the main thread.
 */
public class DriveHelper {
    /**
     * A single thread, so openFile calls run one at a time in the order they were made.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    private final Drive driveService;

    public DriveHelper(Drive driveService) {
        this.driveService = driveService;
    }

    public Intent createFilePickerIntent() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        return intent;
    }

    /**
     * Copies the picked document into Temp; gives the copy's path and the document's name.
     */
    public Task<Pair<String, String>> openFile(ContentResolver resolver, Uri uri) {
        return Tasks.call(executor, () -> {
            // Fallback when the provider gives no display name.
            String name = uri.getLastPathSegment();
            try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                // Column 0 is DISPLAY_NAME, the only one requested.
                if (cursor != null && cursor.moveToFirst()) name = cursor.getString(0);
            }
            // Temp has to exist before the FileOutputStream opens; a same-named earlier copy there
            // is overwritten.
            FilePathUtil.createTempFolder();
            File copy = new File(FilePathUtil.getTempFolder(), name);
            try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) out.write(buffer, 0, read);
            }
            // An exception in the query or copy fails the Task instead of returning a pair.
            return Pair.create(copy.getPath(), name);
        });
    }

    /**
     * Moves the opened copy into the app folder under the given name, or a free one like it, and
     * clears Temp.
     */
    public void downloadFile(String sourcePath, String name) {
        // A taken name gets a number: with "report.pdf" present, the copy lands at "report
        // (1).pdf".
        File target = new File(FilePathUtil.getUniquePath(Environment.getExternalStorageDirectory() + "/" + AppConstants.folderName + "/" + name));
        DocumentExtensions.moveFile(sourcePath, target.getParent(), target.getName());
        // Runs after the move because the copy lives in Temp; the whole Temp folder goes,
        // including other leftovers.
        FilePathUtil.clearTempFolder();
    }
}
