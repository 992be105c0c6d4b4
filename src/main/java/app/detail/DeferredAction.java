/*
 * Runnable that performs one of three deferred UI steps chosen by kind, casting target to match.
 * Kind 0 calls AppsManagerFragment.updateList. Kind 1 hides the advanced-cleaning layout with a
 * fade-out whose end is handled by ResultNavigationListener. Any other value fades in the schedule
 * screen's top and bottom masks.
 */
package app.detail;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.cleaning.ResultNavigationListener;
import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.clean.ActivityAdvancedCleaning;
import com.normero.fastcharger.smartcharging.powersaver.ActivityNewSchedule;

public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object target;
    public DeferredAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    @Override public void run() {
        switch (kind) {
            case 0: {
                AppsManagerFragment.updateList((AppsManagerFragment)target);
                break;
            }
            case 1: {
                final ActivityAdvancedCleaning activity = (ActivityAdvancedCleaning) target;
                int state = activity.state;
                final Animation anim;

                anim = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.anim_fade_out);
                anim.setAnimationListener(new ResultNavigationListener(activity));
                // The layout is set GONE before the fade-out starts, so the animation plays on the
                // hidden view while the listener waits for its end.
                activity.cleaningLayout.setVisibility(View.GONE);
                activity.cleaningLayout.startAnimation(anim);
                break;
            }
            default: {
                final ActivityNewSchedule activity = (ActivityNewSchedule) target;
                // Guarded by the top mask's visibility so a repeat run doesn't restart the fade;
                // both masks share one Animation instance.
                if(activity.startMaskTop.getVisibility()!=View.VISIBLE) {
                    final Animation anim;
                    anim = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.anim_fade_in);
                    activity.startMaskTop.setVisibility(View.VISIBLE);
                    activity.startMaskTop.startAnimation(anim);
                    activity.startMaskBottom.setVisibility(View.VISIBLE);
                    activity.startMaskBottom.startAnimation(anim);
                }
                break;
            }
        }
    }
}
