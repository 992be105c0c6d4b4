/*
 * Handles two kinds of schedule clicks chosen by actionType. With 0, the target is a
 * ScheduleAdapter and the tapped schedule is toggled, where enabling one disables all the others.
 * The whole list is then serialized into the database, alarms are rescheduled and the list is
 * redrawn. Any other value treats the target as ChargingDialogs, stores the picked plan id as the
 * switch or recovery mode of an ActivityNewSchedule, and closes the dialog.
 */
package powersaver;

import android.view.View;

import com.normero.fastcharger.smartcharging.powersaver.ActivityNewSchedule;
import com.normero.fastcharger.smartcharging.powersaver.ActivityPowerSaver;

import app.dialog.ChargingDialogs;
import app.dialog.DeviceUtils;

@SuppressWarnings("all")
public final class ScheduleClickListener
        implements View.OnClickListener {

    public final int actionType;
    public final Object target;

    public ScheduleClickListener(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (actionType) {
            case 0: {
                ScheduleAdapter adapter = (ScheduleAdapter) target;
                ActivityPowerSaver activity = (ActivityPowerSaver) adapter.activity;

                // The position comes from the tag set in ScheduleAdapter's onBindViewHolder; a
                // missing or non-numeric tag throws here, with no catch.
                int pos = Integer.parseInt(v.getTag().toString());
                if (activity.schedules.get(pos).enabled) {
                    activity.schedules.get(pos).enabled = false;
                } else {
                    // Enabling requires the write-settings permission; when
                    // checkWriteSettingsPermission reports it missing, the click returns with
                    // nothing changed or saved.
                    if (DeviceUtils.checkWriteSettingsPermission(activity, activity.settingsLauncher)) {
                        for (int index = 0; index < activity.schedules.size(); index++) {
                            activity.schedules.get(index).enabled = false;
                        }
                        activity.schedules.get(pos).enabled = true;
                    } else {
                        return;
                    }
                }

                // Each schedule becomes seven underscore-separated fields ended by @. For example,
                // an enabled 22:00 to 06:30 schedule from plan 3 to plan 1 gives
                // "true_22_0_6_30_3_1@".
                StringBuilder builder = new StringBuilder();
                if (activity.schedules != null) {
                    for (int index = 0; index < activity.schedules.size(); index++) {
                        builder.append(activity.schedules.get(index).enabled).append("_");
                        builder.append(activity.schedules.get(index).startHour).append("_");
                        builder.append(activity.schedules.get(index).startMinute).append("_");
                        builder.append(activity.schedules.get(index).endHour).append("_");
                        builder.append(activity.schedules.get(index).endMinute).append("_");
                        builder.append(activity.schedules.get(index).startPlanId).append("_");
                        builder.append(activity.schedules.get(index).endPlanId).append("@");
                    }
                }
                // An empty list builds an empty string, which is not written, so the previously
                // stored value stays.
                if (builder.length() > 0) {
                    activity.database.setString("COLUMN_SCHEDULE_LIST", builder.toString());
                }

                // Alarms are rescheduled only after the new enabled flags are saved.
                activity.scheduleAlarms();
                //Notify data to UI holder
                activity.scheduleAdapter.notifyDataSetChanged();
                break;
            }
            default: {
                ChargingDialogs dialogHolder = (ChargingDialogs) target;
                if (dialogHolder.activity instanceof ActivityNewSchedule) {
                    ActivityNewSchedule savingPlan = (ActivityNewSchedule) dialogHolder.activity;
                    // The plan at dialogHolder.index becomes the switch mode when switchOn is set
                    // and the recovery mode otherwise.
                    final int type = dialogHolder.planItems
                            .get(dialogHolder.index).id;
                    if (savingPlan.switchOn) {
                        savingPlan.switchMode = type;
                    } else {
                        savingPlan.recoveryMode = type;
                    }
                    savingPlan.updateModeTexts();
                }
                // The dialog closes even when its activity is not an ActivityNewSchedule.
                dialogHolder.dialog.dismiss();
                break;
            }
        }
    }
}
