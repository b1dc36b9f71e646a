/*
 * Callback telling an activity the colour dialog closed and saved its choice.
 */
package ee.drarelio.geometrictouch;

public interface ColorDialogListener {
    void onColorDialogClosing();
}
