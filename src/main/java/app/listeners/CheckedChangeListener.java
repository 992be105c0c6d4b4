/*
 * Turns a switch toggle into a stored setting, with the mode given at construction choosing the
 * behaviour. Mode 0 expects an AlarmFullSettingActivity and saves the full-charge vibration flag
 * as given. Any other mode expects a SettingActivity, saves the history flag inverted, and may
 * open a notice dialog.
 */
package app.listeners;

import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import com.normero.fastcharger.smartcharging.activity.AlarmFullSettingActivity;
import com.normero.fastcharger.smartcharging.activity.SettingActivity;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final AppCompatActivity activity;


    public final int mode;

    public CheckedChangeListener(AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Each branch casts the activity to a different class, so the mode must match the activity
        // passed in or the cast throws ClassCastException.
        switch (mode) {
            case 0:

                ((AlarmFullSettingActivity) this.activity).staticValues.putBoolean("KEY_FULL_REMINDER_VIBRATION", isChecked);
                return;

            default:

                SettingActivity settingActivity = (SettingActivity) this.activity;
                // The value is stored inverted, so switching on writes false to the disable key.
                settingActivity.database.putBoolean("KEY_DISABLE_CHARGING_HISTORY", !isChecked);
                // Only switching on shows the notice; switching off saves without a dialog.
                if (isChecked) {
                    settingActivity.chargingDialogs.showFeatureNoticeDialog(false);
                }
                return;
        }
    }
}
