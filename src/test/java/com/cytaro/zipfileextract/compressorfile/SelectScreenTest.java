package com.cytaro.zipfileextract.compressorfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytaro.zipfileextract.compressorfile.adapter.SelectFragmentAdapter;
import com.cytaro.zipfileextract.compressorfile.view.activity.MainActivity;
import com.cytaro.zipfileextract.compressorfile.view.activity.PreViewImageActivity;
import com.cytaro.zipfileextract.compressorfile.view.activity.SelectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.List;

/**
 * The select screen's jobs, reached from the main screen's select button, on files in storage.
 */
public class SelectScreenTest extends AppTest {
    private final File storage = Environment.getExternalStorageDirectory();
    private final File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

    private SelectActivity startSelect() {
        MainActivity main = startMain();
        shadowOf(main).clearNextStartedActivities();
        click(main, R.id.fab_select);
        Intent intent = shadowOf(main).getNextStartedActivity();
        SelectActivity activity = Robolectric.buildActivity(SelectActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static MediaPlayer player(RecyclerView list) {
        return ((SelectFragmentAdapter) list.getAdapter()).mediaPlayer;
    }

    private List<String> shown(SelectActivity activity) {
        return names(activity.findViewById(R.id.recyclerView_select));
    }

    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.img_item)).getDrawable()).getCreatedFromResId();
    }

    private void back(SelectActivity activity) {
        activity.onBackPressed();
        idle();
    }

    @Test
    public void categoriesListTheirFiles() throws Exception {
        write(new File(storage, "DCIM/p.jpg"), "p");
        write(new File(storage, "Music/s.mp3"), "s");
        write(new File(storage, "Movies/v.mp4"), "v");
        write(new File(downloads, "app.apk"), "a");
        write(new File(downloads, "readme.pdf"), "r");
        write(new File(downloads, "Full/f.txt"), "f");
        new File(downloads, "Empty").mkdirs();
        write(new File(storage, "Docs/n.txt"), "n");
        write(new File(storage, "Docs/m.pdf"), "m");
        SelectActivity activity = startSelect();
        assertTrue(((TextView) activity.findViewById(R.id.txt_internal)).getText().toString().startsWith("Internal storage ("));
        assertEquals("SdCard", ((TextView) activity.findViewById(R.id.txt_sdcard)).getText().toString());
        click(activity, R.id.btn_image_select);
        assertEquals(List.of("p.jpg"), shown(activity));
        back(activity);
        click(activity, R.id.btn_audio_select);
        assertEquals(List.of("s.mp3"), shown(activity));
        back(activity);
        click(activity, R.id.btn_video_select);
        assertEquals(List.of("v.mp4"), shown(activity));
        back(activity);
        click(activity, R.id.btn_apk_select);
        assertEquals(List.of("app.apk"), shown(activity));
        back(activity);
        click(activity, R.id.btn_download_select);
        assertEquals(List.of("app.apk", "Empty", "Full", "readme.pdf"), shown(activity));
        // a folder's icon tells whether it holds anything
        RecyclerView downloaded = activity.findViewById(R.id.recyclerView_select);
        assertEquals(R.drawable.i7aabc0beb8049d9bbd05299a3bcb7a4, icon(row(downloaded, 1)));
        assertEquals(R.drawable.r98a40693dfc4507bac4ac2ff734f43c, icon(row(downloaded, 2)));
        back(activity);
        click(activity, R.id.btn_doc_select);
        settle();
        assertEquals(List.of("m.pdf", "n.txt"), shown(activity).stream().sorted().collect(java.util.stream.Collectors.toList()));
        back(activity);
        click(activity, R.id.rela_storage);
        assertTrue(shown(activity).containsAll(List.of("DCIM", "Docs")));
        RecyclerView list = activity.findViewById(R.id.recyclerView_select);
        // a folder shows how many entries it holds
        assertEquals("2 item", ((TextView) row(list, shown(activity).indexOf("Docs")).findViewById(R.id.txt_size_folder)).getText().toString());
        tapRow(list, shown(activity).indexOf("Docs"));
        assertEquals(List.of("m.pdf", "n.txt"), shown(activity));
        back(activity);
        assertTrue(shown(activity).contains("Docs"));
        back(activity);
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void aListSelectsCompressesAndOpens() throws Exception {
        write(new File(storage, "DCIM/p.jpg"), "p");
        write(new File(storage, "DCIM/q.jpg"), "q");
        write(new File(storage, "DCIM/empty.jpg"), "");
        SelectActivity activity = startSelect();
        click(activity, R.id.btn_image_select);
        RecyclerView list = activity.findViewById(R.id.recyclerView_select);
        List<String> names = shown(activity);
        click(activity, R.id.btn_choise_all);
        assertEquals("Select(3)", ((TextView) activity.findViewById(R.id.tv_select)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_select).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_view).getVisibility());
        click(activity, R.id.btn_choise_all);
        // every row ticked by hand, choose-all clears them
        for (int i = 0; i < names.size(); i++) check(list, i);
        assertEquals("Select (3)", ((TextView) activity.findViewById(R.id.tv_select)).getText().toString());
        click(activity, R.id.btn_choise_all);
        assertEquals("Select(0)", ((TextView) activity.findViewById(R.id.tv_select)).getText().toString());
        click(row(list, names.indexOf("p.jpg")).findViewById(R.id.btn_choise_item));
        assertEquals("Select (1)", ((TextView) activity.findViewById(R.id.tv_select)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_view).getVisibility());
        click(activity, R.id.bottom_view);
        answer(R.id.edit_compress, "pics", R.id.btn_ok_compress);
        settle();
        assertTrue(new File(appFolder, "pics.zip").isFile());
        assertEquals("Successful", ShadowToast.getTextOfLatestToast());
        tapRow(list, names.indexOf("q.jpg"));
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreViewImageActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(names.indexOf("q.jpg"), preview.getIntExtra("pos", -1));
        assertEquals(List.of(new File(storage, "DCIM/p.jpg").getPath()), preview.getStringArrayListExtra("listchoise"));
        tapRow(list, names.indexOf("empty.jpg"));
        assertEquals("Error, the file is empty or corrupted!", ShadowToast.getTextOfLatestToast());
        swipeAndTap(list, names.indexOf("q.jpg"), R.id.btn_renamemain);
        answer(R.id.edit_rename, "r.jpg", R.id.btn_ok_rename);
        assertTrue(new File(storage, "DCIM/r.jpg").exists());
        assertTrue(shown(activity).contains("r.jpg"));
        swipeAndTap(list, shown(activity).indexOf("p.jpg"), R.id.btn_deltais);
        assertEquals("p.jpg", ((TextView) dialog().findViewById(R.id.txt_info_name)).getText().toString());
    }

    @Test
    public void audioPlaysAndDocumentsOpen() throws Exception {
        File song = write(new File(storage, "Music/s.mp3"), "s");
        write(new File(storage, "Music/t.mp3"), "not sound");
        File renamed = new File(storage, "Music/u.mp3");
        write(new File(storage, "Docs/readme.pdf"), "r");
        for (File file : List.of(song, renamed)) ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(10_000, 0));
        SelectActivity activity = startSelect();
        click(activity, R.id.btn_audio_select);
        RecyclerView list = activity.findViewById(R.id.recyclerView_select);
        tapRow(list, shown(activity).indexOf("s.mp3"));
        assertTrue(player(list).isPlaying());
        // played to its end, a song plays again on the next tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertNull(player(list));
        tapRow(list, shown(activity).indexOf("s.mp3"));
        assertTrue(player(list).isPlaying());
        tapRow(list, shown(activity).indexOf("s.mp3"));
        // a song that can't be played says so
        tapRow(list, shown(activity).indexOf("t.mp3"));
        assertEquals("Error play media, the file is corrupted!", ShadowToast.getTextOfLatestToast());
        // renamed, a song plays from its new name
        swipeAndTap(list, shown(activity).indexOf("s.mp3"), R.id.btn_renamemain);
        answer(R.id.edit_rename, "u.mp3", R.id.btn_ok_rename);
        tapRow(list, shown(activity).indexOf("u.mp3"));
        assertEquals(DataSource.toDataSource(renamed.getPath()), shadowOf(player(list)).getDataSource());
        back(activity);
        click(activity, R.id.btn_doc_select);
        settle();
        tapRow(activity.findViewById(R.id.recyclerView_select), 0);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
    }
}
