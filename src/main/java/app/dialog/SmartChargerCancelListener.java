/*
 * On dialog cancel, dismisses the dialog. When resetCharger is true and the host is
 * SmartChargerActivity, it also clears pendingPermission and requests overlay permission again.
 * With resetCharger false, only the dismiss happens.
 */
package app.dialog;

import android.content.DialogInterface;

import com.normero.fastcharger.smartcharging.SmartChargerActivity;

public final class SmartChargerCancelListener implements DialogInterface.OnCancelListener {
    public final ChargingDialogs holder;
    public final boolean resetCharger;

    @Override
    public final void onCancel(DialogInterface dialog) {
        ChargingDialogs holder = this.holder;
        boolean resetCharger = this.resetCharger;
        holder.dialog.dismiss();
        if (resetCharger) {
            if (holder.activity instanceof SmartChargerActivity) {
                SmartChargerActivity ac = (SmartChargerActivity) holder.activity;
                // pendingPermission is cleared before requestOverlayPermission runs, so the
                // request starts with the flag false.
                ac.pendingPermission = false;
                ac.requestOverlayPermission();
            }
        }
    }

    public SmartChargerCancelListener(ChargingDialogs holder, boolean resetCharger) {
        this.holder = holder;
        this.resetCharger = resetCharger;
    }
}
