/*
 * Reacts to AppLovin SDK initialization and to an activity result. When the SDK finishes, type 0
 * logs and calls initMaxSdk on the device information screen, and every other type logs under the
 * history screen's TAG, marks isSdkInitialized and loads native ads. onActivityResult ignores the
 * type and the result, and it always starts a scan on ActivityFileManage.
 */
package app.listeners;

import android.util.Log;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.normero.fastcharger.smartcharging.activity.ActivityDeviceInformation;
import com.normero.fastcharger.smartcharging.activity.ChargingHistoryActivity;
import com.normero.fastcharger.smartcharging.filemanage.ActivityFileManage;

public final class SdkInitListener implements AppLovinSdk.SdkInitializationListener, ActivityResultCallback {
    public final int type;
    public final AppCompatActivity activity;

    // Implement Construct
    public SdkInitListener(AppCompatActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    // Implement Result
    @Override
    public final void onActivityResult(Object obj) {
        final ActivityFileManage manage = (ActivityFileManage) this.activity;
        manage.startScan();
    }

    @Override
    public final void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
        switch (this.type) {
            case 0:
                final ActivityDeviceInformation info = (ActivityDeviceInformation) this.activity;
                Log.i("BS_DeviceInfo", "MAXSdk initMAXSdk Done");
                info.initMaxSdk();
                return;

            default:
                final ChargingHistoryActivity history = (ChargingHistoryActivity) this.activity;
                Log.i(history.TAG, "MAXSdk initMAXSdk Done");
                // The flag is set before loadNativeAds is called, so that call already sees it
                // true.
                history.isSdkInitialized = true;
                history.loadNativeAds();
        }
    }
}
