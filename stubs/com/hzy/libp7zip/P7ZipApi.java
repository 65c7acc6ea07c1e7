package com.hzy.libp7zip;

import com.google.gson.Gson;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorOutputStream;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the native p7zip library (com.hzy:libp7zip), which no registry here serves. It runs
 * the 7z command lines that app.command.PathUtils builds, for real, on Apache Commons Compress and,
 * for zip (with or without a password), on zip4j:
 * <pre>
 *   7z a '-t(zip|tar|gz|bz2)' '&lt;archive&gt;' '&lt;file or folder&gt;'... ['-p&lt;password&gt;']
 *   7z x '&lt;archive&gt;' '-o&lt;folder&gt;' ['-p&lt;password&gt;'] [-aoa]
 *   7z l '&lt;archive&gt;' '-o&lt;listing file&gt;'
 * </pre>
 * and returns 7z's exit codes: 0 success, 2 fatal error (a missing file, a bad archive, a wrong or
 * missing password), 7 a bad command line. The kind of an archive comes from its extension. A gz
 * or bz2 holds one stream: it packs one file, takes no password, and extracts to the -o path
 * itself. A failed extraction leaves nothing behind in a folder it made. The listing is a JSON
 * array of {"file" or "dir": path in the archive, "time": epoch seconds, "size": bytes}.
 */
public class P7ZipApi {
    public static final int EXIT_OK = 0;
    public static final int EXIT_FATAL = 2;
    public static final int EXIT_COMMAND_LINE = 7;

    public static int executeCommand(String command) {
        List<String> args = split(command);
        if (args.size() < 3 || !args.get(0).equals("7z")) return EXIT_COMMAND_LINE;
        String archive = null;
        String output = null;
        String password = null;
        String type = null;
        List<File> inputs = new ArrayList<>();
        for (String arg : args.subList(2, args.size())) {
            if (arg.startsWith("-o")) output = arg.substring(2);
            else if (arg.startsWith("-p")) password = arg.substring(2);
            else if (arg.startsWith("-t")) type = arg.substring(2);
            else if (arg.startsWith("-")) continue; // -aoa: overwrite all, which this always does
            else if (archive == null) archive = arg;
            else inputs.add(new File(arg));
        }
        if (archive == null) return EXIT_COMMAND_LINE;
        try {
            switch (args.get(1)) {
                case "a":
                    if (type == null || inputs.isEmpty()) return EXIT_COMMAND_LINE;
                    add(new File(archive), type, inputs, password);
                    return EXIT_OK;
                case "x":
                    if (output == null) return EXIT_COMMAND_LINE;
                    return extract(new File(archive), new File(output), password);
                case "l":
                    if (output == null) return EXIT_COMMAND_LINE;
                    list(new File(archive), new File(output));
                    return EXIT_OK;
                // Real 7z also has commands such as e, d, u and t, but this stub treats every
                // command other than a, x and l as a bad command line.
                default:
                    return EXIT_COMMAND_LINE;
            }
        } catch (IOException | RuntimeException e) {
            return EXIT_FATAL;
        }
    }

    /**
     * Splits a command line at spaces, keeping '...' and "..." together without their quotes.
     */
    private static List<String> split(String command) {
        List<String> args = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        char quote = 0;
        boolean inArg = false;
        for (char c : command.toCharArray()) {
            if (quote != 0) {
                if (c == quote) quote = 0;
                else current.append(c);
            } else if (c == '\'' || c == '"') {
                quote = c;
                inArg = true;
            } else if (c == ' ') {
                if (inArg) args.add(current.toString());
                current.setLength(0);
                inArg = false;
            } else {
                current.append(c);
                inArg = true;
            }
        }
        if (inArg) args.add(current.toString());
        return args;
    }

