package ee.drarelio.geometrictouch.util;

import ee.drarelio.geometrictouch.ShapeAnchor;

import java.io.Serializable;

/**
 * anchor is kept by reference, so later changes to that ShapeAnchor show in the entry unless a
 * copy is passed.
 */
public class UndoEntry implements Serializable
{
    private final static String TAG = UndoEntry.class.getSimpleName();

    public ShapeAnchor anchor;
    public int         numberOfObjects;
    public int         numberOfSides;
    public boolean     styleLine;
    public int         color;

    public UndoEntry( ShapeAnchor anchor, int numberOfObjects, int numberOfSides, boolean styleLine, int color )
    {
        this.anchor = anchor;
        this.numberOfObjects  = numberOfObjects;
        this.numberOfSides   = numberOfSides;
        this.styleLine  = styleLine;
        this.color   = color;
    }
}
