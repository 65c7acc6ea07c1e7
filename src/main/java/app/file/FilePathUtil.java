/*
 * Static path and listing helpers. getFiles turns a folder into FileInfo entries sorted by the
 * DocumentExtensions settings, name helpers split and rename paths, getUniquePath avoids
 * overwriting, the Temp helpers manage a scratch folder, and buildTree nests an archive's flat
 * listing into folders.
 */
package app.file;

import android.os.Environment;

import app.util.AppConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Paths, names and listings of files and folders, and the archive kinds the app knows.
 */
public class FilePathUtil {
    /**
     * Matched against the last extension only, so "a.tar.gz" counts as an archive through "gz".
     */
    private static final String[] ARCHIVES = {"zip", "tar", "gz", "bz2", "tgz", "tbz2", "tbz"};
    /**
     * Matched as path suffixes, dot included, in lowercase.
     */
    private static final String[] NESTED_ARCHIVES = {".tar.gz", ".tar.bz2", ".tgz", ".tbz2", ".tbz"};

    /**
     * A folder's entries, in the order the sort dialog set. A missing folder gives an empty list.
     */
    public static List<FileInfo> getFiles(String path) {
        ArrayList<FileInfo> files = new ArrayList<>();
        // null for a missing path or a plain file, which yields an empty list.
        File[] children = new File(path).listFiles();
        if (children != null) {
            for (File child : children) files.add(FileInfo.fromFile(child));
        }
        return sortFiles(files);
    }

    /**
     * Sorts the list in place by name, date or size, ascending or descending, as
     * DocumentExtensions.applySort set it.
     */
    public static ArrayList<FileInfo> sortFiles(ArrayList<FileInfo> files) {
        Comparator<FileInfo> comparator;
        switch (DocumentExtensions.sortBy) {
            case DocumentExtensions.SORT_DATE:
                // Entries with no date count as 0, so in ascending order they sort before dated
                // ones.
                comparator = (a, b) -> Long.compare(time(a), time(b));
                break;
            case DocumentExtensions.SORT_SIZE:
                comparator = (a, b) -> Long.compare(a.getFileSize(), b.getFileSize());
                break;
            default:
                comparator = (a, b) -> a.getName().compareToIgnoreCase(b.getName());
                break;
        }
        if (DocumentExtensions.ORDER_DESCENDING.equals(DocumentExtensions.order)) {
            // Reversing the whole comparator flips the chosen key's order.
            comparator = comparator.reversed();
        }
        // The sort is stable, so entries with equal keys keep their listFiles order.
        Collections.sort(files, comparator);
        return files;
    }

    private static long time(FileInfo info) {
        return info.getDate() == null ? 0 : info.getDate().getTime();
    }

    /**
     * The last segment of a path, without a trailing "/": "a/b/" gives "b".
     */
    public static String getFileName(String path) {
        if (path == null) return null;
        String trimmed = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        // Without a slash lastIndexOf gives -1 and the whole string is returned; "/" trims to ""
        // and gives "".
        return trimmed.substring(trimmed.lastIndexOf('/') + 1);
    }

    /**
     * The lowercase text after the last dot of the name, or "" when the name has none.
     */
    public static String getExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        // "a.TAR.GZ" gives "gz"; ".nomedia" gives "nomedia" because the dot at index 0 still
        // counts.
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /**
     * The path without its last extension: "/x/a.zip" gives "/x/a" and "/x/a.tar.gz" gives
     * "/x/a.tar". A short tar form gives its tar: "/x/a.tgz" gives "/x/a.tar".
     */
    public static String removeExtension(String path) {
        String extension = getExtension(path);
        if (extension.isEmpty()) return path;
        // Only the extension's length is used, so the path keeps its case: "/x/a.ZIP" gives
        // "/x/a".
        String base = path.substring(0, path.length() - extension.length() - 1);
        // startsWith("tbz") covers both tbz and tbz2.
        return extension.startsWith("tbz") || extension.equals("tgz") ? base + ".tar" : base;
    }

