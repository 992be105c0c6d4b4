/*
 * Launches the main SmartChargerActivity through Frames.launch and exercises its buttons and back
 * handling. Each test first sets system state through shadows: app ops, notification policy
 * access, wifi, connectivity or stored flags. It then clicks, advances frames with Frames.run, and
 * checks visibility, dialogs, stored preferences or the next started intent.
 */
package com.normero.fastcharger.smartcharging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.view.View;

import com.normero.fastcharger.smartcharging.activity.ChargingHistoryActivity;
import com.normero.fastcharger.smartcharging.activity.SettingActivity;
import com.normero.fastcharger.smartcharging.activity.SmartChargingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The main screen's jobs, each tried from the launcher as a new user would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DashboardTest {
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void wifiButtonTogglesWifiOnceSettingsMayBeWritten() {
        // Grants write-settings access and notification policy access before launch. With wifi on
        // at the start, one tap on the wifi button must turn it off.
        shadowOf((android.app.AppOpsManager) app().getSystemService(Context.APP_OPS_SERVICE)).setMode(
                android.app.AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(), app().getPackageName(),
                android.app.AppOpsManager.MODE_ALLOWED);
        shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
        WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        SmartChargerActivity activity = Frames.launch();

        activity.findViewById(R.id.btn_setting_wifi).performClick();
        Frames.run(activity, 500);

        assertFalse(wifi.isWifiEnabled());
    }

    @Test
    public void quickSettingsAskForThePermissionFirst() {
        // Without those grants, the same tap must show a dialog instead of changing wifi.
        SmartChargerActivity activity = Frames.launch();

        activity.findViewById(R.id.btn_setting_wifi).performClick();
        Frames.run(activity, 500);

        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void giftAnimationPlaysToItsEndAndCloses() {
        SmartChargerActivity activity = Frames.launch();

        activity.findViewById(R.id.btn_gift).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_gift_main).getVisibility());
        // Running 2000 of frame time must carry the animation to its end, where the gift view is
        // hidden again.
        Frames.run(activity, 2000);

        assertEquals(View.GONE, activity.findViewById(R.id.view_gift_main).getVisibility());
    }

    @Test
    public void menuOpensChargingHistoryWhenNoAdShows() {
        SmartChargerActivity activity = Frames.launch();

        activity.findViewById(R.id.btn_charge_history).performClick();
        Frames.run(activity, 1000);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChargingHistoryActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void guideEnablesMonitoringAndMovesToItsSecondPage() {
        SmartChargerActivity activity = Frames.launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_guide_new_feature_1).getVisibility());

        activity.findViewById(R.id.btn_guide_enable_feature_1).performClick();
        Frames.run(activity, 1500);

        // The stored flag reading false means monitoring has been turned on.
        assertFalse(activity.preferences.getBoolean("KEY_DISABLE_MONITOR_CHARGING"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_guide_new_feature_2).getVisibility());
    }

    @Test
    public void doubleBackOfflineShowsTheExitScreenAndCloses() {
        // A null active network makes the device look offline, so two backs show the exit screen
        // and the next 3000 of frames finish the activity.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SmartChargerActivity activity = Frames.launch();

        activity.onBackPressed();
        activity.onBackPressed();
        Frames.run(activity, 1000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_exit_screen).getVisibility());

        Frames.run(activity, 3000);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startSmartChargeAsksThenOpensTheRun() {
        SmartChargerActivity activity = Frames.launch();
        // getNextStartedActivity removes each intent it returns, so the empty loop drains what the
        // launch queued, and the next check sees only the intent from the button.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drops what the launch itself started
        }

        activity.findViewById(R.id.btn_start_smart_charge).performClick();
        Frames.run(activity, 500);
        android.app.Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        tip.findViewById(R.id.btn_ok).performClick();
        Frames.run(activity, 500);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SmartChargingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void batterySaverTipsOpenTheirDialog() {
        SmartChargerActivity activity = Frames.launch();

        activity.findViewById(R.id.btn_battery_saver_tips).performClick();
        Frames.run(activity, 300);

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backOnlineAsksForARatingInsteadOfLeaving() {
        // With the shadow's default network present, one back shows the rate dialog and the
        // activity stays open.
        SmartChargerActivity activity = Frames.launch();

        activity.onBackPressed();
        Frames.run(activity, 500);

        assertFalse(activity.isFinishing());
        assertTrue(activity.rateDialog.dialog.isShowing());
    }

    @Test
    public void exitSheetLeavesOnItsExitWordAndStaysOnCancel() {
        SmartChargerActivity activity = Frames.launch();
        // The stored flag is written on the calling thread, so back reads it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity.preferences.putBoolean("KEY_SHOW_RATE_DIALOG", true);

        activity.onBackPressed();
        // The decor view is taken once and reused after the second back, which relies on the same
        // rateDialog.dialog being shown again.
        View sheet = activity.rateDialog.dialog.getWindow().getDecorView();
        Frames.tap(sheet, Frames.word(sheet, "Cancel"));
        assertFalse(activity.rateDialog.dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        Frames.tap(sheet, Frames.word(sheet, "Exit"));
        Frames.run(activity, 4000);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void disableButtonOpensTheHighlightedSetting() {
        SmartChargerActivity activity = Frames.launch();

        activity.findViewById(R.id.btn_disable).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        // getIntExtra falls back to 0 here, so reading 3 proves the extra was actually set.
        assertEquals(3, next.getIntExtra("EXTRA_SETTING_HIGHLIGHT", 0));
    }
}
