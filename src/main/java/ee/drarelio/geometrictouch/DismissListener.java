/*
 * Callback a view uses to ask its hosting dialog to close.
 */
package ee.drarelio.geometrictouch;

public interface DismissListener {
    void onDismiss();
}
