/*
 * Runs a charging dashboard inside the given activity. The constructor binds the battery and
 * memory views and registers an activity-result launcher. bindLabels fills the static captions,
 * and startMonitoring registers batteryReceiver and does a first memory and storage pass. Each
 * battery-changed broadcast copies the level, plug type, temperature, voltage and status into
 * static AppConstants fields, and updateChargingAnimation, updateMemoryAndStorage and the time and
 * capacity math all read them, so those fields are state shared across the whole panel. The
 * receiver also decides, when a charger is connected, whether to show a charging tip dialog or
 * open SmartChargingActivity, and it shows the charge history dialog when a preference flag asks
 * for it.
 */
package app.main;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import app.ads3.NumberFormatter;
import app.charging.data.SettingsDatabase;
import app.charging.data.StaticValueDatabase;
import app.cleaning.CleaningClickListener;
import app.dialog.AppConstants;
import app.dialog.ChargingDialogs;
import app.dialog.DeviceUtils;
import app.listeners.TaskResultCallback;
import app.size.UserAppCountTask;

import com.applovin.exoplayer2.a.IconTint;
import com.applovin.exoplayer2.m.AppCountOrAdCallbacks;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.SmartChargerActivity;
import com.normero.fastcharger.smartcharging.activity.SmartChargingActivity;
import com.normero.fastcharger.smartcharging.view.ProgressWaveView;
import com.romainpiel.shimmer.ShimmerTextView;
import com.safedk.android.utils.Logger;

import java.util.Locale;

/**
 * Every field is public and is changed from the receiver and from the listener objects built here.
 * Receivers registered without a handler run on the main thread, so all of these updates happen on
 * the UI thread.
 */
public final class ChargingStatusPanel {
    public final AppCompatActivity activity;
    /**
     * prefs is only read and written through KEY_* booleans, while dataStore is only read here for
     * COLUMN_* longs: two cleanup timestamps and a junk byte count.
     */
    public final StaticValueDatabase prefs;
    public final SettingsDatabase dataStore;
    /**
     * This one helper animates all three step texts; updateChargingAnimation cancels it before
     * every start so that only one step shimmers at a time.
     */
    public final com.romainpiel.shimmer.Shimmer shimmerHelper;

    // Battery section views
    public TextView batteryPercentText, timeLeftText, timeHourText, timeMinuteText;
    public TextView startSmartButtonText;
    public ShimmerFrameLayout fastChargeButtonShimmer;
    /**
     * Its progress property gets the battery level from EXTRA_LEVEL, either animated on the first
     * update or set directly afterwards.
     */
    public ProgressWaveView batteryWaveView;
    public ImageView chargingTypeIcon;
    public TextView chargingTypeText;
    public ShimmerTextView fastChargeStepText, fullChargeStepText, trickleChargeStepText;
    public ImageView fullArrowIcon, trickleArrowIcon;
    public TextView healthValueText, tempValueText, tempUnitText, voltageValueText, capacityValueText;

    // Memory section views
    public TextView memoryPercentText, ramAvailableText, ramTotalText;
    public TextView storagePercentText, storageAvailableText, storageTotalText, junkFoundText;
    public TextView appCountText, cpuTempText;

    // Dialogs
    public ChargingDialogs fastChargeDialog;
    public ChargingDialogs historyDialog;

    // State
    public boolean firstBatteryUpdate = true;
    /**
     * When true, updates after the first leave the wave view and percent text alone; the first
     * update ignores this flag and always runs the progress animation.
     */
    public boolean skipProgressAnimation = false;
    /**
     * Refreshed from KEY_TEMP_UNIT_C in startMonitoring and used for the battery temperature.
     * updateMemoryAndStorage reads the preference again on its own.
     */
    public boolean useCelsius = true;
    /**
     * Stays -1 below API 28. The API 28 call also returns a negative value when no estimate is
     * available, and the display then falls back to the computed estimate.
     */
    public long chargeTimeRemaining = -1;
    /**
     * Holds the raw BATTERY_PROPERTY_CHARGE_COUNTER value, which is in microampere-hours, and is
     * divided by 1000 wherever it is shown. 0 means it was never read.
     */
    public int batteryCapacityMah = 0;
    /**
     * Edge flag: it becomes true on the first plugged-in broadcast and false on any unplugged one,
     * so the automatic dialog logic runs once per connection rather than on every broadcast.
     */
    public boolean chargingSessionActive;
    /**
     * Null below API 21; the receiver dereferences it only under the same SDK guards.
     */
    public BatteryManager batteryManager;

    /**
     * Passed to ChargingDialogs.showChargingTipDialog, so results from the settings screen that
     * dialog opens come back to TaskResultCallback.
     */
    public final ActivityResultLauncher<Intent> chargeSettingsLauncher;

    public ChargingStatusPanel(AppCompatActivity activity, StaticValueDatabase prefs, SettingsDatabase dataStore) {
        this.activity = activity;
        // BatteryManager properties are read only on API 21 and later, so the service is fetched
        // only there.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            batteryManager = (BatteryManager) activity.getSystemService(Context.BATTERY_SERVICE);
        }
        shimmerHelper = new com.romainpiel.shimmer.Shimmer();
        this.prefs = prefs;
        this.dataStore = dataStore;

