/*
 * Drives the main screen over files written into the app folder. It covers listing, the empty
 * view, refresh, folder navigation and back, search, sort, new folders, selection, delete, move
 * through MoveActivity, share and the swipe options. Each test writes its files and starts the
 * activity, then reads the laid-out lists, dialogs, toasts and started intents and checks the
 * disk. Lists sort by name ascending unless a test changes that, so row numbers follow names.
 * Folder contents show in recycler_children beside a path bar, and tests that need lifecycle steps
 * or activity results keep the ActivityController.
 */
package com.cytaro.zipfileextract.compressorfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytaro.zipfileextract.compressorfile.view.activity.MainActivity;
import com.cytaro.zipfileextract.compressorfile.view.activity.MoveActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.security.Permission;
import java.time.Duration;
import java.util.List;

/**
 * The main screen's jobs, from the launcher activity, on files in the app folder.
 */
public class MainScreenTest extends AppTest {

    private String text(View root, int id) {
        // The cast fails if the id names a view that is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void browsesTheAppFolder() throws Exception {
        write(new File(appFolder, "Docs/a.txt"), "a");
        write(new File(appFolder, "Docs/b.txt"), "b");
        write(new File(appFolder, "notes.txt"), "hello");
        MainActivity activity = startMain();
        RecyclerView list = list(activity);
        assertEquals(List.of("Docs", "notes.txt"), names(list));
        // A folder's size column counts its entries, and Docs holds two. A file shows its bytes:
        // hello is 5 B.
        assertEquals("2 items", text(row(list, 0), R.id.txt_size_folder));
        assertEquals("5 B", text(row(list, 1), R.id.txt_size_folder));
        assertFalse(text(row(list, 1), R.id.txt_time).isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.rela_empty).getVisibility());
    }

    @Test
    public void emptyFolderShowsTheEmptyView() {
        MainActivity activity = startMain();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rela_empty).getVisibility());
        // Accepts either GONE or INVISIBLE for the hidden list.
        assertTrue(list(activity).getVisibility() != View.VISIBLE);
    }

    @Test
    public void pullToRefreshReloads() throws Exception {
        MainActivity activity = startMain();
        // Written after the screen started, so only the refresh can list it.
        write(new File(appFolder, "late.txt"), "x");
        pull(activity.findViewById(R.id.swipe_refresh_data));
        assertEquals(List.of("late.txt"), names(list(activity)));
    }

    @Test
    public void opensFoldersAndWalksBack() throws Exception {
        write(new File(appFolder, "Docs/Sub/deep.txt"), "d");
        write(new File(appFolder, "Docs/Sub/pic.jpg"), "p");
        write(new File(appFolder, "Docs/a.txt"), "a");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Docs is row 0; tapping it opens the folder screen.
        tapRow(list(activity), 0);
        RecyclerView folder = activity.findViewById(R.id.recycler_children);
        assertEquals(List.of("a.txt", "Sub"), names(folder));
        assertEquals("Docs", text(activity.findViewById(R.id.relativeLayout2), R.id.txt_name_file));
        // Sub is row 1, after a.txt.
        tapRow(folder, 1);
        assertEquals(List.of("deep.txt", "pic.jpg"), names(folder));
        // after the screen pauses and resumes, a tap on an option does not open the row as well
        controller.pause().resume();
        // Clears earlier starts, so the null check below sees only what the option tap started.
        shadowOf(activity).clearNextStartedActivities();
        swipeAndTap(folder, 1, R.id.btn_renamemain);
        // The rename dialog opens with the row's current name.
        assertEquals("pic.jpg", text(dialog().getWindow().getDecorView(), R.id.edit_rename));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        RecyclerView pathBar = activity.findViewById(R.id.fragment_storage_path);
        // One entry per level from the app folder down to Sub; row 1 is Docs.
        assertEquals(3, pathBar.getAdapter().getItemCount());
        click(row(pathBar, 1));
        assertEquals(List.of("a.txt", "Sub"), names(folder));
        assertEquals("Docs", text(activity.findViewById(R.id.relativeLayout2), R.id.txt_name_file));
        tapRow(folder, 1);
        // Back goes from Sub up to Docs.
        activity.onBackPressed();
        idle();
        assertEquals(List.of("a.txt", "Sub"), names(folder));
        // From Docs, back closes the folder screen and removes every fragment.
        activity.onBackPressed();
        idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
        // The first back at the app folder only warns with a toast.
        activity.onBackPressed();
        idle();
        assertEquals("Click Back To Exit", ShadowToast.getTextOfLatestToast());
        SecurityManager previous = System.getSecurityManager();
        // Turns System.exit into an exception, so the test JVM keeps running. checkPermission
        // allows everything else, including setting the previous manager back in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // A second back right after the toast calls System.exit(0), which throws here.
            activity.onBackPressed();
            fail("a second back should leave");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        // finish ran before the exit call, because nothing after exit runs once it throws.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchFiltersAndClosingRestores() throws Exception {
        write(new File(appFolder, "alpha.txt"), "a");
        write(new File(appFolder, "beta.txt"), "b");
        write(new File(appFolder, "Docs/alpine.txt"), "c");
        write(new File(appFolder, "Docs/gamma.txt"), "d");
        write(new File(appFolder, "Docs/Sub/inner.txt"), "e");
        MainActivity activity = startMain();
        click(activity, R.id.btn_search);
        ((TextView) activity.findViewById(R.id.edt_search)).setText("zzz");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rela_empty).getVisibility());
        ((TextView) activity.findViewById(R.id.edt_search)).setText("ALP");
        assertEquals(List.of("alpha.txt"), names(list(activity)));
        assertEquals(View.GONE, activity.findViewById(R.id.rela_empty).getVisibility());
        click(activity, R.id.btn_close_search);
        assertEquals(List.of("alpha.txt", "beta.txt", "Docs"), names(list(activity)));
        // With search closed, Docs is row 2.
        tapRow(list(activity), 2);
        click(activity, R.id.btn_seach_file);
        ((TextView) activity.findViewById(R.id.edt_search_childrent)).setText("gam");
        RecyclerView folder = activity.findViewById(R.id.recycler_children);
        assertEquals(List.of("gamma.txt"), names(folder));
        // This view closes the folder search and restores the full listing.
        click(activity, R.id.imageView);
        assertEquals(List.of("alpine.txt", "gamma.txt", "Sub"), names(folder));
        click(activity, R.id.btn_seach_file);
        ((TextView) activity.findViewById(R.id.edt_search_childrent)).setText("sub");
        // A filtered folder row still opens; Sub is row 0 of the results.
        tapRow(folder, 0);
        assertEquals(List.of("inner.txt"), names(folder));
    }

    @Test
    public void sortDialogReordersTheRootAndAFolder() throws Exception {
        // The files are 3, 1, 2 and 1 bytes long, with times set so date and size orders differ
        // from name order.
        write(new File(appFolder, "a.txt"), "aaa").setLastModified(1_000_000L);
        write(new File(appFolder, "b.txt"), "b").setLastModified(3_000_000L);
        write(new File(appFolder, "Docs/x.txt"), "xx").setLastModified(2_000_000L);
        write(new File(appFolder, "Docs/y.txt"), "y").setLastModified(1_000_000L);
        new File(appFolder, "Docs").setLastModified(2_000_000L);
        MainActivity activity = startMain();
        click(activity, R.id.btn_sort);
        click(dialog().findViewById(R.id.radio_date));
        click(dialog().findViewById(R.id.radio_descending));
        click(dialog().findViewById(R.id.btn_ok_sort));
        // Newest first: b.txt at 3,000,000 ms, Docs at 2,000,000 ms, a.txt at 1,000,000 ms.
        assertEquals(List.of("b.txt", "Docs", "a.txt"), names(list(activity)));
        // In date order Docs is row 1.
        tapRow(list(activity), 1);
        click(activity, R.id.btn_sort_select);
        click(dialog().findViewById(R.id.radio_size));
        click(dialog().findViewById(R.id.radio_ascending));
        click(dialog().findViewById(R.id.btn_ok_sort));
        // Smallest first: y.txt at 1 byte, then x.txt at 2 bytes.
        assertEquals(List.of("y.txt", "x.txt"), names(activity.findViewById(R.id.recycler_children)));
    }

    @Test
    public void createsFoldersWithFreeNamesAndRefusesEmptyOnes() throws Exception {
        new File(appFolder, "New").mkdirs();
        MainActivity activity = startMain();
        click(activity, R.id.rela_create_folder);
        // An empty name is refused, with a toast.
        answer(R.id.edit_newfolder, "", R.id.btn_ok_newfolder);
        assertEquals("New name can’t be empty!", ShadowToast.getTextOfLatestToast());
        answer(R.id.edit_newfolder, "New", R.id.btn_ok_newfolder);
        // New is taken, so the new folder gets the (1) suffix.
        assertEquals(List.of("New", "New (1)"), names(list(activity)));
        tapRow(list(activity), 0);
        // In a folder screen, this button creates the folder inside the opened folder.
        click(activity, R.id.btn_add_file);
        answer(R.id.edit_newfolder, "Inner", R.id.btn_ok_newfolder);
        assertTrue(new File(appFolder, "New/Inner").isDirectory());
        assertEquals(List.of("Inner"), names(activity.findViewById(R.id.recycler_children)));
    }

    @Test
    public void selectsRowsAndAllAndCloses() throws Exception {
        write(new File(appFolder, "a.zip"), "");
        write(new File(appFolder, "b.txt"), "b");
        write(new File(appFolder, "Docs/x.zip"), "");
        MainActivity activity = startMain();
        check(list(activity), 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rela_choise).getVisibility());
        assertEquals("Select(1)", text(activity.getWindow().getDecorView(), R.id.txt_amount));
        // Rows are a.zip, b.txt and Docs. With only b.txt selected, extract is off; it turns on
        // once a.zip is selected too.
        assertFalse(activity.findViewById(R.id.rela_extract).isEnabled());
        check(list(activity), 0);
        assertEquals("Select(2)", text(activity.getWindow().getDecorView(), R.id.txt_amount));
        assertTrue(activity.findViewById(R.id.rela_extract).isEnabled());
        // Select all picks all three rows, and a second tap clears them to 0.
        click(activity, R.id.btn_choise_all);
        assertEquals("Select(3)", text(activity.getWindow().getDecorView(), R.id.txt_amount));
        assertEquals(3, MainActivity.selectedPaths.size());
        click(activity, R.id.btn_choise_all);
        assertEquals("Select(0)", text(activity.getWindow().getDecorView(), R.id.txt_amount));
        check(list(activity), 2);
        // Close leaves selection mode and empties the shared selection list.
        click(activity, R.id.btn_close);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rela_toolbar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rela_choise).getVisibility());
        assertTrue(MainActivity.selectedPaths.isEmpty());
        // Docs is row 2; its x.zip makes the folder screen's extract button enabled.
        tapRow(list(activity), 2);
        check(activity.findViewById(R.id.recycler_children), 0);
        assertEquals("Select(1)", text(activity.getWindow().getDecorView(), R.id.txt_amount_ch));
        assertTrue(activity.findViewById(R.id.rela_extract_ch).isEnabled());
    }

    @Test
    public void deletesTheSelectionAfterConfirming() throws Exception {
        write(new File(appFolder, "Old/inner.txt"), "x");
        write(new File(appFolder, "keep.txt"), "k");
        MainActivity activity = startMain();
        // Rows are keep.txt and Old, so row 1 is Old.
        check(list(activity), 1);
        click(activity, R.id.rela_delete);
        // Cancel leaves the folder on disk.
        click(dialog().findViewById(R.id.btn_canel_delete));
        assertTrue(new File(appFolder, "Old").exists());
        click(activity, R.id.rela_delete);
        click(dialog().findViewById(R.id.btn_ok_delete));
        assertFalse(new File(appFolder, "Old").exists());
        assertEquals(List.of("keep.txt"), names(list(activity)));
    }

    @Test
    public void movesTheSelectionIntoTheFolderPicked() throws Exception {
        write(new File(appFolder, "b.txt"), "b");
        new File(appFolder, "Target").mkdirs();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        check(list(activity), 0);
        click(activity, R.id.rela_move);
        Intent started = shadowOf(activity).getNextStartedActivity();
        MoveActivity move = Robolectric.buildActivity(MoveActivity.class, started).setup().get();
        RecyclerView folders = move.findViewById(R.id.recycler_move);
        // The move screen lists b.txt itself at row 0, covered as disabled; Target at row 1 is
        // open to pick.
        assertEquals(View.VISIBLE, row(folders, 0).findViewById(R.id.bg_disable).getVisibility());
        assertEquals(View.GONE, row(folders, 1).findViewById(R.id.bg_disable).getVisibility());
        click(row(folders, 1));
        assertEquals("Target", ((TextView) move.findViewById(R.id.txt_name_move)).getText().toString());
        click(move, R.id.btn_move_here);
        assertEquals(Activity.RESULT_OK, shadowOf(move).getResultCode());
        // Hands MoveActivity's result back to the main screen by hand.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, shadowOf(move).getResultIntent());
        idle();
        assertEquals("b", read(new File(appFolder, "Target/b.txt")));
        assertFalse(new File(appFolder, "b.txt").exists());
        // and back to the app folder from the folder screen, the main screen stopped meanwhile
        tapRow(list(activity), 0);
        check(activity.findViewById(R.id.recycler_children), 0);
        click(activity, R.id.rela_movie_ch);
        started = shadowOf(activity).getNextStartedActivity();
        // The main screen is stopped while the move screen runs. The result is delivered while it
        // is stopped, then restart and resume follow.
        controller.pause().stop();
        move = Robolectric.buildActivity(MoveActivity.class, started).setup().get();
        // The move screen starts at the app folder, so moving here without tapping a row moves
        // b.txt back there.
        click(move, R.id.btn_move_here);
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, shadowOf(move).getResultIntent());
        controller.restart().resume();
        idle();
        assertEquals("b", read(new File(appFolder, "b.txt")));
        // Target is left empty, so the folder screen's empty view shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rela_empty_select).getVisibility());
    }

    @Test
    public void aMoveWithAFailureIsNotReportedAsDone() throws Exception {
        // Target already has an A, and Target/Other has one too, so moving A into either folder
        // clashes.
        write(new File(appFolder, "A/x.txt"), "x");
        write(new File(appFolder, "b.txt"), "b");
        write(new File(appFolder, "Target/A/old.txt"), "o");
        write(new File(appFolder, "Target/c.txt"), "c");
        write(new File(appFolder, "Target/Other/A/old.txt"), "o");
        MainActivity activity = startMain();
        check(list(activity), 0);
        check(list(activity), 1);
        // Rows A and b.txt go into Target, row 2 of the move screen. Only b.txt moves; A stays
        // where it was.
        moveInto(activity, R.id.rela_move, 2);
        assertEquals("b", read(new File(appFolder, "Target/b.txt")));
        assertTrue(new File(appFolder, "A/x.txt").exists());
        // No toast reports the partly failed move.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // and from the folder screen
        click(activity, R.id.btn_close);
        pull(activity.findViewById(R.id.swipe_refresh_data));
        // Target is row 1 once b.txt has left the app folder.
        tapRow(list(activity), 1);
        RecyclerView folder = activity.findViewById(R.id.recycler_children);
        assertEquals(List.of("A", "b.txt", "c.txt", "Other"), names(folder));
        check(folder, 0);
        check(folder, 1);
        // Row 1 at the app folder is Target, and row 3 inside Target is Other.
        moveInto(activity, R.id.rela_movie_ch, 1, 3);
        assertEquals("b", read(new File(appFolder, "Target/Other/b.txt")));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Moves the selection through the move screen into the folder its rows lead to, from the app
     * folder down.
     */
    private static void moveInto(MainActivity activity, int moveButton, int... folderRows) {
        click(activity, moveButton);
        Intent started = shadowOf(activity).getNextStartedActivity();
        MoveActivity move = Robolectric.buildActivity(MoveActivity.class, started).setup().get();
        for (int folderRow : folderRows) click(row(move.findViewById(R.id.recycler_move), folderRow));
        click(move, R.id.btn_move_here);
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, shadowOf(move).getResultIntent());
        idle();
    }

    @Test
    public void sharesTheSelectedFile() throws Exception {
        write(new File(appFolder, "b.txt"), "b");
        MainActivity activity = startMain();
        check(list(activity), 0);
        click(activity, R.id.rela_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps an ACTION_SEND with type text/plain and a content URI as the stream.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Querying the shared URI through the content resolver returns the file's display name.
        try (Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("b.txt", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        }
    }

    @Test
    public void swipeRenamesAndShowsInformation() throws Exception {
        write(new File(appFolder, "a.txt"), "abc");
        write(new File(appFolder, "b.txt"), "b");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // after the screen pauses and resumes, a tap on an option does not open the row as well
        controller.pause().resume().pause().resume();
        shadowOf(activity).clearNextStartedActivities();
        // Moves past the one-second tap guard before the swipe.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        swipeAndTap(list(activity), 0, R.id.btn_renamemain);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // Renaming a.txt to the taken name b.txt gives b (1).txt, which sorts first because a
        // space comes before a dot.
        answer(R.id.edit_rename, "b.txt", R.id.btn_ok_rename);
        assertEquals(List.of("b (1).txt", "b.txt"), names(list(activity)));
        // Row 0 is now b (1).txt, the renamed file.
        swipeAndTap(list(activity), 0, R.id.btn_deltais);
        View info = dialog().getWindow().getDecorView();
        assertEquals("b (1).txt", text(info, R.id.txt_info_name));
        assertEquals(new File(appFolder, "b (1).txt").getPath(), text(info, R.id.txt_info_path));
        // 3 B, the three bytes of abc.
        assertEquals("3 B", text(info, R.id.txt_info_size));
    }
}
