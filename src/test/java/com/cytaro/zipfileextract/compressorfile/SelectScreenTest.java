package com.cytaro.zipfileextract.compressorfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytaro.zipfileextract.compressorfile.view.activity.MainActivity;
import com.cytaro.zipfileextract.compressorfile.view.activity.PreViewImageActivity;
import com.cytaro.zipfileextract.compressorfile.view.activity.SelectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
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

    private List<String> shown(SelectActivity activity) {
        return names(activity.findViewById(R.id.recyclerView_select));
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
        assertEquals(List.of("app.apk", "readme.pdf"), shown(activity));
        back(activity);
        click(activity, R.id.btn_doc_select);
        settle();
        assertEquals(List.of("m.pdf", "n.txt"), shown(activity).stream().sorted().collect(java.util.stream.Collectors.toList()));
        back(activity);
        click(activity, R.id.rela_storage);
        assertTrue(shown(activity).containsAll(List.of("DCIM", "Docs")));
        RecyclerView list = activity.findViewById(R.id.recyclerView_select);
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
        write(new File(storage, "Docs/readme.pdf"), "r");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        SelectActivity activity = startSelect();
        click(activity, R.id.btn_audio_select);
        RecyclerView list = activity.findViewById(R.id.recyclerView_select);
        tapRow(list, 0);
        assertTrue(((com.cytaro.zipfileextract.compressorfile.adapter.SelectFragmentAdapter) list.getAdapter()).mediaPlayer.isPlaying());
        back(activity);
        click(activity, R.id.btn_doc_select);
        settle();
        tapRow(activity.findViewById(R.id.recyclerView_select), 0);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
    }
}
