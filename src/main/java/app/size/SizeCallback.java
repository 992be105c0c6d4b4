/*
 * Receives one long result: a byte total, or an app count from UserAppCountTask.
 */
package app.size;

public interface SizeCallback {
    public void onSizeResult(long size);
}
