/*
 * Checks the first screen: both count buttons read 3, the colour button is red and the canvas has
 * no redraw running.
 */
package ee.drarelio.geometrictouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.widget.Button;

import org.junit.Test;

public class MainActivityTest extends ScreenTest {

    @Test
    public void startsWithDefaultSettingsAndAnIdleCanvas() {
        start();
        assertEquals("3", ((Button) activity.findViewById(R.id.numberOfObjects)).getText().toString());
        assertEquals("3", ((Button) activity.findViewById(R.id.numberOfSides)).getText().toString());
        ColorDrawable colour = (ColorDrawable) activity.findViewById(R.id.colorBTN).getBackground();
        assertEquals(0xFFFF0000, colour.getColor());
        assertTrue(canvasView.isIdle());
    }
}
