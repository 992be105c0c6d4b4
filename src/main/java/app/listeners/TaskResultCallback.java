/*
 * Serves three callback roles with one class, and each role casts the stored target to its own
 * type. An activity result refreshes the charging-setting icons on ChargingStatusPanel's
 * fast-charge dialog. A back press clears AppManagerFragment's search. A completed remote-config
 * fetch on SmartChargingActivity copies ad and update settings into preferences, then hides the
 * native ad or loads an interstitial. The role that runs depends only on which interface method
 * the caller invokes, so the target must match that role or the cast fails.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.normero.fastcharger.smartcharging.activity.SmartChargingActivity;
import app.ads2.AdsConfig;
import app.detail.AppManagerFragment;
import app.detail.BackPressListener;
import app.main.ChargingStatusPanel;

public final class TaskResultCallback implements OnCompleteListener, BackPressListener, ActivityResultCallback {
    private final Object target;

    public TaskResultCallback(Object target) {
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object objResult) {
        ChargingStatusPanel panel = (ChargingStatusPanel) this.target;
        // The result itself is not inspected; any return just refreshes the icons when the dialog
        // exists.
        ActivityResult result = (ActivityResult) objResult;
        if (panel.fastChargeDialog != null) {
            panel.fastChargeDialog.refreshChargingSettingIcons();
        }

    }


    @Override
    public final boolean onBackPressed() {
        AppManagerFragment fragment = (AppManagerFragment) this.target;
        // Returns false when the back press was used to clear a non-empty search, and true when
        // the search was already empty.
        boolean status = true;
        if (!fragment.searchEdit.getText().toString().isEmpty()) {
            fragment.clearSearch();
            status = false;
        }

        return status;
    }

    @Override
    public final void onComplete(Task task) {
        SmartChargingActivity activity = (SmartChargingActivity) this.target;
        // A failed fetch changes nothing. Inside, any exception stops the remaining steps but
        // keeps the preferences already written.
        if (task.isSuccessful()) {
            try {
                activity.remoteConfig.activate();
                String newVersionCode = activity.remoteConfig.getString("key_new_version_update");
                activity.showSmartChargingAd = activity.remoteConfig.getBoolean("key_show_smart_charging");
                boolean showExitAd = activity.remoteConfig.getBoolean("key_show_exit_ads");
                boolean showApplovin = activity.remoteConfig.getBoolean("key_show_applovin");
                boolean showAdsFrequency = activity.remoteConfig.getBoolean("key_ads_frequency");
                long showAdsFrequencyMain = activity.remoteConfig.getLong("key_ads_frequency_main");
                long showAdsFrequencySub = activity.remoteConfig.getLong("key_ads_frequency_sub");
                // true when no newer version is published than the installed one
                boolean update = newVersionCode.isEmpty() || newVersionCode.equalsIgnoreCase(activity.appVersionName);
                // Example: installed 1.2 and remote 1.3 give update false. Smart charging,
                // key_show_applovin and exit ads are then all forced on, and the ads-frequency
                // flag is forced off. An empty or equal remote string passes the fetched values
                // through unchanged.
                activity.adRequestHelper.setSmartChargingEnabled(activity.showSmartChargingAd || !update);
                AdsConfig adsConfig = activity.adRequestHelper;
                SharedPreferences.Editor editor = adsConfig.preferences.edit();
                editor.putBoolean("key_show_applovin", showApplovin || !update);
                editor.apply();
                adsConfig = activity.adRequestHelper;
                editor = adsConfig.preferences.edit();
                editor.putBoolean("key_show_exit_ads", showExitAd || !update);
                editor.apply();
                adsConfig = activity.adRequestHelper;
                editor = adsConfig.preferences.edit();
                editor.putBoolean("key_ads_frequency", update && showAdsFrequency);
                editor.apply();
                // Both frequency numbers are stored as fetched, whatever the version check says.
                editor = activity.adRequestHelper.preferences.edit();
                editor.putLong("key_ads_frequency_main", showAdsFrequencyMain);
                editor.apply();
                editor = activity.adRequestHelper.preferences.edit();
                editor.putLong("key_ads_frequency_sub", showAdsFrequencySub);
                editor.apply();
                // One-time reset: when a newer version exists and isMarketInstall is set, charging
                // monitor and history are re-enabled. KEY_STATIC_VALUE_BOOLEAN_3 is then set so
                // later fetches skip this step.
                if (!update && !activity.preferences.getBoolean("KEY_STATIC_VALUE_BOOLEAN_3") && activity.adRequestHelper.isMarketInstall) {
                    activity.preferences.putBoolean("KEY_STATIC_VALUE_BOOLEAN_3", true);
                    activity.preferences.putBoolean("KEY_DISABLE_MONITOR_CHARGING", false);
                    activity.preferences.putBoolean("KEY_DISABLE_CHARGING_HISTORY", false);
                }

                // The native ad is hidden only when smart-charging ads are off and no newer
                // version exists; otherwise an interstitial is loaded. A failure while hiding is
                // logged and swallowed.
                if (!activity.showSmartChargingAd && update) {
                    if (activity.nativeAdController != null) {
                        try {
                            if (activity.nativeAdController.mNativeAdsView != null) {
                                activity.nativeAdController.mNativeAdsView.hide();
                            }
                        } catch (Exception e) {
                            Log.i("BD_ViewResults", "Exception = " + e.getMessage());
                        }
                    }
                } else {
                    activity.loadInterstitialAd();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
