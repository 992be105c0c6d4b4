/*
 * Holds one Activity reference, set in the constructor and never replaced afterward.
 */
package utils;

import android.app.Activity;

/** Keeps the launcher activity for the helpers that need it after start-up. */
public final class ActivityHelper {
    public final Activity activity;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }
}
