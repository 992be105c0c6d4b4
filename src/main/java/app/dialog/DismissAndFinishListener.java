/*
 * Click handler that always dismisses the host dialog and, when finishAfter is true, also finishes
 * the host activity.
 */
package app.dialog;

import android.view.View;

public final class DismissAndFinishListener implements View.OnClickListener {

    public final ChargingDialogs host;

    public final boolean finishAfter;

    public DismissAndFinishListener(ChargingDialogs host, boolean x) {
        this.host = host;
        finishAfter = x;
    }

    @Override
    public void onClick(View view) {
        if (finishAfter) {
            host.dialog.dismiss();
            host.activity.finish();
        } else {
            host.dialog.dismiss();
        }
    }
}
