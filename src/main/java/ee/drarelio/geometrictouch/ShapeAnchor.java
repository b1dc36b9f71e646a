/*
 * Holds a start point, a finish point and a center point in integer coordinates, and rotates the
 * start and finish points about the center in place. The copy constructor gives a separate anchor
 * that can be changed without touching the source, which matters because UndoEntry keeps whatever
 * anchor it is handed. Being Serializable, an anchor can be written out with Java serialization
 * together with the objects that hold it.
 */
package ee.drarelio.geometrictouch;

import java.io.Serializable;

/**
 * Anchor object for defining/transforming a shape.
 */
public class ShapeAnchor implements Serializable
{
    int xStart, yStart;
    int xFinish, yFinish;
    int centerX, centerY;

    public ShapeAnchor( int xStart, int yStart, int xFinish, int yFinish, int centerX, int centerY )
    {
        this.xStart  = xStart;
        this.yStart  = yStart;

        this.xFinish = xFinish;
        this.yFinish = yFinish;

        this.centerX = centerX;
        this.centerY = centerY;
    }

    /**
     * Copies all six coordinates, so later calls to rotate or the setters on either anchor leave
     * the other one unchanged.
     */
    public ShapeAnchor( ShapeAnchor copy )
    {
        this.xStart  = copy.xStart;
        this.yStart  = copy.yStart;

        this.xFinish = copy.xFinish;
        this.yFinish = copy.yFinish;

        this.centerX = copy.centerX;
        this.centerY = copy.centerY;
    }

    public void rotate( double rotateAngle ) // radians
    {
        // transform to coordinates relative to object center
        int  xStartRel = ( centerX-xStart );
        // The relative values are center minus point, so negating them below gives the point's
        // offset from the center.
        int  yStartRel = ( centerY-yStart );
        int xFinishRel = ( centerX-xFinish );
        int yFinishRel = ( centerY-yFinish );

        // Start vector
        double  startAngle    = Math.atan2( -xStartRel, -yStartRel );
        double  startRadius   = Math.sqrt( ( ( xStartRel )*( xStartRel ) + ( yStartRel )*( yStartRel ) ));

        // apply rotation
        xStart = ( int ) ( centerX + startRadius*Math.sin( startAngle + rotateAngle ));
        yStart = ( int ) ( centerY + startRadius*Math.cos( startAngle + rotateAngle ));

        // Finish vector
        double  finishAngle   = Math.atan2( -xFinishRel, -yFinishRel );
        double  finishRadius  = Math.sqrt( ( ( xFinishRel )*( xFinishRel ) + ( yFinishRel )*( yFinishRel ) ));

        // apply rotation
        xFinish = ( int ) ( centerX + finishRadius*Math.sin( finishAngle + rotateAngle ));
        yFinish = ( int ) ( centerY + finishRadius*Math.cos( finishAngle + rotateAngle ));

    }

    public void setXFinish( int x )
    {
        xFinish = x;
    }

    /**
     * True only when all four start and finish coordinates are above zero; a coordinate of 0
     * fails, and the center is not checked.
     */
    public boolean isValid()
    {
        return xStart>0 && yStart>0 && xFinish>0 && yFinish>0;
    }

    /**
     * Only the finish point can be set from outside; the center and start stay as built, so a
     * later rotate still turns about the old center.
     */
    public void setYFinish( int y )
    {
        yFinish = y;
    }

    @Override
    public String toString()
    {
        return "Vector parameters: " + "xStart = " + xStart + ", yStart = " + yStart + ", xFinish = " + xFinish + ", yFinish = " + yFinish + ", centerX = " + centerX +  ", centerY = " + centerY;
    }
}
