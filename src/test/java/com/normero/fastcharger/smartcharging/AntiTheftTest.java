/*
 * Robolectric tests for the anti-theft flow. A setup screen opened with EXTRA_MODE 5 stores a
 * pattern confirmed twice, and its help dialog opens and closes. Unplugging while anti-theft is
 * enabled opens an alarm screen with EXTRA_MODE 0, which counts down before the service sounds the
 * alarm. State is shared through a SettingsDatabase on the test application and through static
 * flags on SmartChargingService, which setUp and stopAlarmThreads reset. Time moves only through
 * Frames.run, given a screen and a number of milliseconds, and plug changes come through
 * Frames.battery.
 */
package com.normero.fastcharger.smartcharging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.normero.fastcharger.smartcharging.activity.AntiTheftActivity;
import com.normero.fastcharger.smartcharging.service.SmartChargingService;
import com.normero.fastcharger.smartcharging.view.PatternsUnlockView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.charging.data.SettingsDatabase;

/** Anti-theft: a pattern is set up, unplugging arms the alarm, and only the stored pattern stops it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AntiTheftTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SettingsDatabase settings = new SettingsDatabase(app);
    private SmartChargingService service;

    @Before
    public void setUp() {
        // AsyncTasks run inline on the calling thread, so their results are in place when the
        // triggering call returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Frames only as Frames.run draws them, so a running view animation does not move the clock.
        ShadowChoreographer.setPaused(true);
        // Every media source reports a 500 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // Static flags outlive a test, so each test resets the unplug alert flag and marks the
        // phone as unlocked.
        SmartChargingService.unplugAlertShown = false;
        SmartChargingService.phoneUnlocked = true;
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Fixed memory figures, 4 GiB total and 2 GiB available (4L << 30 is 4,294,967,296), so
        // results do not depend on the host.
        memory.totalMem = 4L << 30;
        memory.availMem = 2L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
    }

    /** Draws a stroke through the dots at these grid positions (0 to 8, row by row). */
    private static void draw(PatternsUnlockView pattern, int... dots) {
        // All events share one timestamp. The first dot gets ACTION_DOWN, every later dot gets
        // ACTION_MOVE at its center, and the last dot also gets ACTION_UP. A single dot therefore
        // sends DOWN then UP. Positions 0, 2 and 5 are top left, top right and middle right.
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            View dot = pattern.getChildAt(dots[i]);
            float x = (dot.getLeft() + dot.getRight()) / 2f;
            float y = (dot.getTop() + dot.getBottom()) / 2f;
            pattern.dispatchTouchEvent(MotionEvent.obtain(time, time, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == dots.length - 1) {
                pattern.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    @Test
    public void setupStoresThePatternDrawnTwice() {
        // EXTRA_MODE 5 opens the pattern change setup.
        AntiTheftActivity screen = Robolectric.buildActivity(AntiTheftActivity.class,
                new Intent(app, AntiTheftActivity.class).putExtra("EXTRA_MODE", 5)).setup().get();
        Frames.run(screen, 500);
        assertEquals(app.getString(R.string.pc_pattern_change_head), ((TextView) screen.findViewById(R.id.tv_create_new)).getText().toString());
        assertFalse(screen.findViewById(R.id.btn_pattern_view).isShown());
        PatternsUnlockView pattern = screen.findViewById(R.id.plv_pass);
        // A stroke from the first dot to the third passes the second, which is filled in.
        draw(pattern, 0, 2, 5);
        Frames.run(screen, 1500);
        screen.findViewById(R.id.btn_confirm).performClick();
        // One drawing and confirm does not yet enable anti-theft; the pattern must be drawn and
        // confirmed a second time.
        assertFalse(settings.getBoolean("COLUMN_ANTI_THEFT_ENABLE"));
        draw(pattern, 0, 2, 5);
        Frames.run(screen, 1500);
        screen.findViewById(R.id.btn_confirm).performClick();
        Frames.run(screen, 500);
        // The stored string matches the path 0, 1, 2, 5 with each position counted from one.
        assertEquals("pass_1236", settings.getString("COLUMN_ANTI_THEFT_PASS"));
        assertTrue(settings.getBoolean("COLUMN_ANTI_THEFT_ENABLE"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_anti_theft_setting).getVisibility());

        AntiTheftActivity later = Robolectric.buildActivity(AntiTheftActivity.class,
                new Intent(app, AntiTheftActivity.class).putExtra("EXTRA_MODE", 5)).setup().get();
        Frames.run(later, 500);
        // A new setup screen keeps the settings hidden until the stored pattern is drawn. Here the
        // path 0, 1, 2, 5 is drawn in full, without relying on the filled-in dot.
        assertEquals(View.GONE, later.findViewById(R.id.layout_anti_theft_setting).getVisibility());
        draw(later.findViewById(R.id.plv_pass), 0, 1, 2, 5);
        Frames.run(later, 1500);
        assertEquals(View.VISIBLE, later.findViewById(R.id.layout_anti_theft_setting).getVisibility());
    }

    @Test
    public void helpDialogOpensAndCloses() {
        AntiTheftActivity screen = Robolectric.buildActivity(AntiTheftActivity.class,
                new Intent(app, AntiTheftActivity.class).putExtra("EXTRA_MODE", 5)).setup().get();
        screen.findViewById(R.id.btn_help).performClick();
        android.app.Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        help.findViewById(R.id.btn_close_dialog).performClick();
        assertFalse(help.isShowing());
    }

    /** With anti-theft armed, the service is plugged and then unplugged; returns the screen it opens. */
    private AntiTheftActivity unplug() {
        // Arms anti-theft directly in settings, using the same pattern string that setup stores.
        settings.setString("COLUMN_ANTI_THEFT_PASS", "pass_1236");
        settings.setBoolean("COLUMN_ANTI_THEFT_ENABLE", true);
        Frames.battery(80, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_STATUS_CHARGING, 315);
        // Cleared after plugging in, so the only started activity read next is the one the unplug
        // opens.
        shadowOf(app).clearNextStartedActivities();
        Frames.battery(80, 0, BatteryManager.BATTERY_STATUS_DISCHARGING, 315);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AntiTheftActivity.class.getName(), opened.getComponent().getClassName());
        // The default of -1 tells a missing extra apart from mode 0.
        assertEquals(0, opened.getIntExtra("EXTRA_MODE", -1));
        AntiTheftActivity screen = Robolectric.buildActivity(AntiTheftActivity.class, opened).setup().get();
        Frames.run(screen, 700);
        return screen;
    }

    @Test
    public void unplugCountsDownThenTheServiceSoundsTheAlarm() {
        // Built before unplug so the test holds the service whose player and flags it checks.
        service = Robolectric.buildService(SmartChargingService.class).create().startCommand(0, 1).get();
        AntiTheftActivity screen = unplug();
        // After 700 ms the countdown shows 6.
        assertEquals("6", ((TextView) screen.findViewById(R.id.tv_time_out)).getText().toString());
        // The alarm offers no Cancel: only the pattern ends it.
        assertEquals(View.GONE, screen.findViewById(R.id.layout_bottom_button).getVisibility());
        assertFalse(settings.getBoolean("COLUMN_ANTI_THEFT_RUNNING"));
        Frames.run(screen, 7000);
        assertTrue(settings.getBoolean("COLUMN_ANTI_THEFT_RUNNING"));
        assertTrue(service.antiTheftPlayer.isPlaying());
        assertTrue(service.antiTheftPlayer.isLooping());
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Music volume is set to 80 percent of its maximum, truncated: a maximum of 15 gives 12.
        assertEquals((int) (audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.8f), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(SmartChargingService.vibrateRunning);
        assertNotNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1095));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void onlyTheStoredPatternStopsTheAlarm() {
        service = Robolectric.buildService(SmartChargingService.class).create().startCommand(0, 1).get();
        AntiTheftActivity screen = unplug();
        Frames.run(screen, 7000);
        // The diagonal 0, 4, 8 differs from the stored pattern, so the alarm keeps running and the
        // screen stays open.
        draw(screen.findViewById(R.id.plv_pass), 0, 4, 8);
        Frames.run(screen, 1500);
        assertTrue(settings.getBoolean("COLUMN_ANTI_THEFT_RUNNING"));
        assertFalse(screen.isFinishing());

        draw(screen.findViewById(R.id.plv_pass), 0, 1, 2, 5);
        Frames.run(screen, 1500);
        assertTrue(screen.isFinishing());
        assertFalse(settings.getBoolean("COLUMN_ANTI_THEFT_RUNNING"));
        assertEquals(null, service.antiTheftPlayer);
        assertFalse(settings.getBoolean("COLUMN_ANTI_THEFT_ENABLE"));
    }

    @After
    public void stopAlarmThreads() {
        // Resumes frame callbacks and clears the static flags so a later test does not inherit a
        // running alarm. The instance flag is cleared only when the test built the service.
        ShadowChoreographer.setPaused(false);
        SmartChargingService.guardRunning = false;
        SmartChargingService.vibrateRunning = false;
        if (service != null) service.antiTheftRunning = false;
    }
}
