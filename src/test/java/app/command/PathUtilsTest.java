/*
 * Each test runs commands built by PathUtils through P7ZipApi.executeCommand, where 0 means
 * success and any other value means failure. It then reads the files that come back out. setUp
 * leaves one file at the root of "work" and one file two folders deep, so every archive holds both
 * a top-level file and nested folders. FilePathUtil supplies the output names, which ties these
 * tests to its naming rules.
 */
package app.command;

import static app.file.FilePathUtilTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import app.file.FileInfo;
import app.file.FilePathUtil;
import app.model.FileEntry;

import com.cytaro.zipfileextract.compressorfile.AppPromotionApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hzy.libp7zip.P7ZipApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The 7z command lines, run as the app runs them.
 */
@RunWith(RobolectricTestRunner.class)
public class PathUtilsTest {
    private File root;
    private File file;
    private File folder;

    /**
     * Decodes with the platform default charset, which works here because the test texts are plain
     * ASCII.
     */
    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()));
    }

    @Before
    public void setUp() throws IOException {
        root = new File(Environment.getExternalStorageDirectory(), "work");
        file = write(new File(root, "note.txt"), "hello");
        folder = new File(root, "docs");
        write(new File(folder, "sub/a.txt"), "inner");
    }

    @Test
    public void zipCompressesAndExtractsBack() throws IOException {
        // No file named pack.zip exists yet, so getOutputPath gives "work/pack.zip" with no
        // counter added.
        String zip = FilePathUtil.getOutputPath(root + "/pack", "zip");
        assertEquals(0, P7ZipApi.executeCommand(PathUtils.getCompressCommand(List.of(file.getPath(), folder.getPath()), zip, "zip")));
        // Dropping ".zip" names the extraction folder "work/pack", after the archive.
        String out = FilePathUtil.removeExtension(zip);
        assertEquals(0, P7ZipApi.executeCommand(PathUtils.extractCommand(zip, out)));
        assertEquals("hello", read(new File(out, "note.txt")));
        // A folder passed as a whole keeps its name inside the archive, so its file comes back
        // under "docs/sub".
        assertEquals("inner", read(new File(out, "docs/sub/a.txt")));
    }

    @Test
    public void passwordZipNeedsItsPassword() throws IOException {
        String zip = root + "/secret.zip";
        assertEquals(0, P7ZipApi.executeCommand(PathUtils.getCompressCommand(folder.getPath(), zip, "zip", "pw1")));
        String out = root + "/secret";
        // A wrong password and a missing password both fail, and neither leaves an output folder
        // behind.
        assertNotEquals(0, P7ZipApi.executeCommand(PathUtils.extractCommandWithPassword(zip, out, "wrong")));
        assertFalse(new File(out).exists());
        assertNotEquals(0, P7ZipApi.executeCommand(PathUtils.extractCommand(zip, out)));
        assertFalse(new File(out).exists());
        assertEquals(0, P7ZipApi.executeCommand(PathUtils.extractCommandWithPassword(zip, out, "pw1")));
        assertEquals("inner", read(new File(out, "docs/sub/a.txt")));
    }

    @Test
    public void tarGzIsMadeAndExtractedInTwoSteps() throws IOException {
        // gz packs a single file, so the tar is built first and then compressed on its own.
        String tar = root + "/both.tar";
        assertEquals(0, P7ZipApi.executeCommand(PathUtils.getCompressCommand(List.of(file.getPath(), folder.getPath()), tar, "tar")));
        String gz = root + "/both.tar.gz";
        assertEquals(0, P7ZipApi.executeCommand(PathUtils.getCompressCommand(tar, gz, "gz")));
        // With the tar deleted, the only way back to the files is through the gz.
        new File(tar).delete();
        assertTrue(FilePathUtil.isNestedArchive(gz));
        String outer = FilePathUtil.removeExtension(gz);
        // Trace: "both.tar.gz" gives "both.tar", which then gives "both".
        String inner = FilePathUtil.removeExtension(outer);
        assertEquals(0, P7ZipApi.executeCommand(PathUtils.extractCommand(gz, outer)));
        // The first step must leave the tar at outer, because this step opens outer as an archive.
        assertEquals(0, P7ZipApi.executeCommand(PathUtils.extractCommand(outer, inner)));
        assertEquals("hello", read(new File(inner, "note.txt")));
        assertEquals("inner", read(new File(inner, "docs/sub/a.txt")));
        assertNotEquals(0, P7ZipApi.executeCommand(PathUtils.extractCommand(root + "/missing.zip", inner)));
    }

    @Test
    public void listingParsesIntoAFolderTree() throws IOException {
        String zip = root + "/tree.zip";
        assertEquals(0, P7ZipApi.executeCommand(PathUtils.getCompressCommand(List.of(folder.getPath(), file.getPath()), zip, "zip")));
        // The listing arrives as JSON in value.dat under the app's external files folder, and the
        // test reads it from there.
        assertEquals(0, P7ZipApi.executeCommand(PathUtils.listCommand(zip)));
        File listing = new File(Environment.getExternalStorageDirectory() + "/Android/data/"
                + AppPromotionApplication.getInstance().getPackageName() + "/files/value.dat");
        List<FileEntry> entries = new Gson().fromJson(new FileReader(listing), new TypeToken<List<FileEntry>>() {}.getType());
        ArrayList<FileInfo> flat = new ArrayList<>();
        for (FileEntry entry : entries) flat.add(entry.toFileInfo());
        // The archive's flat entries turn into FileInfo, buildTree nests them by path, and
        // sortFiles orders the top level.
        ArrayList<FileInfo> top = FilePathUtil.sortFiles(FilePathUtil.buildTree(flat));
        // The top level holds just the docs folder and note.txt, so the archive keeps no root
        // folder of its own.
        assertEquals(2, top.size());
        FileInfo docs = top.get(0);
        assertEquals("docs", docs.getName());
        FileInfo sub = docs.getChildren().get(0);
        assertEquals("docs/sub", sub.getPath());
        assertEquals("a.txt", sub.getChildren().get(0).getName());
        // note.txt holds "hello", which is 5 bytes.
        assertEquals(5, top.get(1).getFileSize());
    }
}
