/* Stand-in for the AppLovin MAX SDK (not served by a registry, needs its ad servers): loads no ad. */
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

/** Shared part of the full-screen ad stand-ins: a load reports "no fill", so nothing is ready. */
abstract class MaxFullscreenAd {
    final String adUnitId;
    MaxAdListener listener;

    MaxFullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoadFailed(adUnitId, new MaxError() {
            public int getCode() {
                return 204;
            }

            public String getMessage() {
                return "No fill";
            }
        }));
    }

    public boolean isReady() {
        return false;
    }

    /**
     * Shows nothing, where AppLovin's class displays a ready ad.
     */
    public void showAd(String placement) {
    }

    public void destroy() {
        listener = null;
    }
}
