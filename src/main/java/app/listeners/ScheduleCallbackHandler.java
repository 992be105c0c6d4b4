/*
 * Ties one activity to a number picker and a size callback. A picker change stores the new end
 * minute on the schedule screen, then cancels, hides the end masks and schedules a fresh update. A
 * size result is stored as lastScanTime and shown added to lastCheckTime, pairing with
 * ElapsedTimeResultHandler, which fills in the other term.
 */
package app.listeners;

import androidx.appcompat.app.AppCompatActivity;

import com.normero.fastcharger.smartcharging.activity.ActivityDeviceInformation;
import com.normero.fastcharger.smartcharging.powersaver.ActivityNewSchedule;
import com.shawnlin.numberpicker.NumberPicker;

import app.ads3.NumberFormatter;
import app.cleaner.JunkScanner;
import app.size.SizeCallback;

// Implement Size
public final class ScheduleCallbackHandler implements SizeCallback, JunkScanner.ScanListener, NumberPicker.OnValueChangeListener {
    // Declare
    public final AppCompatActivity activity;

    // Implement Construct
    public ScheduleCallbackHandler(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int a) {
        final ActivityNewSchedule schedule = ((ActivityNewSchedule) activity);
        // Only the new value is kept; oldVal is ignored, so any picker event overwrites endMinute
        // directly.
        schedule.endMinute = a;
        schedule.cancelUpdate();
        schedule.hideEndMasks();
        schedule.scheduleUpdate();
    }

    @Override
    public final void onSizeResult(final long size) {
        final ActivityDeviceInformation activity = (ActivityDeviceInformation) this.activity;
        activity.lastScanTime = size;
        activity.appSizeText.setText(NumberFormatter.formatMetricLocalized(size + activity.lastCheckTime));
        activity.appSizeText.requestLayout();
    }
}
