/*
 * Builds the 7z command strings that another part of the app runs, one static method per
 * operation, each returning a single line with every path and password in single quotes.
 * Extraction and listing name an archive and an output location, while compression names the
 * archive first and then the inputs, and each password form appends its switch to the plain form.
 */
package app.command;

import android.os.Environment;

import com.cytaro.zipfileextract.compressorfile.AppPromotionApplication;

import java.util.List;

/**
 * The 7z command lines the app runs through P7ZipApi.executeCommand. Paths and passwords are
 * quoted, so names may hold spaces.
 */
public class PathUtils {

    /**
     * Extracts the archive into outputPath (a compressed single file becomes outputPath itself).
     */
    public static String extractCommand(String archivePath, String outputPath) {
        // The output folder is joined to -o with no space, and -aoa overwrites existing files
        // without asking, so a second extraction to the same folder replaces what is there.
        return String.format("7z x '%s' '-o%s' -aoa", archivePath, outputPath);
    }

    public static String extractCommandWithPassword(String archivePath, String outputPath, String password) {
        return String.format("7z x '%s' '-o%s' '-p%s' -aoa", archivePath, outputPath, password);
    }

    /**
     * Lists the archive's entries as JSON into value.dat in the app's external files folder,
     * where the screens read them back.
     */
    public static String listCommand(String archivePath) {
        String listingPath = Environment.getExternalStorageDirectory() + "/Android/data/"
                + AppPromotionApplication.getInstance().getPackageName() + "/files/value.dat";
        // The listing target rides in the -o switch: the external storage root, "/Android/data/",
        // the package name and "/files/value.dat".
        return String.format("7z l '%s' '-o%s'", archivePath, listingPath);
    }

    /**
     * Packs one file or folder into outputPath as type: zip, tar, gz or bz2.
     */
    public static String getCompressCommand(String path, String outputPath, String type) {
        // The -t switch sets the format and the archive path comes before the input, the order
        // 7z's a command takes.
        return String.format("7z a '-t%s' '%s' '%s'", type, outputPath, path);
    }

    public static String getCompressCommand(String path, String outputPath, String type, String password) {
        // The password switch is appended after the inputs, as in "7z a '-tzip' 'out.zip' 'dir'
        // '-psecret'".
        return getCompressCommand(path, outputPath, type) + String.format(" '-p%s'", password);
    }

    public static String getCompressCommand(List<String> paths, String outputPath, String type) {
        StringBuilder command = new StringBuilder(String.format("7z a '-t%s' '%s'", type, outputPath));
        // Each path becomes its own quoted argument; an empty list yields a command naming only
        // the archive.
        for (String path : paths) command.append(String.format(" '%s'", path));
        return command.toString();
    }

    public static String getCompressCommand(List<String> paths, String outputPath, String type, String password) {
        return getCompressCommand(paths, outputPath, type) + String.format(" '-p%s'", password);
    }
}
