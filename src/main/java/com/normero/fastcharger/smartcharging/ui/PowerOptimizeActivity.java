/*
 * Runs a battery-optimizing screen. An optimizing animation plays while a background load task
 * runs. When startZoomOutAnimation is called, a chain of completion animations plays, and a
 * three-second timer then fades them out to show either an interstitial ad or a done panel. The
 * static stage field tracks progress and decides what the back button does. Ads are set up only
 * when AdAvailability allows: at once if the AppLovin SDK is already initialized, otherwise the
 * SDK is initialized with sdkInitListener. The layout is rebuilt for portrait or landscape on
 * create and on configuration changes, and onDestroy closes both database helpers and cancels the
 * load task.
 */
package com.normero.fastcharger.smartcharging.ui;

import app.ads2.AdsConfig;
import app.ads2.AdStateListener;
import app.ads2.InterstitialLoader;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteClosable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdAvailability;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.sdk.AppLovinSdk;
import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.ads.NativeAdsView;

import app.charging.data.StaticValueDatabase;

import listeners.ProgressListener;
import listeners.SdkInitListener;

import helpers.BoostController;
import app.dialog.DeviceUtils;

import tasks.TaskHolder;

import app.handlers.BackClickListener;

public class PowerOptimizeActivity extends AppCompatActivity {

    /**
     * Set when back is pressed during stage 0; startZoomOutAnimation checks it and returns early,
     * so a cancelled run does not go on to the completion animations.
     */
    public boolean isCancelling = false;
    public boolean isAnimating = false;
    /**
     * Static, so it is shared by all instances of this activity rather than held per screen.
     * onCreate resets it to 0 so a new screen does not inherit a finished state from an earlier
     * one.
     */
    public static int stage;
    public TextView statusText;
    public TextView animationInfoText;
    public RelativeLayout optimizeAnimationView;
    public RelativeLayout doneAnimationView;
    public RelativeLayout batteryView;
    public ImageView shadowImage;
    public ImageView batteryPosition1;
    public ImageView batteryPosition2;
    public LottieAnimationView congratulationsAnimation;

    public LinearLayout optimizeParentLayout;
    public View animationParentView;

    public View infoBoostParentView;

    public BoostController boostController;
    public StaticValueDatabase sqliteHelper;
    public InterstitialLoader interstitialAd;
    /**
     * Starts true; it picks between the optimized message and the power-save message in both
     * startZoomOutAnimation and showDoneView, so both places show the same outcome.
     */
    public boolean isOptimized = true;
    public View doneView;

