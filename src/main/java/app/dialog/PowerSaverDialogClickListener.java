/*
 * Click handler for a ChargingDialogs power-saver choice. Kind 0 only dismisses the dialog. Any
 * other kind first checks that the host activity is ActivityPowerSaver. If so, it takes the
 * schedule at the dialog's current index, stores its id as the saver mode to run and updates the
 * mode label. It then dismisses the dialog either way.
 */
package app.dialog;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.powersaver.ActivityPowerSaver;

import app.charging.model.ChargingSchedule;

public final class PowerSaverDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final ChargingDialogs host;

    public PowerSaverDialogClickListener(ChargingDialogs host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0 -> host.dialog.dismiss();
            default -> {
                ChargingDialogs owner = host;
                AppCompatActivity ctx = owner.activity;
                // From any other activity nothing is stored, but the dialog is still dismissed.
                if (ctx instanceof ActivityPowerSaver saver) {
                    ChargingSchedule plan = owner.planItems.get(owner.index);
                    saver.database.setInt(plan.id, "COLUMN_BATTERY_SAVER_MODE_WILL_RUN");
                    // Ids 1 to 3 map to fixed mode strings, and any other id, for example 5, shows
                    // the schedule's own name.
                    switch (plan.id) {
                        case 1 ->
                                saver.batterySaverModeText.setText(saver.getString(R.string.battery_mode_high_performance));
                        case 2 -> saver.batterySaverModeText.setText(saver.getString(R.string.battery_mode_mid));
                        case 3 -> saver.batterySaverModeText.setText(saver.getString(R.string.battery_mode_max));
                        default -> saver.batterySaverModeText.setText(plan.name);
                    }
                }
                owner.dialog.dismiss();
            }
        }
    }
}
