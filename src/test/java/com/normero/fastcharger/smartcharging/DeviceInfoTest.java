/*
 * Checks what the device information and CPU screens display and where their buttons lead. setUp
 * pauses the Choreographer, so frames advance only when a test runs them, and fixes memory at 4
 * GiB total with 1 GiB available. tearDown unpauses it again. Tests set the battery through
 * Frames.battery, build a screen, advance frames and read TextViews through text().
 */
package com.normero.fastcharger.smartcharging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.normero.fastcharger.smartcharging.activity.ActivityCPUInformation;
import com.normero.fastcharger.smartcharging.activity.ActivityDeviceInformation;
import com.normero.fastcharger.smartcharging.appusage.ActivityAppUsage;
import com.normero.fastcharger.smartcharging.filemanage.ActivityFileManage;
import com.normero.fastcharger.smartcharging.powersaver.ActivityPowerSaver;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;

import app.charging.data.SettingsDatabase;

/** The device and CPU information screens show what the phone reports. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceInfoTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        // Used memory is 4 GiB minus 1 GiB, which is 3/4 of the total and is why the RAM label
        // must read "75%".
        memory.availMem = 1L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
    }

    @After
    public void tearDown() {
        ShadowChoreographer.setPaused(false);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void deviceScreenShowsThePhoneAndOpensTheOtherScreens() {
        Frames.battery(64, 1);
        ActivityDeviceInformation screen = Robolectric.buildActivity(ActivityDeviceInformation.class, new Intent(app, ActivityDeviceInformation.class)).setup().get();
        Frames.run(screen, 6000);
        assertEquals(Build.MODEL.toLowerCase(), text(screen, R.id.tv_device_model_value).toLowerCase());
        assertEquals("API " + Build.VERSION.SDK_INT, text(screen, R.id.tv_api_value));
        assertEquals("75%", text(screen, R.id.tv_ram_used_percent));
        assertEquals("64%", text(screen, R.id.tv_battery_level_value));
        assertEquals("31°C", text(screen, R.id.tv_temp_battery_value));
        // CPU load varies from run to run, so only the format is checked: digits followed by a
        // percent sign.
        assertTrue(text(screen, R.id.tv_cpu_info).matches("\\d+%"));

        // Buttons and screens pair by index, and each click must start the matching activity.
        int[] buttons = {R.id.btn_app_usage, R.id.btn_file_manage, R.id.btn_cpu_monitor, R.id.btn_battery_monitor};
        Class<?>[] screens = {ActivityAppUsage.class, ActivityFileManage.class, ActivityCPUInformation.class, ActivityPowerSaver.class};
        for (int i = 0; i < buttons.length; i++) {
            screen.findViewById(buttons[i]).performClick();
            Frames.run(screen, 300);
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void deviceScreenShowsTheTypeSizesOnceAccessIsGranted() {
        // Both usage-stats and all-files access are granted before launch. The storage detail view
        // must then be gone while the per-type image size is shown.
        for (String op : new String[]{AppOpsManager.OPSTR_GET_USAGE_STATS, AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE}) {
            shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(op, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        }
        ShadowEnvironment.setExternalStorageDirectory(ShadowEnvironment.addExternalDir("sdcard").toPath());
        ActivityDeviceInformation screen = Robolectric.buildActivity(ActivityDeviceInformation.class, new Intent(app, ActivityDeviceInformation.class)).setup().get();
        Frames.run(screen, 3000);
        assertEquals(View.GONE, screen.findViewById(R.id.view_storage_detail_info).getVisibility());
        assertTrue(screen.findViewById(R.id.tv_type_image_size).isShown());
    }

    @Test
    public void cpuScreenShowsUseAndTemperatureAndPausesTheServiceSampling() {
        Frames.battery(64, 1);
        ActivityController<ActivityCPUInformation> controller = Robolectric.buildActivity(ActivityCPUInformation.class, new Intent(app, ActivityCPUInformation.class)).setup();
        ActivityCPUInformation screen = controller.get();
        Frames.run(screen, 5000);
        assertTrue(text(screen, R.id.tv_cpu_info).matches("\\d+%"));
        assertTrue(text(screen, R.id.tv_temp_cpu_value).matches("\\d+°C"));
        assertEquals(Build.HARDWARE, text(screen, R.id.tv_cpu_arch));
        int cores = Runtime.getRuntime().availableProcessors();
        assertEquals(cores, Integer.parseInt(text(screen, R.id.tv_cores).trim()));
        for (int i = 0; i < 8; i++) {
            int clock = screen.getResources().getIdentifier("tv_cpu" + i, "id", screen.getPackageName());
            // Clock views tv_cpu0 to tv_cpu7 are found by name. One is shown only when the core
            // count is even, at most 8, and above its index. With 4 cores, tv_cpu0 to tv_cpu3 show
            // and the rest are hidden; with 6 or 12 cores, none show.
            assertEquals(cores % 2 == 0 && cores <= 8 && i < cores, screen.findViewById(clock).isShown());
        }
        SettingsDatabase settings = new SettingsDatabase(app);
        // The stored flag reads false while the screen is resumed and must read true once the
        // controller has paused, stopped and destroyed it.
        assertFalse(settings.getBoolean("KEY_NEW_STATIC_VALUE_BOOLEAN_1"));
        // After 5000 of frame time, both charts must hold more than 30 points, which shows they
        // kept sampling over time rather than plotting only once.
        assertTrue(((LineChart) screen.findViewById(R.id.line_chart_cpu_info)).getData().getEntryCount() > 30);
        assertTrue(((LineChart) screen.findViewById(R.id.line_chart_cpu_temp)).getData().getEntryCount() > 30);
        controller.pause().stop().destroy();
        assertTrue(settings.getBoolean("KEY_NEW_STATIC_VALUE_BOOLEAN_1"));
    }
}
