/*
 * A single back-press callback that returns a boolean to its caller.
 */
package app.detail;

public interface BackPressListener {
    boolean onBackPressed();
}
