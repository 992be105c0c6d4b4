/*
 * Applies the result returned by the saving-plan editor to ActivitySavingPlan's list, adapter and
 * stored schedules. RESULT_MODE 1 refreshes an edited plan, 2 appends a new one and 3 deletes one;
 * any other mode does nothing. Deletion also removes the database row and resets the plan chosen
 * to run if it was the deleted one. It then rewrites the stored schedule list so no schedule still
 * points at the removed id.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.normero.fastcharger.smartcharging.powersaver.ActivitySavingPlan;

import java.util.ArrayList;

import app.charging.data.SettingsDatabase;
import app.charging.model.ChargingSchedule;
import app.charging.model.ScheduleItem;

public final class SavingPlanResultCallback implements ActivityResultCallback {
    public final ActivitySavingPlan activity;


    public SavingPlanResultCallback(ActivitySavingPlan activitySaveMode) {
        this.activity = activitySaveMode;
    }

    @Override
    public final void onActivityResult(Object obj) {
        final ActivitySavingPlan activitySaveMode = this.activity;
        final ActivityResult activityResult = (ActivityResult) obj;
        final Intent data = activityResult.getData();
        // The result is ignored when there is no result data or when the activity has not yet set
        // up plans, adapter and storage.
        if (data == null || activitySaveMode.plans == null || activitySaveMode.adapter == null || activitySaveMode.storage == null) {
            return;
        }
        int resultMode = data.getExtras().getInt("RESULT_MODE");
        if (resultMode == 1) {
            int position = data.getExtras().getInt("RESULT_MODE_POSITION");
            // The whole plan list is reread from storage and only the entry at the returned
            // position is copied, so storage and the in-memory list must keep the same order.
            ArrayList<ChargingSchedule> saveModes = activitySaveMode.storage.getSaveModes();
            activitySaveMode.plans.set(position, saveModes.get(position));
            activitySaveMode.adapter.notifyItemChanged(position);
            return;
        }
        if (resultMode == 2) {
            ArrayList<ChargingSchedule> saveModes = activitySaveMode.storage.getSaveModes();
            // The new plan is taken to be the last one in storage.
            activitySaveMode.plans.add(saveModes.get(saveModes.size() - 1));
            // The row that was last before the append is refreshed, then the insert is reported.
            activitySaveMode.adapter.notifyItemChanged(activitySaveMode.plans.size() - 2);
            activitySaveMode.adapter.notifyItemInserted(activitySaveMode.plans.size() - 1);
            activitySaveMode.adapter.notifyItemRangeChanged(activitySaveMode.plans.size() - 1, activitySaveMode.plans.size());
            return;
        }
        if (resultMode == 3) {
            int position = data.getExtras().getInt("RESULT_MODE_POSITION");
            // The plan is removed from the list first, and its id is then used for the database
            // delete and the checks below.
            ChargingSchedule chargingSchedule = activitySaveMode.plans.remove(position);
            SettingsDatabase settingsDatabase = activitySaveMode.storage;
            SQLiteDatabase database = settingsDatabase.database;
            database.delete("save_mode_table", "_id=?", new String[]{"" + chargingSchedule.id});
            // If the deleted plan was the one set to run, that setting falls back to plan 2.
            if (chargingSchedule.id == activitySaveMode.storage.getInt("COLUMN_BATTERY_SAVER_MODE_WILL_RUN")) {
                activitySaveMode.storage.setInt(2, "COLUMN_BATTERY_SAVER_MODE_WILL_RUN");
            }
            activitySaveMode.adapter.notifyItemChanged(position - 1);
            activitySaveMode.adapter.notifyItemRemoved(position);
            activitySaveMode.adapter.notifyItemRangeChanged(position, activitySaveMode.plans.size());
            // The schedule list is rebuilt from storage, clearing the existing list object when
            // there is one instead of replacing it.
            ArrayList<ScheduleItem> scheduleItems = activitySaveMode.extraPlans;
            if (scheduleItems != null) {
                scheduleItems.clear();
            } else {
                activitySaveMode.extraPlans = new ArrayList<>();
            }
            SettingsDatabase scheduleStorage = activitySaveMode.storage;
            if (scheduleStorage != null) {
                // Schedules are stored as entries split by '@', each with seven '_' fields:
                // enabled, start hour, start minute, end hour, end minute, start plan id and end
                // plan id. Entries with fewer fields are skipped.
                for (String str : scheduleStorage.getString("COLUMN_SCHEDULE_LIST").split("@")) {
                    String[] split = str.split("_");
                    if (split.length > 6) {
                        activitySaveMode.extraPlans.add(new ScheduleItem(split[0], split[1], split[2], split[3], split[4], split[5], split[6]));
                    }
                }
            }
            // Schedules that used the removed plan fall back to the default plans
            int removedId = chargingSchedule.id;
            // With removed id 5, an entry ending 5_1 becomes 2_1 and one ending 3_5 becomes 3_1.
            for (int i = 0; i < activitySaveMode.extraPlans.size(); i++) {
                if (activitySaveMode.extraPlans.get(i).startPlanId == removedId) {
                    activitySaveMode.extraPlans.get(i).startPlanId = Integer.parseInt("2");
                }
                if (activitySaveMode.extraPlans.get(i).endPlanId == removedId) {
                    activitySaveMode.extraPlans.get(i).endPlanId = Integer.parseInt("1");
                }
            }
            StringBuilder sb = new StringBuilder();
            if (activitySaveMode.extraPlans != null) {
                for (int i = 0; i < activitySaveMode.extraPlans.size(); i++) {
                    // Written in the same seven-field order it was read in, so the string
                    // round-trips, for example true_8_0_17_30_2_1@.
                    sb.append(activitySaveMode.extraPlans.get(i).enabled).append("_").append(activitySaveMode.extraPlans.get(i).startHour).append("_").append(activitySaveMode.extraPlans.get(i).startMinute).append("_").append(activitySaveMode.extraPlans.get(i).endHour).append("_").append(activitySaveMode.extraPlans.get(i).endMinute).append("_").append(activitySaveMode.extraPlans.get(i).startPlanId).append("_").append(activitySaveMode.extraPlans.get(i).endPlanId).append("@");
                }
            }
            // When no schedule is left, the builder stays empty and the stored list is not
            // rewritten.
            if (sb.length() > 0) {
                activitySaveMode.storage.setString("COLUMN_SCHEDULE_LIST", sb.toString());
            }
        }
    }
}
