/*
 * Click listener whose kind picks both the target's type and the action. With 0 it goes back from
 * AlarmSoundPickerActivity. With 1 it handles the back and settings buttons of
 * SmartChargingActivity. With 2 it clears the search of AppManagerFragment. Any other value routes
 * a row click in SavingPlanAdapter to its host screen. Each case casts target first, and no catch
 * covers those casts, so a mismatched kind and target ends in ClassCastException.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.SmartChargerActivity;
import com.normero.fastcharger.smartcharging.activity.AlarmSoundPickerActivity;
import com.normero.fastcharger.smartcharging.activity.SettingActivity;
import com.normero.fastcharger.smartcharging.activity.SmartChargingActivity;
import com.normero.fastcharger.smartcharging.powersaver.ActivityNewSchedule;
import com.normero.fastcharger.smartcharging.powersaver.ActivityPowerSaver;
import com.normero.fastcharger.smartcharging.powersaver.ActivitySavingPlan;
import com.safedk.android.utils.Logger;

import app.detail.AppManagerFragment;

import powersaver.SavingPlanAdapter;

public final class NavigationClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public NavigationClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        AlarmSoundPickerActivity activity;
        switch (this.kind) {
            case 0:
                activity = (AlarmSoundPickerActivity) target;
                activity.onBackPressed();
                return;
            case 1:
                SmartChargingActivity activity2 = (SmartChargingActivity) target;
                int id = view.getId();
                // Back goes straight to SmartChargerActivity only when canCallBackHome holds and
                // the static flowState is exactly 3. In every other state the activity's own back
                // handling runs.
                if (id == R.id.btn_back) {
                    if (activity2.canCallBackHome && SmartChargingActivity.flowState == 3) {
                        // Cleared before finish() so the flag is already false while this activity
                        // finishes. The home screen is told through the extra not to show its
                        // flash screen.
                        activity2.killOnFinish = false;
                        final Intent intent = new Intent(activity2.getApplicationContext(), SmartChargerActivity.class);
                        intent.putExtra("EXTRA_SHOW_FLASH_SCREEN", false);
                        startActivityWithLog(activity2, intent);
                        activity2.finish();
                        return;
                    }
                    activity2.onBackPressed();
                    return;
                } else if (id == R.id.btn_setting && SmartChargingActivity.flowState != 2) {
                    Intent intent2 = new Intent(activity2.getApplicationContext(), SettingActivity.class);
                    intent2.putExtra("EXTRA_SETTING_HIGHLIGHT", 1);
                    intent2.putExtra("EXTRA_SETTING_CHARGING", true);
                    startActivityWithLog(activity2, intent2);
                    activity2.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);
                    return;
                } else {
                    return;
                }
            case 2:
                AppManagerFragment fragment = (AppManagerFragment) target;
                // Only btn_cancel reacts; any other view id is ignored.
                if (view.getId() == R.id.btn_cancel) {
                    fragment.clearSearch();
                    return;
                }
                return;
            default:
                SavingPlanAdapter adapter = (SavingPlanAdapter) target;
                try {
                    // The tag holds the row position as text. A missing or non-numeric tag throws
                    // and is printed by the catch rather than crashing the click.
                    final int position = Integer.parseInt(view.getTag().toString());
                    // Any row from 0 to size minus 1 is accepted here, unlike ChargerClickHandler,
                    // which needs an index above 2. Example: with 4 items, tags "0" to "3" act,
                    // while "4" or "-1" are dropped.
                    if (position < adapter.items.size() && position >= 0) {
                        AppCompatActivity hostActivity = adapter.activity;
                        // The host activity decides the action. The plan list opens the plan for
                        // editing, the schedule and power-saver screens toggle the row, and any
                        // other host ignores the click.
                        if (hostActivity instanceof ActivitySavingPlan) {
                            ((ActivitySavingPlan) hostActivity).openPlanForEdit(position);
                            return;
                        } else if ((hostActivity instanceof ActivityNewSchedule) || (hostActivity instanceof ActivityPowerSaver)) {
                            adapter.toggleItem(position);
                            return;
                        } else {
                            return;
                        }
                    }
                    return;
                } catch (final Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }

    /**
     * Logs the launch, then starts the activity only when the intent is non-null.
     */
    public static void startActivityWithLog(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
