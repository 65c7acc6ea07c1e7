/*
 * Shared file helpers: listing order settings that FilePathUtil.sortFiles reads, moving by rename
 * with a copy fallback, storage size text, whole-storage scans for media by a path test, and
 * opening a document through the FileProvider. The sort fields are static and shared, so a change
 * from applySort affects every later listing in the process.
 */
package app.file;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.util.MediaTypeChecker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * The sort order of listings, moving files and folders, storage figures, the media and document
 * files on storage, and opening a document in another app.
 */
public class DocumentExtensions {
    public static final String SORT_NAME = "name";
    public static final String SORT_DATE = "date";
    public static final String SORT_SIZE = "size";
    public static final String ORDER_ASCENDING = "ascending";
    public static final String ORDER_DESCENDING = "descending";
    /**
     * The same eleven extensions MimeTypeRegistry maps; isDocument compares them
     * case-insensitively, so "PDF" matches.
     */
    private static final String[] DOCUMENTS = {"pdf", "txt", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "rtf", "csv", "odt"};

    /**
     * Read on every call to FilePathUtil.sortFiles; kept only in memory, so each process starts
     * with name ascending.
     */
    public static String sortBy = SORT_NAME;
    public static String order = ORDER_ASCENDING;

    /**
     * Sets the order every later listing uses: SORT_NAME, SORT_DATE or SORT_SIZE, and
     * ORDER_ASCENDING or ORDER_DESCENDING.
     */
    public static void applySort(String sortBy, String order) {
        DocumentExtensions.sortBy = sortBy;
        DocumentExtensions.order = order;
    }

    /**
     * Moves a file into a folder under the given name, copying it when a rename can't.
     */
    public static boolean moveFile(String sourcePath, String targetFolder, String name) {
        File source = new File(sourcePath);
        File target = new File(targetFolder, name);
        // A rename only succeeds within one filesystem; across storage volumes it fails and the
        // byte copy below takes over.
        if (source.renameTo(target)) return true;
        // FileOutputStream truncates an existing target, so a same-named file in the folder is
        // replaced.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) out.write(buffer, 0, read);
        } catch (IOException e) {
            // On a copy error the source is left in place and false is returned.
            return false;
        }
        // After a full copy, the result is whether the source could be deleted.
        return source.delete();
    }

    /**
     * Moves a folder, with everything in it, into the target folder.
     */
    public static boolean moveFolder(File source, File targetFolder) {
        File target = new File(targetFolder, source.getName());
        if (source.renameTo(target)) return true;
        // mkdirs returns false when the target already exists, so moving onto an existing folder
        // of that name fails here.
        if (!target.mkdirs()) return false;
        File[] children = source.listFiles();
        if (children != null) {
            for (File child : children) {
                boolean moved = child.isDirectory() ? moveFolder(child, target)
                        : moveFile(child.getPath(), target.getPath(), child.getName());
                // Stops at the first child that fails; children moved before it stay in the
                // target.
                if (!moved) return false;
            }
        }
        // The delete only succeeds once every child has left, leaving the source folder empty.
        return source.delete();
    }

    /**
     * The path as a user sees it, from the storage root: "/storage/emulated/0/A/b" gives "A/b".
     */
    public static String getDisplayPath(String path) {
        // Replaces every occurrence of the root plus "/", and a path outside external storage
        // comes back unchanged.
        return path.replace(Environment.getExternalStorageDirectory() + "/", "");
    }

    public static boolean isDocument(String extension) {
        for (String document : DOCUMENTS) {
            if (document.equalsIgnoreCase(extension)) return true;
        }
        return false;
    }

    public static String getTotalStorage() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return formatSize(stat.getTotalBytes());
    }

    public static String getFreeStorage() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return formatSize(stat.getAvailableBytes());
    }

    private static String formatSize(long bytes) {
        // Divides by 1024³: 5368709120 bytes gives "5.0GB"; Locale.US keeps the dot as the decimal
        // mark.
        return String.format(Locale.US, "%.1fGB", bytes / (1024f * 1024f * 1024f));
    }

    public static ArrayList<String> getImagePaths(Context context) {
        return scanStorage(MediaTypeChecker::isImage);
    }

    public static ArrayList<String> getVideoPaths(Context context) {
        return scanStorage(MediaTypeChecker::isVideo);
    }

    public static List<File> getAudioFiles(Context context) {
        List<File> files = new ArrayList<>();
        for (String path : scanStorage(MediaTypeChecker::isAudio)) files.add(new File(path));
        return files;
    }

    /**
     * The paths of the files of one kind anywhere on external storage.
     */
    private static ArrayList<String> scanStorage(Predicate<String> kind) {
        ArrayList<String> found = new ArrayList<>();
        // Walks every folder under external storage on the calling thread, so the time grows with
        // the number of files.
        scan(Environment.getExternalStorageDirectory(), kind, found);
        return found;
    }

    private static void scan(File folder, Predicate<String> kind, List<String> found) {
        File[] children = folder.listFiles();
        // listFiles gives null for an unreadable folder, which is skipped instead of ending the
        // scan.
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) {
                scan(child, kind, found);
            } else if (kind.test(child.getPath())) {
                found.add(child.getPath());
            }
        }
    }

    /**
     * Opens the document at index in another app, by its content type (the item's label).
     */
    public static void openDocument(Context context, List<app.model.FileInfo> documents, int index) {
        app.model.FileInfo document = documents.get(index);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The item's getLabel value becomes the intent's type, so a viewer is chosen by it.
        intent.setDataAndType(getUri(context, document.getFile()), document.getLabel());
        // The read grant lets the viewer open the content URI, and NEW_TASK allows a non-activity
        // context to start it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No app can open this file", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A content URI other apps may read, through the app's file provider.
     */
    public static Uri getUri(Context context, File file) {
        // The authority is the package name plus ".provider", which has to match the FileProvider
        // entry declared for the app.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }
}
