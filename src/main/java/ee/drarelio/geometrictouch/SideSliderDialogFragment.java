package ee.drarelio.geometrictouch;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import ee.drarelio.geometrictouch.util.AppSettings;

public class SideSliderDialogFragment extends android.support.v4.app.l {
    SeekBar seekBar;
    TextView valueText;

    View rootView;

    static SideSliderDialogFragment newInstance() {
        return new SideSliderDialogFragment();
    }

    private void updateValueText(int i) {
        this.valueText = (TextView) this.rootView.findViewById(R.id.stringTV);
        this.valueText.setText(j().getString(R.string.seekbar_fragment_side_string).replace("VALUE", String.valueOf(i)));
    }

    @Override
    public View a(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.seekbar_fragment, viewGroup, false);
        b().getWindow().requestFeature(1);
        this.seekBar = (SeekBar) this.rootView.findViewById(R.id.seekbar);
        this.seekBar.setOnSeekBarChangeListener(new SideSeekBarListener(this));
        int intValue = Integer.valueOf(AppSettings.getString((Context) i(), "sides", (Object) "3")).intValue();
        this.seekBar.setProgress(intValue);
        updateValueText(intValue);
        return this.rootView;
    }

    @Override
    public void s() {
        super.s();
        Log.v("SideSliderFragment", "onDestroy");
        if (i() instanceof SideSliderDialogListener) {
            ((SideSliderDialogListener) i()).onSideSliderDialogClosing();
        }
    }
}
