/*
 * Click handler that always dismisses the holder's dialog. When built with finishActivity true, it
 * first finishes the host activity, but only if that host is a SmartChargerActivity and
 * SmartChargerActivity.canShowAds is true.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;

import com.normero.fastcharger.smartcharging.SmartChargerActivity;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final ChargingDialogs dialogHolder;
    public final boolean finishActivity;

    @Override
    public final void onClick(View view) {
        if (finishActivity) {
            Activity activity = dialogHolder.activity;
            // With any other host, or with canShowAds false, the activity stays open and only the
            // dialog closes.
            if (activity instanceof SmartChargerActivity&&SmartChargerActivity.canShowAds) {
                activity.finish();
            }
        }
        dialogHolder.dialog.dismiss();
    }

    public DismissDialogClickListener(ChargingDialogs chargingDialogs,
            boolean finishActivity) {
        this.dialogHolder = chargingDialogs;
        this.finishActivity = finishActivity;
    }
}
