/*
 * Routes clicks from several screens through one listener chosen by an integer type. Type 0
 * handles the new-feature banners on the charger screen: it either re-enables a setting and opens
 * the settings screen with a highlight hint, or just dismisses the banner. Type 1 acts as a back
 * button, and any other type opens a cleaning category from position tags on the clicked view.
 * Each branch casts the target without checking, so it must be the object its type expects.
 */
package app.splash;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.SmartChargerActivity;
import com.normero.fastcharger.smartcharging.activity.AlarmFullSettingActivity;
import com.normero.fastcharger.smartcharging.activity.SettingActivity;
import com.normero.fastcharger.smartcharging.clean.ActivityAdvancedCleaning;
import com.safedk.android.utils.Logger;

import app.cleaning2.CleanCategoryAdapter;

public final class ActivityClickListener implements View.OnClickListener {

    public final int type;
    /**
     * Cast according to type: a SmartChargerActivity for 0, an AlarmFullSettingActivity for 1,
     * otherwise a CleanCategoryAdapter; a mismatch throws ClassCastException on click.
     */
    public final Object target;

    public ActivityClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                SmartChargerActivity activity = (SmartChargerActivity) target;
                Intent intent = new Intent(activity.getApplicationContext(), SettingActivity.class);

                // Built before the id switch so both enable branches share it; close buttons and
                // unknown ids never start it.
                intent.putExtra("EXTRA_SETTING_CHARGING", true);
                switch (view.getId()) {
                    // Clearing the disable flag turns the feature on before the settings screen
                    // opens, and the banner is hidden only after the launch.
                    case R.id.btn_enable_feature_1:
                        activity.preferences.setBoolean("KEY_DISABLE_MONITOR_CHARGING", false);

                        // Pass request to highlight setting items.
                        intent.putExtra("EXTRA_SETTING_HIGHLIGHT", 3);

                        startActivity(activity, intent);
                        activity.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);
                        activity.newFeatureView1.setVisibility(View.GONE);
                        break;
                    case R.id.btn_close_new_feature_1:
                        activity.newFeatureView1.setVisibility(View.GONE);
                        // Dismissing records the choice on the activity and leaves the stored
                        // preference untouched.
                        activity.feature1Dismissed = true;
                        break;
                    case R.id.btn_enable_feature_2:
                        activity.preferences.setBoolean("KEY_DISABLE_CHARGING_HISTORY", false);
                        intent.putExtra("EXTRA_SETTING_HIGHLIGHT", 2);
                        startActivity(activity, intent);
                        activity.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);
                        activity.newFeatureView2.setVisibility(View.GONE);
                        break;
                    case R.id.btn_close_new_feature_2:
                        activity.newFeatureView2.setVisibility(View.GONE);
                        activity.feature2Dismissed = true;
                        break;
                }
                return;
            case 1:
                AlarmFullSettingActivity all = (AlarmFullSettingActivity) target;
                all.onBackPressed();
                break;
            default:
                CleanCategoryAdapter f2 = (CleanCategoryAdapter) target;
                // Both tags must be set and hold integer text, or toString and parseInt throw.
                int groupPosition = Integer.parseInt(view.getTag(R.id.groupPosition).toString());
                int childPosition = Integer.parseInt(view.getTag(R.id.childPosition).toString());
                AppCompatActivity activity2 = f2.activity;
                // Adapters hosted by any other activity ignore the click.
                if (activity2 instanceof ActivityAdvancedCleaning) {
                    ((ActivityAdvancedCleaning) activity2).openCategory(groupPosition, childPosition);
                }
                break;
        }
    }

    public static void startActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is skipped after logging, so callers need no null check of their own.
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
