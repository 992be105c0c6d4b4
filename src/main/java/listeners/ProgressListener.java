/*
 * Forwards the optimize task's finish to startZoomOutAnimation. TaskHolder.LoadTask calls
 * onFinished on the main thread unless the task was cancelled.
 */
package listeners;

import com.normero.fastcharger.smartcharging.ui.PowerOptimizeActivity;

/** Told by the optimize task when it has finished: the screen moves on to its done animation. */
public final class ProgressListener {
    public final PowerOptimizeActivity activity;

    public ProgressListener(PowerOptimizeActivity activity) {
        this.activity = activity;
    }

    public void onFinished() {
        activity.startZoomOutAnimation();
    }
}
