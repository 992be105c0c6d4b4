package com.applovin.exoplayer2.a;

import android.util.Log;

import com.applovin.exoplayer2.l.p_2;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.normero.fastcharger.smartcharging.SmartChargerActivity;

import abt.ExperimentException;

import configstore.ConfigCache;
import configstore.ResultEvent;

import org.json.JSONArray;
import org.json.JSONException;

import remoteconfig.ConfigManager;

public final class n0_2 implements p_2.a_2, Continuation, AppLovinSdk.SdkInitializationListener {
    public final Object c;

    public n0_2(Object target) {
        this.c = target;
    }

    @Override
    public void invoke(Object obj) {
        a_2.P((b_2.a_2) c, (b_2) obj);
    }

    /**
     * Returns true only when the task succeeded; parse or update failures for experiments still
     * count as success.
     */
    @Override
    public Object then(Task task) {
        ConfigManager cm = (ConfigManager) c;
        boolean success = false;

        if (task.isSuccessful()) {
            ConfigCache staging = cm.activatedConfigs;
            // The cached task is reset under the cache lock, then the file under the storage lock;
            // the two locks are never held at once.
            synchronized (staging) {
                staging.cachedTask = Tasks.forResult(null);
            }
            synchronized (staging.storage) {
                staging.storage.context.deleteFile(staging.storage.fileName);
            }

            // A null result is only logged and still yields true.
            if (task.getResult() != null) {
                JSONArray exps = ((ResultEvent) task.getResult()).abtExperiments;
                // Experiments are skipped entirely when no abtClient is set.
                if (cm.abtClient != null) {
                    try {
                        java.util.ArrayList list = ConfigManager.parseExperiments(exps);
                        cm.abtClient.replaceExperiments(list);
                    } catch (JSONException e) {
                        android.util.Log.e("FirebaseRemoteConfig",
                                "Could not parse ABT experiments from the JSON response.", e);
                    } catch (ExperimentException e) {
                        android.util.Log.w("FirebaseRemoteConfig",
                                "Could not update ABT experiments.", e);
                    }
                }
            } else {
                android.util.Log.e("FirebaseRemoteConfig",
                        "Activated configs written to disk are null.");
            }
            success = true;
        }
        return success;
    }

    /* ---------- AppLovin SDK init ---------- */
    @Override
    public void onSdkInitialized(final AppLovinSdkConfiguration sdkConfiguration) {

        SmartChargerActivity smartChargerActivity = (SmartChargerActivity) c;
        Log.i("SC_SmartCharger", "MAXSdk initMAXSdk Done");
        // The flag is set before the ad load, so code run from loadAppOpenAd already sees the SDK
        // as ready.
        smartChargerActivity.maxSdkInitialized = true;
        smartChargerActivity.loadAppOpenAd();
    }
}
