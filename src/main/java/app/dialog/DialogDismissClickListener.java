/*
 * Dismisses the holder's dialog on click. The kind code is stored, but both branches do the same
 * thing, so every kind only dismisses.
 */
package app.dialog;

import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final int kind;
    public final ChargingDialogs holder;

    public DialogDismissClickListener(ChargingDialogs holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                this.holder.dialog.dismiss();
                return;
            default:
                this.holder.dialog.dismiss();
        }
    }
}
