/*
 * Click handler whose action is chosen by kind: 0 dismisses the ChargingDialogs dialog and
 * finishes the activity if it is an ActivityApplicationManager, 1 only dismisses the dialog, and
 * any other value treats target as an ActivityNewSchedule and restarts its refresh.
 */
package app.dialog;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.normero.fastcharger.smartcharging.appmanager.ActivityApplicationManager;
import com.normero.fastcharger.smartcharging.powersaver.ActivityNewSchedule;

public final class DialogClickListener implements View.OnClickListener {
    public final Object target;

    /**
     * kind decides how target is cast in onClick; a target of the wrong type for its kind throws
     * ClassCastException.
     */
    public final int kind;

    public DialogClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                ChargingDialogs dialogs = (ChargingDialogs) target;
                dialogs.dialog.dismiss();
                AppCompatActivity activity = dialogs.activity;
                if (activity instanceof ActivityApplicationManager) {
                    ((ActivityApplicationManager) activity).finish();
                }
                break;
            }
            case 1:
                ((ChargingDialogs) target).dialog.dismiss();
                break;
            default: {
                ActivityNewSchedule schedule = (ActivityNewSchedule) target;
                schedule.cancelRefresh();
                schedule.hideStartMasks();
                schedule.scheduleRefresh();
                break;
            }
        }
    }
}
