/*
 * Drives archive work from the main screen and from a folder screen, then checks the results on
 * disk. zip4j inspects the zips, and P7ZipApi commands built by PathUtils make the input archives
 * and unpack the outputs. Each test writes files in the app folder, selects rows, taps compress or
 * extract, answers the dialogs, and settles so the background run finishes and the list refreshes.
 * The failing cases use files that are not archives or wrong passwords. They check that nothing
 * appears early and that an existing folder with the archive's name keeps its content.
 */
package com.cytaro.zipfileextract.compressorfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cytaro.zipfileextract.compressorfile.view.activity.MainActivity;
import com.hzy.libp7zip.P7ZipApi;

import app.command.PathUtils;

import net.lingala.zip4j.ZipFile;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Compress, extract and open an archive, from the main screen, through the 7z stand-in.
 */
public class ArchiveTest extends AppTest {

    /**
     * Packs the given files or folders into name, inside the app folder, with or without a
     * password. It asserts the command exits 0, then deletes the inputs, so only the archive is
     * left for the screen to list.
     */
    private String zip(String name, String password, File... files) throws Exception {
        String zip = new File(appFolder, name).getPath();
        List<String> paths = new java.util.ArrayList<>();
        for (File file : files) paths.add(file.getPath());
        String command = password == null ? PathUtils.getCompressCommand(paths, zip, "zip")
                : PathUtils.getCompressCommand(paths, zip, "zip", password);
        assertEquals(0, P7ZipApi.executeCommand(command));
        for (File file : files) app.file.FilePathUtil.delete(file);
        return zip;
    }

    @Test
    public void compressesTheSelectionToZip() throws Exception {
        write(new File(appFolder, "a.txt"), "alpha");
        write(new File(appFolder, "Docs/x.txt"), "x");
        MainActivity activity = startMain();
        // Rows follow name order: a.txt is row 0 and Docs is row 1.
        check(list(activity), 0);
        check(list(activity), 1);
        click(activity, R.id.rela_compress);
        answer(R.id.edit_compress, "pack", R.id.btn_ok_compress);
        settle();
        assertEquals("Successful", ShadowToast.getTextOfLatestToast());
        // The new zip appears in the refreshed list, and the inputs are kept.
        assertEquals(List.of("a.txt", "Docs", "pack.zip"), names(list(activity)));
        // The app counter reads 1 after one compression here; the next test expects 2 after its
        // second compression.
        assertEquals(1, AppPromotionApplication.getCounter().getCount());
        try (ZipFile zip = new ZipFile(new File(appFolder, "pack.zip"))) {
            assertFalse(zip.isEncrypted());
            // Three headers: a.txt, the Docs folder entry and Docs/x.txt.
            assertEquals(3, zip.getFileHeaders().size());
        }
    }

