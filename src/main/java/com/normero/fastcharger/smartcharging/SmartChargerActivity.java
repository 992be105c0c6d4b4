/*
 * Runs the charging app's main screen. onCreate reads the launch extras, builds the preference
 * stores and the splash, status panel, quick settings and ad controllers, starts the AppLovin MAX
 * SDK and the charging service, and then applies the saved locale. Ad refreshes need both
 * maxInitialized and phoneUnlocked, while the public static flags decide whether the splash runs
 * and which path a back press takes. Permission checks run as a chain: notification policy and
 * write settings lead to the overlay check, and each step uses 500 ms delayed runnables plus the
 * overlayChecking, pendingPermission and permissionDenied flags across onResume calls. onResume
 * and onPause do no work until flashSkipped is set.
 */
package com.normero.fastcharger.smartcharging;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.ads2.AdsConfig;
import app.ads2.AppOpenAdManager;
import app.ads2.InterstitialLoader;

import app.ads.AdAvailability;

import com.applovin.exoplayer2.a.LauncherSdkInitListener;
import com.applovin.exoplayer2.ui.MainAdsRefreshRunnable;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.tasks.Tasks;
import com.normero.fastcharger.smartcharging.ads.NativeAdsView;
import com.normero.fastcharger.smartcharging.service.SmartChargingService;
import com.unity3d.ads.UnityAds;

import config.ApplySettingsCallable;
import config.ConfigSettings;
import config.RemoteConfig;

import java.util.Locale;

import app.main.ChargingStatusPanel;
import app.main.MainScreen;
import app.main.QuickSettingsView;

import app.splash.ActivityClickListener;
import app.splash.ConfigCompleteListener;
import app.splash.DeferredStateRunnable;
import app.splash.NewFeatureGuide;
import app.splash.SplashController;

import app.charging.data.SettingsDatabase;
import app.charging.data.StaticValueDatabase;

import utils.ActivityHelper;
import app.dialog.AppConstants;
import app.dialog.DeviceUtils;
import app.dialog.ExitRateDialog;

public class SmartChargerActivity extends AppCompatActivity {
    public static boolean showFlashScreen = true;
    public static boolean showExitScreen = true;
    public static boolean exitAdsEnabled = false;
    public static boolean canShowAds = false;
    public static boolean sessionFlag = false;
    public static boolean flashSkipped = false;
    public String primaryText;
    public String secondaryText;
    public Uri contentUri;
    public View newFeatureView1;
    public View newFeatureView2;
    public ActivityHelper activityHelper;
    public StaticValueDatabase preferences;
    public SettingsDatabase storage;
    public SplashController adManager;
    public MainScreen adsController;
    public ChargingStatusPanel statusPanel;
    public QuickSettingsView quickSettingsView;
    public AdsConfig adsConfig;
    public RemoteConfig remoteConfig;
    public String versionName;
    public String[] paths;
    public String locationValue;
    public boolean pendingFinish;
    public boolean pendingPermission;
    public boolean permissionDenied;
    public ExitRateDialog rateDialog;
    public boolean feature1Dismissed;
    public boolean feature2Dismissed;
    public NewFeatureGuide consentHelper;
    public boolean sdkStarted = false;
    public boolean backEnabled = true;
    public boolean exiting = false;
    public boolean canFinish;
    public boolean appOpenReady;
    /**
     * Time in ms of the last handled back press. At 0, the first press can never count as a double
     * press.
     */
    public long lastBackPress = 0L;
    public boolean overlayChecking = false;
    public boolean maxInitialized = false;
    public final LauncherSdkInitListener sdkInitListener = new LauncherSdkInitListener(this);
    public boolean phoneUnlocked = true;
    public ActivityClickListener clickListener = new ActivityClickListener(this, 0);

