/*
 * Drives the charging service under Robolectric by feeding it battery frames and broadcasts, then
 * checks the notices it posts, the screens it starts, the overlays and alarm it shows and the
 * values it stores. Each test builds the service through start(), or from the launcher's own start
 * intent, before sending any frame. Notices are found by id through the shadow notification
 * manager, and started screens are found by popping the application's started-activity queue.
 * setUp fixes the static flags, memory figures and sound length that every test depends on.
 */
package com.normero.fastcharger.smartcharging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.normero.fastcharger.smartcharging.activity.ChargingHistoryActivity;
import com.normero.fastcharger.smartcharging.activity.SmartChargingActivity;
import com.normero.fastcharger.smartcharging.service.SmartChargingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.charging.data.CpuTemperatureLog;
import app.charging.data.MemoryUsageLog;

/** The charging service, answering the broadcasts a phone sends it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadows of these two system services let tests read the posted notices and set the memory
     * figures, running tasks and services the service queries.
     */
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final ActivityManager activities = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
    /**
     * Each test must build the running service before using it; tests reach its stores, dialogs
     * and alarm player through this field.
     */
    private SmartChargingService service;

    @Before
    public void setUp() {
        // AsyncTasks run inline on the calling thread, so work the service hands to them is
        // finished when the next assertion runs.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Static fields keep their values between tests, so each test starts with no unplug alert
        // marked as shown and the phone counted as unlocked.
        SmartChargingService.unplugAlertShown = false;
        SmartChargingService.phoneUnlocked = true;
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4 GiB total and 2 GiB free gives (4 - 2) / 4 = 50% memory use, the 50.0 that the chart
        // test reads back.
        memory.totalMem = 4L << 30;
        memory.availMem = 2L << 30;
        shadowOf(activities).setMemoryInfo(memory);
        // Every sound the service opens reports a 500 ms length and no preparation delay, which
        // sets the timing of the full-charge alarm test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    private void start() {
        // Creates the service and delivers one start command (flags 0, start id 1), keeping the
        // instance for the test.
        service = Robolectric.buildService(SmartChargingService.class).create().startCommand(0, 1).get();
    }

    private void send(String action) {
        app.sendBroadcast(new Intent(action));
        // Idling the main looper delivers the broadcast to registered receivers before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean posted(int id) {
        // True when a notice with this id is currently posted; a cancelled notice reads as absent.
        return shadowOf(notifications).getNotification(id) != null;
    }

    private String started() {
        // Each call takes the next started activity off the queue, so two calls never report the
        // same start; null means nothing was started.
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void statusNotificationTellsTimeToFullFromTheServiceTheLauncherStarts() {
        // The intent the launcher started is reused, so the service starts exactly as the launcher
        // asked.
        Frames.launch();
        Intent launched = shadowOf(app).getNextStartedService();
        assertEquals(SmartChargingService.class.getName(), launched.getComponent().getClassName());
        service = Robolectric.buildService(SmartChargingService.class, launched).create().startCommand(0, 1).get();
        Frames.battery(76, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_STATUS_CHARGING, 315);

        // 1101 is the foreground status notice; its expanded view is inflated to read the text a
        // user sees, which must look like "2 h 5 min".
        assertEquals(1101, shadowOf(service).getLastForegroundNotificationId());
        View expanded = shadowOf(notifications).getNotification(1101).bigContentView.apply(app, null);
        String time = ((TextView) expanded.findViewById(R.id.tv_tool_bar_time)).getText().toString();
        assertTrue(time, time.matches("\\d+ h \\d+ min"));
        assertEquals(app.getString(R.string.estimated_time_remaining_battery),
                ((TextView) expanded.findViewById(R.id.tv_tool_bar_content)).getText().toString());
    }

    @Test
    public void plugInPostsFastChargingNoticeOrOpensSmartChargingWhenEnabled() {
        start();
        Frames.battery(50, BatteryManager.BATTERY_PLUGGED_USB, BatteryManager.BATTERY_STATUS_CHARGING, 315);
        // A USB plug-in with the smart-charging switch off posts notice 1091 and opens no screen.
        assertTrue(posted(1091));
        assertNull(started());

        // Unplugging takes the notice down; with overlays and the switch then turned on, the next
        // plug-in at 51% starts SmartChargingActivity.
        Frames.battery(50, 0, BatteryManager.BATTERY_STATUS_DISCHARGING, 315);
        assertFalse(posted(1091));
        ShadowSettings.setCanDrawOverlays(true);
        service.prefsStore.setBoolean("KEY_SMART_CHARGING_ENABLE", true);
        Frames.battery(51, BatteryManager.BATTERY_PLUGGED_USB, BatteryManager.BATTERY_STATUS_CHARGING, 315);
        assertEquals(SmartChargingActivity.class.getName(), started());
    }

    @Test
    public void lowBatteryNoticeOnlyWhileUnpluggedAtThirtyOrLess() {
        start();
        Frames.battery(40, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_STATUS_CHARGING, 315);
        // 31% unplugged is one above the limit and posts nothing; at 30% the notice appears, so
        // the limit is inclusive.
        Frames.battery(31, 0, BatteryManager.BATTERY_STATUS_DISCHARGING, 315);
        assertFalse(posted(1092));
        Frames.battery(30, 0, BatteryManager.BATTERY_STATUS_DISCHARGING, 315);
        assertTrue(posted(1092));
        // Plugging in at the same 30% removes the low-battery notice.
        Frames.battery(30, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_STATUS_CHARGING, 315);
        assertFalse(posted(1092));
    }

    @Test
    public void fullChargeOverlayPlaysTheAlarmThreeTimesAndSnoozeRepeatsIt() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Music volume starts at 5 so the test can see it raised to the maximum while the alarm
        // plays and set back to 5 afterwards.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        ShadowSettings.setCanDrawOverlays(true);
        start();
        Frames.battery(100, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_STATUS_FULL, 315);

        assertTrue(service.fullDialog.isShowing());
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // A 300 ms vibration is requested along with the overlay.
        assertEquals(300, shadowOf((android.os.Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // With each sound 500 ms long, the first play is still running at 400 ms; after 2000 ms in
        // all, at least three plays (1500 ms) have ended and the player is stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(service.fullAlarmPlayer).getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(service.fullAlarmPlayer).getState());
        assertTrue(service.alarmCount >= 3);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Dismissing through this broadcast drops the dialog, and a full frame right after does
        // not bring it back while the snooze time has not passed.
        send("SC_HIDE_FULL_DIALOG");
        assertNull(service.fullDialog);
        Frames.battery(100, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_STATUS_FULL, 315);
        assertNull(service.fullDialog);
        // The service reads the wall clock: the last reminder is put six minutes back.
        service.setFullReminderTime(System.currentTimeMillis() - 360000L);
        // Six minutes after the last reminder the next full frame shows the dialog again, so the
        // snooze wait is no longer than that.
        Frames.battery(100, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_STATUS_FULL, 315);
        assertTrue(service.fullDialog.isShowing());
    }

    @Test
    public void fullChargeWithoutOverlaysPostsTheNoticeAtTheSetLevel() {
        start();
        // setInt takes the value before the key. With the reminder level at 80%, a frame at 79%
        // posts nothing, while 82% posts notice 1094, whose title carries the current 82%, not the
        // set level.
        service.settingsStore.setInt(80, "KEY_BATTERY_FULL_REMIND_LEVEL");
        Frames.battery(79, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_STATUS_CHARGING, 315);
        assertFalse(posted(1094));
        Frames.battery(82, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_STATUS_CHARGING, 315);
        View content = shadowOf(notifications).getNotification(1094).bigContentView.apply(app, null);
        assertEquals(app.getString(R.string.battery_is_fully_charged) + ": 82%",
                ((TextView) content.findViewById(R.id.tv_notify_title)).getText().toString());
    }

    @Test
    public void chargeSessionIsStoredThenReportedByNoticeHistoryScreenOrBroadcast() {
        start();
        // A USB session from 40% to 70% ends on unplug; the service stores its mode, a range built
        // from the localized "from" and "to" words, and 1 under KEY_STATUS_NORMAL, then posts
        // summary notice 1093.
        Frames.battery(40, BatteryManager.BATTERY_PLUGGED_USB, BatteryManager.BATTERY_STATUS_CHARGING, 315);
        Frames.battery(70, 0, BatteryManager.BATTERY_STATUS_DISCHARGING, 315);
        assertEquals("USB", service.prefsStore.getString("KEY_LAST_CHARGING_MODE"));
        assertEquals(app.getString(R.string.from) + " 40% " + app.getString(R.string.to) + " 70%", service.prefsStore.getString("KEY_QUANTITY"));
        assertEquals(1, service.prefsStore.getLong("KEY_STATUS_NORMAL"));
        assertTrue(posted(1093));

        ShadowSettings.setCanDrawOverlays(true);
        service.prefsStore.setBoolean("KEY_DISABLE_CHARGING_HISTORY", false);
        // Earlier starts are cleared so started() sees only what the second session opens; with
        // overlays and history on, ending that session opens ChargingHistoryActivity.
        shadowOf(app).clearNextStartedActivities();
        Frames.battery(70, BatteryManager.BATTERY_PLUGGED_USB, BatteryManager.BATTERY_STATUS_CHARGING, 315);
        Frames.battery(71, 0, BatteryManager.BATTERY_STATUS_DISCHARGING, 315);
        assertEquals(ChargingHistoryActivity.class.getName(), started());

        // With the app's own launcher at the base of the running task, ending a session sends
        // CHARGE_MASTER_HISTORY_UPDATED exactly once and sets the history-popup flag.
        ActivityManager.RunningTaskInfo ownTask = new ActivityManager.RunningTaskInfo();
        ownTask.baseActivity = new ComponentName(app, SmartChargerActivity.class);
        shadowOf(activities).setTasks(Collections.singletonList(ownTask));
        List<String> heard = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        }, new IntentFilter("CHARGE_MASTER_HISTORY_UPDATED"));
        Frames.battery(71, BatteryManager.BATTERY_PLUGGED_USB, BatteryManager.BATTERY_STATUS_CHARGING, 315);
        Frames.battery(72, 0, BatteryManager.BATTERY_STATUS_DISCHARGING, 315);
        assertEquals(Collections.singletonList("CHARGE_MASTER_HISTORY_UPDATED"), heard);
        assertTrue(service.prefsStore.getBoolean("KEY_SHOW_HISTORY_CHARGING_POPUP"));
    }

    @Test
    public void highMemoryAndHotCpuPostNotices() {
        start();
        // At 50% memory use, with 300 as the frame's last argument, neither notice 1096 nor notice
        // 1097 is posted.
        Frames.battery(60, 0, BatteryManager.BATTERY_STATUS_DISCHARGING, 300);
        assertFalse(posted(1096));
        assertFalse(posted(1097));
        // Memory at 90% used (900 of 1000) and 450 as the last argument bring both notices on the
        // next frame.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 1000;
        memory.availMem = 100;
        shadowOf(activities).setMemoryInfo(memory);
        Frames.battery(60, 0, BatteryManager.BATTERY_STATUS_DISCHARGING, 450);
        assertTrue(posted(1096));
        assertTrue(posted(1097));
    }

    @Test
    public void unlockWhileChargingShowsTheMonitorOverlayUntilHidden() {
        ShadowSettings.setCanDrawOverlays(true);
        start();
        // With monitoring disabled, an unlock while charging shows no overlay; once it is enabled,
        // an unlock shows the current level, and later frames update the text (55% then 56%).
        service.prefsStore.setBoolean("KEY_DISABLE_MONITOR_CHARGING", true);
        Frames.battery(55, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_STATUS_CHARGING, 315);
        send(Intent.ACTION_USER_PRESENT);
        assertNull(service.batteryDialog);

        service.prefsStore.setBoolean("KEY_DISABLE_MONITOR_CHARGING", false);
        send(Intent.ACTION_USER_PRESENT);
        assertTrue(service.batteryDialog.isShowing());
        assertEquals("55%", service.percentText.getText().toString());
        Frames.battery(56, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_STATUS_CHARGING, 315);
        assertEquals("56%", service.percentText.getText().toString());
        // The same broadcast that hides the full-charge dialog also removes this overlay.
        send("SC_HIDE_FULL_DIALOG");
        assertNull(service.batteryDialog);
    }

    @Test
    public void scheduleBroadcastPostsItsNotice() {
        start();
        // Sent explicitly to the app's package and delivered by idling the looper, the schedule
        // action posts notice 1098.
        app.sendBroadcast(new Intent("SMART_CHARGING_TOOLBAR_NOTIFICATION_SCHEDULE_NOTICE").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(posted(1098));
    }

    @Test
    public void unlockStopsOtherAppsBackgroundProcesses() {
        // Another package's service is listed as running; on unlock the service asks the activity
        // manager to kill that package's background processes, which the shadow records as its
        // background package.
        ActivityManager.RunningServiceInfo other = new ActivityManager.RunningServiceInfo();
        other.service = new ComponentName("org.example.other", "org.example.other.Sync");
        other.process = "org.example.other:sync";
        shadowOf(activities).setServices(Collections.singletonList(other));
        start();
        send(Intent.ACTION_USER_PRESENT);
        assertEquals("org.example.other", shadowOf(activities).getBackgroundPackage());
    }

    @Test
    public void chartsAreSampledOnlyWhileTheirScreensAreClosed() {
        start();
        // A frame with 450 and 400 ms of time append samples: the last CPU temperature falls
        // between 53.5 and 55.6, and the memory entry is 50.0 from setUp's 2 of 4 GiB free.
        Frames.battery(60, 0, BatteryManager.BATTERY_STATUS_DISCHARGING, 450);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        ArrayList<Double> temperatures = new CpuTemperatureLog(app).getValues();
        double cpuTemperature = temperatures.get(temperatures.size() - 1);
        assertTrue(String.valueOf(cpuTemperature), cpuTemperature >= 53.5 && cpuTemperature <= 55.6);
        ArrayList<Double> memory = new MemoryUsageLog(app).getValues();
        assertEquals(50.0, memory.get(memory.size() - 1), 0.0);

        // With both flags false, the same frame and wait add nothing, so each log reads back equal
        // to the copy taken earlier.
        service.settingsStore.setBoolean("KEY_NEW_STATIC_VALUE_BOOLEAN_1", false);
        service.settingsStore.setBoolean("KEY_NEW_STATIC_VALUE_BOOLEAN_2", false);
        Frames.battery(60, 0, BatteryManager.BATTERY_STATUS_DISCHARGING, 450);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(temperatures, new CpuTemperatureLog(app).getValues());
        assertEquals(memory, new MemoryUsageLog(app).getValues());
    }
}
