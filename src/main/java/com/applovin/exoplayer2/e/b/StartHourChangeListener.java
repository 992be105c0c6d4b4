/*
 * Listener for the schedule editor's start-hour picker. It stores the new hour on the activity and
 * restarts the editor's refresh.
 */
package com.applovin.exoplayer2.e.b;

import com.normero.fastcharger.smartcharging.powersaver.ActivityNewSchedule;
import com.shawnlin.numberpicker.NumberPicker;

/** The schedule editor's start-hour picker. */
public final class StartHourChangeListener implements NumberPicker.OnValueChangeListener {
    public final ActivityNewSchedule activity;

    public StartHourChangeListener(ActivityNewSchedule activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        activity.startHour = newVal;
        // oldVal is not used. cancelRefresh runs before scheduleRefresh, so each change replaces
        // any request still pending from the previous one.
        activity.cancelRefresh();
        activity.hideStartMasks();
        activity.scheduleRefresh();
    }
}
