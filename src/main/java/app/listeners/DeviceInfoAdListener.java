/*
 * Resumes the navigation that an ad interrupted on the device information screen. When the ad
 * closes, the activity's adShownCount picks which of four tools to open, and a pending-ad flag is
 * raised if a native ad loader exists.
 */
package app.listeners;

import app.ads2.AdStateListener;
import com.normero.fastcharger.smartcharging.activity.ActivityDeviceInformation;

public final class DeviceInfoAdListener implements AdStateListener {
    private final ActivityDeviceInformation activity;

    public DeviceInfoAdListener(ActivityDeviceInformation activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdOpened() {
    }

    @Override
    public final void onAdClosed() {
        ActivityDeviceInformation activity = this.activity;
        // Values outside 0 to 3 open nothing.
        switch (activity.adShownCount) {
            case 0:
                activity.openAppUsage(false);
                break;
            case 1:
                activity.openFileManage(false);
                break;
            case 2:
                activity.openPowerSaver(false);
                break;
            case 3:
                activity.openCpuInfo();
        }
        if (this.activity.nativeAdLoader != null) {
            this.activity.adPending = true;
        }

    }

}
