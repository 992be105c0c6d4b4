/*
 * Shows a power-saver screen that combines live battery readings, the battery-saver switch and
 * level, a list of saved time schedules, a summary of recent app usage, and native and
 * interstitial ads. onCreate builds the ad config, reads the intent extras, opens the settings
 * stores, binds the views and starts ad and app-usage loading, in that order, because each later
 * step reads fields that an earlier one fills. Each onResume re-reads the saver settings, reloads
 * the schedules from the settings store and re-arms the daily start and end alarms from them. A
 * battery broadcast receiver, registered between onStart and onStop, stores each reading in fields
 * and then redraws the battery views from those fields. App usage is read on a pool thread and
 * shown back on the UI thread.
 */
package com.normero.fastcharger.smartcharging.powersaver;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.CleanDoneOrTopAppsRunnable;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.manage.ui.MultiActionClickListener;

import powersaver.ScheduleAdapter;

import app.ads2.AdsConfig;
import app.ads2.InterstitialLoader;

import app.ads.AdAvailability;

import app.ui.callbacks.BatterySaverSwitchListener;
import app.ui.callbacks.InterstitialAdListener2;
import app.ui.callbacks.ReverseDateComparator;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.exoplayer2.a.PowerSaverUsageAccessResult;
import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;
import com.kyleduo.switchbutton.SwitchButton;
import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.activity.ActivityDeviceInformation;
import com.normero.fastcharger.smartcharging.activity.ChargingHistoryActivity;
import com.normero.fastcharger.smartcharging.ads.NativeAdsView;
import com.normero.fastcharger.smartcharging.appusage.ActivityAppUsage;
import com.normero.fastcharger.smartcharging.receiver.AlarmReceiverEnd;
import com.normero.fastcharger.smartcharging.receiver.AlarmReceiverStart;
import com.safedk.android.utils.Logger;
import com.warkiz.widget.IndicatorSeekBar;

import app.charging.data.SettingsDatabase;
import app.charging.data.StaticValueDatabase;

import app.listeners.ActionClickListener;
import app.listeners.CallbackDispatcher;

import app.appusage.model.AppUsageRecord;


import app.charging.model.ScheduleItem;

import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import tasks.DelayedTask;

import app.appusage.reader.UsageStatsReader;

import app.dialog.ChargingDialogs;
import app.dialog.DeviceUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

public class ActivityPowerSaver extends AppCompatActivity {
    /**
     * Debug TAG
     */
    private static final String TAG = "BD_PowerSaver";

    /* ----------------------------------------------------------- ADS ------------------------------------------------------------------ */
    public static final int ZERO_CONSTANT = 0;
    /**
     * Interstitial Ads
     */
    public InterstitialLoader interstitialAd;
    /**
     * When this is true at onResume, the interstitial is refreshed once and the flag is cleared,
     * so each set produces a single refresh.
     */
    public boolean adPending = false;
    /**
     * Native Ads
     */
    public NativeAdsView nativeAdFirst, nativeAdSecond;
    /**
     * AdManager for checking valid Ads
     */
    public AdsConfig adManager;
    /**
     * Frequency of ads
     */
    public int adsFrequency = 2;
    /**
     * Offset value for the first ads show
     */
    public int adsOffset = ZERO_CONSTANT;
    public int adCounter = ZERO_CONSTANT;

    /**
     * Charging status values
     */
    public float batteryTemperature = 0;
    /**
     * The battery fields below are written by BatteryStateReceiver on each broadcast and read back
     * by the same call to redraw the views. They keep their last values between broadcasts.
     */
    public int batteryLevel = 0;
    /**
     * Zero means the device runs on battery. Any positive value is treated as plugged in by the
     * time-left, charging-icon and status-text logic.
     */
    public int pluggedType = 0;
    public String batteryTechnology;
    public int batteryVoltage = 0;
    public int batteryHealth = 0;
    /**
     * Compared with 5, the full-charge status value, to show "charging complete" and to zero the
     * remaining-time estimate while plugged in.
     */
    public int batteryStatus = 0;
    /**
     * Stays -1 until an API 28+ device reports a value. A negative value makes the receiver fall
     * back to its own interval-based estimate.
     */
    public long chargeTimeRemaining = -1;

    /* ----------------------------------------------------------- Data ------------------------------------------------------------------ */
    /**
     * Database
     */
    public SettingsDatabase database;
    /**
     * Read by the receiver for the temperature unit choice and for the three charge-status
     * counters used as a fallback charge count.
     */
    public StaticValueDatabase preferences;
    public SwitchButton batterySaverSwitch;
    public TextView batterySaverModeText, batterySaverLevelText, enableBatterySaverText;
    public RelativeLayout batterySaverLevelButton, batterySaverModeButton;
    public IndicatorSeekBar batterySeekBar;
    public ChargingDialogs powerHelper;

    /**
     * BatteryManager, available from API 21
     */
    public BatteryManager batteryManager;
    /**
     * Charge counter from BatteryManager, in microamp-hours. The receiver divides it by 1000 for
     * display and uses it only when it is above zero.
     */
    public int currentCapacity = 0;
    /**
     * Average battery current in microamperes, shown divided by 1000 as milliamperes.
     */
    public int averageCurrent = 0;
    /**
     * Instantaneous battery current in microamperes, shown in amperes with up to three decimals.
     */
    public int currentNow = 0;

    /* ----------------------------------------------------------- UI ------------------------------------------------------------------ */
    public FrameLayout addScheduleButton;
    /**
     * Built over the schedules list. onResume calls notifyDataSetChanged after loadSchedules has
     * refilled that same list in place.
     */
    public ScheduleAdapter scheduleAdapter;
    public TextView
            timeLeftText;
    public TextView timeHourText;
    public TextView timeMinuteText;
    public ProgressBar batteryProgressBar;
    public TextView batteryPercentText;
    public TextView batteryHealthText;
    public TextView batteryVoltageText;
    public TextView batteryTemperatureText;
    public TextView
            currentCapacityText;
    public TextView totalCapacityText;
    public TextView batteryTypeText;
    public TextView chargeCountText;
    public TextView batteryStatusText;
    public TextView chargingStatusText;
    public ImageView chargingIcon;
    public View
            usageAppView1, usageAppView2, usageAppView3, usageAppView4, usageAppView5, usageAppView6;
    public ImageView
            appIconView1, appIconView2, appIconView3, appIconView4, appIconView5, appIconView6;
    public TextView electricCurrentText, averageCurrentText;
    public NestedScrollView scrollView;

