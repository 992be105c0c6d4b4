/*
 * Dismisses the holder's dialog on click. Kind 0 first calls resetActivityState so the host is
 * reset before the dialog closes; any other kind only dismisses.
 */
package app.dialog;

import android.view.View;

public final class DismissClickListener2 implements View.OnClickListener {
    public final int kind;
    public final ChargingDialogs holder;

    public DismissClickListener2(ChargingDialogs holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                ChargingDialogs dialogs = this.holder;
                dialogs.resetActivityState();
                dialogs.dialog.dismiss();
                return;
            default:
                this.holder.dialog.dismiss();
        }
    }
}
