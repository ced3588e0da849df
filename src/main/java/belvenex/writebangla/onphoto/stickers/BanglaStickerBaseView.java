/*
 * Draws and transforms stickers with a small touch state machine. onDown picks a mode: a handle of
 * the selected sticker first, otherwise the top-most sticker under the finger for a drag.
 * ACTION_POINTER_DOWN turns a drag into a two-finger zoom, and onMove rebuilds the sticker's
 * matrix from the matrix saved when the gesture started. onUp reports the outcome through
 * notifyListener. Stickers are drawn in list order, so later ones paint over earlier ones and win
 * hit tests. Subclasses own the list, so showsHandles checks membership on every use.
 */
package belvenex.writebangla.onphoto.stickers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Transparent layer that draws, selects and transforms the stickers of its subclass's static list.
 * One finger drags a sticker, a tap clicks it, a second tap soon after double-taps it, two fingers
 * zoom and rotate it about its centre. The selected (handling) sticker gets a border and three
 * handles while the subclass's showIcons is on: X deletes, F flips, Z zooms and rotates by dragging.
 * A down that hits nothing, or any down while locked, is not taken, so it reaches the view below.
 */
public abstract class BanglaStickerBaseView<S extends BanglaSticker> extends View {

    /**
     * Codes passed to notifyListener; subclasses map them to their listener calls.
     */
    protected static final int EVENT_ADDED = 0;
    protected static final int EVENT_CLICKED = 1;
    protected static final int EVENT_DELETED = 2;
    protected static final int EVENT_DRAG_FINISHED = 3;
    protected static final int EVENT_ZOOM_FINISHED = 4;
    protected static final int EVENT_FLIPPED = 5;
    protected static final int EVENT_DOUBLE_TAPPED = 6;

    /**
     * Set on down, or on the second pointer for two-finger zoom; cleared on up, cancel, or when a
     * pointer leaves a two-finger zoom.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_TWO_FINGER_ZOOM = 2;
    private static final int MODE_ICON_ZOOM = 3;
    private static final int MODE_ICON_DELETE = 4;
    private static final int MODE_ICON_FLIP = 5;

    /** Corner (index in getMappedCorners order) of each handle. */
    private static final int CORNER_DELETE = 0;
    /**
     * Delete sits at the top-left corner, flip at the top-right and zoom at the bottom-right; the
     * bottom-left corner has no handle.
     */
    private static final int CORNER_FLIP = 1;
    private static final int CORNER_ZOOM = 2;

    /**
     * Can still point at a sticker that was removed from the list elsewhere; showsHandles then
     * hides the handles.
     */
    public S handlingSticker;

    /**
     * While set, downs are refused, so the whole gesture goes to the view below; a gesture already
     * in progress is not stopped.
     */
    private boolean locked;
    /**
     * Applies only while dragging: zooming can still carry the centre outside the view.
     */
    private boolean constrained;
    /**
     * Stickers added while the view had no size yet; onSizeChanged places them once it does.
     */
    private final List<S> pendingPlacement = new ArrayList<S>();

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 12 dp, for example 36 px at density 3. It also sets the handle hit reach (1.5 times this
     * value) and the smallest side a zoom may leave.
     */
    private final float iconRadius;
    private final int touchSlop;

    private int mode = MODE_NONE;
    private boolean moved;
    private float downX, downY;
    private float oldDistance, oldRotation;
    private final PointF pivot = new PointF();
    /**
     * Matrix saved at gesture start. Each move is computed from it and not added onto the previous
     * move, so rounding errors do not build up.
     */
    private final Matrix downMatrix = new Matrix();
    private final Matrix moveMatrix = new Matrix();
    /**
     * Scratch buffer for Matrix.getValues, reused on each zoom step.
     */
    private final float[] moveValues = new float[9];
    /**
     * With lastTapUpTime, remembers the previous single tap so the next tap on the same sticker
     * can count as a double tap.
     */
    private S lastTapSticker;
    private long lastTapUpTime;

