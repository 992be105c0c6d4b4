/*
 * Runs the smart-charging flow from the launcher's button through the confirmation dialog to
 * SmartChargingActivity, which must turn off Wi-Fi and Bluetooth, set the ringer, timeout and
 * brightness from the stored profile, and show its results. A second test checks that pressing
 * back during the scan opens a cancel dialog instead of closing the screen.
 */
package com.normero.fastcharger.smartcharging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.normero.fastcharger.smartcharging.activity.SmartChargingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.charging.data.StaticValueDatabase;

/** The smart-charging run, started from the launcher's button, applies the stored profile. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmartChargingTest {
    @Test
    public void runAppliesTheStoredProfileAndShowsResults() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SmartChargerActivity launcher = Frames.launch();
        // Each call in the condition pops one started activity, so the empty loop drains the queue
        // and the later pop returns only the screen opened by the OK button.
        while (shadowOf(launcher).getNextStartedActivity() != null) {
            // drops what the launch itself started
        }
        StaticValueDatabase profile = new StaticValueDatabase(app);
        // setInt takes the value first; Wi-Fi and Bluetooth are switched on beforehand so that
        // finding them off afterwards shows the run turned them off.
        profile.setBoolean("KEY_CHARGING_SETTING_ENABLE_WIFI", false);
        profile.setInt(50, "KEY_CHARGING_SETTING_BRIGHTNESS_VALUE");
        profile.setInt(30, "KEY_CHARGING_SETTING_TIME_OUT_VALUE");
        profile.setInt(AudioManager.RINGER_MODE_SILENT, "KEY_CHARGING_SETTING_SOUND_MODE");
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);

        launcher.findViewById(R.id.btn_start_smart_charge).performClick();
        Frames.run(launcher, 500);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Frames.run(launcher, 500);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        SmartChargingActivity run = Robolectric.buildActivity(SmartChargingActivity.class, next).setup().get();
        Frames.run(run, 8000);

        assertFalse(wifi.isWifiEnabled());
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(AudioManager.RINGER_MODE_SILENT, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getRingerMode());
        assertEquals(30000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
        // Timeout 30 becomes 30000 ms, and brightness 50 becomes 127, which is 50% of 255 rounded
        // down.
        assertEquals(127, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(View.VISIBLE, run.findViewById(R.id.sub_view_results_information).getVisibility());
        assertEquals(app.getString(R.string.apply_setting_complete), ((TextView) run.findViewById(R.id.tv_scan_title_info)).getText().toString());

        // Back after the results finishes the screen with RESULT_OK.
        run.onBackPressed();
        assertTrue(run.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(run).getResultCode());
    }

    @Test
    public void backDuringTheScanAsksToCancel() {
        SmartChargingActivity run = Robolectric.buildActivity(SmartChargingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SmartChargingActivity.class).putExtra("EXTRA_IS_CAN_CALL_BACK_HOME", false)).setup().get();
        Frames.run(run, 700);
        // At 700 ms the scan has not ended; back opens a dialog and leaves the screen open.
        run.onBackPressed();
        Frames.run(run, 300);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(run.isFinishing());
    }
}
