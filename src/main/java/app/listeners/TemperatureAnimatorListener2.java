/*
 * Animator update hook that drives a temperature gauge. Each frame's integer value sets the
 * progress bar's position and the text, which ends in °C or °F depending on the activity's
 * useCelsius flag.
 */
package app.listeners;

import android.animation.ValueAnimator;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.normero.fastcharger.smartcharging.activity.ActivityDeviceInformation;

import java.util.Locale;

public final class TemperatureAnimatorListener2 implements ValueAnimator.AnimatorUpdateListener {
    public final ActivityDeviceInformation activity;
    public final ProgressBar progressBar;
    public final TextView temperatureText;

    public TemperatureAnimatorListener2(ActivityDeviceInformation activityDeviceInformation, ProgressBar progressBar, TextView textView) {
        this.activity = activityDeviceInformation;
        this.progressBar = progressBar;
        this.temperatureText = textView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ActivityDeviceInformation activityDeviceInformation = this.activity;
        ProgressBar progressBar = this.progressBar;
        TextView textView = this.temperatureText;
        int mode = ActivityDeviceInformation.MODE_DEFAULT;
        activityDeviceInformation.getClass();
        // The animator must produce Integer values, as ValueAnimator.ofInt does, or this cast
        // fails. The number is shown unchanged, so a frame value of 42 reads 42°C or 42°F with no
        // unit conversion here.
        int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        progressBar.setProgress(intValue);
        if (activityDeviceInformation.useCelsius) {
            textView.setText(String.format(Locale.getDefault(), "%d°C", Integer.valueOf(intValue)));
        } else {
            textView.setText(String.format(Locale.getDefault(), "%d°F", Integer.valueOf(intValue)));
        }
    }
}
