/*
 * Activity-result callback for the power-saver screen that reloads its app-usage data each time
 * the launched screen returns. The target is stored as Object and cast on each result.
 */
package com.applovin.exoplayer2.a;

import androidx.activity.result.ActivityResultCallback;

import com.normero.fastcharger.smartcharging.powersaver.ActivityPowerSaver;

public final class PowerSaverUsageAccessResult implements ActivityResultCallback {

    public final Object target;

    public PowerSaverUsageAccessResult(Object activity) {
        this.target = activity;
    }


    @Override
    public void onActivityResult(Object result) {
        // The result is ignored, so any return from the launched activity, including a cancel,
        // reloads app usage.
        ActivityPowerSaver activity = (ActivityPowerSaver) this.target;
        activity.loadAppUsage();
    }
}
