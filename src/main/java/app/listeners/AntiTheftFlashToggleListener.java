/*
 * Copies a flash toggle change into the anti-theft activity's flashSwitch through
 * setCheckedNoEvent, then saves the new state under the COLUMN_ANTI_THEFT_SETTING_FLASH setting
 * key.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.normero.fastcharger.smartcharging.activity.AntiTheftActivity;

public final class AntiTheftFlashToggleListener implements android.widget.CompoundButton.OnCheckedChangeListener {
	public final AntiTheftActivity activity;

	public AntiTheftFlashToggleListener(AntiTheftActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(android.widget.CompoundButton compoundButton, boolean isChecked) {
		activity.flashSwitch.setCheckedNoEvent(isChecked);
		activity.settings.setBoolean("COLUMN_ANTI_THEFT_SETTING_FLASH", isChecked);
	}
}
