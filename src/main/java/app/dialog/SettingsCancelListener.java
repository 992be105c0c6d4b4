/*
 * On dialog cancel, when the host activity is a SettingActivity and DeviceUtils.canDrawOverlays
 * returns false, asks that activity to refresh its setting views; in every other case nothing
 * changes.
 */
package app.dialog;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.normero.fastcharger.smartcharging.activity.SettingActivity;

public final class SettingsCancelListener implements DialogInterface.OnCancelListener {

    public final ChargingDialogs host;

    public SettingsCancelListener(ChargingDialogs host) {
        this.host = host;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        AppCompatActivity activity = host.activity;
        if (activity instanceof SettingActivity) {
            SettingActivity settingActivity = (SettingActivity) activity;
            if (!DeviceUtils.canDrawOverlays(settingActivity)) {
                settingActivity.refreshSettingViews();
            }
        }
    }
}
