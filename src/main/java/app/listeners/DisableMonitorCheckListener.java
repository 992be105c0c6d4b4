/*
 * Stores the monitor switch inverted, because the setting key records disabling: switching on
 * saves false for KEY_DISABLE_MONITOR_CHARGING and also shows the feature notice dialog.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.normero.fastcharger.smartcharging.activity.SettingActivity;

public final class DisableMonitorCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final SettingActivity activity;

    public DisableMonitorCheckListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton btn, boolean status) {
        this.activity.database.putBoolean("KEY_DISABLE_MONITOR_CHARGING", !status);
        if (status) {
            this.activity.chargingDialogs.showFeatureNoticeDialog(true);
        }
    }
}
