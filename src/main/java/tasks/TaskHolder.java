/*
 * Holds the optimize screen's state: the database helper made in the constructor, the listener
 * told on finish, and loadTask, which BoostController cancels. LoadTask runs the process killer
 * and stores the time in the background, then reports on the main thread.
 */
package tasks;

import android.os.AsyncTask;

import com.normero.fastcharger.smartcharging.ui.PowerOptimizeActivity;

import app.charging.data.StaticValueDatabase;
import listeners.ProgressListener;

/**
 * The optimize screen's work: other apps' background processes are stopped (as the charging
 * service's process killer does) and the time is stored, so the service does not repeat it at once.
 */
public final class TaskHolder {
    public final PowerOptimizeActivity activity;
    public ProgressListener listener;
    public AsyncTask<?, ?, ?> loadTask;
    public StaticValueDatabase databaseHelper;

    public TaskHolder(PowerOptimizeActivity activity) {
        this.activity = activity;
        this.databaseHelper = new StaticValueDatabase(activity.getApplicationContext());
    }

    public final class LoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // ProcessKillerTask's doInBackground is called directly, so it runs on this task's own
            // background thread before the time is stored.
            new ProcessKillerTask().doInBackground(new Object[]{activity.getApplicationContext()});
            if (databaseHelper != null) {
                databaseHelper.setLong(System.currentTimeMillis(), "KEY_TIME_FAST_CHARGE_OPTIMIZE");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // A listener set after the task has finished is never told.
            if (listener != null && !isCancelled()) listener.onFinished();
        }
    }
}
