/*
 * Drives the app's home screen: it binds every menu view to shared click handlers, loads native
 * and interstitial ads, and opens the feature screens. The constructor wires the views, picks up
 * the process-wide billing source and sets the ad frequency. setupAds builds the
 * InterstitialLoader once and installs a listener whose onAdClosed opens the screen chosen by
 * pendingAction. showAdThenNavigate sets pendingAction, then either shows the interstitial or
 * opens the power saver directly. Until setupAds has created the loader, interstitialAd is null
 * and every navigation skips the ad.
 */
package app.main;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.exoplayer2.a.RemoteConfigCompleteListener;
import com.applovin.exoplayer2.e.i.EmptyFetchContinuation;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.SmartChargerActivity;
import com.normero.fastcharger.smartcharging.activity.ActivityCPUInformation;
import com.normero.fastcharger.smartcharging.activity.ActivityDeviceInformation;
import com.normero.fastcharger.smartcharging.activity.AlarmFullSettingActivity;
import com.normero.fastcharger.smartcharging.activity.AntiTheftActivity;
import com.normero.fastcharger.smartcharging.activity.ChargingHistoryActivity;
import com.normero.fastcharger.smartcharging.activity.SettingActivity;
import com.normero.fastcharger.smartcharging.ads.NativeAdsView;
import com.normero.fastcharger.smartcharging.ads.billing.BillingDataSource;
import com.normero.fastcharger.smartcharging.appmanager.ActivityApplicationManager;
import com.normero.fastcharger.smartcharging.filemanage.ActivityFileManage;
import com.normero.fastcharger.smartcharging.powersaver.ActivityPowerSaver;
import com.safedk.android.utils.Logger;

import app.listeners.ActionClickHandler;
import app.listeners.HomeClickListener;

import app.ads.AdAvailability;
import app.ads2.AdStateListener;
import app.ads2.AdsConfig;
import app.ads2.InterstitialLoader;
import app.dialog.DeviceUtils;
import app.dialog.ExitDialogHolder;
import app.dialog.ExitRateDialog;
import app.splash.ExitScreenController;

import config.RemoteConfig;

import app.concurrent.DirectExecutor;

public final class MainScreen {

    public AppCompatActivity activity;
    public final AdsConfig adSettings;
    public InterstitialLoader interstitialAd;
    /**
     * Counts calls to showAdThenNavigate; it is reset to 0 once it reaches adFrequency, and an
     * interstitial is tried only when it is 0.
     */
    public int adCounter = 0;
    /**
     * Calls per ad cycle, set by updateAdFrequency to 4, 3 or a stored preference value.
     */
    public int adFrequency = 2;
    /**
     * Set to true by onAdClosed after any action except 6 and 7, and only while interstitialAd is
     * non-null.
     */
    public boolean adPending = false;
    /**
     * Chooses the screen onAdClosed opens: 0 history, 1 settings, 2 app manager, 3 power saver, 4
     * device info, 5 anti-theft, 7 exit screen, 8 CPU info, 9 file manager, 10 full-charge alarm;
     * 6 and other values open nothing.
     */
    public int pendingAction = 0;
    public NativeAdsView nativeAdView1;
    public NativeAdsView nativeAdView2;
    public FrameLayout proIconView, giftButton;
    public RelativeLayout giftMainView;
    public FrameLayout disableButton;
    public BillingDataSource billingDataSource;
    public ExitScreenController shortcutLauncher;
    public LottieAnimationView lottieAnimation;
    public String appVersion;
    /**
     * One listener, built with code 1, serves nearly every menu view, so it must tell the views
     * apart itself.
     */
    public HomeClickListener clickListener = new HomeClickListener(this, 1);

