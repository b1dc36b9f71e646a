/*
 * Robolectric tests of the setting dialogs and buttons. Each test opens a dialog from the activity
 * and works it through its view or its seek bar. It then checks that the value was saved to
 * AppSettings, shown on the matching button and taken up by the canvas.
 */
package ee.drarelio.geometrictouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import ee.drarelio.geometrictouch.util.AppSettings;

import org.junit.Test;

public class SettingJobsTest extends ScreenTest {

    /**
     * Running the main looper first lets pending fragment transactions finish; the result is null
     * once the dialog is gone.
     */
    DialogFragment shown(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** A tap at (x, y), drawn between down and up as a screen would. */
    static void tap(ColorCanvasView view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        drawView(view);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void colourTapSelectsACircleAndClosesTheDialog() {
        start();
        activity.showColors(null);
        ColorDialogFragment dialog = (ColorDialogFragment) shown("COLOR_TAG");
        WindowManager.LayoutParams window = dialog.getDialog().getWindow().getAttributes();
        assertEquals(window.width, window.height);
        // The window is square, with a side of the smaller screen dimension less 50: on a 480x800
        // screen, that is 430.
        assertEquals(Math.min(activity.getResources().getDisplayMetrics().widthPixels,
                activity.getResources().getDisplayMetrics().heightPixels) - 50, window.width);

        ColorCanvasView view = dialog.colorCanvasView;
        // A tap in the corner hits no colour, so the dialog stays open.
        tap(view, 2, 2);
        assertTrue(dialog.getDialog().isShowing());
        // the fourth colour sits on the ring, a third of the width right of the centre
        tap(view, view.getWidth() / 2 + view.getWidth() / 3, view.getHeight() / 2);
        assertNull(shown("COLOR_TAG"));
        // The colour is saved as a "#RRGGBB" string.
        assertEquals("#FFFF00", AppSettings.getString(activity, "color", "none"));
        assertEquals(0xFFFFFF00, canvasView.strokePaint.getColor());
        assertEquals(0xFFFFFF00, ((ColorDrawable) activity.findViewById(R.id.colorBTN).getBackground()).getColor());
    }

    /** Moves the bar of the slider dialog to each value in turn, lets go and closes the dialog. */
    String slide(DialogFragment dialog, String tag, int... values) {
        SeekBar bar = dialog.getView().findViewById(R.id.seekbar);
        for (int value : values) {
            // SeekBar reports only changes of progress, so moving to 7 first makes the final value
            // a real change even if the bar already sat there.
            bar.setProgress(value);
        }
        // The listener's stop call is what happens when the finger lets go of the bar.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        String label = ((TextView) dialog.getView().findViewById(R.id.stringTV)).getText().toString();
        dialog.dismiss();
        assertNull(shown(tag));
        return label;
    }

    @Test
    public void objectsSliderSavesTheCountAndTheCanvasTakesIt() {
        start();
        activity.showSlider(null);
        // Progress 0 gives one object; the value shown is the progress plus one.
        assertEquals("Number of objects: 1", slide(shown("SLIDER_TAG"), "SLIDER_TAG", 7, 0));
        assertEquals("1", AppSettings.getString(activity, "objects", "none"));
        assertEquals("1", ((Button) activity.findViewById(R.id.numberOfObjects)).getText().toString());
        assertEquals(1, canvasView.numberOfObjects);
    }

    @Test
    public void sidesSliderSavesTheCountAndTheCanvasTakesIt() {
        start();
        activity.showSideSlider(null);
        // Progress 1 gives two sides, again the progress plus one.
        assertEquals("Number of sides: 2", slide(shown("SLIDER_TAG"), "SLIDER_TAG", 7, 1));
        assertEquals("2", AppSettings.getString(activity, "sides", "none"));
        assertEquals("2", ((Button) activity.findViewById(R.id.numberOfSides)).getText().toString());
        assertEquals(2, canvasView.numberOfSides);
    }

    @Test
    public void styleToggleDrawsTheNextShapeFilled() {
        start();
        activity.toggleStyle(null);
        // The default of true is used only when nothing is saved, so false proves the toggle was
        // stored.
        assertFalse(AppSettings.getBoolean(activity, "styleLine", true));
        assertEquals(R.mipmap.ic_stylefill,
                shadowOf(activity.findViewById(R.id.styleBTN).getBackground()).getCreatedFromResId());
        drawShape(100, 100, 100, 70);
        // Filled, the touch-down point (100, 100) is red, while an outline leaves it empty.
        assertEquals(0xFF0000, pixel(100, 100));
    }
}
