/*
 * Serves two targets through one stored object. As a size callback on the device information
 * screen, it saves the size in lastCheckTime and shows it added to lastScanTime. As an activity
 * result callback, it ignores the result and has AppsManagerFragment refresh its app size.
 */
package app.listeners;

import androidx.activity.result.ActivityResultCallback;

import com.normero.fastcharger.smartcharging.activity.ActivityDeviceInformation;

import app.ads3.NumberFormatter;
import app.detail.AppsManagerFragment;
import app.size.SizeCallback;

// Implement Size
// Implement Result
public final class ElapsedTimeResultHandler implements SizeCallback, ActivityResultCallback {
	// Declare
	public final Object target;

	// Implement Construct
	public ElapsedTimeResultHandler(Object obj) {
		this.target = obj;
	}

	// Implement Result
	@Override
	public final void onSizeResult(final long size) {
		final ActivityDeviceInformation activity = (ActivityDeviceInformation) target;
		activity.lastCheckTime = size;
		// ScheduleCallbackHandler stores lastScanTime and shows the same sum, so the text holds
		// the combined total whichever callback arrives last, e.g. 300 and 200 give a formatted
		// 500.
		activity.appSizeText.setText(NumberFormatter.formatMetricLocalized(activity.lastScanTime + size));
		activity.appSizeText.requestLayout();
	}

	// Implement Result
	@Override
	public final void onActivityResult(final Object result) {
		final AppsManagerFragment fragment = (AppsManagerFragment) target;
		AppsManagerFragment.refreshAppSize(fragment);
	}
}
