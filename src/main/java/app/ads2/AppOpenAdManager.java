/*
 * Runs an open-ad race between Pangle and AppLovin MAX for the splash screen and reports each
 * outcome to a SplashController reached through listener. The constructor starts Pangle
 * initialisation, whose callback loads a Pangle ad, while maxListener handles MAX callbacks. The
 * shared flags pangleLoaded, maxFailed and pangleFailed let whichever network answers first drive
 * the controller: the first successful load requests the show once, and only the second failure of
 * the pair dismisses the splash or disables ads.
 */
package app.ads2;

import android.app.Activity;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener;
import com.normero.fastcharger.smartcharging.R;

import app.splash.SplashController;

public final class AppOpenAdManager {
    public final Activity activity;
    public MaxAppOpenAd maxAd;
    public PAGAppOpenAd pangleAd;
    /**
     * Set by the first successful load from either network, not only Pangle, so a later load from
     * the other network does not call showOpenAdOrDismiss again.
     */
    public boolean pangleLoaded = false;
    /**
     * maxFailed and pangleFailed are each set by their own network's load failure; whichever
     * handler finds both true is the one that acts.
     */
    public boolean maxFailed = false;
    public boolean pangleFailed = false;

    // ============ INITIALISATION ============
    public AppOpenAdManager(Activity activity) {
        this.activity = activity;
        PAGConfig config = new PAGConfig.Builder()
                .appId("YOUR_PANGLE_APP_ID")
                .setChildDirected(0)
                .setGDPRConsent(1)
                .setDoNotSell(1)
                .appIcon(R.drawable.icon_app)
                .debugLog(true)
                .supportMultiProcess(true)
                .build();
        // The init callback holds this manager, so the Pangle load it starts and that load's
        // results write back into these fields.
        PAGSdk.init(activity, config, new PangleInitCallback(this));
    }

    // ============ CALLBACKS ============
    public PAGAppOpenAdInteractionListener pangleInteraction = new PAGAppOpenAdInteractionListener() {
        public void onAdClicked() {
            Log.i("SC_OpenAds", "Pangle onAdClicked");
        }
        public void onAdDismissed() {
            Log.i("SC_OpenAds", "Pangle onAdDismissed");
            // listener must be a SplashController.AdControllerListener here and in maxListener,
            // otherwise the cast throws ClassCastException.
            if (listener != null)
                ((SplashController.AdControllerListener) listener).controller.dismiss();
        }
        public void onAdShowed() {
            Log.i("SC_OpenAds", "Pangle onAdShowed");
        }
    };

    public AdCloseCallback listener;

    public MaxAdListener maxListener = new MaxAdListener() {
        public void onAdClicked(MaxAd ad) {
            Log.i("SC_OpenAds", "MAXSdk onAdClicked()");
        }
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            Log.i("SC_OpenAds", "MAXSdk onAdDisplayFailed(): " + error.getMessage());
            maxAd = null;
            if (listener != null) {
                ((SplashController.AdControllerListener) listener).controller.dismiss();
            }
        }
        public void onAdDisplayed(MaxAd ad) {
            Log.i("SC_OpenAds", "MAXSdk onAdDisplayed()");
        }
        public void onAdHidden(MaxAd ad) {
            Log.i("SC_OpenAds", "MAXSdk onAdHidden()");
            maxAd = null;
            if (listener != null) {
                ((SplashController.AdControllerListener) listener).controller.dismiss();
            }
        }
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            Log.i("SC_OpenAds", "MAXSdk onAdLoadFailed(): " + error.getMessage());
            maxFailed = true;
            maxAd = null;
            if (listener != null && pangleFailed) {
                SplashController controller = ((SplashController.AdControllerListener) listener).controller;
                // Example: Pangle errored earlier and now MAX fails; if the splash delay has
                // passed the splash is dismissed now, otherwise adsDisabled is set.
                if (controller.delayElapsed) {
                    controller.dismiss();
                } else {
                    controller.adsDisabled = true;
                }
            }
        }
        public void onAdLoaded(MaxAd ad) {
            Log.i("SC_OpenAds", "Max onAdLoaded(): " + ad.getNetworkName());
            if (!pangleLoaded) {
                pangleLoaded = true;
                if (listener != null) {
                    SplashController controller = ((SplashController.AdControllerListener) listener).controller;
                    controller.adsDisabled = true;
                    controller.showOpenAdOrDismiss();
                }
            }
        }
    };
}
