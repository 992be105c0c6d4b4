package app.common;

import android.app.Activity;

/** Finishes an activity when run (posted after the exit animation). */
public final class ActivityFinisher implements Runnable {
    public final Activity activity;
    public final int kind;

    public ActivityFinisher(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
