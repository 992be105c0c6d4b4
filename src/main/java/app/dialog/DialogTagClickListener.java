/*
 * A click listener whose target type and behaviour depend on a kind code. Kinds 0 and 1 treat the
 * target as ChargingDialogs, and any other value treats it as a ScheduleAdapter. Kind 0 dismisses
 * the dialog and then restarts the host screen's work, in the same way as the cleaning cancel
 * listener. Kind 1 only dismisses. Other kinds open the power-saver schedule editor, first showing
 * an interstitial on a rotating click count.
 */
package app.dialog;

import android.view.View;

import com.normero.fastcharger.smartcharging.activity.ActivityDeviceInformation;
import com.normero.fastcharger.smartcharging.appusage.ActivityAppUsage;
import com.normero.fastcharger.smartcharging.clean.ActivityAdvancedCleaning;
import com.normero.fastcharger.smartcharging.filemanage.ActivityFileManage;
import com.normero.fastcharger.smartcharging.powersaver.ActivityPowerSaver;

import powersaver.ScheduleAdapter;

public final class DialogTagClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Typed only as Object, so the cast in onClick must match the kind or it throws
     * ClassCastException.
     */
    public final Object target;

    public DialogTagClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                ChargingDialogs holder = (ChargingDialogs) target;
                holder.dialog.dismiss();
                if (holder.activity instanceof ActivityAdvancedCleaning) {
                    ActivityAdvancedCleaning jc = (ActivityAdvancedCleaning) holder.activity;
                    jc.initScanner();
                } else if (holder.activity instanceof ActivityAppUsage) {
                    ActivityAppUsage appUsage = (ActivityAppUsage) holder.activity;
                    appUsage.btnRenewScan.setVisibility(View.VISIBLE);
                    appUsage.loadingView.setVisibility(View.INVISIBLE);
                } else if (holder.activity instanceof ActivityDeviceInformation) {
                    ActivityDeviceInformation deviceInformation = (ActivityDeviceInformation) holder.activity;
                    deviceInformation.startDataTasks();
                } else if (holder.activity instanceof ActivityFileManage) {
                    ActivityFileManage fileManage = (ActivityFileManage) holder.activity;
                    fileManage.startScan();
                }
                return;
            case 1:
                holder = (ChargingDialogs) target;
                holder.dialog.dismiss();
                return;
            default:
                ActivityPowerSaver ac = (ActivityPowerSaver) ((ScheduleAdapter) target).activity;
                // The clicked view's tag must hold an Integer; it becomes the edit mode.
                ac.editMode = (Integer) v.getTag();
                ac.adCounter = 1;
                // adsOffset cycles from 0 up to adsFrequency. The interstitial is shown only at 0
                // when an ad exists; otherwise the schedule opens directly. For example, with
                // frequency 3 the clicks go 0 (ad), 1, 2, then 0 again.
                if (ac.adsOffset == 0 && ac.interstitialAd != null) {
                    ac.interstitialAd.showInterstitial();
                } else {
                    ac.openNewSchedule();
                }
                ac.adsOffset++;
                if (ac.adsOffset == ac.adsFrequency) {
                    ac.adsOffset = 0;
                }
        }
    }
}
