/*
 * Relays checked-state changes from a chip's button to the OnCheckedChangeListener held in the
 * chip's g field.
 */
package app.chip;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

public final class ChipCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final Chip chip;

    public ChipCheckedListener(Chip chipHost) {
        this.chip = chipHost;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CompoundButton.OnCheckedChangeListener externalListener = chip.g;
        // The chip's g field may be unset, in which case the change is dropped.
        if (externalListener != null) {
            externalListener.onCheckedChanged(buttonView, isChecked);
        }
    }
}
