/*
 * Runnable that performs a deferred start on one of two screens, chosen by kind. Kind 1 builds a
 * countdown on the anti-theft screen's time-out text and starts it. Any other kind reveals the
 * results view's app-manager button and slides it in.
 */
package app.installation;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.applovin.exoplayer2.i.CountdownOrUninstallCallbacks;
import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.activity.AntiTheftActivity;
import com.normero.fastcharger.smartcharging.activity.ChargeResultsView;

import app.dialog.CountdownTimer;

/**
 * Delayed starts: 1 begins the anti-theft countdown from the stored time-out; 2 slides in the
 * results panel's app-manager shortcut.
 */
public final class DelayedStart implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedStart(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            AntiTheftActivity activity = (AntiTheftActivity) target;
            CountdownTimer timer = new CountdownTimer(activity.timeOutText, activity.timeOutSeconds);
            // The countdown starts from the full duration, and its listener routes timer events
            // back to this activity.
            timer.countdown = timer.durationSeconds;
            timer.listener = new CountdownOrUninstallCallbacks(activity);
            // The running timer is kept in the activity's static alarmOverlay. Only then is its
            // first tick posted to the timer's own handler.
            AntiTheftActivity.alarmOverlay = timer;
            timer.handler.post(timer.countdownTask);
        } else {
            ChargeResultsView view = (ChargeResultsView) target;
            // The button is made visible before the slide-in animation starts, so the animation is
            // seen.
            view.mMoreAppsManageButton.setVisibility(View.VISIBLE);
            view.mMoreAppsManageButton.startAnimation(AnimationUtils.loadAnimation(view.mContext, R.anim.animation_slide_in_left));
        }
    }
}
