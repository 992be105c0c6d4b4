/*
 * Drives a full-screen charging-optimization screen from launch to result. onCreate reads intent
 * extras, works out whether the phone is unlocked, wires the views and helpers, then either shows
 * a confirm dialog or starts the ad SDK through initMaxSdk. After SDK and config steps,
 * loadInterstitialAd prepares the ads, and the optimizer is started 500 ms after initMaxSdk runs.
 * showDoneAnimation swaps the info view for a Lottie done animation. fadeOutAnimations or
 * onAdClosed then moves to the result, applies the saved device settings and persists completion
 * flags. The static flowStage is shared by these steps and decides what the back key does.
 */
package com.normero.fastcharger.smartcharging.ui;

import android.animation.Animator;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteClosable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.util.DisplayMetrics;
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
import androidx.core.widget.SmartChargingScanEndRunnable;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;
import com.normero.fastcharger.smartcharging.R;

import adutil.AdUtils;

import click.ViewClickListener;

import config.RemoteConfig;

import events.ChargingProgressCallback;
import events.UserPresentReceiver;

import fetch.ConfigFetchListener;

import handlers.NativeAdsResultCallback;
import handlers.SettingResultCallback;

import interstitial.AdSettings;
import interstitial.InterstitialAdLoader;
import interstitial.InterstitialCallback;

import optimize.ChargingOptimizer;
import optimize.OptimizerStartTask;

import prefs.AppPrefs;

import sdk.MaxSdkInitListener;

import utils.DeviceUtils;
import utils.DialogHelper;
import utils.SystemSettingsController;

public class SmartChargingActivity extends AppCompatActivity {
    /**
     * Static, so one value is shared by every instance and outlives a single launch in the
     * process, which is why onCreate resets it. onBackPressed reads it: 0 or 1 opens the exit
     * dialog, 3 finishes with a result, and 2 makes back do nothing.
     */
    public static int flowStage = 0;//0 -> 1 -> 2 -> 3
    // 0: init trạng thái chưa bắt đầu
    // 2: start animation chạy completed background + text
    // 3: start native view với nút back
    public boolean smartChargingModeEnabled, showSettingButton = false, requestApplySetting = false, backPressed = false, paused = false, waitingForResume = false, applySettingEnabled = true, canCallBackHome = true;


    //EXTRA
    public boolean killOnFinish = true, sdkInitialized = false, ready;
    /**
     * Assigned only in loadAdsAndConfig, and only when ads are not disabled and the setting button
     * is shown; otherwise it stays null.
     */
    public RemoteConfig configManager;
    public AppPrefs settings;
    /**
     * Filled from the package info in loadAdsAndConfig; it stays null if that lookup throws.
     */
    public String versionName;
    /**
     * Created in onCreate. initMaxSdk gives it a progress callback before starting it, and
     * onDestroy closes its preference database.
     */
    public ChargingOptimizer controller;
    /**
     * Shows the final result text, is prepared in loadInterstitialAd, and owns the battery
     * receiver that onStart registers and onStop unregisters.
     */
    public NativeAdsHelper nativeAdsHelper;
    /**
     * Stays null unless loadInterstitialAd ran with ads enabled; fadeOutAnimations treats null as
     * "go straight to the result".
     */
    public InterstitialAdLoader interstitialAd;
    public AdSettings adHelper;
    public SystemSettingsController settingsController;
    public DialogHelper exitDialog, confirmDialog;
    /**
     * One listener instance is shared by the back and setting buttons.
     */
    public ViewClickListener clickListener = new ViewClickListener(this, 3);
    public TextView titleView;
    public RelativeLayout boostInfoView;
    public FrameLayout animationDoneView;
    public LinearLayout optimizeAnimationParent;
    public View animationParent, infoBoostParent;
    /**
     * Registered in onCreate before showConfirmDialogOrInit hands it to the confirm dialog;
     * AndroidX requires registration before the activity reaches STARTED.
     */
    public ActivityResultLauncher<Intent> settingLauncher;
    /**
     * Defaults to true and gates showConfirmDialogOrInit and loadAdsAndConfig, so neither does
     * anything while this is false.
     */
    public boolean phoneUnlocked = true;
    /**
     * Passed to AppLovinSdk.initializeSdk when the SDK is not yet initialized.
     */
    public final MaxSdkInitListener sdkInitListener = new MaxSdkInitListener(this, 1);


