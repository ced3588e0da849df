/*
 * Robolectric tests that drive the saved-pictures screen reached from the start screen and the
 * single-picture viewer it opens. Each test writes real PNGs into the app folder on emulated
 * external storage and opens the screen through the start screen's button. It then runs the main
 * looper until the grid has an adapter or the placeholder shows. Started intents are read back
 * from the shadow activity and, where a flow goes on, used to build the next screen. Deletes go
 * through an AlertDialog and are checked on disk, while a stub media provider answers MediaStore
 * calls.
 */
package belvenex.writebangla.onphoto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import belvenex.writebangla.onphoto.utils.BanglaUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/** My creation and the viewer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BanglaMyCreationTest {
    /**
     * dir is the app's picture folder and newer and older are the two files in it. They are set
     * fresh for each test, but only savePictures writes them, so tests that skip it open the
     * screen with no pictures.
     */
    private File dir, older, newer;

    /** A device's media index after File.delete() has dropped the entry: the app's delete matches nothing.
     * (Robolectric's own fake throws when nothing matches.) */
    private static class MediaIndex extends ContentProvider {
        /**
         * Every method returns a constant: queries give null, inserts a null Uri, deletes and
         * updates report zero rows, so nothing is kept between calls.
         */
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        // A mounted state makes Environment report external storage as usable, and the picture
        // folder below lives there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Sends every ContentResolver call for the MediaStore authority to the stub above.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaIndex());
        // The picked-image Uri is static, so it is cleared before each test; the create flow
        // asserts that it gets set.
        BanglaUtils.selectedImageUri = null;
        // ImageLoader is a process-wide singleton, so destroying it keeps an earlier test's
        // configuration from carrying over.
        if (ImageLoader.getInstance().isInited()) ImageLoader.getInstance().destroy();
        dir = new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.app_foldername));
        // The names differ only in their number, and newer is written before older, so the
        // expected newest-first order does not follow write order.
        newer = new File(dir, "Snap_1700000100000.png");
        older = new File(dir, "Snap_1700000000000.png");
    }

    private void savePictures() throws Exception {
        // Needed on first use, because FileOutputStream does not create missing parent folders and
        // would throw.
        dir.mkdirs();
        for (File f : new File[]{newer, older}) {
            Bitmap picture = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
            // Newer is solid red and older solid blue, so a thumbnail's pixel tells which file it
            // shows.
            picture.eraseColor(f == newer ? Color.RED : Color.BLUE);
            try (FileOutputStream out = new FileOutputStream(f)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private static void idle() {
        // Runs the tasks already posted to the main looper, including pending layout passes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Polls at most 500 times with 10 ms sleeps, so the condition gets about 5 seconds before
        // the assertion below fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Start screen -> My creation, after its folder scan has shown the grid or the placeholder. */
    private BanglaMyCreation_Activity openMyCreation() throws Exception {
        // The screen is reached as a user reaches it: the start activity's button starts it, and
        // that exact intent builds the activity.
        BanglaStartMain_Activity start = Robolectric.buildActivity(BanglaStartMain_Activity.class).setup().get();
        start.findViewById(R.id.MyCreation_Btn).performClick();
        BanglaMyCreation_Activity a = Robolectric.buildActivity(BanglaMyCreation_Activity.class,
                shadowOf(start).getNextStartedActivity()).setup().get();
        GridView grid = a.findViewById(R.id.MyCreationGrid_gd);
        // Waits for either outcome of the folder scan: an adapter on the grid, or the placeholder
        // layout shown.
        idleUntil(() -> grid.getAdapter() != null || a.findViewById(R.id.TempLinear).isShown());
        return a;
    }

    /** The grid's laid-out row at a position. */
    private static View row(Activity a, int position) {
        // Idling first lets a pending layout run. getChildAt counts laid-out children from the
        // first visible one, so it equals the adapter position only while the grid is at the top.
        idle();
        return ((GridView) a.findViewById(R.id.MyCreationGrid_gd)).getChildAt(position);
    }

    private static String next(Activity a) {
        // getNextStartedActivity removes the intent it returns, so each call reads the next one;
        // with none left, this throws a NullPointerException.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static void assertShares(Intent chooser, File picture) {
        // The share must be a chooser whose inner ACTION_SEND carries the picture's file Uri as
        // EXTRA_STREAM.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(picture), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void myCreationListsNewestFirstAndTapOpensViewer() throws Exception {
        savePictures();
        BanglaMyCreation_Activity a = openMyCreation();
        GridView grid = a.findViewById(R.id.MyCreationGrid_gd);
        assertEquals(View.GONE, a.findViewById(R.id.TempLinear).getVisibility());
        // Position 0 is the newer file even though it was written first.
        assertEquals(2, grid.getCount());
        assertEquals(newer.getPath(), grid.getItemAtPosition(0));
        assertEquals(older.getPath(), grid.getItemAtPosition(1));

        ImageView thumb = row(a, 0).findViewById(R.id.rowimage_Iv);
        // The thumbnail fills in later, so the test waits for a drawable before sampling it.
        idleUntil(() -> thumb.getDrawable() != null);
        // (10, 10) is the middle of the 20 x 20 picture, and red there means row 0 shows newer.
        assertEquals(Color.RED, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getPixel(10, 10));
        thumb.performClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(BanglaViewImage_Activity.class.getName(), view.getComponent().getClassName());
        assertEquals(newer.getPath(), view.getStringExtra("imgPath"));
        // The viewer tests below show that this flag decides where the viewer returns.
        assertTrue(view.getBooleanExtra("isfromcreation", false));
        BanglaViewImage_Activity viewer = Robolectric.buildActivity(BanglaViewImage_Activity.class, view).setup().get();
        assertNotNull(((ImageView) viewer.findViewById(R.id.Image_Iv)).getDrawable());
    }

    @Test
    public void noPicturesShowPlaceholderInsteadOfGrid() throws Exception {
        BanglaMyCreation_Activity a = openMyCreation();
        assertEquals(View.VISIBLE, a.findViewById(R.id.TempLinear).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.MyCreationGrid_gd).getVisibility());
    }

    @Test
    public void rowSharesItsPictureAndDeletesOnlyAfterYes() throws Exception {
        savePictures();
        BanglaMyCreation_Activity a = openMyCreation();
        // The row view is fetched once, so both delete presses below go to the same row.
        View row = row(a, 0);
        row.findViewById(R.id.btnshare).performClick();
        assertShares(shadowOf(a).getNextStartedActivity(), newer);

        // No is answered first, then Yes. The existence check after each delete press shows that
        // opening the dialog removes nothing and that No kept the file, so only Yes deletes it.
        for (int answer : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            row.findViewById(R.id.btndelete).performClick();
            assertTrue(newer.exists());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(answer).performClick();
            idle();
        }
        assertFalse(newer.exists());
        assertTrue(older.exists());
        // Only the tapped row's file is gone, and the grid drops to the one picture left.
        assertEquals(1, ((GridView) a.findViewById(R.id.MyCreationGrid_gd)).getCount());
    }

    @Test
    public void createThenGalleryPickOpensCrop() throws Exception {
        BanglaMyCreation_Activity a = openMyCreation();
        // Create opens a chooser dialog; picking the gallery must close it and start a pick.
        a.findViewById(R.id.Create).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.Gallery_Iv).performClick();
        assertFalse(chooser.isShowing());
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // This file is never written; only its Uri comes back as the pick's result.
        Uri photo = Uri.fromFile(new File(dir, "photo.jpg"));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals(BanglaCrop_Activity.class.getName(), crop.getComponent().getClassName());
        assertTrue(crop.getBooleanExtra("isFromMain", false));
        // Besides going to crop, the Uri is left in the static BanglaUtils field, and this screen
        // finishes.
        assertEquals(photo, BanglaUtils.selectedImageUri);
        assertTrue(a.isFinishing());
    }

    /**
     * Rewrites both pictures and opens the viewer on newer directly, bypassing the grid;
     * fromCreation sets the extra that decides where the viewer returns.
     */
    private BanglaViewImage_Activity viewer(boolean fromCreation) throws Exception {
        savePictures();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BanglaViewImage_Activity.class)
                .putExtra("imgPath", newer.getPath()).putExtra("isfromcreation", fromCreation);
        return Robolectric.buildActivity(BanglaViewImage_Activity.class, i).setup().get();
    }

    @Test
    public void viewerDeletesAfterYesAndReturnsWhereItCameFrom() throws Exception {
        // Each round rewrites newer through viewer(), so the second round starts with the file the
        // first round deleted.
        for (boolean fromCreation : new boolean[]{true, false}) {
            BanglaViewImage_Activity v = viewer(fromCreation);
            for (int answer : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
                assertTrue(newer.exists());
                // Nothing may start before Yes. On the first pass this shows the viewer opened
                // nothing by itself, and on the second that No kept it in place.
                assertNull(shadowOf(v).getNextStartedActivity());
                v.findViewById(R.id.ImgDelete).performClick();
                ShadowAlertDialog.getLatestAlertDialog().getButton(answer).performClick();
                idle();
            }
            assertFalse(newer.exists());
            // After Yes the viewer returns to My creation if it was opened from there, otherwise
            // to the start screen, and it finishes either way.
            assertEquals((fromCreation ? BanglaMyCreation_Activity.class : BanglaStartMain_Activity.class).getName(), next(v));
            assertTrue(v.isFinishing());
        }
    }

    @Test
    public void viewerSharesOpensMyCreationAndGoesBack() throws Exception {
        BanglaViewImage_Activity v = viewer(false);
        v.findViewById(R.id.ImgShare).performClick();
        assertShares(shadowOf(v).getNextStartedActivity(), newer);
        v.findViewById(R.id.ImgMycration).performClick();
        assertEquals(BanglaMyCreation_Activity.class.getName(), next(v));
        // A fresh viewer is built for the back button, so this check does not depend on what the
        // first one already started.
        v = viewer(false);
        v.findViewById(R.id.ImgBack).performClick();
        assertEquals(BanglaStartMain_Activity.class.getName(), next(v));
        assertTrue(v.isFinishing());
    }
}
