/*
 * Switches the cleaning screen from scan progress to results. The six category icons fade out,
 * each with its own preloaded animation. The scan view is hidden and faded out with a
 * ScanFadeOutListener, which reveals the result list. The action button then slides up into view,
 * and after 500 ms DeviceInfoRunnable is posted with argument 1.
 */
package app.cleaning;

import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.View;

import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.clean.ActivityAdvancedCleaning;

import app.listeners.DeviceInfoRunnable;

public final class CleaningEntranceRunnable implements Runnable {
    public final ActivityAdvancedCleaning activity;

    public CleaningEntranceRunnable(ActivityAdvancedCleaning activityAdvancedCleaning) {
        this.activity = activityAdvancedCleaning;
    }

    @Override
    public final void run() {
        ActivityAdvancedCleaning activityAdvancedCleaning = this.activity;
        CleaningViews cleaningViews = activityAdvancedCleaning.cleaningViews;
        // Each icon uses its own Animation from CleaningViews, because an Animation instance holds
        // its own timing state.
        cleaningViews.iconSystemCache.startAnimation(cleaningViews.fadeOutSystemCache);
        cleaningViews.iconAppCache.startAnimation(cleaningViews.fadeOutAppCache);
        cleaningViews.iconApk.startAnimation(cleaningViews.fadeOutApk);
        cleaningViews.iconAdCache.startAnimation(cleaningViews.fadeOutAdCache);
        cleaningViews.iconDownload.startAnimation(cleaningViews.fadeOutDownload);
        cleaningViews.iconBin.startAnimation(cleaningViews.fadeOutBin);
        Animation loadAnimation = AnimationUtils.loadAnimation(activityAdvancedCleaning, R.anim.anim_fade_out_300);
        loadAnimation.setAnimationListener(new ScanFadeOutListener(activityAdvancedCleaning));
        activityAdvancedCleaning.scanJunkView.setVisibility(View.GONE);
        activityAdvancedCleaning.scanJunkView.startAnimation(loadAnimation);
        Animation loadAnimation2 = AnimationUtils.loadAnimation(activityAdvancedCleaning, R.anim.anim_button_move_up_fade_in);
        activityAdvancedCleaning.bririNixButton.setVisibility(View.VISIBLE);
        activityAdvancedCleaning.bririNixButton.startAnimation(loadAnimation2);
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread.
        new Handler().postDelayed(new DeviceInfoRunnable(activityAdvancedCleaning, 1), 500L);
    }
}
