/*
 * Drives BanglaEditorActivity under Robolectric through its buttons, lists and touch events, then
 * checks stickers, layers, the photo and the saved file. Sticker lists, icon flags, font styles,
 * the poetry text and the picked URI are static, so they outlive a test; setUp resets them, writes
 * a green photo and starts the editor. A screen the editor launches is captured by start(), built
 * from the same intent, and its result is handed back through returnOk. The test idles the main
 * looper after each action so that posted work runs before the next check. DirListing makes asset
 * listing behave like a device.
 */
package belvenex.writebangla.onphoto;

import static android.app.Activity.RESULT_OK;
import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static belvenex.writebangla.onphoto.stickers.BanglaStickerViewTest.POINTER_DOWN;
import static belvenex.writebangla.onphoto.stickers.BanglaStickerViewTest.POINTER_UP;
import static belvenex.writebangla.onphoto.stickers.BanglaStickerViewTest.drag;
import static belvenex.writebangla.onphoto.stickers.BanglaStickerViewTest.touch;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.TreeSet;

import belvenex.writebangla.onphoto.imagesticker.BanglaStickerImage;
import belvenex.writebangla.onphoto.imagesticker.BanglaStickerImageView;
import belvenex.writebangla.onphoto.stickers.BanglaStickerView;
import belvenex.writebangla.onphoto.stickers.BanglaTextSticker;
import belvenex.writebangla.onphoto.utils.BanglaUtils;

