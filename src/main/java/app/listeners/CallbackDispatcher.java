/*
 * Routes four unrelated callbacks to the object passed in at construction, and each method casts
 * that object to the one type it serves. The four are billing purchase updates, a size-scan result
 * for the file manager, a returned activity result for the device-information screen, and AppLovin
 * SDK start-up for the power saver. An instance is only useful for the callback that matches its
 * target, because the casts in the other methods would fail.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.android.billingclient.api.PurchasesUpdatedListener;
import app.ads3.NumberFormatter;
import app.dialog.DeviceUtils;
import app.size.SizeCallback;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.normero.fastcharger.smartcharging.activity.ActivityDeviceInformation;
import com.normero.fastcharger.smartcharging.ads.billing.BillingDataSource;
import com.normero.fastcharger.smartcharging.filemanage.ActivityFileManage;
import com.normero.fastcharger.smartcharging.powersaver.ActivityPowerSaver;

import java.util.List;

public final class CallbackDispatcher implements ActivityResultCallback, PurchasesUpdatedListener, SizeCallback, AppLovinSdk.SdkInitializationListener {
    public final Object target;

    public CallbackDispatcher(Object target) {
        this.target = target;
    }

    @Override // PurchasesUpdatedListener
    public final void onPurchasesUpdated(com.android.billingclient.api.BillingResult billingResult, List list) {
        BillingDataSource billingDataSource = (BillingDataSource) this.target;
        Handler handler = BillingDataSource.handler;
        billingDataSource.getClass();
        // Response code 0 is the billing library's OK. Any other code is logged with its debug
        // message, and the purchase list is then left unprocessed.
        int i = billingResult.getResponseCode();
        if (i != 0) {
            Log.e("SC_BillingData: BillingDataSource", new StringBuilder("Problem getting purchases: ").append(billingResult.getDebugMessage()).toString());
        } else {
            billingDataSource.processPurchases(list, billingDataSource.skuList);
        }
    }

    @Override // app.size.SizeCallback
    public final void onSizeResult(long size) {
        ActivityFileManage activityFileManage = (ActivityFileManage) this.target;
        // Marks the size scan as done. The storage info, percentages and pie chart refresh only
        // once pendingAppScan is true as well.
        activityFileManage.pendingSizeScan = true;
        // Sizes add up in appBytes, so each result raises the running total shown. For example,
        // results of 1000 and then 2500 display 3500, formatted.
        activityFileManage.appBytes += size;
        activityFileManage.appManageSize.setText(NumberFormatter.formatMetricLocalized(activityFileManage.appBytes));
        if (activityFileManage.pendingAppScan && activityFileManage.pendingSizeScan) {
            activityFileManage.loadStorageInfo();
            activityFileManage.updatePercentTexts();
            activityFileManage.updatePieChart();
        }
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        ActivityDeviceInformation activityDeviceInformation = (ActivityDeviceInformation) this.target;
        ActivityResult activityResult = (ActivityResult) obj;
        int mode = ActivityDeviceInformation.MODE_DEFAULT;
        // Without storage access, Android 11 (API 30) and later open the all-files-access screen
        // for this package, and fall back to the general all-files screen if that launch throws.
        // Older versions request WRITE_EXTERNAL_STORAGE at runtime instead. Data loading starts
        // only when access is already granted.
        if (!DeviceUtils.hasStorageAccess(activityDeviceInformation.getApplicationContext())) {
            if (Build.VERSION.SDK_INT >= 30) {
                try {
                    Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.setData(Uri.parse(String.format("package:%s", activityDeviceInformation.getApplicationContext().getPackageName())));
                    activityDeviceInformation.resultLauncher1.launch(intent);
                    return;
                } catch (Exception e) {
                    Intent intent2 = new Intent();
                    intent2.setAction("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION");
                    activityDeviceInformation.resultLauncher1.launch(intent2);
                    return;
                }
            }
            activityDeviceInformation.permissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
            return;
        }
        activityDeviceInformation.startDataTasks();
    }

    @Override // com.applovin.sdk.AppLovinSdk.SdkInitializationListener
    public final void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
        ActivityPowerSaver activityPowerSaver = (ActivityPowerSaver) this.target;
        int i = ActivityPowerSaver.ZERO_CONSTANT;
        activityPowerSaver.getClass();
        // Native ads start loading only after the SDK reports that initialisation is done.
        Log.i("BD_PowerSaver", "MAXSdk initMAXSdk Done");
        activityPowerSaver.loadNativeAds();
    }
}
