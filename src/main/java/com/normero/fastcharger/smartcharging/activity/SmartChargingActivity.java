/*
 * Runs one smart-charging screen, starting from launch extras and the lock state. If the phone is
 * unlocked it either shows a confirm dialog or goes straight to ad SDK setup, which leads to ad
 * loading or a remote-config fetch. The screen then plays a done animation and finally shows
 * results, applies the saved charging settings and records that smart charging is on. The static
 * flowState tracks the stage across these steps and decides what Back does. Databases, the native
 * ad view and the battery receiver are tied to the activity lifecycle, and the process can be
 * killed when the activity is destroyed.
 */
package com.normero.fastcharger.smartcharging.activity;

import android.animation.Animator;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdAvailability;

import app.charging.data.StaticValueDatabase;
import app.charging.ui.ScanScreenController;

import app.ads2.AdsConfig;
import app.ads2.AdStateListener;
import app.ads2.InterstitialLoader;

import app.dialog.AppConstants;
import app.dialog.ChargingDialogs;
import app.dialog.DeviceUtils;
import app.dialog.SystemSettingsHelper;

import app.listeners.BackgroundTaskRunnable;
import app.listeners.MaxSdkInitListener;
import app.listeners.NavigationClickHandler;
import app.listeners.SdkInitCallback;
import app.listeners.SmartChargingListener;
import app.listeners.SortResultCallback;
import app.listeners.TaskResultCallback;
import app.listeners.UserPresentReceiver;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.tasks.Tasks;
import com.normero.fastcharger.smartcharging.R;

import config.ApplySettingsCallable;
import config.RemoteConfig;
import config.ConfigSettings;

public class SmartChargingActivity extends AppCompatActivity {
    public TextView titleText;
    public RelativeLayout chargingBoostInfoView;
    public FrameLayout animationDoneView;
    public LinearLayout optimizeAnimationContainer;
    public View animationContainer, infoBoostContainer;

    public StaticValueDatabase preferences;
    public ScanScreenController adManager;

    /**
     * Set when Back is pressed during the early stages; playDoneAnimation then returns without
     * doing anything.
     */
    public boolean exitRequested = false;
    /**
     * Static, so every instance shares one value; onCreate resets it to 0. The class itself sets 2
     * when the done animation starts and 3 once results are shown. onBackPressed and onResume
     * branch on it.
     */
    public static int flowState;
    public boolean paused = false;
    public AdsConfig adRequestHelper;
    public ChargeResultsView nativeAdController;
    public InterstitialLoader interstitialAd;
    /**
     * Read with flowState == 1 in onResume to replay the done animation once the activity is back
     * in front.
     */
    public boolean pendingReturn = false;
    public boolean pendingFlag;
    public boolean smartModeEnabled = true;
    public boolean applySmartChargingSetting;
    public ActivityResultLauncher<Intent> settingsLauncher;
    public SystemSettingsHelper settingsController;
    public ChargingDialogs backPressHandler, confirmDialog;
    /**
     * killOnFinish comes from an extra read with getBoolean and no default; when it is true,
     * onDestroy ends the whole process.
     */
    public boolean canCallBackHome = true, killOnFinish = true;
    public boolean showSettingButton = false;
    public boolean requestApplySetting = false;
    /** Remote config: whether the smart-charging ads are on. */
    public boolean showSmartChargingAd;
    public boolean sdkInitialized = false;
    public String appVersionName;
    public RemoteConfig remoteConfig;

    /**
     * Passed to AppLovinSdk.initializeSdk when the SDK is not yet initialized.
     */
    public final MaxSdkInitListener sdkInitListener = new MaxSdkInitListener(this);