    /**
     * True for a path whose extension, or for a bare extension ("zip"), is an archive kind.
     */
    public static boolean isArchive(String pathOrExtension) {
        // A dot or slash marks a path; otherwise the text is a bare extension, so "ZIP" gives true
        // and "/x/a.tar.gz" tests "gz".
        String extension = pathOrExtension.contains(".") || pathOrExtension.contains("/")
                ? getExtension(pathOrExtension) : pathOrExtension.toLowerCase(Locale.ROOT);
        for (String archive : ARCHIVES) {
            if (archive.equals(extension)) return true;
        }
        return false;
    }

    /**
     * True for a compressed tar (".tar.gz", ".tar.bz2" or a short form), which extracts in two
     * steps.
     */
    public static boolean isNestedArchive(String path) {
        String lower = path.toLowerCase(Locale.ROOT);
        for (String nested : NESTED_ARCHIVES) {
            if (lower.endsWith(nested)) return true;
        }
        return false;
    }

    /**
     * The path base + "." + extension, or a free variant of it when that is taken.
     */
    public static String getOutputPath(String base, String extension) {
        return getUniquePath(base + "." + extension);
    }

    /**
     * The path itself when nothing stands there, else the first free "name (n)" beside it, with
     * the extension kept: "/x/a.zip" gives "/x/a (1).zip".
     */
    public static String getUniquePath(String path) {
        if (!new File(path).exists()) return path;
        String name = getFileName(path);
        // folder keeps its trailing slash, so the candidate joins directly.
        String folder = path.substring(0, path.length() - name.length());
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a leading-dot name whole: ".nomedia" becomes ".nomedia (1)", and
        // "a.tar.gz" becomes "a.tar (1).gz".
        String base = dot > 0 ? name.substring(0, dot) : name;
        String extension = dot > 0 ? name.substring(dot) : "";
        // Counts up with no bound until a name is free.
        for (int n = 1; ; n++) {
            String candidate = folder + base + " (" + n + ")" + extension;
            if (!new File(candidate).exists()) return candidate;
        }
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static boolean delete(File file) {
        // A plain file lists null and is deleted directly; child results are not checked, and the
        // folder's own delete fails if a child stayed.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        return file.delete();
    }

    /**
     * The app folder's Temp folder, where images are shrunk and tars made before compressing.
     */
    public static File getTempFolder() {
        return new File(Environment.getExternalStorageDirectory() + "/" + AppConstants.folderName + "/Temp");
    }

    public static void createTempFolder() {
        getTempFolder().mkdirs();
    }

    public static void clearTempFolder() {
        // Removes the Temp folder itself, so createTempFolder has to run before the next use.
        delete(getTempFolder());
    }

    /**
     * Turns an archive's flat listing, whose paths are relative to the archive ("a/b.txt"), into
     * its top level, each folder holding its entries as children. A folder that the listing only
     * implies is made.
     */
    public static ArrayList<FileInfo> buildTree(ArrayList<FileInfo> entries) {
        Map<String, FileInfo> folders = new HashMap<>();
        for (FileInfo entry : entries) {
            if (entry.isDirectory()) folders.put(entry.getPath(), entry);
        }
        ArrayList<FileInfo> top = new ArrayList<>();
        for (FileInfo entry : entries) {
            addToTree(entry, folders, top);
        }
        return top;
    }

    private static void addToTree(FileInfo entry, Map<String, FileInfo> folders, ArrayList<FileInfo> top) {
        int slash = entry.getPath().lastIndexOf('/');
        // No slash, or only a leading one, puts the entry at the top; "a/b.txt" has its slash at 1
        // and goes under "a".
        if (slash <= 0) {
            top.add(entry);
            return;
        }
        String parentPath = entry.getPath().substring(0, slash);
        FileInfo parent = folders.get(parentPath);
        if (parent == null) {
            // A made parent has no date or extension, and the recursive call hangs it on its own
            // parent: "a/b/c.txt" alone makes "a/b", then "a" at the top.
            parent = new FileInfo(getFileName(parentPath), parentPath, true, null, null, null);
            parent.addCategory(FileCategory.folderFull);
            folders.put(parentPath, parent);
            addToTree(parent, folders, top);
        }
        parent.getChildren().add(entry);
    }
}
