/*
 * Starts the scan in step with the watched animation. At start the scan animation plays and the
 * activity is notified. At end the background animation plays, the scanning card is hidden, state
 * becomes 2 and a CacheCleanTask runs.
 */
package app.cleaning;

import android.os.AsyncTask;
import android.view.animation.Animation;
import android.view.View;

import com.normero.fastcharger.smartcharging.clean.ActivityAdvancedCleaning;

public final class ScanStartListener implements Animation.AnimationListener {
    public final ActivityAdvancedCleaning activity;

    public ScanStartListener(ActivityAdvancedCleaning activityAdvancedCleaning) {
        this.activity = activityAdvancedCleaning;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        ActivityAdvancedCleaning activityAdvancedCleaning = this.activity;
        activityAdvancedCleaning.bgAnimation.playAnimation();
        activityAdvancedCleaning.scanningCard.setVisibility(View.GONE);
        activityAdvancedCleaning.state = 2;
        // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of waiting on
        // the default serial executor. Creating the inner class needs junkCleaner to be non-null.
        activityAdvancedCleaning.junkCleaner.new CacheCleanTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        ActivityAdvancedCleaning activityAdvancedCleaning = this.activity;
        activityAdvancedCleaning.scanAnimation.playAnimation();
        activityAdvancedCleaning.onScanAnimationStart();
    }
}