/** The editor, driven through its own buttons, lists and touches. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = BanglaEditorActivityTest.DirListing.class)
public class BanglaEditorActivityTest {

    /**
     * Robolectric lists an asset folder of the resource zip with every file below it
     * ("others" gives "overlay/0.png", ...); Android lists its direct entries, sorted.
     */
    @Implements(AssetManager.class)
    public static class DirListing extends ShadowArscAssetManager14 {
        /**
         * This replaces the native listing call that AssetManager uses for list().
         */
        @Implementation
        protected static String[] nativeList(long ptr, String path) throws IOException {
            // The TreeSet removes duplicates and sorts the names. For example, "overlay/0.png" and
            // "overlay/1.png" collapse to a single "overlay".
            TreeSet<String> names = new TreeSet<>();
            for (String name : ShadowArscAssetManager10.nativeList(ptr, path)) {
                // Only the first path segment is kept, which is the direct entry of the listed
                // folder.
                names.add(name.split("/")[0]);
            }
            return names.toArray(new String[0]);
        }
    }

    /**
     * setUp assigns this before each test.
     */
    private BanglaEditorActivity editor;
    /**
     * This holds the intent that start() consumed. returnOk needs it, because receiveResult pairs
     * a result with the intent that requested it.
     */
    private Intent started;

    /** Starts the editor as the crop screen does: the photo in tempBackgroung.jpg, no URI. */
    @Before
    public void setUp() {
        // The photo written by saveBitmapImage and the editor's saved PNG both live under external
        // storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Static lists and flags left by an earlier test would change sticker counts and indexes
        // here.
        BanglaStickerView.stickers.clear();
        BanglaStickerImageView.stickers.clear();
        BanglaStickerView.showIcons = true;
        BanglaStickerImageView.showIcons = true;
        BanglaEditorActivity.TextStickerList.clear();
        BanglaEditorActivity.StickerList.clear();
        // A null URI makes the editor read tempBackgroung.jpg.
        BanglaUtils.selectedImageUri = null;
        BanglaFontText_Activity.color = BanglaFontText_Activity.color2 = Color.BLACK;
        BanglaFontText_Activity.shadowcolor = Color.GRAY;
        BanglaFontText_Activity.alpha = 255;
        BanglaFontText_Activity.size = 60;
        BanglaFontText_Activity.x = BanglaFontText_Activity.y = 0;
        BanglaFontText_Activity.face = Typeface.DEFAULT;
        BanglaPoetry_Activity.txt = null;
        // The editor starts with a 200x200 green photo. addPhotoFromGalleryReplacesPhoto tells it
        // apart from the blue one it picks later.
        assertTrue(BanglaUtils.saveBitmapImage(solid(200, 200, Color.GREEN)));
        editor = Robolectric.buildActivity(BanglaEditorActivity.class,
                new Intent().putExtra("isFromMain", true)).setup().get();
        // This runs the work the editor posted while it started.
        idle();
    }

    /** Background, sticker, frame and overlay lists; item 0 restores or clears. */
    @Test
    public void tabsApplyBackgroundStickerFrameAndOverlay() throws Exception {
        ImageView background = editor.findViewById(R.id.ivBackground);
        View photo = editor.findViewById(R.id.ZoomableImageView);
        // The bg tab fills LstSticker with wallpapers.
        click(R.id.bg);
        clickItem(R.id.LstSticker, R.id.Image_recycler, 1);
        assertShows("others/wallpaper/1.png", background);
        // A wallpaper replaces the photo, so the photo view is hidden while the background is
        // shown.
        assertEquals(View.INVISIBLE, photo.getVisibility());
        clickItem(R.id.LstSticker, R.id.Image_recycler, 0);
        // Item 0 reverses the state: the background is hidden and the photo shows again.
        assertEquals(View.INVISIBLE, background.getVisibility());
        assertEquals(View.VISIBLE, photo.getVisibility());

        click(R.id.sticker);
        // In the sticker tab, an item adds an image sticker instead of changing a layer.
        clickItem(R.id.LstSticker, R.id.Image_recycler, 2);
        assertEquals(1, BanglaStickerImageView.stickers.size());
        assertTrue(asset("others/sticker/2.png").sameAs(((BitmapDrawable) BanglaStickerImageView.stickers.get(0).getDrawable()).getBitmap()));

        // Each row pairs a tab button with the layer it changes, and its index matches the asset
        // folder in folders.
        int[][] tabs = {{R.id.Fram, R.id.ivFrame}, {R.id.overlay, R.id.ivOverlay}};
        String[] folders = {"others/subackground/", "others/overlay/"};
        for (int i = 0; i < 2; i++) {
            ImageView layer = editor.findViewById(tabs[i][1]);
            click(tabs[i][0]);
            // Frame and overlay items live in LstOverlay, in a different item view from the other
            // two tabs.
            clickItem(R.id.LstOverlay, R.id.rawStickerImage_Iv, 2);
            assertShows(folders[i] + "2.png", layer);
            clickItem(R.id.LstOverlay, R.id.rawStickerImage_Iv, 0);
            // Item 0 keeps a BitmapDrawable on the layer but with a null bitmap; it does not
            // remove the drawable.
            assertNull(((BitmapDrawable) layer.getDrawable()).getBitmap());
        }
    }

    /** Files in the app's own others/<folder> follow the bundled items and apply too. */
    @Test
    public void localFilesFollowBundledItemsInEachTab() throws Exception {
        String[] folders = {"wallpaper", "sticker", "subackground", "overlay"};
        // Each row gives a tab button, its list and the item view to click, aligned by index with
        // folders.
        int[][] tabs = {{R.id.bg, R.id.LstSticker, R.id.Image_recycler}, {R.id.sticker, R.id.LstSticker, R.id.Image_recycler},
                {R.id.Fram, R.id.LstOverlay, R.id.rawStickerImage_Iv}, {R.id.overlay, R.id.LstOverlay, R.id.rawStickerImage_Iv}};
        for (int i = 0; i < 4; i++) {
            // The file goes in others/<folder> under the app's files directory, one file per tab.
            File dir = new File(editor.getFilesDir(), "others/" + folders[i]);
            dir.mkdirs();
            FileOutputStream out = new FileOutputStream(new File(dir, "mine.png"));
            solid(40, 40, Color.MAGENTA).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            click(tabs[i][0]);
            // The local file is expected at the index equal to the number of bundled assets. This
            // only lines up because DirListing returns the direct entries of the folder.
            clickItem(tabs[i][1], tabs[i][2], editor.getAssets().list("others/" + folders[i]).length);
        }
        ImageView[] layers = {editor.findViewById(R.id.ivBackground), editor.findViewById(R.id.ivFrame), editor.findViewById(R.id.ivOverlay)};
        for (ImageView layer : layers) {
            // Pixel (20, 20) is the middle of the 40x40 magenta file, so it shows which image each
            // layer holds.
            assertEquals(Color.MAGENTA, ((BitmapDrawable) layer.getDrawable()).getBitmap().getPixel(20, 20));
        }
        assertEquals(Color.MAGENTA, ((BitmapDrawable) BanglaStickerImageView.stickers.get(0).getDrawable()).getBitmap().getPixel(20, 20));
    }

    /** The font screen's controls style a new text sticker. */
    @Test
    public void textScreenAddsStyledTextSticker() {
        BanglaFontText_Activity font = openFont();
        BanglaFontText_Activity.edit.setText("আমার সোনার বাংলা");
        // Colour item 2 is expected to give red, as the assertion below checks.
        clickItem(font, R.id.color_recycler, R.id.color_Iv, 2);
        BanglaFontText_Activity.Mutilne_cb.setChecked(true);
        // The second colour is set through the static field, not through a control.
        BanglaFontText_Activity.color2 = Color.BLUE;
        ((SeekBar) font.findViewById(R.id.size_sb)).setProgress(40);
        ((SeekBar) font.findViewById(R.id.alpha_sb)).setProgress(200);
        ((SeekBar) font.findViewById(R.id.shadowx_sb)).setProgress(25);
        ((Spinner) font.findViewById(R.id.typeface_sp)).setSelection(3);
        // This lets posted callbacks, such as the spinner's selection, reach the static style
        // fields before Done reads them.
        idle();
        BanglaTextSticker s = done(font);
        assertEquals("আমার সোনার বাংলা", s.getText());
        assertEquals(Color.RED, s.getTextColor());
        assertTrue(s.isMultcolor());
        assertEquals(Color.BLUE, s.getTextcolor2());
        // Size progress 40 is expected to give a text size of 50, and shadow progress 25 a shadow
        // offset of 5.
        assertEquals(50f, s.getTextsize(), 0f);
        assertEquals(200, s.getTextAlpha());
        assertEquals(5f, s.getshadowX(), 0f);
        assertEquals(Typeface.SERIF, s.getTypeFace());
    }

    /** A double tap reopens the font screen prefilled and restyles the same sticker. */
    @Test
    public void doubleTapRestylesTheSameTextSticker() {
        BanglaFontText_Activity font = openFont();
        BanglaFontText_Activity.edit.setText("নদী");
        BanglaFontText_Activity.Mutilne_cb.setChecked(true);
        BanglaTextSticker s = done(font);
        // Taps go to the sticker's centre in layer coordinates, so they hit the sticker wherever
        // it was placed.
        PointF c = s.getMappedCenterPoint();
        View layer = editor.findViewById(R.id.sticker_view);
        long t = SystemClock.uptimeMillis();
        // There are two down/up pairs 100 ms apart, each held for 50 ms, which the sticker view
        // takes as a double tap.
        for (int tap = 0; tap < 2; tap++, t += 100) {
            touch(layer, t, t, ACTION_DOWN, c.x, c.y);
            touch(layer, t, t + 50, ACTION_UP, c.x, c.y);
        }
        // The double tap must have started the font screen again, and start() checks that.
        font = start(BanglaFontText_Activity.class);
        // The intent carries the sticker's text and its multicolour flag.
        assertEquals("নদী", started.getStringExtra("Msg"));
        assertTrue(started.getBooleanExtra("isfrommulti", false));
        assertEquals("নদী", BanglaFontText_Activity.edit.getText().toString());
        assertTrue(BanglaFontText_Activity.Mutilne_cb.isChecked());
        BanglaFontText_Activity.edit.setText("সাগর");
        BanglaFontText_Activity.Mutilne_cb.setChecked(false);
        // Colour item 8 is expected to give blue.
        clickItem(font, R.id.color_recycler, R.id.color_Iv, 8);
        // assertSame together with the count of 1 shows the existing sticker was restyled in
        // place, not replaced.
        assertSame(s, done(font));
        assertEquals(1, BanglaStickerView.stickers.size());
        assertEquals("সাগর", s.getText());
        assertEquals(Color.BLUE, s.getTextColor());
        assertFalse(s.isMultcolor());
    }

    /** A poetry line becomes a text sticker, red unless a colour was picked. */
    @Test
    public void poetryLineBecomesTextSticker() {
        // Round 0 adds a line with no colour chosen. Round 1 first confirms the colour dialog.
        for (int pick = 0; pick < 2; pick++) {
            click(R.id.shayari);
            BanglaPoetry_Activity poetry = start(BanglaPoetry_Activity.class);
            if (pick == 1) {
                poetry.findViewById(R.id.color).performClick();
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                idle();
            }
            ListView list = poetry.findViewById(R.id.listview);
            // Item 1 is clicked before item 2, and the sticker must hold the later line.
            shadowOf(list).performItemClick(1);
            String line = (String) list.getAdapter().getItem(2);
            shadowOf(list).performItemClick(2);
            returnOk(poetry);
            // Each round adds one sticker, so round n's sticker is at index n.
            BanglaTextSticker s = (BanglaTextSticker) BanglaStickerView.stickers.get(pick);
            assertEquals(line, s.getText());
            // With no pick the colour is the poetry screen's default. After confirming the dialog
            // it is expected to be black.
            assertEquals(pick == 0 ? 0xFFFF000F : Color.BLACK, s.getTextColor());
        }
    }

    /** Color and Typeface apply the font screen's colour and face to the selected text. */
    @Test
    public void colorAndTypefaceButtonsRestyleSelectedText() {
        BanglaTextSticker s = addText("আলো");
        BanglaFontText_Activity.color = Color.MAGENTA;
        BanglaFontText_Activity.face = Typeface.MONOSPACE;
        // Color applies the static face as well as the static colour.
        click(R.id.Color);
        assertEquals(Color.MAGENTA, s.getTextColor());
        assertEquals(Typeface.MONOSPACE, s.getTypeFace());
        BanglaFontText_Activity.color = Color.CYAN;
        BanglaFontText_Activity.face = Typeface.SERIF;
        // Typeface likewise applies both fields.
        click(R.id.Typeface);
        assertEquals(Color.CYAN, s.getTextColor());
        assertEquals(Typeface.SERIF, s.getTypeFace());
    }

    /**
     * + -> gallery -> crop Done or Skip replaces the editor's photo with the one the crop
     * screen saved, and drops the picked URI as the crop screen's main path does.
     */
    @Test
    public void addPhotoFromGalleryReplacesPhoto() throws Exception {
        click(R.id.BtnAddPhoto);
        // BtnAddPhoto reveals the camera and gallery buttons.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.btnECamera).getVisibility());
        // Both of the crop screen's exits must lead to the same outcome.
        for (int button : new int[]{R.id.done, R.id.skip}) {
            click(R.id.btnEGallary);
            Intent pick = shadowOf(editor).getNextStartedActivity();
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            File f = new File(editor.getCacheDir(), "pick.jpg");
            FileOutputStream out = new FileOutputStream(f);
            // The blue 300x200 picture differs from setUp's green photo, so the replacement can be
            // seen.
            solid(300, 200, Color.BLUE).compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            // Handing the editor a file URI as the gallery result makes it start the crop screen.
            shadowOf(editor).receiveResult(pick, RESULT_OK, new Intent().setData(Uri.fromFile(f)));
            BanglaCrop_Activity crop = start(BanglaCrop_Activity.class);
            crop.findViewById(button).performClick();
            assertNull(BanglaUtils.selectedImageUri);
            returnOk(crop);
            Bitmap now = photo();
            int p = now.getPixel(now.getWidth() / 2, now.getHeight() / 2);
            // JPEG is lossy, so the test checks the centre pixel with margins instead of an exact
            // colour.
            assertTrue(Color.blue(p) > 240 && Color.green(p) < 15);
        }
    }

    /** Image stickers are selected, moved, zoomed, rotated, flipped and deleted by touch. */
    @Test
    public void imageStickerMovesZoomsRotatesFlipsAndDeletes() {
        click(R.id.sticker);
        clickItem(R.id.LstSticker, R.id.Image_recycler, 1);
        BanglaStickerImage s = BanglaStickerImageView.stickers.get(0);
        View frame = editor.findViewById(R.id.flEditor);
        PointF c = s.getMappedCenterPoint();
        // The sticker is dragged by (30, 20) from its centre.
        drag(frame, c.x, c.y, c.x + 30, c.y + 20);
        assertEquals(c.x + 30, s.getMappedCenterPoint().x, 0.5f);
        c = s.getMappedCenterPoint();
        long t = SystemClock.uptimeMillis();
        // The two fingers start 40 apart horizontally and end 80 apart vertically, which asks for
        // twice the size and a quarter turn.
        touch(frame, t, t, ACTION_DOWN, c.x - 20, c.y);
        touch(frame, t, t, POINTER_DOWN, c.x - 20, c.y, c.x + 20, c.y);
        touch(frame, t, t + 10, ACTION_MOVE, c.x, c.y - 40, c.x, c.y + 40);
        touch(frame, t, t + 20, POINTER_UP, c.x, c.y - 40, c.x, c.y + 40);
        touch(frame, t, t + 20, ACTION_UP, c.x, c.y - 40);
        float[] m = new float[9];
        s.getMatrix().getValues(m);
        // Scaling by 2 and turning 90° gives MSCALE_X = 2 × cos 90° = 0 and MSKEW_Y = 2 × sin 90°
        // = 2.
        assertEquals(0f, m[Matrix.MSCALE_X], 0.01f);
        assertEquals(2f, m[Matrix.MSKEW_Y], 0.01f);
        // Corners come as x, y pairs; (0, 1) is the first corner and (2, 3) the second.
        float[] corners = s.getMappedCorners();
        // A tap that does not move, on the second corner's handle, flips the sticker.
        drag(frame, corners[2], corners[3], corners[2], corners[3]);
        assertTrue(s.isFlipped());
        // A tap on the first corner's handle deletes the sticker.
        drag(frame, corners[0], corners[1], corners[0], corners[1]);
        assertTrue(BanglaStickerImageView.stickers.isEmpty());
    }

    /** The Z handle zooms and rotates a text sticker; showIcons hides the handles. */
    @Test
    public void textStickerZoomHandleAndHiddenHandles() {
        BanglaTextSticker s = addText("চাঁদ");
        View layer = editor.findViewById(R.id.sticker_view);
        PointF c = s.getMappedCenterPoint();
        float[] k = s.getMappedCorners();
        // The handle at the third corner moves to the centre plus its offset from the centre
        // turned a quarter turn and halved, which asks for scale 0.5 and rotation 90°. The result
        // is MSKEW_Y = 0.5 × sin 90° = 0.5.
        drag(layer, k[4], k[5], c.x - (k[5] - c.y) / 2, c.y + (k[4] - c.x) / 2);
        float[] m = new float[9];
        s.getMatrix().getValues(m);
        assertEquals(0.5f, m[Matrix.MSKEW_Y], 0.01f);
        // Zooming and rotating with the handle keeps the sticker's centre where it was.
        assertEquals(c.x, s.getMappedCenterPoint().x, 0.5f);
        k = s.getMappedCorners();
        // The colour expected here is the handle drawn at the first corner.
        assertEquals(Color.rgb(229, 57, 53), pixelLeftOf(layer, k[0], k[1]));
        BanglaStickerView.showIcons = false;
        // Once the handles are hidden, the same spot is fully transparent, value 0.
        assertEquals(0, pixelLeftOf(layer, k[0], k[1]));
    }

    /** Two fingers zoom the photo, one finger pans it. */
    @Test
    public void photoZoomsAndPans() {
        ImageView photo = editor.findViewById(R.id.ZoomableImageView);
        View frame = editor.findViewById(R.id.flEditor);
        float[] fit = new float[9], m = new float[9];
        photo.getImageMatrix().getValues(fit);
        // The gesture is centred on the frame so that both fingers stay inside it.
        float cx = frame.getWidth() / 2f, cy = frame.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The finger spacing goes 200, then 250, then 500, and the assertion expects twice the
        // fitted scale.
        touch(frame, t, t, ACTION_DOWN, cx - 100, cy);
        touch(frame, t, t, POINTER_DOWN, cx - 100, cy, cx + 100, cy);
        touch(frame, t, t + 10, ACTION_MOVE, cx - 125, cy, cx + 125, cy);
        touch(frame, t, t + 20, ACTION_MOVE, cx - 250, cy, cx + 250, cy);
        touch(frame, t, t + 30, POINTER_UP, cx - 250, cy, cx + 250, cy);
        touch(frame, t, t + 30, ACTION_UP, cx - 250, cy);
        photo.getImageMatrix().getValues(m);
        assertEquals(2 * fit[Matrix.MSCALE_X], m[Matrix.MSCALE_X], 0.01f);
        float x = m[Matrix.MTRANS_X], y = m[Matrix.MTRANS_Y];
        // A one-finger drag of (15, -10) must move the translation by exactly that amount, even
        // when zoomed.
        drag(frame, cx, cy, cx + 15, cy - 10);
        photo.getImageMatrix().getValues(m);
        assertEquals(x + 15, m[Matrix.MTRANS_X], 0.01f);
        assertEquals(y - 10, m[Matrix.MTRANS_Y], 0.01f);
    }

    /** Save writes the trimmed Snap_<millis>.png without handles and opens the viewer. */
    @Test
    public void saveWritesTrimmedPngAndOpensViewer() {
        addText("ছবি");
        // Running AsyncTask work inline lets the whole save finish inside the click.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        click(R.id.done);
        Intent view = shadowOf(editor).getNextStartedActivity();
        assertEquals(BanglaViewImage_Activity.class.getName(), view.getComponent().getClassName());
        File png = new File(view.getStringExtra("imgPath"));
        // The PNG goes in the app folder named by app_foldername under external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(),
                editor.getString(R.string.app_foldername)), png.getParentFile());
        assertTrue(png.getName().matches("Snap_\\d+\\.png"));
        Bitmap saved = BitmapFactory.decodeFile(png.getPath());
        View frame = editor.findViewById(R.id.flEditor);
        // The saved picture is a square whose side is the frame's shorter side.
        assertEquals(Math.min(frame.getWidth(), frame.getHeight()), saved.getWidth());
        assertEquals(saved.getWidth(), saved.getHeight());
        // An opaque corner pixel shows that no transparent border is left.
        assertEquals(0xFF, Color.alpha(saved.getPixel(0, 0)));
        assertTrue(editor.isFinishing());
    }

    /** A save that cannot be written keeps the editor open with its stickers. */
    @Test
    public void failedSaveKeepsEditorOpen() {
        addText("ছবি");
        // delete() only succeeds on an empty directory, so the folder must exist and be empty at
        // this point. Without it the save cannot be written.
        assertTrue(new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.app_foldername)).delete());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        click(R.id.done);
        // A failed save starts no viewer.
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertFalse(editor.isFinishing());
        assertEquals(1, BanglaStickerView.stickers.size());
        // The handles are turned back on after the failure.
        assertTrue(BanglaStickerView.showIcons);
    }

    /** Back asks first; No stays, Yes clears the stickers and opens the start screen. */
    @Test
    public void backAsksThenReturnsToStart() {
        addText("বিদায়");
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            click(R.id.back);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            idle();
            // No leaves the editor open, and Yes finishes it.
            assertEquals(button == DialogInterface.BUTTON_POSITIVE, editor.isFinishing());
        }
        // Only the Yes path clears the stickers, so this is checked after the loop.
        assertTrue(BanglaStickerView.stickers.isEmpty());
        assertEquals(BanglaStartMain_Activity.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    private static void idle() {
        // This runs everything queued on the main looper, including work posted by clicks and list
        // layout.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap solid(int w, int h, int color) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
        idle();
    }

    private void clickItem(int listId, int itemId, int position) {
        clickItem(editor, listId, itemId, position);
    }

    /**
     * The same helper serves the editor and child screens such as the font screen.
     */
    private static void clickItem(Activity screen, int listId, int itemId, int position) {
        RecyclerView list = screen.findViewById(listId);
        // The holder for the position only exists after scrolling and a layout pass. Without the
        // idle, findViewHolderForAdapterPosition can return null.
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(itemId).performClick();
        idle();
    }

    private Bitmap asset(String path) throws Exception {
        // The expected pictures are decoded straight from the bundled assets.
        return BitmapFactory.decodeStream(editor.getAssets().open(path));
    }

    private void assertShows(String path, ImageView view) throws Exception {
        assertEquals(View.VISIBLE, view.getVisibility());
        // sameAs compares size, config and pixels, not object identity.
        assertTrue(asset(path).sameAs(((BitmapDrawable) view.getDrawable()).getBitmap()));
    }

    private Bitmap photo() {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.ZoomableImageView)).getDrawable()).getBitmap();
    }

    /** Starts the screen the editor asked for last and remembers the asking intent. */
    private <T extends Activity> T start(Class<T> type) {
        // This takes the editor's most recent start request; an earlier request left unread would
        // be returned first.
        started = shadowOf(editor).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        // The screen is built from the editor's own intent, so it sees the same extras.
        T screen = Robolectric.buildActivity(type, started).setup().get();
        idle();
        return screen;
    }

    /** Checks the screen finished with RESULT_OK and hands its result to the editor. */
    private void returnOk(Activity screen) {
        assertTrue(screen.isFinishing());
        assertEquals(RESULT_OK, shadowOf(screen).getResultCode());
        // The result goes back under the requesting intent and RESULT_OK, as the editor would
        // receive it on a device.
        shadowOf(editor).receiveResult(started, RESULT_OK, shadowOf(screen).getResultIntent());
        idle();
    }

    private BanglaFontText_Activity openFont() {
        click(R.id.text);
        return start(BanglaFontText_Activity.class);
    }

    /** Presses the font screen's Done and returns the editor's last text sticker. */
    private BanglaTextSticker done(BanglaFontText_Activity font) {
        font.findViewById(R.id.done).performClick();
        returnOk(font);
        // A new sticker is appended, so the last one is the sticker just added or restyled.
        return (BanglaTextSticker) BanglaStickerView.stickers.get(BanglaStickerView.stickers.size() - 1);
    }

    private BanglaTextSticker addText(String text) {
        BanglaFontText_Activity font = openFont();
        BanglaFontText_Activity.edit.setText(text);
        return done(font);
    }

    /** The layer's pixel 8 dp left of (x, y): inside the handle drawn there, clear of its letter. */
    private static int pixelLeftOf(View layer, float x, float y) {
        // The layer is drawn into an offscreen bitmap, because the handles only exist in what the
        // view draws.
        Bitmap b = Bitmap.createBitmap(layer.getWidth(), layer.getHeight(), Bitmap.Config.ARGB_8888);
        layer.draw(new Canvas(b));
        // 8 dp is converted to pixels with the screen density before stepping left from the
        // corner.
        return b.getPixel((int) (x - 8 * layer.getResources().getDisplayMetrics().density), (int) y);
    }
}
