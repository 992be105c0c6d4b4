/*
 * Animator update listener that writes the current integer value as a percentage into the panel's
 * memory text; for example, 42 becomes "42%" in default-locale digits.
 */
package app.main;

import android.animation.ValueAnimator;

import java.util.Locale;

public final class PercentTextUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final ChargingStatusPanel host;

    public PercentTextUpdater(ChargingStatusPanel host) {
        this.host = host;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator value) {
        this.host.memoryPercentText.setText(String.format(Locale.getDefault(), "%d%%",
                ((Integer) value.getAnimatedValue()).intValue()));
    }
}
