/*
 * Serves three screens through one held activity, and each callback casts it to the type it
 * expects. A number-picker change goes to the new-schedule screen, a size result to the
 * device-information screen, and an activity result to the advanced-cleaning screen.
 */
package app.listeners;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AppCompatActivity;

import app.ads3.NumberFormatter;
import app.size.SizeCallback;

import com.normero.fastcharger.smartcharging.activity.ActivityDeviceInformation;
import com.normero.fastcharger.smartcharging.clean.ActivityAdvancedCleaning;
import com.normero.fastcharger.smartcharging.powersaver.ActivityNewSchedule;
import com.shawnlin.numberpicker.NumberPicker;

public final class ResultPickerListener implements SizeCallback, ActivityResultCallback, NumberPicker.OnValueChangeListener {
    public final AppCompatActivity activity;

    public ResultPickerListener(AppCompatActivity appCompatActivity) {
        this.activity = appCompatActivity;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int i) {
        ActivityNewSchedule activityNewSchedule = (ActivityNewSchedule) this.activity;
        // The picker's new value becomes startMinute. The pending refresh is cancelled and the
        // start masks are hidden before a new refresh is scheduled.
        activityNewSchedule.startMinute = i;
        activityNewSchedule.cancelRefresh();
        activityNewSchedule.hideStartMasks();
        activityNewSchedule.scheduleRefresh();
    }

    @Override
    public final void onSizeResult(long size) {
        ActivityDeviceInformation activityDeviceInformation = (ActivityDeviceInformation) this.activity;
        activityDeviceInformation.imageSizeText.setText(NumberFormatter.formatMetricLocalized(size));
        // requestLayout follows the text change so the view can be measured again for the new
        // text.
        activityDeviceInformation.imageSizeText.requestLayout();
    }

    @Override
    public final void onActivityResult(Object obj) {
        ActivityAdvancedCleaning activityAdvancedCleaning = (ActivityAdvancedCleaning) this.activity;
        ActivityResult activityResult = (ActivityResult) obj;
        // The returned ActivityResult is ignored. Any return from the launched screen simply
        // refreshes the junk cleaner's item size.
        activityAdvancedCleaning.junkCleaner.refreshItemSize();
    }
}
