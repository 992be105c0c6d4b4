/*
 * When the dialog is cancelled, the shared ChargingDialogs holder is told to reset its activity
 * state, and nothing else happens.
 */
package app.dialog;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final ChargingDialogs holder;

    @Override
    public final void onCancel(DialogInterface dialog) {
        holder.resetActivityState();
    }

    public DialogCancelListener(ChargingDialogs chargingDialogs) {
        this.holder = chargingDialogs;
    }
}
