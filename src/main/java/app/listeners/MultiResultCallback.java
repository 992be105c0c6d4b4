/*
 * Serves two screens as an activity result callback and the charging history screen as a task
 * completion listener. onActivityResult ignores the returned result. Kind 0 restarts the device
 * information screen's data tasks; any other kind checks storage access for the file manager and
 * either starts its scan or asks for access again. onComplete applies fetched remote settings,
 * derives ad and smart charging switches from them and writes them to the ad manager's
 * preferences.
 */
package app.listeners;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.normero.fastcharger.smartcharging.activity.ActivityDeviceInformation;
import com.normero.fastcharger.smartcharging.activity.ChargingHistoryActivity;
import com.normero.fastcharger.smartcharging.ads.NativeAdsView;
import com.normero.fastcharger.smartcharging.filemanage.ActivityFileManage;

import app.dialog.DeviceUtils;

public final class MultiResultCallback implements ActivityResultCallback, OnCompleteListener {
    public final int kind;
    public final AppCompatActivity activity;

    public MultiResultCallback(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        switch (kind) {
            default:
                ActivityFileManage activityFileManage = (ActivityFileManage) activity;
                // Without storage access, API 30 (R) and up open the all files access settings
                // page for this package, and older versions ask for WRITE_EXTERNAL_STORAGE through
                // the permission launcher. With access, the scan starts at once.
                if (!DeviceUtils.hasStorageAccess(activityFileManage.getApplicationContext())) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        try {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.setData(Uri.parse(String.format("package:%s", activityFileManage.getApplicationContext().getPackageName())));
                            activityFileManage.storageSettingsLauncher.launch(intent);

                        } catch (Exception ex) {
                            // If the package-specific page cannot be launched, the general all
                            // files access settings page is opened instead, through the same
                            // launcher.
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                            activityFileManage.storageSettingsLauncher.launch(intent);
                        }
                    } else {
                        activityFileManage.permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                } else {
                    activityFileManage.startScan();
                }
                break;
            case 0:
                ActivityDeviceInformation activityCpuInfo = (ActivityDeviceInformation) activity;
                activityCpuInfo.startDataTasks();
                break;
        }
    }

    @Override
    public final void onComplete(Task task) {
        // The cast ignores kind, so onComplete works only when the activity is a
        // ChargingHistoryActivity; a failed task changes nothing.
        ChargingHistoryActivity activityCharging = (ChargingHistoryActivity) activity;
        if (task.isSuccessful()) {
            try {
                // Fetched values are activated before any getter runs, so the reads below see
                // them.
                activityCharging.remoteConfig.activate();
                boolean isAdReady = false;
                String updateVersion = activityCharging.remoteConfig.getString("key_new_version_update");
                activityCharging.showSmartCharging = activityCharging.remoteConfig.getBoolean("key_show_smart_charging");
                boolean enableAdsOnExit = activityCharging.remoteConfig.getBoolean("key_show_exit_ads");
                boolean enableAppLovinAds = activityCharging.remoteConfig.getBoolean("key_show_applovin");
                boolean adsFrequency = activityCharging.remoteConfig.getBoolean("key_ads_frequency");
                long firstFrequency = activityCharging.remoteConfig.getLong("key_ads_frequency_main");
                long secondFrequency = activityCharging.remoteConfig.getLong("key_ads_frequency_sub");

                // no newer version announced, or it matches the installed one
                if (updateVersion.isEmpty() || updateVersion.equalsIgnoreCase(activityCharging.appVersionName)) {
                    // The match ignores letter case, so an announced string that differs from
                    // appVersionName only in case still counts as the same version.
                    isAdReady = true;
                }


                // A version mismatch (isAdReady false) forces smart charging on, and it also
                // forces on the two show flags below while forcing the ads frequency flag off.
                // With matching versions, the remote values pass through unchanged.
                if (activityCharging.showSmartCharging || !isAdReady) {
                    //Enable SmartCharging
                    activityCharging.adManager.setSmartChargingEnabled(true);
                } else {
                    //Disable SmartCharging
                    activityCharging.adManager.setSmartChargingEnabled(false);
                }

                //Update information to share preference store
                SharedPreferences.Editor appLovinEditor = activityCharging.adManager.preferences.edit();
                appLovinEditor.putBoolean("key_show_applovin", enableAppLovinAds || !isAdReady);
                appLovinEditor.apply();

                //update Exit dialog ads
                SharedPreferences.Editor exitAdsEditor = activityCharging.adManager.preferences.edit();
                exitAdsEditor.putBoolean("key_show_exit_ads", enableAdsOnExit || !isAdReady);
                exitAdsEditor.apply();

                //update ads frequency
                SharedPreferences.Editor frequencyEditor = activityCharging.adManager.preferences.edit();
                frequencyEditor.putBoolean("key_ads_frequency", isAdReady && adsFrequency);
                frequencyEditor.apply();

                // update First frequency
                SharedPreferences.Editor firstFrequencyEditor = activityCharging.adManager.preferences.edit();
                firstFrequencyEditor.putLong("key_ads_frequency_main", firstFrequency);
                firstFrequencyEditor.apply();

                // update Second frequency
                SharedPreferences.Editor secondFrequencyEditor = activityCharging.adManager.preferences.edit();
                secondFrequencyEditor.putLong("key_ads_frequency_sub", secondFrequency);
                secondFrequencyEditor.apply();


                String key1 = "KEY_STATIC_VALUE_BOOLEAN_3";
                String key2 = "KEY_DISABLE_MONITOR_CHARGING";
                String key3 = "KEY_DISABLE_CHARGING_HISTORY";
                // The three prefs keys change only once: on a version mismatch, while key1 is
                // still false, and when the ad manager reports a market install. key1 then becomes
                // true so later runs skip this block, and the other two keys are set false.
                if (!isAdReady && !activityCharging.prefs.getBoolean(key1)) {

                    if (activityCharging.adManager.isMarketInstall) {
                        activityCharging.prefs.putBoolean(key1, true);
                        activityCharging.prefs.putBoolean(key2, false);
                        activityCharging.prefs.putBoolean(key3, false);
                    }
                }

                // Native ads load under the same condition that enabled smart charging; otherwise
                // the ad view is hidden if it exists.
                if (activityCharging.showSmartCharging || !isAdReady) {
                    activityCharging.loadNativeAds();
                } else {
                    NativeAdsView nativeAdsView = activityCharging.nativeAdsView;
                    if (nativeAdsView != null) {
                        nativeAdsView.hide();
                    }
                }
            } catch (Exception ex) {
                // Exceptions from the remote reads or preference writes are printed and swallowed;
                // the cast above sits outside this try.
                ex.printStackTrace();
            }
        }
    }
}