    /**
     * The layout must already be inflated and hold every id looked up here; only the two native ad
     * cards are null-checked, so any other missing view throws a NullPointerException at its
     * setOnClickListener call.
     */
    public MainScreen(AppCompatActivity activity, AdsConfig adSettings) {
        this.activity = activity;
        this.adSettings = adSettings;

        proIconView = activity.findViewById(R.id.icon_get_pro);
        giftButton = activity.findViewById(R.id.btn_gift);
        giftMainView = activity.findViewById(R.id.view_gift_main);

        disableButton = activity.findViewById(R.id.btn_disable);

        proIconView.setOnClickListener(clickListener);
        giftButton.setOnClickListener(clickListener);
        disableButton.setOnClickListener(clickListener);

        RelativeLayout batterySetting = activity.findViewById(R.id.btn_battery_setting);
        batterySetting.setOnClickListener(clickListener);
        View memoryInfo1 = activity.findViewById(R.id.btn_memory_info);
        View memoryInfo2 = activity.findViewById(R.id.btn_memory_info_2);
        memoryInfo1.setOnClickListener(clickListener);
        memoryInfo2.setOnClickListener(clickListener);
        View junkCleaner1 = activity.findViewById(R.id.btn_junk_cleaner);
        View junkCleaner2 = activity.findViewById(R.id.btn_clean);
        junkCleaner1.setOnClickListener(clickListener);
        junkCleaner2.setOnClickListener(clickListener);
        View appManager1 = activity.findViewById(R.id.btn_app_manager);
        View appManager2 = activity.findViewById(R.id.btn_manage);
        appManager1.setOnClickListener(clickListener);
        appManager2.setOnClickListener(clickListener);
        View cpuInfo1 = activity.findViewById(R.id.btn_cpu_info);
        View cpuInfo2 = activity.findViewById(R.id.btn_cpu_info_2);
        cpuInfo1.setOnClickListener(clickListener);
        cpuInfo2.setOnClickListener(clickListener);

        activity.findViewById(R.id.btn_battery_monitor).setOnClickListener(clickListener);
        activity.findViewById(R.id.btn_smart_charging_tips).setOnClickListener(clickListener);
        activity.findViewById(R.id.btn_anti_theft).setOnClickListener(clickListener);
        activity.findViewById(R.id.btn_battery_info).setOnClickListener(clickListener);
        activity.findViewById(R.id.btn_device_info_2).setOnClickListener(clickListener);
        activity.findViewById(R.id.btn_charge_history).setOnClickListener(clickListener);
        activity.findViewById(R.id.btn_app_setting).setOnClickListener(clickListener);
        activity.findViewById(R.id.btn_share_app).setOnClickListener(clickListener);
        activity.findViewById(R.id.btn_privacy_policy).setOnClickListener(clickListener);
        activity.findViewById(R.id.btn_file_manage).setOnClickListener(clickListener);
        activity.findViewById(R.id.btn_full_charge_notify).setOnClickListener(clickListener);

        // This single button gets its own handler, built with code 2 instead of the shared
        // listener.
        activity.findViewById(R.id.btn_battery_saver_tips).setOnClickListener(new ActionClickHandler(this, 2));

        nativeAdView1 = activity.findViewById(R.id.card_native_ad_1);
        nativeAdView2 = activity.findViewById(R.id.card_native_ad_2);

        // With smart charging enabled, both native ad cards are released right away, before
        // setupAds can load them.
        if (adSettings.isSmartChargingEnabled()) {
            if (nativeAdView1 != null) {
                nativeAdView1.release();
            }
            if (nativeAdView2 != null) {
                nativeAdView2.release();
            }
        }

        shortcutLauncher = new ExitScreenController(activity);

        // Lazily create the shared billing data source (double-checked locking)
        if (BillingDataSource.instance == null) {
            synchronized (BillingDataSource.class) {
                if (BillingDataSource.instance == null) {
                    BillingDataSource.instance = new BillingDataSource(this.activity, AdAvailability.adUnitIds);
                }
            }
        }
        // Every new MainScreen replaces the shared instance's callback, so billing events reach
        // only the most recently built screen.
        billingDataSource = BillingDataSource.instance;
        billingDataSource.callback = new BillingCallback(this);

        // Must run after adSettings is assigned, since updateAdFrequency reads its preferences.
        updateAdFrequency(adSettings.isAdsFrequencyEnabled());
    }

