package belvenex.writebangla.onphoto.utils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * State shared between screens (the picked photo's URI and the bitmaps handed to the editor) and
 * two bitmap helpers: storing the temp photo and trimming a transparent border.
 */
public class BanglaUtils {
    /** Gallery pick to load; null means the photo is read from tempBackgroung.jpg. */
    public static Uri selectedImageUri;
    public static Bitmap bgbmp, Stickerbmp, Overlaybmp;

    /**
     * Writes bmp as a JPEG (quality 100) to tempBackgroung.jpg on external storage, the file the
     * crop screen and the editor decode when selectedImageUri is null. Returns false on failure.
     */
    public static boolean saveBitmapImage(Bitmap bmp) {
        File file = new File(Environment.getExternalStorageDirectory(), "tempBackgroung.jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Returns the smallest part of bmp that holds every pixel whose alpha is not 0. The bitmap
     * itself is returned when there is nothing to trim or when it is fully transparent.
     */
    public static Bitmap TrimBitmap(Bitmap bmp) {
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int[] pixels = new int[width * height];
        bmp.getPixels(pixels, 0, width, 0, 0, width, height);

        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y++) {
            int row = y * width;
            for (int x = 0; x < width; x++) {
                if ((pixels[row + x] >>> 24) != 0) {
                    if (x < left) left = x;
                    if (x > right) right = x;
                    if (y < top) top = y;
                    bottom = y;
                }
            }
        }
        if (right < 0 || (left == 0 && top == 0 && right == width - 1 && bottom == height - 1)) {
            return bmp;
        }
        return Bitmap.createBitmap(bmp, left, top, right - left + 1, bottom - top + 1);
    }
}
