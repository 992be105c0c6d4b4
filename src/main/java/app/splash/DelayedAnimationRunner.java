/*
 * Runs deferred UI work for two screens, picked by type. Type 0 decides which page of the charger
 * screen's new-feature guide to slide in, if any, and stores the first-page decision on the shared
 * NewFeatureGuide. When no page is needed it runs the notification-policy check at once; otherwise
 * that check runs after the guide is hidden. Other types reveal the file manager's clean-done
 * panel with a move-up animation.
 */
package app.splash;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.SmartChargerActivity;
import com.normero.fastcharger.smartcharging.filemanage.ActivityFileManage;

public final class DelayedAnimationRunner implements Runnable {
    public final int type;
    public final AppCompatActivity activity;

    public DelayedAnimationRunner(AppCompatActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        boolean showHistoryGuidePref;
        switch (type) {
            case 0:
                SmartChargerActivity chargerActivity = (SmartChargerActivity) activity;
                NewFeatureGuide guide = chargerActivity.consentHelper;
                // True when page one is not needed: monitoring is already enabled, or its deferral
                // flag is already set.
                guide.showGuide = !guide.settings.getBoolean("KEY_DISABLE_MONITOR_CHARGING")
                    || guide.featureFlags.getBoolean("KEY_NEW_STATIC_VALUE_BOOLEAN_6");
                // True only when page two is needed: history is still disabled and its deferral
                // flag is unset. Example: with monitoring disabled, flag 6 unset and history
                // enabled, showGuide is false, so page one slides in.
                showHistoryGuidePref = guide.settings.getBoolean("KEY_DISABLE_CHARGING_HISTORY")
                    && !guide.featureFlags.getBoolean("KEY_NEW_STATIC_VALUE_BOOLEAN_7");

                boolean isShowGuide = !showHistoryGuidePref;
                boolean guideDone = guide.showGuide;
                // Page one takes priority; page two shows here only when page one is not needed.
                if (guideDone && isShowGuide) {
                    // Neither guide page is needed
                    guideDone = true;
                } else if (!guideDone) {
                    // First guide page
                    guide.guideView.setVisibility(View.VISIBLE);
                    Animation animSlideIn = AnimationUtils.loadAnimation(guide.activity, R.anim.anim_slide_in_left);
                    guide.guideLayoutOne.setVisibility(View.VISIBLE);
                    guide.guideLayoutOne.startAnimation(animSlideIn);
                    guideDone = false;
                } else {
                    // Second guide page
                    guide.guideView.setVisibility(View.VISIBLE);
                    Animation animSlideIn = AnimationUtils.loadAnimation(guide.activity, R.anim.anim_slide_in_left);
                    guide.guideLayoutTwo.setVisibility(View.VISIBLE);
                    guide.guideLayoutTwo.startAnimation(animSlideIn);
                    guideDone = false;
                }
                // Only the no-guide path checks notification policy now; when a page shows,
                // hideGuide runs the check once the fade ends.
                if (guideDone) {
                    chargerActivity.checkNotificationPolicy();
                }
                break;
            default:
                ActivityFileManage activity2 = (ActivityFileManage) activity;
                Animation moveUp = AnimationUtils.loadAnimation(activity2.getApplicationContext(), R.anim.anim_move_up_long);
                activity2.cleanDoneInfo.setVisibility(View.VISIBLE);
                activity2.cleanDoneInfo.startAnimation(moveUp);
                break;
        }
    }
}
