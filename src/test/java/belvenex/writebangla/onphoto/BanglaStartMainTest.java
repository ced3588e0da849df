/*
 * Robolectric tests that follow each start-screen button into the screen it opens and, for picture
 * flows, through the crop screen to the editor. A click's started intent is read from the shadow
 * activity, answered with receiveResult where the start screen waits for a result, and then built
 * into a real activity. Picture flows end by reading the editor's ZoomableImageView bitmap. They
 * sample pixels from test JPEGs with a red left half and a blue right half, so orientation,
 * cropping and aspect ratio show up as colours at known points. Colours are compared per channel
 * with a tolerance because the JPEGs are lossy.
 */
package belvenex.writebangla.onphoto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import belvenex.writebangla.onphoto.utils.BanglaUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BanglaStartMainTest {

    /** Starts the manifest's launcher activity as Android does and saves a PNG of its screen. */
    @Test
    public void launcherStartsFromManifest() throws Exception {
        // Resolves the launcher as the system would: a MAIN/LAUNCHER intent limited to this
        // package, answered from the manifest, with exactly one match required.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        assertEquals(1, found.size());
        // The class is loaded by the resolved name, so the test follows whatever the manifest
        // declares.
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, main).setup().get();
        assertTrue(activity instanceof BanglaStartMain_Activity);

        View root = activity.getWindow().getDecorView();
        // setup() has laid out the decor view, which gives the bitmap its size, and NATIVE
        // graphics mode makes draw() paint real pixels.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The target folder must already exist under the working directory, or FileOutputStream
        // throws.
        FileOutputStream out = new FileOutputStream(new File("target", "start-screen.png"));
        shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        assertTrue(activity.findViewById(R.id.Gallery_Btn).isShown());
    }

    private BanglaStartMain_Activity start;

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Static picture state in BanglaUtils is cleared, so one test's pick or background cannot
        // reach another test.
        BanglaUtils.selectedImageUri = null;
        BanglaUtils.bgbmp = null;
        start = Robolectric.buildActivity(BanglaStartMain_Activity.class).setup().get();
    }

    /** Gallery: an EXIF-6 photo (red left, blue right) is cropped square and reaches the editor upright. */
    @Test
    public void galleryPhotoIsCroppedSquareAndUpright() throws Exception {
        // EXIF orientation 6 tells readers to turn the stored 400 x 200 picture 90 degrees
        // clockwise. That gives a 200 x 400 picture with red on top and blue below.
        File photo = halvesJpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.jpg"), "6");
        Intent pick = clickStart(R.id.Gallery_Btn);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(start).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Bitmap shown = editorBitmap(crop(R.id.done));
        assertEquals(shown.getWidth(), shown.getHeight());
        // The off-centre samples separate the cases. Upright gives red at top right and blue at
        // bottom left. The unrotated halves would put blue at top right, and so would a turn the
        // wrong way, which puts blue on top.
        assertColor(Color.RED, shown.getPixel(shown.getWidth() * 3 / 4, shown.getHeight() / 4));
        assertColor(Color.BLUE, shown.getPixel(shown.getWidth() / 4, shown.getHeight() * 3 / 4));
    }

    /** Gallery: a square photo fills the crop frame; Done hands it on whole and square. */
    @Test
    public void squareGalleryPhotoIsCroppedWhole() throws Exception {
        // A square source leaves the square crop nothing to trim.
        File photo = halvesJpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "square.jpg"), 500, 500, null);
        shadowOf(start).receiveResult(clickStart(R.id.Gallery_Btn), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Bitmap shown = editorBitmap(crop(R.id.done));
        assertEquals(shown.getWidth(), shown.getHeight());
        // The samples sit two pixels in from each side at mid-height; red on the left and blue on
        // the right show the picture arrives neither mirrored nor turned.
        assertColor(Color.RED, shown.getPixel(2, shown.getHeight() / 2));
        assertColor(Color.BLUE, shown.getPixel(shown.getWidth() - 3, shown.getHeight() / 2));
    }

    /** Gallery: a pick that is no picture sends the crop screen back to the start screen. */
    @Test
    public void unreadableGalleryPickReturnsToStart() throws Exception {
        // Text content gives the crop screen a Uri whose content is not an image.
        File text = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.txt");
        FileOutputStream out = new FileOutputStream(text);
        out.write("no picture".getBytes());
        out.close();
        shadowOf(start).receiveResult(clickStart(R.id.Gallery_Btn), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
        BanglaCrop_Activity crop = Robolectric.buildActivity(BanglaCrop_Activity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        assertTrue(crop.isFinishing());
        assertEquals(BanglaStartMain_Activity.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
    }

    /** Camera: the capture written to EXTRA_OUTPUT is skipped through the crop screen whole. */
    @Test
    public void cameraPhotoSkipsCropWhole() throws Exception {
        Intent camera = clickStart(R.id.Camera_Btn);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A camera app would write its capture to this Uri, so the test writes the 400 x 200
        // halves JPEG there itself.
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        halvesJpeg(new File(out.getPath()), null);
        // The result carries no data, as with a capture sent to EXTRA_OUTPUT, so the picture can
        // only reach crop through the Uri the start screen chose.
        shadowOf(start).receiveResult(camera, Activity.RESULT_OK, null);
        Bitmap shown = editorBitmap(crop(R.id.skip));
        // Skip keeps the whole picture: 400 / 200 = 2.0, allowed within 0.05 for scaling, with red
        // at a quarter of the width.
        assertEquals(2.0, (double) shown.getWidth() / shown.getHeight(), 0.05);
        assertColor(Color.RED, shown.getPixel(shown.getWidth() / 4, shown.getHeight() / 2));
    }

    /** Background: category -> grid item -> both screens return OK -> the editor shows that asset. */
    @Test
    public void bundledBackgroundOpensInEditor() {
        Intent toCategory = clickStart(R.id.Background_Btn);
        BanglaBackgroungCategoryActivity category = Robolectric.buildActivity(BanglaBackgroungCategoryActivity.class, toCategory).setup().get();
        category.findViewById(R.id.linLove).performClick();
        Intent toGrid = shadowOf(category).getNextStartedActivity();
        BanglaBackgroundGridListActivity grid = Robolectric.buildActivity(BanglaBackgroundGridListActivity.class, toGrid).setup().get();
        idle();
        GridView gv = (GridView) grid.findViewById(R.id.gridView1);
        // Clicking grid item 0 must set RESULT_OK and finish the grid screen.
        gv.performItemClick(gv.getChildAt(0), 0, 0);
        assertTrue(grid.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(grid).getResultCode());
        // Results are relayed by hand. The grid's OK goes to the category screen, which must
        // finish in turn, and the category's own result code goes on to the start screen.
        shadowOf(category).receiveResult(toGrid, Activity.RESULT_OK, null);
        assertTrue(category.isFinishing());
        shadowOf(start).receiveResult(toCategory, shadowOf(category).getResultCode(), null);
        Bitmap shown = editorBitmap(shadowOf(start).getNextStartedActivity());
        // The editor's centre pixel must match this expected ARGB value within assertColor's
        // tolerance.
        assertColor(0xFFE91E63, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    /** Poetry: a category row opens the poetry screen with its topic list. */
    @Test
    public void poetryCategoryOpensPoetryScreen() {
        Activity category = Robolectric.buildActivity(BanglaPoetryCategoryActivity.class, clickStart(R.id.Poetry_Btn)).setup().get();
        category.findViewById(R.id.linLove).performClick();
        Intent next = shadowOf(category).getNextStartedActivity();
        Activity poetry = Robolectric.buildActivity(BanglaPoetry_Activity.class, next).setup().get();
        // The list opened from the linLove row must hold exactly 10 entries.
        assertEquals(10, ((ListView) poetry.findViewById(R.id.listview)).getAdapter().getCount());
    }

    /** Privacy: the bundled page loads in the WebView and back closes the screen. */
    @Test
    public void privacyPolicyShowsPageAndGoesBack() {
        Activity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class, clickStart(R.id.Privacy_Btn)).setup().get();
        WebView web = (WebView) privacy.findViewById(R.id.privacypolicyweb);
        // The WebView shadow records the last URL loaded; the page must come from the app's html
        // assets.
        assertEquals("file:///android_asset/html/privacypolicy.html", shadowOf(web).getLastLoadedUrl());
        privacy.findViewById(R.id.imageViewBack).performClick();
        assertTrue(privacy.isFinishing());
    }

    private Intent clickStart(int id) {
        // Returns the intent the click started and removes it from the shadow's queue.
        start.findViewById(id).performClick();
        return shadowOf(start).getNextStartedActivity();
    }

    /** Opens the crop screen the start screen asked for, presses done or skip; returns the editor intent. */
    private Intent crop(int button) {
        // Reads the intent the start screen issued after its result arrived; crop must be told
        // that it came from the start screen.
        Intent toCrop = shadowOf(start).getNextStartedActivity();
        assertTrue(toCrop.getBooleanExtra("isFromMain", false));
        BanglaCrop_Activity crop = Robolectric.buildActivity(BanglaCrop_Activity.class, toCrop).setup().get();
        // Lets the crop screen's pending looper work run before the button is pressed.
        idle();
        crop.findViewById(button).performClick();
        return shadowOf(crop).getNextStartedActivity();
    }

    private Bitmap editorBitmap(Intent toEditor) {
        assertEquals(BanglaEditorActivity.class.getName(), toEditor.getComponent().getClassName());
        Activity editor = Robolectric.buildActivity(BanglaEditorActivity.class, toEditor).setup().get();
        // Runs pending main-looper work before the drawable is read; the cast requires a
        // BitmapDrawable.
        idle();
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.ZoomableImageView)).getDrawable()).getBitmap();
    }

    /** A 400x200 JPEG, left half red and right half blue, with the given EXIF orientation (or none). */
    static File halvesJpeg(File f, String orientation) throws Exception {
        return halvesJpeg(f, 400, 200, orientation);
    }

    static File halvesJpeg(File f, int width, int height, String orientation) throws Exception {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The bitmap is filled red, then blue covers x from width / 2 to the right edge; for 400 x
        // 200 that is columns 200 to 399.
        b.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        new Canvas(b).drawRect(width / 2, 0, width, height, blue);
        FileOutputStream out = new FileOutputStream(f);
        // JPEG at quality 95 is lossy, so colours are later checked with assertColor's tolerance.
        b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        if (orientation != null) {
            // ExifInterface rewrites the file in place, adding the orientation tag after the
            // pixels are encoded.
            ExifInterface exif = new ExifInterface(f.getAbsolutePath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
            exif.saveAttributes();
        }
        return f;
    }

    static void assertColor(int expected, int actual) {
        // Shifts 0, 8 and 16 pick the blue, green and red channels, and alpha is not compared.
        // Each channel may differ by up to 40, so expected red 0xFFFF0000 accepts 0xFFF00A05.
        for (int shift = 0; shift <= 16; shift += 8) {
            assertEquals("colour " + Integer.toHexString(actual), (expected >> shift) & 0xFF, (actual >> shift) & 0xFF, 40);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
