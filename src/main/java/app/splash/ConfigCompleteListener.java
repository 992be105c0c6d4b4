/*
 * Serves as the callback for two activities. As an activity-result callback it re-checks
 * usage-stats access for ActivityAppUsage. As a task-completion listener it applies a fetched
 * remote config to SmartChargerActivity. On a successful fetch, ad unit ids and ad flags are
 * written into the adsConfig preferences and the ad controller is refreshed. Then at most one
 * follow-up runs: stop if a mandatory update's package is installed, show an uninstall dialog for
 * the first installed old package, or schedule an overlay check for a requested update.
 */
package app.splash;

import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.normero.fastcharger.smartcharging.SmartChargerActivity;
import com.normero.fastcharger.smartcharging.appusage.ActivityAppUsage;

import java.util.Iterator;

import app.dialog.ChargingDialogs;
import app.ads2.AdsConfig;
import app.dialog.DeviceUtils;

/**
 * Each callback casts the same held activity to a different class, so an instance must only be
 * registered for the callback that matches its activity; the other one throws ClassCastException.
 */
public final class ConfigCompleteListener implements OnCompleteListener, ActivityResultCallback
{
    public final AppCompatActivity activity;

    public ConfigCompleteListener( AppCompatActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult( Object data )
    {
        // The result payload is ignored; only the permission state at the moment of return decides
        // what is shown.
        ActivityAppUsage appUsage = (ActivityAppUsage) this.activity;
        // When access is granted, ads and usage data load; otherwise the rescan button appears and
        // the list is hidden so the user can try again.
        if (DeviceUtils.hasUsageStatsPermissionLegacy(appUsage)) {
            appUsage.initAdsAndLoadUsage();
        } else {
            appUsage.btnRenewScan.setVisibility(View.VISIBLE);
            appUsage.recyclerView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onComplete(Task task)
    {
        SmartChargerActivity chargerActivity = (SmartChargerActivity)this.activity;
        boolean showFlash = SmartChargerActivity.showFlashScreen;
        // A failed fetch leaves every activity field and preference as it was.
        if (task.isSuccessful()) {
            try {
                // Makes the fetched values the active ones that the getters below return.
                chargerActivity.remoteConfig.activate();
                String updateVersion = chargerActivity.remoteConfig.getString("key_new_version_update");
                boolean isShowCharging = chargerActivity.remoteConfig.getBoolean("key_show_smart_charging");
                boolean canShowExitAds = chargerActivity.remoteConfig.getBoolean("key_show_exit_ads");
                boolean requestUpdate = chargerActivity.remoteConfig.getBoolean("key_request_update");
                // Logged as the update package, and the mandatory-update step below compares
                // installed package names against this value.
                chargerActivity.primaryText = chargerActivity.remoteConfig.getString("key_update_store_url");
                chargerActivity.secondaryText = chargerActivity.remoteConfig.getString("key_update_content");
                String bannerUrl = chargerActivity.remoteConfig.getString("force_update_image_banner_url");
                String oldAppsValue = chargerActivity.remoteConfig.getString("key_old_app_need_remove");
                // Kept on the activity, where the update-request step reads it to decide whether
                // backEnabled is cleared.
                chargerActivity.pendingFinish = chargerActivity.remoteConfig.getBoolean("key_mandatory_update");
                boolean canShowAppLovin = chargerActivity.remoteConfig.getBoolean("key_show_applovin");
                boolean isAdsFrequency = chargerActivity.remoteConfig.getBoolean("key_ads_frequency");
                long adsFrequencyMain = chargerActivity.remoteConfig.getLong("key_ads_frequency_main");
                long adsFrequencySub = chargerActivity.remoteConfig.getLong("key_ads_frequency_sub");
                String appId = chargerActivity.remoteConfig.getString("key_am_app_id");
                String fullId = chargerActivity.remoteConfig.getString("key_am_full_id");
                String nativeId = chargerActivity.remoteConfig.getString("key_am_native_id");
                Log.i("SC_SmartCharger", "checkUpdate updateVersion = " + updateVersion);
                Log.i("SC_SmartCharger", "checkUpdate updatePkg = " + chargerActivity.primaryText);
                Log.i("SC_SmartCharger", "checkUpdate canShowExitAds = " + canShowExitAds);
                Log.i("SC_SmartCharger", "checkUpdate isShowCharging = " + isShowCharging);
                Log.i("SC_SmartCharger", "checkUpdate canShowAppLovin = " + canShowAppLovin);
                Log.i("SC_SmartCharger", "checkUpdate updateContent = " + chargerActivity.secondaryText);
                Log.i("SC_SmartCharger",
                        "checkUpdate isAdsFrequency = " + isAdsFrequency + " / adsFrequencyMain = " + adsFrequencyMain
                        + " / adsFrequencySub = " + adsFrequencySub);
                // The three ad unit ids are copied into the adsConfig preferences; apply() commits
                // in memory at once and writes to disk in the background.
                SharedPreferences.Editor editor = chargerActivity.adsConfig.preferences.edit();
                editor.putString("ads_utils_app_id", appId);
                editor.putString("ads_utils_full_id", fullId);
                editor.putString("ads_utils_native_id", nativeId);
                editor.apply();

                // false when the remote config announces a version other than the installed one
                boolean upToDate = updateVersion.isEmpty() || updateVersion.equalsIgnoreCase(chargerActivity.versionName);

                // When the announced version differs from the installed one, smart charging,
                // AppLovin and exit ads are stored as on whatever their remote flags say. Example:
                // updateVersion "2.0" with versionName "1.0" gives upToDate false, so
                // key_show_applovin is stored true even when canShowAppLovin is false.
                chargerActivity.adsConfig.setSmartChargingEnabled(isShowCharging || !upToDate);
                AdsConfig appLovinConfig = chargerActivity.adsConfig;
                SharedPreferences.Editor appLovinEditor = appLovinConfig.preferences.edit();
                appLovinEditor.putBoolean("key_show_applovin", canShowAppLovin || !upToDate);
                appLovinEditor.apply();
                AdsConfig exitAdsConfig = chargerActivity.adsConfig;
                SharedPreferences.Editor exitAdsEditor = exitAdsConfig.preferences.edit();
                exitAdsEditor.putBoolean("key_show_exit_ads", canShowExitAds || !upToDate);
                exitAdsEditor.apply();
                AdsConfig frequencyConfig = chargerActivity.adsConfig;
                SharedPreferences.Editor frequencyEditor = frequencyConfig.preferences.edit();
                // Frequency capping is the reverse case: it is stored true only when the version
                // matches and the remote flag is set.
                frequencyEditor.putBoolean("key_ads_frequency", upToDate && isAdsFrequency);
                frequencyEditor.apply();
                // Both frequency counts are stored exactly as fetched, with no range check.
                SharedPreferences.Editor mainEditor = chargerActivity.adsConfig.preferences.edit();
                mainEditor.putLong("key_ads_frequency_main", adsFrequencyMain);
                mainEditor.apply();
                SharedPreferences.Editor subEditor = chargerActivity.adsConfig.preferences.edit();
                subEditor.putLong("key_ads_frequency_sub", adsFrequencySub);
                subEditor.apply();

                // The main screen may not exist yet. Its ad views follow the config written just
                // above.
                if (chargerActivity.adsController != null) {
                    chargerActivity.adsController.updateVisibility();
                }

                // Runs at most once per install, because the KEY_STATIC_VALUE_BOOLEAN_3 flag it
                // checks is set inside. It also needs an outdated version and isMarketInstall, and
                // it re-enables charging monitoring and charging history.
                if (!upToDate && !chargerActivity.preferences.getBoolean("KEY_STATIC_VALUE_BOOLEAN_3")
                        && chargerActivity.adsConfig.isMarketInstall) {
                    chargerActivity.preferences.putBoolean("KEY_STATIC_VALUE_BOOLEAN_3", true);
                    chargerActivity.preferences.putBoolean("KEY_DISABLE_MONITOR_CHARGING", false);
                    chargerActivity.preferences.putBoolean("KEY_DISABLE_CHARGING_HISTORY", false);
                }
                // Refreshed after every flag above has been written, so the ads reflect the new
                // config.
                if (chargerActivity.adsController != null) {
                    chargerActivity.adsController.refreshAds();
                }

                // a mandatory update is skipped once the target package is already installed
                if (chargerActivity.pendingFinish) {
                    String updatePackage = chargerActivity.primaryText;
                    // getInstalledApplications(0) returns every visible package, which is scanned
                    // linearly for an exact name match.
                    Iterator<ApplicationInfo> iterator = chargerActivity.getApplicationContext().getPackageManager()
                            .getInstalledApplications(0).iterator();
                    boolean installed = false;
                    while (iterator.hasNext()) {
                        if (iterator.next().packageName.equals(updatePackage)) {
                            installed = true;
                            break;
                        }
                    }
                    // Returning here also skips the old-app dialog and the update request below.
                    if (installed) {
                        return;
                    }
                }

                if (!oldAppsValue.equals("null")) {
                    chargerActivity.paths = oldAppsValue.split("@");
                }
                if (!bannerUrl.equals("null")) {
                    chargerActivity.contentUri = Uri.parse(bannerUrl);
                }

                // May hold a list from an earlier completion when the current config sent "null".
                String[] oldAppPackages = chargerActivity.paths;
                if (oldAppPackages != null) {
                    for (String packageName : oldAppPackages) {
                        boolean installed = false;
                        try {
                            // getApplicationInfo throws NameNotFoundException for an absent
                            // package, so installed becomes true only when the lookup returns.
                            chargerActivity.getPackageManager().getApplicationInfo(packageName, 0);
                            installed = true;
                        } catch (PackageManager.NameNotFoundException e) {
                            // package is not installed
                        }
                        // Only the first installed old package gets the dialog, and handling stops
                        // there.
                        if (installed) {
                            chargerActivity.locationValue = packageName;
                            new ChargingDialogs(chargerActivity).showUninstallOldVersionDialog(chargerActivity.locationValue);
                            return;
                        }
                    }
                }

                // Unlike upToDate, an empty updateVersion counts as different here. The block is
                // skipped once backEnabled is false, so it repeats on later completions only while
                // pendingFinish keeps backEnabled true.
                if (requestUpdate && !chargerActivity.versionName.equalsIgnoreCase(updateVersion)
                        && chargerActivity.backEnabled) {
                    if (!chargerActivity.pendingFinish) {
                        chargerActivity.backEnabled = false;
                    }
                    // canFinish is set before scheduleOverlayCheck() runs, so the scheduled check
                    // already sees it.
                    chargerActivity.canFinish = true;
                    chargerActivity.scheduleOverlayCheck();
                }
            } catch (Exception e) {
                // Any failure inside is printed and ends handling; preferences already applied
                // stay written.
                e.printStackTrace();
            }
        }
    }
}
