/*
 * Shows a colour picker with the first colour as a centre circle, the rest on a ring around it,
 * and a white ring around the selected one. Touch handling only records the press point; hit
 * testing happens inside onDraw, which updates selectedColor and sets colorSelected. Because
 * invalidate draws later, the dismiss check in onTouchEvent usually fires on a later event of the
 * same tap, such as the lift, and the listener then closes the dialog.
 */
package ee.drarelio.geometrictouch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import ee.drarelio.geometrictouch.util.AppSettings;

import java.util.ArrayList;

public class ColorCanvasView extends View {

    Bitmap colorBitmap;
    /**
     * Index 0 is the centre swatch; the list needs at least one entry because onDraw reads get(0).
     */
    public ArrayList colors = new ArrayList();
    Canvas bitmapCanvas;
    float touchX;
    float touchY;
    /**
     * Set by onDraw once a swatch contains the last press, and never cleared here.
     */
    boolean colorSelected = false;
    private Paint borderPaint;
    private Paint fillPaint;
    public DismissListener listener;
    /**
     * Starts from the saved colour setting, falling back to the first swatch.
     */
    String selectedColor;

    public ColorCanvasView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.colors.add("#FF0000");
        this.colors.add("#00FF00");
        this.colors.add("#0000FF");
        this.colors.add("#FFFF00");
        this.colors.add("#FF00FF");
        this.colors.add("#00FFFF");
        this.colors.add("#FFFFFF");
        this.fillPaint = new Paint();
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.borderPaint = new Paint();
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(5.0f);
        this.borderPaint.setColor(Color.WHITE);
        this.selectedColor = AppSettings.getString(getContext(), "color", (Object) this.colors.get(0));
    }

    private void dismissDialog() {
        Log.v("ColorCanvasView", "Dismiss fragment!");
        if (this.listener != null) {
            Log.v("ColorCanvasView", "Debug 2");
            this.listener.onDismiss();
        }
    }

    /**
     * Inclusive test of the last press point against a circle; the offsets are truncated to int
     * first.
     */
    public boolean isWithinRadius(int cx, int cy, int radius) {
        int x = (int) (((float) cx) - this.touchX);
        int y = (int) (((float) cy) - this.touchY);
        return Math.sqrt((double) ((x * x) + (y * y))) <= ((double) radius);
    }

    public String getSelectedColor() {
        return this.selectedColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.colorBitmap == null || this.colorBitmap.isRecycled()) {
            this.colorBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
            this.bitmapCanvas = new Canvas(this.colorBitmap);
        }
        // For a canvas W wide, the swatch radius is W/7 and the ring radius W/3, with 60° between
        // ring swatches for seven colours. For W = 600 the radius is 85 and the ring radius 200,
        // and swatch 6 lands 200 px left of the centre on the centre row.
        int width = canvas.getWidth() / 2;
        int height = canvas.getHeight() / 2;
        int radius = canvas.getWidth() / 7;
        // dx reduces to W/3 and dy to 0, so startAngle is -π/2 and angle 0 on the ring points left
        // of the centre.
        int dx = width - (width - (canvas.getWidth() / 3));
        int dy = height - height;
        double startAngle = Math.atan2((double) (-dx), (double) (-dy));
        double ringRadius = Math.sqrt((double) ((dx * dx) + (dy * dy)));
        double angleStep = 6.283185307179586d / ((double) (this.colors.size() - 1));
        // The border, drawn before the fill at radius + 5, stays visible outside it, and it shows
        // the selection from before this frame's hit test.
        if (this.selectedColor.equals(this.colors.get(0))) {
            canvas.drawCircle((float) width, (float) height, (float) (radius + 5), this.borderPaint);
            Log.v("ColorCanvasView", "selected_color.equals(colors.get(0)) = true");
        }
        this.fillPaint.setColor(Color.parseColor((String) this.colors.get(0)));
        canvas.drawCircle((float) width, (float) height, (float) radius, this.fillPaint);
        // When swatches overlap the press point, the later one in the list wins.
        if (isWithinRadius(width, height, radius)) {
            this.selectedColor = (String) this.colors.get(0);
            this.colorSelected = true;
        }
        // Remaining colors are placed on a ring around the first one
        for (int i = 1; i < this.colors.size(); i++) {
            int x = (int) (((double) width) + (Math.sin((((double) i) * angleStep) + startAngle) * ringRadius));
            int y = (int) (((double) height) + (Math.cos((((double) i) * angleStep) + startAngle) * ringRadius));
            if (this.selectedColor.equals(this.colors.get(i))) {
                canvas.drawCircle((float) x, (float) y, (float) (radius + 5), this.borderPaint);
                Log.v("ColorCanvasView", "Selected color: " + this.selectedColor);
            }
            if (isWithinRadius(x, y, radius)) {
                this.selectedColor = (String) this.colors.get(i);
                this.colorSelected = true;
            }
            this.fillPaint.setColor(Color.parseColor((String) this.colors.get(i)));
            canvas.drawCircle((float) x, (float) y, (float) radius, this.fillPaint);
        }
        canvas.drawBitmap(this.colorBitmap, 0.0f, 0.0f, this.fillPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the press position is kept; other actions just trigger a redraw.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.v("ColorCanvasView", "action down");
                this.touchX = event.getX();
                this.touchY = event.getY();
                break;
        }
        invalidate();
        // Reflects the hit test of an earlier draw, not this event.
        if (this.colorSelected) {
            dismissDialog();
        }
        return true;
    }

    public void setListener(DismissListener dismissListener) {
        this.listener = dismissListener;
    }

}
