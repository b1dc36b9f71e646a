/*
 * Listens to the object-count seek bar of SliderFragment. While the thumb moves it only updates
 * the label; when the touch ends it saves the value under "objects" in AppSettings. Both paths
 * show and store 0 as 1.
 */
package ee.drarelio.geometrictouch;

import android.util.Log;
import android.widget.SeekBar;

import ee.drarelio.geometrictouch.util.AppSettings;

/**
 * the {@link SeekBar.OnSeekBarChangeListener} for the dialog
 */
class SliderListener implements SeekBar.OnSeekBarChangeListener
{
    final SliderFragment fragment;

    SliderListener( SliderFragment sliderFragment )
    {
        this.fragment = sliderFragment;
    }

    public void onProgressChanged( SeekBar seekBar, int progress, boolean fromUser )
    {
        // Only 0 is raised, so the count shown is never below 1.
        if ( progress==0 )
            progress = 1;

        fragment.updateValueLabel( progress );
    }

    public void onStartTrackingTouch( SeekBar seek )
    {
           /*no-op*/
    }

    public void onStopTrackingTouch( SeekBar seek )
    {
        int progress = fragment.seekBar.getProgress();

        if ( progress==0 )
            progress = 1;

        // Written as text under the key that SliderFragment reads back with Integer.valueOf when
        // it opens.
        AppSettings.putString( fragment.getActivity(), "objects", String.valueOf( progress ));
        Log.v( "SliderFragment", "Saving progress: " + progress );
    }
}
