package interstitial;

import androidx.activity.result.ActivityResultCallback;

import com.normero.fastcharger.smartcharging.filemanage.ActivityFileManage;

import app.dialog.DeviceUtils;

/** The file manager's return from the storage-access settings: scans once access is there. */
public final class CacheScanner implements ActivityResultCallback {
    public final ActivityFileManage activity;

    public CacheScanner(ActivityFileManage activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object result) {
        if (DeviceUtils.hasStorageAccess(activity)) {
            activity.startScan();
        }
    }
}
