/*
 * Repeating sampler for the CPU information screen. Each run stores a CPU snapshot in the
 * activity's pendingText and schedules a kind-0 BackgroundTaskRunnable 360 ms later, which reads a
 * second snapshot and computes usage from the pair. It then reads the temperature and the current
 * frequency of cpu0 to cpu7 from sysfs, and reposts itself on the activity's handler every 2000
 * ms.
 */
package app.listeners;

import android.os.Handler;

import app.ads.CpuInfoReader;
import app.dialog.AppConstants;
import app.dialog.DeviceUtils;

import com.normero.fastcharger.smartcharging.activity.ActivityCPUInformation;

public final class CpuUsagePoller implements Runnable {
    public final ActivityCPUInformation activity;

    public CpuUsagePoller(ActivityCPUInformation activityCPUInformation) {
        this.activity = activityCPUInformation;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            // pendingText must be set before the delayed task is posted, because that task
            // measures usage against this snapshot.
            this.activity.pendingText = CpuInfoReader.readCpuSnapshot();
            // Takes a second snapshot shortly after to compute the usage between both
            new Handler().postDelayed(new BackgroundTaskRunnable(this, 0), 360L);
            ActivityCPUInformation activityCPUInformation = this.activity;
            activityCPUInformation.cpuTemp = DeviceUtils.getCpuTemperature(AppConstants.totalPercent, false);
            this.activity.cpu0CurrentFreq = CpuInfoReader.readCpuFrequency("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
            this.activity.cpu1CurrentFreq = CpuInfoReader.readCpuFrequency("/sys/devices/system/cpu/cpu1/cpufreq/scaling_cur_freq");
            this.activity.cpu2CurrentFreq = CpuInfoReader.readCpuFrequency("/sys/devices/system/cpu/cpu2/cpufreq/scaling_cur_freq");
            this.activity.cpu3CurrentFreq = CpuInfoReader.readCpuFrequency("/sys/devices/system/cpu/cpu3/cpufreq/scaling_cur_freq");
            this.activity.cpu4CurrentFreq = CpuInfoReader.readCpuFrequency("/sys/devices/system/cpu/cpu4/cpufreq/scaling_cur_freq");
            this.activity.cpu5CurrentFreq = CpuInfoReader.readCpuFrequency("/sys/devices/system/cpu/cpu5/cpufreq/scaling_cur_freq");
            this.activity.cpu6CurrentFreq = CpuInfoReader.readCpuFrequency("/sys/devices/system/cpu/cpu6/cpufreq/scaling_cur_freq");
            this.activity.cpu7CurrentFreq = CpuInfoReader.readCpuFrequency("/sys/devices/system/cpu/cpu7/cpufreq/scaling_cur_freq");
            // The repost sits inside the try block, so an exception from any earlier read ends the
            // loop until something posts this runnable again.
            this.activity.handler.postDelayed(this, 2000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
