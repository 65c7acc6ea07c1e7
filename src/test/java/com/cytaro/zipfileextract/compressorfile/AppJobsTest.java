/*
 * Drives MainActivity under Robolectric with files written into appFolder. The tests tap rows and
 * buttons, then check which activity was started, what media plays, the latest toast, the posted
 * notification or the permission request. startMain, tapRow, row, list, click, idle, dialog and
 * write come from AppTest. PlayBilling's test switch is static, so unpaid resets it after every
 * test.
 */
package com.cytaro.zipfileextract.compressorfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.vending.billing.PlayBilling;
import com.cytaro.zipfileextract.compressorfile.adapter.ListMainAdapter;
import com.cytaro.zipfileextract.compressorfile.fragment.SettingFragment;
import com.cytaro.zipfileextract.compressorfile.receiver.AlarmNotificationReceiver;
import com.cytaro.zipfileextract.compressorfile.view.activity.MainActivity;
import com.cytaro.zipfileextract.compressorfile.view.activity.PreViewImageActivity;
import com.cytaro.zipfileextract.compressorfile.view.activity.PurchaseFirstActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import viewer.ImageFragment;
import viewer.VideoFragment;

/**
 * Opening files, settings, the purchase gate, the daily reminder and the permissions, from the
 * main screen.
 */
public class AppJobsTest extends AppTest {

    @After
    public void unpaid() {
        // Without this reset, a paid answer in one test would carry premium into the next.
        PlayBilling.setPaidForTest(false);
    }

