/*
 * Robolectric tests of drawing on the canvas. Dragging a finger draws a shape repeated round the
 * canvas centre and records one UndoEntry. Undo redraws the remaining entries with each entry's
 * own saved settings. Clear empties both the picture and the list. A restored activity redraws its
 * saved shapes before it accepts input. Pixels are read from the canvas bitmap after drawView, so
 * each check sees what a screen draw leaves behind.
 */
package ee.drarelio.geometrictouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.MotionEvent;

import ee.drarelio.geometrictouch.util.AppSettings;
import ee.drarelio.geometrictouch.util.UndoEntry;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CanvasJobsTest extends ScreenTest {
    /**
     * Colours are given without alpha because pixel() masks the alpha off; values read from the
     * entry or the paint still carry it, as in 0xFFFF0000.
     */
    static final int RED = 0xFF0000, GREEN = 0x00FF00;

    /** (x, y) turned about the canvas centre by the given part of a whole turn, as the copies are. */
    int[] turned(int x, int y, double turn) {
        // The centre comes from integer halves, so an odd width rounds down before widening. With
        // turn 1/4, cos is 0 and sin is 1, so the result is (cx + dy, cy - dx): a point 10 px
        // right of the centre lands 10 px above it on screen.
        double cx = canvasView.getWidth() / 2, cy = canvasView.getHeight() / 2, a = 2 * Math.PI * turn;
        return new int[] {(int) Math.round(cx + (x - cx) * Math.cos(a) + (y - cy) * Math.sin(a)),
                (int) Math.round(cy - (x - cx) * Math.sin(a) + (y - cy) * Math.cos(a))};
    }

    @Test
    public void drawsTheShapeRoundTheCentreAndStopsTheEdgePast300px() {
        start();
        // The finger goes down at (100, 100) and is lifted 30 px straight above, at (100, 70).
        drawShape(100, 100, 100, 70);
        // three triangle outlines: a corner at the lift point and at its two turns, the touch-down point left empty
        assertEquals(RED, pixel(100, 70));
        int[] second = turned(100, 70, 1 / 3.0), third = turned(100, 70, 2 / 3.0);
        assertEquals(RED, pixel(second[0], second[1]));
        assertEquals(RED, pixel(third[0], third[1]));
        assertEquals(0, pixel(100, 100));
        // The entry keeps the settings in force when the shape was drawn: the default 3 objects, 3
        // sides, line style and red.
        assertEquals(1, canvasView.getDataPointSets().size());
        UndoEntry entry = (UndoEntry) canvasView.getDataPointSets().get(0);
        assertEquals(100, entry.anchor.xStart);
        assertEquals(3, entry.numberOfObjects);
        assertEquals(3, entry.numberOfSides);
        assertTrue(entry.styleLine);
        assertEquals(0xFFFF0000, entry.color);

        // This touch has no ACTION_UP; only the end point of the drag is checked.
        touch(canvasView, MotionEvent.ACTION_DOWN, 20, 20);
        touch(canvasView, MotionEvent.ACTION_MOVE, 40, 40);
        // (320, 320) lies about 424 px from the touch-down point (20, 20), past 300, so the end
        // stays at (40, 40), about 28 px away.
        touch(canvasView, MotionEvent.ACTION_MOVE, 320, 320);
        assertEquals(40, canvasView.anchor.xFinish);
        assertEquals(40, canvasView.anchor.yFinish);
    }

    @Test
    public void undoRedrawsTheRestWithTheirOwnSettings() throws InterruptedException {
        start();
        // Undo with an empty list only shows a toast.
        activity.undoLast(null);
        assertEquals(activity.getString(R.string.toast_undo_empty), ShadowToast.getTextOfLatestToast());

        drawShape(100, 100, 100, 70);
        // The settings are changed to one object, green and filled before the next two shapes are
        // drawn, so those shapes differ in every setting from the first.
        AppSettings.putString(activity, "objects", "1");
        activity.onSliderDialogClosing();
        AppSettings.putString(activity, "color", "#00FF00");
        activity.onColorDialogClosing();
        activity.toggleStyle(null);
        drawShape(200, 250, 200, 220);
        drawShape(60, 250, 60, 220);
        // This removes only the last shape, the one at (60, 250); the redraw runs off the main
        // thread, so waitIdle must come before any pixel is read.
        activity.undoLast(null);
        waitIdle();

        int[] second = turned(100, 70, 1 / 3.0);
        assertEquals(RED, pixel(second[0], second[1]));
        assertEquals(0, pixel(100, 100));
        // The green shape is filled, so a point 10 px inside it from the touch-down point is
        // coloured.
        assertEquals(GREEN, pixel(200, 240));
        assertEquals(0, pixel(60, 240));
        assertEquals(2, canvasView.getDataPointSets().size());
        // After the redraw, the canvas still holds the current settings rather than those of the
        // first entry it drew.
        assertEquals(1, canvasView.numberOfObjects);
        assertFalse(canvasView.styleLine);
        assertEquals(0xFF00FF00, canvasView.strokePaint.getColor());
    }

    @Test
    public void clearEmptiesThePicture() {
        start();
        drawShape(100, 100, 100, 70);
        drawShape(200, 250, 200, 220);
        activity.clearCanvas(null);
        // the picture is cleared to black on a live bitmap
        assertEquals(0xFF000000, canvasView.bitmap.getPixel(100, 70));
        assertEquals(activity.getString(R.string.toast_screen_cleared), ShadowToast.getTextOfLatestToast());
        assertTrue(canvasView.getDataPointSets().isEmpty());

        // A screen draw is needed after the clear before the next shape is drawn.
        drawView(canvasView);
        drawShape(60, 250, 60, 220);
        // pixel() gives 0 for the cleared black, because it masks the alpha.
        assertEquals(0, pixel(100, 70));
        assertEquals(0, pixel(200, 220));
        assertEquals(RED, pixel(60, 220));
        assertEquals(1, canvasView.getDataPointSets().size());
    }

    @Test
    public void aNewActivityRedrawsTheSavedShapes() throws InterruptedException {
        start();
        drawShape(100, 100, 100, 70);
        drawShape(200, 250, 200, 220);
        Bundle state = new Bundle();
        // The bundle carries the drawn shapes into the new activity.
        activity.onSaveInstanceState(state);

        // The one-argument start draws nothing, so the canvas is seen before its first screen
        // draw.
        start(state);
        // until the redraw is done, actions wait and touches are ignored
        activity.undoLast(null);
        assertEquals(activity.getString(R.string.in_progress), ShadowToast.getTextOfLatestToast());
        // dispatchTouchEvent returns false when the canvas does not handle the touch.
        assertFalse(touch(canvasView, MotionEvent.ACTION_DOWN, 50, 50));
        drawView(canvasView);
        waitIdle();
        assertEquals(RED, pixel(100, 70));
        assertEquals(RED, pixel(200, 220));
        assertEquals(2, canvasView.getDataPointSets().size());
    }
}
