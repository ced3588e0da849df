/*
 * Robolectric test of the HSV colour picker dialog. A helper opens the picker on red, drags it to
 * black and then presses one button, with picked colours collected in a shared list. The test
 * checks that only the OK button passes the colour to the listener.
 */
package belvenex.writebangla.onphoto.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BanglaHSVColorPickerDialogTest {

    /** Picks black (drag to the square's bottom-left) in a picker opened on red and answers it. */
    private static void pickBlackAndAnswer(Activity activity, List<Integer> picked, int button) {
        BanglaHSVColorPickerDialog dialog = new BanglaHSVColorPickerDialog(activity, Color.RED, picked::add);
        dialog.show();
        // Running the queued main-looper work lets the dialog lay out, so the picker's width read
        // below is real.
        shadowOf(Looper.getMainLooper()).idle();
        View picker = shadowOf(dialog).getView();
        float density = activity.getResources().getDisplayMetrics().density;
        float x = picker.getWidth() / 2f - 30 * density, y = 100 * density;
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // The move and lift land far past the left and bottom edges, which the helper's doc takes
        // as the square's bottom-left, where value is zero and the colour is black.
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, -1000, 10000, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, -1000, 10000, 0));
        dialog.getButton(button).performClick();
        // Idling again runs any callback the button click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void okHandsThePickedColourToTheListenerCancelDoesNot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> picked = new ArrayList<>();
        pickBlackAndAnswer(activity, picked, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(new ArrayList<Integer>(), picked);
        // The same list is reused, so after OK it must hold exactly one entry.
        pickBlackAndAnswer(activity, picked, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList(Color.BLACK), picked);
    }
}
