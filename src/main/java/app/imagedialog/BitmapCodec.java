/*
 * Turns a Bitmap into a Base64 string with no line breaks: encodeBitmap compresses it to
 * full-quality JPEG and encodes the bytes, then hands the string to scaleBase64Image, which
 * decodes it again and swaps in a 400 by 400 PNG when either side is larger.
 */
package app.imagedialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class BitmapCodec {
    public static String encodeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayBitmapStream);
        byte[] b = byteArrayBitmapStream.toByteArray();
        String temp = Base64.encodeToString(b, Base64.NO_WRAP);

        temp = scaleBase64Image(temp);

        return temp;
    }

    public static String scaleBase64Image(String string) {
        byte[] bytes = Base64.decode(string.getBytes(), Base64.NO_WRAP);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true; // Tell to gc that whether it needs free
        // memory, the Bitmap can be cleared
        Bitmap origin = BitmapFactory
                .decodeByteArray(bytes, 0, bytes.length, options);

        // One side over 400 is enough, and the aspect ratio is not kept: an 800x200 image becomes
        // 400x400. Otherwise the input string comes back unchanged, so small images stay JPEG.
        if (origin.getHeight() > 400 || origin.getWidth() > 400) {
            Bitmap newBitmap = Bitmap.createScaledBitmap(origin, 400, 400, false);

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            newBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

            byte[] bufferByte = out.toByteArray();
            System.gc();

            return Base64.encodeToString(bufferByte, Base64.NO_WRAP);
        } else {
            return string;
        }
    }
}
