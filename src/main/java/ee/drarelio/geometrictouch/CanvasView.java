/*
 * Draws rotationally repeated polygons from touch drags: a press sets the centre, dragging sets a
 * vertex, and copies are turned by equal angle steps through ShapeAnchor.rotate. The shape being
 * dragged is drawn live in onDraw, while finished shapes are painted into an offscreen bitmap and
 * pushed onto the undo stack with the settings used. Undo and state restore rebuild the bitmap by
 * replaying the stack on a background thread (UndoRedrawTask), and the stack's state string blocks
 * touches and shows a progress overlay until replay ends.
 */
package ee.drarelio.geometrictouch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import ee.drarelio.geometrictouch.util.AppSettings;
import ee.drarelio.geometrictouch.util.UndoEntry;
import ee.drarelio.geometrictouch.util.UndoStack;

import java.util.ArrayList;
import java.util.Iterator;

public class CanvasView extends View {
    private static final String DEBUG_TAG = "CanvasView";
    /**
     * Shape being dragged; -1 in any of its four drag coordinates means that point is unset and
     * nothing is drawn.
     */
    public ShapeAnchor anchor;
    /**
     * Holds every committed shape; created lazily by ensureBitmap and drawn over the live preview
     * in onDraw.
     */
    Bitmap bitmap;
    Canvas bitmapCanvas;
    /**
     * Stays 0 until setColor runs; stored in each UndoEntry so replay can restore the colour.
     */
    int currentColor;
    Paint fillPaint;
    Path path;
    Paint strokePaint;
    public boolean styleLine;
    private Paint backgroundPaint;
    private Paint textPaint;
    private float viewHeight;
    private float viewWidth;
    int numberOfObjects = 0;
    /**
     * Both counts are overwritten from the stored settings in the constructor.
     */
    int numberOfSides = 5;
    /**
     * Shared with UndoRedrawTask, which reads its entries and writes its state from a background
     * thread.
     */
    UndoStack undoStack = new UndoStack();

