/*
 * Saves the state of a checkable control into the picker activity's staticValues store under the
 * KEY_FULL_REMINDER_SOUND key.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.normero.fastcharger.smartcharging.activity.AlarmSoundPickerActivity;

public final class AlarmSoundCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final AlarmSoundPickerActivity activity;

    public AlarmSoundCheckListener(AlarmSoundPickerActivity alarmSoundPickerActivity) {
        this.activity = alarmSoundPickerActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // This write runs on every toggle, so the stored value always matches the control's last
        // checked state.
        this.activity.staticValues.putBoolean("KEY_FULL_REMINDER_SOUND", isChecked);
    }
}
