package com.cytaro.zipfileextract.compressorfile;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.cytaro.zipfileextract.compressorfile.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;

/**
 * The README's start command: runs the launcher activity in Robolectric, the host here, on an app
 * folder holding a few files, and writes what the screen shows to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "CytaRoFolder");
        new File(folder, "Holiday photos").mkdirs();
        new File(folder, "Holiday photos/beach.jpg").createNewFile();
        new File(folder, "Documents").mkdirs();
        try (FileWriter writer = new FileWriter(new File(folder, "notes.txt"))) {
            writer.write("Things to pack");
        }
        new File(folder, "backup.zip").createNewFile();
        MainActivity.currentPath = folder.getPath();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("screenshot", "target/screen.png"));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen written to " + out.getAbsolutePath());
    }
}
