/*
 * Base for the screen tests. It starts MainActivity with native graphics and sends touches to its
 * views. It draws views into bitmaps as a screen would and waits for the canvas redraw thread.
 * Subclasses call start() first, and every helper works on the activity and canvasView that it
 * sets.
 */
package ee.drarelio.geometrictouch;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** Starts MainActivity and drives it as a user and a screen would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class ScreenTest {
    MainActivity activity;
    CanvasView canvasView;

    /**
     * The no-argument start also gives the canvas its first screen draw.
     */
    void start() {
        start(null);
        drawView(canvasView);
    }

    /** Starts MainActivity from a saved state, as after a turn of the phone; draws nothing yet. */
    void start(Bundle savedState) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // setup() runs the activity to the resumed state, passing the bundle when there is one.
        activity = (savedState == null ? controller.setup() : controller.setup(savedState)).get();
        canvasView = activity.canvasView;
    }

    /** Draws the view into a bitmap of its size, as a screen would. */
    static Bitmap drawView(View view) {
        // The bitmap is only drawn into and then returned; the pixel checks read the canvas's own
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static boolean touch(View view, int action, float x, float y) {
        // The return value says whether the view handled the touch.
        return view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /** A finger down at (x, y), moved to (edgeX, edgeY) and lifted. */
    void drawShape(int x, int y, int edgeX, int edgeY) {
        touch(canvasView, MotionEvent.ACTION_DOWN, x, y);
        touch(canvasView, MotionEvent.ACTION_MOVE, edgeX, edgeY);
        touch(canvasView, MotionEvent.ACTION_UP, edgeX, edgeY);
        // Every shape is followed by a screen draw, as after a real touch.
        drawView(canvasView);
    }

    /** Waits for the redraw thread while the main looper runs what it posts. */
    void waitIdle() throws InterruptedException {
        // Gives up after 500 rounds of 10 ms, about 5 seconds, even if the canvas is still busy.
        for (int i = 0; i < 500 && !canvasView.isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Runs what the thread posted in its last moments, then draws once so the pixels are
        // current.
        shadowOf(Looper.getMainLooper()).idle();
        drawView(canvasView);
    }

    /** The colour of the canvas picture at (x, y), without alpha. */
    int pixel(int x, int y) {
        return canvasView.bitmap.getPixel(x, y) & 0xFFFFFF;
    }
}
