/* Stand-in for Meta Audience Network (needs its ad servers): every load fails as "no network". */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** Shared part of the ad stand-ins: a load reports a network error to the listener. */
public abstract class BaseAd implements Ad {
    private final String placementId;
    private AdListener listener;

    BaseAd(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd(LoadAdConfig config) {
        listener = config.listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onError(this, AdError.NETWORK_ERROR);
        });
    }

    /**
     * Always false here, since no load succeeds; Meta's isAdLoaded is true after onAdLoaded.
     */
    public boolean isAdLoaded() {
        return false;
    }

    public void destroy() {
        listener = null;
    }

    public static final class LoadAdConfig {
        final AdListener listener;

        LoadAdConfig(AdListener listener) {
            this.listener = listener;
        }
    }

    public static final class LoadConfigBuilder {
        private AdListener listener;

        public LoadConfigBuilder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return new LoadAdConfig(listener);
        }
    }
}
