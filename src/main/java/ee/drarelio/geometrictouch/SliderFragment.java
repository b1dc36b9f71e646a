/*
 * Dialog fragment that lets the user pick the number of objects with a seek bar. onCreateView
 * inflates the layout, attaches a SliderListener, loads the saved "objects" value and shows it in
 * the label. The listener keeps the label current and saves on release. When the fragment is
 * destroyed, an activity implementing SliderDialogListener is told the dialog closed.
 */
package ee.drarelio.geometrictouch;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;

import ee.drarelio.geometrictouch.util.AppSettings;

/**
 * A seekbar fragment for setting the number of objects
 */
public class SliderFragment extends android.support.v4.app.DialogFragment
{
    SeekBar  seekBar;
    TextView valueLabel;
    View     rootView;

    static SliderFragment newInstance()
    {
        return new SliderFragment();
    }

    /**
     * Looks the label up again on every call and needs rootView, so it only works after
     * onCreateView has run; the string resource's "VALUE" placeholder is replaced by the number.
     */
    void updateValueLabel( int progress )
    {
        valueLabel  = ( TextView ) rootView.findViewById( R.id.stringTV );

        String str = getResources().getString( R.string.seekbar_fragment_string );
        str = str.replace( "VALUE", String.valueOf( progress ));

        valueLabel.setText( str );
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedState )
    {
        rootView = inflater.inflate( R.layout.seekbar_fragment, container, false );
        // A window feature has to be requested before the dialog's content is set, which is why
        // this happens here in onCreateView.
        getDialog().getWindow().requestFeature( Window.FEATURE_NO_TITLE );

        seekBar      = ( SeekBar )  rootView.findViewById( R.id.seekbar );

        // The listener is attached before setProgress, so restoring a nonzero value also runs
        // onProgressChanged and updates the label.
        seekBar.setOnSeekBarChangeListener( new SliderListener( this ));

        // Falls back to "1" when nothing is saved yet; a stored value that is not an integer makes
        // valueOf throw NumberFormatException.
        int progress = Integer.valueOf( AppSettings.getString( getActivity(), "objects", "1" ));
        seekBar.setProgress( progress );

        updateValueLabel( progress );

        return rootView;
    }

    /**
     * Only a getActivity() that implements SliderDialogListener gets onSliderDialogClosing; any other is skipped
     * without a message.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();

        Log.v( "SliderFragment", "onDestroy" );

        // notify the activity if it listens for the dialog being closed
        if ( getActivity() instanceof SliderDialogListener )
        {
            ( ( SliderDialogListener ) getActivity() ).onSliderDialogClosing();
        }
    }
}
