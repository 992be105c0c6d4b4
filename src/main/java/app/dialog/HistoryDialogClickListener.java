/*
 * Two button actions for the shared dialog holder, chosen by kind. Kind 0 finishes the charging
 * history screen when it is the host, then dismisses. Any other kind dismisses the dialog. On the
 * power-saver screen it then also stores the battery-saver setting as the string "false" and
 * unchecks its switch through setCheckedNoEvent.
 */
package app.dialog;

import android.view.View;

import com.normero.fastcharger.smartcharging.activity.ChargingHistoryActivity;
import com.normero.fastcharger.smartcharging.powersaver.ActivityPowerSaver;

public final class HistoryDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final ChargingDialogs holder;

    public HistoryDialogClickListener(ChargingDialogs holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                ChargingDialogs dialogs = this.holder;
                if (dialogs.activity instanceof ChargingHistoryActivity) {
                    dialogs.activity.finish();
                }
                dialogs.dialog.dismiss();
                break;
            default:
                dialogs = this.holder;
                dialogs.dialog.dismiss();
                if (dialogs.activity instanceof ActivityPowerSaver) {
                    ActivityPowerSaver ac = (ActivityPowerSaver) dialogs.activity;
                    ac.database.setString("COLUMN_ENABLE_BATTERY_SAVER", "false");
                    ac.batterySaverSwitch.setCheckedNoEvent(false);
                }
        }
    }
}
