/*
 * Fills a bitmap with red, encodes it with BitmapCodec.encodeBitmap, decodes the returned Base64
 * string with BitmapFactory and checks the size that comes back. A bitmap at most 400 on both
 * sides keeps its size. A larger one comes back as a 400 by 400 square, without keeping its
 * aspect: 800 by 300 returns 400 by 400.
 */
package app.imagedialog;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapCodecTest {

    private static Bitmap decode(String base64) {
        // NO_WRAP reads the string as a single Base64 run with no line breaks.
        byte[] bytes = Base64.decode(base64, Base64.NO_WRAP);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private static Bitmap filled(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        return bitmap;
    }

    @Test
    public void smallBitmapEncodesToItsOwnSize() {
        Bitmap decoded = decode(BitmapCodec.encodeBitmap(filled(300, 200)));
        assertEquals(300, decoded.getWidth());
        assertEquals(200, decoded.getHeight());
    }

    @Test
    public void bitmapOver400PixelsComesBack400Square() {
        Bitmap decoded = decode(BitmapCodec.encodeBitmap(filled(800, 300)));
        assertEquals(400, decoded.getWidth());
        assertEquals(400, decoded.getHeight());
    }
}
