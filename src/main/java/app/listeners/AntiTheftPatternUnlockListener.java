/*
 * Holds the anti-theft activity for the pattern unlock view's gesture callback;
 * AntiTheftFadeOutListener reads this activity field to reach the password layout.
 */
package app.listeners;

import com.normero.fastcharger.smartcharging.activity.AntiTheftActivity;
import com.normero.fastcharger.smartcharging.view.PatternsUnlockView;

public final class AntiTheftPatternUnlockListener implements com.normero.fastcharger.smartcharging.view.PatternsUnlockView.GestureCallback {
	public final AntiTheftActivity activity;

	public AntiTheftPatternUnlockListener(AntiTheftActivity activity) {
		this.activity = activity;
	}
}
