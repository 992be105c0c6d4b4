/*
 * Records the anti-theft on/off choice in the activity's settings, then asks the activity to
 * refresh its on/off state.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.normero.fastcharger.smartcharging.activity.AntiTheftActivity;

public final class AntiTheftEnableListener implements CompoundButton.OnCheckedChangeListener {
    public final AntiTheftActivity activity;

    public AntiTheftEnableListener(AntiTheftActivity antiTheftActivity) {
        this.activity = antiTheftActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        AntiTheftActivity antiTheftActivity = this.activity;
        // The setting is written first, so updateOnOffState runs only after the new value has been
        // stored.
        antiTheftActivity.settings.setBoolean("COLUMN_ANTI_THEFT_ENABLE", isChecked);
        antiTheftActivity.updateOnOffState();
    }
}
