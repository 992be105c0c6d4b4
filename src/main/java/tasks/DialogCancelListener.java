/*
 * One cancel listener serves two dialogs, chosen by kind. Kind 0 treats owner as a
 * SmartChargingService and dismisses and clears its batteryDialog. Any other kind treats owner as
 * ChargingDialogs and dismisses its dialog. If that dialog's activity is a SmartChargerActivity,
 * it then resets overlayChecking and schedules a new overlay check.
 */
package tasks;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.normero.fastcharger.smartcharging.SmartChargerActivity;
import com.normero.fastcharger.smartcharging.service.SmartChargingService;

import app.dialog.ChargingDialogs;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    /**
     * Picks how owner is cast in onCancel. The creator must pair 0 with a SmartChargingService and
     * any other value with ChargingDialogs, or the cast throws ClassCastException.
     */
    public final int kind;
    public final Object owner;

    public DialogCancelListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0: {
                final SmartChargingService smartChargingService = (SmartChargingService) this.owner;
                smartChargingService.batteryDialog.dismiss();
                smartChargingService.batteryDialog = null;
                return;
            }
            default: {
                ChargingDialogs chargingDialogs = (ChargingDialogs) this.owner;
                chargingDialogs.dialog.dismiss();
                AppCompatActivity appCompatActivity = chargingDialogs.activity;
                if (appCompatActivity instanceof SmartChargerActivity) {
                    SmartChargerActivity smartChargerActivity = (SmartChargerActivity) appCompatActivity;
                    // overlayChecking is set to false before scheduleOverlayCheck runs, so the
                    // scheduled check sees it cleared.
                    smartChargerActivity.overlayChecking = false;
                    smartChargerActivity.scheduleOverlayCheck();
                }
            }
        }
    }
}