    public CanvasView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.path = new Path();
        this.styleLine = true;
        this.strokePaint = new Paint();
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setStrokeJoin(Paint.Join.ROUND);
        this.strokePaint.setStrokeWidth(3.0f);
        this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setColor(Color.parseColor("#FF0000"));
        this.strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
        this.strokePaint.setAlpha(128);
        this.fillPaint = new Paint();
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setColor(Color.parseColor("#FF0000"));
        this.fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
        this.fillPaint.setAlpha(128);
        this.backgroundPaint = new Paint();
        this.backgroundPaint.setStyle(Paint.Style.FILL);
        this.backgroundPaint.setColor(Color.BLACK);
        this.textPaint = new Paint();
        this.textPaint.setColor(Color.WHITE);
        this.textPaint.setTextSize(25.0f);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        // Settings are stored as strings, so a non-numeric value makes Integer.valueOf throw
        // NumberFormatException.
        this.numberOfObjects = Integer.valueOf(AppSettings.getString(getContext(), "objects", (Object) "3")).intValue();
        this.numberOfSides = Integer.valueOf(AppSettings.getString(getContext(), "sides", (Object) "3")).intValue();
        this.styleLine = AppSettings.getBoolean(getContext(), "styleLine", true);
        // Runs before onSizeChanged, so this first anchor gets a centre of (0, 0).
        resetAnchor();
    }

    /**
     * Clears all four drag coordinates, so drawPolygons draws nothing until the next press and
     * move.
     */
    final void resetAnchor() {
        this.anchor = new ShapeAnchor(-1, -1, -1, -1, ((int) this.viewWidth) / 2, ((int) this.viewHeight) / 2);
    }

    /**
     * Creates the bitmap only when absent or recycled, so a size change keeps the old one. Needs a
     * positive size from onSizeChanged, since Bitmap.createBitmap rejects a zero width or height.
     */
    private void ensureBitmap() {
        if (this.bitmap == null || this.bitmap.isRecycled()) {
            this.bitmap = Bitmap.createBitmap((int) this.viewWidth, (int) this.viewHeight, Bitmap.Config.ARGB_8888);
            this.bitmapCanvas = new Canvas(this.bitmap);
        }
    }

    /**
     * Requires bitmapCanvas, so ensureBitmap must have run first.
     */
    private void clearBitmap() {
        this.bitmapCanvas.drawColor(Color.BLACK);
    }

    /**
     * Removes the newest entry, then rebuilds the bitmap from the remaining ones; popEntry
     * returning false means the stack was empty.
     */
    public void undo() {
        if (!this.undoStack.popEntry()) {
            AppSettings.showToast(getContext(), getResources().getString(R.string.toast_undo_empty));
            return;
        }
        // Setting the working state before invalidating makes onDraw show the progress overlay and
        // blocks touches until UndoRedrawTask writes the idle state.
        this.undoStack.setState("working");
        invalidate();
        clearBitmap();
        redrawFromUndo();
        invalidate();
        Log.v(DEBUG_TAG, this.undoStack.describe());
    }

    /**
     * Draws numberOfObjects copies of the anchor, each turned a further 2π / numberOfObjects; with
     * 3 objects the angles are 0, 2π/3 and 4π/3. With 0 objects the loop draws nothing.
     */
    public void drawPolygons(Canvas canvas) {
        if (this.anchor.xStart != -1 && this.anchor.yStart != -1 && this.anchor.xFinish != -1 && this.anchor.yFinish != -1) {
            double angleStep = 6.283185307179586d / ((double) this.numberOfObjects);
            for (int i = 0; i < this.numberOfObjects; i++) {
                // Copied so rotation never changes the shared anchor.
                ShapeAnchor shapeAnchor = new ShapeAnchor(this.anchor);
                shapeAnchor.rotate(((double) i) * angleStep);
                drawPolygon(canvas, shapeAnchor);
            }
        }
    }

    /**
     * Builds a regular polygon centred on the start point with its first vertex on the finish
     * point: x uses sin and y uses cos of atan2(xFinish - xStart, yFinish - yStart), which returns
     * exactly the finish offsets. Example: start (100,100), finish (100,150) and 4 sides give
     * radius 50 and vertices (100,150), (150,100), (100,50), (50,100).
     */
    public void drawPolygon(Canvas canvas, ShapeAnchor shapeAnchor) {
        if (shapeAnchor.xStart != -1 && shapeAnchor.yStart != -1 && shapeAnchor.xFinish != -1 && shapeAnchor.yFinish != -1) {
            int centerX = shapeAnchor.xStart;
            int centerY = shapeAnchor.yStart;
            int dx = centerX - shapeAnchor.xFinish;
            int dy = centerY - shapeAnchor.yFinish;
            double startAngle = Math.atan2((double) (-dx), (double) (-dy));
            double radius = Math.sqrt((double) ((dx * dx) + (dy * dy)));
            double angleStep = 6.283185307179586d / ((double) this.numberOfSides);
            // The path field is reused for every polygon, so it is reset first.
            this.path.reset();
            // Runs to numberOfSides inclusive so the last point repeats the first and closes the
            // outline.
            for (int side = 0; side <= this.numberOfSides; side++) {
                int x = (int) (((double) centerX) + (Math.sin((((double) side) * angleStep) + startAngle) * radius));
                int y = (int) (((double) centerY) + (Math.cos((((double) side) * angleStep) + startAngle) * radius));
                if (side == 0) {
                    this.path.moveTo((float) x, (float) y);
                } else {
                    this.path.lineTo((float) x, (float) y);
                }
            }
            // A two-sided shape is one segment with no area, so it is always stroked.
            if (this.styleLine || this.numberOfSides == 2) {
                canvas.drawPath(this.path, this.strokePaint);
            } else {
                canvas.drawPath(this.path, this.fillPaint);
            }
        }
    }

    /**
     * Completion is signalled through the undo stack state and invalidations posted to the main
     * thread.
     */
    public void redrawFromUndo() {
        new Thread(new UndoRedrawTask(this)).start();
    }

    /**
     * True while the state differs from the idle state UndoRedrawTask writes at the end, which
     * covers both redraw and working.
     */
    public boolean isUndoInProgress() {
        return this.undoStack.getState() != "";
    }

    public void clearCanvas() {
        Log.v(DEBUG_TAG, "Clear canvas...");
        this.bitmap.recycle();
        ensureBitmap();
        clearBitmap();
        this.undoStack.clear();
        this.bitmapCanvas.drawColor(Color.BLACK);
        AppSettings.showToast(getContext(), getResources().getString(R.string.toast_screen_cleared));
        invalidate();
    }

    /**
     * MainActivity checks this before every action that changes settings or the bitmap.
     */
    public boolean isIdle() {
        return this.undoStack.getState() == "";
    }

    /**
     * Returns the stack's own entry list, which MainActivity saves into instance state.
     */
    public ArrayList getDataPointSets() {
        return this.undoStack.getEntries();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ensureBitmap();
        // The redraw state comes from setDataPointSet during restore; replay starts here because
        // the bitmap only exists once the view has a size.
        if (this.undoStack.getState() == "redraw") {
            this.undoStack.setState("working");
            redrawFromUndo();
        }
        if (isUndoInProgress()) {
            Log.v(DEBUG_TAG, "Undo in progress...");
            // During replay only the partial bitmap and a message are shown; the live preview is
            // skipped.
            canvas.drawBitmap(this.bitmap, 0.0f, 0.0f, this.strokePaint);
            String string = getResources().getString(R.string.in_progress);
            int centerW = ((int) this.viewWidth) / 2;
            int centerH = ((int) this.viewHeight) / 2;
            Log.v(DEBUG_TAG, "centerW = " + centerW + ", centerH = " + centerH);
            // Black box extending 30 px beyond the text on each side, from the text size plus 30
            // px above the baseline to 30 px below it.
            canvas.drawRect(((float) (centerW - 30)) - (this.textPaint.measureText(string) / 2.0f), ((float) (centerH - 30)) - this.textPaint.getTextSize(), (this.textPaint.measureText(string) / 2.0f) + ((float) centerW) + 30.0f, (float) (centerH + 30), this.backgroundPaint);
            canvas.drawText(string, (float) centerW, (float) centerH, this.textPaint);
            return;
        }
        // The preview goes onto the screen canvas, not the bitmap, so it disappears once the
        // anchor is reset. The bitmap is drawn after it with strokePaint, so the SCREEN blend
        // applies to the bitmap as well.
        drawPolygons(canvas);
        canvas.drawBitmap(this.bitmap, 0.0f, 0.0f, this.strokePaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.viewWidth = (float) w;
        this.viewHeight = (float) h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false during replay drops the gesture, so no shape is added while the stack is
        // being read.
        if (isUndoInProgress()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The press sets the centre; the finish stays unset until a move.
                this.anchor = new ShapeAnchor((int) event.getX(), (int) event.getY(), -1, -1, ((int) this.viewWidth) / 2, ((int) this.viewHeight) / 2);
                break;
            case MotionEvent.ACTION_UP:
                // Commits the shape to the bitmap and records it with the current settings. A tap
                // with no move still pushes an entry, though its unset finish point draws nothing.
                drawPolygons(this.bitmapCanvas);
                this.undoStack.push(new UndoEntry(this.anchor, this.numberOfObjects, this.numberOfSides, this.styleLine, this.currentColor));
                resetAnchor();
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) (this.anchor.xStart - event.getX());
                int y = (int) (this.anchor.yStart - event.getY());
                // Past 300 px from the start point the shape stops growing
                if (!(Math.sqrt((double) ((x * x) + (y * y))) > 300.0d && this.anchor.isValid())) {
                    this.anchor.setXFinish((int) event.getX());
                    this.anchor.setYFinish((int) event.getY());
                    break;
                }
        }
        invalidate();
        return true;
    }

    public void setColor(String str) {
        // Color.parseColor throws IllegalArgumentException for an unknown string. Paint.setColor
        // replaces the whole ARGB value, including the alpha set in the constructor.
        this.currentColor = Color.parseColor(str);
        Log.v(DEBUG_TAG, "setColor: color = " + str + ", currentColor = " + this.currentColor);
        this.strokePaint.setColor(this.currentColor);
        this.fillPaint.setColor(this.currentColor);
    }

    /**
     * Appends copies of the restored entries to whatever the stack already holds, then marks a
     * redraw so the next onDraw replays them.
     */
    public void setDataPointSet(ArrayList arrayList) {
        Log.v(DEBUG_TAG, "setDataPointSet: " + arrayList.size());
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            UndoEntry undoEntry = (UndoEntry) it.next();
            this.undoStack.push(new UndoEntry(undoEntry.anchor, undoEntry.numberOfObjects, undoEntry.numberOfSides, undoEntry.styleLine, undoEntry.color));
        }
        this.undoStack.setState("redraw");
    }

    /**
     * Affects only new and live shapes; stored entries keep their own counts.
     */
    public void setNumberOfObjects(int i) {
        Log.v(DEBUG_TAG, "Setting number of objects to " + i);
        this.numberOfObjects = i;
    }

    public void setNumberOfSides(int i) {
        this.numberOfSides = i;
    }

    /**
     * Persisted so updateStyleButton and the next CanvasView read the same value.
     */
    public void toggleStyle() {
        this.styleLine = !this.styleLine;
        AppSettings.putBoolean(getContext(), "styleLine", Boolean.valueOf(this.styleLine));
    }

}