        // Bind battery section views
        batteryPercentText = activity.findViewById(R.id.tv_battery_percent);
        timeLeftText = activity.findViewById(R.id.tv_time_left);
        timeHourText = activity.findViewById(R.id.tv_time_h);
        timeMinuteText = activity.findViewById(R.id.tv_time_m);
        startSmartButtonText = activity.findViewById(R.id.tv_btn_start_smart_charge);
        fastChargeButtonShimmer = activity.findViewById(R.id.view_btn_start_fast_charge);
        batteryWaveView = activity.findViewById(R.id.wave_view_battery_info);
        FrameLayout startSmartButton = activity.findViewById(R.id.btn_start_smart_charge);
        startSmartButton.setOnClickListener(new CleaningClickListener(this, 1));
        chargingTypeIcon = activity.findViewById(R.id.img_charging_type);
        chargingTypeText = activity.findViewById(R.id.tv_charging_type);
        fastChargeStepText = activity.findViewById(R.id.tv_charge_step_fast_charge);
        fullChargeStepText = activity.findViewById(R.id.tv_charge_step_full_charge);
        trickleChargeStepText = activity.findViewById(R.id.tv_charge_step_trickle_charge);
        fullArrowIcon = activity.findViewById(R.id.img_arrow_full);
        trickleArrowIcon = activity.findViewById(R.id.img_arrow_trickle);
        healthValueText = activity.findViewById(R.id.tv_battery_healthy_value);
        tempValueText = activity.findViewById(R.id.tv_battery_temp_value);
        tempUnitText = activity.findViewById(R.id.tv_battery_temp_unit);
        voltageValueText = activity.findViewById(R.id.tv_battery_voltage_value);
        capacityValueText = activity.findViewById(R.id.tv_battery_capacity_value);

        // Bind memory section views
        memoryPercentText = activity.findViewById(R.id.tv_memory_percent);
        ramAvailableText = activity.findViewById(R.id.tv_ram_available);
        ramTotalText = activity.findViewById(R.id.tv_ram_total);
        storagePercentText = activity.findViewById(R.id.tv_storage_percent);
        storageAvailableText = activity.findViewById(R.id.tv_storage_available);
        storageTotalText = activity.findViewById(R.id.tv_storage_total);
        junkFoundText = activity.findViewById(R.id.tv_junk_found);
        appCountText = activity.findViewById(R.id.tv_app_count);
        cpuTempText = activity.findViewById(R.id.tv_cpu_temp);