    /**
     * Static and takes the activity explicitly, so it can be called from anonymous listeners. It
     * runs only when both the smart-charging mode and the apply-setting flag are on. Each radio or
     * feedback toggle is only ever switched off: a false preference disables it, and a true
     * preference leaves the current state untouched.
     */
    public static void applySmartChargingSettings(SmartChargingActivity context) {
        if (context.smartChargingModeEnabled && context.applySettingEnabled) {
            if (!context.settings.getBoolean("KEY_CHARGING_SETTING_ENABLE_WIFI"))
                context.settingsController.setWifiEnabled(false);

            if (!context.settings.getBoolean("KEY_CHARGING_SETTING_ENABLE_BLUETOOTH"))
                context.settingsController.setBluetoothEnabled(false);

            if (!context.settings.getBoolean("KEY_CHARGING_SETTING_ENABLE_DATA"))
                context.settingsController.setMobileDataEnabled(false);

            if (!context.settings.getBoolean("KEY_CHARGING_SETTING_ENABLE_SYNC"))
                context.settingsController.setSyncEnabled(false);

            if (!context.settings.getBoolean("KEY_CHARGING_SETTING_ENABLE_HAPTIC"))
                context.settingsController.setHapticEnabled(false);

            // 1000 means automatic brightness
            int brightness = context.settings.getInt("KEY_CHARGING_SETTING_BRIGHTNESS_VALUE");
            // Any other stored value is passed through to setBrightness unchanged.
            if (brightness == 1000)
                context.settingsController.setAutoBrightness();
            else
                context.settingsController.setBrightness(brightness);

            int soundMode = context.settings.getInt("KEY_CHARGING_SETTING_SOUND_MODE");
            // The stored sound mode is forwarded as-is, with no range check.
            context.settingsController.setSoundMode(soundMode);

            int timeOut = context.settings.getInt("KEY_CHARGING_SETTING_TIME_OUT_VALUE");
            // The preference holds seconds, and the controller gets milliseconds: a stored 30
            // becomes 30000.
            context.settingsController.setScreenTimeout(timeOut * 1000);
        }
    }

    /**
     * Uses the same two flags as applySmartChargingSettings, so the "settings applied" text
     * appears exactly when the settings are applied.
     */
    public final String getResultText() {
        String string;
        if (applySettingEnabled && smartChargingModeEnabled)
            string = getString(R.string.apply_setting_complete);
        else
            string = getString(R.string.result_powersave_3min_second_desc);

        return string;
    }

