/*
 * Timer task that closes the preview dialog and then cancels the timer that ran it.
 */
package ee.drarelio.geometrictouch.util;

import android.app.AlertDialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * dismisses the image preview dialog after the timeout expires
 */
class DismissTask extends TimerTask
{
    final PatternExporter saver;
    final AlertDialog alertDialog;
    final Timer timer;

    DismissTask( PatternExporter saver, AlertDialog alertDialog, Timer timer )
    {
        this.saver = saver;
        this.alertDialog = alertDialog;
        this.timer = timer;
    }

    @Override
    public void run()
    {
        alertDialog.dismiss();
        // Cancelling from inside the task ends the Timer's background thread once this run
        // finishes.
        timer.cancel();
    }
}
