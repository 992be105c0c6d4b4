/*
 * Saves the switch's checked state under KEY_FULL_REMINDER_SOUND through the activity's
 * staticValues on every toggle, with no further action.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.normero.fastcharger.smartcharging.activity.AlarmFullSettingActivity;

public final class ReminderSoundSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final AlarmFullSettingActivity activity;

    public ReminderSoundSwitchListener(AlarmFullSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // The value is written on every change, including changes made by setChecked from code.
        this.activity.staticValues.putBoolean("KEY_FULL_REMINDER_SOUND", z);
    }
}
