/*
 * Plays the file manager's clean-done animation when run, by passing the held activity to the
 * static ActivityFileManage.playCleanDoneAnimation.
 */
package androidx.appcompat.app;

import com.normero.fastcharger.smartcharging.filemanage.ActivityFileManage;

/** After an ad closes on the file manager's clean button: plays the clean-done animation. */
public final class CleanDoneAnimationRunnable implements Runnable {
    /**
     * The activity handed to the static helper at the moment the runnable fires.
     */
    public final ActivityFileManage activity;
    public final int kind;

    public CleanDoneAnimationRunnable(ActivityFileManage activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        ActivityFileManage.playCleanDoneAnimation(activity);
    }
}
