/*
 * Callback pair notified when an ad opens and when it closes.
 */
package app.ads2;

public interface AdStateListener {
    void onAdOpened();
    void onAdClosed();
}
