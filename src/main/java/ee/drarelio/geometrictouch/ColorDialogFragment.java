/*
 * Shows ColorCanvasView in a square dialog without a title and closes it when the view reports a
 * picked swatch through DismissListener. On destroy the view's selected colour is saved to the
 * colour setting, and then an activity implementing ColorDialogListener is told, so
 * MainActivity.updateColor reads the new value.
 */
package ee.drarelio.geometrictouch;

import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import ee.drarelio.geometrictouch.util.AppSettings;

public class ColorDialogFragment extends android.support.v4.app.DialogFragment implements DismissListener {

    ColorCanvasView colorCanvasView;

    static ColorDialogFragment newInstance() {
        return new ColorDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.color_fragment, viewGroup, false);
        // Window features must be requested before the dialog's content is set, which happens
        // after this method.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.colorCanvasView = (ColorCanvasView) view.findViewById(R.id.color_canvas_view);
        // Lets the view close this dialog once a swatch is hit.
        this.colorCanvasView.setListener(this);
        return view;
    }

    @Override
    public void onDismiss() {
        Log.v("ColorFragment", "Dismiss?");
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null) {
            Log.v("ColorFragment", "getDialog not ready!");
            return;
        }
        Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        int width = point.x;
        int height = point.y;
        // Square dialog sized to the shorter screen side
        int size = (height > width ? width : height) - 50;
        Log.v("ColorFragment", "screen w = " + width + ", screen h = " + height + "" + size);
        // On a 1080 by 1920 screen the dialog becomes 1030 by 1030.
        getDialog().getWindow().setLayout(size, size);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v("ColorFragment", "onDestroy");
        // Saved before notifying, because the listener rereads the setting.
        AppSettings.putString(getActivity(), "color", this.colorCanvasView.getSelectedColor());
        if (getActivity() instanceof ColorDialogListener) {
            ((ColorDialogListener) getActivity()).onColorDialogClosing();
        }
    }

}
