/*
 * Mirrors the full-charging reminder switch into SettingActivity's database, under the same key
 * that AlarmFullSettingActivity's listener writes, storing the new state as it is.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.normero.fastcharger.smartcharging.activity.SettingActivity;

public final class FullChargingReminderCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final SettingActivity activity;

    public FullChargingReminderCheckListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton btn, boolean status) {
        this.activity.database.putBoolean("KEY_SETTING_FULL_CHARGING_REMINDER", status);
    }
}
