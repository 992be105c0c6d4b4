/*
 * Receives the Pangle SDK initialisation result and, on success, starts the open-ad load whose
 * outcome goes to PangleAdLoadListener.
 */
package app.ads2;

import android.util.Log;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest;

public final class PangleInitCallback implements PAGSdk.PAGInitCallback {
    public final AppOpenAdManager manager;

    public PangleInitCallback(AppOpenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void fail(int code, String message) {
        // Only logs: no load starts and pangleFailed stays false, so the both-failed branch in the
        // MAX listener is not reached.
        Log.i("SC_OpenAds", "Pangle init fail: " + code);
    }

    @Override
    public void success() {
        Log.i("SC_OpenAds", "Pangle init success: ");
        Log.i("SC_OpenAds", "loadPangleOpenAds Start");
        PAGAppOpenRequest request = new PAGAppOpenRequest();
        request.setTimeout(4000);
        PAGAppOpenAd.loadAd("YOUR_PANGLE_OPEN_AD_ID", request, new PangleAdLoadListener(manager));
    }
}
