/*
 * On click, dismisses the host dialog and then, on API 21 and later, opens the system usage-access
 * settings screen through the given result launcher, so the caller's registered callback runs when
 * the user returns.
 */
package app.dialog;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

public final class UsageAccessClickListener implements View.OnClickListener {
    public final ChargingDialogs host;

    public final ActivityResultLauncher usageAccessLauncher;

    public UsageAccessClickListener(ChargingDialogs host, ActivityResultLauncher launcher) {
        this.host = host;
        usageAccessLauncher = launcher;
    }

    @Override
    public void onClick(View view) {
        // Any exception, such as a device without that settings screen, is printed and swallowed.
        try {
            host.dialog.dismiss();
            if (Build.VERSION.SDK_INT >= 21) {
                // NO_HISTORY keeps the settings screen off the back stack once the user leaves it.
                usageAccessLauncher.launch(new Intent("android.settings.USAGE_ACCESS_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
