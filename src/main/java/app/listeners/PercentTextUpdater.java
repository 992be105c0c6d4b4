/*
 * Animator listener that writes each animated integer as a percentage in the default locale, so 42
 * becomes "42%". Kind 0 writes into the TextView passed as target; any other kind writes into the
 * storagePercentText of a ChargingStatusPanel target. The animator must yield Integer values, as
 * ValueAnimator.ofInt does, or the cast fails.
 */
package app.listeners;

import android.animation.ValueAnimator;
import android.widget.TextView;

import java.util.Locale;

import app.main.ChargingStatusPanel;

public final class PercentTextUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public PercentTextUpdater(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (kind) {
            case 0:
                ((TextView) target).setText(String.format(Locale.getDefault(), "%d%%", ((Integer) valueAnimator.getAnimatedValue())));
                break;
            default:
                ((ChargingStatusPanel) target).storagePercentText.setText(String.format(Locale.getDefault(), "%d%%", ((Integer) valueAnimator.getAnimatedValue())));
                break;
        }
    }
}
