/*
 * Checks that charging sessions recorded by the service appear on the history screen. The test
 * feeds the running service a series of battery broadcasts, then follows the history activity it
 * starts when the last charge ends. It first opens that activity with the service's intent to read
 * the popup dialog, then opens it plainly to read the stored counts, mode, range, level and
 * temperature. AsyncTask work runs on the calling thread, so each battery event sees what the
 * previous one stored.
 */
package com.normero.fastcharger.smartcharging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.TextView;

import com.normero.fastcharger.smartcharging.activity.ChargingHistoryActivity;
import com.normero.fastcharger.smartcharging.service.SmartChargingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;

/** The history screen, opened by the service when a charge ends, shows what the service stored. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void historyShowsTheSessionTheServiceStored() {
        // The service's stored values are written on the AsyncTask pool; battery events that
        // come at once must each read what the last one wrote.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Overlay permission and a memory state with 4 GiB total and 2 GiB free are set before the
        // service starts, so its start-up reads these values.
        ShadowSettings.setCanDrawOverlays(true);
        android.app.ActivityManager.MemoryInfo memory = new android.app.ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        memory.availMem = 2L << 30;
        shadowOf((android.app.ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        SmartChargingService service = Robolectric.buildService(SmartChargingService.class).create().startCommand(0, 1).get();
        service.prefsStore.setBoolean("KEY_DISABLE_CHARGING_HISTORY", false);
        // Two sessions result: plugged at 35% and unplugged at 35%, then plugged at 40% and
        // unplugged at 100%, after passing through full.
        Frames.battery(35, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_STATUS_CHARGING, 315);
        Frames.battery(35, 0, BatteryManager.BATTERY_STATUS_DISCHARGING, 315);
        Frames.battery(40, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_STATUS_CHARGING, 315);
        Frames.battery(100, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_STATUS_FULL, 315);
        // Clearing here leaves only activities started by the final unplug, so the next started
        // activity is the one that unplug opened.
        shadowOf(app).clearNextStartedActivities();
        Frames.battery(100, 0, BatteryManager.BATTERY_STATUS_DISCHARGING, 315);

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ChargingHistoryActivity.class.getName(), opened.getComponent().getClassName());
        ChargingHistoryActivity popup = Robolectric.buildActivity(ChargingHistoryActivity.class, opened).setup().get();
        Frames.run(popup, 500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The popup shows the last session's range, 40% to 100%.
        assertEquals("From 40% To 100%", text(dialog.findViewById(R.id.value_quantity)));

        ChargingHistoryActivity screen = Robolectric.buildActivity(ChargingHistoryActivity.class).setup().get();
        Frames.run(screen, 500);
        assertEquals("1", text(screen.findViewById(R.id.value_info_healthy)));
        assertEquals("1", text(screen.findViewById(R.id.value_info_normal)));
        // The count is 2, one session per plug-unplug pair fed above.
        assertEquals("2", text(screen.findViewById(R.id.tv_chart_battery_charge_count)));
        assertEquals("AC", text(screen.findViewById(R.id.value_mode)));
        assertEquals("From 40% To 100%", text(screen.findViewById(R.id.value_quantity)));
        assertEquals("100%", text(screen.findViewById(R.id.tv_battery_percent)));
        // The 315 passed with each event reads as tenths of a degree and is shown as 31.5 °C.
        assertEquals("31.5 °C", text(screen.findViewById(R.id.tv_battery_temperature_value)));
    }

    private static String text(android.view.View view) {
        return ((TextView) view).getText().toString();
    }
}