    /**
     * Sets the text of six menu labels from string resources; each view must exist in the layout
     * or this throws.
     */
    public final void applyMenuLabels() {
        TextView chargeHistory = activity.findViewById(R.id.tv_charge_history);
        chargeHistory.setText(R.string.charge_history);
        TextView settings = activity.findViewById(R.id.tv_setting);
        settings.setText(R.string.menu_setting);
        TextView shareApp = activity.findViewById(R.id.tv_share_app);
        shareApp.setText(R.string.share_apk_file);
        TextView privacyPolicy = activity.findViewById(R.id.tv_privacy_policy);
        privacyPolicy.setText(R.string.about_privacy);
        TextView fileManager = activity.findViewById(R.id.tv_file_manage);
        fileManager.setText(R.string.file_manager);
        TextView chargingAlert = activity.findViewById(R.id.tv_full_charge_notify);
        chargingAlert.setText(R.string.charging_alert);
    }

    /**
     * With ads available, the pro and gift buttons appear only while the disable button is not
     * visible; without ads, both buttons and both native cards are set to GONE.
     */
    public final void updateVisibility() {

        if (AdAvailability.isAvailable(this.activity)) {
            if (this.disableButton.getVisibility() != View.VISIBLE) {
                this.proIconView.setVisibility(View.VISIBLE);
                this.giftButton.setVisibility(View.VISIBLE);
            }

        } else {
            this.proIconView.setVisibility(View.GONE);
            this.giftButton.setVisibility(View.GONE);
            if (nativeAdView1 != null) {
                this.nativeAdView1.setVisibility(View.GONE);
            }
            if (nativeAdView2 != null) {
                this.nativeAdView2.setVisibility(View.GONE);
            }
        }
    }

    /** Remote config turned the smart-charging ads on, or announced another version: load the ads. */
    public final void showRemoteNotice() {
        setupAds();
    }

