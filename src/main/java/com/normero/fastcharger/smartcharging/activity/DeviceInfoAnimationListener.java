/*
 * Stops the Lottie loading view on the owning device-information activity once a view animation
 * ends; the start and repeat callbacks do nothing, so only the end of the animation has an effect.
 */
package com.normero.fastcharger.smartcharging.activity;

import android.view.animation.Animation;

public final class DeviceInfoAnimationListener implements Animation.AnimationListener {
    public final ActivityDeviceInformation.AppUsageLoadTask owner;

    public DeviceInfoAnimationListener(ActivityDeviceInformation.AppUsageLoadTask owner) {
        this.owner = owner;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        this.owner.deviceInfo.appUsageLoadingView.cancelAnimation();
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