    @Test
    public void imagesAndVideosOpenInThePreview() throws Exception {
        write(new File(appFolder, "clip.mp4"), "v");
        write(new File(appFolder, "photo.jpg"), "i");
        MainActivity activity = startMain();
        // Sorted by name, clip.mp4 is row 0 and photo.jpg is row 1.
        tapRow(list(activity), 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreViewImageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Images", intent.getStringExtra("KeyEvent"));
        // The preview is built from the exact intent the main screen started, so it gets the app's
        // own extras.
        PreViewImageActivity preview = Robolectric.buildActivity(PreViewImageActivity.class, intent).setup().get();
        idle();
        assertEquals("photo.jpg", ((TextView) preview.findViewById(R.id.txt_name_preview)).getText().toString());
        View image = preview.findViewById(R.id.imgZoomageView);
        long time = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A down-up tap on the zoom view hides the top bar, which starts out visible.
        image.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
        assertEquals(View.GONE, preview.findViewById(R.id.rela_preview_top).getVisibility());
        assertTrue(preview.getSupportFragmentManager().getFragments().get(0) instanceof ImageFragment);
        assertShowsAfterRecreation(intent, new File(appFolder, "photo.jpg"));
        tapRow(list(activity), 0);
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("Videos", intent.getStringExtra("KeyEvent"));
        preview = Robolectric.buildActivity(PreViewImageActivity.class, intent).setup().get();
        idle();
        assertTrue(preview.getSupportFragmentManager().getFragments().get(0) instanceof VideoFragment);
        // The videos preview holds only the one video, so the photo is not in its list.
        assertEquals(1, ((ViewPager) preview.findViewById(R.id.pager_preview)).getAdapter().getCount());
        assertShowsAfterRecreation(intent, new File(appFolder, "clip.mp4"));
    }

    /**
     * A rotation rebuilds the preview, and the page the system restores still shows its file.
     */
    private static void assertShowsAfterRecreation(Intent intent, File file) {
        // recreate destroys and rebuilds the activity, so the page shown afterwards is the one
        // restored from saved fragment state.
        PreViewImageActivity preview = Robolectric.buildActivity(PreViewImageActivity.class, intent).setup().recreate().get();
        idle();
        Object page = preview.getSupportFragmentManager().getFragments().get(0);
        // The file path is read from whichever kind of page was restored.
        assertEquals(file.getPath(), page instanceof ImageFragment ? ((ImageFragment) page).filePath : ((VideoFragment) page).filePath);
    }

    @Test
    public void audioPlaysInItsRowAndStopsOnASecondTap() throws Exception {
        // Sorted by name the rows are song.mp3, tune.mp3 and Tunes ("tune." comes before "tunes"),
        // which is why rows 0, 1 and 2 below are a song, the failing file and the folder.
        File song = write(new File(appFolder, "song.mp3"), "not really sound");
        write(new File(appFolder, "tune.mp3"), "");
        List<File> songs = List.of(song, write(new File(appFolder, "Tunes/aria.ogg"), "a"),
                write(new File(appFolder, "Tunes/bolero.ogg"), "b"), write(new File(appFolder, "Tunes/canon.ogg"), "c"));
        // Each playable file is registered as a 10-second source with no preparation delay.
        // tune.mp3 is not registered, so playing it fails and shows the toast checked below.
        for (File file : songs) ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(10_000, 0));
        MainActivity activity = startMain();
        tapRow(list(activity), 0);
        MediaPlayer player = activity.adapter.mediaPlayer;
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.ic_pause, shadowOf(((ImageView) row(list(activity), 0).findViewById(R.id.img_videos)).getDrawable()).getCreatedFromResId());
        tapRow(list(activity), 0);
        // A second tap on the playing row releases the player and sets the field to null.
        assertNull(activity.adapter.mediaPlayer);
        // a song that played to its end plays again on the next tap
        tapRow(list(activity), 0);
        // Idling 11 seconds runs past the 10-second length, and completion clears the player.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertNull(activity.adapter.mediaPlayer);
        tapRow(list(activity), 0);
        assertTrue(activity.adapter.mediaPlayer.isPlaying());
        // This stops playback before the failing row is tapped.
        tapRow(list(activity), 0);
        tapRow(list(activity), 1);
        assertEquals("Error play media, the file is corrupted!", ShadowToast.getTextOfLatestToast());
        // in a folder the row tapped plays, also when it is a search result
        tapRow(list(activity), 2);
        RecyclerView folder = activity.findViewById(R.id.recycler_children);
        // Inside Tunes the rows are aria, bolero and canon, so row 2 is canon, songs.get(3).
        tapRow(folder, 2);
        assertPlaying(folder, songs.get(3));
        click(activity, R.id.btn_seach_file);
        ((TextView) activity.findViewById(R.id.edt_search_childrent)).setText("bol");
        // The search "bol" leaves bolero alone at row 0, and the player must take the filtered
        // row's file rather than the unfiltered row 0.
        tapRow(folder, 0);
        assertPlaying(folder, songs.get(2));
    }

    private static void assertPlaying(RecyclerView list, File song) {
        // A folder list has its own adapter, so it also has its own player.
        MediaPlayer player = ((ListMainAdapter) list.getAdapter()).mediaPlayer;
        assertTrue(player.isPlaying());
        assertEquals(DataSource.toDataSource(song.getPath()), shadowOf(player).getDataSource());
    }

    @Test
    public void documentsOpenInAnotherApp() throws Exception {
        write(new File(appFolder, "notes.txt"), "n");
        for (String folder : new String[]{"A", "B", "C", "Old"}) write(new File(appFolder, folder + "/notes.txt"), "o");
        MainActivity activity = startMain();
        // The folders A, B and C sort before notes.txt and Old after it, so the file is row 3.
        tapRow(list(activity), 3);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        // The file is shared as a content URI, and its path still ends with the file's place under
        // CytaRoFolder.
        assertEquals("content", view.getData().getScheme());
        assertTrue(view.getData().getPath().endsWith("/CytaRoFolder/notes.txt"));
    }

    @Test
    public void settingsOpenAndBackClosesThem() {
        MainActivity activity = startMain();
        click(activity, R.id.btn_setting);
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof SettingFragment);
        assertEquals(appFolder.getPath(), ((TextView) activity.findViewById(R.id.txt_folder_setting)).getText().toString());
        activity.onBackPressed();
        idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
        // Closing settings with back leaves isExitAllowed false.
        assertFalse(SettingFragment.isExitAllowed);
    }

    @Test
    public void thePurchaseGateHoldsUntilAPaidAnswer() throws Exception {
        write(new File(appFolder, "a.txt"), "a");
        MainActivity activity = startMain();
        // This clears anything started during startup, such as the permission request screens, so
        // only the purchase gate is counted.
        shadowOf(activity).clearNextStartedActivities();
        click(row(list(activity), 0).findViewById(R.id.btn_choise_item));
        // The first two extracts start no activity.
        for (int attempt = 1; attempt <= 2; attempt++) {
            click(activity, R.id.rela_extract);
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        click(activity, R.id.rela_extract);
        // The third extract opens the purchase gate.
        Intent gate = shadowOf(activity).getNextStartedActivity();
        assertEquals(PurchaseFirstActivity.class.getName(), gate.getComponent().getClassName());
        // Once the gate is reached, compress is gated as well.
        click(activity, R.id.rela_compress);
        assertEquals(PurchaseFirstActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        PurchaseFirstActivity purchase = Robolectric.buildActivity(PurchaseFirstActivity.class, gate).setup().get();
        click(purchase, R.id.btn_buy_premium);
        assertFalse(AppPromotionApplication.isPremium());
        // An unpaid answer leaves the user without premium and keeps the gate open.
        assertFalse(purchase.isFinishing());
        PlayBilling.setPaidForTest(true);
        click(purchase, R.id.btn_buy_premium);
        assertTrue(AppPromotionApplication.isPremium());
        assertTrue(purchase.isFinishing());
        click(activity, R.id.rela_compress);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // With premium, compress opens the compress dialog instead of the gate.
        assertNotNull(dialog().findViewById(R.id.edit_compress));
    }

    @Test
    public void theDailyReminderPostsANotificationThatOpensTheApp() throws Exception {
        MainActivity activity = startMain();
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // The daily reminder repeats every day and first fires at 16:30 local time.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(16, first.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, first.get(Calendar.MINUTE));
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmNotificationReceiver.class.getName(), fired.getComponent().getClassName());
        // Sending the alarm's PendingIntent delivers it to the receiver, and idle lets the
        // receiver post its notification.
        alarm.operation.send();
        idle();
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getNotification(AlarmNotificationReceiver.NOTIFICATION_ID);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void asksToReadThenToWrite() {
        MainActivity activity = startMain();
        // The first request asks only to read storage.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric models the permission request as a started activity, which the test answers
        // with the system's result extras.
        Intent request = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{0}));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Once read is granted, write is asked for next, with request code 21.
        assertEquals(21, shadowOf(activity).getLastRequestedPermission().requestCode);
        // a refusal is not asked again at once
        request = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{-1}));
        // A refusal, result -1, starts no new request.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