    /**
     * With canShowAds true, ads are set up only when sessionFlag and smart charging are both on;
     * otherwise the inner test decides between a remote-config fetch and setupAds.
     */
    public final void refreshAds() {
        if (!SmartChargerActivity.canShowAds) {
            if (!this.adSettings.isSmartChargingEnabled() && SmartChargerActivity.canShowAds) {
                RemoteConfig config = RemoteConfig.getInstance();
                try {
                    // Stores the installed version name; if the package lookup fails, the trace is
                    // printed and appVersion keeps its earlier value.
                    this.appVersion = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // Fetches remote config, runs the continuation on DirectExecutor, then passes code
                // 2, this screen and the config to the completion listener, which is bound to the
                // activity's lifecycle.
                config.fetch().onSuccessTask(DirectExecutor.INSTANCE, new EmptyFetchContinuation()).addOnCompleteListener(this.activity, new RemoteConfigCompleteListener(2, this, config));

            } else {
                setupAds();
            }
        } else if (SmartChargerActivity.sessionFlag && this.adSettings.isSmartChargingEnabled()) {
            setupAds();
        }
    }

    /**
     * Example with adFrequency 2: first call, counter 0, shows the ad and leaves 1; second call
     * opens the power saver at once with showAdsFirst true and leaves 2; third call resets to 0
     * and tries the ad again.
     */
    public final void showAdThenNavigate() {

        boolean canShow = AdAvailability.isAvailable(activity);
        if (adCounter >= adFrequency) {
            adCounter = 0;
        }
        // Set before showing, so that onAdClosed opens the power saver (case 3) with showAdsFirst
        // false.
        pendingAction = 3;
        // When the ad is not shown, the screen opens right away with showAdsFirst true, so it
        // handles ads on its own side.
        if (adCounter == 0 && canShow && interstitialAd != null) {
            interstitialAd.showInterstitial();
        } else {
            openPowerSaver(true);
        }
        // Incremented on both paths, so the ad cycle moves forward even when no ad could be shown.
        adCounter++;

    }

    /**
     * The null check makes the loader's creation, listener and native ad loading happen only once
     * per MainScreen; later calls reach the else branch and only hide the native cards when ads
     * are unavailable.
     */
    public final void setupAds() {
        if (AdAvailability.isAvailable(this.activity) && this.interstitialAd == null) {
            this.interstitialAd = new InterstitialLoader(this.activity, this.adSettings, true, true, "MainUi");

            // The exit interstitial is prepared only when the exit screen is on, either exit ads
            // are enabled or the flash screen is off, and the stored key_show_exit_ads flag is
            // true.
            if ((SmartChargerActivity.showExitScreen && (SmartChargerActivity.exitAdsEnabled || !SmartChargerActivity.showFlashScreen) && this.adSettings.preferences.getBoolean("key_show_exit_ads", false))) {
                MaxInterstitialAd maxAd = interstitialAd.maxInterstitial;
                // If the MAX interstitial is already ready the exit ad is loaded now; otherwise
                // showExitOnLoad asks the loader to do it once loading finishes.
                if (maxAd != null && maxAd.isReady()) {
                    interstitialAd.loadMaxExitInterstitial();
                } else {
                    interstitialAd.showExitOnLoad = true;
                }
            }

            this.interstitialAd.adListener = new AdStateListener() {
                @Override
                public final void onAdOpened() {
                }

                @Override
                public final void onAdClosed() {

                    // Runs when the interstitial is dismissed, opening the screen recorded before
                    // the ad was shown; action 6 and unknown values fall to default and open
                    // nothing.
                    switch (pendingAction) {
                        case 0: {
                            openChargingHistory();
                            break;
                        }
                        case 1: {
                            MainScreen.safeStartActivity(activity, new Intent(activity, SettingActivity.class));
                            activity.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);
                            break;
                        }
                        case 2: {
                            openApplicationManager(false);
                            break;
                        }
                        case 3: {
                            openPowerSaver(false);
                            break;
                        }
                        case 4: {
                            openDeviceInfo(false);
                            break;
                        }
                        case 5: {
                            openAntiTheft();
                            break;
                        }
                        case 7: {
                            shortcutLauncher.show();
                            break;
                        }
                        case 8: {
                            openCpuInfo();
                            break;
                        }
                        case 9: {
                            openFileManager(false);
                            break;
                        }
                        case 10: {
                            MainScreen.safeStartActivity(activity, new Intent(activity, AlarmFullSettingActivity.class));
                            activity.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                    // After navigating, action 6 makes the loader refresh its ads and any other
                    // action except 7 sets adPending; action 7, the exit screen, changes neither.
                    if (MainScreen.this.interstitialAd != null) {
                        int action = pendingAction;
                        if (action != 7) {
                            if (action == 6) {
                                MainScreen.this.interstitialAd.refreshAds();
                            } else {
                                MainScreen.this.adPending = true;
                            }
                        }
                    }
                }

            };
            if (this.nativeAdView1 != null) {
                // The first card passes showFlashScreen for both flags, while the second always
                // passes false for its first flag.
                nativeAdView1.loadAd("MainUi", SmartChargerActivity.showFlashScreen, SmartChargerActivity.showFlashScreen);
            }


            if (this.nativeAdView2 != null) {
                this.nativeAdView2.loadAd("MainUi", false, SmartChargerActivity.showFlashScreen);
            }
            // This cast needs the host activity to be a SmartChargerActivity; any other
            // AppCompatActivity throws ClassCastException here.
            if (SmartChargerActivity.showFlashScreen && !SmartChargerActivity.exitAdsEnabled) {
                ExitRateDialog exitDialog2 = ((SmartChargerActivity) this.activity).rateDialog;
                if (exitDialog2 != null) {
                    // The rate dialog shows a native ad only when ads are available and the
                    // network is connected; otherwise, or if any step throws, it falls back to its
                    // animation panel.
                    if (AdAvailability.isAvailable(exitDialog2.activity) && DeviceUtils.isNetworkConnected(exitDialog2.activity)) {
                        try {
                            exitDialog2.adShown = true;
                            exitDialog2.showAdPanel();
                            exitDialog2.adPanel.setNativeAdViewCallback(new ExitDialogHolder(exitDialog2));
                            exitDialog2.adPanel.loadAd("CM_RateDialog", false, true);
                        } catch (Exception e) {
                            Log.i("CM_RateDialog", "Exception = " + e.getMessage());
                            exitDialog2.showAnimationPanel();
                        }
                    } else {
                        exitDialog2.showAnimationPanel();
                    }
                }
            }
            // Same rule as in updateVisibility: the pro and gift buttons appear only while the
            // disable button is not visible.
            if (this.disableButton.getVisibility() != View.VISIBLE) {
                this.proIconView.setVisibility(View.VISIBLE);
                this.giftButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (!AdAvailability.isAvailable(this.activity)) {
                if (nativeAdView1 != null) {
                    nativeAdView1.hide();
                }
                if (nativeAdView2 != null) {
                    nativeAdView2.hide();
                }
            }

        }
    }


    /**
     * Opens the system battery saver settings on API 22 and later; below that nothing happens, and
     * any exception from the launch is logged instead of thrown.
     */
    public final void openBatteryUsage() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_BATTERY_SAVER_SETTINGS);
                MainScreen.safeStartActivity(activity, intent);
            }
        } catch (Exception e) {
            Log.i("MainUi", "openBatteryUsagePage: " + e.getLocalizedMessage());
        }
    }

    public final void openAntiTheft() {
        Intent intent = new Intent(activity, AntiTheftActivity.class);
        // Passes mode 5 to the anti-theft screen.
        intent.putExtra("EXTRA_MODE", 5);
        MainScreen.safeStartActivity(activity, intent);
        activity.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);
    }

    /**
     * showAdsFirst is true when the caller skipped the interstitial and false when opened from
     * onAdClosed after an ad.
     */
    public final void openApplicationManager(boolean showAdsFirst) {
        Intent intent = new Intent(activity, ActivityApplicationManager.class);
        intent.putExtra("EXTRA_SHOW_ADS_FIRST", showAdsFirst);
        MainScreen.safeStartActivity(activity, intent);
        activity.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);
    }

    public final void openCpuInfo() {
        Intent intent = new Intent(activity, ActivityCPUInformation.class);
        intent.putExtra("EXTRA_IS_CAN_CALL_BACK_HOME", false);
        MainScreen.safeStartActivity(activity, intent);
        activity.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is added here, as in openChargingHistory and openPowerSaver, but not
     * in the other open methods.
     */
    public final void openDeviceInfo(boolean showAdsFirst) {
        Intent intent = new Intent(activity, ActivityDeviceInformation.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EXTRA_SHOW_ADS_FIRST", showAdsFirst);
        MainScreen.safeStartActivity(activity, intent);
        activity.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);
    }

    /**
     * Opens charging history with both back-home and battery-info extras set to false; it is
     * reached from onAdClosed case 0.
     */
    public final void openChargingHistory() {

        Intent intent = new Intent(activity, ChargingHistoryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EXTRA_IS_CAN_CALL_BACK_HOME", false);
        intent.putExtra("EXTRA_SHOW_BATTERY_INFO", false);
        MainScreen.safeStartActivity(activity, intent);
        activity.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);

    }

    /**
     * Called directly by showAdThenNavigate with true and by onAdClosed with false, so the target
     * screen knows whether an interstitial was already shown.
     */
    public final void openPowerSaver(boolean showAdsFirst) {
        Intent intent = new Intent(activity, ActivityPowerSaver.class);
        intent.putExtra("EXTRA_IS_CAN_CALL_BACK_HOME", false);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EXTRA_SHOW_ADS_FIRST", showAdsFirst);
        MainScreen.safeStartActivity(activity, intent);
        activity.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);
    }

    /**
     * Besides the shared back-home and ads-first extras, it tells the file manager screen not to
     * kill the app when it finishes.
     */
    public final void openFileManager(boolean showAdsFirst) {
        Intent intent = new Intent(activity, ActivityFileManage.class);
        intent.putExtra("EXTRA_KILL_WHEN_FINISH", false);
        intent.putExtra("EXTRA_IS_CAN_CALL_BACK_HOME", false);
        intent.putExtra("EXTRA_SHOW_ADS_FIRST", showAdsFirst);
        MainScreen.safeStartActivity(activity, intent);
        activity.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);
    }


    /**
     * Example: manual true gives 4; otherwise a market install reads key_ads_frequency_main (2 if
     * unset) and any other install gets 3.
     */
    public final void updateAdFrequency(boolean manual) {

        if (manual) {
            this.adFrequency = 4;
        } else if (this.adSettings.isMarketInstall) {
            // The stored long is narrowed with an int cast, so values outside the int range wrap
            // instead of being clamped.
            this.adFrequency = (int) this.adSettings.preferences.getLong("key_ads_frequency_main", 2L);
        } else {
            this.adFrequency = 3;
        }
    }

    /**
     * Writes a log line before checking the intent, so it logs even when the intent is null and
     * nothing is started.
     */
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent returns quietly; a non-null one goes straight to startActivity, so launch
        // failures propagate to the caller.
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
