/*
 * Edits one entry of the stored charging-schedule list, or adds a new one. Each entry holds an
 * enabled flag, a start time, an end time and two saving-plan ids. onCreate parses the stored list
 * into schedules and, when the intent marks an edit, copies the chosen entry into the activity's
 * fields before the number pickers are set from them. The click listener opens the plan dialogs
 * with the storage and the current plan ids, and saves or deletes through saveSchedule, which
 * writes the fields back and reserializes the whole list into storage. Every button that leaves
 * the screen goes through onBackPressed, which reports RESULT_OK.
 */
package com.normero.fastcharger.smartcharging.powersaver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdAvailability;
import app.charging.data.SettingsDatabase;
import app.detail.DeferredAction;
import app.dialog.ChargingDialogs;
import app.dialog.DeviceUtils;
import app.dialog.DialogClickListener;
import app.listeners.ActionClickHandler;
import app.listeners.DeviceInfoRunnable;
import app.listeners.HistoryClickHandler;
import app.listeners.ResultPickerListener;
import app.listeners.ScheduleCallbackHandler;
import app.listeners.ScheduleResultHandler;
import app.ui.callbacks.ActionClickListener;

import com.applovin.exoplayer2.e.b.StartHourChangeListener;
import com.applovin.exoplayer2.m.AppCountOrAdCallbacks;
import com.applovin.sdk.AppLovinSdk;
import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.ads.NativeAdsView;
import com.safedk.android.utils.Logger;
import com.shawnlin.numberpicker.NumberPicker;

import app.charging.model.ScheduleItem;

import java.util.ArrayList;

public class ActivityNewSchedule extends AppCompatActivity {

    public static final int DEFAULT_FLAG = 0;
    /**
     * Entries parsed from the stored list, in storage order; editIndex indexes into this list.
     */
    public ArrayList<ScheduleItem> schedules = new ArrayList<>();
    public SettingsDatabase storage;

    /**
     * Plan id saved as the entry's startPlanId, while recoveryMode is saved as its endPlanId; ids
     * 1 to 3 get built-in labels in updateModeTexts.
     */
    public int switchMode = 2;
    public int recoveryMode = 1;
    public int editIndex = 0;
    /**
     * A new entry defaults to 8:00 to 16:30; when editing, onCreate overwrites all four values
     * from the chosen entry.
     */
    public int startHour = 8;
    public int startMinute = 0;
    public int endHour = 16;
    public int endMinute = 30;
    /**
     * Set by the click listener to record which row opened the plan dialog: true for the switch
     * row, false for the recovery row.
     */
    public boolean switchOn = true;
    public boolean enabled = false;
    /**
     * editing comes from the isEdit extra; deleting is set only by the delete button while
     * editing, and it makes saveSchedule leave the entry at editIndex out of the stored string.
     */
    public boolean editing = false;
    public boolean deleting = false;

    /**
     * Overlay views above and below each picker pair, faded out by hideStartMasks and
     * hideEndMasks.
     */
    public FrameLayout startMaskTop;
    public FrameLayout startMaskBottom;
    public FrameLayout endMaskTop;
    public FrameLayout endMaskBottom;

    public TextView switchModeText;
    public TextView recoveryModeText;
    /**
     * Passed to the ad SDK's initialization in onCreate when the SDK is not yet initialized.
     */
    public final AppCountOrAdCallbacks initCallback = new AppCountOrAdCallbacks(this, 4);

    /**
     * Each handler pairs with a task field so the cancel methods can remove what was posted;
     * scheduling again replaces the field, so only the latest post can be withdrawn.
     */
    public final Handler refreshHandler = new Handler();

    public DeferredAction refreshTask;

    public final Handler updateHandler = new Handler();
    public DeviceInfoRunnable updateTask;

    public ScheduleClickListener clickListener = new ScheduleClickListener();

    public NativeAdsView adsView;

