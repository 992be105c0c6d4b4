/*
 * Saves the battery-saver switch state and applies it, but only when DeviceUtils' write-settings
 * permission check passes; settingsLauncher is handed to that check.
 */
package app.ui.callbacks;

import android.widget.CompoundButton;

import com.normero.fastcharger.smartcharging.powersaver.ActivityPowerSaver;

import app.dialog.DeviceUtils;

public final class BatterySaverSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final ActivityPowerSaver activity;


    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        ActivityPowerSaver activityPowerSave = this.activity;
        if (DeviceUtils.checkWriteSettingsPermission(activityPowerSave, activityPowerSave.settingsLauncher)) {
            // Stored as the text "true" or "false" rather than as a boolean.
            activityPowerSave.database.setString("COLUMN_ENABLE_BATTERY_SAVER", "" + z);
            activityPowerSave.updateSaverState(z);
        }
    }

    public BatterySaverSwitchListener(ActivityPowerSaver activity) {
        this.activity = activity;
    }
}
