/*
 * Cancel listener that, when built with finishAfter true, dismisses the dialog and finishes the
 * host activity; built with false, it does nothing on cancel.
 */
package app.dialog;

import android.content.DialogInterface;

public final class CancelFinishListener implements DialogInterface.OnCancelListener {

    public final ChargingDialogs host;

    public final boolean finishAfter;

    public CancelFinishListener(ChargingDialogs host, boolean x) {
        this.host = host;
        finishAfter = x;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (finishAfter) {
            dialogInterface.dismiss();
            host.activity.finish();
        }
    }
}
