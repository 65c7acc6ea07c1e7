package com.cytaro.zipfileextract.compressorfile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytaro.zipfileextract.compressorfile.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void startsAndListsTheAppFolder() throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), "CytaRoFolder");
        new File(folder, "Photos").mkdirs();
        new File(folder, "notes.txt").createNewFile();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recycler_main);
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("notes.txt", ((TextView) list.getChildAt(0).findViewById(R.id.txt_name_forder)).getText().toString());
    }
}
