/*
 * Runs as a sticky background service that feeds battery, screen and unlock broadcasts, plus three
 * actions sent within the app, through one receiver. Battery broadcasts copy plug type, level,
 * temperature and status into static AppConstants fields, which the charging notification, overlay
 * dialogs and charge-session recorder then read. Flags in prefsStore and settingsStore keep each
 * alert to once per plug session or per threshold crossing. After each handled broadcast,
 * updateChargingState compares the plug value with the previous one to start anti-theft on unplug.
 * Anti-theft and the full-charge alarm save the music volume before raising it and restore it when
 * stopped.
 */
package com.normero.fastcharger.smartcharging.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.ads.CpuInfoReader;

import app.charging.data.CpuUsageLog;
import app.charging.data.CpuTemperatureLog;
import app.charging.data.SettingsDatabase;
import app.charging.data.StaticValueDatabase;
import app.charging.data.MemoryUsageLog;
import app.charging.data.MemoryUsageTrimTask;

import app.detail.ClickHandler;

import app.dialog.AppConstants;
import app.dialog.DeviceUtils;

import app.listeners.ActionClickListener;
import app.listeners.MultiClickListener;

import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.SmartChargerActivity;
import com.normero.fastcharger.smartcharging.activity.ActivityDeviceInformation;
import com.normero.fastcharger.smartcharging.activity.AntiTheftActivity;
import com.normero.fastcharger.smartcharging.activity.ChargingHistoryActivity;
import com.normero.fastcharger.smartcharging.activity.SmartChargingActivity;
import com.normero.fastcharger.smartcharging.clean.ActivityAdvancedCleaning;
import com.normero.fastcharger.smartcharging.powersaver.ActivityPowerSaver;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import tasks.CancelDialogListener;
import tasks.CpuSampleTask;
import tasks.DialogCancelListener;
import tasks.FlashlightThread;
import tasks.NotificationTask;
import tasks.PlaybackCompleteListener;
import tasks.ProcessKillerTask;
import tasks.SeekCompleteListener;
import tasks.VibrateThread;
import tasks.VolumeGuardThread;

public class SmartChargingService extends Service {
    /**
     * Holds per-session flags, timestamps and charge-history strings; setLong is called with the
     * value first and the key second. The receiver does nothing while this or settingsStore is
     * null.
     */
    public StaticValueDatabase prefsStore;
    /**
     * Holds user settings such as the full-reminder level and the anti-theft options, plus the
     * shown flags for the memory and CPU alerts.
     */
    public SettingsDatabase settingsStore;
    /**
     * Static so setPhoneUnlocked needs no instance. It becomes true on ACTION_USER_PRESENT and
     * false on ACTION_SCREEN_OFF, is passed to launched activities as EXTRA_IS_PHONE_UNLOCKED, and
     * gates reopening the anti-theft screen in updateChargingState. It starts as true.
     */
    public static boolean phoneUnlocked = true;
    /**
     * Time in milliseconds of the last full-charge alert. The snooze path repeats the alert once
     * more than 300000 ms (five minutes) have passed, and unplugging resets it to 0. It lives only
     * in memory, so a recreated service starts from 0.
     */
    public long fullReminderTime = 0;
    public BatteryManager batteryManager;
    /**
     * Music stream volume read just before startAntiTheft raises it; stopAntiTheft writes it back.
     */
    public int savedVolume = 0;
    public AudioManager audioManager;
    /**
     * Read from prefs in showFullChargeAlert and reused by replayFullAlarm, so every replay
     * vibrates the same way as the first play.
     */
    public boolean vibrateEnabled;
    /**
     * Last task handed to startProcessKiller, kept so its status can be checked on the next call.
     */
    public ProcessKillerTask processKillerTask;

    /**
     * Overlay charging monitor. Its progress bar and text views are cached in the fields below so
     * battery broadcasts can refresh it while it is shown.
     */
    public AlertDialog batteryDialog;
    /**
     * Full-charge overlay. While it shows, an unlock does not open the monitor, and
     * showFullChargeAlert dismisses the monitor before creating it.
     */
    public AlertDialog fullDialog;
    /**
     * Hours-and-minutes estimate written by showChargingNotification and shown as the monitor
     * title unless the status is full. It is null before the first battery broadcast.
     */
    public String chargeTimeText;
    /**
     * Set true just before a VibrateThread starts and false in stopAntiTheft.
     */
    public static boolean vibrateRunning = false;
    public ProgressBar progressBar;
    public TextView percentText;
    public TextView titleText;
    public boolean antiTheftRunning = false;
    public MediaPlayer antiTheftPlayer;
    /**
     * Used only by the pre-Marshmallow flash paths in turnOffFlash and turnOnFlash; stopAntiTheft
     * releases it and sets it back to null.
     */
    public static Camera camera;
    public Camera.Parameters cameraParams;
    /**
     * Blink setting times 20, set in startAntiTheft; a setting of 5 gives 100, the same as the
     * default.
     */
    public int blinkPeriod = 100;
    /**
     * Static handles let stopAntiTheft interrupt the threads that startAntiTheft created and then
     * clear them.
     */
    public static FlashlightThread flashThread;
    public static VolumeGuardThread volumeGuardThread;
    /**
     * Non-looping full-charge alarm player. showFullChargeAlert releases the old one before
     * creating a new one, and releaseFullAlarm frees it on unplug.
     */
    public MediaPlayer fullAlarmPlayer;
    /**
     * Music volume saved before the full-charge alarm changes it; restored after the last replay
     * or on unplug.
     */
    public int fullSavedVolume;
    /**
     * Count of plays of the full-charge alarm. replayFullAlarm stops at 3, and showFullChargeAlert
     * resets it only once it has reached 3.
     */
    public int alarmCount = 0;
    /**
     * Set before the volume guard thread starts and cleared in stopAntiTheft before the saved
     * volume is written back.
     */
    public static boolean guardRunning = false;
    /**
     * EXTRA_PLUGGED value seen by the previous call of updateChargingState; a drop from non-zero
     * to 0 counts as an unplug.
     */
    public int lastPlugged = 0;
    /**
     * Times the memory and CPU alerts were last shown; each alert is cancelled on the first
     * broadcast more than 300000 ms after its time.
     */
    public long memoryNotifyTime = 0;
    public long cpuNotifyTime = 0;
    public Context context;
    /**
     * Set once an unplug has been handled; the next call, which sees lastPlugged already at 0,
     * clears it again.
     */
    public static boolean unplugAlertShown = false;
    public CpuUsageLog cpuUsageLog;
    public CpuTemperatureLog cpuTemperatureLog;
    /**
     * Platform charge-time estimate in milliseconds, refreshed only on Android P and later. A
     * value of -1 means there is no estimate, and the notification then falls back to its own
     * formula.
     */
    public long chargeTimeRemaining = -1;
    public CameraManager cameraManager;
    public MemoryUsageLog memoryUsageLog;
    /**
     * Snapshot taken by scheduleCpuSample just before it posts the delayed sample task.
     */
    public String cpuSnapshot = "";
    public static VibrateThread vibrateThread;

