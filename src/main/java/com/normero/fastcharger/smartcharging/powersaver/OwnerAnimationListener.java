/*
 * Animation listener that cancels the loading animation of the activity held by its
 * LoadAppUsageTask when its animation ends; start and repeat events are ignored.
 */
package com.normero.fastcharger.smartcharging.powersaver;

import android.view.animation.Animation;

public final class OwnerAnimationListener implements Animation.AnimationListener {

    public final ActivityPowerSaver.LoadAppUsageTask owner;

    public OwnerAnimationListener(ActivityPowerSaver.LoadAppUsageTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        owner.activity.loadingAnimation.cancelAnimation();
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