    /**
     * Builds the locale from KEY_LANGUAGE_LOCATION, with a space separating language and country.
     * "pt BR" gives Locale("pt","BR") and "fr" gives Locale("fr"). After the base resources are
     * updated, the status panel, quick settings and menu re-apply their text so the visible labels
     * match. Any exception is printed, and the steps after it are skipped.
     */
    public final void applyLocale() {
        try {
            Locale locale;
            String location = this.preferences.getString("KEY_LANGUAGE_LOCATION");
            String defaultLocation = this.preferences.getString("KEY_LANGUAGE_LOCATION_DEFAULT");
            // The check ignores case, so "N/A" also falls back to the stored default language.
            if (location.equalsIgnoreCase("n/a")) location = defaultLocation;
            String[] parts = location.split(" ");
            if (parts.length > 1) locale = new Locale(parts[0], parts[1]);
            else locale = new Locale(parts[0]);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
            this.statusPanel.bindLabels();
            this.quickSettingsView.applyLabels();
            this.adsController.applyMenuLabels();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the permission chain, and sets overlayChecking so that scheduleOverlayCheck stays
     * idle until the chain ends. Notification policy access counts as granted below API 23 or when
     * the NotificationManager is null, and counts as not granted when the check throws. Only when
     * both grants are present does the method go straight to the overlay step; otherwise
     * DeferredStateRunnable receives both results after 500 ms.
     */
    public final void checkNotificationPolicy() {
        boolean notifGranted = true;
        overlayChecking = true;
        Context context = getApplicationContext();
        try {
            NotificationManager nm = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= 23 && nm != null
                    && !nm.isNotificationPolicyAccessGranted()) {
                notifGranted = false;
            }
        } catch (Exception e) {
            notifGranted = false;
        }
        boolean writeGranted = DeviceUtils.isWriteSettingsAllowed(getApplicationContext());

        if (writeGranted && notifGranted) {
            requestOverlayPermission();
        } else {
            new Handler().postDelayed(new DeferredStateRunnable(this, notifGranted, writeGranted), 500L);
        }
    }

    public final void scheduleOverlayCheck() {
        // Acts only when no permission chain is in progress and canFinish has been set.
        if (!overlayChecking && canFinish) {
            new Handler().postDelayed(new androidx.activity.UpdateOrTopAppsRunnable(this, 2), 500L);
        }
    }

    /**
     * Overlay permission counts as held below API 23. If it is missing and do-not-ask-again is
     * unset, the request runnable is posted and overlayChecking stays set. Otherwise
     * overlayChecking is cleared first, because scheduleOverlayCheck's guard would skip the
     * follow-up while it is still true.
     */
    public final void requestOverlayPermission() {
        boolean hasOverlay = Build.VERSION.SDK_INT >= 23 ? Settings.canDrawOverlays(this) : true;
        boolean skip = preferences.getBoolean("KEY_REQUEST_OVERLAY_DO_NOT_ASK_AGAIN");
        if (!hasOverlay && !skip) {
            new Handler().postDelayed(new androidx.appcompat.app.OverlayAdOrFileListRunnable
                    (this, 2), 500L);
        } else {
            overlayChecking = false;
            scheduleOverlayCheck();
        }
    }

    @Override
    public final void finish() {
        // finishAndRemoveTask exists only from API 21. With the splash shown, a plain finish is
        // used and the task is kept.
        if (Build.VERSION.SDK_INT < 21 || showFlashScreen) {
            super.finish();
            return;
        }
        super.finishAndRemoveTask();
    }

    /**
     * When the intent has no extras, phoneUnlocked and the static flags keep whatever values they
     * already hold.
     */
    public final void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            phoneUnlocked = extras.getBoolean("EXTRA_IS_PHONE_UNLOCKED", true);
            showFlashScreen = extras.getBoolean("EXTRA_SHOW_FLASH_SCREEN", true);
            showExitScreen = extras.getBoolean("EXTRA_SHOW_EXIT_SCREEN", true);
            canShowAds = extras.getBoolean("EXTRA_CAN_SHOW_ADS", false);
        }
        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        boolean locked = km.inKeyguardRestrictedInputMode();
        // if explicitly not unlocked, double-check input mode
        if (!phoneUnlocked) {
            phoneUnlocked = !locked;
        }
        Log.i("SC_SmartCharger", "checkPhoneUnlocked: isPhoneUnlocked = " + phoneUnlocked);
        // While the phone is locked, loadAppOpenAd will not refresh ads. This receiver sets
        // phoneUnlocked on ACTION_USER_PRESENT and calls initMaxSdk again so ads can load after
        // unlock.
        if (!phoneUnlocked) {
            BroadcastReceiver userPresentReceiver = new BroadcastReceiver() {
                @Override
                public final void onReceive(Context ctx, Intent intent) {
                    if (intent == null || intent.getAction() == null) return;
                    if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
                        phoneUnlocked = true;
                        try {
                            initMaxSdk();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_USER_PRESENT);
            registerReceiver(userPresentReceiver, filter);
        }
    }

    /**
     * Returns at once when offline. If the package lookup fails, versionName keeps its previous
     * value.
     */
    public final void fetchRemoteConfig() {
        if (!DeviceUtils.isNetworkConnected(getApplicationContext())) return;
        remoteConfig = RemoteConfig.getInstance();
        try {
            this.versionName = getApplicationContext().getPackageManager()
                    .getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ConfigSettings.Builder settings = new ConfigSettings.Builder();
        // Fetched values are reused for at least 3600 seconds (one hour) before a new fetch.
        settings.minimumFetchInterval = 3600L;
        ConfigSettings fetchConfig = new ConfigSettings(settings);
        RemoteConfig config = remoteConfig;
        Tasks.call(config.executor, new ApplySettingsCallable(config, fetchConfig));
        // The completion listener is tied to this activity, and the result goes to
        // ConfigCompleteListener.
        remoteConfig.fetch().addOnCompleteListener(this, new ConfigCompleteListener(this));
    }

    /**
     * If the SDK is already initialized, maxInitialized is set and ads load at once. Otherwise the
     * mediation provider is set before initializeSdk, and the result goes to sdkInitListener.
     */
    public final void initMaxSdk() {
        try {
            if (AppLovinSdk.getInstance(this).isInitialized()) {
                Log.i("SC_SmartCharger", "MAXSdk isSdkInitialized");
                maxInitialized = true;
                loadAppOpenAd();
                return;
            }
            Log.i("SC_SmartCharger", "MAXSdk initMAXSdk Start");
            AppLovinSdk.getInstance(this).setMediationProvider("max");
            AppLovinSdk.initializeSdk(this, sdkInitListener);
        } catch (Exception e) {
            // An exception is handled like a successful start, so the ad flow still proceeds.
            Log.i("SC_SmartCharger", "MAXSdk initMAXSdk Exception = " + e.getLocalizedMessage());
            maxInitialized = true;
            loadAppOpenAd();
        }
    }

    /**
     * Must run after setContentView. The two feature views are cached for updateViewVisibility,
     * and all four buttons share one clickListener built with this activity.
     */
    public final void bindClickListeners() {
        newFeatureView1 = findViewById(R.id.view_new_feature_1);
        newFeatureView2 = findViewById(R.id.view_new_feature_2);
        FrameLayout btnFeature1Enable = findViewById(R.id.btn_enable_feature_1);
        FrameLayout btnFeature2Enable = findViewById(R.id.btn_enable_feature_2);
        FrameLayout btnFeature1Close = findViewById(R.id.btn_close_new_feature_1);
        FrameLayout btnFeature2Close = findViewById(R.id.btn_close_new_feature_2);
        btnFeature1Enable.setOnClickListener(clickListener);
        btnFeature2Enable.setOnClickListener(clickListener);
        btnFeature1Close.setOnClickListener(clickListener);
        btnFeature2Close.setOnClickListener(clickListener);
    }

    /**
     * With the splash on, an app-open ad is created and loaded through the splash controller's
     * AppOpenAdManager, but only if that controller allows ads. Main-screen ads are then refreshed
     * by a delayed runnable when appOpenReady is set, or at once when the SDK is up and the phone
     * is unlocked. With the splash off, only the second condition applies.
     */
    public final void loadAppOpenAd() {
        if (showFlashScreen) {
            SplashController splashManager = adManager;
            if (splashManager != null && splashManager.showAds) {
                AppOpenAdManager appOpenAdManager = adManager.openAd;
                if (appOpenAdManager != null) {
                    Log.i("SC_OpenAds", "loadMaxOpenAds Start");
                    // Each call replaces the manager's previous MaxAppOpenAd, using that manager's
                    // activity and listener.
                    appOpenAdManager.maxAd = new MaxAppOpenAd("YOUR_APP_OPEN_AD_UNIT_ID", appOpenAdManager.activity);
                    appOpenAdManager.maxAd.setListener(appOpenAdManager.maxListener);
                    appOpenAdManager.maxAd.loadAd();
                }
            }
            if (appOpenReady) {
                // With the flash screen and appOpenReady, MainAdsRefreshRunnable runs after 4000 ms
                // (4 s).
                new Handler().postDelayed(new MainAdsRefreshRunnable(this, 2), 4000L);
            } else if (maxInitialized && phoneUnlocked) {
                adsController.refreshAds();
            }
        } else if (maxInitialized && phoneUnlocked) {
            adsController.refreshAds();
        }
    }

    /**
     * Sets exiting, which makes later back presses do nothing, and sets pendingAction 7 on the
     * main screen controller. An exit interstitial needs all of these: the exit screen on, exit
     * ads enabled or the splash off, ads available, a loader present, and key_show_exit_ads true.
     * Otherwise the shortcut launcher is shown.
     */
    public final void showExitAd() {
        exiting = true;
        MainScreen manager = adsController;
        manager.pendingAction = 7;
        boolean available = AdAvailability.isAvailable(manager.activity);
        if (showExitScreen && (exitAdsEnabled || !showFlashScreen) && available &&
                manager.interstitialAd != null && manager.adSettings.preferences
                .getBoolean("key_show_exit_ads", false)) {
            InterstitialLoader il = manager.interstitialAd;

            MaxInterstitialAd exitAd = il.maxExitInterstitial;
            // The MAX exit interstitial is used only when it is loaded, ready and isNonMetaFilled;
            // otherwise Unity Ads shows HomeFullAds with the loader's listener.
            if (exitAd != null && exitAd.isReady() && il.isNonMetaFilled) {
                il.maxExitInterstitial.showAd("YOUR_EXIT_PLACEMENT_ID");
            } else {
                UnityAds.show(il.activity, "HomeFullAds", il.unityShowListener);
            }
        } else {
            manager.shortcutLauncher.show();
        }
    }

    /**
     * Scans the running services by class name so an already running service is not started again.
     * From API 26, startForegroundService is used instead of startService.
     */
    public final void startSmartChargingService() {
        boolean running = false;
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo svc : am.getRunningServices(Integer.MAX_VALUE)) {
            if (svc.service.getClassName().equals(SmartChargingService.class.getName())) {
                running = true;
                break;
            }
        }
        if (!running) {
            Intent svcIntent = new Intent(getApplicationContext(), SmartChargingService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(svcIntent);
            } else {
                startService(svcIntent);
            }
        }
    }

    /**
     * Each banner shows only when its KEY_DISABLE_ preference is true and it has not been
     * dismissed. Example: KEY_DISABLE_MONITOR_CHARGING true makes hideFeature1 false, so view 1 is
     * visible unless feature1Dismissed is set.
     */
    public final void updateViewVisibility() {
        boolean hideFeature1 = !preferences.getBoolean("KEY_DISABLE_MONITOR_CHARGING");
        boolean hideFeature2 = !preferences.getBoolean("KEY_DISABLE_CHARGING_HISTORY");

        // When ads frequency is enabled, both banners are hidden whatever the preferences say.
        if (adsConfig != null && adsConfig.isAdsFrequencyEnabled()) {
            newFeatureView1.setVisibility(View.GONE);
            newFeatureView2.setVisibility(View.GONE);
            return;
        }

        if (!hideFeature1 && !feature1Dismissed) {
            newFeatureView1.setVisibility(View.VISIBLE);
        } else {
            newFeatureView1.setVisibility(View.GONE);
        }

        if (!hideFeature2 && !feature2Dismissed) {
            newFeatureView2.setVisibility(View.VISIBLE);
        } else {
            newFeatureView2.setVisibility(View.GONE);
        }
    }

    /**
     * With the exit screen off, the default back behavior runs. Otherwise a press is handled only
     * after the splash has been skipped and before exiting is set.
     */
    @Override
    public final void onBackPressed() {
        if (!showExitScreen) {
            super.onBackPressed();
            return;
        }
        if (flashSkipped && !this.exiting) {
            ExitRateDialog exitDialog;
            // When online with a rate dialog, star mode is on when KEY_SHOW_RATE_DIALOG is false,
            // and the double-press check is skipped.
            if (DeviceUtils.isNetworkConnected(getApplicationContext()) && (exitDialog = this.rateDialog) != null) {
                exitDialog.setStarMode(!preferences
                        .getBoolean("KEY_SHOW_RATE_DIALOG"));
            } else if (this.lastBackPress + 1000 > System.currentTimeMillis()) {
                showExitAd();
            } else {
                Toast.makeText(getApplicationContext(), R.string.press_once_again_to_exit, 0).show();
            }
            // Updated on every handled press, including presses handled by the rate dialog.
            this.lastBackPress = System.currentTimeMillis();
        }
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both objects are null-checked because onCreate may have stopped before creating them.
        if (this.rateDialog != null) {
            ExitRateDialog dialog = this.rateDialog;
            dialog.adjustLayout();
        }

        NewFeatureGuide guide = this.consentHelper;
        if (guide != null) {
            NewFeatureGuide consentComponent = guide;
            consentComponent.updateOrientation();
        }
    }

    /**
     * Order matters. Extras are read first so showFlashScreen and phoneUnlocked are set before
     * use. The stores exist before the controllers that receive them, and adManager and
     * adsController exist before initMaxSdk can load ads through them. Any exception finishes the
     * activity.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Toast.makeText(this, "www.app-mirror.example",
                Toast.LENGTH_LONG).show();
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_charge_master);
            readIntentExtras();
            this.adsConfig = new AdsConfig(this);

            this.preferences = new StaticValueDatabase(getApplicationContext());
            this.storage = new SettingsDatabase(getApplicationContext());
            this.preferences.setBoolean("KEY_FAST_CHARGE_NOTIFY_SHOWED", true);
            this.preferences.setBoolean("KEY_SMART_CHARGER_APP_STARTED", true);

            // The stored value is inverted on every launch, so appOpenReady alternates from one
            // start to the next.
            appOpenReady = this.preferences.getBoolean("KEY_STATIC_VALUE_BOOLEAN_2");
            this.preferences.setBoolean("KEY_STATIC_VALUE_BOOLEAN_2", !appOpenReady);
            // Exit ads need both the stored flag and key_show_exit_ads.
            exitAdsEnabled = this.preferences
                    .getBoolean("KEY_STATIC_VALUE_BOOLEAN_1")
                    && this.adsConfig.preferences.getBoolean("key_show_exit_ads", false);

            this.adManager = new SplashController(this, appOpenReady);
            this.statusPanel = new ChargingStatusPanel(this, this.preferences, this.storage);
            this.quickSettingsView = new QuickSettingsView(this);
            this.adsController = new MainScreen(this, this.adsConfig);

            this.consentHelper = new NewFeatureGuide(this, this.preferences, this.storage);

            initMaxSdk();
            DeviceUtils.applyStatusBarColor(getWindow(), getApplicationContext(),
                    findViewById(R.id.status_bar_background),
                    getResources().getColor(R.color.color_app_bg));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setNavigationBarColor(getResources().getColor(R.color.color_app_bg));
            }

            // Without the splash, a SC_HIDE_FULL_DIALOG broadcast is sent and flashSkipped is set
            // at once, which also enables back handling and the onResume and onPause work.
            if (showFlashScreen) {
                this.adManager.start();
            } else {
                Intent intent = new Intent();
                intent.setAction("SC_HIDE_FULL_DIALOG");
                sendBroadcast(intent);
                this.adManager.splashLayout.setVisibility(View.GONE);
                flashSkipped = true;
                MainScreen ac = this.adsController;
                ac.proIconView.setVisibility(View.GONE);
                ac.giftButton.setVisibility(View.GONE);
                // The disable button is made visible only when the launch allowed ads.
                if (canShowAds) {
                    ac.disableButton.setVisibility(View.VISIBLE);
                }
            }
            this.rateDialog = new ExitRateDialog(this);
            this.rateDialog.showDialog(true, this.preferences);
            startSmartChargingService();
            // Stored before applyLocale, so an "n/a" setting falls back to the device language of
            // this start, with no country part.
            this.preferences.setString("KEY_LANGUAGE_LOCATION_DEFAULT", getResources().getConfiguration().locale.getLanguage().toLowerCase());
            applyLocale();
            AppConstants.freePercent = DeviceUtils.getBatteryCapacity(getApplicationContext());
            activityHelper = new ActivityHelper(this);
            bindClickListeners();
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * Destroys both native ad views if the controller exists. It then kills the app's own process,
     * so static flags and registered receivers do not outlive the activity.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        MainScreen mgr = this.adsController;
        if (mgr != null) {
            MainScreen adManager = mgr;
            if (adManager != null) {
                NativeAdsView adView = adManager.nativeAdView1;
                if (adView != null) {
                    adView.destroy();
                }
                if (adManager.nativeAdView2 != null) {
                    adManager.nativeAdView2.destroy();
                }
            }
        }

        Runtime.getRuntime().gc();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Unregisters the status panel's battery receiver while paused; onResume calls startMonitoring
     * again. An unregister failure is only printed.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (!flashSkipped) {
            return;
        }
        ChargingStatusPanel panel = this.statusPanel;
        try {
            panel.activity.unregisterReceiver(panel.batteryReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * pendingPermission marks a return from a permission screen. If write settings is still
     * missing, permissionDenied is set and the request repeats, so the next resume reaches the
     * overlay step through the else branch.
     */
    @Override
    public final void onResume() {
        super.onResume();
        try {
            if (!flashSkipped) {
                return;
            }
            if (pendingPermission) {
                pendingPermission = false;
                if (!DeviceUtils.isWriteSettingsAllowed(this)) {
                    permissionDenied = true;
                    DeviceUtils.requestWriteSettingsPermission(this);
                } else {
                    requestOverlayPermission();
                }
            } else if (permissionDenied) {
                permissionDenied = false;
                requestOverlayPermission();
            }

            if (pendingFinish) {
                pendingFinish = false;
                scheduleOverlayCheck();
            }

            applyLocale();
            this.statusPanel.startMonitoring();
            this.quickSettingsView.refreshStates();

            MainScreen ac = this.adsController;
            // adPending is cleared before the reload, so a pending interstitial reload runs once
            // per request.
            if (ac.adPending) {
                ac.adPending = false;
                if (ac.interstitialAd != null) {
                    ac.interstitialAd.refreshAds();
                }
            }

            ac.updateVisibility();
            updateViewVisibility();
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * Only delegates to the superclass; the battery receiver is released in onPause instead.
     */
    @Override
    public final void onStop() {
        super.onStop();
    }
}
