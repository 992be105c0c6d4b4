/*
 * Click handler for ChargingDialogs. Kind 0 flips the stored overlay do-not-ask-again preference
 * and sets the radio icon to the new value, showing checked once it becomes true, and any other
 * kind dismisses the host dialog.
 */
package app.dialog;

import android.view.View;

import com.normero.fastcharger.smartcharging.R;

public final class OverlayAskToggleListener implements View.OnClickListener {
    public final int kind;
    public final ChargingDialogs host;

    public OverlayAskToggleListener(ChargingDialogs host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0 -> {
                ChargingDialogs owner = host;
                boolean value = owner.settings.getBoolean("KEY_REQUEST_OVERLAY_DO_NOT_ASK_AGAIN");
                // The icon is set before the write, from the value as it was before the flip.
                owner.checkIcon.setImageResource(
                        value ? R.drawable.ic_radio_button_uncheck : R.drawable.ic_radio_button_checked);
                owner.settings.setBoolean("KEY_REQUEST_OVERLAY_DO_NOT_ASK_AGAIN", !value);
            }
            default -> host.dialog.dismiss();
        }
    }
}
