/*
 * Click handler that always dismisses the holder's dialog. When finishActivity is true it then
 * finishes the holder's activity with no further check, unlike DismissDialogClickListener, which
 * also tests the host type and canShowAds.
 */
package app.dialog;

import android.view.View;

public final class FinishOnClickListener implements View.OnClickListener {
    public final ChargingDialogs dialogHolder;
    public final boolean finishActivity;

    @Override
    public final void onClick(View view) {
        if (this.finishActivity) {
            // The dialog is closed before its owning activity is finished.
            this.dialogHolder.dialog.dismiss();
            this.dialogHolder.activity.finish();
        } else {
            this.dialogHolder.dialog.dismiss();
        }
    }

    public FinishOnClickListener(ChargingDialogs chargingDialogs,
            boolean finishActivity) {
        this.dialogHolder = chargingDialogs;
        this.finishActivity = finishActivity;
    }
}
