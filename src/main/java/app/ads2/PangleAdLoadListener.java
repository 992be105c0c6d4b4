/*
 * Handles the result of a Pangle open-ad load for an AppOpenAdManager, mirroring the MAX listener
 * through the manager's shared flags.
 */
package app.ads2;

import android.util.Log;

import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener;

import app.splash.SplashController;

public final class PangleAdLoadListener implements PAGAppOpenAdLoadListener {
    public final AppOpenAdManager manager;

    public PangleAdLoadListener(AppOpenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(int code, String message) {
        Log.i("SC_OpenAds", "Pangle loadOpenAds onError: code = " + code + " /message = " + message);
        manager.pangleFailed = true;
        // Acts only when MAX has already failed; if MAX fails later, its own handler sees
        // pangleFailed and acts instead.
        if (manager.listener != null && manager.maxFailed) {
            SplashController controller = ((SplashController.AdControllerListener) manager.listener).controller;
            if (controller.delayElapsed) {
                controller.dismiss();
            } else {
                controller.adsDisabled = true;
            }
        }
    }

    @Override
    public void onAdLoaded(PAGAppOpenAd pangleAppOpenAd) {
        Log.i("SC_OpenAds", "Pangle loadOpenAds onAdLoaded");
        // Stored on every load, even when another load already claimed pangleLoaded.
        manager.pangleAd = pangleAppOpenAd;
        if (!manager.pangleLoaded) {
            manager.pangleLoaded = true;
            if (manager.listener != null) {
                SplashController controller = ((SplashController.AdControllerListener) manager.listener).controller;
                controller.adsDisabled = true;
                controller.showOpenAdOrDismiss();
            }
        }
        // Registered after the show request; it routes this ad's dismissal to the splash
        // controller's dismiss.
        pangleAppOpenAd.setAdInteractionListener(manager.pangleInteraction);
    }
}
