/*
 * Copies a vibrate toggle change into the anti-theft activity's vibrateSwitch through
 * setCheckedNoEvent, then saves it under the COLUMN_ANTI_THEFT_SETTING_VIBRATE setting key.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.normero.fastcharger.smartcharging.activity.AntiTheftActivity;

public final class AntiTheftVibrateToggleListener implements android.widget.CompoundButton.OnCheckedChangeListener {
	public final AntiTheftActivity activity;

	public AntiTheftVibrateToggleListener(AntiTheftActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(android.widget.CompoundButton compoundButton, boolean isChecked) {
		activity.vibrateSwitch.setCheckedNoEvent(isChecked);
		activity.settings.setBoolean("COLUMN_ANTI_THEFT_SETTING_VIBRATE", isChecked);
	}
}
