/*
 * Animator listener that sets the panel's skipProgressAnimation flag on start. On end it sets the
 * wave view and the optional percent text to the target progress given at construction, then
 * clears the flag.
 */
package app.main;

import android.animation.Animator;

import java.util.Locale;

public final class ProgressAnimationListener implements Animator.AnimatorListener {

    public final ChargingStatusPanel host;
    public final int targetProgress;

    public ProgressAnimationListener(ChargingStatusPanel host, int progress) {
        this.host = host;
        this.targetProgress = progress;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }


    @Override
    public final void onAnimationEnd(Animator animator) {
        ChargingStatusPanel ui = this.host;
        // Writing the final value here leaves the wave and the text at exactly targetProgress,
        // such as 80, whatever value the last update frame left.
        ui.batteryWaveView.setProgress(this.targetProgress);
        if (ui.batteryPercentText != null) {
            ui.batteryPercentText.setText(String.format(Locale.getDefault(), "%d", Integer.valueOf(this.targetProgress)));
        }
        ui.skipProgressAnimation = false;
    }


    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.host.skipProgressAnimation = true;
    }
}
