/*
 * Cancels the optimize task held by the activity's TaskHolder when both exist, and finishes the
 * activity either way.
 */
package helpers;

import android.os.AsyncTask;

import com.normero.fastcharger.smartcharging.ui.PowerOptimizeActivity;

/** Back during the optimization: stops the task and leaves the screen. */
public final class BoostController {
    public final PowerOptimizeActivity activity;

    public BoostController(PowerOptimizeActivity activity) {
        this.activity = activity;
    }

    public void cancel() {
        if (activity.taskHolder != null) {
            AsyncTask<?, ?, ?> task = activity.taskHolder.loadTask;
            // Passing true allows the task's running background thread to be interrupted.
            if (task != null) task.cancel(true);
        }
        activity.finish();
    }
}
