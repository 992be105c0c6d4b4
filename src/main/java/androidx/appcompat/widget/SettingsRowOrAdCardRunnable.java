/*
 * Runs one of two deferred reveal steps, picked by kind. One reveals a settings row and makes it
 * blink. The other reveals the file manager's native ad card and slides it up.
 */
package androidx.appcompat.widget;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.activity.SettingActivity;
import com.normero.fastcharger.smartcharging.filemanage.ActivityFileManage;

/** 1: highlights the settings row asked for; 2: shows the file manager's ad card after a clean. */
public final class SettingsRowOrAdCardRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public SettingsRowOrAdCardRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only kind 1 takes the settings branch, and any other value is treated as the file
        // manager.
        if (kind == 1) {
            SettingActivity activity = (SettingActivity) target;
            View row;
            // highlightSetting values 3 and 2 pick their own rows. Every other value, including 0,
            // falls back to the smart-charging row.
            if (activity.highlightSetting == 3) row = activity.highlightMonitorCharging;
            else if (activity.highlightSetting == 2) row = activity.highlightChargingHistory;
            else row = activity.highlightSmartCharging;
            // Made visible before the animation starts, so the blink is seen from its first frame.
            row.setVisibility(View.VISIBLE);
            row.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.animation_blink));
        } else {
            ActivityFileManage activity = (ActivityFileManage) target;
            // When viewNativeAds is null, nothing is shown and no animation is loaded.
            if (activity.viewNativeAds != null) {
                activity.viewNativeAds.setVisibility(View.VISIBLE);
                activity.viewNativeAds.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.anim_move_up_long));
            }
        }
    }
}
