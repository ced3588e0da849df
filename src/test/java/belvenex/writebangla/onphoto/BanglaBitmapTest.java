/*
 * Checks the bitmap helpers on real pixels: decoding a large photo within a size bound, turning a
 * photo by its EXIF orientation, and trimming a transparent border. Sample files go to the app's
 * cache directory through file(). halvesJpeg, shared with BanglaStartMainTest, writes a
 * red-and-blue picture with an optional orientation tag. oriented() passes that file through
 * adjustImageOrientation. The trim tests call BanglaUtils.TrimBitmap directly on bitmaps built in
 * memory.
 */
package belvenex.writebangla.onphoto;

import static belvenex.writebangla.onphoto.BanglaStartMainTest.assertColor;
import static belvenex.writebangla.onphoto.BanglaStartMainTest.halvesJpeg;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import belvenex.writebangla.onphoto.bitmap.BanglaBitmapCompression;
import belvenex.writebangla.onphoto.utils.BanglaUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Native graphics mode makes compress, decode and getPixel work on real pixel data, which every
 * assertion here depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BanglaBitmapTest {

    private static File file(String name) {
        // The cache directory is writable without setting up any external-storage state.
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
    }

    /** Both decoders sample a large photo down to within the bound they are given. */
    @Test
    public void decodeStaysWithinBound() throws Exception {
        File big = file("big.jpg");
        FileOutputStream out = new FileOutputStream(big);
        // A blank 2000x1000 JPEG is enough, because only the decoded size is checked.
        Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        out.close();
        Bitmap byUri = BanglaBitmapCompression.getCorrectlyOrientedImage(RuntimeEnvironment.getApplication(), Uri.fromFile(big), 300);
        // The width must fall in (150, 300]. For example, sampling 2000 by 8 gives 250, which
        // passes, while sampling by 16 gives 125, which is too small.
        assertTrue(byUri.getWidth() <= 300 && byUri.getWidth() > 150);
        Bitmap byFile = BanglaBitmapCompression.decodeFile(big, 1000, 300);
        assertTrue(byFile.getWidth() <= 300 && byFile.getWidth() > 150);
    }

    /** EXIF 6 turns clockwise, 3 half-way, 8 anticlockwise (red left half, blue right half to start). */
    @Test
    public void exifOrientationTurnsTheRightWay() throws Exception {
        // The start picture is 400 wide and 200 high. Turning it clockwise makes it 200 wide, and
        // the red left half moves to the top (y 50) while blue moves to the bottom (y 350).
        Bitmap cw = oriented("6");
        assertEquals(200, cw.getWidth());
        assertColor(Color.RED, cw.getPixel(100, 50));
        assertColor(Color.BLUE, cw.getPixel(100, 350));
        Bitmap half = oriented("3");
        // A half turn keeps the width at 400 and puts blue on the left.
        assertEquals(400, half.getWidth());
        assertColor(Color.BLUE, half.getPixel(50, 100));
        Bitmap ccw = oriented("8");
        // An anticlockwise turn sends the left half to the bottom, so blue is on top and red is
        // below.
        assertColor(Color.BLUE, ccw.getPixel(100, 50));
        assertColor(Color.RED, ccw.getPixel(100, 350));
    }

    @Test
    public void fileWithoutExifComesBackUnchanged() throws Exception {
        // A null orientation writes the JPEG with no orientation tag.
        File plain = halvesJpeg(file("plain.jpg"), null);
        Bitmap bmp = BitmapFactory.decodeFile(plain.getAbsolutePath());
        // assertSame requires the very same Bitmap object back, not an equal copy.
        assertSame(bmp, BanglaBitmapCompression.adjustImageOrientation(plain, bmp));
    }

    /** The cut is the exact box of opaque pixels, set here only at two opposite corners. */
    @Test
    public void trimCutsTransparentBorderToOpaqueBox() {
        // TrimBitmap's scan gives left 3, right 12, top 5 and bottom 9. That makes the cut 12-3+1
        // = 10 wide and 9-5+1 = 5 high.
        Bitmap bmp = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        bmp.setPixel(3, 9, Color.RED);
        bmp.setPixel(12, 5, Color.BLUE);
        Bitmap trimmed = BanglaUtils.TrimBitmap(bmp);
        assertEquals(10, trimmed.getWidth());
        assertEquals(5, trimmed.getHeight());
        // Red moves from (3, 9) to (3-3, 9-5) = (0, 4), and blue moves from (12, 5) to (9, 0).
        assertEquals(Color.RED, trimmed.getPixel(0, 4));
        assertEquals(Color.BLUE, trimmed.getPixel(9, 0));
    }

    /** Nothing to trim: an opaque picture, and one fully transparent, come back as they are. */
    @Test
    public void trimKeepsPictureWithNothingToTrim() {
        Bitmap opaque = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        opaque.eraseColor(Color.GREEN);
        // Every pixel is opaque, so the box is the whole bitmap and TrimBitmap returns its input.
        assertSame(opaque, BanglaUtils.TrimBitmap(opaque));
        Bitmap clear = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        // With no opaque pixel, right stays at -1, which is the other case that returns the input.
        assertSame(clear, BanglaUtils.TrimBitmap(clear));
    }

    private static Bitmap oriented(String orientation) throws Exception {
        // Each orientation gets its own file name, so the files written by one call do not
        // overwrite another's.
        File f = halvesJpeg(file("o" + orientation + ".jpg"), orientation);
        return BanglaBitmapCompression.adjustImageOrientation(f, BitmapFactory.decodeFile(f.getAbsolutePath()));
    }
}
