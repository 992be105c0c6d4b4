/*
 * Reacts to a dialog being cancelled, by kind. Kind 0 on the charging history screen makes the
 * history content and the settings button visible again, then dismisses the dialog. Any other kind
 * on the power-saver screen stores the battery-saver setting as the string "false" and unchecks
 * its switch, as the other kind in HistoryDialogClickListener does on a click.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.View;

import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.activity.ChargingHistoryActivity;
import com.normero.fastcharger.smartcharging.powersaver.ActivityPowerSaver;

public final class PowerSaverCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final ChargingDialogs holder;

    public PowerSaverCancelListener(ChargingDialogs holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (kind) {
            case 0:
                ChargingDialogs cd = this.holder;
                if (cd.activity instanceof ChargingHistoryActivity) {
                    ChargingHistoryActivity ac = (ChargingHistoryActivity) cd.activity;
                    // Both views are looked up by id on the history screen and shown again.
                    View v = ac.findViewById(R.id.view_history_content);
                    v.setVisibility(View.VISIBLE);
                    v = ac.findViewById(R.id.btn_setting);
                    v.setVisibility(View.VISIBLE);
                }
                // Only kind 0 calls dismiss explicitly; the other kind leaves the dialog to its
                // own cancel handling.
                cd.dialog.dismiss();
                return;
            default:
                cd = this.holder;
                if (cd.activity instanceof ActivityPowerSaver) {
                    ActivityPowerSaver ac = (ActivityPowerSaver) cd.activity;
                    ac.database.setString("COLUMN_ENABLE_BATTERY_SAVER", "false");
                    ac.batterySaverSwitch.setCheckedNoEvent(false);
                }
        }
    }
}
