/*
 * Clears the animation from the anti-theft activity's fingerprint lock layout as soon as an
 * animation reports its end; start and repeat events do nothing.
 */
package app.listeners;

import android.view.animation.Animation;

import com.normero.fastcharger.smartcharging.activity.AntiTheftActivity;

public final class AntiTheftAnimationEndListener implements Animation.AnimationListener {
	// Declare
	public final AntiTheftActivity activity;

	// Implement Construct
	public AntiTheftAnimationEndListener(AntiTheftActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.fingerprintLockLayout.clearAnimation();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
