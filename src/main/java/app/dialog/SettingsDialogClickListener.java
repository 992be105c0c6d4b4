/*
 * Buttons of a settings dialog. Kind 0 only dismisses. Any other kind dismisses and, when the host
 * is SettingActivity without overlay permission, opens the system draw-over-other-apps page for
 * this package.
 */
package app.dialog;

import android.view.View;

import com.normero.fastcharger.smartcharging.activity.SettingActivity;

public final class SettingsDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final ChargingDialogs holder;

    public SettingsDialogClickListener(ChargingDialogs holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                this.holder.dialog.dismiss();
                return;
            default:
                ChargingDialogs dialogs = this.holder;
                dialogs.dialog.dismiss();
                if (dialogs.activity instanceof SettingActivity) {
                    SettingActivity ac = (SettingActivity) dialogs.activity;
                    // The page opens only while DeviceUtils reports that overlays are not allowed.
                    // The package: Uri makes it open on this app's entry.
                    if (!DeviceUtils.canDrawOverlays(ac)) {
                        ac.startActivity(new android.content.Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                android.net.Uri.parse("package:" + ac.getPackageName())));
                    }
                }
        }
    }
}
