/*
 * Runs one of two deferred UI steps on an untyped target, chosen by kind. Kind 2 reveals and
 * starts the file manager's clean-done animation. Any other kind fills up to six most-used-app
 * rows on the power-saver screen through UpdateOrTopAppsRunnable.showUsageRows, with no time
 * labels.
 */
package androidx.activity;

import android.view.View;

import com.normero.fastcharger.smartcharging.filemanage.ActivityFileManage;
import com.normero.fastcharger.smartcharging.powersaver.ActivityPowerSaver;

/** 2: plays the file manager's clean-done animation; 3: shows the power saver's most used apps. */
public final class CleanDoneOrTopAppsRunnable implements Runnable {
    /**
     * Cast in run to the activity that matches kind, so a target of the wrong type throws
     * ClassCastException when the runnable fires.
     */
    public final Object target;
    /**
     * Only the value 2 is tested, so every other value takes the power-saver branch.
     */
    public final int kind;

    public CleanDoneOrTopAppsRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            ActivityFileManage activity = (ActivityFileManage) target;
            activity.cleanDoneAnimation.setVisibility(View.VISIBLE);
            activity.cleanDoneAnimation.playAnimation();
        } else {
            ActivityPowerSaver activity = (ActivityPowerSaver) target;
            // times is passed as null, so showUsageRows sets each icon and the row visibility but
            // writes no hours-and-minutes text.
            UpdateOrTopAppsRunnable.showUsageRows(activity, activity.appUsageList,
                    new View[]{activity.usageAppView1, activity.usageAppView2, activity.usageAppView3,
                            activity.usageAppView4, activity.usageAppView5, activity.usageAppView6},
                    new android.widget.ImageView[]{activity.appIconView1, activity.appIconView2, activity.appIconView3,
                            activity.appIconView4, activity.appIconView5, activity.appIconView6}, null);
        }
    }
}
