/*
 * Prepares each screen test and gives the steps tests share. Before every test it clears the
 * singletons and static fields that outlive a test, recreates the app folder under external
 * storage and restores name-ascending sort. The helpers write and read files, run the main looper,
 * lay a window out at a fixed size, and drive rows with checks, taps and swipes. Most helpers end
 * by idling the main looper, so posted work has run before the test looks. Row helpers lay the
 * list out first, because a RecyclerView has no children or view holders until it is measured and
 * laid out.
 */
package com.cytaro.zipfileextract.compressorfile;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cytaro.zipfileextract.compressorfile.adapter.ListMainAdapter;
import com.cytaro.zipfileextract.compressorfile.adapter.SelectFragmentAdapter;
import com.cytaro.zipfileextract.compressorfile.fragment.ChildenItemFragment;
import com.cytaro.zipfileextract.compressorfile.fragment.ChildenSelectFragment;
import com.cytaro.zipfileextract.compressorfile.fragment.SettingFragment;
import com.cytaro.zipfileextract.compressorfile.view.activity.MainActivity;
import com.cytaro.zipfileextract.compressorfile.view.activity.SelectActivity;

import app.file.DocumentExtensions;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * What the screen tests share: a fresh app state (the app keeps state in static fields, which
 * outlive a test), files in the app folder, and taps and swipes on the screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Set anew before each test. Tests create their files under it, and resetApp points
     * MainActivity.currentPath at it, so the main screen opens on it.
     */
    protected File appFolder;

    /**
     * Runs before every test of a subclass, so each screen starts from the app folder with no
     * selection and name-ascending sort, whatever the previous test left behind.
     */
    @Before
    public void resetApp() throws ReflectiveOperationException {
        // LocalBroadcastManager is a singleton too: receivers of earlier tests' screens go with it.
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        // With the static set to null, the next LocalBroadcastManager.getInstance builds a new
        // manager with no registered receivers.
        broadcasts.set(null, null);
        // and FileProvider keeps the roots it resolved, the storage of an earlier test.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        appFolder = new File(Environment.getExternalStorageDirectory(), "CytaRoFolder");
        // mkdirs returns false when the folder already exists; the result is ignored because only
        // the folder's existence matters.
        appFolder.mkdirs();
        MainActivity.currentPath = appFolder.getPath();
        MainActivity.folderLevel = 1;
        MainActivity.selectedPaths = null;
        MainActivity.is_Look_Selected = false;
        MainActivity.isFolder = false;
        MainActivity.isSelectingFolder = false;
        // This list starts empty, while MainActivity.selectedPaths above starts null.
        ChildenItemFragment.selectedPaths = new ArrayList<>();
        SelectActivity.currentPath = Environment.getExternalStorageDirectory().toString();
        SelectActivity.filesOpened = false;
        ChildenSelectFragment.selectType = "";
        SettingFragment.isExitAllowed = false;
        // -1 lies outside every adapter position, which count from 0.
        ListMainAdapter.selectedPosition = -1;
        SelectFragmentAdapter.selectedPosition = -1;
        AppPromotionApplication.removeAds = false;
        // Name ascending yields the orders the tests expect, such as a.txt, Docs, pack.zip: case
        // is ignored and folders are not put first.
        DocumentExtensions.applySort(DocumentExtensions.SORT_NAME, DocumentExtensions.ORDER_ASCENDING);
    }

    /**
     * Creates missing parent folders first, so a path such as Docs/Sub/deep.txt works on a fresh
     * folder. It overwrites any existing file and returns the file, so calls can chain into
     * getParentFile or setLastModified.
     */
    protected static File write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
        return file;
    }

    protected static String read(File file) throws IOException {
        // Decodes with the platform charset, the same one FileWriter in write uses, so text
        // written by write reads back unchanged.
        return new String(Files.readAllBytes(file.toPath()));
    }

    protected static void idle() {
        // Robolectric's main looper holds posted work until idled. Without this step, clicks,
        // adapter updates and results posted to the main thread would not have run yet.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets background work (the 7z runs) finish and its results reach the screen.
     */
    protected static void settle() throws InterruptedException {
        // Fifty rounds of idle plus a 20 ms sleep give background threads about a second of real
        // time. Each idle delivers whatever they have posted so far.
        for (int i = 0; i < 50; i++) {
            idle();
            Thread.sleep(20);
        }
        // Delivers anything posted during the final sleep.
        idle();
    }

    protected static MainActivity startMain() {
        // setup takes the activity through create, start, resume and a visible window.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    protected static RecyclerView list(MainActivity activity) {
        return activity.findViewById(R.id.recycler_main);
    }

    /**
     * Taps the checkbox of a row.
     */
    protected static void check(View list, int position) {
        // The position must be one the laid-out list holds; otherwise row throws.
        click(row((RecyclerView) list, position).findViewById(R.id.btn_choise_item));
    }

    protected static void click(View view) {
        // performClick calls the click listener directly, with no touch events.
        view.performClick();
        idle();
    }

    protected static void click(Activity activity, int viewId) {
        click(activity.findViewById(viewId));
    }

    protected static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails the test when no dialog has been shown.
        assertNotNull(dialog);
        return dialog;
    }

    /**
     * Types into a field of the latest dialog, then taps one of its buttons.
     */
    protected static void answer(int fieldId, String text, int buttonId) {
        Dialog dialog = dialog();
        // A fieldId of 0 skips typing, for dialogs that only need a button. 0 is never a resource
        // id.
        if (fieldId != 0) ((TextView) dialog.findViewById(fieldId)).setText(text);
        click(dialog.findViewById(buttonId));
    }

    /**
     * The names a list shows, in order, once it is laid out.
     */
    protected static List<String> names(RecyclerView list) {
        // Reads only the children the list attached after layout. Rows beyond the 480 x 1600 area
        // are therefore missing from the result.
        layout(list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every attached row must contain txt_name_forder, or this throws
            // NullPointerException.
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_name_forder)).getText().toString());
        }
        return names;
    }

    protected static void layout(View view) {
        idle();
        View root = view.getRootView();
        // Measures the whole window at exactly 480 x 1600 pixels, so the RecyclerView creates and
        // places its rows. The idle before it applies pending adapter updates; the idle after runs
        // work that layout posts.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
        idle();
    }

    /**
     * A completed pull on a SwipeRefreshLayout: what the layout calls when the pull is released.
     */
    protected static void pull(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        // Reads the private listener by reflection, which skips the drag gesture. If the library
        // lacks this field name, the test throws NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        idle();
    }

    protected static View row(RecyclerView list, int position) {
        layout(list);
        // Returns null for a position that is not laid out, so the .itemView access throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A finger down at (x, y) in the list, moved by dx, and lifted.
     */
    protected static void touch(RecyclerView list, float x, float y, float dx) {
        // All events share one down time. Moves at 10, 20, 30 and 40 ms split dx into quarters:
        // with dx of -300 they go to x-75, x-150, x-225 and x-300, and the up lands 50 ms after
        // the down at x+dx.
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // A dx of 0 sends no moves, so the events read as a plain tap.
        for (int step = 1; dx != 0 && step <= 4; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, x + dx * step / 4, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x + dx, y, 0));
        idle();
    }

    /**
     * Taps a row a while after the last tap (the main list ignores taps within a second).
     */
    protected static void tapRow(RecyclerView list, int position) {
        // Advances the looper clock by 1100 ms, past that second, and runs whatever falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        View row = row(list, position);
        // Row offsets are in list coordinates. The tap lands a third of the way across the row, at
        // its vertical middle.
        touch(list, row.getLeft() + row.getWidth() / 3f, row.getTop() + row.getHeight() / 2f, 0);
    }

    /**
     * Swipes the row left to show its options, then taps the option with the given id.
     */
    protected static void swipeAndTap(RecyclerView list, int position, int optionId) {
        View row = row(list, position);
        float y = row.getTop() + row.getHeight() / 2f;
        // Starts 10 px inside the row's right edge and drags 300 px left.
        touch(list, row.getRight() - 10, y, -300);
        View option = row.findViewById(optionId);
        // Takes the option's own bounds and converts them into row coordinates. Adding row.getLeft
        // then gives list coordinates for a tap at the option's centre.
        Rect bounds = new Rect(0, 0, option.getWidth(), option.getHeight());
        ((ViewGroup) row).offsetDescendantRectToMyCoords(option, bounds);
        touch(list, row.getLeft() + bounds.centerX(), y, 0);
    }
}
