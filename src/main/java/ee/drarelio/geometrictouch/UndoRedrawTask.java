/*
 * Rebuilds the drawing bitmap on the background thread started by CanvasView.redrawFromUndo.
 * drawPolygons reads the view's own count, side, style, colour and anchor fields, so for each
 * entry the task writes that entry's values into them, draws into the bitmap and posts an
 * invalidate to the main looper. Afterwards it restores the saved settings, clears the anchor,
 * marks the stack idle and posts a final invalidate, and touches and dialog buttons stay blocked
 * until that idle state is written.
 */
package ee.drarelio.geometrictouch;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import ee.drarelio.geometrictouch.util.UndoEntry;

import java.util.ArrayList;
import java.util.Iterator;

class UndoRedrawTask implements Runnable {

    final CanvasView canvas;

    UndoRedrawTask(CanvasView canvasView) {
        this.canvas = canvasView;
    }

    @Override
    public void run() {
        Log.v("CanvasView", "drawImageFromUndoData :: Starting thread...");
        ArrayList entries = this.canvas.undoStack.getEntries();
        // Saved first so the next shape the user draws does not take the last entry's settings.
        int savedColor = this.canvas.currentColor;
        int savedObjects = this.canvas.numberOfObjects;
        int savedSides = this.canvas.numberOfSides;
        boolean savedStyleLine = this.canvas.styleLine;
        // Replay every stored entry onto the bitmap with its own settings
        Iterator it = entries.iterator();
        while (it.hasNext()) {
            UndoEntry undoEntry = (UndoEntry) it.next();
            this.canvas.numberOfObjects = undoEntry.numberOfObjects;
            this.canvas.numberOfSides = undoEntry.numberOfSides;
            this.canvas.styleLine = undoEntry.styleLine;
            this.canvas.strokePaint.setColor(undoEntry.color);
            this.canvas.fillPaint.setColor(undoEntry.color);
            // Copied so the stored entry's anchor is not the object that touch handling later
            // edits.
            this.canvas.anchor = new ShapeAnchor(undoEntry.anchor);
            this.canvas.drawPolygons(this.canvas.bitmapCanvas);
            // View.invalidate must run on the UI thread, hence the post.
            new Handler(Looper.getMainLooper()).post(new StepInvalidateTask(this));
        }
        // Restore the user's current settings
        this.canvas.resetAnchor();
        this.canvas.strokePaint.setColor(savedColor);
        this.canvas.fillPaint.setColor(savedColor);
        this.canvas.numberOfObjects = savedObjects;
        this.canvas.numberOfSides = savedSides;
        this.canvas.styleLine = savedStyleLine;
        // Set before the final post so that redraw no longer shows the progress overlay.
        this.canvas.undoStack.setState("");
        new Handler(Looper.getMainLooper()).post(new FinishInvalidateTask(this));
        Log.v("CanvasView", "drawImageFromUndoData :: Stopping thread...");
    }
}
