package app.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** Asks the system to uninstall a package (the old version the remote config named). */
public final class UninstallClickListener implements View.OnClickListener {
    public final ChargingDialogs host;
    public final String packageName;

    public UninstallClickListener(ChargingDialogs host, String packageName) {
        this.host = host;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View view) {
        host.dialog.dismiss();
        host.activity.startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName)));
    }
}