    /**
     * Mode passed to the schedule editor
     */
    public int editMode = 0;
    /**
     * The array keeps times for scheduling
     */
    public ArrayList<ScheduleItem> schedules = new ArrayList<>();
    /**
     * Whether the device info button is shown
     */
    public boolean canCallBackHome = true;

    /**
     * AppLovin SDK initialization listener
     */
    public final CallbackDispatcher sdkInitListener = new CallbackDispatcher(this);
    /**
     * Shared click listener
     */
    public ActionClickListener clickListener = new ActionClickListener(this, 3);

    /**
     * Both launchers are registered in field initializers, so registration happens before the
     * activity is started, which registerForActivityResult requires.
     */
    public final ActivityResultLauncher<Intent> scheduleLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new PowerSaverUsageAccessResult(this));

    /**
     * receiver for battery changed action
     */
    public final BatteryStateReceiver batteryReceiver = new BatteryStateReceiver();

    /**
     * Set when a usage scan starts. loadAppUsage returns early while it is true, so overlapping
     * scans are not started.
     */
    public boolean appUsageLoading = false;
    public FrameLayout renewScanButton;
    public LottieAnimationView loadingAnimation;
    /**
     * Filled on the task's pool thread and sorted on the UI thread in onPostExecute. It is cleared
     * at the start of each scan.
     */
    public ArrayList<AppUsageRecord> appUsageList = new ArrayList<>();

    /**
     * Uses the same result callback type as scheduleLauncher.
     */
    public final ActivityResultLauncher<Intent> settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new PowerSaverUsageAccessResult(this));

    /**
     * Rebuilds the schedules list from one stored string. Entries are separated by "@" and fields
     * by "_", so a string with two "@"-joined entries yields two ScheduleItem objects.
     */
    public final void loadSchedules() {
        // The list is cleared first so that the calls from initViews and from every onResume do
        // not append duplicate entries.
        if (schedules != null) // Clear data before load
            schedules.clear();
        // Check if mDatabase is available
        if (database != null) {
            // Parse data
            String schedulesString = database.getString("COLUMN_SCHEDULE_LIST");
            // A missing or empty stored string leaves the list empty, with no schedules shown and
            // no alarms set.
            if (schedulesString != null && !schedulesString.isEmpty()) {
                String[] itemsSchedule = schedulesString.split("@");
                for (String item : itemsSchedule) {
                    // Parse each mSchedule setting
                    String[] arrMSchedule = item.split("_");
                    // Each entry must carry at least seven fields, passed to ScheduleItem in
                    // stored order. Fewer fields make the indexing throw, and any fields past the
                    // seventh are ignored.
                    schedules.add(new ScheduleItem(arrMSchedule[0], arrMSchedule[1], arrMSchedule[2], arrMSchedule[3], arrMSchedule[4], arrMSchedule[5], arrMSchedule[6]));
                }
            }
        }
    }

    /**
     * Refreshes the native ad cards when ads are available, then either loads ads at once if the
     * AppLovin SDK is already initialized or starts SDK initialization with sdkInitListener as the
     * completion callback.
     */
    public final void initAds() {
        try {
            // Ads check availability before init and load
            if (AdAvailability.isAvailable(getApplicationContext())) {
                // Init Native Ads
                nativeAdFirst = findViewById(R.id.card_native_ad_1);
                // findViewById returns null when the id is absent from the current layout, so each
                // card is checked before use.
                if (nativeAdFirst != null)
                    nativeAdFirst.refreshAd();
                nativeAdSecond = findViewById(R.id.card_native_ad_2);
                if (nativeAdSecond != null)
                    nativeAdSecond.refreshAd();
            }
            // Init MaxSdk
            if (AppLovinSdk.getInstance(this).isInitialized()) {
                Log.i(TAG, "MAXSdk isSdkInitialized");
                loadNativeAds();
            } else {
                Log.i(TAG, "MAXSdk initMAXSdk Start");
                AppLovinSdk.getInstance(this).setMediationProvider(AppLovinMediationProvider.MAX);
                // Selects MAX mediation before initializing. Completion is reported to
                // sdkInitListener rather than handled inline here.
                AppLovinSdk.initializeSdk(this, sdkInitListener);
            }
        } catch (Exception e) {
            // Any failure during setup still falls through to loadNativeAds, so ad loading is
            // attempted either way.
            Log.i(TAG, "MAXSdk initMAXSdk Exception = " + e.getLocalizedMessage());
            loadNativeAds();
        }
    }

    /**
     * Binds the six usage rows and their icons, hides the rows until data arrives, wires the
     * buttons, and then starts the first scan.
     */
    public final void initAppUsageViews() {
        loadingAnimation = findViewById(R.id.view_loading_app_usage);
        // set up view app usage
        usageAppView1 = findViewById(R.id.view_usage_app_1);
        usageAppView2 = findViewById(R.id.view_usage_app_2);
        usageAppView3 = findViewById(R.id.view_usage_app_3);
        usageAppView4 = findViewById(R.id.view_usage_app_4);
        usageAppView5 = findViewById(R.id.view_usage_app_5);
        usageAppView6 = findViewById(R.id.view_usage_app_6);

        // hidden until the app usage is loaded
        usageAppView1.setVisibility(View.INVISIBLE);
        usageAppView2.setVisibility(View.INVISIBLE);
        usageAppView3.setVisibility(View.INVISIBLE);
        usageAppView4.setVisibility(View.INVISIBLE);
        usageAppView5.setVisibility(View.INVISIBLE);
        usageAppView6.setVisibility(View.INVISIBLE);

        appIconView1 = findViewById(R.id.img_icon_app_1);
        appIconView2 = findViewById(R.id.img_icon_app_2);
        appIconView3 = findViewById(R.id.img_icon_app_3);
        appIconView4 = findViewById(R.id.img_icon_app_4);
        appIconView5 = findViewById(R.id.img_icon_app_5);
        appIconView6 = findViewById(R.id.img_icon_app_6);

        // The three stop buttons, the usage settings row and the "more" row all share the single
        // clickListener.
        View btnAppStopOps1 = findViewById(R.id.btn_app_stop_1);
        View btnAppStopOps2 = findViewById(R.id.btn_app_stop_2);
        View btnAppStopOps3 = findViewById(R.id.btn_app_stop_3);
        View btnSettingAppUsage = findViewById(R.id.btn_app_usage);
        View btnUsageMore = findViewById(R.id.view_usage_app_more);

        // set onClick
        btnAppStopOps1.setOnClickListener(clickListener);
        btnAppStopOps2.setOnClickListener(clickListener);
        btnAppStopOps3.setOnClickListener(clickListener);
        btnSettingAppUsage.setOnClickListener(clickListener);
        btnUsageMore.setOnClickListener(clickListener);
        // set title reload and action
        renewScanButton = findViewById(R.id.btn_renew_scan_app_usage);
        renewScanButton.setOnClickListener(new MultiActionClickListener(this, 2));

        // loadAppUsage touches loadingAnimation and renewScanButton, which are bound above, so
        // this call has to stay after them.
        loadAppUsage();
    }

    /**
     * Binds the toolbar, the settings rows, the battery-saver controls, the schedule list and the
     * battery info views. It reads canCallBackHome and database, so readIntentExtras and the
     * database setup must run before it.
     */
    public final void initViews() {
        // Tool bar buttons
        FrameLayout btnBack = findViewById(R.id.btn_back);

        LinearLayout btnBatterySetting = findViewById(R.id.btn_battery_setting);
        FrameLayout btnBatterySetting2 = findViewById(R.id.btn_battery_setting_2);
        LinearLayout btnHome = findViewById(R.id.btn_home);
        FrameLayout btnMore = findViewById(R.id.btn_more);

        // All toolbar buttons share one ActionClickListener instance.
        btnBack.setOnClickListener(clickListener);
        btnBatterySetting.setOnClickListener(clickListener);
        btnBatterySetting2.setOnClickListener(clickListener);
        btnHome.setOnClickListener(clickListener);
        btnMore.setOnClickListener(clickListener);

        // Update more settings
        RelativeLayout btnDeviceInfo = findViewById(R.id.btn_device_info);
        RelativeLayout btnAppUsage = findViewById(R.id.btn_app_usage);
        RelativeLayout btnChargingHistory = findViewById(R.id.btn_charger_history);
        RelativeLayout btnChargingNotify = findViewById(R.id.btn_charger_setting);

        // Device info button depends on the extra from the intent
        if (canCallBackHome)
            btnDeviceInfo.setVisibility(View.VISIBLE);
        else
            btnDeviceInfo.setVisibility(View.GONE);

        // Set listeners
        btnDeviceInfo.setOnClickListener(clickListener);
        btnAppUsage.setOnClickListener(clickListener);
        btnChargingHistory.setOnClickListener(clickListener);
        btnChargingNotify.setOnClickListener(clickListener);

        /* UI Battery Saver */
        RelativeLayout btnBugMax = findViewById(R.id.btn_enable_battery_saver);
        batterySaverModeButton = findViewById(R.id.btn_battery_saver_mode);
        batterySaverLevelButton = findViewById(R.id.btn_battery_saver_level);
        enableBatterySaverText = findViewById(R.id.tv_enable_battery_saver);
        batterySaverModeText = findViewById(R.id.tv_battery_saver_mode_content);
        batterySaverLevelText = findViewById(R.id.tv_battery_saver_level_content);
        batterySeekBar = findViewById(R.id.seek_bar_battery);
        // IndicatorSeekBar replaces the PROGRESS placeholder with the current value, so a progress
        // of 45 is shown as "45%".
        batterySeekBar.setIndicatorTextFormat("${PROGRESS}%");

        btnBugMax.setOnClickListener(clickListener);
        batterySaverModeButton.setOnClickListener(clickListener);
        batterySaverSwitch = findViewById(R.id.sw_enable_battery_saver);
        batterySaverSwitch.setOnCheckedChangeListener(new BatterySaverSwitchListener(this));
        // While the saver switch is off, a drag is snapped back to the stored level when it
        // starts, and onSeeking saves nothing. While the switch is on, every step is stored.
        batterySeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public final void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
                // Restores the stored level at the start of a touch, so a drag made while the
                // saver is disabled does not leave a changed value on screen.
                if (!batterySaverSwitch.isChecked()) {
                    int level = database.getInt("COLUMN_BATTERY_SAVER_LEVEL");
                    batterySeekBar.setProgress(level);
                }
            }

            @Override
            public final void onSeeking(SeekParams seekParams) {
                if (batterySaverSwitch.isChecked()) {
                    // Writes each intermediate progress value, not only the final one, and
                    // refreshes the label to match.
                    database.setInt(seekParams.progress, "COLUMN_BATTERY_SAVER_LEVEL");
                    // Update UI
                    updateSaverLevel(seekParams.progress);
                }
            }

            @Override
            public final void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });

        // Update schedule
        loadSchedules();
        RecyclerView view_schedule_list = findViewById(R.id.recycler_view_schedule);
        // Setup adapter
        scheduleAdapter = new ScheduleAdapter(this, database, schedules);
        view_schedule_list.setLayoutManager(new LinearLayoutManager(view_schedule_list.getContext()));
        view_schedule_list.setAdapter(scheduleAdapter);
        // Defaults to the top when no schedule is enabled or the list is empty.
        int position = 0;
        // Scroll item to enabled position
        for (ScheduleItem item : schedules) {
            if (item.enabled) {
                // Scrolls to the first enabled schedule. The loop breaks at the first match, so
                // later enabled items are not considered.
                position = schedules.indexOf(item);
                break;
            }
        }
        view_schedule_list.smoothScrollToPosition(position);
        // Add schedule button
        addScheduleButton = findViewById(R.id.btn_add);
        addScheduleButton.setOnClickListener(clickListener);
        // Saver mode button
        RelativeLayout btnSavePlusMode = findViewById(R.id.btn_saver_mode);
        btnSavePlusMode.setOnClickListener(clickListener);
        /* Update info view */
        scrollView = findViewById(R.id.scroll_view);

        // Handler() binds to the calling thread's looper, here the main thread, so DelayedTask
        // runs on the UI thread about two seconds after setup.
        new Handler().postDelayed(new DelayedTask(this, 2), 2000L);

        timeLeftText = findViewById(R.id.tv_du_time_left_text);

        timeHourText = findViewById(R.id.tv_time_h);
        timeMinuteText = findViewById(R.id.tv_time_m);
        batteryProgressBar = findViewById(R.id.pb_battery_progressbar);
        batteryPercentText = findViewById(R.id.tv_battery_percent);
        batteryHealthText = findViewById(R.id.tv_battery_healthy_value);
        batteryVoltageText = findViewById(R.id.tv_battery_voltage_value);
        batteryTemperatureText = findViewById(R.id.tv_battery_temperature_value);
        currentCapacityText = findViewById(R.id.tv_current_capacity_value);
        totalCapacityText = findViewById(R.id.tv_total_capacity_value);
        batteryTypeText = findViewById(R.id.tv_battery_type_value);
        chargeCountText = findViewById(R.id.tv_charge_count);
        batteryStatusText = findViewById(R.id.tv_battery_status);
        chargingStatusText = findViewById(R.id.tv_charging_status);
        chargingIcon = findViewById(R.id.ic_charging);
        // Read once here, before onStart registers the receiver that uses it for the time estimate
        // and the capacity texts.
        batteryCapacity = DeviceUtils.getBatteryCapacity(this);
        // View for battery current
        View batteryCurrentView = findViewById(R.id.view_battery_current);
        electricCurrentText = findViewById(R.id.tv_electric_current_status);
        averageCurrentText = findViewById(R.id.tv_current_average_status);
        // The current panel is shown only on API 21+, the same level at which the receiver reads
        // the current properties.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            batteryCurrentView.setVisibility(View.VISIBLE);
        else
            batteryCurrentView.setVisibility(View.GONE);
    }

    /**
     * Starts a background usage scan when usage-stats access is granted. Without access, it hides
     * the loading animation and shows the renew button so the user can act.
     */
    public final void loadAppUsage() {
        // reset some view for status start scanning
        if (DeviceUtils.hasUsageStatsPermissionLegacy(this)) {
            // Prevents a second scan while one is in progress, for example when onResume runs
            // during a scan started from onCreate.
            if (appUsageLoading) {
                return;
            }
            appUsageLoading = true;
            loadingAnimation.setVisibility(View.VISIBLE);
            renewScanButton.setVisibility(View.GONE);
            loadingAnimation.playAnimation();
            // load new app usage
            LoadAppUsageTask loadAppUsageTask = new LoadAppUsageTask();
            // THREAD_POOL_EXECUTOR runs the task in parallel instead of queuing it behind other
            // AsyncTasks on the default serial executor.
            loadAppUsageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            loadingAnimation.setVisibility(View.INVISIBLE);
            loadingAnimation.cancelAnimation();
            renewScanButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cancels both schedule alarms and re-arms them from the first enabled schedule only, as daily
     * repeating wake-up alarms for the start and end times.
     */
    public final void scheduleAlarms() {
        int currentApiVersion = Build.VERSION.SDK_INT;
        int pendingFlag = 0;
        // FLAG_IMMUTABLE is used from API 23 on. Below that, no flags are passed.
        if (currentApiVersion >= Build.VERSION_CODES.M) {
            pendingFlag = PendingIntent.FLAG_IMMUTABLE;
        }

        Intent startIntent = new Intent(this, AlarmReceiverStart.class);
        // Request codes 1 and 2 keep the start and end PendingIntents distinct, so each alarm can
        // be cancelled or replaced without affecting the other.
        PendingIntent startPendingIntent = PendingIntent.getBroadcast(this, 1, startIntent, pendingFlag);
        AlarmManager startAlarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        // Cancelling first means that when no schedule is enabled, no alarm is left armed after
        // this method returns.
        startAlarmManager.cancel(startPendingIntent);

        Intent alarmIntent = new Intent(this, AlarmReceiverEnd.class);
        PendingIntent endPendingIntent = PendingIntent.getBroadcast(this, 2, alarmIntent, pendingFlag);
        AlarmManager endAlarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        endAlarmManager.cancel(endPendingIntent);

        for (int i = 0; i < schedules.size(); i++) {
            if (schedules.get(i).enabled) {
                Log.i("SC_AlarmStart", "setAlarmSchedule OK");
                // set alarm start
                int startHour = schedules.get(i).startHour;
                int startMinute = schedules.get(i).startMinute;

                Calendar currentTime = Calendar.getInstance();
                Calendar startTime = (Calendar) currentTime.clone();
                startTime.set(Calendar.HOUR_OF_DAY, startHour);
                startTime.set(Calendar.MINUTE, startMinute);
                startTime.set(Calendar.SECOND, 0);
                startTime.set(Calendar.MILLISECOND, 0);
                // A time that is not after now moves to the next day. With now at 22:10 and a
                // start of 07:30, today's 07:30 is earlier, so the alarm is set for tomorrow at
                // 07:30.
                if (startTime.compareTo(currentTime) <= 0) {
                    startTime.add(Calendar.DATE, 1);
                }

                // Setting a repeating alarm with an equal PendingIntent replaces any earlier one,
                // so repeated calls from onResume do not stack alarms.
                startAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, startTime.getTimeInMillis(),
                        AlarmManager.INTERVAL_DAY, startPendingIntent);

                // set alarm end
                int endHour = schedules.get(i).endHour;
                int endMinute = schedules.get(i).endMinute;

                // The end time is computed from the current time independently of the start. With
                // now at 10:00, start 22:00 and end 06:00, the start lands today at 22:00 and the
                // end tomorrow at 06:00.
                Calendar endTime = (Calendar) currentTime.clone();
                endTime.set(Calendar.HOUR_OF_DAY, endHour);
                endTime.set(Calendar.MINUTE, endMinute);
                endTime.set(Calendar.SECOND, 0);
                endTime.set(Calendar.MILLISECOND, 0);
                if (endTime.compareTo(currentTime) <= 0) {
                    endTime.add(Calendar.DATE, 1);
                }

                endAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, endTime.getTimeInMillis(),
                        AlarmManager.INTERVAL_DAY, endPendingIntent);
                // Only the first enabled schedule is armed, because both alarms share one
                // PendingIntent each.
                break;
            }
        }
    }

    /**
     * @param level Current progress saver
     */
    public final void updateSaverLevel(int level) {
        // Fills the level string resource with the given value in the default locale, so the label
        // always matches the value passed in.
        batterySaverLevelText.setText(String.format(Locale.getDefault(), getString(R.string.battery_level_dialog_value), level));
    }

    /**
     * Opens the usage screen without closing it on finish and passes on whether an ad should show
     * first. The slide-in animation is applied after the start.
     */
    public final void openAppUsage(boolean showAdsFirst) {
        Intent appUsageIntent = new Intent(getApplicationContext(), ActivityAppUsage.class);
        appUsageIntent.putExtra("EXTRA_KILL_WHEN_FINISH", false);
        appUsageIntent.putExtra("EXTRA_SHOW_ADS_FIRST", showAdsFirst);

        safeStartActivity(this, appUsageIntent);

        overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);
    }

    public final void openChargingHistory() {
        Intent chargingHistoryIntent = new Intent(this, ChargingHistoryActivity.class);
        chargingHistoryIntent.putExtra("EXTRA_SETTING_CHARGING", true);
        chargingHistoryIntent.putExtra("EXTRA_SHOW_BATTERY_INFO", false);
        // The history screen opens with charging settings on, the battery info hidden and the home
        // callback off.
        chargingHistoryIntent.putExtra("EXTRA_IS_CAN_CALL_BACK_HOME", false);
        safeStartActivity(this, chargingHistoryIntent);

        overridePendingTransition(R.anim.anim_slide_in, R.anim.anim_fade_out);
    }

    public final void openDeviceInfo(boolean showAdsFirst) {
        Intent openDeviceInformationIntent = new Intent(this, ActivityDeviceInformation.class);
        // Hides the device screen's battery-info button and passes the ad-first choice through.
        openDeviceInformationIntent.putExtra("EXTRA_SHOW_BTN_BATTERY_INFO", false);
        openDeviceInformationIntent.putExtra("EXTRA_SHOW_ADS_FIRST", showAdsFirst);

        safeStartActivity(this, openDeviceInformationIntent);

        overridePendingTransition(R.anim.anim_slide_in, R.anim.anim_fade_out);
    }

    public final void openNewSchedule() {
        Intent newScheduleIntent = new Intent(this, ActivityNewSchedule.class);
        // isEdit is always sent as true, and the current editMode is sent along with it.
        newScheduleIntent.putExtra("isEdit", true);
        newScheduleIntent.putExtra("modeEdit", editMode);
        safeStartActivity(this, newScheduleIntent);

        overridePendingTransition(R.anim.anim_slide_in, R.anim.anim_fade_out);
    }

    /*------------------------------------------------------------------- ADS ------------------------------------------------------------------------*/
    public final void loadNativeAds() {
        // Load Ads Availability
        if (AdAvailability.isAvailable(getApplicationContext())) {
            // Runs only when ads are available. It creates an interstitial loader when the network
            // is up, then loads both native cards.
            try {
                // Check the network status and load ads
                if (DeviceUtils.isNetworkConnected(this) && AdAvailability.isAvailable(this)) {
                    interstitialAd = new InterstitialLoader(this, adManager, true, true, TAG);
                    interstitialAd.adListener = new InterstitialAdListener2(this);
                }
            } catch (Exception | NoClassDefFoundError | VerifyError e) {
                // Linkage errors are caught together with exceptions here, so the native ads below
                // are still attempted.
                e.printStackTrace();
            }
            // pass to native ads object
            if (nativeAdFirst == null)
                nativeAdFirst = findViewById(R.id.card_native_ad_1);
            // Binds the cards when initAds skipped them because ads were reported unavailable at
            // that point.
            if (nativeAdSecond == null)
                nativeAdSecond = findViewById(R.id.card_native_ad_2);
            // load ads
            try {
                // The two cards differ only in their second argument, true for the first card and
                // false for the second.
                nativeAdFirst.loadAd(TAG, true, true);
                nativeAdSecond.loadAd(TAG, false, true);
            } catch (Exception e) {
                Log.i(TAG, "Exception = " + e.getMessage());
            }
        }
    }

    /**
     * Sets the ad frequency and first-ad offset and reads the home-callback flag. It needs
     * adManager, so it must run after AdsConfig is created.
     */
    public final void readIntentExtras() {
        // Frequency-enabled configs use a fixed 4. Otherwise the stored subscription frequency is
        // used, with 2 when none is stored.
        if (adManager.isAdsFrequencyEnabled())
            adsFrequency = 4;
        else
            adsFrequency = (int) adManager.preferences.getLong("key_ads_frequency_sub", 2L);

        // Without extras, canCallBackHome stays true and adsOffset stays 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            canCallBackHome = bundle.getBoolean("EXTRA_IS_CAN_CALL_BACK_HOME", true);
            boolean showAdsFirst = bundle.getBoolean("EXTRA_SHOW_ADS_FIRST", true);

            // With frequency 4, showing ads first gives offset 3, otherwise 2. With the default
            // frequency 2, showing ads first gives 0, otherwise 1.
            if (adManager.isAdsFrequencyEnabled()) {
                if (showAdsFirst) {
                    adsOffset = adsFrequency - 1;
                } else {
                    adsOffset = adsFrequency - 2;
                }
            } else {
                if (showAdsFirst) {
                    adsOffset = ZERO_CONSTANT;
                } else {
                    adsOffset = adsFrequency - 1;
                }
            }
        }
    }

    /* ----------------------------------------------------- LIFE CYCLE --------------------------------------------------------------- */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Applies the slide-in transition to the return animation after the default back handling.
        overridePendingTransition(R.anim.anim_slide_in, R.anim.anim_fade_out);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power_saver);
        // The order inside matters: adManager before readIntentExtras, database and batteryManager
        // before initViews, and initAds before initAppUsageViews. Any exception is only logged,
        // which leaves the remaining steps unrun.
        try {
            // Init adManager
            adManager = new AdsConfig(this);
            // Read extras from intent
            readIntentExtras();
            // Init mDatabase
            database = new SettingsDatabase(getApplicationContext());
            preferences = new StaticValueDatabase(getApplicationContext());

            // Created with the activity as its context, like the other helpers here.
            powerHelper = new ChargingDialogs(this);

            // BatteryManager properties exist from API 21. Below that it stays null, and the
            // receiver reads it only behind the same version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                batteryManager = (BatteryManager) getSystemService(Context.BATTERY_SERVICE);
            }
            // Init views
            initViews();

            // Colors the status-bar background view and, on API 21+, the navigation bar with the
            // app background color.
            DeviceUtils.applyStatusBarColor(getWindow(), getApplicationContext(), findViewById(R.id.status_bar_background), getResources().getColor(R.color.color_app_bg));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setNavigationBarColor(getResources().getColor(R.color.color_app_bg));
            }
            // Init ADS
            initAds();

            initAppUsageViews();
        } catch (Exception e) {
            Log.i(TAG, e.getLocalizedMessage());
        }
    }

    @Override
    public final void onDestroy() {
        // Closes and drops the settings store, destroys both native ad cards and clears the
        // schedule list, then requests a garbage collection.
        super.onDestroy();
        if (database != null) {
            database.closeDatabase();
            database = null;
        }

        if (nativeAdFirst != null)
            nativeAdFirst.destroy();

        if (nativeAdSecond != null)
            nativeAdSecond.destroy();

        if (schedules != null) // Clear all data
            schedules.clear();
        // Nulled after clearing, so any later access to schedules in this instance must check for
        // null, as onResume does.
        schedules = null;
        // Clear ram memory
        Runtime.getRuntime().gc();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Settings reads are inside a try, so a failure here still lets the schedule, ad and usage
        // steps below run.
        try {
            // Turn the battery saver off when the permission is missing
            if (!DeviceUtils.isWriteSettingsAllowed(this))
                database.setBoolean("COLUMN_ENABLE_BATTERY_SAVER", false);

            // setCheckedNoEvent updates the switch without calling BatterySaverSwitchListener, so
            // showing the stored state does not run the toggle logic again.
            if (database.getBoolean("COLUMN_ENABLE_BATTERY_SAVER")) {
                batterySaverSwitch.setCheckedNoEvent(true);
                updateSaverState(true);
            } else {
                batterySaverSwitch.setCheckedNoEvent(false);
                updateSaverState(false);
            }
            // Update mode in this case
            switch (database.getInt("COLUMN_BATTERY_SAVER_MODE_WILL_RUN")) {
                // Modes 1 to 3 map to built-in labels. Any other stored value is shown by its
                // saved mode's name from the database.
                case 1:
                    batterySaverModeText.setText(getString(R.string.battery_mode_high_performance));
                    break;
                case 2:
                    batterySaverModeText.setText(getString(R.string.battery_mode_mid));
                    break;
                case 3:
                    batterySaverModeText.setText(getString(R.string.battery_mode_max));
                    break;
                default:
                    /* Set option name to menu line */
                    batterySaverModeText.setText(database.getSaveMode(database.getInt("COLUMN_BATTERY_SAVER_MODE_WILL_RUN")).name);
                    break;
            }
            // Update level
            int level = database.getInt("COLUMN_BATTERY_SAVER_LEVEL");
            // The label and the seek bar are both set from the same stored level, so they start in
            // agreement.
            updateSaverLevel(level);
            batterySeekBar.setProgress(level);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reloaded on every resume so that edits made in the schedule editor appear here and are
        // reflected in the alarms below.
        loadSchedules();
        // Runs after loadSchedules because it reads the freshly loaded list.
        scheduleAlarms();

        if (adPending) {
            adPending = false;
            if (interstitialAd != null)
                interstitialAd.refreshAds();
        }

        if (scheduleAdapter != null) scheduleAdapter.notifyDataSetChanged();
        if (schedules != null && addScheduleButton != null) {
            // Adding is allowed only while fewer than 20 schedules exist. At 20 or more, the add
            // button is hidden.
            if (schedules.size() < 20)
                addScheduleButton.setVisibility(View.VISIBLE);
            else
                addScheduleButton.setVisibility(View.GONE);
        }
        // Starts a fresh scan on each resume unless one is already running.
        if (!appUsageLoading) {
            loadAppUsage();
        }
    }

    @Override
    public final void onStart() {
        // ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current state right after
        // registering and the views fill without waiting for a change.
        super.onStart();
        // Register battery receiver
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Un-Register battery receiver
        try {
            // unregisterReceiver throws when the receiver is not registered, so the call is
            // wrapped to keep onStop from failing.
            unregisterReceiver(batteryReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Capacity from DeviceUtils, set in initViews. The receiver uses it for the time estimate, the
     * total capacity and the fallback remaining capacity.
     */
    public float batteryCapacity;

    /**
     * Shows the enabled or disabled text and color. It dims the mode and level rows to 40% opacity
     * when disabled and restores full opacity when enabled.
     */
    public final void updateSaverState(boolean enabled) {
        if (enabled) {
            enableBatterySaverText.setText(R.string.pc_enable);
            enableBatterySaverText.setTextColor(getResources().getColor(R.color.color_thumb_switch_button));
            batterySaverModeButton.setAlpha(1.0f);
            batterySaverLevelButton.setAlpha(1.0f);
        } else {
            enableBatterySaverText.setText(R.string.pc_disable);
            enableBatterySaverText.setTextColor(getResources().getColor(R.color.color_icon));
            batterySaverModeButton.setAlpha(0.4f);
            batterySaverLevelButton.setAlpha(0.4f);
        }
    }

    /**
     * Reads app usage off the UI thread into appUsageList, then on the UI thread sorts it, fades
     * out the loading animation and posts the result display. As an inner class, it reads the
     * activity's fields directly.
     */
    @SuppressLint("StaticFieldLeak")
    public final class LoadAppUsageTask extends AsyncTask<Void, Void, Void> {
        public final ActivityPowerSaver activity = ActivityPowerSaver.this;


        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final Void doInBackground(Void... voids) {
            try {
                // readUsage is called with -1. The reader is closed after reading on the success
                // path.
                UsageStatsReader usageStatsReader = new UsageStatsReader(getApplicationContext(), false);
                // Clears before adding, so a rescan replaces the previous results instead of
                // appending to them.
                appUsageList.clear();
                appUsageList.addAll(usageStatsReader.readUsage(-1));
                usageStatsReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public final void onProgressUpdate(Void... values) {
        }

        @Override
        public final void onPostExecute(Void feed) {
            super.onPostExecute(feed);
            // Skips all view work when the activity is finishing or destroyed, since the scan can
            // outlive the screen.
            if (!isFinishing() && !isDestroyed()) {
                try {
                    // scan finish; stop anim, show result
                    Collections.sort(appUsageList, new ReverseDateComparator());

                    // The fade-out is attached to the animation view, and OwnerAnimationListener
                    // receives its callbacks.
                    Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_fade_out_300);
                    anim.setAnimationListener(new OwnerAnimationListener(this));
                    // The view is marked GONE before the fade starts, and the fade animation still
                    // plays on it.
                    loadingAnimation.setVisibility(View.GONE);
                    loadingAnimation.startAnimation(anim);
                    // onPostExecute already runs on the UI thread, so runOnUiThread executes the
                    // runnable immediately rather than posting it.
                    runOnUiThread(new CleanDoneOrTopAppsRunnable(ActivityPowerSaver.this, 3));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Stores each battery broadcast in the activity's fields, then updates the time estimate,
     * percentage, health, voltage, temperature, charging state, charge count, capacity and current
     * views from those fields.
     */
    private class BatteryStateReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Broadcasts without a context, extras or an action are ignored entirely, so no view
            // changes for them.
            if (context == null || intent.getExtras() == null || intent.getAction() == null)
                return;

            // Check action was broadcast
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                pluggedType = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
                // The extra is in tenths of a degree Celsius, so 305 becomes 30.5.
                batteryTemperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
                batteryVoltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
                batteryHealth = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
                batteryStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                // Read from the extras bundle. If it is absent, batteryTypeText is later set to
                // null, which shows empty text.
                batteryTechnology = intent.getExtras().getString(BatteryManager.EXTRA_TECHNOLOGY);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Charge counter and currents come from BatteryManager, not from the
                    // broadcast, and only on API 21+.
                    currentCapacity = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
                    averageCurrent = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_AVERAGE);
                    currentNow = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
                    Log.i(TAG, "mCurrentBatteryCapacity = " + (double) currentCapacity / 1000 + "mAh");
                }

                // Charge time remaining is not supported under API 28
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // The platform returns -1 when it cannot compute a remaining time. That case
                    // is handled by the fallback below.
                    chargeTimeRemaining = batteryManager.computeChargeTimeRemaining();
                    Log.i(TAG, "mChargeTimeRemaining = " + chargeTimeRemaining / 3600000L + "h:" + (chargeTimeRemaining % 3600000L) / 60000L + "s");
                }
            }

            // Switch time left title
            if (pluggedType > 0)
                timeLeftText.setText(R.string.estimated_time_remaining_battery);
            else
                timeLeftText.setText(R.string.circle_container_top_description);

            // The per-unit interval depends on the plug type, the capacity and whether the battery
            // is full.
            long updateInterval = DeviceUtils.getUpdateIntervalMillis(pluggedType, batteryCapacity, batteryStatus == 5);

            // Unplugged, the level itself counts the units left. Plugged and charging, the count
            // is 101 - level, so 40% gives 61 units. Plugged and full gives 0.
            int level = batteryLevel;
            if (pluggedType > 0) {
                if (batteryStatus == 5) {
                    // charging complete
                    level = 0;
                } else {
                    level = 101 - level;
                }
            }
            long timeLeft = updateInterval * level;
            // The platform's charge estimate is preferred only on API 28+, only when it is
            // non-negative, and only while plugged. Otherwise the interval-based estimate is
            // shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && chargeTimeRemaining >= 0 && pluggedType > 0) {
                timeHourText.setText(String.format(Locale.getDefault(), "%d", chargeTimeRemaining / 3600000L));
                // Minutes here are space-padded to width 2, so 5 minutes shows as " 5". For
                // example, 5,400,000 ms gives 1 hour and 30 minutes.
                timeMinuteText.setText(String.format(Locale.getDefault(), "%2d", (chargeTimeRemaining % 3600000L) / 60000L));
            } else {
                timeHourText.setText(String.format(Locale.getDefault(), "%d", timeLeft / 3600000L));
                timeMinuteText.setText(String.format(Locale.getDefault(), "%d", (timeLeft % 3600000L) / 60000L));
            }

            // The percentage text and the progress bar both show the raw level, not the adjusted
            // unit count.
            batteryPercentText.setText(String.format(Locale.getDefault(), "%d%%", batteryLevel));
            batteryProgressBar.setProgress(batteryLevel);

            // A health value not listed here leaves the previous text and color unchanged.
            switch (batteryHealth) {
                case BatteryManager.BATTERY_HEALTH_COLD:
                    batteryHealthText.setText(R.string.battery_health_Cold);
                    batteryHealthText.setTextColor(getResources().getColor(R.color.color_cyan));
                    break;
                case BatteryManager.BATTERY_HEALTH_DEAD:
                    batteryHealthText.setText(R.string.battery_health_dead);
                    batteryHealthText.setTextColor(getResources().getColor(R.color.color_orange_deep));
                    break;
                case BatteryManager.BATTERY_HEALTH_GOOD:
                    batteryHealthText.setText(R.string.bd_battery_health_good);
                    batteryHealthText.setTextColor(getResources().getColor(R.color.color_cyan));
                    break;
                case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                    batteryHealthText.setText(R.string.battery_health_overheat);
                    batteryHealthText.setTextColor(getResources().getColor(R.color.color_orange_deep));
                    break;
                case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                    batteryHealthText.setText(R.string.battery_health_over_voltage);
                    batteryHealthText.setTextColor(getResources().getColor(R.color.color_orange_deep));
                    break;
                case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                    batteryHealthText.setText(R.string.health_unknown);
                    batteryHealthText.setTextColor(getResources().getColor(R.color.color_text_item_sub_setting));
                    break;
                case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                    batteryHealthText.setText(R.string.health_failure);
                    batteryHealthText.setTextColor(getResources().getColor(R.color.color_text_item_sub_setting));
                    break;
            }

            // Values above 100 are taken as millivolts and divided by 1000, so 4200 shows as 4.2.
            // Smaller values are shown as they are.
            if (batteryVoltage > 100) {
                batteryVoltageText.setText(String.format(Locale.getDefault(), "%.1f" + getString(R.string.voltage_unit), batteryVoltage / 1000f));
            } else
                batteryVoltageText.setText(String.format(Locale.getDefault(), "%.1f" + getString(R.string.voltage_unit), batteryVoltage * 1f));

            // In Fahrenheit, 30.5 °C is shown as 30.5 × 1.8 + 32 = 86.9.
            if (preferences.getBoolean("KEY_TEMP_UNIT_C")) {
                batteryTemperatureText.setText(String.format(Locale.getDefault(), getString(R.string.temperature_c), (double) batteryTemperature));
            } else {
                batteryTemperatureText.setText(String.format(Locale.getDefault(), getString(R.string.temperature_f), (double) (batteryTemperature * 1.8f + 32)));
            }

            // Switch image charging
            if (pluggedType > 0) {
                // The blink animation is restarted on every broadcast while plugged in.
                chargingIcon.setVisibility(View.VISIBLE);
                // Show animation charging
                Animation animation = AnimationUtils.loadAnimation(ActivityPowerSaver.this, R.anim.anim_blink);
                chargingIcon.startAnimation(animation);
            } else {
                chargingIcon.clearAnimation();
                chargingIcon.setVisibility(View.GONE);
            }

            // Readings under 50 °C are shown in cyan, and 50 °C or more in deep orange.
            if (batteryTemperature < 50) {
                batteryTemperatureText.setTextColor(getResources().getColor(R.color.color_cyan));
            } else {
                batteryTemperatureText.setTextColor(getResources().getColor(R.color.color_orange_deep));
            }

            batteryTypeText.setText(batteryTechnology);

            // Plug type 0 shows discharging, and AC, USB, wireless and dock show their own
            // charging texts. Other values keep the previous texts.
            switch (pluggedType) {
                case 0: {
                    chargingStatusText.setText(R.string.pc_battery_un_charged);
                    batteryStatusText.setText(R.string.pc_battery_discharging);
                }
                break;
                case BatteryManager.BATTERY_PLUGGED_AC: {
                    chargingStatusText.setText(R.string.pc_ac_charging);
                    batteryStatusText.setText(R.string.pc_battery_charging);
                }
                break;
                case BatteryManager.BATTERY_PLUGGED_USB: {
                    chargingStatusText.setText(R.string.pc_usb_charging);
                    batteryStatusText.setText(R.string.pc_battery_charging);
                }
                break;
                case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                case 8: // dock
                {
                    chargingStatusText.setText(R.string.sm_charging_wirelessly);
                    batteryStatusText.setText(R.string.pc_battery_charging);
                }
                break;
            }

            // A full battery overrides the plug-type texts set just above, whatever the plug type.
            if (batteryStatus == BatteryManager.BATTERY_STATUS_FULL) {
                chargingStatusText.setText(R.string.pc_battery_un_charged);
                batteryStatusText.setText(R.string.du_charging_complete);
            }

            // Charge count from the factory file, last line wins
            String chargeCount = null;
            // Only the last line of the file is kept. If the file cannot be read, or the read
            // fails, chargeCount stays null.
            try {
                File file = new File("/efs/FactoryApp/batt_cable_count");
                if (file.canRead()) {
                    BufferedReader reader = new BufferedReader(new FileReader(file));
                    String lastLine = "";
                    String line;
                    while ((line = reader.readLine()) != null) {
                        lastLine = line;
                    }
                    reader.close();
                    chargeCount = lastLine;
                } else {
                    Log.e("CpuUtils", "Error reading file: /efs/FactoryApp/batt_cable_count");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null or empty count leaves the view empty, which triggers the fallback below.
            chargeCountText.setText(chargeCount);

            // The fallback shows the sum of the three stored charge-status counters, so 3, 5 and 1
            // give "9".
            if (chargeCountText.getText().toString().length() == 0) {
                int statusHealthy = preferences.getInt("KEY_STATUS_HEALTHY");
                int statusNormal = preferences.getInt("KEY_STATUS_NORMAL");
                int statusOver = preferences.getInt("KEY_STATUS_OVER");
                chargeCountText.setText(String.format(Locale.getDefault(), "%d", (statusHealthy + statusNormal + statusOver)));
            }

            // The total capacity is truncated to an int before it is formatted.
            totalCapacityText.setText(String.format(Locale.getDefault(), "%d" + getString(R.string.battery_capacity_unit), (int) batteryCapacity));

            // The estimate scales the capacity by the level, so 4000 at 55% gives 2200. On API
            // 21+, a positive charge counter replaces it, so 2,150,000 µAh shows as 2150.
            int remainingCapacity = (int) (batteryCapacity * batteryLevel / 100);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && currentCapacity > 0)
                remainingCapacity = currentCapacity / 1000;
            currentCapacityText.setText(String.format(Locale.getDefault(), "%d" + getString(R.string.battery_capacity_unit), remainingCapacity));

            // The current, in microamperes, is divided by 1000000 and printed with at most three
            // decimals, truncated toward zero: 1500000 becomes "1.5A" and -850000 becomes "-0.85A".
            double currenCo = (double) currentNow / 1000000;
            DecimalFormat df1 = new DecimalFormat("#.###");
            df1.setRoundingMode(RoundingMode.DOWN);
            String currentNowString = df1.format(currenCo);

            electricCurrentText.setText(String.format(Locale.getDefault(), "%sA", currentNowString));
            // averageCurrent is read in microamperes and printed in milliamperes.
            averageCurrentText.setText(String.format(Locale.getDefault(), "%dmA", averageCurrent / 1000));
        }
    }

    /**
     * Logs a fixed line, ignores a null intent, and otherwise starts the activity from the given
     * context. Used by every screen-opening method here.
     */
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }

        context.startActivity(intent);
    }
}
