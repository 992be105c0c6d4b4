/*
 * Offers two callbacks on one stored target, each casting it to a different class. A reported size
 * is formatted into the device information screen's audio size text. Any activity result, whatever
 * it holds, restarts the advanced cleaning scanner through initScanner.
 */
package app.listeners;

import androidx.activity.result.ActivityResultCallback;

import com.normero.fastcharger.smartcharging.activity.ActivityDeviceInformation;
import com.normero.fastcharger.smartcharging.clean.ActivityAdvancedCleaning;

import app.ads3.NumberFormatter;
import app.size.SizeCallback;

// Implement Size
public final class ProgressResultHandler implements SizeCallback, ActivityResultCallback {
	// Declare
	public final Object target;

	// Implement Construct
	public ProgressResultHandler(Object obj) {
		this.target = obj;
	}

	// Implement Result
	@Override
	public final void onSizeResult(final long size) {
		final ActivityDeviceInformation activity = (ActivityDeviceInformation) target;
		activity.audioSizeText.setText(NumberFormatter.formatMetricLocalized(size));
		activity.audioSizeText.requestLayout();
	}

	// Implement Result
	@Override
	public final void onActivityResult(final Object result) {
		final ActivityAdvancedCleaning cleaning = (ActivityAdvancedCleaning) target;
		cleaning.initScanner();
	}
}
