/*
 * Click handler that dismisses the host ChargingDialogs dialog, and both branches do the same, so
 * kind does not change the result.
 */
package app.dialog;

import android.view.View;

public final class DismissClickListener3 implements View.OnClickListener {
    public final int kind;
    public final ChargingDialogs host;

    public DismissClickListener3(ChargingDialogs host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0 -> host.dialog.dismiss();
            default -> host.dialog.dismiss();
        }
    }
}