    /**
     * Fades out both animation views, and only the first animation carries the listener, so the
     * completion logic runs once.
     */
    public final void fadeOutAnimations() {
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_fade_out);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // With ads on and an interstitial loaded, the result is deferred to onAdClosed.
                // With ads off or no loader, stage 3 and the result happen here at once.
                boolean ad_activated = AdUtils.isAdEnabled(getApplicationContext());
                if (ad_activated) {
                    if (interstitialAd != null)
                        interstitialAd.show();
                    else {
                        flowStage = 3;
                        nativeAdsHelper.showResult(getResultText());
                        //Apply setting after charging done
                        applySmartChargingSettings(SmartChargingActivity.this);
                        saveSmartChargingEnabled();
                    }
                } else {
                    flowStage = 3;
                    nativeAdsHelper.showResult(getResultText());
                    //Apply setting after charging done
                    applySmartChargingSettings(SmartChargingActivity.this);
                    saveSmartChargingEnabled();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Setting GONE before the fade means the view stays hidden once the animation ends, while
        // the running animation is still drawn.
        animationDoneView.setVisibility(View.GONE);
        animationDoneView.startAnimation(anim);

        // A second instance is loaded so each view keeps its own animation timing; reusing one
        // Animation object on two views would share its state.
        anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_fade_out);
        optimizeAnimationParent.startAnimation(anim);
    }

    /**
     * If the SDK is already initialized, this goes straight on to loadAdsAndConfig. Otherwise it
     * starts asynchronous initialization with sdkInitListener. On an exception it marks the SDK as
     * not initialized and calls loadAdsAndConfig, which then returns without work because
     * sdkInitialized is false. The optimizer is started on every path.
     */
    public final void initMaxSdk() {
        //Check if sdk initialized
        try {
            if (AppLovinSdk.getInstance(this).isInitialized()) {
                Log.i("SC_SmartCharging", "MAXSdk isSdkInitialized");
                sdkInitialized = true;
                loadAdsAndConfig();
            } else {
                sdkInitialized = false;
                Log.i("SC_SmartCharging", "MAXSdk initMAXSdk Start");
                AppLovinSdk.getInstance(this).setMediationProvider(AppLovinMediationProvider.MAX);
                AppLovinSdk.initializeSdk(this, sdkInitListener);
            }
        } catch (Exception ex) {
            Log.i("SC_SmartCharging", "MAXSdk initMAXSdk Exception = " + ex.getLocalizedMessage());
            sdkInitialized = false;
            loadAdsAndConfig();
        }

        // Read before the optimizer starts; both applySmartChargingSettings and getResultText
        // depend on this flag.
        smartChargingModeEnabled = settings.getBoolean("KEY_APPLY_SMART_CHARGING_MODE_SETTING");

        // Start the optimizer after a short delay
        controller.progressCallback = new ChargingProgressCallback(this);
        // The callback is attached before the start task is posted, so progress from the first run
        // reaches this activity. The no-argument Handler uses the calling thread's looper, which
        // is the main thread here.
        new Handler().postDelayed(new OptimizerStartTask(controller), 500);
    }

    /**
     * Overridden so every finish, including those from helpers, uses the slide-out transition.
     */
    @Override
    public final void finish() {
        super.finish();
        overridePendingTransition(R.anim.animation_slide_out_left, R.anim.animation_fade_out);
    }

    /**
     * Both boolean arguments are true only when the setting button is hidden. Catching
     * NoClassDefFoundError and VerifyError lets the screen carry on without ads when ad classes
     * cannot be loaded.
     */
    public final void loadInterstitialAd() {
        try {
            if (AdUtils.isAdEnabled(SmartChargingActivity.this)) {
                AdSettings adSettings = new AdSettings(SmartChargingActivity.this);

                //Logic load interstitial ads
                interstitialAd = new InterstitialAdLoader(this,
                        adSettings,
                        !showSettingButton ? true : false,
                        !showSettingButton ? true : false,
                        "SC_SmartCharging");

                //Add callback
                interstitialAd.callback = new InterstitialCallback() {
                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdClosed() {
                        // Mirrors the no-ad path in fadeOutAnimations, so the result appears,
                        // settings are applied and flags are saved after the ad closes.
                        flowStage = 3;
                        nativeAdsHelper.showResult(getResultText());
                        //Apply setting after charging done
                        applySmartChargingSettings(SmartChargingActivity.this);
                        saveSmartChargingEnabled();
                    }
                };
                // Runs only when ads are enabled, after the interstitial callback is set.
                nativeAdsHelper.prepare();
            }
        } catch (Exception | NoClassDefFoundError | VerifyError e) {
            e.printStackTrace();
        }
    }

    /**
     * Skipped while back is pressed or the activity is paused; onResume retries it when
     * waitingForResume is set and the stage is still 1. Moving to stage 2 makes the back key inert
     * during the animation.
     */
    public final void showDoneAnimation() {
        if (!backPressed && !paused) {
            flowStage = 2;
            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_fade_out_300);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Runs after the 300 ms fade, so the info view disappears only once it has
                    // faded.
                    boostInfoView.setVisibility(View.GONE);
                    animationDoneView.setVisibility(View.VISIBLE);

                    titleView.clearAnimation();
                    LottieAnimationView animationView = findViewById(R.id.view_lottie_animation_done);
                    Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(@NonNull Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(@NonNull Animator animation) {
                            // The next step is posted 150 ms after the Lottie animation ends.
                            new Handler().postDelayed(new SmartChargingScanEndRunnable(SmartChargingActivity.this, 3), 150);
                        }

                        @Override
                        public void onAnimationCancel(@NonNull Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(@NonNull Animator animation) {

                        }
                    };

                    // The listener is attached before the animation is set and started, so the end
                    // event cannot be missed.
                    animationView.lottieDrawable.animator.addListener(animatorListener);
                    animationView.setAnimation(R.raw.lottie_battery_optimize);
                    animationView.setImageAssetsFolder("power_clean");
                    animationView.b();

                    // The title shows the same result text that the final result screen uses.
                    titleView.setText(getResultText());

                    Animation anim2 = AnimationUtils.loadAnimation(SmartChargingActivity.this.getApplicationContext(), R.anim.anim_fade_in);
                    titleView.setVisibility(View.VISIBLE);
                    titleView.startAnimation(anim2);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });


            // INVISIBLE keeps the view's space during the fade; the end listener sets it to GONE.
            boostInfoView.setVisibility(View.INVISIBLE);
            boostInfoView.startAnimation(anim);
        }
    }

    /**
     * Needs both an unlocked phone and an initialized SDK, or nothing happens. The remote-config
     * path is used only when ads are not disabled and the setting button is shown; every other
     * case loads the interstitial directly.
     */
    public final void loadAdsAndConfig() {
        if (phoneUnlocked && sdkInitialized) {
            if (!adHelper.isAdFree() && showSettingButton) {
                // Fetch remote config
                configManager = RemoteConfig.getInstance();
                try {
                    // If the package lookup throws, versionName stays null and the fetch still
                    // goes ahead.
                    versionName = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // The listener is scoped to this activity, so the Tasks API drops it when the
                // activity stops.
                configManager.fetch().addOnCompleteListener(this, new ConfigFetchListener(this));
            } else
                loadInterstitialAd();
        }
    }

    /**
     * Does nothing while the phone is locked. The dialog is shown if confirmations are enabled and
     * returning home is allowed, or whenever a settings apply is requested; otherwise the flow
     * goes straight to SDK init.
     */
    public final void showConfirmDialogOrInit() {
        if (phoneUnlocked) {
            if ((canCallBackHome && settings.getBoolean("KEY_IS_SHOW_DIALOG_CHARGING_CONFIRM")) || requestApplySetting) {
                confirmDialog = new DialogHelper(this);
                confirmDialog.showChargingConfirmDialog(settings, settingLauncher, false, requestApplySetting);
            } else
                initMaxSdk();
        }
    }

    /**
     * In landscape the container lays out horizontally and each half gets half the screen width,
     * so a 2400 px wide screen gives 1200 px to each. Portrait stacks them vertically with
     * wrap-content widths. The casts rely on the parent layout types in the layout file.
     */
    public final void adjustLayoutForOrientation() {
        int mode = this.getResources().getConfiguration().orientation;
        boolean isLandscape = false;
        if (mode == Configuration.ORIENTATION_LANDSCAPE)
            isLandscape = true;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) optimizeAnimationParent.getLayoutParams();
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        optimizeAnimationParent.setLayoutParams(params);

        if (isLandscape)
            optimizeAnimationParent.setOrientation(LinearLayout.HORIZONTAL);
        else
            optimizeAnimationParent.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) animationParent.getLayoutParams();
        if (isLandscape)
            linearLayoutParams.width = screenWidth / 2;
        else
            linearLayoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;

        linearLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        animationParent.setLayoutParams(linearLayoutParams);

        linearLayoutParams = (LinearLayout.LayoutParams) infoBoostParent.getLayoutParams();
        if (isLandscape)
            linearLayoutParams.width = screenWidth / 2;
        else
            linearLayoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;

        linearLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        infoBoostParent.setLayoutParams(linearLayoutParams);
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-runs the layout split whenever the configuration changes, so the halves follow the
        // new orientation.
        adjustLayoutForOrientation();
    }

    //region VIEW OVERRIDE FUNCTION

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_charging);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // When a bundle exists but lacks the kill key, killOnFinish becomes false; with no
            // bundle at all, it keeps its field default of true.
            phoneUnlocked = bundle.getBoolean("EXTRA_IS_PHONE_UNLOCKED", true);
            killOnFinish = bundle.getBoolean("EXTRA_KILL_WHEN_FINISH");
            showSettingButton = bundle.getBoolean("EXTRA_SHOW_BUTTON_SETTING", false);
            canCallBackHome = bundle.getBoolean("EXTRA_IS_CAN_CALL_BACK_HOME", true);
            requestApplySetting = bundle.getBoolean("EXTRA_REQUEST_APPLY_SETTING", false);
        }

        KeyguardManager keyguardManager = (KeyguardManager) this.getSystemService(Context.KEYGUARD_SERVICE);
        boolean isLocked = keyguardManager.inKeyguardRestrictedInputMode();
        // The keyguard check can only upgrade the state to unlocked; an extra saying unlocked is
        // never overridden.
        if (!phoneUnlocked)
            phoneUnlocked = !isLocked;

        if (!phoneUnlocked) {
            // Registered only while the phone is still locked, to hear when the user unlocks.
            UserPresentReceiver receiver = new UserPresentReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_USER_PRESENT);
            registerReceiver(receiver, filter);
        }

        // Resets the static stage and the flags, since a previous run in the same process may have
        // left them changed.
        flowStage = 0;
        backPressed = false;
        waitingForResume = false;
        adHelper = new AdSettings(this);

        // Apps may not send this broadcast from Android 12 onward, so it is limited to older
        // versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
            sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        settings = new AppPrefs(getApplicationContext());
        settingsController = new SystemSettingsController(this);
        exitDialog = new DialogHelper(this);
        nativeAdsHelper = new NativeAdsHelper(this, 5, canCallBackHome);
        nativeAdsHelper.resultCallback = new NativeAdsResultCallback(this);

        FrameLayout backButton = findViewById(R.id.btn_back);
        FrameLayout settingButton = findViewById(R.id.btn_setting);

        backButton.setOnClickListener(clickListener);
        settingButton.setOnClickListener(clickListener);

        titleView = findViewById(R.id.tv_scan_title_info);
        boostInfoView = findViewById(R.id.view_charging_boost_info);
        animationDoneView = findViewById(R.id.view_animation_done);
        optimizeAnimationParent = findViewById(R.id.view_parent_optimize_animation);
        animationParent = findViewById(R.id.view_parent_animation);
        infoBoostParent = findViewById(R.id.view_parent_info_boost);

        DeviceUtils.setStatusBarColor(this.getWindow(), getApplicationContext(), findViewById(R.id.status_bar_background), this.getResources().getColor(R.color.color_app_bg));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getWindow().setNavigationBarColor(getResources().getColor(R.color.color_app_bg));
        }

        // Must follow the findViewById calls, because it reads and changes those views' layout
        // params.
        adjustLayoutForOrientation();
        controller = new ChargingOptimizer(SmartChargingActivity.this);

        settingLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new SettingResultCallback(SmartChargingActivity.this));

        // Called last, because it can start the whole flow and relies on every field set above.
        showConfirmDialogOrInit();
    }

    @Override
    public final void onDestroy() {
        // The prefs are set to null after their database is closed; saveSmartChargingEnabled
        // recreates them if it runs later.
        if (settings != null) {
            SQLiteClosable database = settings.database;
            if (database != null) {
                database.close();
            }
            settings = null;
        }

        if (nativeAdsHelper != null) {
            if (nativeAdsHelper.nativeAdsView != null) {
                nativeAdsHelper.nativeAdsView.destroy();
            }
        }

        if (controller != null) {
            if (controller.settings != null) {
                SQLiteClosable database = controller.settings.database;
                if (database != null) {
                    database.close();
                }
                controller.settings = null;
            }
        }

        super.onDestroy();
        // Runs after super.onDestroy, so the process kill happens only after normal teardown.
        Runtime.getRuntime().gc();


        if (killOnFinish) {
            Process.killProcess(Process.myPid());
        }
    }

    @Override
    public final void onBackPressed() {
        // Stage 3 returns RESULT_OK with RESULT_MODE 0 to the caller.
        if (flowStage == 3) {
            try {
                Intent intent = new Intent();
                intent.putExtra("RESULT_MODE", 0);
                setResult(Activity.RESULT_OK, intent);
                super.onBackPressed();
                overridePendingTransition(R.anim.animation_slide_out_left, R.anim.animation_fade_out);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (flowStage == 1 || flowStage == 0) {
            // Setting backPressed stops showDoneAnimation from starting while the exit dialog is
            // open.
            backPressed = true;
            exitDialog.showExitDialog();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Registers only when the helper's context is this activity. ACTION_BATTERY_CHANGED is
        // sticky, so the receiver gets the current battery state at once.
        if (nativeAdsHelper != null) {
            Context context = nativeAdsHelper.context;
            if (context instanceof SmartChargingActivity)
                context.registerReceiver(nativeAdsHelper.batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (nativeAdsHelper != null) {
            // Wrapped in try because unregistering a receiver that is not registered throws.
            try {
                Context context = nativeAdsHelper.context;
                if (context instanceof SmartChargingActivity)
                    context.unregisterReceiver(nativeAdsHelper.batteryReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onPause() {
        // Set before super.onPause so showDoneAnimation sees the paused state immediately.
        paused = true;
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        paused = false;
        // Resumes a done animation that was held back while paused, but only if the flow is still
        // at stage 1.
        if (waitingForResume && flowStage == 1)
            showDoneAnimation();
    }
    //endregion

    public final void saveSmartChargingEnabled() {
        try {
            // Recreates the prefs if onDestroy has already nulled them, so the flags are still
            // written.
            if (settings == null)
                settings = new AppPrefs(getApplicationContext());

            // All four flags are only set to true here; nothing in this class clears them.
            settings.putBoolean("KEY_SMART_CHARGING_ENABLE", true);
            settings.putBoolean("KEY_FAST_CHARGING_STARTED", true);
            settings.putBoolean("KEY_FAST_CHARGE_NOTIFY_SHOWED", true);
            settings.putBoolean("KEY_SMART_CHARGER_APP_STARTED", true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
