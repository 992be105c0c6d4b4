/*
 * Animator update listener that pushes each animated integer into the panel's wave-view progress
 * and, when the percent text exists, into that text; for example, 57 shows as "57" without a
 * percent sign.
 */
package app.main;

import android.animation.ValueAnimator;

import java.util.Locale;

public final class ProgressTextUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final ChargingStatusPanel host;

    public ProgressTextUpdater(ChargingStatusPanel host) {
        this.host = host;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator value) {
        ChargingStatusPanel ui = this.host;
        // The cast requires the animator to produce Integer values.
        ui.batteryWaveView.setProgress(((Integer) value.getAnimatedValue()).intValue());
        if (ui.batteryPercentText != null) {
            ui.batteryPercentText.setText(String.format(Locale.getDefault(), "%d", value.getAnimatedValue()));
        }
    }
}