    public NavigationClickHandler clickListener = new NavigationClickHandler(this, 1);
    public boolean phoneUnlocked = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_charging);

        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            // Defaults to true when the extra is absent, so a launch without it is treated as
            // unlocked and the keyguard is not checked.
            phoneUnlocked = arguments.getBoolean("EXTRA_IS_PHONE_UNLOCKED", true);
            killOnFinish = arguments.getBoolean("EXTRA_KILL_WHEN_FINISH");
            showSettingButton = arguments.getBoolean("EXTRA_SHOW_BUTTON_SETTING", false);
            canCallBackHome = arguments.getBoolean("EXTRA_IS_CAN_CALL_BACK_HOME", true);
            requestApplySetting = arguments.getBoolean("EXTRA_REQUEST_APPLY_SETTING", false);
        }

        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        boolean phoneLocked = km.inKeyguardRestrictedInputMode();
        // A caller's "locked" value is only a hint: it is replaced by the live keyguard state, so
        // a phone that is already unlocked goes ahead.
        if (!phoneUnlocked) {
            phoneUnlocked = !phoneLocked;
        }

        // While the phone is still locked a USER_PRESENT receiver is registered; startFlow below
        // does nothing in this case.
        if (!phoneUnlocked) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_USER_PRESENT);
            registerReceiver(new UserPresentReceiver(this), filter);
        }

        // These are reset on every create because flowState is static and could still hold a value
        // from an earlier instance.
        flowState = 0;
        exitRequested = false;
        pendingReturn = false;

        adRequestHelper = new AdsConfig(SmartChargingActivity.this);

        // The close-system-dialogs broadcast is sent only below Android 12, where apps are still
        // allowed to send it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            Intent closeDialogsIntent = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            sendBroadcast(closeDialogsIntent);
        }

        preferences = new StaticValueDatabase(getApplicationContext());
        settingsController = new SystemSettingsHelper(this);

        backPressHandler = new ChargingDialogs(this);

        nativeAdController = new ChargeResultsView(this,
                5,
                canCallBackHome);
        // The same controller is used later by loadInterstitialAd, fadeOutViews and the battery
        // receiver in onStart and onStop.
        nativeAdController.mListener = new SdkInitCallback(this);

        FrameLayout backButton = (FrameLayout) findViewById(R.id.btn_back);
        FrameLayout settingButton = findViewById(R.id.btn_setting);

        backButton.setOnClickListener(clickListener);
        settingButton.setOnClickListener(clickListener);

        titleText = findViewById(R.id.tv_scan_title_info);
        chargingBoostInfoView = findViewById(R.id.view_charging_boost_info);
        animationDoneView = findViewById(R.id.view_animation_done);
        optimizeAnimationContainer = findViewById(R.id.view_parent_optimize_animation);
        animationContainer = findViewById(R.id.view_parent_animation);
        infoBoostContainer = findViewById(R.id.view_parent_info_boost);

        DeviceUtils.applyStatusBarColor(getWindow(), getApplicationContext(),
                findViewById(R.id.status_bar_background),
                getResources().getColor(R.color.color_app_bg));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.color_app_bg));
        }

        // The six views found above must be assigned before this call, because it reads their
        // layout params.
        updateLayoutForOrientation();

        adManager = new ScanScreenController(this);
        // AndroidX requires registerForActivityResult to run before the activity is started.
        // startFlow runs next, and the confirm dialog it may open receives this launcher, so the
        // order matters.
        settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new SortResultCallback(this));
        startFlow();
    }

    /**
     * Continues to checkRemoteConfig directly only when the SDK is already initialized. Otherwise
     * initialization is started with sdkInitListener as its callback. If an exception is thrown,
     * sdkInitialized is false, so the checkRemoteConfig call that follows does nothing. In every
     * case the saved apply-setting flag is read and a scan or home runnable is posted 500 ms
     * later.
     */
    public final void initMaxSdk() {
        try {
            AppLovinSdk appLovinSdk = AppLovinSdk.getInstance(this);
            sdkInitialized = appLovinSdk.isInitialized();
            if (sdkInitialized) {
                Log.i("SC_SmartCharging", "MAXSdk isSdkInitialized");
                checkRemoteConfig();
            } else {
                sdkInitialized = false;
                Log.i("SC_SmartCharging", "MAXSdk initMAXSdk Start");
                AppLovinSdk.getInstance(SmartChargingActivity.this).setMediationProvider("max");
                AppLovinSdk.initializeSdk(SmartChargingActivity.this, sdkInitListener);
            }
        } catch (Exception e) {
            Log.i("SC_SmartCharging", "MAXSdk initMAXSdk Exception = " + e.getLocalizedMessage());
            sdkInitialized = false;
            checkRemoteConfig();
        }
        // This runs after either branch, so applySettings sees the saved flag whether or not the
        // SDK came up.
        applySmartChargingSetting = preferences.getBoolean("KEY_APPLY_SMART_CHARGING_MODE_SETTING");
        adManager.pendingListener = new SmartChargingListener(this);
        new Handler().postDelayed(new androidx.core.widget.HomeButtonOrScanStartRunnable(adManager, 2), 500);
    }

    /**
     * Acts only when the phone is unlocked and the SDK is initialized. The interstitial loads when
     * smart-charging ads are enabled or when no apply-setting was requested. Only the remaining
     * case, apply-setting requested and ads disabled, fetches remote config, and
     * TaskResultCallback handles the result.
     */
    public final void checkRemoteConfig() {
        if (phoneUnlocked && sdkInitialized) {
            if ((adRequestHelper != null && adRequestHelper.isSmartChargingEnabled())
                    || !requestApplySetting) {

                loadInterstitialAd();
            } else {

                remoteConfig = RemoteConfig.getInstance();
                try {
                    PackageManager pm = getApplicationContext().getPackageManager();
                    PackageInfo info = pm.getPackageInfo(getApplicationContext().getPackageName(), 0);
                    // If the package cannot be found, appVersionName stays null and the fetch
                    // still goes ahead.
                    appVersionName = info.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                ConfigSettings.Builder configSettingsBuilder = new ConfigSettings.Builder();
                configSettingsBuilder.minimumFetchInterval = 3600L;
                ConfigSettings configSettings = new ConfigSettings(configSettingsBuilder);
                RemoteConfig config = remoteConfig;
                // The settings are applied on the config executor, and the fetch below starts
                // right away without waiting for that task.
                Tasks.call(config.executor, new ApplySettingsCallable(config, configSettings));
                remoteConfig.fetch().addOnCompleteListener(this, new TaskResultCallback(this));
            }
        }
    }

    /**
     * Shows the charging-tip dialog when an apply-setting request came in, or when back-home calls
     * are allowed and the confirm flag is stored. Otherwise it goes straight to initMaxSdk. When
     * the phone is locked, nothing happens here.
     */
    public final void startFlow() {
        if (phoneUnlocked) {
            if ((canCallBackHome && preferences.getBoolean("KEY_IS_SHOW_DIALOG_CHARGING_CONFIRM"))
                    || requestApplySetting) {
                confirmDialog = new ChargingDialogs(this);
                confirmDialog.showChargingTipDialog(preferences, settingsLauncher, false,
                        requestApplySetting);
            } else {
                initMaxSdk();
            }
        }
    }

    /**
     * In landscape the container lays out horizontally and each child is half the screen width;
     * for example, 1080 px gives two children of 540 px. In portrait the children wrap their
     * content and are stacked vertically.
     */
    public final void updateLayoutForOrientation() {
        int orientation = getResources().getConfiguration().orientation;
        boolean isLandscape = (orientation == Configuration.ORIENTATION_LANDSCAPE);
        int screenWidth = DeviceUtils.getScreenWidth(SmartChargingActivity.this);

        FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) optimizeAnimationContainer.getLayoutParams();
        containerParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        containerParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        optimizeAnimationContainer.setLayoutParams(containerParams);

        if (isLandscape) {
            optimizeAnimationContainer.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            optimizeAnimationContainer.setOrientation(LinearLayout.VERTICAL);
        }

        LinearLayout.LayoutParams animationParams = (LinearLayout.LayoutParams) animationContainer.getLayoutParams();
        if (isLandscape) {
            animationParams.width = screenWidth / 2;
        } else {
            animationParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        animationParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        animationContainer.setLayoutParams(animationParams);

        LinearLayout.LayoutParams infoBoostParams = (LinearLayout.LayoutParams) infoBoostContainer.getLayoutParams();
        if (isLandscape) {
            infoBoostParams.width = screenWidth / 2;
        } else {
            infoBoostParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        infoBoostParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        infoBoostContainer.setLayoutParams(infoBoostParams);
    }

    @Override
    public final void onStart() {
        super.onStart();

        if (nativeAdController != null) {
            // The receiver is registered only when the controller's context is this activity,
            // which matches the same check in onStop, so registration and unregistration stay
            // paired.
            if (nativeAdController.mContext instanceof SmartChargingActivity) {
                nativeAdController.mContext.registerReceiver(
                        nativeAdController.mBatteryReceiver,
                        new IntentFilter(Intent.ACTION_BATTERY_CHANGED)
                );
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();

        if (nativeAdController != null) {
            // The Android platform throws if a receiver that is not registered is unregistered, so
            // the exception is caught and logged.
            try {
                if (nativeAdController.mContext instanceof SmartChargingActivity) {
                    nativeAdController.mContext.unregisterReceiver(nativeAdController.mBatteryReceiver);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onPause() {
        // The flag is set before super.onPause so that any done animation requested during the
        // pause is skipped; onResume clears it and can replay the animation.
        paused = true;
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        paused = false;
        // This retries a done animation that playDoneAnimation skipped while the activity was
        // paused.
        if (pendingReturn && flowState == 1) {
            playDoneAnimation();
        }
    }

    @Override
    public final void onDestroy() {
        // The settings databases are closed and their references set to null.
        // markSmartChargingEnabled recreates preferences if it is called after this.
        if (preferences != null) {
            if (preferences.database != null) {
                preferences.database.close();
            }
            preferences = null;
        }

        if (nativeAdController != null) {
            if (nativeAdController.mNativeAdsView != null) {
                nativeAdController.mNativeAdsView.destroy();
            }
        }

        if (adManager != null) {

            if (adManager.settings != null) {
                if (adManager.settings.database != null) {
                    adManager.settings.database.close();
                }
                adManager.settings = null;
            }
        }

        super.onDestroy();

        Runtime.getRuntime().gc();
        // When killOnFinish is set the process is ended right after super.onDestroy, so any other
        // component in the same process stops with it.
        if (killOnFinish) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Override
    public final void finish() {
        super.finish();

        // The exit animation has to be set right after super.finish for the transition to apply.
        overridePendingTransition(R.anim.animation_slide_out_left, R.anim.animation_fade_out);
    }

    /**
     * Static, and it acts only when both the saved apply flag and smartModeEnabled are true. Each
     * feature whose "enable" preference is false gets switched off; none is ever switched on. Any
     * exception stops the remaining steps and is only logged.
     */
    public static void applySettings(SmartChargingActivity activity) {
        try {
            if (activity.applySmartChargingSetting && activity.smartModeEnabled) {
                StaticValueDatabase pref = activity.preferences;

                if (pref != null && activity.settingsController != null) {
                    if (!pref.getBoolean("KEY_CHARGING_SETTING_ENABLE_WIFI")) {
                        activity.settingsController.setWifiEnabled(false);
                    }

                    if (!pref.getBoolean("KEY_CHARGING_SETTING_ENABLE_BLUETOOTH")) {
                        activity.settingsController.setBluetoothEnabled(false);
                    }

                    if (!pref.getBoolean("KEY_CHARGING_SETTING_ENABLE_DATA")) {
                        activity.settingsController.setMobileDataEnabled(false);
                    }

                    if (!pref.getBoolean("KEY_CHARGING_SETTING_ENABLE_SYNC")) {
                        activity.settingsController.setAutoSync(false);
                    }

                    if (!pref.getBoolean("KEY_CHARGING_SETTING_ENABLE_HAPTIC")) {
                        activity.settingsController.setHapticFeedback(false);
                    }

                    // Any value other than 1000 is passed straight through as the brightness
                    // level.
                    int balanceValue = pref.getInt("KEY_CHARGING_SETTING_BRIGHTNESS_VALUE");
                    if (balanceValue == 1000) { // Auto Brightness
                        activity.settingsController.enableAutoBrightness();
                    } else {
                        activity.settingsController.setScreenBrightness(balanceValue);
                    }

                    int ringerMode = pref.getInt("KEY_CHARGING_SETTING_SOUND_MODE");
                    activity.settingsController.setRingerMode2(ringerMode);

                    int timeout = pref.getInt("KEY_CHARGING_SETTING_TIME_OUT_VALUE");
                    // The stored value is multiplied by 1000 before it is passed, so a stored 30
                    // becomes 30000.
                    activity.settingsController.setScreenOffTimeout(timeout * 1000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the apply-complete text only when both the smart-mode and apply flags are set; any
     * other combination returns the power-save description.
     */
    public final String getResultMessage() {
        String message;
        if (smartModeEnabled && applySmartChargingSetting) {
            message = getString(R.string.apply_setting_complete);
        } else {
            message = getString(R.string.result_powersave_3min_second_desc);
        }
        return message;
    }

    /**
     * Called when results are shown. It recreates preferences if onDestroy already cleared them,
     * then sets all four started flags.
     */
    public final void markSmartChargingEnabled() {
        try {
            if (preferences == null) {
                preferences = new StaticValueDatabase(getApplicationContext());
            }

            preferences.setBoolean("KEY_SMART_CHARGING_ENABLE", true);
            preferences.setBoolean("KEY_FAST_CHARGING_STARTED", true);
            preferences.setBoolean("KEY_FAST_CHARGE_NOTIFY_SHOWED", true);
            preferences.setBoolean("KEY_SMART_CHARGER_APP_STARTED", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the fade ends, the interstitial is shown if ads are available and one was built, and
     * its onAdClosed then finishes the flow. Otherwise the same finishing steps run right away:
     * flowState becomes 3, results are shown, settings are applied and the flags are saved.
     */
    public final void fadeOutViews() {
        Animation fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_fade_out);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (AdAvailability.isAvailable(getApplicationContext())
                        && interstitialAd != null) {
                    interstitialAd.showInterstitial();
                } else {
                    flowState = 3;
                    nativeAdController.showResults(getResultMessage());

                    SmartChargingActivity.applySettings(SmartChargingActivity.this);

                    markSmartChargingEnabled();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // The view is hidden first and the fade is then played on it; the fade-end listener, not
        // visibility, drives the next step.
        animationDoneView.setVisibility(View.GONE);
        animationDoneView.startAnimation(fadeOutAnimation);

        Animation fadeOutAnimationOptimize = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_fade_out);
        optimizeAnimationContainer.startAnimation(fadeOutAnimationOptimize);
    }

    /**
     * Builds the interstitial and its close listener, then shows native ads, all only when ads are
     * available. Linkage and verify errors are caught along with exceptions, so a failing ad
     * library does not crash the screen.
     */
    public final void loadInterstitialAd() {
        try {
            if (AdAvailability.isAvailable(this)) {
                AdsConfig adsConfig = new AdsConfig(SmartChargingActivity.this);

                interstitialAd = new InterstitialLoader(this,
                        adsConfig,
                        !showSettingButton,
                        !showSettingButton,
                        "SC_SmartCharging"
                );

                interstitialAd.adListener = new AdStateListener() {
                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClosed() {
                        flowState = 3;
                        nativeAdController.showResults(getResultMessage());
                        SmartChargingActivity.applySettings(SmartChargingActivity.this);

                        markSmartChargingEnabled();
                    }
                };

                nativeAdController.showNativeAds();
            }
        } catch (Exception | NoClassDefFoundError | VerifyError e) {
            e.printStackTrace();
        }
    }

    /**
     * Skipped after Back was pressed or while paused; onResume can call it again. It moves
     * flowState to 2, fades out the boost info, then plays the Lottie done animation and fades in
     * the result title.
     */
    public final void playDoneAnimation() {
        if (exitRequested || paused) {
            return;
        }

        flowState = 2;

        Animation fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_fade_out_300);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                chargingBoostInfoView.setVisibility(View.GONE);
                animationDoneView.setVisibility(View.VISIBLE);

                titleText.clearAnimation();

                LottieAnimationView animationView = findViewById(R.id.view_lottie_animation_done);
                animationView.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(@NonNull Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(@NonNull Animator animator) {
                        // After the Lottie animation ends, the next step is posted 150 ms later on
                        // a new Handler.
                        new Handler().postDelayed(new BackgroundTaskRunnable(SmartChargingActivity.this, 1), 150);
                    }

                    @Override
                    public void onAnimationCancel(@NonNull Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(@NonNull Animator animator) {

                    }
                });
                animationView.setAnimation(R.raw.lottie_battery_optimize);
                animationView.setImageAssetsFolder("power_clean");
                animationView.playAnimation();

                titleText.setText(getResultMessage());

                Animation fadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_fade_in);
                titleText.setVisibility(View.VISIBLE);
                titleText.startAnimation(fadeIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // INVISIBLE keeps the view's space in the layout during the fade; the end listener then
        // sets it to GONE.
        chargingBoostInfoView.setVisibility(View.INVISIBLE);
        chargingBoostInfoView.startAnimation(fadeOutAnimation);
    }

    // ---------------------------------- System Callbacks ------------------------------------

    @Override
    public final void onBackPressed() {
        // At stage 3 the screen returns RESULT_OK with RESULT_MODE 0 and closes. At stages 0 and 1
        // it marks an exit and shows the cancel dialog instead. At stage 2, Back does nothing.
        if (flowState == 3) {
            try {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("RESULT_MODE", 0);
                setResult(RESULT_OK, resultIntent);
                super.onBackPressed();
                int totalStorage = AppConstants.totalStorage;
                overridePendingTransition(R.anim.animation_slide_out_left, R.anim.animation_fade_out);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (flowState == 1 || flowState == 0) {
            // The flag is set before the dialog opens so that a done animation arriving meanwhile
            // is skipped.
            exitRequested = true;
            backPressHandler.showCancelProgressDialog();
        }
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // This recomputes the half-width split for the new orientation without recreating the
        // activity.
        updateLayoutForOrientation();
    }
}
