/*
 * Dispatches on kind to one of three deferred screen actions. The untyped target must be the
 * activity that matches the kind, or the cast in that branch throws.
 */
package androidx.appcompat.app;

import com.normero.fastcharger.smartcharging.SmartChargerActivity;
import com.normero.fastcharger.smartcharging.activity.SettingActivity;
import com.normero.fastcharger.smartcharging.filemanage.ActivityFileManage;

import app.dialog.ChargingDialogs;

/**
 * Delayed steps of three screens: 2 asks the launcher's overlay permission, 3 loads the settings
 * screen's native ad, 4 opens the file manager's chosen list.
 */
public final class OverlayAdOrFileListRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public OverlayAdOrFileListRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 2 or 3 takes the default branch, which treats the target as the file
        // manager.
        switch (kind) {
            case 2: {
                SmartChargerActivity activity = (SmartChargerActivity) target;
                // A new ChargingDialogs is built on each run and passed the launcher's preferences
                // for the permission dialog.
                new ChargingDialogs(activity).showOverlayPermissionDialog(activity.preferences);
                break;
            }
            case 3: {
                SettingActivity activity = (SettingActivity) target;
                // When the ad view is absent, nothing is loaded. The text literal is the placement
                // name given to loadAd.
                if (activity.nativeAdsView != null) activity.nativeAdsView.loadAd("BS_Setting", false, true);
                break;
            }
            default: {
                ActivityFileManage activity = (ActivityFileManage) target;
                // Uses whatever currentType holds when the runnable fires, not the value it had
                // when it was posted.
                ActivityFileManage.openFileList(activity, activity.currentType);
                break;
            }
        }
    }
}
