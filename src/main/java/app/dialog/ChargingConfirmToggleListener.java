/*
 * Click handler for ChargingDialogs views. Kind 0 flips the stored charging-confirm preference and
 * swaps the radio icon, and any other kind dismisses the host dialog.
 */
package app.dialog;

import android.view.View;

import com.normero.fastcharger.smartcharging.R;

public final class ChargingConfirmToggleListener implements View.OnClickListener {
    public final int kind;
    public final ChargingDialogs host;

    public ChargingConfirmToggleListener(ChargingDialogs host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0 -> {
                ChargingDialogs owner = host;
                boolean value = owner.settings.getBoolean("KEY_IS_SHOW_DIALOG_CHARGING_CONFIRM");
                owner.settings.setBoolean("KEY_IS_SHOW_DIALOG_CHARGING_CONFIRM", !value);
                // The icon is chosen from the value read before the flip, so a stored true, now
                // written as false, shows the checked icon.
                owner.checkIcon.setImageResource(
                        value ? R.drawable.ic_radio_button_checked : R.drawable.ic_radio_button_uncheck);
            }
            default -> host.dialog.dismiss();
        }
    }
}
