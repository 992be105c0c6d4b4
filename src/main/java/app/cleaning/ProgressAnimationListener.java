/*
 * Drives the middle of the cleaning sequence. When the watched animation starts, the scan
 * animation plays and the activity is notified. When it ends, the scanning card is hidden, the
 * delete info fades in, and the broom animation is shown and played. A DelayedStartListener on the
 * broom posts the next step 200 ms after the broom finishes.
 */
package app.cleaning;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.View;

import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.clean.ActivityAdvancedCleaning;

public final class ProgressAnimationListener implements Animation.AnimationListener {
    public final ActivityAdvancedCleaning activity;

    public ProgressAnimationListener(ActivityAdvancedCleaning activityAdvancedCleaning) {
        this.activity = activityAdvancedCleaning;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        ActivityAdvancedCleaning activity = this.activity;
        activity.scanningCard.setVisibility(View.GONE);
        activity.broomAnimation.setVisibility(View.VISIBLE);
        // The listener is attached before playAnimation so the broom's end is not missed.
        activity.broomAnimation.addAnimatorListener(new DelayedStartListener(activity));
        activity.broomAnimation.playAnimation();
        Animation loadAnimation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.anim_fade_in);
        activity.cleanDeleteInfo.startAnimation(loadAnimation);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        ActivityAdvancedCleaning activity = this.activity;
        activity.scanAnimation.playAnimation();
        activity.onScanAnimationStart();
    }
}
