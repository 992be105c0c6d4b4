/*
 * Drives a temperature gauge from a ValueAnimator: every frame sets the progress bar and a label
 * to the same animated integer.
 */
package app.listeners;

import android.animation.ValueAnimator;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.normero.fastcharger.smartcharging.activity.ActivityCPUInformation;

import java.util.Locale;

public final class TemperatureAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final ActivityCPUInformation activity;

    public final ProgressBar progressBar;

    public final TextView label;

    public TemperatureAnimatorListener(ActivityCPUInformation activity, ProgressBar progressBar, TextView label) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.label = label;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ActivityCPUInformation activity = this.activity;
        ProgressBar progressBar = this.progressBar;
        TextView label = this.label;

        int animatedValue = ((Integer) valueAnimator.getAnimatedValue());
        progressBar.setProgress(animatedValue);
        // No conversion happens here; only the unit suffix follows useCelsius, so 37 reads "37°C"
        // or "37°F". The animator must already run in the chosen scale and yield Integer values.
        if (activity.useCelsius) {
            label.setText(String.format(Locale.getDefault(), "%d°C", animatedValue));
        } else {
            label.setText(String.format(Locale.getDefault(), "%d°F", animatedValue));
        }
    }
}
