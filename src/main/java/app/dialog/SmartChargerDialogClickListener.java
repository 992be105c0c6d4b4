/*
 * Button counterpart of SmartChargerCancelListener. It dismisses the dialog, and with resetCharger
 * true on SmartChargerActivity it clears pendingPermission and requests overlay permission again.
 */
package app.dialog;

import android.view.View;

import com.normero.fastcharger.smartcharging.SmartChargerActivity;

public final class SmartChargerDialogClickListener implements View.OnClickListener {
    public final ChargingDialogs holder;
    public final boolean resetCharger;

    @Override
    public final void onClick(View v) {
        ChargingDialogs holder = this.holder;
        boolean resetCharger = this.resetCharger;
        holder.dialog.dismiss();
        if (resetCharger) {
            if (holder.activity instanceof SmartChargerActivity) {
                SmartChargerActivity ac = (SmartChargerActivity) holder.activity;
                // The flag is cleared first, so the request is made with pendingPermission already
                // false.
                ac.pendingPermission = false;
                ac.requestOverlayPermission();
            }
        }
    }

    public SmartChargerDialogClickListener(ChargingDialogs holder, boolean resetCharger) {
        this.holder = holder;
        this.resetCharger = resetCharger;
    }
}
