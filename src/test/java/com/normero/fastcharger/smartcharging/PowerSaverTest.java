/*
 * Tests the power-saver hub, the plan list and the two editors. It checks both the screens and the
 * SettingsDatabase values they write, and the alarms a checked schedule arms. Editors are started
 * for result: editFrom opens the list's pending request, and returnResult hands the editor's
 * result back, together standing in for the system. open and returnResult both run frames so rows
 * are laid out before row looks them up.
 */
package com.normero.fastcharger.smartcharging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normero.fastcharger.smartcharging.powersaver.ActivityNewSavingPlan;
import com.normero.fastcharger.smartcharging.powersaver.ActivityNewSchedule;
import com.normero.fastcharger.smartcharging.powersaver.ActivityPowerSaver;
import com.normero.fastcharger.smartcharging.powersaver.ActivitySavingPlan;
import com.normero.fastcharger.smartcharging.service.SmartChargingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBatteryManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.charging.data.SettingsDatabase;
import app.charging.model.ChargingSchedule;

/** Power saver: saving plans and schedules, down to the settings they change. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PowerSaverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runnable::run executes each AsyncTask on the calling thread, so its work is done when
        // the click that started it returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Write-settings is allowed so applying a plan can change system settings; one test sets
        // it to errored.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Frames.run(activity, 500);
        return activity;
    }

    /** Runs the editor that the list started and hands its result back, as the system does. */
    private static <T extends Activity> T editFrom(Activity list, Class<T> editor) {
        // The list must have started an activity for result; the class-name check catches a wrong
        // target.
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(editor.getName(), started.intent.getComponent().getClassName());
        T screen = open(editor, started.intent);
        return screen;
    }

    private static void returnResult(Activity list, Activity editor) {
        ShadowActivity shadow = shadowOf(editor);
        // The intent naming the editor class stands for the list's request, from which Robolectric
        // finds its request code. The result code and data are whatever the editor set.
        shadowOf(list).receiveResult(new Intent(list, editor.getClass()), shadow.getResultCode(), shadow.getResultIntent());
        Frames.run(list, 500);
    }

    private static RecyclerView.ViewHolder row(Activity activity, int id, int position) {
        // Returns null for a row that is not laid out, which is why callers run frames first.
        return ((RecyclerView) activity.findViewById(id)).findViewHolderForAdapterPosition(position);
    }

    @Test
    public void hubSaverSwitchAndModePickerStoreTheModeToRun() {
        // The phone reports currents in microamperes.
        ShadowBatteryManager battery = shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE));
        // 1,500,000 µA is shown as 1.5A, and −850,000 µA as -850mA.
        battery.setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, 1500000);
        battery.setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_AVERAGE, -850000);
        ActivityPowerSaver hub = open(ActivityPowerSaver.class, new Intent(app, ActivityPowerSaver.class));
        // The broadcast is sent after the hub is open, so the hub's receiver handles it before the
        // texts are read.
        Frames.battery(55, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_STATUS_CHARGING, 315);
        assertEquals("1.5A", ((TextView) hub.findViewById(R.id.tv_electric_current_status)).getText().toString());
        assertEquals("-850mA", ((TextView) hub.findViewById(R.id.tv_current_average_status)).getText().toString());
        // The click writes true, read back through a separate SettingsDatabase.
        hub.findViewById(R.id.btn_enable_battery_saver).performClick();
        SettingsDatabase database = new SettingsDatabase(app);
        assertTrue(database.getBoolean("COLUMN_ENABLE_BATTERY_SAVER"));

        hub.findViewById(R.id.btn_battery_saver_mode).performClick();
        Frames.run(hub, 300);
        Dialog picker = ShadowDialog.getLatestDialog();
        Frames.run(hub, 300);
        RecyclerView list = picker.findViewById(R.id.recycler_view_plan_saver);
        // Frames.run draws only the activity's window, not the dialog's, so the picker's list is
        // measured and laid out by hand to create its rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 900);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.view_item_plan).performClick();
        picker.findViewById(R.id.btn_ok).performClick();
        // Adapter position 2, the third row, is stored as mode 3 after OK.
        assertEquals(3, database.getInt("COLUMN_BATTERY_SAVER_MODE_WILL_RUN"));
        assertEquals(app.getString(R.string.battery_mode_max), hub.batterySaverModeText.getText().toString());
    }

    @Test
    public void planIsAddedEditedAppliedAndDeleted() {
        SettingsDatabase database = new SettingsDatabase(app);
        ActivitySavingPlan plans = open(ActivitySavingPlan.class, new Intent(app, ActivitySavingPlan.class));
        // Three plans exist before any are added, so the new one lands at index 3.
        assertEquals(3, plans.plans.size());

        plans.findViewById(R.id.btn_add).performClick();
        ActivityNewSavingPlan editor = editFrom(plans, ActivityNewSavingPlan.class);
        ((EditText) editor.findViewById(R.id.edt_mode_name)).setText("Night");
        View form = editor.getWindow().getDecorView();
        // The form must show the 1-minute timeout option as visible text.
        assertNotNull(Frames.word(form, app.getString(R.string.timeout_1m)));
        // The expected value is the opposite of the switch now, so the tap on fl_wifi must flip
        // it.
        boolean wifi = !editor.wifiSwitch.isChecked();
        Frames.tap(form, editor.findViewById(R.id.fl_wifi));
        assertEquals(wifi, editor.wifiSwitch.isChecked());
        editor.findViewById(R.id.btn_done).performClick();
        returnResult(plans, editor);
        ArrayList<ChargingSchedule> stored = database.getSaveModes();
        assertEquals("Night", stored.get(3).name);
        assertEquals(wifi, stored.get(3).wifi);
        // Both the database and the list's in-memory plans grow to four.
        assertEquals(4, plans.plans.size());

        row(plans, R.id.recycler_view_plan_saver, 3).itemView.findViewById(R.id.btn_plan_edit).performClick();
        editor = editFrom(plans, ActivityNewSavingPlan.class);
        ((EditText) editor.findViewById(R.id.edt_mode_name)).setText("Night 2");
        editor.findViewById(R.id.btn_done).performClick();
        returnResult(plans, editor);
        assertEquals("Night 2", database.getSaveModes().get(3).name);
        // Editing replaces the plan in place, so the size stays 4.
        assertEquals(4, database.getSaveModes().size());
        assertEquals("Night 2", plans.plans.get(3).name);

        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(!wifi);
        row(plans, R.id.recycler_view_plan_saver, 3).itemView.findViewById(R.id.btn_plan_option).performClick();
        Frames.run(plans, 300);
        // Wi-Fi was just set to the opposite of the plan, so applying the plan must set it back to
        // the plan's value and mark the plan selected.
        assertEquals(wifi, ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
        assertTrue(plans.plans.get(3).selected);

        row(plans, R.id.recycler_view_plan_saver, 3).itemView.findViewById(R.id.btn_plan_edit).performClick();
        editor = editFrom(plans, ActivityNewSavingPlan.class);
        editor.findViewById(R.id.btn_delete).performClick();
        returnResult(plans, editor);
        // Deleting from the editor removes the plan from both the database and the list, back to
        // 3.
        assertEquals(3, database.getSaveModes().size());
        assertEquals(3, plans.plans.size());
        // The stored default schedule is rewritten with its times, and the hub still reads it.
        assertEquals("false_8_0_16_30_2_1@", database.getString("COLUMN_SCHEDULE_LIST"));
        ActivityPowerSaver hub = open(ActivityPowerSaver.class, new Intent(app, ActivityPowerSaver.class));
        // The hub parses the stored schedule back and reads its end minute as 30.
        assertEquals(30, hub.schedules.get(0).endMinute);
    }

    @Test
    public void saverSwitchAsksForTheWriteSettingsPermissionByName() {
        // With write-settings errored, the saver switch shows a permission request instead of
        // enabling.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        ActivityPowerSaver hub = open(ActivityPowerSaver.class, new Intent(app, ActivityPowerSaver.class));
        hub.findViewById(R.id.btn_enable_battery_saver).performClick();
        View request = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(Frames.word(request, "Modify system settings"));
        // The request must name the settings permission by its text and must not show the storage
        // string.
        assertEquals(null, Frames.word(request, app.getString(R.string.pc_storage)));
    }

    @Test
    public void scheduleIsSavedArmedAndItsAlarmsApplyThePlans() throws Exception {
        Robolectric.buildService(SmartChargingService.class).create().startCommand(0, 1);
        ActivityController<ActivityPowerSaver> hubController = Robolectric.buildActivity(ActivityPowerSaver.class, new Intent(app, ActivityPowerSaver.class)).setup();
        ActivityPowerSaver hub = hubController.get();
        Frames.run(hub, 500);
        hub.findViewById(R.id.btn_add).performClick();
        Frames.run(hub, 300);
        Intent add = shadowOf(hub).getNextStartedActivity();
        // Pausing and stopping the hub stands for the editor covering it, so it goes through
        // restart and resume when it comes back.
        hubController.pause().stop();
        ActivityNewSchedule editor = open(ActivityNewSchedule.class, add);
        editor.findViewById(R.id.btn_done).performClick();
        // Done appends a second schedule with the default values to the stored list.
        assertEquals("false_8_0_16_30_2_1@false_8_0_16_30_2_1@", new SettingsDatabase(app).getString("COLUMN_SCHEDULE_LIST"));

        hubController.restart().resume();
        Frames.run(hub, 500);
        // Checking the second row changes that entry's stored first field from false to true and
        // arms two alarms.
        row(hub, R.id.recycler_view_schedule, 1).itemView.findViewById(R.id.btn_check_schedule).performClick();
        assertEquals("false_8_0_16_30_2_1@true_8_0_16_30_2_1@", new SettingsDatabase(app).getString("COLUMN_SCHEDULE_LIST"));
        List<ShadowAlarmManager.ScheduledAlarm> alarms = new ArrayList<>(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms());
        assertEquals(2, alarms.size());
        // The start alarm (request code 1) comes first whatever the time of day.
        alarms.sort(Comparator.comparingInt(alarm -> shadowOf(alarm.operation).getRequestCode()));

        // Start applies plan 2 (Sleep Mode: 30 s, brightness 20 %), end plan 1 (Normal Mode: 1 min, 50 %).
        int[][] expected = {{30000, 51}, {60000, 127}};
        // Expected brightness is the percent of 255, rounded down: 20 % gives 51, and 50 % gives
        // 127.5, stored as 127.
        for (int i = 0; i < 2; i++) {
            ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
            // Notifications are cleared before each send, so finding id 1098 shows this alarm
            // posted it. send fires the pending broadcast, and the idle lets its receiver apply
            // the plan.
            alarms.get(i).operation.send();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(expected[i][0], Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
            assertEquals(expected[i][1], Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
            assertNotNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1098));
        }
    }
}
