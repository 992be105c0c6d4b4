/*
 * Keeps the full-battery reminder level at 50 or above, both while the seek bar moves and when it
 * is released. Each value is saved under KEY_BATTERY_FULL_REMIND_LEVEL and echoed to the
 * activity's label.
 */
package app.listeners;

import com.normero.fastcharger.smartcharging.activity.AlarmFullSettingActivity;
import com.warkiz.widget.IndicatorSeekBar;

import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

public final class ReminderLevelListener implements OnSeekChangeListener {
    public final AlarmFullSettingActivity activity;

    @Override
    public final void onSeeking(SeekParams seekEvent) {
        // Values of 50 and up are saved as they are, and anything lower is saved and shown as 50.
        // For example, dragging to 30 stores 50 while the thumb still sits at 30.
        if (seekEvent.progress > 49) {
            this.activity.settings.setInt(seekEvent.progress, "KEY_BATTERY_FULL_REMIND_LEVEL");
            this.activity.setLevelText(seekEvent.progress);
            return;
        }
        this.activity.settings.setInt(50, "KEY_BATTERY_FULL_REMIND_LEVEL");
        this.activity.setLevelText(50);
    }

    @Override
    public final void onStartTrackingTouch(IndicatorSeekBar seekBar) {
    }

    public ReminderLevelListener(AlarmFullSettingActivity alarmFullSettingActivity) {
        this.activity = alarmFullSettingActivity;
    }

    @Override
    public final void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
        // On release, a thumb left below 50 is moved back to 50 so the bar matches the saved
        // level. Otherwise the final progress is saved once more.
        if (indicatorSeekBar.getProgress() < 50) {
            this.activity.levelSeekBar.setProgress(50.0f);
            this.activity.settings.setInt(50, "KEY_BATTERY_FULL_REMIND_LEVEL");
            this.activity.setLevelText(50);
            return;
        }
        this.activity.settings.setInt(indicatorSeekBar.getProgress(), "KEY_BATTERY_FULL_REMIND_LEVEL");
        this.activity.setLevelText(indicatorSeekBar.getProgress());
    }
}
