/*
 * Defers the permission prompt: when run, it records on SmartChargerActivity whether permission is
 * pending or denied, then shows the permission dialog with the stored flags.
 */
package app.splash;

import com.normero.fastcharger.smartcharging.SmartChargerActivity;

import app.dialog.ChargingDialogs;

public final class DeferredStateRunnable implements Runnable
{
    public final SmartChargerActivity activity;
    public final boolean charging;
    public final boolean forceUpdate;

    public DeferredStateRunnable( SmartChargerActivity activity, boolean charging , boolean forceUpdate)
    {
        this.activity = activity;
        this.charging = charging;
        this.forceUpdate = forceUpdate;
    }

    @Override
    public final void run()
    {
        SmartChargerActivity activity = this.activity;
        boolean charging = this.charging;
        boolean forceUpdate = this.forceUpdate;
        // charging ^ true equals !charging, so exactly one of pendingPermission and
        // permissionDenied ends up true.
        activity.pendingPermission = charging ^ true;
        activity.permissionDenied = charging;
        (new ChargingDialogs(activity)).showPermissionAppDialog(charging, forceUpdate, true);
    }
}
