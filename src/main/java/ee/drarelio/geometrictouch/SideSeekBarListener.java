/*
 * Listens to the side-count seek bar of SideSliderDialogFragment. While the thumb moves it only
 * refreshes the fragment's label; the value is saved under "sides" in AppSettings only when the
 * touch ends. Both paths raise values below 2 to 2.
 */
package ee.drarelio.geometrictouch;

import android.util.Log;
import android.widget.SeekBar;

import ee.drarelio.geometrictouch.util.AppSettings;

/**
 * the {@link SeekBar.OnSeekBarChangeListener} for the dialog
 */
class SideSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
    final SideSliderDialogFragment sideFragment;

    SideSeekBarListener( SideSliderDialogFragment sideFragment )
    {
        this.sideFragment = sideFragment;
    }

    public void onProgressChanged( SeekBar seekBar, int progress, boolean fromUser )
    {
        // Shows 0 and 1 as 2; the seek bar's own progress is left as it is.
        if ( progress<2 )
            progress = 2;

        sideFragment.updateValueText( progress );
    }

    public void onStartTrackingTouch( SeekBar seek )
    {
           /*no-op*/
    }

    public void onStopTrackingTouch( SeekBar seek )
    {
        // Reads the fragment's seekBar field, which must already be set when a touch ends.
        int progress = sideFragment.seekBar.getProgress();

        if ( progress<2 )
            progress = 2;

        // Stored as text, so whatever reads "sides" has to parse it back into a number.
        AppSettings.putString( sideFragment.getActivity(), "sides", String.valueOf( progress ));
        Log.v( "SideSliderFragment", "Saving progress: " + progress );
    }
}
