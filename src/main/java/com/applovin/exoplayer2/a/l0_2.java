package com.applovin.exoplayer2.a;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.normero.fastcharger.smartcharging.powersaver.ActivityPowerSaver;

public final class l0_2 implements ActivityResultCallback {

    public final Object c;

    public l0_2(Object activity) {
        this.c = activity;
    }


    @Override
    public void onActivityResult(Object result) {
        // The result is ignored, so any return from the launched activity, including a cancel,
        // reloads app usage.
        ActivityPowerSaver activity = (ActivityPowerSaver) this.c;
        ActivityResult activityResult = (ActivityResult) result;
        activity.loadAppUsage();
    }
}
