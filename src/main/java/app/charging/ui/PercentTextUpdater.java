/*
 * Writes each animated value into the scan percent text, so 42 becomes "42%"; the doubled %% in
 * the pattern emits a literal percent sign.
 */
package app.charging.ui;

import android.animation.ValueAnimator;

import java.util.Locale;

public final class PercentTextUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final ScanScreenController owner;

    public PercentTextUpdater(ScanScreenController owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, or this cast throws.
        owner.scanPercentText.setText(String.format(Locale.getDefault(), "%d%%", (Integer) animation.getAnimatedValue()));
    }
}
