/*
 * Reacts to a dialog being cancelled by restarting or restoring the work of the screen that hosts
 * it. It reads the activity kept in the shared ChargingDialogs holder and tests its concrete type
 * in turn, so only the first matching branch runs. An activity of any other type is left as it is.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.View;

import com.normero.fastcharger.smartcharging.activity.ActivityDeviceInformation;
import com.normero.fastcharger.smartcharging.appusage.ActivityAppUsage;
import com.normero.fastcharger.smartcharging.clean.ActivityAdvancedCleaning;
import com.normero.fastcharger.smartcharging.filemanage.ActivityFileManage;

public final class CleaningDialogCancelListener implements DialogInterface.OnCancelListener {
    /**
     * Shared dialog holder; its activity field picks the branch in onCancel.
     */
    public final ChargingDialogs holder;

    @Override
    public final void onCancel(DialogInterface dialog) {
        ChargingDialogs dialogs = this.holder;
        if (dialogs.activity instanceof ActivityAdvancedCleaning) {
            ActivityAdvancedCleaning jc = (ActivityAdvancedCleaning) dialogs.activity;
            jc.initScanner();
        } else if (dialogs.activity instanceof ActivityAppUsage) {
            ActivityAppUsage appUsage = (ActivityAppUsage) dialogs.activity;
            // On the app usage screen, the rescan button is shown again and the loading view is
            // hidden.
            appUsage.btnRenewScan.setVisibility(View.VISIBLE);
            appUsage.loadingView.setVisibility(View.INVISIBLE);
        } else if (dialogs.activity instanceof ActivityDeviceInformation) {
            ActivityDeviceInformation deviceInformation = (ActivityDeviceInformation) dialogs.activity;
            deviceInformation.startDataTasks();
        } else if (dialogs.activity instanceof ActivityFileManage) {
            ActivityFileManage fileManage = (ActivityFileManage) dialogs.activity;
            fileManage.startScan();
        }
    }

    public CleaningDialogCancelListener(ChargingDialogs holder) {
        this.holder = holder;
    }
}