    /**
     * Routes clicks from the screen's buttons and rows by view id; any other id is ignored.
     */
    public class ScheduleClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_back -> onBackPressed();
                // Marks the recovery row as the dialog's target, then opens the plan dialog with
                // the current recovery plan id.
                case R.id.ll_on_time_recovery -> {
                    switchOn = false;
                    ChargingDialogs dialog = new ChargingDialogs(ActivityNewSchedule.this);
                    dialog.showSaveModeDialog(storage, recoveryMode);
                }
                // Saves before leaving, so the new or edited entry is already stored when the
                // caller gets its result.
                case R.id.btn_done -> {
                    saveSchedule(ActivityNewSchedule.this);
                    onBackPressed();
                }
                case R.id.ll_on_time_switch -> {
                    switchOn = true;
                    ChargingDialogs dialog2 = new ChargingDialogs(ActivityNewSchedule.this);
                    dialog2.showSaveModeDialog(storage, switchMode);
                }
                // A new entry was never stored, so delete just closes; for an edited entry,
                // saveSchedule drops it from the stored string first.
                case R.id.btn_delete -> {
                    if (editing) {
                        deleting = true;
                        saveSchedule(ActivityNewSchedule.this);
                    }
                    onBackPressed();
                }
                // Opens the saving-plan list with the same slide-in transition used when leaving
                // this screen.
                case R.id.btn_saver_mode -> {
                    Intent intent = new Intent(ActivityNewSchedule.this, ActivitySavingPlan.class);
                    safeStartActivity(ActivityNewSchedule.this, intent);
                    overridePendingTransition(R.anim.anim_slide_in, R.anim.anim_fade_out);
                }
            }
        }

        /**
         * Starts the intent from the given context and does nothing for a null intent; the fixed
         * log line is written before that check.
         */
        public static void safeStartActivity(Context context, Intent intent) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
            if (intent == null) {
                return;
            }
            context.startActivity(intent);
        }
    }

    /**
     * Applies the activity's fields to the list, then rewrites the whole stored list. Editing
     * overwrites the entry at editIndex in place, deleting without editing removes that entry, and
     * otherwise a new entry built from the fields' string forms is appended. In the delete flow
     * editing is also true, so the entry is first updated and then skipped by the loop below. It
     * stays in memory but is left out of storage.
     */
    public static void saveSchedule(ActivityNewSchedule schedule) {
        if (schedule.editing) {
            schedule.schedules.get(schedule.editIndex).enabled = schedule.enabled;
            // Parsing the string form of an int gives back the same int, so each value is copied
            // unchanged.
            schedule.schedules.get(schedule.editIndex).startHour = Integer.parseInt(String.valueOf(schedule.startHour));
            schedule.schedules.get(schedule.editIndex).startMinute = Integer.parseInt(String.valueOf(schedule.startMinute));
            schedule.schedules.get(schedule.editIndex).endHour = Integer.parseInt(String.valueOf(schedule.endHour));
            schedule.schedules.get(schedule.editIndex).endMinute = Integer.parseInt(String.valueOf(schedule.endMinute));
            schedule.schedules.get(schedule.editIndex).startPlanId = Integer.parseInt(String.valueOf(schedule.switchMode));
            schedule.schedules.get(schedule.editIndex).endPlanId = Integer.parseInt(String.valueOf(schedule.recoveryMode));
        } else if (schedule.deleting) {
            schedule.schedules.remove(schedule.editIndex);
        } else {
            schedule.schedules.add(new ScheduleItem(String.valueOf(schedule.enabled), String.valueOf(schedule.startHour),
                    String.valueOf(schedule.startMinute), String.valueOf(schedule.endHour),
                    String.valueOf(schedule.endMinute), String.valueOf(schedule.switchMode),
                    String.valueOf(schedule.recoveryMode)));
        }
        // Each schedule is stored as "enabled_startH_startM_endH_endM_switch_recovery@"
        StringBuilder builder = new StringBuilder();
        // Entries are written in list order, seven fields each; for example, an enabled entry from
        // 8:00 to 16:30 with plans 2 and 1 becomes true_8_0_16_30_2_1@.
        if (schedule.schedules != null) {
            for (int i = 0; i < schedule.schedules.size(); i++) {
                // While deleting, only the entry at editIndex is skipped; every other entry is
                // written.
                if (!schedule.deleting || schedule.editIndex != i) {
                    builder.append(schedule.schedules.get(i).enabled).append("_");
                    builder.append(schedule.schedules.get(i).startHour).append("_");
                    builder.append(schedule.schedules.get(i).startMinute).append("_");
                    builder.append(schedule.schedules.get(i).endHour).append("_");
                    builder.append(schedule.schedules.get(i).endMinute).append("_");
                    builder.append(schedule.schedules.get(i).startPlanId).append("_");
                    builder.append(schedule.schedules.get(i).endPlanId).append("@");
                }
            }
        }
        // When nothing was written, a single disabled default entry in the same format is stored
        // instead, so this method never writes an empty list.
        if (builder.length() > 0) {
            schedule.storage.setString("COLUMN_SCHEDULE_LIST", builder.toString());
        } else {
            schedule.storage.setString("COLUMN_SCHEDULE_LIST", "false_00_00_08_00_2_1@");
        }
    }

    /**
     * Removes the pending updateTask if one was posted; a task that has already run is unaffected.
     */
    public final void cancelUpdate() {
        Handler handler = this.updateHandler;
        if (handler != null) {
            DeviceInfoRunnable runnable = this.updateTask;
            if (runnable != null) {
                handler.removeCallbacks(runnable);
            }
        }
    }

    public final void cancelRefresh() {
        Handler handler = this.refreshHandler;
        if (handler != null) {
            DeferredAction task = this.refreshTask;
            if (task != null) {
                handler.removeCallbacks(task);
            }
        }
    }

    /**
     * Fades out both end-picker masks together, but only while the top one is visible, so repeated
     * calls do not restart the animation.
     */
    public final void hideEndMasks() {
        if (endMaskTop.getVisibility() == View.VISIBLE) {
            Animation animation_fade_out = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_fade_out_300);
            endMaskTop.setVisibility(View.INVISIBLE);
            endMaskTop.startAnimation(animation_fade_out);
            endMaskBottom.setVisibility(View.INVISIBLE);
            endMaskBottom.startAnimation(animation_fade_out);
        }
    }

    /**
     * Same as hideEndMasks, for the two masks around the start pickers.
     */
    public final void hideStartMasks() {
        if (startMaskTop.getVisibility() == View.VISIBLE) {
            Animation animation_fade_out = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_fade_out_300);
            startMaskTop.setVisibility(View.INVISIBLE);
            startMaskTop.startAnimation(animation_fade_out);
            startMaskBottom.setVisibility(View.INVISIBLE);
            startMaskBottom.startAnimation(animation_fade_out);
        }
    }

    /**
     * Posts a fresh DeviceInfoRunnable to run after two seconds; cancelUpdate can withdraw it
     * before then.
     */
    public final void scheduleUpdate() {
        this.updateTask = new DeviceInfoRunnable(this, 2);
        this.updateHandler.postDelayed(this.updateTask, 2000L);
    }

    /**
     * Posts a fresh DeferredAction to run after two seconds; cancelRefresh can withdraw it before
     * then.
     */
    public final void scheduleRefresh() {
        this.refreshTask = new DeferredAction(this, 2);
        this.refreshHandler.postDelayed(this.refreshTask, 2000L);
    }

    /**
     * Loads the native ad at most once per activity and only when AdAvailability allows it; an
     * exception while loading is logged, not rethrown.
     */
    public final void loadNativeAd() {
        if (adsView == null && AdAvailability.isAvailable(getApplicationContext())) {
            adsView = (NativeAdsView) findViewById(R.id.card_native_ad);
            try {
                adsView.loadAd("BD_NewSchedule", true, true);
            } catch (Exception e) {
                Log.i("BD_NewSchedule", "Exception = " + e.getMessage());
            }
        }
    }

    /**
     * Ids 1 to 3 show built-in strings, and any other id shows the stored plan's name. Each name
     * is looked up before its switch, so a failed lookup throws and skips the remaining text
     * updates. The exception is printed and the affected text keeps its old value.
     */
    public final void updateModeTexts() {
        try {
                String saveMode = storage.getSaveMode(switchMode).name;
                switch (switchMode) {
                    case 1 -> switchModeText.setText(R.string.battery_mode_high_performance);
                    case 2 -> switchModeText.setText(R.string.battery_mode_mid);
                    case 3 -> switchModeText.setText(R.string.battery_mode_max);
                    default -> switchModeText.setText(saveMode);
                }
                String saveMode2 = storage.getSaveMode(recoveryMode).name;
                switch (recoveryMode) {
                    case 1 -> recoveryModeText.setText(R.string.battery_mode_high_performance);
                    case 2 -> recoveryModeText.setText(R.string.battery_mode_mid);
                    case 3 -> recoveryModeText.setText(R.string.battery_mode_max);
                    default -> recoveryModeText.setText(saveMode2);
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports RESULT_OK with an empty intent whether the user saved, deleted or just went back, so
     * the result code alone does not tell these apart.
     */
    @Override
    public final void onBackPressed() {
        setResult(Activity.RESULT_OK, new Intent());
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_slide_in, R.anim.anim_fade_out);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_new_schedule);
        storage = new SettingsDatabase(getApplicationContext());
        // The list is cleared and rebuilt from storage on each creation, so it always matches what
        // was last saved.
        if (schedules != null) {
            schedules.clear();
        }
        String string = storage.getString("COLUMN_SCHEDULE_LIST");
        if (string != null && !string.isEmpty()) {
            // String.split drops the empty piece after the final @, so true_8_0_16_30_2_1@ yields
            // exactly one entry; each entry needs at least seven _-separated parts, or the
            // indexing below throws.
            String[] split = string.split("@");
            for (String str : split) {
                String[] split2 = str.split("_");
                schedules.add(new ScheduleItem(split2[0], split2[1], split2[2], split2[3], split2[4], split2[5], split2[6]));
            }
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            editing = extras.getBoolean("isEdit", false);
            if (editing) {
                // modeEdit must be a valid index into the parsed list; the entry's values replace
                // the defaults before the pickers read them below.
                editIndex = extras.getInt("modeEdit", 0);
                enabled = schedules.get(editIndex).enabled;
                startHour = schedules.get(editIndex).startHour;
                startMinute = schedules.get(editIndex).startMinute;
                endHour = schedules.get(editIndex).endHour;
                endMinute = schedules.get(editIndex).endMinute;
                switchMode = schedules.get(editIndex).startPlanId;
                recoveryMode = schedules.get(editIndex).endPlanId;
            }
        }
        // If the ad SDK is ready, the ad loads now; otherwise initialization starts with
        // initCallback. If either path throws, the ad load is tried anyway.
        try {
            if (AppLovinSdk.getInstance(this).isInitialized()) {
                Log.i("BD_NewSchedule", "MAXSdk isSdkInitialized");
                loadNativeAd();
            } else {
                Log.i("BD_NewSchedule", "MAXSdk initMAXSdk Start");
                AppLovinSdk.getInstance(this).setMediationProvider("max");
                AppLovinSdk.initializeSdk(this, initCallback);
            }
        } catch (Exception e) {
            Log.i("BD_NewSchedule", "MAXSdk initMAXSdk Exception = " + e.getLocalizedMessage());
            loadNativeAd();
        }

        FrameLayout backButton = findViewById(R.id.btn_back);
        FrameLayout deleteButton = findViewById(R.id.btn_delete);
        FrameLayout doneButton = findViewById(R.id.btn_done);
        backButton.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);
        doneButton.setOnClickListener(clickListener);

        LinearLayout switchPowerSaver = findViewById(R.id.ll_on_time_switch);
        LinearLayout recoveryPowerSaver = findViewById(R.id.ll_on_time_recovery);
        switchModeText = findViewById(R.id.tv_on_time_switch_content);
        recoveryModeText = findViewById(R.id.tv_on_time_recovery_content);
        switchPowerSaver.setOnClickListener(clickListener);
        recoveryPowerSaver.setOnClickListener(clickListener);

        RelativeLayout addSavingMode = findViewById(R.id.btn_saver_mode);
        addSavingMode.setOnClickListener(clickListener);
        // In edit mode the title and delete label change; a new entry keeps the layout's own
        // texts.
        if (editing) {
            TextView titleName = findViewById(R.id.title_name);
            titleName.setText(R.string.bd_edit_alarm);
            TextView delete = findViewById(R.id.tv_delete);
            delete.setText(R.string.dialog_btn_delete);
        }
        NumberPicker startHour2 = findViewById(R.id.time_start_hour_picker);
        NumberPicker startMinute2 = findViewById(R.id.time_start_minute_picker);
        startMaskTop = findViewById(R.id.view_start_picker_mask_top);
        startMaskBottom = findViewById(R.id.view_start_picker_mask_bottom);
        // Listeners are attached before the pickers are set from the fields, so the pickers open
        // on the loaded or default times.
        startHour2.setOnValueChangedListener(new StartHourChangeListener(this));
        startMinute2.setOnValueChangedListener(new ResultPickerListener(this));
        startHour2.setValue(startHour);
        startMinute2.setValue(startMinute);
        startHour2.setOnClickListener(new DialogClickListener(this, 2));
        startMinute2.setOnClickListener(new ActionClickListener(this, 0));
        NumberPicker endHour2 = findViewById(R.id.time_end_hour_picker);
        NumberPicker endMinute2 = findViewById(R.id.time_end_minute_picker);
        endMaskTop = findViewById(R.id.view_end_picker_mask_top);
        endMaskBottom = findViewById(R.id.view_end_picker_mask_bottom);
        endHour2.setOnValueChangedListener(new ScheduleResultHandler(this));
        endMinute2.setOnValueChangedListener(new ScheduleCallbackHandler(this));
        endHour2.setValue(endHour);
        endMinute2.setValue(endMinute);
        endHour2.setOnClickListener(new ActionClickHandler(this, 3));
        endMinute2.setOnClickListener(new HistoryClickHandler(this, 2));
        View statusBar = findViewById(R.id.status_bar_background);
        int color = getResources().getColor(R.color.color_app_bg);
        DeviceUtils.applyStatusBarColor(getWindow(), getApplicationContext(), statusBar, color);
        // setNavigationBarColor exists only from API 21, hence the guard.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.color_app_bg));
        }
        // Runs last, once storage, both plan ids and both text views are in place.
        updateModeTexts();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Closes and drops the database so no later call reuses it; the GC request that follows is
        // only a hint to the runtime.
        if (storage != null) {
            storage.closeDatabase();
            storage = null;
        }
        Runtime.getRuntime().gc();
    }
}
