/*
 * Writes a switch's new state straight into the matching activity's stored settings, chosen by
 * kind. Kind 0 stores the full-charge snooze flag, and any other kind stores the smart-charging
 * enable flag; the activity is cast per kind.
 */
package app.listeners;

import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import com.normero.fastcharger.smartcharging.activity.AlarmFullSettingActivity;
import com.normero.fastcharger.smartcharging.activity.SettingActivity;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final int kind;
    private final AppCompatActivity activity;

    public CheckChangeListener(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton btn, boolean status) {
        switch (this.kind) {
            case 0:
                ((AlarmFullSettingActivity) this.activity).staticValues.putBoolean("KEY_FULL_REMINDER_SNOOZE", status);
                return;
            default:
                SettingActivity activity = (SettingActivity) this.activity;
                activity.database.putBoolean("KEY_SMART_CHARGING_ENABLE", status);
                // Only turning the feature on shows the feature notice; turning it off just stores
                // false.
                if (status) {
                    activity.chargingDialogs.showFeatureNoticeDialog(true);
                }
        }
    }
}
