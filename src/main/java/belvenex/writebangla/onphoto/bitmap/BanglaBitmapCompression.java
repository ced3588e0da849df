package belvenex.writebangla.onphoto.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes photos no larger than needed (power-of-two sampling) and turns them upright according
 * to their EXIF orientation.
 */
public class BanglaBitmapCompression {

    /**
     * Decodes the image at uri with its longer side at most maxDim and rotates it upright.
     */
    public static Bitmap getCorrectlyOrientedImage(Context context, Uri uri, int maxDim) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            close(in);
        }

        int sampleSize = sampleSize(options.outWidth, options.outHeight, maxDim, maxDim);
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bmp;
        in = context.getContentResolver().openInputStream(uri);
        try {
            bmp = BitmapFactory.decodeStream(in, null, options);
        } finally {
            close(in);
        }
        if (bmp == null) {
            throw new IOException("Cannot decode " + uri);
        }

        in = context.getContentResolver().openInputStream(uri);
        try {
            return rotate(bmp, new ExifInterface(in));
        } finally {
            close(in);
        }
    }

    /**
     * Decodes f to fit within reqWidth x reqHeight; null if it cannot be decoded.
     */
    public static Bitmap decodeFile(File f, int reqHeight, int reqWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(f.getAbsolutePath(), options);

        int sampleSize = sampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(f.getAbsolutePath(), options);
    }

    /**
     * Returns bmp rotated according to the EXIF orientation of f, or bmp itself when there is
     * nothing to turn or the file has no readable EXIF data.
     */
    public static Bitmap adjustImageOrientation(File f, Bitmap bmp) {
        try {
            return rotate(bmp, new ExifInterface(f.getAbsolutePath()));
        } catch (IOException e) {
            return bmp;
        }
    }

    /**
     * The smallest power of two that brings width x height within maxWidth x maxHeight.
     */
    private static int sampleSize(int width, int height, int maxWidth, int maxHeight) {
        int sampleSize = 1;
        if (maxWidth <= 0 || maxHeight <= 0) {
            return sampleSize;
        }
        while ((width + sampleSize - 1) / sampleSize > maxWidth
                || (height + sampleSize - 1) / sampleSize > maxHeight) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    /**
     * Rotates bmp by the 90/180/270 degrees that exif's orientation asks for.
     */
    private static Bitmap rotate(Bitmap bmp, ExifInterface exif) {
        int degrees;
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
            default:
                return bmp;
        }
        if (bmp == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
    }

    private static void close(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
