/*
 * Callback notified with the new visibility state when it changes.
 */
package app.detail;

public interface VisibilityListener {
    void onVisibilityChanged(boolean visibility);
}
