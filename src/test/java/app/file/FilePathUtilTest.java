/*
 * Checks FilePathUtil against real files in Robolectric's external storage. The tests cover
 * listing a folder under each sort that DocumentExtensions can apply, the kind given to each
 * entry, free-name generation and the archive-name helpers. The sort choice is global state, so
 * resetSort puts name-ascending back after every test and no test depends on the order they run
 * in. write is also used by the command and app tests.
 */
package app.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FilePathUtilTest {

    /**
     * Creates any missing parent folders and overwrites an existing file. Empty text gives a
     * zero-byte file. It returns the file so callers can chain setLastModified or getPath onto it.
     */
    public static File write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
        return file;
    }

    private static List<String> names(List<FileInfo> files) {
        List<String> names = new ArrayList<>();
        for (FileInfo file : files) names.add(file.getName());
        return names;
    }

    @After
    public void resetSort() {
        DocumentExtensions.applySort(DocumentExtensions.SORT_NAME, DocumentExtensions.ORDER_ASCENDING);
    }

    @Test
    public void folderListsInEachSortOrder() throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), "sorted");
        // Times of 3, 1 and 2 million ms and sizes of 1, 3 and 2 bytes give each of the three
        // sorts a different order.
        write(new File(folder, "b.txt"), "a").setLastModified(3_000_000L);
        write(new File(folder, "a.txt"), "abc").setLastModified(1_000_000L);
        write(new File(folder, "C.txt"), "ab").setLastModified(2_000_000L);
        // Name order ignores case: "C.txt" comes after "b.txt", where a plain character compare
        // would put uppercase "C" first.
        assertEquals(List.of("a.txt", "b.txt", "C.txt"), names(FilePathUtil.getFiles(folder.getPath())));
        DocumentExtensions.applySort(DocumentExtensions.SORT_DATE, DocumentExtensions.ORDER_DESCENDING);
        // Newest first: b at 3,000,000, C at 2,000,000, a at 1,000,000.
        assertEquals(List.of("b.txt", "C.txt", "a.txt"), names(FilePathUtil.getFiles(folder.getPath())));
        DocumentExtensions.applySort(DocumentExtensions.SORT_SIZE, DocumentExtensions.ORDER_ASCENDING);
        // Smallest first: b is 1 byte, C is 2 and a is 3.
        assertEquals(List.of("b.txt", "C.txt", "a.txt"), names(FilePathUtil.getFiles(folder.getPath())));
        // A folder that does not exist lists as empty rather than throwing.
        assertTrue(FilePathUtil.getFiles(folder.getPath() + "/missing").isEmpty());
    }

    @Test
    public void entriesGetTheirSpecificKind() throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), "kinds");
        write(new File(folder, "a.zip"), "");
        write(new File(folder, "p.png"), "");
        write(new File(folder, "full/x.txt"), "");
        new File(folder, "empty").mkdirs();
        // Under the name-ascending sort the order is a.zip, empty, full, p.png.
        List<FileInfo> files = FilePathUtil.getFiles(folder.getPath());
        assertEquals(FileCategory.filearchive, files.get(0).getType());
        assertEquals(FileCategory.folderEmpty, files.get(1).getType());
        assertEquals(FileCategory.folderFull, files.get(2).getType());
        // The sub count is the one file inside "full".
        assertEquals(1, files.get(2).getSubCount());
        assertEquals(FileCategory.fileImage, files.get(3).getType());
    }

    @Test
    public void takenNameGetsAFreeOne() throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), "names");
        String zip = write(new File(folder, "a.zip"), "").getPath();
        assertEquals(folder + "/b.zip", FilePathUtil.getOutputPath(folder + "/b", "zip"));
        // a.zip is taken, so the counter starts at "a (1)", placed before the extension.
        assertEquals(folder + "/a (1).zip", FilePathUtil.getOutputPath(folder + "/a", "zip"));
        write(new File(folder, "a (1).zip"), "");
        // Both a.zip and "a (1).zip" exist, so the counter moves on to 2.
        assertEquals(folder + "/a (2).zip", FilePathUtil.getUniquePath(zip));
        new File(folder, "New").mkdirs();
        // A folder gets the same counter, with no extension to keep.
        assertEquals(folder + "/New (1)", FilePathUtil.getUniquePath(folder + "/New"));
    }

    @Test
    public void archiveKindsByPathOrExtension() {
        assertTrue(FilePathUtil.isArchive("/x/a.ZIP"));
        // A bare extension counts, and case is ignored, but "/x/zip" fails because its last path
        // part has no dot.
        assertTrue(FilePathUtil.isArchive("zip"));
        assertTrue(FilePathUtil.isArchive("/x/a.tar.gz"));
        assertFalse(FilePathUtil.isArchive("/x/a.txt"));
        assertFalse(FilePathUtil.isArchive("/x/zip"));
        assertTrue(FilePathUtil.isNestedArchive("/x/a.tar.gz"));
        // Nested means a tar inside a compressor, short forms included; a plain ".gz" is not
        // nested.
        assertTrue(FilePathUtil.isNestedArchive("/x/a.TBZ2"));
        assertFalse(FilePathUtil.isNestedArchive("/x/a.gz"));
        assertEquals("/x/a.tar", FilePathUtil.removeExtension("/x/a.tar.gz"));
        // The short form "tgz" also reduces to ".tar", while a path with no extension comes back
        // unchanged.
        assertEquals("/x/a.tar", FilePathUtil.removeExtension("/x/a.tgz"));
        assertEquals("/x/a", FilePathUtil.removeExtension("/x/a"));
    }
}
