/*
 * Copies a checkable control's state to two places at once: the anti-theft settings under the
 * fingerprint-unlock column, and the activity's in-memory fingerprintUnlockEnabled flag.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.normero.fastcharger.smartcharging.activity.AntiTheftActivity;

public final class AntiTheftCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final AntiTheftActivity activity;

    public AntiTheftCheckListener(AntiTheftActivity antiTheftActivity) {
        this.activity = antiTheftActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        AntiTheftActivity antiTheftActivity = this.activity;
        // Both values are written in the same callback, so the stored setting and the flag the
        // activity reads stay in step while it is open.
        antiTheftActivity.settings.setBoolean("COLUMN_USE_FINGERPRINT_UNLOCK_ANTI_THEFT", isChecked);
        antiTheftActivity.fingerprintUnlockEnabled = isChecked;
    }
}
