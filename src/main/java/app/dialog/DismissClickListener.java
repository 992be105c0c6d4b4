/*
 * Click handler that only dismisses the dialog held by the given ChargingDialogs, leaving its
 * activity open.
 */
package app.dialog;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

    public final ChargingDialogs host;

    public DismissClickListener(ChargingDialogs x) {
        this.host = x;
    }

    @Override
    public void onClick(View view) {
        host.dialog.dismiss();
    }
}
