/*
 * Handles clicks for three owners selected by type. Type 0 drives the two-page new-feature guide:
 * enable buttons clear a disable setting and then share the later path, which records a deferral
 * flag. Finishing page one either hides the guide or slides to page two, while page-two actions
 * always hide it. Type 1 opens an app picked from the app-manager list, and other types open a
 * cleaning category from view tags.
 */
package app.splash;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.activity.SettingActivity;
import com.normero.fastcharger.smartcharging.appmanager.ActivityApplicationManager;
import com.normero.fastcharger.smartcharging.clean.ActivityAdvancedCleaning;

import app.cleaning2.CleanCategoryAdapter;
import app.detail.AppManagerFragment;
import app.manage.ui.AppManageAdapter;

public final class GuideClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    public GuideClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                NewFeatureGuide e = (NewFeatureGuide) target;
                Intent intent = new Intent(e.activity, SettingActivity.class);
                intent.putExtra("EXTRA_SETTING_CHARGING", true);
                switch (view.getId()) {
                    // Close on page one breaks out to the page-two decision below, like the enable
                    // and later buttons, without changing any stored value.
                    case R.id.btn_close_guide_new_feature_1:
                        break;
                    case R.id.btn_close_guide_new_feature_2:
                        e.hideGuide();
                        return;
                    // No break: enabling falls through to the later case, so the deferral flag is
                    // set as well.
                    case R.id.btn_guide_enable_feature_1: {
                        e.settings.setBoolean("KEY_DISABLE_MONITOR_CHARGING", false);
                    }
                    case R.id.btn_guide_late_feature_1: {
                        e.featureFlags.setBoolean("KEY_NEW_STATIC_VALUE_BOOLEAN_6", true);
                        break;
                    }
                    // Also falls through, so enabling page two both clears its disable setting and
                    // sets flag 7 before hiding.
                    case R.id.btn_guide_enable_feature_2: {
                        e.settings.setBoolean("KEY_DISABLE_CHARGING_HISTORY", false);
                    }
                    case R.id.btn_guide_late_feature_2: {
                        e.featureFlags.setBoolean("KEY_NEW_STATIC_VALUE_BOOLEAN_7", true);
                        e.hideGuide();
                        return;
                    }
                    default: {
                        return;
                    }
                }

                // Move to feature 2 unless its guide is no longer needed
                if (!e.settings.getBoolean("KEY_DISABLE_CHARGING_HISTORY")
                    || e.featureFlags.getBoolean("KEY_NEW_STATIC_VALUE_BOOLEAN_7")) {
                    // Same test DelayedAnimationRunner uses for page two. Example: with history
                    // disabled and flag 7 unset, the guide stays open and the pages swap.
                    e.hideGuide();
                } else {
                    // Page one slides out right while page two slides in from the left inside the
                    // same overlay.
                    Animation animSlideOut = AnimationUtils.loadAnimation(e.activity, R.anim.anim_slide_out_right);
                    e.guideLayoutOne.setVisibility(View.GONE);
                    e.guideLayoutOne.startAnimation(animSlideOut);

                    Animation animSlideIn = AnimationUtils.loadAnimation(e.activity, R.anim.anim_slide_in_left);
                    e.guideLayoutTwo.setVisibility(View.VISIBLE);
                    e.guideLayoutTwo.startAnimation(animSlideIn);
                }
                break;
            case 1:
                AppManageAdapter f = (AppManageAdapter) target;
                // Parsed outside the try, so a missing or non-numeric tag throws from onClick
                // instead of being caught.
                int position = Integer.parseInt(view.getTag().toString());
                AppManagerFragment fragment = f.listener;
                try {
                    // The index is stored before navigating; a bad index, a different activity
                    // type or any other exception from the call is printed and swallowed.
                    fragment.selectedIndex = position;
                    ((ActivityApplicationManager) fragment.activity).showAdThenNavigate(fragment.visibleApps.get(position), fragment.activityLauncher);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                break;
            default:
                CleanCategoryAdapter f2 = (CleanCategoryAdapter) target;
                // Same tag rules as in ActivityClickListener: both tags must hold integer text.
                int groupPosition = Integer.parseInt(view.getTag(R.id.groupPosition).toString());
                int childPosition = Integer.parseInt(view.getTag(R.id.childPosition).toString());
                AppCompatActivity activity = f2.activity;
                if (activity instanceof ActivityAdvancedCleaning) {
                    ((ActivityAdvancedCleaning) activity).openCategory(groupPosition, childPosition);
                }
                break;
        }
    }
}
