/*
 * Handles taps for the charging dialogs, the charging service's full-battery dialog, the charging
 * history screen and the device information screen, choosing the branch by the kind given with the
 * target. Kind 0 is the device information screen, 1 the history screen and 2 the service; any
 * other kind dismisses the dialog held by a ChargingDialogs helper. The device information buttons
 * share an interstitial throttle kept in the activity's adCounter and adFrequency fields, while
 * adShownCount records which screen the tap asked for.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.SmartChargerActivity;
import com.normero.fastcharger.smartcharging.activity.ActivityDeviceInformation;
import com.normero.fastcharger.smartcharging.activity.ChargingHistoryActivity;
import com.normero.fastcharger.smartcharging.activity.SettingActivity;
import com.normero.fastcharger.smartcharging.powersaver.ActivityPowerSaver;
import com.normero.fastcharger.smartcharging.service.SmartChargingService;
import com.safedk.android.utils.Logger;

import app.dialog.ChargingDialogs;

public final class MultiClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public MultiClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            default: {
                // Dismisses the helper's current dialog but keeps the reference. The dialog must
                // already exist, as it does after ActionClickListener's mode picker builds it.
                ChargingDialogs helper = (ChargingDialogs) target;
                helper.dialog.dismiss();
                break;
            }
            case 2: {
                SmartChargingService service = (SmartChargingService) target;
                // The alarm is stopped before the battery dialog is refreshed and the full dialog
                // is closed. The fullDialog field must be non-null on entry and is cleared
                // afterward.
                service.stopFullAlarm();
                service.updateBatteryDialog();
                service.fullDialog.dismiss();
                service.fullDialog = null;
                break;
            }
            case 1: {
                ChargingHistoryActivity activity = (ChargingHistoryActivity) target;
                switch (view.getId()) {
                    case R.id.btn_back:
                    case R.id.btn_home:
                        if (activity.canCallBackHome) {
                            // The home intent is built from the application context but started
                            // from the activity, with EXTRA_SHOW_FLASH_SCREEN false. The return
                            // skips the back press below, which runs only when canCallBackHome is
                            // false.
                            Intent intent = new Intent(activity.getApplicationContext(), SmartChargerActivity.class);
                            intent.putExtra("EXTRA_SHOW_FLASH_SCREEN", false);
                            startActivityChecked(activity, intent);
                            return;
                        }
                        activity.onBackPressed();
                        break;
                    case R.id.btn_battery_monitor:
                        Intent intentAppUsage = new Intent(activity.getApplicationContext(), ActivityPowerSaver.class);
                        // The power saver screen opened from history gets EXTRA_SHOW_BTN_HISTORY
                        // false; both forward buttons use the left slide-in animation.
                        intentAppUsage.putExtra("EXTRA_SHOW_BTN_HISTORY", false);
                        startActivityChecked(activity, intentAppUsage);
                        activity.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);
                        break;
                    case R.id.btn_setting:
                        Intent intentChargingSetting = new Intent(activity.getApplicationContext(), SettingActivity.class);
                        // The settings screen gets highlight value 2 together with the charging
                        // flag, while ActionClickListener's charger settings button sends only the
                        // flag.
                        intentChargingSetting.putExtra("EXTRA_SETTING_HIGHLIGHT", 2);
                        intentChargingSetting.putExtra("EXTRA_SETTING_CHARGING", true);
                        startActivityChecked(activity, intentChargingSetting);
                        activity.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);
                        break;
                    default:
                        break;
                }
                break;
            }
            case 0: {
                ActivityDeviceInformation activity = (ActivityDeviceInformation) target;
                switch (view.getId()) {
                    case R.id.btn_home:
                    case R.id.btn_back: {
                        if (activity.canCallBackHome) {
                            Intent intent = new Intent(activity, SmartChargerActivity.class);
                            intent.putExtra("EXTRA_SHOW_FLASH_SCREEN", false);
                            startActivityChecked(activity, intent);
                        } else {
                            activity.onBackPressed();
                        }
                        break;
                    }
                    // All six app stop buttons and the app usage button open the same screen.
                    case R.id.btn_app_stop_1:
                    case R.id.btn_app_stop_2:
                    case R.id.btn_app_stop_3:
                    case R.id.btn_app_stop_4:
                    case R.id.btn_app_stop_5:
                    case R.id.btn_app_stop_6:
                    case R.id.btn_app_usage: {
                        // adShownCount holds the requested destination (0 app usage, 1 file
                        // manage, 2 power saver, 3 CPU info), and adCounter is the throttle
                        // offset. An interstitial is shown only when the offset is 0 and
                        // nativeAdLoader exists; otherwise the screen opens directly.
                        activity.adShownCount = 0;
                        if (activity.adCounter == 0 && activity.nativeAdLoader != null) {
                            activity.nativeAdLoader.showInterstitial();
                        } else {
                            activity.openAppUsage(true);
                        }
                        activity.adCounter++;
                        // Unlike ActionClickListener's equality check, this reset uses >=. With
                        // adFrequency 2 the taps go ad, open, ad; with adFrequency 1 or less the
                        // offset returns to 0 after every tap, so each tap shows an ad while the
                        // loader exists.
                        if (activity.adCounter >= activity.adFrequency) {
                            activity.adCounter = 0;
                        }
                        break;
                    }
                    case R.id.btn_file_manage: {
                        activity.adShownCount = 1;
                        if (activity.adCounter == 0 && activity.nativeAdLoader != null) {
                            activity.nativeAdLoader.showInterstitial();
                        } else {
                            activity.openFileManage(true);
                        }
                        activity.adCounter++;
                        if (activity.adCounter >= activity.adFrequency) {
                            activity.adCounter = 0;
                        }
                        break;
                    }
                    case R.id.btn_cpu_monitor: {
                        activity.adShownCount = 3;
                        if (activity.adCounter == 0 && activity.nativeAdLoader != null) {
                            activity.nativeAdLoader.showInterstitial();
                        } else {
                            activity.openCpuInfo();
                        }
                        activity.adCounter++;
                        if (activity.adCounter >= activity.adFrequency) {
                            activity.adCounter = 0;
                        }
                        break;
                    }
                    case R.id.btn_battery_monitor: {
                        activity.adShownCount = 2;
                        if (activity.adCounter == 0 && activity.nativeAdLoader != null) {
                            activity.nativeAdLoader.showInterstitial();
                        } else {
                            activity.openPowerSaver(true);
                        }
                        activity.adCounter++;
                        if (activity.adCounter >= activity.adFrequency) {
                            activity.adCounter = 0;
                        }
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
        }
    }

    /**
     * Logs a fixed debug line and starts the activity unless the intent is null; any startActivity
     * exception goes to the caller.
     */
    public static void startActivityChecked(Context c, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        c.startActivity(intent);
    }
}
