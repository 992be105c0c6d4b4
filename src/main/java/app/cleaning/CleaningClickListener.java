/*
 * Click handler shared by two screens, which picks its behavior from type. Type 0 treats target as
 * the advanced-cleaning activity and handles its back, cancel and clean-junk buttons. Any other
 * type treats target as a ChargingStatusPanel. It then toggles or opens smart charging from stored
 * preferences, or, when AppConstants.usedStorage is not positive, asks the main activity's ads
 * controller to show an ad and navigate. safeStartActivity writes a debug log line before starting
 * an activity.
 */
package app.cleaning;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.SmartChargerActivity;
import com.normero.fastcharger.smartcharging.clean.ActivityAdvancedCleaning;
import com.safedk.android.utils.Logger;

import app.dialog.AppConstants;
import app.dialog.ChargingDialogs;
import app.main.ChargingStatusPanel;
import app.main.MainScreen;

public final class CleaningClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public CleaningClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ActivityAdvancedCleaning activityAdvancedCleaning = (ActivityAdvancedCleaning) this.target;
                int id = view.getId();
                // Clicks on views other than these three buttons are ignored.
                if (id != R.id.btn_back) {
                    if (id != R.id.btn_cancel_clean) {
                        if (id == R.id.btn_clean_junk) {
                            new ChargingDialogs(activityAdvancedCleaning).showJunkFileWarningDialog();
                            return;
                        }
                        return;
                    }
                    activityAdvancedCleaning.onBackPressed();
                    return;
                }
                // ResultNavigationListener sets state 4 when the results appear. Only then, and
                // only when canCallBackHome allows it, does back restart the main activity in a
                // new task instead of simply going back.
                if (activityAdvancedCleaning.canCallBackHome && activityAdvancedCleaning.state == 4) {
                    activityAdvancedCleaning.killOnFinish = false;
                    Intent intent = new Intent(activityAdvancedCleaning.getApplicationContext(), SmartChargerActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("EXTRA_SHOW_FLASH_SCREEN", false);
                    safeStartActivity(activityAdvancedCleaning, intent);
                    activityAdvancedCleaning.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.anim_fade_out);
                    activityAdvancedCleaning.finish();
                    return;
                }
                activityAdvancedCleaning.onBackPressed();
                return;
            default:
                ChargingStatusPanel chargingStatusPanel = (ChargingStatusPanel) this.target;
                if (AppConstants.usedStorage > 0) {
                    // If smart charging is on, it is turned off, the confirm-dialog flag is set
                    // again and the fast-charging flag is cleared. Otherwise the confirm dialog is
                    // shown while that flag is set, and if it is not set, smart charging opens
                    // directly.
                    if (chargingStatusPanel.prefs.getBoolean("KEY_SMART_CHARGING_ENABLE")) {
                        chargingStatusPanel.prefs.putBoolean("KEY_SMART_CHARGING_ENABLE", false);
                        chargingStatusPanel.prefs.putBoolean("KEY_IS_SHOW_DIALOG_CHARGING_CONFIRM", true);
                        chargingStatusPanel.prefs.putBoolean("KEY_FAST_CHARGING_STARTED", false);
                        chargingStatusPanel.updateChargingAnimation();
                        return;
                    } else if (chargingStatusPanel.prefs.getBoolean("KEY_IS_SHOW_DIALOG_CHARGING_CONFIRM")) {
                        chargingStatusPanel.showFastChargeDialog(false);
                        return;
                    } else {
                        chargingStatusPanel.openSmartCharging(false);
                        return;
                    }
                }
                // The panel's activity is cast to SmartChargerActivity, so this branch expects the
                // panel to live in that activity. A null controller means nothing happens.
                MainScreen mainScreen = ((SmartChargerActivity) chargingStatusPanel.activity).adsController;
                if (mainScreen != null) {
                    mainScreen.showAdThenNavigate();
                }
                return;
        }
    }

    /**
     * A null intent is skipped after the log line, so no exception is raised for it.
     */
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
