package ee.drarelio.geometrictouch;

/**
 * The listener to listen to end of the dialog scenario
 */
public interface SliderDialogListener
{
    /**
     * SliderFragment calls this only when its getActivity() implements this interface.
     */
    void onSliderDialogClosing();
}
