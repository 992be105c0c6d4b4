package app.dialog;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/** 0: closes the dialog and opens the overlay-permission screen; 1: closes the dialog. */
public final class DialogButtonClickListener implements View.OnClickListener {
    public final ChargingDialogs host;
    public final int kind;

    public DialogButtonClickListener(ChargingDialogs host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        host.dialog.dismiss();
        if (kind == 0) {
            try {
                host.activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + host.activity.getPackageName())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
