/*
 * Reveals the scan results after the scan view fades out. It clears the scan view's animation,
 * cancels the scan animation and fades in the expandable list. Only when that fade ends does it
 * show the chart info and redraw the pie chart. CleaningEntranceRunnable attaches this listener to
 * the scan view's fade-out.
 */
package app.cleaning;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.View;

import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.clean.ActivityAdvancedCleaning;

public final class ScanFadeOutListener implements Animation.AnimationListener {
    public final ActivityAdvancedCleaning activity;

    public ScanFadeOutListener(ActivityAdvancedCleaning activityAdvancedCleaning) {
        this.activity = activityAdvancedCleaning;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        ActivityAdvancedCleaning activityAdvancedCleaning = this.activity;
        // clearAnimation detaches the finished fade so it no longer applies to the view.
        activityAdvancedCleaning.scanJunkView.clearAnimation();
        activityAdvancedCleaning.scanAnimation.cancelAnimation();
        Animation loadAnimation = AnimationUtils.loadAnimation(activityAdvancedCleaning.getApplicationContext(), R.anim.anim_fade_in);
        // The chart waits until the list's fade-in has finished, so it is drawn only once the list
        // is on screen.
        loadAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationStart(Animation animation2) {
            }

            @Override
            public final void onAnimationRepeat(Animation animation2) {
            }

            @Override
            public final void onAnimationEnd(Animation animation2) {
                ScanFadeOutListener.this.activity.chartInfoView.setVisibility(View.VISIBLE);
                ScanFadeOutListener.this.activity.updatePieChart();
            }
        });
        activityAdvancedCleaning.expandableList.setVisibility(View.VISIBLE);
        activityAdvancedCleaning.expandableList.startAnimation(loadAnimation);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