    /**
     * Creates the stores before registering the receiver, because onReceive returns early while
     * prefsStore or settingsStore is null. ACTION_BATTERY_CHANGED is a sticky broadcast, so the
     * receiver gets the current battery state right after it is registered.
     */
    @Override
    public void onCreate() {
        // The application context is cached for overlay checks, memory reads and
        // getServiceContext.
        this.context = getApplicationContext();
        this.prefsStore = new StaticValueDatabase(getApplicationContext());
        this.settingsStore = new SettingsDatabase(getApplicationContext());
        this.cpuUsageLog = new CpuUsageLog(getApplicationContext());
        this.cpuTemperatureLog = new CpuTemperatureLog(getApplicationContext());
        this.memoryUsageLog = new MemoryUsageLog(getApplicationContext());
        /******** Intent Filter ************/
        registerReceiver(this.receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // The same receiver is registered once per system action, and the single
        // unregisterReceiver in onDestroy removes every registration. ACTION_SCREEN_ON is
        // registered but has no case below, so it only triggers updateChargingState.
        registerReceiver(this.receiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        registerReceiver(this.receiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
        registerReceiver(this.receiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
        IntentFilter filter = new IntentFilter();
        filter.addAction("SC_HIDE_FULL_DIALOG");
        filter.addAction("SC_BROADCAST_ANTI_THEFT");
        filter.addAction("SMART_CHARGING_TOOLBAR_NOTIFICATION_SCHEDULE_NOTICE");
        // These actions come from inside the app. From API 33 the receiver is registered with
        // RECEIVER_NOT_EXPORTED, so other apps cannot deliver them.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(this.receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(this.receiver, filter);
        }
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        /*********broadcast reciver***********/
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * The base implementation ignores its flags argument and returns START_STICKY. The system
     * therefore recreates the service after killing it, and onCreate registers the receiver again.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    /**
     * Binding is not supported; the service is only started.
     */
    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return false;
    }

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        // Maps each intent's action to a small code in the first switch and handles that code in
        // the second. Any exception thrown while handling is logged and swallowed, which also
        // skips updateChargingState for that intent.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null || intent == null || getApplicationContext() == null || intent.getAction() == null) {
                return;
            }
            try {
                if (prefsStore == null || settingsStore == null) {
                    return;
                }
                String action = intent.getAction();
                // Unknown actions keep -1, match no case in the second switch and go straight to
                // updateChargingState.
                int broadcastType = -1;
                switch (action) {
                    case Intent.ACTION_BATTERY_CHANGED:
                        broadcastType = 0;
                        break;
                    case "SMART_CHARGING_TOOLBAR_NOTIFICATION_SCHEDULE_NOTICE":
                        broadcastType = 1;
                        break;
                    case Intent.ACTION_USER_PRESENT:
                        broadcastType = 2;
                        break;
                    case Intent.ACTION_SCREEN_OFF:
                        broadcastType = 3;
                        break;
                    case "SC_HIDE_FULL_DIALOG":
                        broadcastType = 4;
                        break;
                    case "SC_BROADCAST_ANTI_THEFT":
                        broadcastType = 5;
                        break;
                }
                switch (broadcastType) {
                    case 0:
                        // Battery extras go into static AppConstants fields that later code reads.
                        // usedStorage gets the plug type (0 on battery), and totalStorage gets the
                        // level, which is used as a percent. totalPercent gets the temperature,
                        // which the extra reports in tenths of a degree Celsius, so 352 becomes
                        // 35.2. freeStorage gets the status, or -1 if the extra is absent.
                        AppConstants.usedStorage = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
                        AppConstants.totalStorage = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                        AppConstants.totalPercent = ((float) intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)) / 10.0f;
                        AppConstants.freeStorage = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                        // The manager is fetched once and kept for later broadcasts.
                        if (batteryManager == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            batteryManager = (BatteryManager) getSystemService(BATTERY_SERVICE);
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            // computeChargeTimeRemaining exists from API 28 and returns
                            // milliseconds, or -1 when there is no estimate.
                            chargeTimeRemaining = batteryManager.computeChargeTimeRemaining();
                            Log.i("SC_Service", "mChargeTimeRemaining = " + chargeTimeRemaining / 3600000L + "h:" + (chargeTimeRemaining % 3600000L) / 60000L + "s");
                        }
                        //update notification
                        showChargingNotification();
                        // Session bookkeeping uses the status extra. It runs after
                        // showChargingNotification, which has just refreshed chargeTimeText for
                        // updateBatteryDialog further down.
                        recordChargingState(AppConstants.freeStorage);
                        // Chooses what to launch for a plugged device while this app has no task.
                        // With overlay permission and smart charging enabled,
                        // SmartChargingActivity opens. With permission, smart charging off and
                        // monitoring not disabled, SmartChargerActivity opens. Otherwise
                        // notification 1091 is posted. Each branch requires a flag that it then
                        // sets itself, and unplugging clears those flags, so each branch fires at
                        // most once per plug session.
                        if (AppConstants.usedStorage >= 1 && isOtherAppForeground()) {
                            // getServiceContext ignores its argument and returns the cached
                            // application context.
                            boolean canDraw = DeviceUtils.canDrawOverlays(getServiceContext(SmartChargingService.this));
                            if (canDraw && !prefsStore.getBoolean("KEY_FAST_CHARGING_STARTED") && prefsStore.getBoolean("KEY_SMART_CHARGING_ENABLE")) {
                                startSmartChargingActivity();
                                prefsStore.setBoolean("KEY_FAST_CHARGING_STARTED", true);
                                prefsStore.setBoolean("KEY_FAST_CHARGE_NOTIFY_SHOWED", true);
                                prefsStore.setBoolean("KEY_SMART_CHARGER_APP_STARTED", true);
                            } else if (canDraw && !prefsStore.getBoolean("KEY_DISABLE_MONITOR_CHARGING") && !prefsStore.getBoolean("KEY_SMART_CHARGER_APP_STARTED") && !prefsStore.getBoolean("KEY_SMART_CHARGING_ENABLE")) {
                                startSmartChargerActivity();
                                prefsStore.setBoolean("KEY_SMART_CHARGER_APP_STARTED", true);
                                prefsStore.setBoolean("KEY_FAST_CHARGE_NOTIFY_SHOWED", true);
                            } else if (!prefsStore.getBoolean("KEY_FAST_CHARGE_NOTIFY_SHOWED")) {
                                prefsStore.setBoolean("KEY_FAST_CHARGE_NOTIFY_SHOWED", true);
                                //show notify
                                showNotification(1091, R.drawable.icon_smart_charging, R.drawable.bg_button_setting_selected, R.drawable.icon_smart_charging, getString(R.string.fast_charging), getString(R.string.new_charge_faster_now_content), 1);
                            }
                        }
                        // On battery power the plug-session flags are cleared, so the launch
                        // choice above runs again at the next plug-in.
                        if (AppConstants.usedStorage <= 0) {
                            //cancel Notification
                            cancelNotification(1091);
                            prefsStore.setBoolean("KEY_FAST_CHARGING_STARTED", false);
                            prefsStore.setBoolean("KEY_FAST_CHARGE_NOTIFY_SHOWED", false);
                            prefsStore.setBoolean("KEY_SMART_CHARGER_APP_STARTED", false);
                            // The low-battery notification is posted once per unplugged period. At
                            // level 30 the flag is set and notification 1092 is shown; at 29 the
                            // flag blocks a repeat. Plugging in clears both the flag and the
                            // notification.
                            if (AppConstants.totalStorage <= 30) {
                                if (!prefsStore.getBoolean("KEY_SHOW_BATTERY_LOW_NOTIFICATION")) {
                                    prefsStore.setBoolean("KEY_SHOW_BATTERY_LOW_NOTIFICATION", true);
                                    //show notification
                                    showNotification(1092, R.drawable.icon_notify_low, R.drawable.bg_status_over, R.drawable.icon_notify_low, getString(R.string.battery_low), getString(R.string.touch_for_extend_battery_life), 2);
                                }
                            }
                        } else {
                            prefsStore.setBoolean("KEY_SHOW_BATTERY_LOW_NOTIFICATION", false);
                            //cancel Notification
                            cancelNotification(1092);
                        }
                        // While plugged, the process killer runs at most once every 300000 ms
                        // (five minutes), measured from the stored time of the last run.
                        if (AppConstants.usedStorage >= 1) {
                            if (System.currentTimeMillis() - prefsStore.getLong("KEY_TIME_FAST_CHARGE_OPTIMIZE") > 300000L) {
                                startProcessKiller();
                                prefsStore.setLong(System.currentTimeMillis(), "KEY_TIME_FAST_CHARGE_OPTIMIZE");
                            }
                        }
                        int batteryFullRemindLevel = settingsStore.getInt("KEY_BATTERY_FULL_REMIND_LEVEL");
                        // With a reminder level below 100, the level alone decides: a setting of
                        // 80 with the battery at 82 counts as full. With exactly 100, the code
                        // waits for BATTERY_STATUS_FULL, so 100% while still charging does not
                        // count. A setting above 100 matches neither branch.
                        boolean isFull = (batteryFullRemindLevel < 100 && AppConstants.totalStorage >= batteryFullRemindLevel) || (batteryFullRemindLevel == 100 && AppConstants.freeStorage == BatteryManager.BATTERY_STATUS_FULL);
                        if (isFull && AppConstants.usedStorage >= 1) {
                            // With the reminder enabled, the alert fires once per plug session. It
                            // fires again only when snooze is on and more than five minutes have
                            // passed since the last alert. With the reminder disabled,
                            // notification 1094 is re-posted on every battery broadcast while the
                            // condition holds, replacing the earlier one with the same id.
                            if (prefsStore.getBoolean("KEY_SETTING_FULL_CHARGING_REMINDER")) {
                                boolean remindAgain = prefsStore.getBoolean("KEY_FULL_REMINDER_SNOOZE");
                                boolean alreadyReminded = prefsStore.getBoolean("KEY_FULL_CHARGING_REMINDED");
                                if (!alreadyReminded || (remindAgain && System.currentTimeMillis() - getFullReminderTime() > 300000L)) {
                                    prefsStore.setBoolean("KEY_FULL_CHARGING_REMINDED", true);
                                    setFullReminderTime(System.currentTimeMillis());
                                    showFullChargeAlert();
                                }
                            } else {
                                notifyBatteryFull();
                            }
                        }
                        // Unplugging stops the alarm and resets the reminder state, so the next
                        // session can alert again.
                        if (AppConstants.usedStorage < 1) {
                            stopFullAlarm();
                            setFullReminderTime(0);
                            prefsStore.setBoolean("KEY_FULL_CHARGING_REMINDED", false);
                        }
                        // Refreshes the monitor, if it is shown, with the level and the estimate
                        // just computed.
                        updateBatteryDialog();
                        // The memory alert uses hysteresis: it shows at 85 or above and is
                        // cancelled at 80 or below, or 300000 ms after it was shown. Example: a
                        // reading of 86 shows notification 1096, and 83 leaves it in place. Five
                        // minutes later a reading of 86 cancels it and clears the flag, and the
                        // next broadcast at 85 or more shows it again.
                        int memUsage = DeviceUtils.getMemoryUsagePercent(context);
                        if (memUsage >= 85 && !settingsStore.getBoolean("COLUMN_MEMORY_HIGH_NOTIFY_SHOW")) {
                            setMemoryNotifyTime(System.currentTimeMillis());
                            settingsStore.setBoolean("COLUMN_MEMORY_HIGH_NOTIFY_SHOW", true);
                            //show notification
                            showNotification(1096, R.drawable.icon_speed, R.drawable.bg_status_over, R.drawable.icon_speed, getString(R.string.new_memory_usage_high), getString(R.string.new_memory_usage_high_content), 6);
                        } else if (memUsage <= 80 || System.currentTimeMillis() - getMemoryNotifyTime() > 300000L) {
                            cancelNotification(1096);
                            settingsStore.setBoolean("COLUMN_MEMORY_HIGH_NOTIFY_SHOW", false);
                        }//end show notify memory
                        //cpu temperature
                        boolean isOverheatedRecently = (System.currentTimeMillis() - settingsStore.getLong("COLUMN_TIME_DELAY_COOL_DOWN")) < 300000L;
                        // Passes the battery temperature from AppConstants.totalPercent and
                        // whether COLUMN_TIME_DELAY_COOL_DOWN was set within the last 300000 ms.
                        // The CPU alert then follows the memory pattern: it shows above 50 and is
                        // cancelled at 45 or below, or five minutes after showing.
                        float cpuTemp = DeviceUtils.getCpuTemperature(AppConstants.totalPercent, isOverheatedRecently);
                        if (cpuTemp > 50.0f && !settingsStore.getBoolean("COLUMN_CPU_HIGH_NOTIFY_SHOW")) {
                            setCpuNotifyTime(System.currentTimeMillis());
                            settingsStore.setBoolean("COLUMN_CPU_HIGH_NOTIFY_SHOW", true);
                            //show notification
                            showNotification(1097, R.drawable.icon_snow, R.drawable.bg_status_over, R.drawable.icon_snow, getString(R.string.pc_cpu_temp_too_high), getString(R.string.bd_temp_reminder_notify_content), 7);
                        } else if (cpuTemp <= 45.0f || System.currentTimeMillis() - getCpuNotifyTime() > 300000L) {
                            cancelNotification(1097);
                            settingsStore.setBoolean("COLUMN_CPU_HIGH_NOTIFY_SHOW", false);
                        }//end cpu temp
                        // Each log is fed only while its settings flag is on; memUsage widens from
                        // int to float for logMemoryUsage.
                        if (settingsStore.getBoolean("KEY_NEW_STATIC_VALUE_BOOLEAN_1")) {
                            scheduleCpuSample(cpuTemp);
                        }
                        if (settingsStore.getBoolean("KEY_NEW_STATIC_VALUE_BOOLEAN_2")) {
                            logMemoryUsage(memUsage);
                        }
                        break;
                    case 1:
                        // The schedule notice is posted as notification 1098, which opens
                        // ActivityPowerSaver, and is repeated as a long toast.
                        showNotification(1098, R.drawable.icon_work_history, R.drawable.bg_button_setting_selected, R.drawable.icon_work_history, getString(R.string.bd_smart_saving), getString(R.string.schedule_details_notice), 8);
                        showToast(getString(R.string.schedule_details_notice));
                        break;
                    case 2:
                        //on user present
                        setPhoneUnlocked(true);
                        // On unlock the monitor opens only when this app has no task, the device
                        // is plugged, monitoring is not disabled and the full-charge dialog is not
                        // on screen.
                        if (isOtherAppForeground()) {
                            if (AppConstants.usedStorage > 0) {
                                if (!prefsStore.getBoolean("KEY_DISABLE_MONITOR_CHARGING")) {
                                    if (fullDialog == null || !fullDialog.isShowing()) {
                                        showBatteryMonitor();
                                    }
                                }
                            }
                        }
                        startProcessKiller();
                        break;
                    // Screen off marks the phone locked. Later launches get
                    // EXTRA_IS_PHONE_UNLOCKED false, and updateChargingState stops reopening the
                    // anti-theft screen until the next unlock.
                    case 3:
                        setPhoneUnlocked(false);
                        startProcessKiller();
                        break;
                    // Both overlay dialogs are dismissed and their fields cleared.
                    case 4:
                        dismissFullDialog();
                        dismissBatteryMonitor();
                        break;
                    case 5:
                        // A broadcast without the extra starts anti-theft, since the default is
                        // true. The running flag is stored in settingsStore so updateChargingState
                        // can reopen the password screen. Stopping also removes the ongoing unplug
                        // notification 1095.
                        if (intent.getBooleanExtra("SC_BROADCAST_ANTI_THEFT_START", true)) {
                            settingsStore.setBoolean("COLUMN_ANTI_THEFT_RUNNING", true);
                            startAntiTheft();
                        } else {
                            settingsStore.setBoolean("COLUMN_ANTI_THEFT_RUNNING", false);
                            cancelNotification(1095);
                            stopAntiTheft();
                        }
                        break;
                }
                // Runs for every action that reaches this point, including ACTION_SCREEN_ON and
                // unknown ones. The plug value it compares only changes with battery broadcasts.
                updateChargingState();
            } catch (RuntimeException e) {
                e.printStackTrace();
                Log.i("SC_Service", "RuntimeException = " + e.getLocalizedMessage());
            } catch (Exception e) {
                e.printStackTrace();
                Log.i("SC_Service", "Exception = " + e.getLocalizedMessage());
            }
        }
    };


    public void startProcessKiller() {
        // a finished task is only cleared here; a new one is started on the next call
        if (processKillerTask != null && processKillerTask.getStatus() != AsyncTask.Status.RUNNING) {
            processKillerTask = null;
        } else {
            // The application context is the task's only argument, and the shared pool lets it run
            // alongside the other AsyncTasks.
            processKillerTask = new ProcessKillerTask();
            processKillerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context);
        }
    }

    /**
     * Starts an activity from a service or application context after writing a fixed debug line
     * through Logger; a null intent is ignored. Every caller in this class adds
     * FLAG_ACTIVITY_NEW_TASK, which a non-activity context needs.
     */
    public static void startActivityChecked(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Opens SmartChargingActivity with the current lock state and the settings-button extra; the
     * battery branch reaches it at most once per plug session.
     */
    public void startSmartChargingActivity() {
        Intent intent = new Intent(this, SmartChargingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EXTRA_IS_PHONE_UNLOCKED", phoneUnlocked);
        intent.putExtra("EXTRA_SHOW_BUTTON_SETTING", true);
        startActivityChecked(SmartChargingService.this, intent);
    }

    public long getFullReminderTime() {
        return fullReminderTime;
    }

    public void setFullReminderTime(long fullReminderTime) {
        this.fullReminderTime = fullReminderTime;
    }

    /**
     * Opens SmartChargerActivity through the application context. It passes false for
     * EXTRA_SHOW_FLASH_SCREEN and EXTRA_SHOW_EXIT_SCREEN, true for EXTRA_CAN_SHOW_ADS, and the
     * lock state.
     */
    public void startSmartChargerActivity() {
        Intent intent = new Intent(SmartChargingService.this, SmartChargerActivity.class);
        intent.putExtra("EXTRA_SHOW_FLASH_SCREEN", false);
        intent.putExtra("EXTRA_SHOW_EXIT_SCREEN", false);
        intent.putExtra("EXTRA_IS_PHONE_UNLOCKED", phoneUnlocked);
        intent.putExtra("EXTRA_CAN_SHOW_ADS", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityChecked(getApplicationContext(), intent);
    }

    /**
     * Used when the full-charge reminder setting is off: only a notification is posted, with no
     * dialog, sound or vibration.
     */
    public void notifyBatteryFull() {
        showBatteryFullNotification();
    }

    /**
     * Called on every battery broadcast while unplugged; releaseFullAlarm handles a player that is
     * already null.
     */
    public void stopFullAlarm() {
        releaseFullAlarm();
    }

    /**
     * Refreshes only a monitor that is showing. Each view is null-checked because the fields are
     * set only after showBatteryMonitor has inflated the layout. The title shows the battery-full
     * text for BATTERY_STATUS_FULL and the cached estimate otherwise.
     */
    public void updateBatteryDialog() {
        if (batteryDialog != null && batteryDialog.isShowing()) {
            if (progressBar != null) {
                progressBar.setProgress(AppConstants.totalStorage);
            }
            if (percentText != null) {
                percentText.setText(String.format(Locale.getDefault(), "%d%%", AppConstants.totalStorage));
            }
            if (titleText != null) {
                if (AppConstants.freeStorage == BatteryManager.BATTERY_STATUS_FULL) {
                    titleText.setText(R.string.battery_full);
                } else {
                    titleText.setText(chargeTimeText);
                }
            }
        }
    }

    public long getMemoryNotifyTime() {
        return memoryNotifyTime;
    }

    public void setMemoryNotifyTime(long memoryNotifyTime) {
        this.memoryNotifyTime = memoryNotifyTime;
    }

    public long getCpuNotifyTime() {
        return cpuNotifyTime;
    }

    public void setCpuNotifyTime(long cpuNotifyTime) {
        this.cpuNotifyTime = cpuNotifyTime;
    }

    /**
     * Returns false as soon as a running task's base activity belongs to this package, and true
     * otherwise. It also returns true when the lookup throws, for example on a task with a null
     * base activity. Since API 21 getRunningTasks lists only the caller's own tasks, so true in
     * practice means this app has no task.
     */
    @SuppressLint("NewApi")
    public boolean isOtherAppForeground() {
        try {
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(Integer.MAX_VALUE);
            for (ActivityManager.RunningTaskInfo task : taskInfo) {
                if (getPackageName().equalsIgnoreCase(task.baseActivity.getPackageName())) {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * The first time the log is empty, it is seeded with 65 zeros. Then MemoryUsageTrimTask starts
     * on the thread pool and the new value is appended. Any exception is printed and the value is
     * dropped.
     */
    public void logMemoryUsage(float value) {
        try {
            if (this.memoryUsageLog == null) {
                return;
            }
            ArrayList<Double> records = this.memoryUsageLog.getValues();
            if (records.size() == 0) {
                for (int i = 0; i < 65; i++) {
                    this.memoryUsageLog.addValue(0.0d);
                }
                records.clear();
            }
            new MemoryUsageTrimTask(this.memoryUsageLog).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            this.memoryUsageLog.addValue(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * cpuSnapshot is stored before the task is posted. The task runs 360 ms later on the looper of
     * the calling thread.
     */
    public void scheduleCpuSample(float temperature) {
        this.cpuSnapshot = CpuInfoReader.readCpuSnapshot();
        // When called from onReceive, this runs on the main thread, because the receiver is
        // registered without a handler, so the no-argument Handler binds to the main looper.
        Handler handler = new Handler();
        handler.postDelayed(new CpuSampleTask(this, temperature), 360);
    }

    public static void setPhoneUnlocked(boolean unlocked) {
        SmartChargingService.phoneUnlocked = unlocked;
    }

    public AlertDialog getFullDialog() {
        return fullDialog;
    }


    /**
     * Builds the overlay monitor only when overlay drawing is allowed, which is assumed before
     * Marshmallow, and no monitor is already showing. The dialog is full width, anchored at the
     * bottom, with a transparent background. Its close button, OK button and cancel listener each
     * receive this service.
     */
    public void showBatteryMonitor() {
        boolean canDraw = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            canDraw = Settings.canDrawOverlays(this.context);
        }
        if (!canDraw) {
            return;
        }
        if (batteryDialog != null && batteryDialog.isShowing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppTheme_MaterialDialogTheme);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            View view = inflater.inflate(R.layout.dialog_battery_monitor, null, false);
            builder.setView(view);
            batteryDialog = builder.create();
            batteryDialog.setCanceledOnTouchOutside(true);
            Window window = batteryDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomDialog_Animation);

            // A dialog from a service has no activity window, so it needs an overlay window type:
            // TYPE_APPLICATION_OVERLAY from Oreo on, and TYPE_SYSTEM_ALERT before.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            // The views go into fields so updateBatteryDialog can refresh them on later broadcasts
            // without rebuilding the dialog.
            progressBar = view.findViewById(R.id.pb_battery_progressbar);
            percentText = view.findViewById(R.id.tv_battery_percent);
            titleText = view.findViewById(R.id.tv_title);

            progressBar.setProgress(AppConstants.totalStorage);
            percentText.setText(String.format(Locale.getDefault(), "%d%%", AppConstants.totalStorage));
            if (AppConstants.freeStorage == BatteryManager.BATTERY_STATUS_FULL) {
                titleText.setText(R.string.battery_full);
            } else {
                titleText.setText(chargeTimeText);
            }
            FrameLayout btnClose = view.findViewById(R.id.btn_close_dialog);
            btnClose.setOnClickListener(new ActionClickListener(this, 4));
            FrameLayout btnOk = view.findViewById(R.id.btn_ok);
            btnOk.setOnClickListener(new app.listeners.ClickHandler(this, 2));
            batteryDialog.setOnCancelListener(new DialogCancelListener(this, 0));
            batteryDialog.show();
        }
    }

    public BatteryManager getBatteryManager() {
        return batteryManager;
    }

    /**
     * Clearing the field lets showFullChargeAlert and the unlock path see that no full-charge
     * dialog exists.
     */
    public void dismissFullDialog(){
        if (fullDialog != null && fullDialog.isShowing()) {
            fullDialog.dismiss();
            fullDialog = null;
        }
    }

    public void setBatteryManager(BatteryManager batteryManager) {
        this.batteryManager = batteryManager;
    }

    /**
     * A monitor that is no longer showing keeps its reference until the next showBatteryMonitor
     * replaces it.
     */
    public void dismissBatteryMonitor() {
        if (batteryDialog != null && batteryDialog.isShowing()) {
            batteryDialog.dismiss();
            batteryDialog = null;
        }
    }

    /**
     * Raises the music volume to the configured share of its maximum. It starts the flash and
     * vibrate threads when they are enabled, always starts the volume guard thread, then loops the
     * alarm until stopAntiTheft. Example: a sound setting of 80 with a maximum of 15 gives
     * (int)(0.8 × 15) = 12. The old volume is read before the change so stopAntiTheft can restore
     * it.
     */
    public void startAntiTheft() {
        antiTheftRunning = true;
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float volumeVal = settingsStore.getInt("COLUMN_ANTI_THEFT_SETTING_SOUND") / 100.0f;
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int turnUpVolume = (int) (volumeVal * maxVolume);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, turnUpVolume, 0);
        blinkPeriod = settingsStore.getInt("COLUMN_ANTI_THEFT_SETTING_BLINK_SPEED") * 20;
        if (settingsStore.getBoolean("COLUMN_ANTI_THEFT_SETTING_FLASH")) {
            flashThread = new FlashlightThread(this);
            flashThread.start();
        }
        guardRunning = true;
        volumeGuardThread = new VolumeGuardThread(this);
        volumeGuardThread.start();
        if (settingsStore.getBoolean("COLUMN_ANTI_THEFT_SETTING_VIBRATE")) {
            vibrateRunning = true;
            vibrateThread = new VibrateThread(this);
            vibrateThread.start();
        }
        try {
            if (antiTheftPlayer != null) {
                antiTheftPlayer.stop();
                antiTheftPlayer.release();
                antiTheftPlayer = null;
            }
            // A path ending in "ogg" is opened as an asset file, and anything else is parsed as a
            // Uri. A failure here is only printed, so the threads and the raised volume stay in
            // place until stopAntiTheft.
            antiTheftPlayer = new MediaPlayer();
            antiTheftPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            String musicSrc = settingsStore.getString("COLUMN_ANTI_THEFT_ALARM_SOUND_PATH");
            if (musicSrc.endsWith("ogg")) {
                AssetFileDescriptor descriptor = getAssets().openFd(musicSrc);
                antiTheftPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                descriptor.close();
            } else {
                antiTheftPlayer.setDataSource(this, Uri.parse(musicSrc));
            }
            antiTheftPlayer.prepare();
            antiTheftPlayer.setLooping(true);
            antiTheftPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Undoes startAntiTheft. It releases the player, clears guardRunning, restores the saved
     * volume and clears vibrateRunning. It then turns off the flash, releases the camera,
     * interrupts the three threads and clears their handles. The outer catch means a failure at
     * one step skips the steps after it.
     */
    public void stopAntiTheft() {
        try {
            if (antiTheftPlayer != null) {
                antiTheftPlayer.stop();
                antiTheftPlayer.release();
                antiTheftPlayer = null;
            }
            guardRunning = false;
            // The field is empty after releaseFullAlarm or an earlier stopAntiTheft, so the
            // manager is fetched again.
            if (audioManager == null) {
                audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            }
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
            vibrateRunning = false;
            try {
                antiTheftRunning = false;
                turnOffFlash();
                if (camera != null) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                } else {
                    camera = Camera.open();
                    if (camera != null) {
                        camera.stopPreview();
                        camera.release();
                        camera = null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (volumeGuardThread != null) {
                volumeGuardThread.interrupt();
                volumeGuardThread = null;
            }
            if (flashThread != null) {
                flashThread.interrupt();
                flashThread = null;
            }
            if (vibrateThread != null) {
                vibrateThread.interrupt();
                vibrateThread = null;
            }
            audioManager = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Detects the unplug edge and keeps the anti-theft screen in front while the alarm runs.
     * unplugged is true only on the first call after EXTRA_PLUGGED falls from non-zero to 0.
     * Example: AC followed by 0 gives true; on the next call lastPlugged is 0, so it gives false
     * and clears unplugAlertShown.
     */
    public void updateChargingState() {
        // start anti theft activity
        boolean unplugged = AppConstants.usedStorage == 0 && lastPlugged != 0;
        if (unplugged) {
            if (!unplugAlertShown) {
                // Anti-theft starts only when it is enabled and neither its activity nor the alarm
                // is already running. It opens AntiTheftActivity with EXTRA_MODE 0 and posts
                // ongoing notification 1095, which opens the same activity with EXTRA_MODE 4.
                if (settingsStore.getBoolean("COLUMN_ANTI_THEFT_ENABLE") && !settingsStore.getBoolean("COLUMN_ANTI_THEFT_ACTIVITY_RUNNING") && !settingsStore.getBoolean("COLUMN_ANTI_THEFT_RUNNING")) {
                    try {
                        Intent intent = new Intent(this, AntiTheftActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("EXTRA_MODE", 0);
                        startActivityChecked(SmartChargingService.this, intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    showNotification(1095, R.drawable.icon_alerts, R.drawable.bg_button_app_manager, R.drawable.icon_alerts, getString(R.string.new_unplug_remind), getString(R.string.enter_pass), 5);
                }
                unplugAlertShown = true;
            }
        } else {
            unplugAlertShown = false;
        }
        lastPlugged = AppConstants.usedStorage;
        //show activity pass
        if (phoneUnlocked) {
            // While the alarm runs and the phone is unlocked, every handled broadcast reopens
            // AntiTheftActivity in mode 4 unless the activity flag is set.
            if (settingsStore.getBoolean("COLUMN_ANTI_THEFT_RUNNING") && !settingsStore.getBoolean("COLUMN_ANTI_THEFT_ACTIVITY_RUNNING")) {
                try {
                    Intent intent = new Intent(this, AntiTheftActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("EXTRA_MODE", 4);
                    startActivityChecked(SmartChargingService.this, intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public long getChargeTimeRemaining() {
        return chargeTimeRemaining;
    }

    public void setChargeTimeRemaining(long chargeTimeRemaining) {
        this.chargeTimeRemaining = chargeTimeRemaining;
    }

    /**
     * Rebuilds and reposts the ongoing charging notification on every battery broadcast and
     * refreshes chargeTimeText along the way. On API 31 and later it sets a small collapsed layout
     * plus a big one; earlier versions get only the legacy layout. Text set only on contentView
     * therefore appears only in the expanded or legacy form.
     */
    public void showChargingNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (manager != null) {
            Intent intent = new Intent(this, SmartChargerActivity.class);
            int flags = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags = PendingIntent.FLAG_IMMUTABLE;
            }
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, flags);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "Smart Charging").setOngoing(true);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            builder.setSmallIcon(R.drawable.icon_smart_charging);
            builder.setGroup(getString(R.string.app_name) + "Smart Charging");

            RemoteViews contentViews = new RemoteViews(getPackageName(), R.layout.notification_layout_toolbar_12);
            RemoteViews contentView = null;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                contentView = new RemoteViews(getPackageName(), R.layout.notification_layout_toolbar_12_big);
            } else {
                contentView = new RemoteViews(getPackageName(), R.layout.notification_layout_toolbar);
            }

            long maxHour = 0;
            AppConstants.freePercent = DeviceUtils.getBatteryCapacity(getApplicationContext());
            // freePercent and sizeThreshold are stored in AppConstants for other readers.
            // sizeThreshold is then used as milliseconds per percent point in both estimates
            // below.
            AppConstants.sizeThreshold = DeviceUtils.getUpdateIntervalMillis(AppConstants.usedStorage, AppConstants.freePercent, AppConstants.freeStorage == BatteryManager.BATTERY_STATUS_FULL);
            // While plugged, the platform estimate wins whenever it is available, and a full
            // battery gives 0. Otherwise the estimate is sizeThreshold × (101 − level). Example:
            // sizeThreshold 60000 at level 71 gives 60000 × 30 = 1,800,000 ms, shown as 0 h 30
            // min.
            if (AppConstants.usedStorage > 0) {
                long remaningTimeMili = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && chargeTimeRemaining >= 0) {
                    remaningTimeMili = chargeTimeRemaining;
                } else if (AppConstants.freeStorage == BatteryManager.BATTERY_STATUS_FULL) {
                    remaningTimeMili = 0;
                } else {
                    remaningTimeMili = (long) AppConstants.sizeThreshold * (101 - AppConstants.totalStorage);
                }

                // Splits milliseconds into whole hours and leftover minutes: 5,400,000 ms gives 1
                // h, and 1,800,000 / 60,000 = 30 min.
                long durationLeftHour = remaningTimeMili / 3600000L;
                long durationLeftMiniute = (remaningTimeMili % 3600000L) / 60000L;

                String charge = String.format(Locale.getDefault(), getString(R.string.time_hours_abbr), durationLeftHour) + " " + String.format(Locale.getDefault(), getString(R.string.time_mins_abbr), durationLeftMiniute);
                chargeTimeText = charge;
                contentViews.setTextViewText(R.id.tv_tool_bar_content, this.getText(R.string.estimated_time_remaining_battery));
                contentView.setTextViewText(R.id.tv_tool_bar_content, this.getText(R.string.estimated_time_remaining_battery));
            } else {
                // On battery the time shown is sizeThreshold × level: 60000 × 50 = 3,000,000 ms,
                // shown as 0 h 50 min.
                maxHour = (long) AppConstants.sizeThreshold * AppConstants.totalStorage;
                long maxHourMinute = maxHour / 3600000L;
                long maxHourSecond = (maxHour % 3600000L) / 60000L;
                String charge = String.format(Locale.getDefault(), getString(R.string.time_hours_abbr), maxHourMinute) + " " + String.format(Locale.getDefault(), getString(R.string.time_mins_abbr), maxHourSecond);
                chargeTimeText = charge;
                contentViews.setTextViewText(R.id.tv_tool_bar_content, this.getText(R.string.circle_container_top_description));
                contentView.setTextViewText(R.id.tv_tool_bar_content, this.getText(R.string.circle_container_top_description));
            }
            contentView.setTextViewText(R.id.tv_tool_bar_time, chargeTimeText);

            // A full status overrides the content text chosen above in both layouts.
            if (AppConstants.freeStorage == BatteryManager.BATTERY_STATUS_FULL) {
                contentViews.setTextViewText(R.id.tv_tool_bar_content, this.getText(R.string.battery_full));
                contentView.setTextViewText(R.id.tv_tool_bar_content, this.getText(R.string.battery_full));
            }
            // Plug values without a case leave the icon the layout defines; wireless and dock
            // share one icon.
            switch (AppConstants.usedStorage) {
                case 0:
                    contentViews.setImageViewResource(R.id.icon_notify, R.drawable.icon_notify_battery_full);
                    contentView.setImageViewResource(R.id.icon_notify, R.drawable.icon_notify_battery_full);
                    break;
                case BatteryManager.BATTERY_PLUGGED_AC:
                    contentViews.setImageViewResource(R.id.icon_notify, R.drawable.icon_ac);
                    contentView.setImageViewResource(R.id.icon_notify, R.drawable.icon_ac);
                    break;
                case BatteryManager.BATTERY_PLUGGED_USB:
                    contentViews.setImageViewResource(R.id.icon_notify, R.drawable.icon_usb);
                    contentView.setImageViewResource(R.id.icon_notify, R.drawable.icon_usb);
                    break;
                case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                case BatteryManager.BATTERY_PLUGGED_DOCK:
                    contentViews.setImageViewResource(R.id.icon_notify, R.drawable.icon_wireless);
                    contentView.setImageViewResource(R.id.icon_notify, R.drawable.icon_wireless);
                    break;
            }
            // Every PendingIntent here uses request code 0 and they differ only by target class.
            // Extras are not part of PendingIntent identity, so two with the same class would
            // resolve to the same PendingIntent.
            Intent saver = new Intent(this, ActivityPowerSaver.class);
            saver.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pIntentSaver = PendingIntent.getActivity(this, 0, saver, flags);
            contentView.setOnClickPendingIntent(R.id.btn_saver, pIntentSaver);
            Intent clean = new Intent(this, ActivityAdvancedCleaning.class);
            clean.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pIntentClean = PendingIntent.getActivity(this, 0, clean, flags);
            contentView.setOnClickPendingIntent(R.id.btn_clean, pIntentClean);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                builder.setContent(contentViews);
                builder.setCustomBigContentView(contentView);
            } else {
                builder.setContent(contentView);
            }
            builder.setContentIntent(pendingIntent);
            final Notification notification = builder.build();
            // The channel is created on each call. For an existing id the platform keeps the
            // channel and at most updates its name and description, so IMPORTANCE_LOW takes effect
            // only the first time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = null;
                String channelName = getApplicationContext().getString(R.string.app_name);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    channel = new NotificationChannel("Smart Charging", channelName, NotificationManager.IMPORTANCE_LOW);
                    channel.setDescription("Smart Charging Service");
                    NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
                    notificationManager.createNotificationChannel(channel);
                }
            }
            final NotificationManager nodifyManager = manager;
            // The notification is posted from the thread pool through NotificationTask.
            NotificationTask task = new NotificationTask(this, notification, nodifyManager);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Tracks one charge session from the status extra. Entering CHARGING or FULL stores the start
     * time, plug mode and start level once, and the first FULL stores when the battery became
     * full. The first broadcast with any other status, including -1, ends the session. It writes
     * the duration, mode, levels and an over, healthy or normal count, then opens the history
     * screen or posts a notification or broadcast.
     */
    public void recordChargingState(int batteryStatus) {
        if (batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING || batteryStatus == BatteryManager.BATTERY_STATUS_FULL) {
            if (!prefsStore.getBoolean("KEY_IS_CHARGING")) {
                prefsStore.setLong(System.currentTimeMillis(), "KEY_TIME_START");
                String chargingMode = "";
                // Only AC, USB and wireless get a name; any other plug value leaves an empty mode
                // string.
                switch (AppConstants.usedStorage) {
                    case BatteryManager.BATTERY_PLUGGED_AC:
                        chargingMode = "AC";
                        break;
                    case BatteryManager.BATTERY_PLUGGED_USB:
                        chargingMode = "USB";
                        break;
                    case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                        chargingMode = "WIRELESS";
                        break;
                }
                prefsStore.setString("KEY_CHARGING_MODE", chargingMode);
                prefsStore.setLong(AppConstants.totalStorage, "KEY_LEVEL_START_CHARGE");
            }
            if (batteryStatus == BatteryManager.BATTERY_STATUS_FULL) {
                if (!prefsStore.getBoolean("KEY_IS_REALLY_FULL")) {
                    prefsStore.setLong(System.currentTimeMillis(), "KEY_TIME_REALLY_FULL");
                }
                prefsStore.setBoolean("KEY_IS_REALLY_FULL", true);
            }
            prefsStore.setBoolean("KEY_IS_CHARGING", true);
            prefsStore.setBoolean("KEY_SHOW_HISTORY_CHARGING_POPUP", false);
        } else {
            if (prefsStore.getBoolean("KEY_IS_CHARGING")) {
                long durationMilis = System.currentTimeMillis() - prefsStore.getLong("KEY_TIME_START");
                prefsStore.setString("KEY_LAST_CHARGING_MODE", prefsStore.getString("KEY_CHARGING_MODE"));
                String durationTime = DeviceUtils.formatHoursMinutes(durationMilis);
                prefsStore.setString("KEY_DURATION", durationTime);
                prefsStore.setLong(AppConstants.totalStorage, "KEY_LEVEL_END_CHARGE");
                String quantityStr = getString(R.string.from) + " " + prefsStore.getLong("KEY_LEVEL_START_CHARGE") + "% " + getString(R.string.to) + " " + AppConstants.totalStorage + "%";
                prefsStore.setString("KEY_QUANTITY", quantityStr);
                // A session that reached full counts as over when it stayed full for more than
                // 1,800,000 ms (30 min), and as healthy otherwise; one that never reached full
                // counts as normal. Example: plugged at 0 min, full at 90 and unplugged at 130
                // gives 40 min full, so the over count rises. KEY_DURATION_FULL_CHARGE then holds
                // 90 min and KEY_TIME_OVERCHARGED holds 40 min.
                if (prefsStore.getBoolean("KEY_IS_REALLY_FULL")) {
                    long totalFullDuration = System.currentTimeMillis() - prefsStore.getLong("KEY_TIME_REALLY_FULL");
                    if (totalFullDuration > 1800000L) {
                        int statusOver = (int) prefsStore.getLong("KEY_STATUS_OVER");
                        statusOver++;
                        prefsStore.setLong(statusOver, "KEY_STATUS_OVER");
                    } else {
                        int statusHealthy = (int) prefsStore.getLong("KEY_STATUS_HEALTHY");
                        statusHealthy++;
                        prefsStore.setLong(statusHealthy, "KEY_STATUS_HEALTHY");
                    }
                    //set full charge duration
                    long fullDuration = durationMilis - totalFullDuration;
                    prefsStore.setString("KEY_DURATION_FULL_CHARGE", DeviceUtils.formatHoursMinutes(fullDuration));
                    prefsStore.setString("KEY_TIME_OVERCHARGED", DeviceUtils.formatHoursMinutes(totalFullDuration));
                } else {
                    prefsStore.setString("KEY_TIME_OVERCHARGED", this.getString(R.string.no_charger_record));
                    prefsStore.setString("KEY_DURATION_FULL_CHARGE", this.getString(R.string.no_charger_record));
                    int statusNormal = (int) prefsStore.getLong("KEY_STATUS_NORMAL");
                    statusNormal++;
                    prefsStore.setLong(statusNormal, "KEY_STATUS_NORMAL");
                }
                // When this app has no task, the history screen opens if overlays are allowed and
                // it is not disabled; otherwise notification 1093 shows the stored levels and
                // duration. When the app has a task, the popup flag is set and
                // CHARGE_MASTER_HISTORY_UPDATED is broadcast instead.
                if (isOtherAppForeground()) {
                    boolean canDraw = DeviceUtils.canDrawOverlays(this.context);
                    if (canDraw && !prefsStore.getBoolean("KEY_DISABLE_CHARGING_HISTORY")) {
                        Intent intent = new Intent(this, ChargingHistoryActivity.class);
                        intent.putExtra("EXTRA_SHOW_BUTTON_SETTING", true);
                        intent.putExtra("EXTRA_IS_PHONE_UNLOCKED", phoneUnlocked);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivityChecked(SmartChargingService.this, intent);
                    } else {
                        showNotification(1093, R.drawable.icon_history, R.drawable.bg_button_setting_selected, R.drawable.icon_history, getString(R.string.charge_history), getString(R.string.charge_history), 3);
                    }
                } else {
                    prefsStore.setBoolean("KEY_SHOW_HISTORY_CHARGING_POPUP", true);
                    Intent intent = new Intent();
                    intent.setAction("CHARGE_MASTER_HISTORY_UPDATED");
                    sendBroadcast(intent);
                }
            }
            // These flags are cleared on every non-charging broadcast, so the summary above is
            // written only once per session.
            prefsStore.setBoolean("KEY_IS_REALLY_FULL", false);
            prefsStore.setBoolean("KEY_IS_CHARGING", false);
        }
    }

    public Context getServiceContext(SmartChargingService smartChargingService) {
        return context;
    }

    /**
     * Cancels from the thread pool rather than the caller's thread. The id is captured by the
     * anonymous task, and failures are only printed.
     */
    @SuppressLint("StaticFieldLeak")
    public void cancelNotification(final int id) {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                try {
                    NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    manager.cancel(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Builds a custom-layout alert and posts it through NotifyTask on the thread pool. The group
     * key is the app name plus the id, so alerts with different ids are not grouped together.
     * feature picks the screen to open, and the callers in this class pass only values 1 to 8.
     */
    @SuppressLint("StaticFieldLeak")
    public void showNotification(final int id, final int iconResId, final int iconBgResId, final int iconAppResId, final String title, final String content, final int feature) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "Smart Charging");
        builder.setGroup(getString(R.string.app_name) + id);
        builder.setSmallIcon(iconResId);
        RemoteViews contentViews = new RemoteViews(this.getPackageName(), R.layout.notification_layout_normal_12);
        RemoteViews contentView = null;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            contentView = new RemoteViews(this.getPackageName(), R.layout.notification_layout_normal_12_big);
        } else {
            contentView = new RemoteViews(this.getPackageName(), R.layout.notification_layout_normal);
        }
        // Notification 1093 swaps the content text for the charging-history view. That view is
        // filled from values recordChargingState stores before posting it; a start of 20 and an
        // end of 95 give "20% ~ 95%".
        if (id == 1093) {
            contentView.setViewVisibility(R.id.tv_notify_content, View.GONE);
            contentView.setViewVisibility(R.id.view_charging_history, View.VISIBLE);
            contentViews.setViewVisibility(R.id.tv_notify_content, View.GONE);
            contentViews.setViewVisibility(R.id.view_charging_history, View.VISIBLE);
            long lastLevelStartCharge = prefsStore.getLong("KEY_LEVEL_START_CHARGE");
            long lastLevelEndCharge = prefsStore.getLong("KEY_LEVEL_END_CHARGE");
            String quantityStr = String.format(Locale.getDefault(), "%d%% ~ %d%%", lastLevelStartCharge, lastLevelEndCharge);
            String duration = prefsStore.getString("KEY_DURATION");
            contentView.setTextViewText(R.id.tv_charge_quantity, quantityStr);
            contentView.setTextViewText(R.id.tv_charge_time, duration);

            contentViews.setTextViewText(R.id.tv_charge_quantity, quantityStr);
            contentViews.setTextViewText(R.id.tv_charge_time, duration);
        } else {
            contentView.setViewVisibility(R.id.tv_notify_content, View.VISIBLE);
            contentView.setViewVisibility(R.id.view_charging_history, View.GONE);
            contentViews.setViewVisibility(R.id.tv_notify_content, View.VISIBLE);
            contentViews.setViewVisibility(R.id.view_charging_history, View.GONE);
        }
        // feature selects the screen the notification opens
        Intent target = null;
        // Feature 5 is ongoing and stays until cancelled explicitly. Feature 8 is ongoing but,
        // like the remaining features, is removed when tapped.
        switch (feature) {
            case 1:
                target = new Intent(this, SmartChargingActivity.class);
                target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                builder.setAutoCancel(true);
                break;
            case 2:
                target = new Intent(this, ActivityPowerSaver.class);
                target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                builder.setAutoCancel(true);
                break;
            case 3:
                target = new Intent(this, ChargingHistoryActivity.class);
                target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                builder.setAutoCancel(true);
                break;
            case 4:
                target = new Intent(this, SmartChargerActivity.class);
                target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                builder.setAutoCancel(true);
                break;
            case 5:
                target = new Intent(this, AntiTheftActivity.class);
                target.putExtra("EXTRA_MODE", 4);
                target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                builder.setOngoing(true);
                break;
            case 6:
            case 7:
                target = new Intent(this, ActivityDeviceInformation.class);
                target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                builder.setAutoCancel(true);
                break;
            case 8:
                target = new Intent(this, ActivityPowerSaver.class);
                target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                builder.setOngoing(true);
                builder.setAutoCancel(true);
                break;
        }
        int flags = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = PendingIntent.FLAG_IMMUTABLE;
        }
        // The icons are set only on the expanded or legacy layout; the collapsed layout used from
        // API 31 gets only the title and content.
        contentView.setImageViewResource(R.id.bg_icon, iconBgResId);
        contentView.setImageViewResource(R.id.notification_one_icon_app, iconAppResId);
        contentView.setTextViewText(R.id.tv_notify_title, title);
        contentView.setTextViewText(R.id.tv_notify_content, content);

        contentViews.setTextViewText(R.id.tv_notify_title, title);
        contentViews.setTextViewText(R.id.tv_notify_content, content);
        // Request code 0 is shared with every other PendingIntent in this class, so features with
        // the same target, such as 2 and 8 or 6 and 7, share one PendingIntent.
        PendingIntent notification = PendingIntent.getActivity(this, 0, target, flags);
        builder.setContentIntent(notification);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            builder.setContent(contentViews);
            builder.setCustomBigContentView(contentView);
        } else {
            builder.setContent(contentView);
        }

        NotifyTask task = new NotifyTask(manager, id, builder);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Shows the larger of the battery level and the reminder level, adding it to the title only
     * below 100. A reminder of 80 at level 82 appends 82%, while a reminder of 100 appends
     * nothing. Tapping opens SmartChargerActivity.
     */
    public void showBatteryFullNotification() {
        int batteryFullRemind = settingsStore.getInt("KEY_BATTERY_FULL_REMIND_LEVEL");
        int fixApiFullBattery = AppConstants.totalStorage > batteryFullRemind ? AppConstants.totalStorage : batteryFullRemind;
        String title = getString(R.string.battery_is_fully_charged);
        if (fixApiFullBattery < 100) {
            title += ": " + String.format(Locale.getDefault(), "%d%%", fixApiFullBattery);
        }
        showNotification(1094, R.drawable.icon_notify_full, R.drawable.bg_button_setting_selected, R.drawable.icon_notify_full, title, getString(R.string.please_unplug_charger), 4);
    }

    /**
     * A toast has to be shown from a thread with a looper; the only caller here is the receiver
     * running on the main thread.
     */
    public void showToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_LONG).show();
    }

    /**
     * Pauses the finished player and counts the play. While the count is below 3, the alarm starts
     * again, with a 300 ms vibration if enabled; at 3 it stops and restores fullSavedVolume. When
     * called once after each completed play, this gives the first play plus two replays.
     */
    public void replayFullAlarm(MediaPlayer mediaPlayer) {
        try {
            mediaPlayer.pause();
            alarmCount++;
            if (alarmCount < 3) {
                fullAlarmPlayer.start();
                //vibrate
                if (vibrateEnabled) {
                    Vibrator vibrator = (Vibrator) getApplication().getApplicationContext().getSystemService(VIBRATOR_SERVICE);
                    vibrator.vibrate(300);
                }
            } else {
                mediaPlayer.stop();
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, fullSavedVolume, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the full-charge dialog when overlays are allowed and notification 1094 otherwise, and
     * plays the alarm in both cases. The dialog replaces a showing monitor and is not rebuilt
     * while already on screen. It displays the larger of the battery level and the reminder level.
     */
    public void showFullChargeAlert() {
        boolean canDraw = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            canDraw = Settings.canDrawOverlays(this.context);
        }
        if (!canDraw) {
            showBatteryFullNotification();
        } else {
            if (fullDialog == null || !fullDialog.isShowing()) {
                //dismiss other
                if (batteryDialog != null && batteryDialog.isShowing()) {
                    batteryDialog.dismiss();
                    batteryDialog = null;
                }
                //build new dialog
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppTheme_MaterialDialogTheme);
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                if (inflater != null) {
                    View view = inflater.inflate(R.layout.dialog_battery_full_alerts, null, false);
                    builder.setView(view);
                    fullDialog = builder.create();
                    fullDialog.setCanceledOnTouchOutside(true);
                    Window window = fullDialog.getWindow();
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    window.setGravity(Gravity.BOTTOM);
                    window.setWindowAnimations(R.style.BottomDialog_Animation);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                    } else {
                        window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                    }
                    ProgressBar progressBar = view.findViewById(R.id.pb_battery_progressbar);
                    TextView percentText = view.findViewById(R.id.tv_battery_percent);

                    int batteryFullRemind = settingsStore.getInt("KEY_BATTERY_FULL_REMIND_LEVEL");
                    int fixApiFullBattery = 0;
                    if (AppConstants.totalStorage > batteryFullRemind) {
                        fixApiFullBattery = AppConstants.totalStorage;
                    } else {
                        fixApiFullBattery = batteryFullRemind;
                    }
                    progressBar.setProgress(fixApiFullBattery);
                    percentText.setText(String.format(Locale.getDefault(), "%d%%", fixApiFullBattery));

                    FrameLayout btnClose = view.findViewById(R.id.btn_close_dialog);
                    btnClose.setOnClickListener(new MultiClickListener(this, 2));
                    FrameLayout btnOk = view.findViewById(R.id.btn_ok);
                    btnOk.setOnClickListener(new ClickHandler(this, 1));
                    fullDialog.setOnCancelListener(new CancelDialogListener(this));
                    fullDialog.show();
                }
            }

        }
        try {
            // The play count restarts only after a finished series. The old player is released
            // before a new one is made.
            if (alarmCount >= 3) {
                alarmCount = 0;
            }
            if (fullAlarmPlayer != null) {
                fullAlarmPlayer.stop();
                fullAlarmPlayer.release();
                fullAlarmPlayer = null;
            }
            vibrateEnabled = prefsStore.getBoolean("KEY_FULL_REMINDER_VIBRATION");
            boolean soundEnabled = prefsStore.getBoolean("KEY_FULL_REMINDER_SOUND");
            String musicSrc = prefsStore.getString("KEY_FULL_REMINDER_ALARM_SOUND_PATH");
            int calVolume = 0;
            audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            fullSavedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // The volume is the configured percent of the maximum: 50 with a maximum of 15 gives
            // (int)7.5 = 7. With sound off it is forced to 0, so the alarm plays silently while
            // vibration still works. A value outside 0 to the maximum is replaced by the maximum.
            // fullSavedVolume is read before any change.
            float volumeVal = prefsStore.getInt("KEY_FULL_REMINDER_VOLUME") / 100.0f;
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            calVolume = (int) (volumeVal * maxVolume);
            //reset silent
            if (!soundEnabled) {
                calVolume = 0;
            }
            if (calVolume < 0 || calVolume > audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
            } else {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, calVolume, 0);
            }
            fullAlarmPlayer = new MediaPlayer();
            fullAlarmPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Uses the same path rule as anti-theft. The player does not loop, so the completion
            // listener is called at the end of each play.
            if (musicSrc.endsWith("ogg")) {
                AssetFileDescriptor descriptor = getAssets().openFd(musicSrc);
                fullAlarmPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                descriptor.close();
            } else {
                fullAlarmPlayer.setDataSource(this, Uri.parse(musicSrc));
            }
            fullAlarmPlayer.setOnCompletionListener(new PlaybackCompleteListener(this));
            fullAlarmPlayer.setOnSeekCompleteListener(new SeekCompleteListener(this));
            fullAlarmPlayer.prepare();
            fullAlarmPlayer.setLooping(false);
            fullAlarmPlayer.start();
            //vibrate
            if (vibrateEnabled) {
                Vibrator vibrator = (Vibrator) getApplication().getApplicationContext().getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(300);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stops and frees the full-charge player and restores the saved volume. The volume is restored
     * only while audioManager is set, and clearing it afterwards turns a second call into a no-op
     * for the volume.
     */
    public void releaseFullAlarm() {
        try {
            if (fullAlarmPlayer != null) {
                fullAlarmPlayer.stop();
                fullAlarmPlayer.release();
                fullAlarmPlayer = null;
            }
            if (audioManager != null) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, fullSavedVolume, 0);
                audioManager = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On Marshmallow and later, the torch of the first listed camera is switched off through
     * CameraManager; an empty list throws and the exception is printed. On older versions only the
     * static camera is changed, and only if it is set and currently in torch mode.
     */
    public void turnOffFlash() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cameraManager = (CameraManager) getSystemService(android.content.Context.CAMERA_SERVICE);
                try {
                    String cameraId = cameraManager.getCameraIdList()[0];
                    cameraManager.setTorchMode(cameraId, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (camera != null) {
                    cameraParams = camera.getParameters();
                    if (cameraParams.getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH)) {
                        cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        camera.setParameters(cameraParams);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same two paths as turnOffFlash. The older path sets torch mode without checking the
     * current mode.
     */
    public void turnOnFlash() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cameraManager = (CameraManager) getSystemService(android.content.Context.CAMERA_SERVICE);
                try {
                    String cameraId = cameraManager.getCameraIdList()[0];
                    cameraManager.setTorchMode(cameraId, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (camera != null) {
                    cameraParams = camera.getParameters();
                    cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(cameraParams);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
