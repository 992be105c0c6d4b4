/*
 * When the dialog is cancelled, stops the full alarm through the service's releaseFullAlarm, then
 * dismisses the service's fullDialog and clears that field.
 */
package tasks;

import android.content.DialogInterface;

import com.normero.fastcharger.smartcharging.service.SmartChargingService;

public final class CancelDialogListener implements DialogInterface.OnCancelListener {

    public final SmartChargingService service;

    public CancelDialogListener(SmartChargingService smartChargingService) {
        this.service = smartChargingService;
    }

    @Override  // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        SmartChargingService smartChargingService = this.service;
        boolean antiTheftRunning = SmartChargingService.guardRunning;
        smartChargingService.releaseFullAlarm();
        this.service.fullDialog.dismiss();
        // Nulling the field drops the service's reference to the dismissed dialog.
        this.service.fullDialog = null;
    }
}
