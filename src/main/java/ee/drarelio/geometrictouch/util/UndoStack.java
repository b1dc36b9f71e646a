package ee.drarelio.geometrictouch.util;

import android.util.Log;

import java.util.ArrayList;

/**
 * Stores the UNDO operations
 */
public class UndoStack
{
    private final static String TAG = UndoStack.class.getSimpleName();

    /**
     * Entries are kept in the order added. The last is the most recent and is the one undo
     * removes.
     */
    public ArrayList dataPoints = new ArrayList();
    public String    status     = "";

    public void push( UndoEntry dataPoint )
    {
        Log.v( TAG, "Adding new dataPoint..." );
        dataPoints.add( dataPoint );
    }

    public void setState( String status )
    {
        this.status = status;
    }

    /**
     * Remove the last entry from the Undo data stack
     * @return true if an entry was removed, false if the stack was empty
     */
    public boolean popEntry()
    {
        boolean isDataStackNotEmpty;

        if ( dataPoints.size() > 0 )
        {
            dataPoints.remove( dataPoints.size()-1 );
            isDataStackNotEmpty = true;
        }
        else
        {
            Log.v( TAG, "Undo data size == 0!" );
            isDataStackNotEmpty = false;
        }

        return isDataStackNotEmpty;
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList getEntries()
    {
        return dataPoints;
    }

    public String describe()
    {
        return "Undo objekte kokku: " + dataPoints.size();
    }

    /**
     * Replaces the list rather than emptying it, so a list taken earlier from getEntries keeps
     * its entries.
     */
    public void clear()
    {
        dataPoints = new ArrayList();
    }

    public String getState()
    {
        return status;
    }
}
