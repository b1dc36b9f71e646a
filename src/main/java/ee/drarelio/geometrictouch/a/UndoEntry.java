package ee.drarelio.geometrictouch.a;

import ee.drarelio.geometrictouch.ShapeAnchor;

import java.io.Serializable;

/**
 * vector is kept by reference, so later changes to that ShapeAnchor show in the entry unless a
 * copy is passed.
 */
public class UndoEntry implements Serializable
{
    private final static String TAG = UndoEntry.class.getSimpleName();

    public ShapeAnchor vector;
    public int         index;
    public int         colorIndex;
    public boolean     filled;
    public int         count;

    public UndoEntry( ShapeAnchor vector, int index, int colorIndex, boolean filled, int count )
    {
        this.vector = vector;
        this.index  = index;
        this.colorIndex   = colorIndex;
        this.filled  = filled;
        this.count   = count;
    }
}
