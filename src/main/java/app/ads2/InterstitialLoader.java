/*
 * Loads interstitial ads from AdMob, AppLovin MAX, Meta Audience Network and Unity Ads, and shows
 * whichever is ready in a fixed priority. When online, the constructor loads AdMob if it comes
 * first, then MAX if the key_show_applovin preference is on or else the fallback path, and then
 * Unity. Per-network error counters steer loadNextFallback and refreshAds, while fanPending and
 * fanLoadAllowed make a Meta load wait for an AdMob failure. Close events from each network reach
 * adListener through notifyAdClosed.
 */
package app.ads2;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.normero.fastcharger.smartcharging.R;
import com.safedk.android.internal.special.SpecialsBridge;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;

import java.util.Collections;
import java.util.List;

import app.dialog.DeviceUtils;

/**
 * Handles the full fallback chain for the interstitial ads and
 * their AdMob / MAX / Meta / Unity show priorities.
 */
public final class InterstitialLoader {

    public final Activity   activity;
    public final AdsConfig  config;
    /**
     * When true, AdMob loads in the constructor and showInterstitial offers it first; when false,
     * it loads only through loadNextFallback or refreshAds.
     */
    public final boolean    admobFirst;
    /**
     * The constructor clears this when config.showAds is false, which stops every later AdMob load
     * from this class.
     */
    public boolean          admobEnabled;
    /**
     * Starts as the inverse of enableAdmob. loadAdmobInterstitial clears it and an AdMob load
     * failure sets it, so loadNextFallback holds back Meta while an AdMob request is outstanding
     * or after one succeeded.
     */
    public boolean          fanLoadAllowed;

    public String logTag = "ADS_FullBidding";
    /**
     * countMaxError rises on every loadNextFallback call, including when MAX was skipped rather
     * than failed; this class never resets any counter.
     */
    public int countAdmobError = 0;
    public int countMaxError   = 0;
    public int countFanError   = 0;
    /**
     * When true, a successful main MAX load also starts the exit MAX interstitial.
     */
    public boolean showExitOnLoad = false;

    public com.facebook.ads.InterstitialAd fanInterstitial;
    public MaxInterstitialAd maxInterstitial;
    public MaxInterstitialAd maxExitInterstitial;
    public InterstitialAd    admobInterstitial;
    public AdStateListener   adListener;

    public final UnityShowListener unityShowListener = new UnityShowListener(this);
    /**
     * Set by loadNextFallback and cleared when a MAX load starts; an AdMob load failure goes on to
     * Meta only while it is set.
     */
    public boolean fanPending = false;
    /**
     * Becomes true when an exit MAX ad loads from a network not excluded by
     * loadMaxExitInterstitial; this class never clears it.
     */
    public boolean isNonMetaFilled = false;

