/*
 * Runs the navigation the user asked for once an interstitial ad closes. ActivityPowerSaver
 * records in adCounter which action the ad came before, and onAdClosed reads it and performs that
 * action. Afterwards it sets adPending whenever the activity still holds an interstitial.
 */
package app.ui.callbacks;

import android.content.Context;
import android.content.Intent;

import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.activity.SettingActivity;
import com.normero.fastcharger.smartcharging.powersaver.ActivityNewSchedule;
import com.normero.fastcharger.smartcharging.powersaver.ActivityPowerSaver;
import com.normero.fastcharger.smartcharging.powersaver.ActivitySavingPlan;
import com.safedk.android.utils.Logger;

import app.ads2.AdStateListener;

public final class InterstitialAdListener2 implements AdStateListener {
    public final ActivityPowerSaver activity;


    @Override
    public final void onAdOpened() {
    }

    public InterstitialAdListener2(ActivityPowerSaver activityPowerSave) {
        this.activity = activityPowerSave;
    }

    @Override
    public final void onAdClosed() {
        ActivityPowerSaver activityPowerSave = this.activity;
        // Values 0 to 6 each map to one destination; any other value opens nothing but still
        // reaches the adPending check.
        switch (activityPowerSave.adCounter) {
            case 0:

                Intent intent = new Intent(activityPowerSave, ActivityNewSchedule.class);
                intent.putExtra("isEdit", false);
                safeStartActivity(activityPowerSave, intent);
                // Each screen started here slides in while the power saver screen fades out.
                activityPowerSave.overridePendingTransition(R.anim.anim_slide_in, R.anim.anim_fade_out);
                break;
            case 1:
                activityPowerSave.openNewSchedule();
                break;
            case 2:
                safeStartActivity(activityPowerSave, new Intent(activityPowerSave, ActivitySavingPlan.class));
                activityPowerSave.overridePendingTransition(R.anim.anim_slide_in, R.anim.anim_fade_out);
                break;
            case 3:

                Intent settingIntent = new Intent(activityPowerSave, SettingActivity.class);
                settingIntent.putExtra("EXTRA_SETTING_CHARGING", true);
                safeStartActivity(activityPowerSave, settingIntent);
                activityPowerSave.overridePendingTransition(R.anim.anim_slide_in, R.anim.anim_fade_out);
                break;
            case 4:
                activityPowerSave.openChargingHistory();
                break;
            case 5:
                activityPowerSave.openDeviceInfo(false);
                break;
            case 6:
                activityPowerSave.openAppUsage(false);
                break;
        }
        ActivityPowerSaver powerSaver = this.activity;
        // Runs after the navigation, whichever case was taken.
        if (powerSaver.interstitialAd != null) {
            powerSaver.adPending = true;
        }
    }

    /**
     * Logs a fixed message, then starts the intent from the given context; a null intent returns
     * without starting anything.
     */
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