    public BanglaStickerBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        iconRadius = 12f * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setStyle(Paint.Style.STROKE);
        // At least 1 px, so the border stays visible at low densities.
        borderPaint.setStrokeWidth(Math.max(1f, density));
        borderPaint.setColor(Color.GRAY);
        iconTextPaint.setColor(Color.WHITE);
        iconTextPaint.setTextAlign(Paint.Align.CENTER);
        iconTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        iconTextPaint.setTextSize(iconRadius);
    }

    /** The subclass's static sticker list. */
    protected abstract List<S> getStickerList();

    /** The subclass's static showIcons flag. */
    protected abstract boolean isShowIcons();

    /** Passes one EVENT_* for the sticker to the subclass's listener, if any. */
    protected abstract void notifyListener(int event, S sticker);

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    /**
     * Centres the sticker on the view (scaled down to fit if larger), adds it on top and selects it.
     * Before the view is laid out, it is placed once it has a size.
     */
    public void addSticker(S sticker) {
        // Without a size there is no centre to place on, so placement waits for onSizeChanged.
        if (getWidth() > 0 && getHeight() > 0) {
            place(sticker);
        } else {
            pendingPlacement.add(sticker);
        }
        getStickerList().add(sticker);
        // The new sticker becomes the selection, so its handles show at once when showIcons is on.
        handlingSticker = sticker;
        invalidate();
        notifyListener(EVENT_ADDED, sticker);
    }

    /**
     * Puts the sticker where the handling one stands (same matrix and flip, scaled to fit the
     * handling one's box if its size differs), at its index, and selects it. Passing the handling
     * sticker itself keeps it in place.
     */
    public void replace(S sticker) {
        List<S> stickers = getStickerList();
        // -1 when nothing is selected or the selection has left the list; in both cases nothing is
        // replaced.
        int index = stickers.indexOf(handlingSticker);
        if (sticker == null || index < 0) {
            return;
        }
        Matrix matrix = new Matrix(handlingSticker.getMatrix());
        float oldW = handlingSticker.getWidth();
        float oldH = handlingSticker.getHeight();
        float newW = sticker.getWidth();
        float newH = sticker.getHeight();
        // pre-operations act in the new sticker's own box, before the old matrix, so rotation and
        // position carry over. For example, an old 200x100 box with a new 100x100 box gives scale
        // min(2, 1) = 1 and a shift of (50, 0), which centres the new box inside the old one.
        if (oldW > 0 && oldH > 0 && newW > 0 && newH > 0) {
            float scale = Math.min(oldW / newW, oldH / newH);
            matrix.preTranslate((oldW - scale * newW) / 2f, (oldH - scale * newH) / 2f);
            matrix.preScale(scale, scale);
        }
        sticker.setFlipped(handlingSticker.isFlipped());
        sticker.getMatrix().set(matrix);
        // Keeps the same list index, so the drawing order is unchanged; no event is reported.
        stickers.set(index, sticker);
        handlingSticker = sticker;
        invalidate();
    }

    /**
     * Centres the box, then shrinks it about the view centre if needed, and never enlarges it. For
     * example, a 1000x800 view and a 2000x400 sticker give a shift of (-500, 200) and a scale of
     * min(1, 0.5, 2) = 0.5, leaving a centred 1000x200 sticker.
     */
    private void place(S sticker) {
        float viewW = getWidth();
        float viewH = getHeight();
        float w = sticker.getWidth();
        float h = sticker.getHeight();
        Matrix matrix = sticker.getMatrix();
        matrix.reset();
        matrix.postTranslate((viewW - w) / 2f, (viewH - h) / 2f);
        if (w > 0 && h > 0) {
            float scale = Math.min(1f, Math.min(viewW / w, viewH / h));
            matrix.postScale(scale, scale, viewW / 2f, viewH / 2f);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only waiting stickers are placed; later size changes leave stickers that were already
        // placed where they are.
        if (w > 0 && h > 0 && !pendingPlacement.isEmpty()) {
            for (S sticker : pendingPlacement) {
                place(sticker);
            }
            pendingPlacement.clear();
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<S> stickers = getStickerList();
        for (int i = 0; i < stickers.size(); i++) {
            stickers.get(i).draw(canvas);
        }
        if (!showsHandles()) {
            return;
        }
        float[] c = handlingSticker.getMappedCorners();
        // Joins corner i to corner i+1 modulo 4, so the last edge closes back to the top-left
        // corner.
        for (int i = 0; i < 4; i++) {
            int j = (i + 1) % 4;
            canvas.drawLine(c[2 * i], c[2 * i + 1], c[2 * j], c[2 * j + 1], borderPaint);
        }
        drawIcon(canvas, c, CORNER_DELETE, Color.rgb(229, 57, 53), "X");
        drawIcon(canvas, c, CORNER_FLIP, Color.rgb(30, 136, 229), "F");
        drawIcon(canvas, c, CORNER_ZOOM, Color.rgb(67, 160, 71), "Z");
    }

    private void drawIcon(Canvas canvas, float[] corners, int corner, int color, String letter) {
        float x = corners[2 * corner];
        float y = corners[2 * corner + 1];
        iconPaint.setColor(color);
        canvas.drawCircle(x, y, iconRadius, iconPaint);
        // ascent is negative, so subtracting half of ascent + descent centres the glyph vertically
        // on the circle.
        float baseline = y - (iconTextPaint.ascent() + iconTextPaint.descent()) / 2f;
        canvas.drawText(letter, x, baseline, iconTextPaint);
    }

    private boolean showsHandles() {
        return isShowIcons() && handlingSticker != null && getStickerList().contains(handlingSticker);
    }

    /** The handle mode under (x, y) on the handling sticker, or MODE_NONE. */
    private int findIcon(float x, float y) {
        if (!showsHandles()) {
            return MODE_NONE;
        }
        float[] c = handlingSticker.getMappedCorners();
        // Zoom is checked first, then delete, then flip; where the reach circles overlap on a
        // small sticker, the earlier handle wins.
        if (isOnCorner(c, CORNER_ZOOM, x, y)) {
            return MODE_ICON_ZOOM;
        }
        if (isOnCorner(c, CORNER_DELETE, x, y)) {
            return MODE_ICON_DELETE;
        }
        if (isOnCorner(c, CORNER_FLIP, x, y)) {
            return MODE_ICON_FLIP;
        }
        return MODE_NONE;
    }

    private boolean isOnCorner(float[] corners, int corner, float x, float y) {
        float dx = corners[2 * corner] - x;
        float dy = corners[2 * corner + 1] - y;
        // A hit area 1.5 times the drawn radius makes the small circles easier to hit.
        float reach = iconRadius * 1.5f;
        return dx * dx + dy * dy <= reach * reach;
    }

    /** The top-most sticker under (x, y), or null. */
    private S findSticker(float x, float y) {
        List<S> stickers = getStickerList();
        // Scans from the end, so the sticker drawn last, on top, is found first.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return onDown(event);
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only a drag with exactly two pointers becomes a zoom; extra fingers during
                // handle modes or a third pointer are ignored.
                if (mode == MODE_DRAG && event.getPointerCount() == 2 && handlingSticker != null) {
                    mode = MODE_TWO_FINGER_ZOOM;
                    startZoom(handlingSticker, event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                onMove(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either finger ends the zoom; the remaining finger does not resume
                // dragging, because onMove does nothing in MODE_NONE.
                if (mode == MODE_TWO_FINGER_ZOOM) {
                    mode = MODE_NONE;
                    notifyListener(EVENT_ZOOM_FINISHED, handlingSticker);
                }
                break;
            case MotionEvent.ACTION_UP:
                onUp(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                // Ends the gesture without an event; the matrix stays where the last move left it.
                mode = MODE_NONE;
                break;
            default:
                break;
        }
        // Returning true keeps the rest of a gesture coming to this view once its down was taken.
        return true;
    }

    private boolean onDown(MotionEvent event) {
        // Reset even when locked, so a refused gesture leaves no old mode behind.
        mode = MODE_NONE;
        if (locked) {
            return false;
        }
        downX = event.getX();
        downY = event.getY();
        moved = false;
        // Handles are tested before stickers, so a handle over another sticker still takes the
        // touch.
        int icon = findIcon(downX, downY);
        if (icon != MODE_NONE) {
            mode = icon;
            if (icon == MODE_ICON_ZOOM) {
                PointF center = handlingSticker.getMappedCenterPoint();
                startZoom(handlingSticker, center.x, center.y, downX, downY);
            }
            // Delete and flip wait for the up, which has to land on the same handle.
            return true;
        }
        S sticker = findSticker(downX, downY);
        if (sticker == null) {
            // A down on empty space clears the selection and is refused, so it reaches the view
            // below.
            handlingSticker = null;
            invalidate();
            return false;
        }
        handlingSticker = sticker;
        downMatrix.set(sticker.getMatrix());
        mode = MODE_DRAG;
        invalidate();
        return true;
    }

    /**
     * Records the matrix, distance and angle between two points at the start of a zoom; the pivot
     * is the sticker's centre.
     */
    private void startZoom(S sticker, float x1, float y1, float x2, float y2) {
        downMatrix.set(sticker.getMatrix());
        // The pivot is the sticker's centre, not the midpoint between the fingers, so the sticker
        // scales and turns in place.
        pivot.set(sticker.getMappedCenterPoint());
        oldDistance = distance(x1, y1, x2, y2);
        oldRotation = rotation(x1, y1, x2, y2);
    }

    private void onMove(MotionEvent event) {
        if (handlingSticker == null) {
            return;
        }
        float x = event.getX();
        float y = event.getY();
        if (mode == MODE_DRAG) {
            // Until the finger moves past the slop, the gesture still counts as a tap; after that,
            // the full offset from the down point applies, slop included.
            if (!moved && distance(downX, downY, x, y) > touchSlop) {
                moved = true;
            }
            if (moved) {
                moveMatrix.set(downMatrix);
                moveMatrix.postTranslate(x - downX, y - downY);
                handlingSticker.getMatrix().set(moveMatrix);
                if (constrained) {
                    constrainCenter(handlingSticker);
                }
                invalidate();
            }
        } else if (mode == MODE_TWO_FINGER_ZOOM && event.getPointerCount() >= 2) {
            float x1 = event.getX(0);
            float y1 = event.getY(0);
            float x2 = event.getX(1);
            float y2 = event.getY(1);
            zoomAndRotate(distance(x1, y1, x2, y2), rotation(x1, y1, x2, y2));
        } else if (mode == MODE_ICON_ZOOM) {
            // Measures from the centre to the finger: a handle grabbed 100 px from the centre and
            // dragged to 150 px scales the sticker by 1.5.
            zoomAndRotate(distance(pivot.x, pivot.y, x, y), rotation(pivot.x, pivot.y, x, y));
        }
    }

    /**
     * Sets the handling sticker to the down matrix scaled by newDistance / oldDistance and rotated
     * by the angle change, about the pivot; a change that would shrink it below a handle's size is
     * skipped, so the matrix never degenerates.
     */
    private void zoomAndRotate(float newDistance, float newRotation) {
        // Guards against dividing by zero when the zoom started with the touch points on top of
        // each other.
        if (oldDistance <= 0f) {
            return;
        }
        float scale = newDistance / oldDistance;
        moveMatrix.set(downMatrix);
        moveMatrix.postScale(scale, scale, pivot.x, pivot.y);
        moveMatrix.postRotate(newRotation - oldRotation, pivot.x, pivot.y);
        moveMatrix.getValues(moveValues);
        // The length of the first matrix column gives the uniform scale whatever the rotation:
        // scale 2 with a 90-degree turn gives MSCALE_X 0 and MSKEW_Y 2, so 2.
        float mappedScale = (float) Math.hypot(moveValues[Matrix.MSCALE_X], moveValues[Matrix.MSKEW_Y]);
        float smallSide = Math.min(handlingSticker.getWidth(), handlingSticker.getHeight());
        // For example, with a 100 px smallest side and a 36 px radius, any scale below 0.36 is
        // rejected, and the sticker keeps the last accepted matrix.
        if (mappedScale * smallSide < iconRadius) {
            return;
        }
        handlingSticker.getMatrix().set(moveMatrix);
        invalidate();
    }

    /**
     * Shifts the sticker just enough to bring its centre back inside the view: a centre at x = -30
     * moves right by 30.
     */
    private void constrainCenter(S sticker) {
        PointF center = sticker.getMappedCenterPoint();
        float dx = 0f;
        float dy = 0f;
        if (center.x < 0f) {
            dx = -center.x;
        } else if (center.x > getWidth()) {
            dx = getWidth() - center.x;
        }
        if (center.y < 0f) {
            dy = -center.y;
        } else if (center.y > getHeight()) {
            dy = getHeight() - center.y;
        }
        sticker.getMatrix().postTranslate(dx, dy);
    }

    private void onUp(MotionEvent event) {
        S sticker = handlingSticker;
        int upMode = mode;
        // Cleared before reporting, so a listener that triggers new touches starts from MODE_NONE.
        mode = MODE_NONE;
        if (sticker == null) {
            return;
        }
        float x = event.getX();
        float y = event.getY();
        if (upMode == MODE_DRAG) {
            if (moved) {
                notifyListener(EVENT_DRAG_FINISHED, sticker);
            } else if (sticker == lastTapSticker
                    && event.getDownTime() - lastTapUpTime <= ViewConfiguration.getDoubleTapTimeout()) {
                // Forgotten after a double tap, so a third quick tap counts as a single click
                // again.
                lastTapSticker = null;
                notifyListener(EVENT_DOUBLE_TAPPED, sticker);
            } else {
                lastTapSticker = sticker;
                lastTapUpTime = event.getEventTime();
                notifyListener(EVENT_CLICKED, sticker);
            }
        } else if (upMode == MODE_ICON_ZOOM) {
            notifyListener(EVENT_ZOOM_FINISHED, sticker);
        } else if (upMode == MODE_ICON_DELETE && isOnCorner(sticker.getMappedCorners(), CORNER_DELETE, x, y)) {
            getStickerList().remove(sticker);
            handlingSticker = null;
            notifyListener(EVENT_DELETED, sticker);
        } else if (upMode == MODE_ICON_FLIP && isOnCorner(sticker.getMappedCorners(), CORNER_FLIP, x, y)) {
            sticker.flip();
            notifyListener(EVENT_FLIPPED, sticker);
        }
        invalidate();
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    private static float rotation(float x1, float y1, float x2, float y2) {
        // Angles lie between -180 and 180 degrees; a jump across that boundary, such as 179 to
        // -179, gives a difference of -358, which rotates the same as 2 degrees.
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }
}