    @Test
    public void compressesWithAPasswordToGzipAfterShrinkingImages() throws Exception {
        write(new File(appFolder, "a.txt"), "alpha");
        write(new File(appFolder, "b.txt"), "beta");
        MainActivity activity = startMain();
        check(list(activity), 0);
        click(activity, R.id.rela_compress);
        Dialog compress = dialog();
        // With the password switch on, OK opens a second dialog for the password, which the next
        // answer fills in.
        click(compress.findViewById(R.id.switch_password));
        answer(R.id.edit_compress, "secret", R.id.btn_ok_compress);
        answer(R.id.edit_password, "pw1", R.id.btn_ok_password);
        settle();
        try (ZipFile zip = new ZipFile(new File(appFolder, "secret.zip"))) {
            assertTrue(zip.isEncrypted());
        }
        // An 800 x 600 PNG gives the resize option an image to shrink.
        Bitmap photo = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(appFolder, "photo.png"))) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The refresh lists photo.png. Rows are now a.txt 0, b.txt 1, photo.png 2 and secret.zip
        // 3.
        pull(activity.findViewById(R.id.swipe_refresh_data));
        check(list(activity), 1);
        check(list(activity), 2);
        click(activity, R.id.rela_compress);
        // The gz choice wraps the selection in a tar first. The output is therefore both.gz with a
        // tar inside, unpacked below in two steps.
        click(dialog().findViewById(R.id.radio_gz));
        click(dialog().findViewById(R.id.switch_resize));
        answer(R.id.edit_compress, "both", R.id.btn_ok_compress);
        settle();
        String tar = appFolder + "/both.tar";
        assertEquals(0, P7ZipApi.executeCommand(PathUtils.extractCommand(appFolder + "/both.gz", tar)));
        assertEquals(0, P7ZipApi.executeCommand(PathUtils.extractCommand(tar, appFolder + "/out")));
        assertEquals("beta", read(new File(appFolder, "out/b.txt")));
        assertTrue(new File(appFolder, "out/photo.png").length() > 0);
        // The shrunk copies are made under Temp, which must be gone once the run ends.
        assertFalse(new File(appFolder, "Temp").exists());
        assertEquals(2, AppPromotionApplication.getCounter().getCount());
        // an image whose shrunk copy can't be written is packed as it is
        app.file.FilePathUtil.delete(new File(appFolder, "out"));
        new File(tar).delete();
        File shot = new File(appFolder, "shot.png");
        java.nio.file.Files.copy(new File(appFolder, "photo.png").toPath(), shot.toPath());
        // A folder at Temp/shot.png takes the place of the file the shrunk copy would be written
        // to, so shrinking this image cannot succeed.
        new File(appFolder, "Temp/shot.png").mkdirs();
        pull(activity.findViewById(R.id.swipe_refresh_data));
        // Looked up by name, since the earlier outputs now sit in the list too.
        check(list(activity), names(list(activity)).indexOf("shot.png"));
        click(activity, R.id.rela_compress);
        click(dialog().findViewById(R.id.switch_resize));
        answer(R.id.edit_compress, "kept", R.id.btn_ok_compress);
        settle();
        assertEquals(0, P7ZipApi.executeCommand(PathUtils.extractCommand(appFolder + "/kept.zip", appFolder + "/kept")));
        // Same content as shot.png, so the image was packed without shrinking.
        assertEquals(read(shot), read(new File(appFolder, "kept/shot.png")));
    }

    @Test
    public void extractsAnArchiveBesideItself() throws Exception {
        // Zips the in folder and deletes it, so a.zip alone is row 0.
        zip("a.zip", null, write(new File(appFolder, "in/x.txt"), "x").getParentFile());
        MainActivity activity = startMain();
        check(list(activity), 0);
        click(activity, R.id.rela_extract);
        settle();
        // Extracted into a folder next to the archive, named after it without the extension.
        assertEquals("x", read(new File(appFolder, "a/in/x.txt")));
        assertEquals(List.of("a", "a.zip"), names(list(activity)));
    }

    @Test
    public void asksForThePasswordUntilItIsRight() throws Exception {
        zip("s.zip", "pw1", write(new File(appFolder, "x.txt"), "x"));
        zip("t.zip", "pw2", write(new File(appFolder, "y.txt"), "y"));
        write(new File(appFolder, "t/mine.txt"), "m");
        MainActivity activity = startMain();
        check(list(activity), 0);
        click(activity, R.id.rela_extract);
        settle();
        // No folder appears before the right password. The first run fails and a password dialog
        // shows instead.
        assertFalse(new File(appFolder, "s").exists());
        answer(R.id.edit_password_extract, "wrong", R.id.btn_ok_extract);
        settle();
        assertFalse(new File(appFolder, "s").exists());
        answer(R.id.edit_password_extract, "pw1", R.id.btn_ok_extract);
        settle();
        assertEquals("x", read(new File(appFolder, "s/x.txt")));
        // a folder that had the archive's name keeps the user's files through failed tries
        pull(activity.findViewById(R.id.swipe_refresh_data));
        // After s is extracted, the rows are s, s.zip, t and t.zip, so row 3 is t.zip.
        check(list(activity), 3);
        click(activity, R.id.rela_extract);
        settle();
        answer(R.id.edit_password_extract, "wrong", R.id.btn_ok_extract);
        settle();
        assertEquals("m", read(new File(appFolder, "t/mine.txt")));
        answer(R.id.edit_password_extract, "pw2", R.id.btn_ok_extract);
        settle();
        // The right password extracts into the existing t folder.
        assertEquals("y", read(new File(appFolder, "t/y.txt")));
    }

    @Test
    public void extractsATarGzInTwoSteps() throws Exception {
        File tar = new File(appFolder, "t.tar");
        // Builds t.tar from the in folder, then gzips it into t.tar.gz. Both sources are deleted,
        // so only t.tar.gz is listed.
        assertEquals(0, P7ZipApi.executeCommand(PathUtils.getCompressCommand(write(new File(appFolder, "in/x.txt"), "x").getParent(), tar.getPath(), "tar")));
        assertEquals(0, P7ZipApi.executeCommand(PathUtils.getCompressCommand(tar.getPath(), appFolder + "/t.tar.gz", "gz")));
        app.file.FilePathUtil.delete(tar);
        app.file.FilePathUtil.delete(new File(appFolder, "in"));
        MainActivity activity = startMain();
        check(list(activity), 0);
        click(activity, R.id.rela_extract);
        settle();
        // One extract runs both layers into a folder named t, with .tar and .gz both dropped.
        assertEquals("x", read(new File(appFolder, "t/in/x.txt")));
        // The intermediate t.tar does not remain after the inner step.
        assertFalse(tar.exists());
        // an outer layer that fails asks for the password once
        write(new File(appFolder, "bad.tar.gz"), "not gzip");
        pull(activity.findViewById(R.id.swipe_refresh_data));
        check(list(activity), 0);
        click(activity, R.id.rela_extract);
        settle();
        // Counts every dialog ever shown with a password field. There must be one, not one per
        // layer.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(shown -> shown.findViewById(R.id.edit_password_extract) != null).count());
    }

    @Test
    public void opensAnArchiveWalksItAndExtractsFromThePrompt() throws Exception {
        for (String name : new String[]{"Maps/map.txt", "Maps/map2.txt"}) write(new File(appFolder, "Docs/" + name), "m");
        zip("a.zip", null, write(new File(appFolder, "Docs/Sub/deep.txt"), "d").getParentFile().getParentFile(), write(new File(appFolder, "my top-1.txt"), "t"));
        MainActivity activity = startMain();
        // Tapping an archive row opens its listing and a prompt dialog. The settle lets the
        // listing finish.
        tapRow(list(activity), 0);
        settle();
        Dialog prompt = dialog();
        RecyclerView entries = activity.findViewById(R.id.recycler_children);
        assertEquals(List.of("Docs", "my top-1.txt"), names(entries));
        // Adding and search are hidden inside an archive listing.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_add_file).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_seach_file).getVisibility());
        tapRow(entries, 1);
        // Tapping a file entry leaves the listing as it was.
        assertEquals(List.of("Docs", "my top-1.txt"), names(entries));
        tapRow(entries, 0);
        RecyclerView pathBar = activity.findViewById(R.id.fragment_storage_path);
        // each of Docs' folders opens, Sub too though its row index is past its one entry, and
        // a tap in it keeps the listing; each opens from the path bar, and Docs too
        for (String[] folder : new String[][]{{"Maps", "map.txt"}, {"Sub", "deep.txt"}}) {
            // Within Docs the rows are Maps, then Sub.
            tapRow(entries, names(entries).indexOf(folder[0]));
            tapRow(entries, 0);
            assertTrue(names(entries).contains(folder[1]));
            // Path bar rows: 1 is the archive's top, 2 is Docs, and 3 is the folder opened in
            // Docs.
            click(row(pathBar, 3));
            assertTrue(names(entries).contains(folder[1]));
            click(row(pathBar, 2));
            assertTrue(names(entries).contains("Sub"));
        }
        click(row(pathBar, 1));
        assertEquals(List.of("Docs", "my top-1.txt"), names(entries));
        // OK on the prompt extracts the archive and closes the listing, so no fragment remains.
        click(prompt.findViewById(R.id.btn_ok_message));
        settle();
        assertEquals("d", read(new File(appFolder, "a/Docs/Sub/deep.txt")));
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
        // an archive that can't be listed opens nothing, not the listing before it
        write(new File(appFolder, "bad.zip"), "not a zip");
        pull(activity.findViewById(R.id.swipe_refresh_data));
        // Rows are now a, a.zip and bad.zip, so row 2 is bad.zip.
        tapRow(list(activity), 2);
        settle();
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void compressesAndExtractsInAFolder() throws Exception {
        write(new File(appFolder, "Docs/a b-1.txt"), "alpha");
        MainActivity activity = startMain();
        // Docs is row 0; it opens as a folder screen holding a b-1.txt.
        tapRow(list(activity), 0);
        RecyclerView folder = activity.findViewById(R.id.recycler_children);
        check(folder, 0);
        // The _ch buttons act on the folder screen's selection.
        click(activity, R.id.rela_compress_ch);
        answer(R.id.edit_compress, "pack", R.id.btn_ok_compress);
        settle();
        // The zip lands in the opened folder, and the folder's listing refreshes.
        assertEquals(List.of("a b-1.txt", "pack.zip"), names(folder));
        // With the source gone, the file read later can only have come out of the archive.
        new File(appFolder, "Docs/a b-1.txt").delete();
        // The listing still shows the deleted file, so pack.zip stays at row 1.
        check(folder, 1);
        click(activity, R.id.rela_extract_ch);
        settle();
        assertEquals("alpha", read(new File(appFolder, "Docs/pack/a b-1.txt")));
        // opened in the folder, the archive lists its entries by their whole names
        tapRow(folder, 1);
        settle();
        assertEquals(List.of("a b-1.txt"), names(folder));
        activity.onBackPressed();
        idle();
        // and a failed extraction leaves the folder of the archive's name as it was
        write(new File(appFolder, "Docs/pack.zip"), "not a zip");
        check(folder, 1);
        click(activity, R.id.rela_extract_ch);
        settle();
        assertEquals("alpha", read(new File(appFolder, "Docs/pack/a b-1.txt")));
        // nor is the listing before it shown for an archive that can't be listed
        click(dialog().findViewById(R.id.btn_canel_extract));
        tapRow(folder, 1);
        settle();
        assertEquals(List.of("pack", "pack.zip"), names(folder));
    }
}
