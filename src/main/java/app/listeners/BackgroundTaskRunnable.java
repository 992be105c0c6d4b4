/*
 * One Runnable whose kind selects among three jobs on the held target. Kind 0 finishes a CPU usage
 * sample for a CpuUsagePoller, kind 1 fades out views on a SmartChargingActivity, and any other
 * kind reports loaded apps to an AppManagerFragment.
 */
package app.listeners;

import app.ads.CpuInfoReader;
import app.detail.AppManagerFragment;

import com.normero.fastcharger.smartcharging.activity.ActivityCPUInformation;
import com.normero.fastcharger.smartcharging.activity.SmartChargingActivity;

public final class BackgroundTaskRunnable implements Runnable {
    /**
     * Selects the branch in run. The target's class must match the kind, because each branch casts
     * it directly and throws ClassCastException otherwise.
     */
    public final int kind;
    public final Object target;

    public BackgroundTaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                CpuUsagePoller cpuUsagePoller = (CpuUsagePoller) this.target;
                cpuUsagePoller.getClass();
                try {
                    String stat = CpuInfoReader.readCpuSnapshot();
                    ActivityCPUInformation activityCPUInformation = cpuUsagePoller.activity;
                    // Compares the earlier snapshot kept in pendingText with the one just read. A
                    // negative result means no usable figure, so the code falls back to
                    // estimateCpuUsage below before the views refresh.
                    activityCPUInformation.cpuUsage = CpuInfoReader.computeCpuUsage(activityCPUInformation.pendingText, stat);
                    ActivityCPUInformation activityCPUInformation2 = cpuUsagePoller.activity;
                    if (activityCPUInformation2.cpuUsage < 0.0f) {
                        activityCPUInformation2.cpuUsage = CpuInfoReader.estimateCpuUsage();
                    }
                    ActivityCPUInformation.refreshCpuViews(cpuUsagePoller.activity);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 1:
                ((SmartChargingActivity) this.target).fadeOutViews();
                return;
            default:
                AppManagerFragment appManagerFragment = (AppManagerFragment) this.target;
                int loadState = AppManagerFragment.AppLoadTask.DEFAULT_LOAD;
                AppManagerFragment.onAppsLoaded(appManagerFragment);
                return;
        }
    }
}
