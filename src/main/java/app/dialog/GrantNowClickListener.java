package app.dialog;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

/** Opens the system screen that grants this app the write-settings permission. */
public final class GrantNowClickListener implements View.OnClickListener {
    public final ChargingDialogs host;
    public final ActivityResultLauncher launcher;

    public GrantNowClickListener(ChargingDialogs host, ActivityResultLauncher launcher) {
        this.host = host;
        this.launcher = launcher;
    }

    @Override
    public void onClick(View view) {
        try {
            host.dialog.dismiss();
            launcher.launch(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:" + host.activity.getPackageName())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
