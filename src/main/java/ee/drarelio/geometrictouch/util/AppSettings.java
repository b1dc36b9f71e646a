/*
 * Static helpers that read and write strings and booleans in one SharedPreferences file named
 * "prefs", plus a short toast helper. Each call fetches the preferences from the given Context, so
 * callers share no state beyond that file.
 */
package ee.drarelio.geometrictouch.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.widget.Toast;

public class AppSettings
{
   /**
    * default_result is cast to String, so a non-String default throws ClassCastException; null is
    * allowed and is returned when the key is missing.
    */
   public static String getString( Context context, String key, Object default_result )
    {
        SharedPreferences settings;
        String result;

        settings = context.getSharedPreferences( "prefs", 0 );
        result   = settings.getString( key, ( String ) default_result );

        return result;
    }

    public final static void showToast( Context context, String text )
    {
        int duration = 0; // zero == short
        Toast toast  = Toast.makeText( context, text, duration );
        toast.show();
    }

    public static void putBoolean( Context context, String key, Boolean value )
    {
        SharedPreferences settings;
        Editor            editor;

        settings = context.getSharedPreferences( "prefs", 0 );
        editor   = settings.edit();
        // commit writes to storage synchronously before the call returns.
        editor.putBoolean( key, value ).commit();
    }

    public static void putString( Context context, String key, String value )
    {
        SharedPreferences settings;
        Editor            editor;

        settings = context.getSharedPreferences( "prefs", 0 );
        editor   = settings.edit();
        editor.putString( key,  value ).commit();
    }


    /**
     * defaultObject is cast to Boolean and unboxed, so a null default throws NullPointerException
     * and a non-Boolean one throws ClassCastException.
     */
    public static boolean getBoolean( Context context, String key, Object defaultObject )
    {
        SharedPreferences settings;
        boolean           storedPreference;

        settings = context.getSharedPreferences( "prefs", 0 );
        storedPreference = settings.getBoolean( key, ( Boolean ) defaultObject );

        return storedPreference;
    }
}
