package ee.drarelio.geometrictouch;

/**
 * The listener to listen to end of the dialog scenario
 */
public interface SideSliderDialogListener
{
    /**
     * Carries no value, so an implementer has to read any changed setting itself.
     */
    void onSideSliderDialogClosing();
}
