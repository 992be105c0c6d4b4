/*
 * Reaches the anti-theft activity through the pattern unlock listener it wraps and clears the
 * animation on that activity's password layout when an animation ends.
 */
package app.listeners;

import android.view.animation.Animation;

public final class AntiTheftFadeOutListener implements android.view.animation.Animation.AnimationListener {
	public final AntiTheftPatternUnlockListener listener;

	public AntiTheftFadeOutListener(AntiTheftPatternUnlockListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onAnimationEnd(android.view.animation.Animation animation) {
		// Relies on the wrapped listener's activity field, so it must be built from a listener
		// created with a real activity.
		listener.activity.passLayout.clearAnimation();
	}

	@Override
	public final void onAnimationRepeat(android.view.animation.Animation animation) {
	}

	@Override
	public final void onAnimationStart(android.view.animation.Animation animation) {
	}
}
