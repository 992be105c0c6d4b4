/*
 * Saves the full-charging reminder switch into AlarmFullSettingActivity's stored values under
 * KEY_SETTING_FULL_CHARGING_REMINDER. Each change is written as it happens, with no confirmation
 * step or other effect.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.normero.fastcharger.smartcharging.activity.AlarmFullSettingActivity;

public final class FullChargingAlarmCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final AlarmFullSettingActivity activity;

    public FullChargingAlarmCheckListener(AlarmFullSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton btn, boolean status) {
        this.activity.staticValues.putBoolean("KEY_SETTING_FULL_CHARGING_REMINDER", status);
    }
}