        // AndroidX requires activity-result registration before the activity reaches STARTED, so
        // this panel has to be constructed early, for example during onCreate.
        chargeSettingsLauncher = activity.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), new TaskResultCallback(this));
    }

    /**
     * Each lookup is cast and used at once, so every id listed must exist in the current layout
     * with a matching view type, or a NullPointerException or ClassCastException follows.
     */
    public final void bindLabels() {
        ((TextView) activity.findViewById(R.id.tv_battery)).setText(R.string.battery);
        ((TextView) activity.findViewById(R.id.tv_time_h_unit)).setText(R.string.time_hour);
        ((TextView) activity.findViewById(R.id.tv_time_m_unit)).setText(R.string.time_minute);
        ((TextView) activity.findViewById(R.id.tv_healthy)).setText(R.string.du_health);
        ((ShimmerTextView) activity.findViewById(R.id.tv_charge_step_fast_charge)).setText(R.string.charging_step_1);
        ((ShimmerTextView) activity.findViewById(R.id.tv_charge_step_full_charge)).setText(R.string.charging_step_2);
        ((ShimmerTextView) activity.findViewById(R.id.tv_charge_step_trickle_charge)).setText(R.string.charging_step_3);
        ((TextView) activity.findViewById(R.id.tv_battery_voltage)).setText(R.string.voltage);
        ((TextView) activity.findViewById(R.id.tv_battery_voltage_unit)).setText(R.string.voltage_unit);
        ((TextView) activity.findViewById(R.id.tv_battery_capacity)).setText(R.string.capacity);
        ((TextView) activity.findViewById(R.id.tv_battery_capacity_unit)).setText(R.string.battery_capacity_unit);
        ((TextView) activity.findViewById(R.id.tv_battery_temp)).setText(R.string.temperature);
        ((TextView) activity.findViewById(R.id.tv_memory_booster)).setText(R.string.pc_memory);
        ((TextView) activity.findViewById(R.id.tv_memory_free)).setText(R.string.sys_info_memory_free);
        ((TextView) activity.findViewById(R.id.tv_memory_total)).setText(R.string.sys_info_memory_total);
        ((TextView) activity.findViewById(R.id.tv_boost)).setText(R.string.more_details);
        ((TextView) activity.findViewById(R.id.tv_junk_cleaner)).setText(R.string.deep_clean_title);
        ((TextView) activity.findViewById(R.id.tv_space_total)).setText(R.string.sys_info_space_total);
        ((TextView) activity.findViewById(R.id.tv_clean)).setText(R.string.pc_clean);
        ((TextView) activity.findViewById(R.id.tv_installed)).setText(R.string.filter_app_source_installed);
        ((TextView) activity.findViewById(R.id.tv_app_manage)).setText(R.string.pc_app_manager);
        ((TextView) activity.findViewById(R.id.tv_manage)).setText(R.string.pc_btn_manage_uc);
        ((TextView) activity.findViewById(R.id.tv_phone_cooler)).setText(R.string.cpu);
        ((TextView) activity.findViewById(R.id.tv_cool)).setText(R.string.monitor);
        ((TextView) activity.findViewById(R.id.tv_battery_saver)).setText(R.string.battery);
        ((TextView) activity.findViewById(R.id.tv_charge_history)).setText(R.string.charge_history);
        ((TextView) activity.findViewById(R.id.tv_device_information)).setText(R.string.pc_device_info);
        ((TextView) activity.findViewById(R.id.tv_anti_theft)).setText(R.string.new_unplug_remind);
    }

    /**
     * Must run after construction because it writes to views bound there. It may be called again:
     * it resets firstBatteryUpdate so the next level is animated again.
     */
    public final void startMonitoring() {
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registration delivers the last battery
        // state right away; this reset makes that first delivery take the animated branch.
        firstBatteryUpdate = true;
        useCelsius = prefs.getBoolean("KEY_TEMP_UNIT_C");
        if (useCelsius) {
            tempUnitText.setText("°C");
        } else {
            tempUnitText.setText("°F");
        }
        // The same receiver is registered for two filters; onReceive tells them apart by action
        // string.
        activity.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        activity.registerReceiver(batteryReceiver, new IntentFilter("CHARGE_MASTER_HISTORY_UPDATED"));
        // The argument true makes RAM and storage percentages count up from 0 rather than being
        // set directly. Running first also clears needsRefresh, so later battery updates refresh
        // without animation.
        updateMemoryAndStorage(true);
        UserAppCountTask task = new UserAppCountTask();
        task.listener = new AppCountOrAdCallbacks(this, 3);
        // Runs on the shared thread pool with the activity as its parameter; AppCountOrAdCallbacks
        // gets the result back through the listener field.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, activity);
    }

    /**
     * Each ACTION_BATTERY_CHANGED broadcast updates the static battery values, plug icon, charge
     * steps, time estimate, level, temperature, voltage, capacity, history popup, memory/storage
     * and health, in that order. The custom history action only checks the popup flag.
     */
    public final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null context, intent or action is dropped before any equals call could fail.
            if (context == null || intent == null || intent.getAction() == null) return;

            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                // The AppConstants field names do not match their contents: level goes into
                // totalStorage, plug type into usedStorage, temperature into totalPercent, voltage
                // into usedPercent and status into freeStorage. All later reads in this class
                // follow that mapping.
                AppConstants.totalStorage = intent.getIntExtra(
                        BatteryManager.EXTRA_LEVEL, 0);
                AppConstants.usedStorage = intent.getIntExtra(
                        BatteryManager.EXTRA_PLUGGED, 0);
                // EXTRA_TEMPERATURE is in tenths of a degree Celsius; for example, 325 becomes
                // 32.5f.
                AppConstants.totalPercent = intent.getIntExtra(
                        BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0f;
                AppConstants.usedPercent = intent.getIntExtra(
                        BatteryManager.EXTRA_VOLTAGE, 0);
                AppConstants.freeStorage = intent.getIntExtra(
                        BatteryManager.EXTRA_STATUS, 0);
                int health = intent.getIntExtra(
                        BatteryManager.EXTRA_HEALTH, 0);

                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt >= 21) {
                    // The charge counter is in microampere-hours, so the log divides by 1000; for
                    // example, 2,500,000 is logged as 2500.0 mAh.
                    batteryCapacityMah = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
                    double val = batteryCapacityMah;
                    double current = val / 1000.0;
                    Log.i("BatteryInfo", "mCurrentBatteryCapacity = " + current + "mAh");
                }
                if (sdkInt >= 28) {
                    // The result is in milliseconds; for example, 5,400,000 gives 5400000 /
                    // 3600000 = 1 hour and (5400000 % 3600000) / 60000 = 30 minutes.
                    chargeTimeRemaining = batteryManager.computeChargeTimeRemaining();
                    long hours = chargeTimeRemaining / 3600000;
                    long minutes = (chargeTimeRemaining % 3600000) / 60000;
                    Log.i("BatteryInfo", "mChargeTimeRemaining = " + hours + "h:" + minutes + "s");
                }
                // EXTRA_VOLTAGE is usually in millivolts, so values above 100 are scaled to volts
                // (4200 becomes 4.2). A value already in volts, such as 4.2, is left alone.
                if (AppConstants.usedPercent > 100.0f) {
                    AppConstants.usedPercent /= 1000.0f;
                }

                // Plug type 0 (on battery) and any unknown type fall to default. Only that case
                // closes an open fast-charge dialog.
                switch (AppConstants.usedStorage) {
                    case BatteryManager.BATTERY_PLUGGED_AC:
                        chargingTypeIcon.setVisibility(View.VISIBLE);
                        chargingTypeIcon.setImageResource(R.drawable.ic_power);
                        chargingTypeText.setText(R.string.ac_charging);
                        break;
                    case BatteryManager.BATTERY_PLUGGED_USB:
                        chargingTypeIcon.setVisibility(View.VISIBLE);
                        chargingTypeIcon.setImageResource(R.drawable.ic_usb);
                        chargingTypeText.setText(R.string.usb_charging);
                        break;
                    case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                    case 8: // docked charging
                        chargingTypeIcon.setVisibility(View.VISIBLE);
                        chargingTypeIcon.setImageResource(R.drawable.ic_wireless);
                        chargingTypeText.setText(R.string.wireless_charging);
                        break;
                    default:
                        chargingTypeIcon.setVisibility(View.VISIBLE);
                        chargingTypeIcon.setImageResource(R.drawable.ic_battery);
                        chargingTypeText.setText(R.string.battery_un_charged);
                        if (fastChargeDialog != null && fastChargeDialog.isShowing()) {
                            fastChargeDialog.dismiss();
                        }
                        break;
                }

                // The result is treated below as milliseconds per percentage point; the third
                // argument is whether the status equals BatteryManager.BATTERY_STATUS_FULL (5).
                AppConstants.sizeThreshold = DeviceUtils.getUpdateIntervalMillis(
                        AppConstants.usedStorage, AppConstants.freePercent, AppConstants.freeStorage == 5);

                // The automatic prompt runs only on the unplugged-to-plugged edge, and only when
                // fast charging is not already marked started, the battery is not full and the
                // activity's overlayChecking flag is false. The cast means the hosting activity
                // must be a SmartChargerActivity.
                if (AppConstants.usedStorage > 0) {
                    if (!chargingSessionActive) {
                        chargingSessionActive = true;
                        if (!prefs.getBoolean("KEY_FAST_CHARGING_STARTED")
                                && AppConstants.freeStorage != 5
                                && !((SmartChargerActivity) activity).overlayChecking) {
                            // With smart charging on, KEY_IS_SHOW_DIALOG_CHARGING_CONFIRM chooses
                            // between asking first (dialog with false) and opening
                            // SmartChargingActivity directly. With it off, the dialog is shown
                            // with true.
                            if (prefs.getBoolean("KEY_SMART_CHARGING_ENABLE")) {
                                if (prefs.getBoolean("KEY_IS_SHOW_DIALOG_CHARGING_CONFIRM")) {
                                    showFastChargeDialog(false);
                                } else {
                                    openSmartCharging(false);
                                }
                            } else {
                                showFastChargeDialog(true);
                            }
                        }
                    }
                } else {
                    chargingSessionActive = false;
                }

                // While charging, the estimate covers the points left to reach 101; while
                // discharging, it covers the current level. For example, a threshold of 60000 at
                // level 40 while charging gives 60000 * 61 = 3,660,000 ms, shown as 1 h 1 m.
                long timeRemaining;
                if (AppConstants.usedStorage > 0) {
                    timeLeftText.setText(R.string.estimated_time_remaining_battery);
                    timeRemaining = (int) AppConstants.sizeThreshold * (101 - AppConstants.totalStorage);
                } else {
                    timeLeftText.setText(R.string.circle_container_top_description);
                    timeRemaining = (int) AppConstants.sizeThreshold * AppConstants.totalStorage;
                }
                // A full battery on a charger shows 0 h 0 m instead of the interval-based figure.
                if (AppConstants.usedStorage > 0 && AppConstants.freeStorage == 5) {
                    timeRemaining = 0;
                }

                // The system estimate is used only on API 28 and later, only when it is
                // non-negative, and only while plugged in; otherwise the computed timeRemaining is
                // shown.
                if (sdkInt >= 28 && chargeTimeRemaining >= 0 && AppConstants.usedStorage > 0) {
                    timeHourText.setText(String.format(Locale.getDefault(), "%d",
                            chargeTimeRemaining / 3600000));
                    // "%2d" pads single-digit minutes with a leading space, so 5 is shown as " 5".
                    timeMinuteText.setText(String.format(Locale.getDefault(), "%2d",
                            (chargeTimeRemaining % 3600000) / 60000));
                } else {
                    timeHourText.setText(String.format(Locale.getDefault(), "%d",
                            timeRemaining / 3600000));
                    timeMinuteText.setText(String.format(Locale.getDefault(), "%2d",
                            (timeRemaining % 3600000) / 60000));
                }

                // Runs on every broadcast so the step indicators follow the level and plug state
                // just stored in AppConstants.
                updateChargingAnimation();

                // On the first broadcast after startMonitoring, the wave progress is animated to
                // the level over 2000 ms. ProgressTextUpdater receives each frame and
                // ProgressAnimationListener receives the target level.
                if (firstBatteryUpdate) {
                    firstBatteryUpdate = false;
                    final int level = AppConstants.totalStorage;
                    ObjectAnimator anim = ObjectAnimator.ofInt(batteryWaveView, "progress", level);
                    anim.setDuration(2000);
                    anim.addListener(new ProgressAnimationListener(ChargingStatusPanel.this, level));
                    anim.reverse();
                    anim.addUpdateListener(new ProgressTextUpdater(ChargingStatusPanel.this));
                    anim.start();
                } else if (!skipProgressAnimation) {
                    batteryWaveView.setProgress(AppConstants.totalStorage);
                    batteryPercentText.setText(String.format(Locale.getDefault(), "%d",
                            AppConstants.totalStorage));
                }

                if (tempValueText != null) {
                    if (useCelsius) {
                        tempValueText.setText(String.format(Locale.getDefault(), "%.1f", AppConstants.totalPercent));
                    } else {
                        // Celsius to Fahrenheit: 32.5 * 1.8 + 32 = 90.5.
                        float fahrenheit = AppConstants.totalPercent * 1.8f + 32.0f;
                        tempValueText.setText(String.format(Locale.getDefault(), "%.1f", fahrenheit));
                    }
                }
                if (voltageValueText != null) {
                    // Shows the voltage after the millivolt scaling above, so 4200 appears as
                    // "4.2".
                    voltageValueText.setText(String.format(Locale.getDefault(), "%.1f", AppConstants.usedPercent));
                }

                // The fallback scales AppConstants.freePercent by the level; for example, 4000 at
                // level 50 gives 2000. A positive charge counter replaces it (2,500,000 / 1000 =
                // 2500).
                int maxCapacity = (int) (AppConstants.freePercent * AppConstants.totalStorage / 100.0f);
                if (sdkInt >= 21 && batteryCapacityMah > 0) {
                    maxCapacity = batteryCapacityMah / 1000;
                }
                capacityValueText.setText(String.format(Locale.getDefault(), "%d", maxCapacity));

                // The flag is cleared before the dialog is shown, so each time it is set, one
                // popup is shown; any open history dialog is closed first so two are never
                // stacked.
                if (prefs.getBoolean("KEY_SHOW_HISTORY_CHARGING_POPUP")) {
                    prefs.setBoolean("KEY_SHOW_HISTORY_CHARGING_POPUP", false);
                    if (historyDialog != null && historyDialog.isShowing()) {
                        historyDialog.dismiss();
                    }
                    historyDialog = new ChargingDialogs(activity);
                    historyDialog.showChargingHistoryDialog();
                }

                // This runs after the popup block, so a history dialog opened in this same pass is
                // closed right away whenever a charger is connected.
                if (AppConstants.usedStorage > 0 && historyDialog != null && historyDialog.isShowing()) {
                    historyDialog.dismiss();
                }

                // Passes needsRefresh, which updateMemoryAndStorage itself sets to false, so this
                // is a non-animated refresh unless other code has set it back to true.
                updateMemoryAndStorage(needsRefresh);

                // Health values not listed here, such as BATTERY_HEALTH_COLD on older devices or
                // unknown codes, leave the previous text and color in place.
                switch (health) {
                    case BatteryManager.BATTERY_HEALTH_GOOD:
                        healthValueText.setText(R.string.bd_battery_health_good);
                        healthValueText.setTextColor(activity.getResources().getColor(R.color.color_progress_wave_battery_info));
                        break;
                    case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                        healthValueText.setText(R.string.battery_health_overheat);
                        healthValueText.setTextColor(activity.getResources().getColor(R.color.color_orange_deep));
                        break;
                    case BatteryManager.BATTERY_HEALTH_DEAD:
                        healthValueText.setText(R.string.battery_health_dead);
                        healthValueText.setTextColor(activity.getResources().getColor(R.color.color_orange_deep));
                        break;
                    case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                        healthValueText.setText(R.string.battery_health_over_voltage);
                        healthValueText.setTextColor(activity.getResources().getColor(R.color.color_orange_deep));
                        break;
                    case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                        healthValueText.setText(R.string.health_failure);
                        healthValueText.setTextColor(activity.getResources().getColor(R.color.color_text_item_sub_setting));
                        break;
                    case BatteryManager.BATTERY_HEALTH_COLD:
                        healthValueText.setText(R.string.battery_health_Cold);
                        healthValueText.setTextColor(activity.getResources().getColor(R.color.color_progress_wave_battery_info));
                        break;
                    case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                        healthValueText.setText(R.string.health_unknown);
                        healthValueText.setTextColor(activity.getResources().getColor(R.color.color_text_item_sub_setting));
                        break;
                }
            }

            // The custom action only handles the history popup flag, in the same way as the
            // battery-changed path.
            if (intent.getAction().equals("CHARGE_MASTER_HISTORY_UPDATED")) {
                if (prefs.getBoolean("KEY_SHOW_HISTORY_CHARGING_POPUP")) {
                    prefs.setBoolean("KEY_SHOW_HISTORY_CHARGING_POPUP", false);
                    if (historyDialog != null && historyDialog.isShowing()) {
                        historyDialog.dismiss();
                    }
                    historyDialog = new ChargingDialogs(activity);
                    historyDialog.showChargingHistoryDialog();
                }
            }
        }
    };
    /**
     * Set by updateMemoryAndStorage when the last RAM cleanup was under five minutes ago; it makes
     * available RAM show 10% higher.
     */
    public boolean ramRecentlyCleaned = false;
    /**
     * Block a second count-up animation from starting while the first is marked as started;
     * updateMemoryAndStorage sets them but never clears them.
     */
    public boolean ramAnimationStarted = false;
    public boolean junkAnimationStarted = false;
    /**
     * Starts true and is cleared at the top of each updateMemoryAndStorage call.
     */
    public boolean needsRefresh = true;

    /**
     * Any showing tip dialog is dismissed before a new ChargingDialogs replaces the field, so at
     * most one stays referenced. showAlways and the launcher are passed through unchanged.
     */
    public final void showFastChargeDialog(boolean showAlways) {
        if (fastChargeDialog != null && fastChargeDialog.isShowing()) {
            fastChargeDialog.dismiss();
        }
        fastChargeDialog = new ChargingDialogs(activity);
        fastChargeDialog.showChargingTipDialog(prefs, chargeSettingsLauncher, showAlways, false);
    }

    /**
     * KEY_SMART_CHARGING_ENABLE is written before updateChargingAnimation, but
     * KEY_FAST_CHARGING_STARTED is written only after the launch, so that call still sees the
     * previous started value. Once both are set, the receiver's automatic prompt stops firing.
     */
    public final void openSmartCharging(boolean forceShow) {
        prefs.setBoolean("KEY_SMART_CHARGING_ENABLE", true);
        updateChargingAnimation();

        Intent intent = new Intent(activity, SmartChargingActivity.class);
        intent.putExtra("EXTRA_KILL_WHEN_FINISH", false);
        intent.putExtra("EXTRA_SHOW_FULL_ADS", true);
        intent.putExtra("EXTRA_REQUEST_APPLY_SETTING", forceShow);
        intent.putExtra("EXTRA_IS_CAN_CALL_BACK_HOME", false);
        // Launches SmartChargingActivity with the four extras above, then applies the slide-in and
        // fade-out transition.
        safeStartActivity(activity, intent);
        activity.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);
        prefs.setBoolean("KEY_FAST_CHARGING_STARTED", true);
        prefs.setBoolean("KEY_SMART_CHARGER_APP_STARTED", true);
    }

    /**
     * Active mode needs a charger plus both smart-charging preferences. It blinks the plug icon,
     * stops the button shimmer and lights the steps by stage: full status lights all three, level
     * under 90 lights the first, level under 100 lights two, and level 100 without full status
     * lights all three. For example, level 95 on a charger lights fast and full and shimmers the
     * full step.
     */
    public final void updateChargingAnimation() {
        if (AppConstants.usedStorage > 0 && prefs.getBoolean("KEY_SMART_CHARGING_ENABLE")
                && prefs.getBoolean("KEY_FAST_CHARGING_STARTED")) {
            Animation blink = AnimationUtils.loadAnimation(activity, R.anim.animation_blink);
            chargingTypeIcon.startAnimation(blink);
            startSmartButtonText.setText(R.string.btn_stop);
            com.facebook.shimmer.Shimmer.AlphaHighlightBuilder builder = new com.facebook.shimmer.Shimmer.AlphaHighlightBuilder();
            builder.setBaseAlpha(1.0f);
            fastChargeButtonShimmer.setShimmer(builder.build());
            // The button shimmer is stopped only when already running, so repeated calls from each
            // broadcast are harmless.
            if (fastChargeButtonShimmer.isShimmerStarted()) {
                fastChargeButtonShimmer.stopShimmer();
            }
            // Status 5 (BatteryManager.BATTERY_STATUS_FULL) is checked before the level, so a full
            // status lights all steps even if the level reads below 90.
            if (AppConstants.freeStorage == 5) {
                if (shimmerHelper.isAnimating()) {
                    shimmerHelper.cancel();
                }
                fastChargeStepText.setTextColor(activity.getResources().getColor(R.color.color_step_fast_charge_enable));
                fullChargeStepText.setTextColor(activity.getResources().getColor(R.color.color_step_fast_charge_enable));
                trickleChargeStepText.setTextColor(activity.getResources().getColor(R.color.color_step_fast_charge_enable));
                IconTint.apply(activity, R.color.color_step_fast_charge_enable, fullArrowIcon);
                IconTint.apply(activity, R.color.color_step_fast_charge_enable, trickleArrowIcon);
                fullArrowIcon.setAlpha(1.0f);
                trickleArrowIcon.setAlpha(1.0f);
                shimmerHelper.start(trickleChargeStepText);
            } else if (AppConstants.totalStorage < 90) {
                if (shimmerHelper.isAnimating()) {
                    shimmerHelper.cancel();
                }
                fastChargeStepText.setTextColor(activity.getResources().getColor(R.color.color_step_fast_charge_enable));
                fullChargeStepText.setTextColor(activity.getResources().getColor(R.color.color_white_06));
                trickleChargeStepText.setTextColor(activity.getResources().getColor(R.color.color_white_06));
                IconTint.apply(activity, R.color.color_white, fullArrowIcon);
                IconTint.apply(activity, R.color.color_white, trickleArrowIcon);
                fullArrowIcon.setAlpha(0.5f);
                trickleArrowIcon.setAlpha(0.5f);
                shimmerHelper.start(fastChargeStepText);
            } else if (AppConstants.totalStorage < 100) {
                if (shimmerHelper.isAnimating()) {
                    shimmerHelper.cancel();
                }
                fastChargeStepText.setTextColor(activity.getResources().getColor(R.color.color_step_fast_charge_enable));
                fullChargeStepText.setTextColor(activity.getResources().getColor(R.color.color_step_fast_charge_enable));
                trickleChargeStepText.setTextColor(activity.getResources().getColor(R.color.color_white_06));
                IconTint.apply(activity, R.color.color_step_fast_charge_enable, fullArrowIcon);
                IconTint.apply(activity, R.color.color_white, trickleArrowIcon);
                fullArrowIcon.setAlpha(1.0f);
                trickleArrowIcon.setAlpha(0.5f);
                shimmerHelper.start(fullChargeStepText);
            } else {
                if (shimmerHelper.isAnimating()) {
                    shimmerHelper.cancel();
                }
                fastChargeStepText.setTextColor(activity.getResources().getColor(R.color.color_step_fast_charge_enable));
                fullChargeStepText.setTextColor(activity.getResources().getColor(R.color.color_step_fast_charge_enable));
                trickleChargeStepText.setTextColor(activity.getResources().getColor(R.color.color_step_fast_charge_enable));
                IconTint.apply(activity, R.color.color_step_fast_charge_enable, fullArrowIcon);
                IconTint.apply(activity, R.color.color_step_fast_charge_enable, trickleArrowIcon);
                fullArrowIcon.setAlpha(1.0f);
                trickleArrowIcon.setAlpha(1.0f);
                shimmerHelper.start(trickleChargeStepText);
            }
        } else {
            // Inactive mode: the button reads start when plugged in and monitor otherwise. The
            // button shimmer runs at base alpha 0.5 and all steps and arrows are dimmed.
            if (AppConstants.usedStorage > 0) {
                startSmartButtonText.setText(R.string.btn_start);
            } else {
                startSmartButtonText.setText(R.string.monitor);
            }
            com.facebook.shimmer.Shimmer.AlphaHighlightBuilder builder = new com.facebook.shimmer.Shimmer.AlphaHighlightBuilder();
            builder.setBaseAlpha(0.5f);
            fastChargeButtonShimmer.setShimmer(builder.build());
            // Started only if not already running, so repeated broadcasts do not restart the
            // shimmer.
            if (!fastChargeButtonShimmer.isShimmerStarted()) {
                fastChargeButtonShimmer.startShimmer();
            }
            // Stops the blink loaded in active mode; this is harmless if none is running.
            chargingTypeIcon.clearAnimation();
            if (shimmerHelper.isAnimating()) {
                shimmerHelper.cancel();
            }
            fastChargeStepText.setTextColor(activity.getResources().getColor(R.color.color_white_06));
            fullChargeStepText.setTextColor(activity.getResources().getColor(R.color.color_white_06));
            trickleChargeStepText.setTextColor(activity.getResources().getColor(R.color.color_white_06));
            IconTint.apply(activity, R.color.color_white, fullArrowIcon);
            IconTint.apply(activity, R.color.color_white, trickleArrowIcon);
            fullArrowIcon.setAlpha(0.5f);
            trickleArrowIcon.setAlpha(0.5f);
        }
    }

    /**
     * Reads RAM from ActivityManager, storage from DeviceUtils and CPU temperature from
     * DeviceUtils, using the battery temperature in AppConstants.totalPercent, and writes the
     * percent, size and color of each. With animate true, the percentages count up from 0 over
     * 1500 ms, each at most once while its started flag is set.
     */
    public final void updateMemoryAndStorage(boolean animate) {
        needsRefresh = false;

        long killTimestamp = dataStore.getLong("COLUMN_TIME_DELAY_CLEAN_RAM");
        // A cleanup less than 300000 ms (five minutes) ago counts as recent. A missing timestamp
        // read as 0 makes the difference large, so the result is false.
        ramRecentlyCleaned = System.currentTimeMillis() - killTimestamp < 300000L;

        Context ctx = activity;
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        am.getMemoryInfo(memInfo);
        long availableRam = memInfo.availMem;

        // Total RAM comes from a second MemoryInfo query; only this lookup is null-checked.
        Context ctx2 = activity;
        ActivityManager.MemoryInfo memInfo2 = new ActivityManager.MemoryInfo();
        ActivityManager am2 = (ActivityManager) ctx2.getSystemService(Context.ACTIVITY_SERVICE);
        if (am2 != null) {
            am2.getMemoryInfo(memInfo2);
        }
        long totalRam = memInfo2.totalMem;

        if (ramRecentlyCleaned) {
            // Compound assignment casts back to long: 1,000,000,000 bytes becomes 1,100,000,000.
            availableRam *= 1.1;
        }
        // Used percent is the complement of the free share; for example, 1.5 GB free of 4 GB gives
        // 100 - 37.5 = 62.5, truncated to 62.
        float ramUsedPercent = 100.0f - (availableRam * 100.0f / totalRam);
        int ramPercentInt = (int) ramUsedPercent;

        if (animate) {
            // The ValueAnimator counts 0 up to the percentage; PercentTextUpdater receives each
            // value.
            if (!ramAnimationStarted) {
                ramAnimationStarted = true;
                ValueAnimator anim = ValueAnimator.ofInt(0, ramPercentInt);
                anim.setDuration(1500L);
                anim.addUpdateListener(new PercentTextUpdater(this));
                anim.addListener(new ClearRamAnimationFlagListener(this));
                anim.start();
            }
        } else {
            // The non-animated path writes the text directly, even while a count-up from an
            // earlier call may still be running.
            memoryPercentText.setText(String.format(Locale.getDefault(), "%d%%", ramPercentInt));
        }

        String formattedRam = NumberFormatter.formatMetricLocalized(availableRam);
        ramAvailableText.setText(formattedRam);
        String formattedTotalRam = NumberFormatter.formatMetricLocalized(totalRam);
        ramTotalText.setText(formattedTotalRam);

        // The threshold compares the float before truncation, so 84.5 turns the text to the cache
        // color even though it shows as 84%.
        if (ramUsedPercent > 84.0f) {
            memoryPercentText.setTextColor(activity.getResources().getColor(R.color.color_chart_cache));
            ramAvailableText.setTextColor(activity.getResources().getColor(R.color.color_chart_cache));
        } else {
            memoryPercentText.setTextColor(activity.getResources().getColor(R.color.color_green_2));
            ramAvailableText.setTextColor(activity.getResources().getColor(R.color.color_green_2));
        }

        double freeSpace = DeviceUtils.getAvailableStorageSize();
        double totalSpace = DeviceUtils.getTotalStorageSize();
        // Same complement formula as RAM, using DeviceUtils sizes as floats.
        float storageUsedPercent = 100.0f - ((float) freeSpace * 100.0f / (float) totalSpace);

        long junkBytes = dataStore.getLong("COLUMN_JUNK_FOUND_NOTIFY");
        // A positive junk byte count from dataStore replaces the free-space figure with the junk
        // size and switches both texts to the cache color.
        if (junkBytes > 0L) {
            junkFoundText.setText(R.string.auto_clean_category_junk_files);
            junkFoundText.setTextColor(activity.getResources().getColor(R.color.color_chart_cache));
            storageAvailableText.setTextColor(activity.getResources().getColor(R.color.color_chart_cache));
            String junkFormatted = NumberFormatter.formatMetricLocalized(junkBytes);
            storageAvailableText.setText(junkFormatted);
        } else {
            junkFoundText.setText(R.string.free_space);
            String freeFormatted = NumberFormatter.formatMetricLocalized(freeSpace);
            storageAvailableText.setText(freeFormatted);
            junkFoundText.setTextColor(activity.getResources().getColor(R.color.color_text_item_sub_setting));
            storageAvailableText.setTextColor(activity.getResources().getColor(R.color.color_blue));
        }

        int storagePercentInt = (int) storageUsedPercent;
        if (animate) {
            // The storage count-up uses a separate flag, so it runs on its own timing next to the
            // RAM one.
            if (!junkAnimationStarted) {
                junkAnimationStarted = true;
                ValueAnimator anim = ValueAnimator.ofInt(0, storagePercentInt);
                anim.setDuration(1500L);
                anim.addUpdateListener(new app.listeners.PercentTextUpdater(this, 1));
                anim.addListener(new ClearJunkAnimationFlagListener(this));
                anim.start();
            }
        } else {
            storagePercentText.setText(String.format(Locale.getDefault(), "%d%%", storagePercentInt));
        }

        String formattedTotal = NumberFormatter.formatMetricLocalized(totalSpace);
        storageTotalText.setText(formattedTotal);

        // A cooldown under five minutes ago is passed to getCpuTemperature as cpuCooled, along
        // with the battery temperature stored by the receiver.
        long cooldownTimestamp = dataStore.getLong("COLUMN_TIME_DELAY_COOL_DOWN");
        boolean cpuCooled = System.currentTimeMillis() - cooldownTimestamp < 300000L;
        boolean useC = prefs.getBoolean("KEY_TEMP_UNIT_C");
        float cpuTemp = DeviceUtils.getCpuTemperature(AppConstants.totalPercent, cpuCooled);
        if (useC) {
            // The float is truncated for display: 41.8 is shown as 41°C, and as (int)(41.8 * 1.8 +
            // 32) = 107°F.
            cpuTempText.setText(String.format(Locale.getDefault(), "%d°C", (int) cpuTemp));
        } else {
            int fahrenheit = (int) (cpuTemp * 1.8f + 32.0f);
            cpuTempText.setText(String.format(Locale.getDefault(), "%d°F", fahrenheit));
        }
        // The warning color applies above 50 after truncation, so 50.9 is still shown in cyan.
        if ((int) cpuTemp > 50) {
            cpuTempText.setTextColor(activity.getResources().getColor(R.color.color_chart_cache));
        } else {
            cpuTempText.setTextColor(activity.getResources().getColor(R.color.color_cyan));
        }
    }

    /**
     * Logs a fixed message through Logger and then starts the activity; a null intent returns
     * before startActivity, but the log line is still written.
     */
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
