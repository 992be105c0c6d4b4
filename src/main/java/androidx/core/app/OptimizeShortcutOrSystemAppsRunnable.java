/*
 * Runs one of two deferred steps, picked by kind. One reveals the results panel's battery-optimise
 * shortcut with a slide-in from the left. The other hands the app-manager fragment to its static
 * onAppsLoaded.
 */
package androidx.core.app;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.activity.ChargeResultsView;

import app.detail.AppManagerFragment;

/** 2: slides in the results panel's battery-optimise shortcut; 3: shows the loaded system apps. */
public final class OptimizeShortcutOrSystemAppsRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public OptimizeShortcutOrSystemAppsRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only kind 2 takes the results-panel branch, and every other kind goes to the app-manager
        // fragment.
        if (kind == 2) {
            ChargeResultsView view = (ChargeResultsView) target;
            view.mMoreBatteryOptimiseButton.setVisibility(View.VISIBLE);
            // The animation resource is loaded through the panel's mContext, since the panel holds
            // the context it was built with.
            view.mMoreBatteryOptimiseButton.startAnimation(AnimationUtils.loadAnimation(view.mContext, R.anim.animation_slide_in_left));
        } else {
            // The target must be the fragment, or the cast throws when the runnable fires.
            AppManagerFragment.onAppsLoaded((AppManagerFragment) target);
        }
    }
}
