/*
 * One click listener serving two dialog kinds, selected by type. Type 0 expects a ChargingDialogs
 * target and only dismisses its dialog, and any other value expects an ExitRateDialog.
 */
package app.dialog;

import android.view.View;

import com.normero.fastcharger.smartcharging.SmartChargerActivity;

public final class MultiDialogClickListener implements View.OnClickListener {
    public final int type;
    /**
     * The target is held as Object, so it must be paired with the matching type; a mismatch fails
     * with ClassCastException on click.
     */
    public final Object target;

    public MultiDialogClickListener(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ((ChargingDialogs) this.target).dialog.dismiss();
                return;
            default:
                // The exit-rate dialog is dismissed first, and the exit ad is shown only when both
                // starMode and canExit are set. The cast requires its activity to be a
                // SmartChargerActivity.
                ExitRateDialog ex = (ExitRateDialog) this.target;
                ex.dialog.dismiss();
                if (ex.starMode) {
                    if (ex.canExit)
                        ((SmartChargerActivity) ex.activity).showExitAd();
                    return;
                } else return;

        }
    }
}
