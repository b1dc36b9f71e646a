/*
 * Hosts the drawing view and the buttons that act on it. Each control handler first checks
 * CanvasView.isIdle and shows a toast during replay, because replay swaps the view's settings and
 * then restores them, which would undo any change made meanwhile. Dialogs write settings, then
 * call one of the three listener methods, which reread them and push them into the view and the
 * button labels. An interstitial ad is loaded at start, reloaded after closing and shown after
 * saving or sharing, and the shape history survives recreation through instance state.
 */
package ee.drarelio.geometrictouch;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import ee.drarelio.geometrictouch.util.AppSettings;
import ee.drarelio.geometrictouch.util.PatternExporter;

import java.util.ArrayList;

public class MainActivity extends FragmentActivity implements ColorDialogListener, SideSliderDialogListener, SliderDialogListener {
    private static final String TAG = MainActivity.class.getSimpleName();
    public CanvasView canvasView;
    boolean adShown = false;
    InterstitialAd interstitialAd;

    /**
     * Also called by AdClosedListener so a new ad is ready after each one closes.
     */
    final void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        this.interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onColorDialogClosing() {
        Log.v(TAG, "onColorDialogClosing");
        updateColor();
    }

    public void clearCanvas(View view) {
        if (!this.canvasView.isIdle()) {
            AppSettings.showToast((Context) this, getResources().getString(R.string.in_progress));
        } else {
            this.canvasView.clearCanvas();
        }
    }

    /**
     * Only logs when no ad has finished loading.
     */
    public void showAd() {
        if (this.interstitialAd.isLoaded()) {
            Log.v(TAG, "Showing Ad");
            this.interstitialAd.show();
            return;
        }
        Log.v(TAG, "Ad wasn't loaded!");
    }

    public void updateStyleButton() {
        // Reads the stored setting that CanvasView.toggleStyle writes, so the icon matches the
        // view.
        boolean b = AppSettings.getBoolean((Context) this, "styleLine", true);
        ImageButton imageButton = (ImageButton) findViewById(R.id.styleBTN);
        if (b) {
            imageButton.setBackgroundResource(R.mipmap.ic_styleline);
        } else {
            imageButton.setBackgroundResource(R.mipmap.ic_stylefill);
        }
    }

    public void updateObjectsCount() {
        // The objects count is stored as a string and defaults to 3.
        int intValue = Integer.valueOf(AppSettings.getString((Context) this, "objects", (Object) "3")).intValue();
        this.canvasView.setNumberOfObjects(intValue);
        ((Button) findViewById(R.id.numberOfObjects)).setText(String.valueOf(intValue));
    }

    public void updateColor() {
        // Falls back to red when no colour has been saved yet.
        String color = AppSettings.getString((Context) this, "color", (Object) "#FF0000");
        Log.v(TAG, "Setting new color: " + color);
        ImageButton imageButton = (ImageButton) findViewById(R.id.colorBTN);
        this.canvasView.setColor(color);
        imageButton.setBackgroundColor(Color.parseColor(color));
    }

    public void updateSidesCount() {
        int intValue = Integer.valueOf(AppSettings.getString((Context) this, "sides", (Object) "3")).intValue();
        this.canvasView.setNumberOfSides(intValue);
        ((Button) findViewById(R.id.numberOfSides)).setText(String.valueOf(intValue));
    }

    @Override
    public void onSliderDialogClosing() {
        Log.v(TAG, "onSliderDialogClosing");
        updateObjectsCount();
    }

    @Override
    public void onSideSliderDialogClosing() {
        Log.v(TAG, "onSideSliderDialogClosing");
        updateSidesCount();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        // The view must be found before the update calls, which push stored settings into it.
        this.canvasView = (CanvasView) findViewById(R.id.canvas_view);
        updateStyleButton();
        updateObjectsCount();
        updateSidesCount();
        updateColor();
        // The ad unit id must be set before loadAd; the closing listener is attached afterwards.
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId("");
        loadAd();
        this.interstitialAd.setAdListener(new AdClosedListener(this));
        if (bundle != null) {
            Log.v(TAG, "savedInstanceState != NULL");
            // Entries saved by onSaveInstanceState; setDataPointSet queues them for replay on the
            // first draw.
            ArrayList arrayList = (ArrayList) bundle.getSerializable("objects");
            if (getWindowManager().getDefaultDisplay().getRotation() == 0) {
            }
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            Log.v(TAG, "savedInstanceState... Width: " + displayMetrics.widthPixels + ", Height: " + displayMetrics.heightPixels);
            if (arrayList == null) {
                Log.v(TAG, "Set is NULL!");
            } else {
                this.canvasView.setDataPointSet(arrayList);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        Log.v(TAG, "Running onSaveInstanceState!");
        // Stores the view's live entry list, so its elements have to be serializable.
        bundle.putSerializable("objects", this.canvasView.getDataPointSets());
    }

    public void savePattern(View view) {
        if (!this.canvasView.isIdle()) {
            AppSettings.showToast((Context) this, getResources().getString(R.string.in_progress));
            return;
        }
        // Builds a PatternExporter for the view, then shows an ad if one is loaded.
        new PatternExporter(this, this.canvasView, findViewById(R.id.canvas_view));
        showAd();
    }

    public void setColor(View view) {
        Log.v(TAG, "setColor");
    }

    public void sharePattern(View view) {
        if (!this.canvasView.isIdle()) {
            AppSettings.showToast((Context) this, getResources().getString(R.string.in_progress));
            return;
        }
        // The exporter's savedPath is read right after construction to build the file URI handed
        // to the share chooser.
        PatternExporter patternExporter = new PatternExporter(this, this.canvasView, findViewById(R.id.canvas_view));
        showAd();
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("image/jpeg");
        intent.putExtra("android.intent.extra.STREAM", Uri.parse("file://" + patternExporter.savedPath));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(intent, "Share"));
    }

    public void showColors(View view) {
        if (!this.canvasView.isIdle()) {
            AppSettings.showToast((Context) this, getResources().getString(R.string.in_progress));
            return;
        }
        ColorDialogFragment.newInstance().show(getSupportFragmentManager(), "COLOR_TAG");
    }

    public void showSideSlider(View view) {
        if (!this.canvasView.isIdle()) {
            AppSettings.showToast((Context) this, getResources().getString(R.string.in_progress));
            return;
        }
        SideSliderDialogFragment.newInstance().show(getSupportFragmentManager(), "SLIDER_TAG");
    }

    public void showSlider(View view) {
        if (!this.canvasView.isIdle()) {
            AppSettings.showToast((Context) this, getResources().getString(R.string.in_progress));
            return;
        }
        SliderFragment.newInstance().show(getSupportFragmentManager(), "SLIDER_TAG");
    }

    public void toggleStyle(View view) {
        if (!this.canvasView.isIdle()) {
            AppSettings.showToast((Context) this, getResources().getString(R.string.in_progress));
            return;
        }
        // The view flips and stores the style, and the button then reads it back.
        this.canvasView.toggleStyle();
        updateStyleButton();
    }

    public void undoLast(View view) {
        if (!this.canvasView.isIdle()) {
            AppSettings.showToast((Context) this, getResources().getString(R.string.in_progress));
        } else {
            this.canvasView.undo();
        }
    }

}
