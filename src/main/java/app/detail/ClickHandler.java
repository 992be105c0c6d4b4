/*
 * Shared click listener that chooses its behavior by kind and casts target to match. Kind 0
 * handles the app-detail view's back, share, settings and uninstall buttons by view id. Kind 1
 * handles a button on the charging service's full-screen dialog. Any other value dismisses a
 * ChargingDialogs dialog. A target of the wrong type for its kind throws ClassCastException on
 * click.
 */
package app.detail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;

import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.SmartChargerActivity;
import com.normero.fastcharger.smartcharging.activity.ChargingHistoryActivity;
import com.normero.fastcharger.smartcharging.service.SmartChargingService;
import com.safedk.android.utils.Logger;

import tasks.DelayedTask;
import app.dialog.AppConstants;
import app.dialog.ChargingDialogs;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                AppInfoView view = (AppInfoView) target;
                switch (v.getId()) {
                    case R.id.btn_back_more_info:
                        view.hideDetail();
                        break;
                    case R.id.btn_share:
                        try {
                            view.shareApp(view.appInfo.packageName);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.btn_force_stop:
                    // Force stop and app detail both open the system app-details screen, then post
                    // DelayedTask kind 1 for 500 ms later on the current thread's Looper.
                    case R.id.btn_app_detail:
                        try {
                            Uri packageURI = Uri.parse("package:" + view.appInfo.packageName);
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(packageURI);
                            view.launcher.launch(intent);
                            new Handler().postDelayed(new DelayedTask(view, 1), 500);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case R.id.btn_uninstall:
                        try {
                            Uri packageURI = Uri.parse("package:" + view.appInfo.packageName);
                            Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
                            view.launcher.launch(uninstallIntent);
                            // The detail panel is hidden right after launching, not after the
                            // uninstall result arrives.
                            view.hideDetail();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                break;
            }
            case 1:{
                SmartChargingService service = (SmartChargingService) target;
                boolean activityRunning = SmartChargingService.guardRunning;
                // The anti-theft flag is cleared in the settings store before either branch runs.
                service.settingsStore.setBoolean("COLUMN_ANTI_THEFT_ENABLE", false);
                // When another app is in front, an activity is opened: AppConstants.usedStorage of
                // 1 or more picks SmartChargerActivity, otherwise ChargingHistoryActivity.
                if(service.isOtherAppForeground()) {
                    Intent intent;
                    if (AppConstants.usedStorage >= 1)
                        intent = new Intent(service, SmartChargerActivity.class);
                    else
                        intent = new Intent(service, ChargingHistoryActivity.class);

                    intent.putExtra("EXTRA_SHOW_FLASH_SCREEN", false);
                    // NEW_TASK is needed because the start comes from a service context, not an
                    // activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
                    startActivitySafely(service.getApplicationContext(), intent);
                }else {
                    // Otherwise the dialog is dismissed and the field cleared.
                    service.fullDialog.dismiss();
                    service.fullDialog = null;
                }
                break;
            }
            default: {
                ChargingDialogs dialogs = (ChargingDialogs) target;
                dialogs.dialog.dismiss();
                break;
            }
        }
    }

    // Logs the call for SafeDK before starting the activity
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent returns after logging, without starting anything.
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