    private static String kindOf(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".zip")) return "zip";
        if (lower.endsWith(".tar")) return "tar";
        if (lower.endsWith(".gz") || lower.endsWith(".tgz")) return "gz";
        if (lower.endsWith(".bz2") || lower.endsWith(".tbz2") || lower.endsWith(".tbz")) return "bz2";
        return "";
    }

    private static void add(File archive, String type, List<File> inputs, String password) throws IOException {
        for (File input : inputs) {
            if (!input.exists()) throw new IOException("missing " + input);
        }
        // Replaces any existing archive, whereas real 7z a adds the inputs to an existing archive
        // and keeps its other entries.
        archive.delete();
        try {
            switch (type) {
                case "zip":
                    ZipParameters parameters = new ZipParameters();
                    if (password != null) {
                        parameters.setEncryptFiles(true);
                        parameters.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);
                    }
                    try (ZipFile zip = new ZipFile(archive, password == null ? null : password.toCharArray())) {
                        for (File input : inputs) {
                            if (input.isDirectory()) zip.addFolder(input, parameters);
                            else zip.addFile(input, parameters);
                        }
                    }
                    break;
                case "tar":
                    try (TarArchiveOutputStream tar = new TarArchiveOutputStream(new BufferedOutputStream(new FileOutputStream(archive)))) {
                        tar.setLongFileMode(TarArchiveOutputStream.LONGFILE_POSIX);
                        for (File input : inputs) addToTar(tar, input, input.getName());
                    }
                    break;
                case "gz":
                case "bz2":
                    if (inputs.size() != 1 || !inputs.get(0).isFile()) throw new IOException("one file only");
                    OutputStream file = new BufferedOutputStream(new FileOutputStream(archive));
                    try (InputStream in = new FileInputStream(inputs.get(0));
                         OutputStream out = type.equals("gz") ? new GzipCompressorOutputStream(file) : new BZip2CompressorOutputStream(file)) {
                        copy(in, out);
                    }
                    break;
                default:
                    throw new IOException("unknown type " + type);
            }
        } catch (IOException | RuntimeException e) {
            archive.delete();
            throw e;
        }
    }

    private static void addToTar(TarArchiveOutputStream tar, File input, String name) throws IOException {
        TarArchiveEntry entry = new TarArchiveEntry(input, input.isDirectory() ? name + "/" : name);
        tar.putArchiveEntry(entry);
        if (input.isFile()) {
            try (InputStream in = new FileInputStream(input)) {
                copy(in, tar);
            }
        }
        tar.closeArchiveEntry();
        File[] children = input.listFiles();
        if (children != null) {
            for (File child : children) addToTar(tar, child, name + "/" + child.getName());
        }
    }

    private static int extract(File archive, File output, String password) {
        if (!archive.isFile()) return EXIT_FATAL;
        boolean made = !output.exists();
        try {
            switch (kindOf(archive.getName())) {
                case "zip":
                    try (ZipFile zip = new ZipFile(archive, password == null ? null : password.toCharArray())) {
                        if (!zip.isValidZipFile()) return EXIT_FATAL;
                        zip.extractAll(output.getPath());
                    }
                    break;
                case "tar":
                    try (TarArchiveInputStream tar = new TarArchiveInputStream(new BufferedInputStream(new FileInputStream(archive)))) {
                        TarArchiveEntry entry;
                        while ((entry = tar.getNextEntry()) != null) {
                            File target = new File(output, entry.getName());
                            if (entry.isDirectory()) {
                                target.mkdirs();
                                continue;
                            }
                            target.getParentFile().mkdirs();
                            try (OutputStream out = new FileOutputStream(target)) {
                                copy(tar, out);
                            }
                            target.setLastModified(entry.getModTime().getTime());
                        }
                    }
                    break;
                case "gz":
                case "bz2":
                    if (output.getParentFile() != null) output.getParentFile().mkdirs();
                    try (InputStream in = stream(archive); OutputStream out = new FileOutputStream(output)) {
                        copy(in, out);
                    }
                    break;
                default:
                    return EXIT_FATAL;
            }
            return EXIT_OK;
        } catch (IOException | RuntimeException e) {
            // Real 7z keeps the files it extracted before an error, but this stub removes the
            // whole output when it created it.
            if (made) delete(output);
            return EXIT_FATAL;
        }
    }

    private static void list(File archive, File listing) throws IOException {
        if (!archive.isFile()) throw new IOException("missing " + archive);
        List<Map<String, String>> entries = new ArrayList<>();
        switch (kindOf(archive.getName())) {
            case "zip":
                try (ZipFile zip = new ZipFile(archive)) {
                    for (FileHeader header : zip.getFileHeaders()) {
                        entries.add(entry(header.getFileName(), header.isDirectory(),
                                header.getLastModifiedTimeEpoch(), header.getUncompressedSize()));
                    }
                }
                break;
            case "tar":
                try (TarArchiveInputStream tar = new TarArchiveInputStream(new BufferedInputStream(new FileInputStream(archive)))) {
                    TarArchiveEntry entry;
                    while ((entry = tar.getNextEntry()) != null) {
                        entries.add(entry(entry.getName(), entry.isDirectory(), entry.getModTime().getTime(), entry.getSize()));
                    }
                }
                break;
            case "gz":
            case "bz2":
                long size;
                try (InputStream in = stream(archive)) {
                    size = copy(in, null);
                }
                String name = archive.getName();
                int dot = name.lastIndexOf('.');
                String extension = name.substring(dot + 1).toLowerCase(Locale.ROOT);
                String inner = name.substring(0, dot) + (extension.equals("tgz") || extension.startsWith("tbz") ? ".tar" : "");
                entries.add(entry(inner, false, archive.lastModified(), size));
                break;
            default:
                throw new IOException("not an archive " + archive);
        }
        listing.getParentFile().mkdirs();
        try (Writer writer = new FileWriter(listing)) {
            new Gson().toJson(entries, writer);
        }
    }

    private static Map<String, String> entry(String path, boolean directory, long millis, long size) {
        Map<String, String> entry = new LinkedHashMap<>();
        String trimmed = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        entry.put(directory ? "dir" : "file", trimmed);
        entry.put("time", String.valueOf(millis / 1000));
        entry.put("size", String.valueOf(directory ? 0 : size));
        return entry;
    }

    private static InputStream stream(File archive) throws IOException {
        InputStream file = new BufferedInputStream(new FileInputStream(archive));
        return kindOf(archive.getName()).equals("gz") ? new GzipCompressorInputStream(file) : new BZip2CompressorInputStream(file);
    }

    /**
     * Copies the stream into out, or only counts it when out is null; gives the byte count.
     */
    private static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        int read;
        while ((read = in.read(buffer)) > 0) {
            if (out != null) out.write(buffer, 0, read);
            total += read;
        }
        return total;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        file.delete();
    }
}
