/*
 * Lets the user choose the polygon side count with a seek bar in a dialog without a title. The bar
 * starts at the stored sides setting and reports changes to SideSeekBarListener, which receives
 * this fragment. When the fragment is destroyed, an activity implementing SideSliderDialogListener
 * is notified, and MainActivity then rereads the setting.
 */
package ee.drarelio.geometrictouch;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;

import ee.drarelio.geometrictouch.util.AppSettings;

public class SideSliderDialogFragment extends android.support.v4.app.DialogFragment {
    SeekBar seekBar;
    TextView valueText;

    View rootView;

    static SideSliderDialogFragment newInstance() {
        return new SideSliderDialogFragment();
    }

    /**
     * Fills the VALUE placeholder of the label string with the count; it needs rootView, so it
     * only works after onCreateView.
     */
    void updateValueText(int i) {
        this.valueText = (TextView) this.rootView.findViewById(R.id.stringTV);
        this.valueText.setText(getResources().getString(R.string.seekbar_fragment_side_string).replace("VALUE", String.valueOf(i)));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.seekbar_fragment, viewGroup, false);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.seekBar = (SeekBar) this.rootView.findViewById(R.id.seekbar);
        // The listener is attached before setProgress, so setting the start value may already
        // reach it.
        this.seekBar.setOnSeekBarChangeListener(new SideSeekBarListener(this));
        // Falls back to 3 when no count has been stored.
        int intValue = Integer.valueOf(AppSettings.getString((Context) getActivity(), "sides", (Object) "3")).intValue();
        this.seekBar.setProgress(intValue);
        updateValueText(intValue);
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v("SideSliderFragment", "onDestroy");
        if (getActivity() instanceof SideSliderDialogListener) {
            ((SideSliderDialogListener) getActivity()).onSideSliderDialogClosing();
        }
    }
}
