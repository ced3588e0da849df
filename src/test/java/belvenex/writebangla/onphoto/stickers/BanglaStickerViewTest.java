/*
 * Robolectric tests of the sticker layer's touch handling and text fitting on a real 400 x 400
 * view tree. A counting view sits under the BanglaStickerView in a FrameLayout, so any touch the
 * sticker layer declines shows up in that count. handlingSticker shows which sticker took a touch.
 * Touches are built as MotionEvents with explicit pointers and dispatched through the frame. Text
 * fitting is measured by drawing a sticker into a bitmap and boxing its non-transparent pixels.
 */
package belvenex.writebangla.onphoto.stickers;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import belvenex.writebangla.onphoto.R;

/** Rules of the sticker layers the editor's jobs rest on: hit testing, locking, constraint, text fit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BanglaStickerViewTest {

    /**
     * Action codes for a second finger, pointer index 1, going down and up; the index is shifted
     * into the action's index bits.
     */
    public static final int POINTER_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    public static final int POINTER_UP = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

    private final Context context = RuntimeEnvironment.getApplication();
    private BanglaStickerView view;
    private FrameLayout frame;
    private BanglaTextSticker sticker;
    private int below;

    /** A 400 x 400 layer over a view that counts the touches reaching it; one 300 x 150 text sticker centred. */
    @Before
    public void setUp() {
        // stickers and showIcons are static, so they are reset before each test.
        BanglaStickerView.stickers.clear();
        BanglaStickerView.showIcons = true;
        frame = new FrameLayout(context);
        View under = new View(context);
        under.setOnTouchListener((v, e) -> {
            // Counts only ACTION_DOWN events that reach the lower view, and consumes all events so
            // the frame searches no further.
            below += e.getAction() == MotionEvent.ACTION_DOWN ? 1 : 0;
            return true;
        });
        view = new BanglaStickerView(context);
        frame.addView(under);
        // Added after the lower view, the sticker layer is on top and receives touches first; an
        // ACTION_DOWN it declines goes on to the lower view.
        frame.addView(view);
        // Measures and lays out the frame at exactly 400 x 400 without attaching it to a window.
        int spec = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        frame.measure(spec, spec);
        frame.layout(0, 0, 400, 400);
        sticker = text("lorem ipsum", 20);
        view.addSticker(sticker);
    }

    @Test
    public void missedOrLockedTouchesFallThrough() {
        // (20, 20) lies outside the centred sticker, so the touch falls through and no sticker is
        // taken.
        tap(20, 20);
        assertEquals(1, below);
        assertNull(view.handlingSticker);
        tap(200, 200);
        assertEquals(1, below);
        assertSame(sticker, view.handlingSticker);
        // Once the layer is locked, even a hit on the sticker falls through.
        view.setLocked(true);
        tap(200, 200);
        assertEquals(2, below);
    }

    @Test
    public void hitTestFollowsRotation() {
        sticker.getMatrix().postRotate(45, 200, 200);
        // Undoing the 45 degree turn, (299, 101) lies 140 above the centre and so misses the
        // half-height of 75. (299, 299) lies 140 across and 0 down, within the half-width of 150,
        // so it hits, although unrotated it would be below the bottom edge at 275.
        tap(299, 101);
        assertEquals(1, below);
        tap(299, 299);
        assertEquals(1, below);
        assertSame(sticker, view.handlingSticker);
    }

    @Test
    public void constrainedDragKeepsCentreInside() {
        view.setConstrained(true);
        // The drag moves the centre by (-500, +500) from (200, 200), and the constraint clamps it
        // to the layer's corner at (0, 400).
        drag(frame, 200, 200, -300, 700);
        PointF c = sticker.getMappedCenterPoint();
        assertEquals(0f, c.x, 0.01f);
        assertEquals(400f, c.y, 0.01f);
        view.setConstrained(false);
        // Without the constraint, a 100 px leftward drag starting beside the new centre moves it
        // to x = -100, outside the layer.
        drag(frame, 5, 395, -95, 395);
        assertEquals(-100f, sticker.getMappedCenterPoint().x, 0.01f);
    }

    /** Long text shrinks until it fits the box; short text is not grown past the size set. */
    @Test
    public void resizeTextFitsBoxAndNeverGrows() {
        // An unbroken long word followed by 40 more phrases is far too large for the box at size
        // 60.
        StringBuilder longText = new StringBuilder("extraordinarilylongword");
        for (int i = 0; i < 40; i++) {
            longText.append(" lorem ipsum");
        }
        Rect ink = ink(text(longText.toString(), 60));
        assertFalse(ink.isEmpty());
        // Every inked pixel must lie within the 300 x 150 sticker bounds.
        assertTrue(ink.toString(), new Rect(0, 0, 300, 150).contains(ink));

        Rect bounds = new Rect();
        Paint paint = new Paint();
        paint.setTextSize(20);
        paint.getTextBounds("Hi", 0, 2, bounds);
        // The reference is the ink height of "Hi" from a plain Paint at size 20, with 2 px of
        // slack.
        assertTrue(ink(text("Hi", 20)).height() <= bounds.height() + 2);
    }

    private BanglaTextSticker text(String s, int size) {
        BanglaTextSticker t = new BanglaTextSticker(context);
        // The drawable sets the sticker's size, and resizeText runs after both text and size are
        // set.
        t.setDrawable(ContextCompat.getDrawable(context, R.drawable.sticker_transparent_background));
        t.setText(s);
        t.setTextSize(size);
        t.resizeText();
        return t;
    }

    /** The box of the pixels a sticker paints, drawn with a 100 px margin, in its own coordinates. */
    private static Rect ink(BanglaSticker s) {
        // A 500 x 350 bitmap with a 100 px shift leaves room for ink up to 100 px outside the 300
        // x 150 bounds on every side.
        Bitmap b = Bitmap.createBitmap(500, 350, Bitmap.Config.ARGB_8888);
        s.getMatrix().setTranslate(100, 100);
        s.draw(new Canvas(b));
        Rect r = new Rect();
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                // Any pixel with non-zero alpha counts. Each one is added as a 1 x 1 rect shifted
                // back by 100, and the first union into the empty rect takes that rect as it is.
                if (b.getPixel(x, y) >>> 24 != 0) {
                    r.union(x - 100, y - 100, x - 99, y - 99);
                }
            }
        }
        return r;
    }

    private void tap(float x, float y) {
        // A tap is a drag whose move stays at the starting point.
        drag(frame, x, y, x, y);
    }

    /** Down at (x1, y1), a move to (x2, y2), up there. */
    public static void drag(View target, float x1, float y1, float x2, float y2) {
        // All three events share one down time and are 10 ms apart.
        long t = SystemClock.uptimeMillis();
        touch(target, t, t, MotionEvent.ACTION_DOWN, x1, y1);
        touch(target, t, t + 10, MotionEvent.ACTION_MOVE, x2, y2);
        touch(target, t, t + 20, MotionEvent.ACTION_UP, x2, y2);
    }

    /** Dispatches one event with a finger at each (x, y) pair. */
    public static boolean touch(View target, long down, long time, int action, float... xy) {
        // Coordinates come as x, y pairs, one pair per finger, and pointer ids follow pair order
        // from 0.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = coords[i].size = 1f;
        }
        // Built with no meta or button state, unit precision, device 0 and no flags.
        MotionEvent e = MotionEvent.obtain(down, time, action, n, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
        boolean taken = target.dispatchTouchEvent(e);
        // Recycled after dispatch; the return value says whether the target consumed the event.
        e.recycle();
        return taken;
    }
}
