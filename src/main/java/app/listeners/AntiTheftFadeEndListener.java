/*
 * When an animation ends, clears the animation held by the anti-theft activity's
 * patternsUnlockView; the start and repeat callbacks are left empty.
 */
package app.listeners;

import android.view.animation.Animation;

import com.normero.fastcharger.smartcharging.activity.AntiTheftActivity;

public final class AntiTheftFadeEndListener implements Animation.AnimationListener {
	public final AntiTheftActivity activity;

	public AntiTheftFadeEndListener(AntiTheftActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.patternsUnlockView.clearAnimation();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
