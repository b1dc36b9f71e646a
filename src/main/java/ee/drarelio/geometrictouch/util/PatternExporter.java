/*
 * Renders a view into a bitmap on a black background and stamps the app name and the date in the
 * lower right corner. It shows the image in a dialog that DismissTask closes after three seconds,
 * and if external storage is mounted it saves the image as a JPEG in a GeometricTouch folder and
 * registers it with MediaStore. The constructor does all of this; problems are reported to the
 * user with toasts.
 */
package ee.drarelio.geometrictouch.util;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import ee.drarelio.geometrictouch.CanvasView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

public class PatternExporter
{
    /**
     * Set only after the file is written successfully; otherwise it stays null.
     */
    public String savedPath;

    /**
     * Capture the given view as an image, preview it and save it to external storage
     * @param context The application context
     * @param cv The view holding the graphic pattern
     * @param v  The view that is captured into the image
     */
    public PatternExporter( Context context, CanvasView cv, View v )
    {
        Log.v( "PatternSaver", "Begin... v.getWidth() = " + v.getWidth() + " v.getHeight() = " + v.getHeight() + " cW = " + cv.getWidth() + ", cH = " + cv.getHeight() );

        // Capture image
        Bitmap bitmap = Bitmap.createBitmap( v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas( bitmap );
        // The bitmap is filled black before the view draws, so any transparent parts of the view
        // come out black.
        canvas.drawColor( Color.BLACK );
        v.draw( canvas );

        Paint paint = new Paint();
        paint.setColor( Color.WHITE );
        paint.setTextSize( 20 );
        paint.setTextAlign( Align.RIGHT );
        paint.setFlags( Paint.ANTI_ALIAS_FLAG );
        paint.setAntiAlias( true );

        SimpleDateFormat sdf = new SimpleDateFormat( "yyyyMMdd" );
        String dateStr = sdf.format( new Date() );
        // With right alignment, x is where the text ends. For a 1080x1920 view the text ends at
        // x=1070 and its baseline is at y=1895.
        canvas.drawText( "GeometricTouch, " + dateStr,  v.getWidth() - 10,  v.getHeight() - 25, paint );

        ImageView img = new ImageView( context );
        img.setImageBitmap( bitmap );

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder( context );

        // set dialog message
        alertDialogBuilder.setView( img );
        // The dialog stays cancelable, so the user can close it before the timer does.
        alertDialogBuilder.setCancelable( true );

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();

        // Dismiss dialog after a short delay
        long delay = 3000;
        final Timer timer = new Timer();
        // The timer is passed to its own task so the task can cancel it after dismissing the
        // dialog.
        timer.schedule( new DismissTask( this, alertDialog, timer ), delay );

        if ( !isExternalStorageWritable() )
        {
            Toast toast = Toast.makeText( context, "Error: External storage NOT writable: " + Environment.getExternalStorageState().toString(), Toast.LENGTH_LONG );
            toast.show();
        }
        else
        {
            if ( bitmap != null )
            {
                // The quoted '.jpg' is literal text, so the formatted timestamp is the whole file
                // name. Two exports in the same second get the same name, and the later one
                // replaces the file.
                SimpleDateFormat tmpDateFormat = new SimpleDateFormat( "yyyyMMdd_HHmmss'.jpg'" );
                String strDate = tmpDateFormat.format( new java.util.Date() );

                String externalStorageDirectory = Environment.getExternalStorageDirectory().toString();
                String outputDirectoryStr = "/GeometricTouch";

                File destDir = new File( externalStorageDirectory + outputDirectoryStr );

                // Create the output directory if it does not exist
                if ( !destDir.exists() )
                {
                    // mkdirs also creates any missing parent folders; on failure the constructor
                    // returns early, leaving the preview dialog and its timer running.
                    Boolean result = destDir.mkdirs();
                    if ( result==false )
                    {
                        // abort
                        Toast toast = Toast.makeText( context, "Error: Creating the directory failed: " + result.toString(), Toast.LENGTH_LONG );
                        toast.show();
                        return;
                    }
                }

                File photo = new File( destDir, strDate );

                // Save image to file
                OutputStream fOut = null;
                try
                {
                    fOut = new FileOutputStream( photo );
                    // 100 is the top of the 0 to 100 JPEG quality range.
                    bitmap.compress( Bitmap.CompressFormat.JPEG, 100, fOut );
                    fOut.flush();
                    fOut.close();

                    Toast toast = Toast.makeText( context, "Image saved as: " + strDate, Toast.LENGTH_SHORT );
                    toast.show();

                    // Add imageFile path to media catalog for easy UI access
                    ContentValues cvals = new ContentValues();
                    savedPath = photo.getAbsolutePath();

                    cvals.put( MediaStore.Images.Media.DATE_TAKEN, java.lang.System.currentTimeMillis() );
                    cvals.put( MediaStore.Images.Media.MIME_TYPE, "image/jpeg" );
                    // DATA holds the absolute file path, which is how MediaStore links the new
                    // entry to the file just written.
                    cvals.put( MediaStore.Images.Media.DATA,savedPath );

                    context.getContentResolver().insert( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cvals );

                }
                catch ( FileNotFoundException e )
                {
                    // This catch has to come before the IOException one, because
                    // FileNotFoundException is a subclass of IOException.
                    e.printStackTrace();
                    Toast toast = Toast.makeText( context, "Error: Problem with Capturing Image or Location to Store Image: " + e.toString(), Toast.LENGTH_LONG );
                    toast.show();
                }
                catch ( IOException e )
                {
                    // A failure in compress, flush or close ends up here; the stream is closed if
                    // it was opened, and the user is shown no toast.
                    e.printStackTrace();
                    try
                    {
                        if ( fOut != null )
                            fOut.close();
                    }
                    catch ( IOException closeError )
                    {
                        closeError.printStackTrace();
                    }
                }
            }
            else
            {
                Toast toast = Toast.makeText( context,"Error: Unable to create bitmap!", Toast.LENGTH_LONG);
                toast.show();
            }

            // Logged only when the save path was not abandoned by the failed mkdirs.
            Log.v( "PatternSaver", "Done..." );
        }
    }

    /* Checks if external storage is available for read and write */
    public boolean isExternalStorageWritable()
    {
        String state = Environment.getExternalStorageState();
        // Only a read-write mount counts; a read-only mount also returns false.
        if ( Environment.MEDIA_MOUNTED.equals( state ))
        {
            return true;
        }
        return false;
    }
}