    public TaskHolder taskHolder;
    public NativeAdsView nativeAdsView;
    /**
     * Passed to AppLovinSdk.initializeSdk in onCreate when the SDK reports it is not yet
     * initialized.
     */
    public final SdkInitListener sdkInitListener = new SdkInitListener(PowerOptimizeActivity.this);
    public BackClickListener backClickListener = new BackClickListener(this, 2);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power_optimize);
        stage = 0;
        isCancelling = false;
        isAnimating = false;

        // Below Android 12 (S) this broadcast asks the system to close open system dialogs; from S
        // on, ordinary apps are restricted from sending it, so it is skipped there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            Intent it = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            sendBroadcast(it);
        }

        sqliteHelper = new StaticValueDatabase(getApplicationContext());

        boostController = new BoostController(PowerOptimizeActivity.this);
        String sdkLoadLocationName = "SC_PowerOptimize";

        // Three paths lead here. If the SDK is not ready, it is initialized with the MAX mediation
        // provider and the listener. If it is already ready, initAds runs at once. If the SDK call
        // throws, initAds still runs, so ad setup is not lost to the exception.
        try {
            if (!AppLovinSdk.getInstance(PowerOptimizeActivity.this).isInitialized()) {
                Log.i(sdkLoadLocationName, "MAXSdk initMAXSdk Start");
                AppLovinSdk.getInstance(PowerOptimizeActivity.this).setMediationProvider("max");
                AppLovinSdk.initializeSdk(PowerOptimizeActivity.this, sdkInitListener);
            } else {
                Log.i(sdkLoadLocationName, "MAXSdk isSdkInitialized");
                initAds();
            }
        } catch (Exception ex) {
            Log.i(sdkLoadLocationName, "MAXSdk initMAXSdk Exception = " + ex.getLocalizedMessage());
            initAds();
        }

        // START - Details UI handle.
        TextView titleName = findViewById(R.id.title_name);
        titleName.setText(R.string.battery_optimization);

        View btnBack = findViewById(R.id.btn_back);
        View btnSettings = findViewById(R.id.btn_setting);

        btnSettings.setVisibility(View.GONE);
        btnBack.setOnClickListener(backClickListener);
        // END - Details UI handle.

        animationInfoText = findViewById(R.id.tv_optimize_animation_info);
        statusText = findViewById(R.id.tv_optimize_animation);
        statusText.setText(R.string.auto_optimizing);
        optimizeAnimationView = findViewById(R.id.view_optimize_animation);
        doneAnimationView = findViewById(R.id.view_done_animation);
        batteryPosition1 = findViewById(R.id.img_battery_position_1);
        batteryPosition2 = findViewById(R.id.img_battery_position_2);
        batteryView = findViewById(R.id.view_battery);
        shadowImage = findViewById(R.id.img_shadow);
        congratulationsAnimation = findViewById(R.id.anim_congratulations);
        optimizeParentLayout = findViewById(R.id.view_parent_optimize_animation);
        animationParentView = findViewById(R.id.view_parent_animation);
        infoBoostParentView = findViewById(R.id.view_parent_info_boost);
        doneView = findViewById(R.id.view_done);
        optimizeParentLayout.setVisibility(View.VISIBLE);
        doneView.setVisibility(View.GONE);

        taskHolder = new TaskHolder(PowerOptimizeActivity.this);
        taskHolder.listener = new ProgressListener(PowerOptimizeActivity.this);
        // The task runs on the shared thread pool instead of AsyncTask's default serial executor,
        // so it does not queue behind other AsyncTasks. Its handle is stored in taskHolder so
        // onDestroy can cancel it.
        taskHolder.loadTask = taskHolder.new LoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

        DeviceUtils.applyStatusBarColor(getWindow(), getApplicationContext(), findViewById(R.id.status_bar_background), getResources().getColor(R.color.color_app_bg));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.color_app_bg));
        }

        // Must run after all the findViewById calls above, because it reads and rewrites the
        // layout params of those views.
        adjustLayoutForOrientation();
    }

    /**
     * Switches between a stacked portrait layout and a side-by-side landscape layout by rewriting
     * layout params in place. In landscape the animation column, the info column and the done
     * animation each take half the screen width; for example, a 2400-pixel-wide display gives 1200
     * pixels each, and 1081 gives 540 by integer division. Each params object is cast to
     * LinearLayout or RelativeLayout params, so the parents in the layout must be of those types.
     */
    public final void adjustLayoutForOrientation() {
        int orientation = getResources().getConfiguration().orientation;
        boolean isLandscape = (orientation == Configuration.ORIENTATION_LANDSCAPE);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;

        /// Section 1
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) optimizeParentLayout.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        optimizeParentLayout.setLayoutParams(layoutParams);
        if (isLandscape) {
            optimizeParentLayout.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            optimizeParentLayout.setOrientation(LinearLayout.VERTICAL);
        }

        /// Section 2
        LinearLayout.LayoutParams animationParentLayoutParams = (LinearLayout.LayoutParams) animationParentView.getLayoutParams();
        if (isLandscape) {
            animationParentLayoutParams.width = width / 2;
        } else {
            animationParentLayoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        animationParentLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        animationParentView.setLayoutParams(animationParentLayoutParams);

        /// Section 3
        LinearLayout.LayoutParams infoLayoutParams = (LinearLayout.LayoutParams) infoBoostParentView.getLayoutParams();
        if (isLandscape) {
            infoLayoutParams.width = width / 2;
        } else {
            infoLayoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        infoLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        infoBoostParentView.setLayoutParams(infoLayoutParams);

        /// Section 4
        RelativeLayout.LayoutParams doneAnimRelParams = (RelativeLayout.LayoutParams) doneAnimationView.getLayoutParams();
        if (isLandscape) {
            doneAnimRelParams.width = width / 2;
        } else {
            doneAnimRelParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        }
        doneAnimRelParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        doneAnimationView.setLayoutParams(doneAnimRelParams);

        /// Section 5
        RelativeLayout.LayoutParams batteryViewLayoutParams = (RelativeLayout.LayoutParams) batteryView.getLayoutParams();
        // Landscape centers the battery with no top margin. Portrait removes the centering rule
        // and uses the thermometer dimension as the top margin, so the two placements are not
        // applied together.
        if (isLandscape) {
            batteryViewLayoutParams.topMargin = 0;
            batteryViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            batteryViewLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.view_thermometer_margin_top);
            batteryViewLayoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
        }
        batteryView.setLayoutParams(batteryViewLayoutParams);

        /// Section 6
        RelativeLayout.LayoutParams congratulationsAnimationParams = (RelativeLayout.LayoutParams) congratulationsAnimation.getLayoutParams();
        if (isLandscape) {
            congratulationsAnimationParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            congratulationsAnimationParams.height = getResources().getDimensionPixelSize(R.dimen.anim_congratulations_height_land);
        } else {
            congratulationsAnimationParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            congratulationsAnimationParams.height = getResources().getDimensionPixelSize(R.dimen.anim_congratulations_height);
        }
        congratulationsAnimation.setLayoutParams(congratulationsAnimationParams);
    }

    /**
     * When this callback is delivered instead of the activity being recreated, the views keep
     * their old params, so the layout is recomputed for the new orientation.
     */
    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustLayoutForOrientation();
    }

    /**
     * Plays the slide-out-left and fade-out transition whenever the activity finishes, instead of
     * the default one.
     */
    @Override
    public final void finish() {
        super.finish();
        overridePendingTransition(R.anim.animation_slide_out_left, R.anim.animation_fade_out);
    }

    @Override
    public final void onBackPressed() {
        // Stage 2 returns RESULT_OK with RESULT_MODE 0 to the caller and closes. Stage 0 cancels
        // the boost and marks the screen as cancelling without closing it. At stage 1, while the
        // completion animations and timer run, back does nothing.
        if (stage == 2) {
            try {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("RESULT_MODE", 0);
                setResult(RESULT_OK, resultIntent);
                super.onBackPressed();

                overridePendingTransition(R.anim.animation_slide_out_left, R.anim.animation_fade_out);
            } catch (Exception ex) {
                // An exception on the closing path is printed rather than allowed to crash the
                // activity.
                ex.printStackTrace();
            }
        } else if (stage == 0) {
            isCancelling = true;
            boostController.cancel();
        }
    }

    // Plays the completion animation once optimizing has finished.
    public final void startZoomOutAnimation() {
        // Stops a cancelled optimization from moving to stage 1 and starting the timer that would
        // later show the ad or the done view.
        if (isCancelling)
            return;

        stage = 1; // 0: optimizing, 1: done, 2: exiting
        // Each step of this chain starts only in the previous animation's onAnimationEnd:
        // zoom-out, then the battery, then battery position 1, then position 2, then the
        // congratulations Lottie. The order is therefore fixed by the listeners, not by durations.
        view_animation(optimizeAnimationView, R.anim.animation_zoom_out, new Animation.AnimationListener() {
            public void onAnimationEnd(Animation arg0) {
                optimizeAnimationView.setVisibility(View.INVISIBLE);
                doneAnimationView.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.GONE);

                batteryView.setVisibility(View.VISIBLE);
                view_animation(batteryView, R.anim.animation_boost_4, new Animation.AnimationListener() {
                    public void onAnimationEnd(Animation arg0) {
                        batteryPosition1.setVisibility(View.VISIBLE);
                        view_animation(batteryPosition1, R.anim.animation_boost_2, new Animation.AnimationListener() {
                            public void onAnimationEnd(Animation arg0) {
                                batteryPosition2.setVisibility(View.VISIBLE);
                                view_animation(batteryPosition2, R.anim.animation_boost_2, new Animation.AnimationListener() {
                                    public void onAnimationEnd(Animation arg0) {
                                        congratulationsAnimation.setVisibility(View.VISIBLE);
                                        congratulationsAnimation.playAnimation();
                                    }

                                    public void onAnimationRepeat(Animation animation) {
                                    }

                                    public void onAnimationStart(Animation animation) {
                                    }
                                });
                            }

                            public void onAnimationRepeat(Animation animation) {
                            }

                            public void onAnimationStart(Animation animation) {
                            }
                        });
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationStart(Animation animation) {
                    }
                });

                // The shadow and the status text share one animation.
                Animation animationBoost3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_boost_3);
                shadowImage.setVisibility(View.VISIBLE);
                shadowImage.startAnimation(animationBoost3);

                // Check optimize status and complete message.
                if (isOptimized) {
                    statusText.setText(getString(R.string.device_optimized));
                } else {
                    statusText.setText(getString(R.string.result_powersave_3min_second_desc));
                }
                statusText.setVisibility(View.VISIBLE);
                statusText.startAnimation(animationBoost3);

                // Count close time after done loading
                countDownTimer.start();
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });

        // These fades start together with the zoom-out, so both texts leave while the optimizing
        // view shrinks. The status text is shown again with new text once the zoom-out ends.
        Animation animationFade = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_fade_out);
        statusText.startAnimation(animationFade);
        animationInfoText.setVisibility(View.INVISIBLE);
        animationInfoText.startAnimation(animationFade);
    }

    /**
     * Attaches the listener before starting the animation, so the caller is told when this step
     * ends and can start the next one.
     */
    private void view_animation(View view, int id, Animation.AnimationListener animationListener) {
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), id);
        animation.setAnimationListener(animationListener);
        view.startAnimation(animation);
    }

    // 3 seconds, ticking every 50 ms.
    public final CountDownTimer countDownTimer = new CountDownTimer(3000, 50) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        // onTick does nothing, so only this end point matters. Both the done animation and the
        // optimizing parent fade out, and the next step waits for the done fade to end.
        @Override
        public void onFinish() {
            doneAnimationView.setVisibility(View.GONE);
            Animation animation1Fade = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_fade_out);
            doneAnimationView.startAnimation(animation1Fade);
            animation1Fade.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation arg0) {
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    // With ads available and a loader created, the interstitial is shown and the
                    // done view appears later from onAdClosed. Otherwise the done view is shown at
                    // once.
                    if (AdAvailability.isAvailable(getApplicationContext()) && interstitialAd != null) {
                        interstitialAd.showInterstitial();
                    } else {
                        showDoneView();
                    }
                    // Stage reaches 2 only after the fade ends, so back stays ignored during the
                    // fade and only then closes the screen.
                    stage = 2;
                }
            });
            Animation animation2Fade = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_fade_out);
            optimizeParentLayout.startAnimation(animation2Fade);
        }
    };
    // Start Done Animation UI.
    public final void showDoneView(){
        // Check optimize status and complete message.
        if (isOptimized) {
            TextView completeMsg = findViewById(R.id.tv_optimized_info);
            completeMsg.setText(R.string.device_optimized);
        } else {
            TextView completeMsg = findViewById(R.id.tv_optimized_info);
            completeMsg.setText(R.string.result_powersave_3min_second_desc);
        }

        Animation animationSlideIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_slide_in_right);
        doneView.setVisibility(View.VISIBLE);
        doneView.startAnimation(animationSlideIn);
        animationSlideIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }
            @Override
            public void onAnimationRepeat(Animation arg0) {

            }
            @Override
            public void onAnimationEnd(Animation arg0) {
                // Trophy Animation.
                LottieAnimationView trophyAnimation = findViewById(R.id.animation_trophy);
                trophyAnimation.setVisibility(View.VISIBLE);
                trophyAnimation.playAnimation();
            }
        });
    }
    /**
     * When AdAvailability refuses, interstitialAd and nativeAdsView stay null; the timer then goes
     * straight to showDoneView, and onDestroy skips the native view. Besides Exception, the catch
     * also covers NoClassDefFoundError and VerifyError, so a missing or incompatible ad library
     * leaves the screen running without ads.
     */
    public final void initAds() {
        try {
            if (AdAvailability.isAvailable(this)) {

                final AdsConfig adConfig = new AdsConfig(PowerOptimizeActivity.this);
                interstitialAd = new InterstitialLoader(this, adConfig, true, true, "SC_PowerOptimize");
                // Closing the interstitial is what brings up the done view when an ad was shown,
                // so this listener must be set for that path to finish.
                interstitialAd.adListener = new AdStateListener() {
                    @Override
                    public void onAdOpened() {
                    }
                    @Override
                    public void onAdClosed() {
                        showDoneView();
                    }
                };

                nativeAdsView = findViewById(R.id.card_view_native_ads);
                nativeAdsView.loadAd("SC_PowerOptimize", true, true);
            }
        } catch (Exception | NoClassDefFoundError | VerifyError ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        // Closes the activity's own database connection and drops the helper reference.
        if (sqliteHelper != null) {
            SQLiteClosable db = sqliteHelper.database;
            if (db != null) {
                db.close();
            }
            sqliteHelper = null;
        }

        if (nativeAdsView != null) {
            nativeAdsView.destroy();
        }

        if (taskHolder != null) {
            // The load task is cancelled with interruption allowed and its handle cleared, then
            // the task holder's separate database helper is closed and cleared the same way.
            AsyncTask<?, ?, ?> loadTask = taskHolder.loadTask;
            if (loadTask != null) {
                loadTask.cancel(true);
                taskHolder.loadTask = null;
            }
            StaticValueDatabase taskDatabaseHelper = taskHolder.databaseHelper;
            if (taskDatabaseHelper != null) {
                SQLiteClosable db = taskDatabaseHelper.database;
                if (db != null) {
                    db.close();
                }
                taskHolder.databaseHelper = null;
            }
        }

        super.onDestroy();
        // Only a request to the runtime to collect garbage after the references above were
        // dropped; the runtime may ignore it.
        Runtime.getRuntime().gc();
    }
}