    public InterstitialLoader(Activity activity, AdsConfig cfg, boolean isAdmobFirst, boolean enableAdmob, String param) {
        logTag += " " + param;
        this.activity  = activity;
        this.config    = cfg;
        this.admobFirst = isAdmobFirst;
        this.admobEnabled = enableAdmob;
        // Meta may load straight away only when AdMob is disabled; otherwise it waits for an AdMob
        // failure.
        this.fanLoadAllowed = !enableAdmob;
        MobileAds.initialize(activity, new InitCompleteListener());
        AudienceNetworkAds.initialize(activity);

        try {
            // Offline, no AdMob, MAX or Meta load is started; only the Unity load below runs.
            if (DeviceUtils.isNetworkConnected(activity)) {
                if (cfg.showAds) {
                    if (admobEnabled && isAdmobFirst) {
                        loadAdmobInterstitial();
                    }
                } else {
                    admobEnabled = false;
                    fanLoadAllowed = true;
                }

                // The preference defaults to off, which sends the loader straight to the fallback
                // path.
                if (cfg.preferences.getBoolean("key_show_applovin", false)) {
                    initAndLoadMax();
                } else {
                    loadNextFallback();
                }
            }
            loadUnityInterstitial();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void notifyAdClosed(InterstitialLoader instance) {
        if (instance.adListener != null) {
            instance.adListener.onAdClosed();
        }
    }

    /**
     * Runs when MAX is switched off, not initialized or fails to load: it drops the MAX ad, counts
     * a MAX error and marks Meta as pending. For example, with AdMob enabled and not first, the
     * first call loads AdMob and blocks Meta; if that fails, its callback sees fanPending and
     * loads Meta, and a second call finds countAdmobError at 1 and goes to Meta directly.
     */
    public final void loadNextFallback() {
        maxInterstitial = null;
        countMaxError++;
        fanPending = true;

        if (admobEnabled && !admobFirst && countAdmobError < 1) {
            loadAdmobInterstitial();
        } else {
            if (fanLoadAllowed) {
                loadFanInterstitial();
            }
        }
    }

    public final void loadAdmobInterstitial() {
        Log.i(logTag, "loadAdmobInterstitialAds Start: countAdmobError = " + countAdmobError);
        // Blocks a Meta load from loadNextFallback until this request fails.
        fanLoadAllowed = false;
        List testDeviceIds = Collections.singletonList(this.activity.getString(R.string.device_test_id));

        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build());

        // Stored unit id, falling back to the built-in one
        String adUnitId;
        // With ad ids configured, the stored unit id is used, or the built-in one when the stored
        // id is empty; without ad ids the id is null.
        if (this.config.hasAdIds()) {
            adUnitId = this.config.preferences.getString("ads_utils_full_id", "");
            if (adUnitId == null || adUnitId.isEmpty()) {
                adUnitId = "YOUR_ADMOB_INTERSTITIAL_ID";
            }
        } else {
            adUnitId = null;
        }

        InterstitialAd.load(this.activity, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.i(logTag, "loadAdmobInterstitialAds onAdFailedToLoad: " + loadAdError.getMessage());
                admobInterstitial = null;
                countAdmobError++;

                fanLoadAllowed = true;
                // Meta loads here only if a fallback asked for it and no MAX load has started
                // since.
                if (fanPending) {
                    loadFanInterstitial();
                }
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                Log.i(logTag, "loadAdmobInterstitialAds onAdLoaded: " + interstitialAd.getResponseInfo().getMediationAdapterClassName());
                admobInterstitial = interstitialAd;
                admobInterstitial.setFullScreenContentCallback(new AdmobFullScreenCallback(InterstitialLoader.this));
            }
        });
    }

    public final void loadFanInterstitial() {
        // Only one Meta ad at a time: the field stays set from creation until a load error or
        // dismissal, so a loaded but unshown ad blocks new loads.
        if (fanInterstitial != null) return;

        Log.i(logTag, "loadFanInterstitialAds Start: countFanError = " + countFanError);
        fanInterstitial = new com.facebook.ads.InterstitialAd(this.activity,
                this.config.hasAdIds() ? "YOUR_FAN_PLACEMENT_ID" : null);
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) { Log.i(logTag, "loadFanInterstitialAds onAdLoaded"); }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.i(logTag, "loadFanInterstitialAds onError = " + adError.getErrorMessage());
                fanInterstitial = null;
                countFanError++;
            }

            @Override
            public void onAdClicked(Ad ad) {}

            @Override
            public void onInterstitialDismissed(Ad ad) {
                fanInterstitial = null;
                notifyAdClosed(InterstitialLoader.this);
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                if (adListener != null) {
                    adListener.onAdOpened();
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.i(logTag, "loadFanInterstitialAds onLoggingImpression");
            }
        };
        fanInterstitial.loadAd(fanInterstitial.buildLoadAdConfig().withAdListener(listener).build());
    }

    public final void loadMaxInterstitial() {
        // The preference is checked again because refreshAds calls this directly; when it is off,
        // the fallback path runs and counts another MAX error.
        if (!this.config.preferences.getBoolean("key_show_applovin", false)) {
            loadNextFallback();
            return;
        }

        Log.i(logTag, "loadMAXInterstitialAd Start: countMopubError = " + countMaxError);
        // Clearing fanPending keeps an AdMob failure during this MAX attempt from also loading
        // Meta.
        fanPending = false;
        maxInterstitial = new MaxInterstitialAd("YOUR_MAX_AD_UNIT_ID", this.activity);

        MaxAdListener listener = new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                Log.i(logTag, "loadMAXInterstitialAd onAdLoaded");
                if (showExitOnLoad) {
                    loadMaxExitInterstitial();
                }
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                Log.i(logTag, "loadMAXInterstitialAd onAdDisplayed");
                if (adListener != null) {
                    adListener.onAdOpened();
                }
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                maxInterstitial = null;
                notifyAdClosed(InterstitialLoader.this);
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {}

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                Log.i(logTag, "loadMAXInterstitialAd onAdLoadFailed: " + maxError.getMessage());
                loadNextFallback();
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                Log.i(logTag, "loadMAXInterstitialAd onAdDisplayFailed: " + maxError.getMessage());
                maxInterstitial = null;
                // With maxInterstitial now null, showInterstitial picks the next ready network,
                // ending at Unity.
                showInterstitial();
            }
        };

        maxInterstitial.setListener(listener);
        maxInterstitial.loadAd();
    }

    public final void loadMaxExitInterstitial() {
        // At most one exit ad is requested while the field is set; only a hide or a display
        // failure clears it.
        if (maxExitInterstitial != null) return;

        Log.i(logTag, "loadMAXInterstitialAdExit Start");
        maxExitInterstitial = new MaxInterstitialAd("YOUR_MAX_EXIT_AD_UNIT_ID", this.activity);

        MaxAdListener listener = new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                Log.i(logTag, "loadMAXInterstitialAdExit onAdLoaded: NetworkName = " + maxAd.getNetworkName());
                // Network names are matched in lower case: a name containing Facebook, Pangle or
                // Meta leaves isNonMetaFilled unchanged, while any other name sets it.
                if (!maxAd.getNetworkName().toLowerCase().contains("facebook")
                        && !maxAd.getNetworkName().toLowerCase().contains("pangle")
                        && !maxAd.getNetworkName().toLowerCase().contains("meta")) {
                    isNonMetaFilled = true;
                }
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                Log.i(logTag, "loadMAXInterstitialAdExit onAdDisplayed");
                if (adListener != null) {
                    adListener.onAdOpened();
                }
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                maxExitInterstitial = null;
                notifyAdClosed(InterstitialLoader.this);
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {}

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                Log.i(logTag, "loadMAXInterstitialAdExit onAdLoadFailed: " + maxError.getMessage());
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                Log.i(logTag, "loadMAXInterstitialAdExit onAdDisplayFailed: " + maxError.getMessage());
                maxExitInterstitial = null;
                // A display failure also reports a close, so the caller is not left waiting for
                // one.
                notifyAdClosed(InterstitialLoader.this);
            }
        };

        maxExitInterstitial.setListener(listener);
        maxExitInterstitial.loadAd();
    }

    /**
     * Loads MAX only if its SDK is already initialized, since nothing here initializes it;
     * otherwise, or if the check throws, the fallback path runs.
     */
    public final void initAndLoadMax() {
        try {
            if (AppLovinSdk.getInstance(this.activity).isInitialized()) {
                Log.i(logTag, "MAXSdk isInitialized");
                loadMaxInterstitial();
                return;
            }
        } catch (Exception e) {
            Log.i(logTag, "MAXSdk initMAXSdk Exception = " + e.getLocalizedMessage());
        }
        loadNextFallback();
    }

    public final void loadUnityInterstitial() {
        try {
            Log.i(logTag, "loadUnityInterstitialAds Start");
            IUnityAdsLoadListener iUnityAdsLoadListener = new IUnityAdsLoadListener() {
                @Override
                public void onUnityAdsAdLoaded(String s) {
                    Log.i(logTag, "UnityAds onUnityAdsAdLoaded:  s = " + s);
                }

                @Override
                public void onUnityAdsFailedToLoad(String s, UnityAds.UnityAdsLoadError unityAdsLoadError, String s1) {
                    Log.i(logTag, "UnityAds onUnityAdsFailedToLoad: s = " + s + " / ERR = " + unityAdsLoadError.toString() + " / s1 = " + s1);
                }
            };
            // The SDK is initialized once, in non-test mode, before each load of the HomeFullAds
            // placement; load results are only logged.
            if (!UnityAds.isInitialized()) {
                UnityAds.initialize(this.activity, "YOUR_UNITY_GAME_ID", false);
            }
            UnityAds.load("HomeFullAds", iUnityAdsLoadListener);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Re-requests each network that holds no ad and is under its error limit. MAX retries until 5
     * counted errors; from countMaxError 3, AdMob loads even when not first and Meta loads
     * regardless of fanLoadAllowed, each until its own count reaches 3. For example, with
     * countMaxError 3, countAdmobError 1, AdMob enabled and no ads held, MAX, AdMob, Meta and
     * Unity are all requested.
     */
    public final void refreshAds() {
        if (countMaxError < 5 && maxInterstitial == null) {
            loadMaxInterstitial();
        }
        if (admobEnabled && (admobFirst || countMaxError >= 3) && countAdmobError < 3 && admobInterstitial == null) {
            loadAdmobInterstitial();
        }
        if (countMaxError >= 3 && countFanError < 3 && fanInterstitial == null) {
            loadFanInterstitial();
        }
        loadUnityInterstitial();
    }

    /**
     * Shows at most one ad. Without admobFirst, the order is a ready MAX ad, then AdMob, then a
     * loaded Meta ad; with it, AdMob leads, then MAX, then Meta. AdMob needs only a non-null
     * field, since the field is assigned only after a successful load. Unity is the last resort
     * and is shown without a readiness check.
     */
    public final void showInterstitial() {
        if (!admobFirst) {
            MaxInterstitialAd maxInterstitialAd = maxInterstitial;
            if (maxInterstitialAd != null && maxInterstitialAd.isReady()) {
                maxInterstitial.showAd("YOUR_MAX_AD_UNIT_ID");
            } else if (admobInterstitial != null) {
                SpecialsBridge.interstitialAdShow(admobInterstitial, activity);
            } else if (fanInterstitial != null && fanInterstitial.isAdLoaded()) {
                fanInterstitial.show();
            } else {
                UnityAds.show(activity, "HomeFullAds", unityShowListener);
            }
        } else if (admobInterstitial != null) {
            SpecialsBridge.interstitialAdShow(admobInterstitial, activity);
        } else {
            MaxInterstitialAd maxInterstitialAd = maxInterstitial;
            if (maxInterstitialAd != null && maxInterstitialAd.isReady()) {
                maxInterstitial.showAd("YOUR_MAX_AD_UNIT_ID");
            } else if (fanInterstitial != null && fanInterstitial.isAdLoaded()) {
                fanInterstitial.show();
            } else {
                UnityAds.show(activity, "HomeFullAds", unityShowListener);
            }
        }
    }
}
