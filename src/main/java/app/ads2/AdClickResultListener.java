/*
 * Adapts one host object to two callbacks: an AppLovin ad click is logged under the host's log
 * tag, and any activity result starts a new scan on the host. Each callback casts the host to the
 * type it needs, so the host must be a NativeAdsView for clicks and an ActivityFileManage for
 * results.
 */
package app.ads2;

import android.util.Log;
import android.view.KeyEvent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.normero.fastcharger.smartcharging.ads.NativeAdsView;
import com.normero.fastcharger.smartcharging.filemanage.ActivityFileManage;

/**
 * Handles the AppLovin click callback and the file manager's activity result
 * in one shared type.
 */
public final class AdClickResultListener implements AppLovinAdClickListener, ActivityResultCallback {

    public final KeyEvent.Callback host;

    public AdClickResultListener(KeyEvent.Callback host) {
        this.host = host;
    }

    @Override
    public void adClicked(AppLovinAd appLovinAd) {
        Log.i(((NativeAdsView) host).logTag, "loadAppLovinMRECAds: adClicked");
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityFileManage activity = (ActivityFileManage) host;
        ActivityResult result = (ActivityResult) obj;
        int i = ActivityFileManage.DEFAULT_FLAG;
        activity.startScan();
    }
}
