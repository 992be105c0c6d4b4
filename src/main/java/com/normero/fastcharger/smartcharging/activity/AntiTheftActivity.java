/*
 * Runs the anti-theft screen. It shows one of three panels: a pattern or fingerprint unlock panel,
 * a countdown or unplug panel, or a settings panel. The static mode, read from the launching
 * intent, chooses which. onCreate binds views, loads stored values from SettingsDatabase and calls
 * applyMode, which picks the panel and decides whether fingerprint unlock can be offered; modes 0
 * and 4 go through showTimeOutScreen, which leaves mode at 0. Settings rows, switches and seek
 * bars write straight to SettingsDatabase keys and redraw their own widgets, while confirming a
 * pattern stores it as "pass_" plus the pattern. The lifecycle methods cancel fingerprint
 * listening on pause and restart it on resume, and after a stop they push modes other than 0 and 1
 * back to the unlock view.
 */
package com.normero.fastcharger.smartcharging.activity;

import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.kyleduo.switchbutton.SwitchButton;
import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.ads.NativeAdsView;
import com.normero.fastcharger.smartcharging.view.PatternsUnlockView;
import com.warkiz.widget.IndicatorSeekBar;

import app.ads.AdAvailability;
import app.charging.data.SettingsDatabase;
import app.dialog.ChargingDialogs;
import app.dialog.CountdownTimer;
import app.dialog.DeviceUtils;
import app.dialog.DialogDismissClickListener;
import app.dialog.DismissClickListener3;
import app.dialog.FingerprintAuthHandler;
import app.installation.DelayedStart;
import app.listeners.ActionClickHandler;
import app.listeners.AntiTheftAnimationEndListener;
import app.listeners.AntiTheftCheckListener;
import app.listeners.AntiTheftEnableListener;
import app.listeners.AntiTheftFadeEndListener;
import app.listeners.AntiTheftFlashToggleListener;
import app.listeners.AntiTheftPatternUnlockListener;
import app.listeners.AntiTheftVibrateToggleListener;

import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.Locale;

public class AntiTheftActivity extends AppCompatActivity {

    public NativeAdsView adsView;

    public View introAnimLayout, settingLayout, bottomButtonLayout;
    public RelativeLayout fingerprintUnlockRow, passLayout, fingerprintLockLayout;
    public LinearLayout contentLayout;

    public ImageView volumeIcon, fingerprintIcon, timeOutIcon;

    public FingerprintAuthHandler fingerprintHelper;

    public Animation shakeAnimation;

    public TextView timeOutText, createNewText, createNoticeText, cancelText, confirmText,
            timeOutValue, blinkSpeedValue, oneTimeText, alwaysText, alarmSoundName;

    public IndicatorSeekBar timeOutSeekBar, volumeSeekBar, blinkSeekBar;

    public FrameLayout timeOutLayout, patternViewButton, confirmButton, oneTimeButton, alwaysButton;

    public PatternsUnlockView patternsUnlockView;

    public SettingsDatabase settings;

    public LottieAnimationView fingerprintAnimation;

    public SwitchButton fingerprintSwitch, flashSwitch, vibrateSwitch, antiTheftSwitch;

    public ChargingDialogs chargingDialogs;

    /**
     * Static, so its value outlives any one activity instance. onCreate only overwrites it when
     * the launching intent carries extras; otherwise the value left by an earlier instance stays
     * in force. The values handled here are 0 to 5: applyMode resolves 4 through showTimeOutScreen
     * to 0 and 5 to 1 or 2, and the change-pattern row sets 3.
     */
    public static int mode;

    /**
     * Read from COLUMN_ANTI_THEFT_SETTING_TIME_OUT in showTimeOutScreen and shown there as the
     * starting countdown number.
     */
    public int timeOutSeconds;

    /**
     * Static and shared across instances. stopAntiTheft removes its pending countdown task and
     * blanks its text when it is non-null. No method in this class assigns it.
     */
    public static CountdownTimer alarmOverlay;

    /**
     * resetPatternInput and onStart null all three. Only pattern is read in this class: confirm
     * saves it with a "pass_" prefix.
     */
    public String firstPattern, secondPattern, pattern;

    /**
     * fingerprintReady is set in applyMode from the API level and device enrolment, and
     * fingerprintUnlockEnabled mirrors the stored preference. When fingerprintStopped is true, the
     * fingerprint panel and listening stay off. changingPassword marks the change-pattern flow,
     * patternEntered gates confirm and makes cancel clear the input, and wasStopped is set in
     * onStop and consumed by the next onStart.
     */
    public boolean fingerprintReady = false, fingerprintUnlockEnabled = false, fingerprintStopped = false,
            changingPassword = false, patternInProgress = false, patternEntered = false, pendingReset = false,
            patternVerified = false, wasStopped = false;

    /**
     * All three seek bar listeners split the work the same way: dragging only redraws the
     * on-screen value, and the value is written to SettingsDatabase once, when the finger lifts.
     */
    public OnSeekChangeListener timeOutListener = new OnSeekChangeListener() {
        @Override
        public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
            updateTimeOutText(indicatorSeekBar.getProgress());
            // Example: releasing at 30 shows "30s" and stores 30 under the time-out key, which
            // showTimeOutScreen later reads as the countdown length.
            settings.setInt(indicatorSeekBar.getProgress(), "COLUMN_ANTI_THEFT_SETTING_TIME_OUT");
        }

        @Override
        public void onSeeking(SeekParams seekProgress) {
            // No write happens while dragging, so an interrupted drag leaves the stored value
            // unchanged.
            updateTimeOutText(seekProgress.progress);
        }

        @Override
        public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

        }
    };

    public OnSeekChangeListener soundListener = new OnSeekChangeListener() {
        @Override
        public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
            // The icon is chosen from three images by value; updateVolumeIcon holds the
            // thresholds.
            updateVolumeIcon(indicatorSeekBar.getProgress());
            settings.setInt(indicatorSeekBar.getProgress(), "COLUMN_ANTI_THEFT_SETTING_SOUND");
        }

        @Override
        public void onSeeking(SeekParams seekProgress) {
            updateVolumeIcon(seekProgress.progress);
        }

        @Override
        public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

        }
    };

    public OnSeekChangeListener blinkListener = new OnSeekChangeListener() {
        @Override
        public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
            updateBlinkSpeedText(indicatorSeekBar.getProgress());
            // loadSettings reads this value back to position the bar and the "n/s" label when the
            // settings panel is shown again.
            settings.setInt(indicatorSeekBar.getProgress(), "COLUMN_ANTI_THEFT_SETTING_BLINK_SPEED");
        }

        @Override
        public void onSeeking(SeekParams seekProgress) {
            updateBlinkSpeedText(seekProgress.progress);
        }

        @Override
        public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

        }
    };

    /** Hands the fingerprint events back to this screen. */
    public static final class FingerprintCallback implements FingerprintAuthHandler.FingerprintListener {
        /**
         * Set once by the constructor. The instance built at the field below is the one applyMode
         * hands to FingerprintAuthHandler.
         */
        public final AntiTheftActivity activity;

        public FingerprintCallback(AntiTheftActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Built with the instance, before onCreate runs, so it already exists whenever applyMode
     * constructs a FingerprintAuthHandler.
     */
    public FingerprintCallback fingerprintCallback = new FingerprintCallback(this);

    /**
     * Final step for the unlock panel, chosen by mode. In mode 0 it stops the alarm and closes the
     * screen through stopAntiTheft. In mode 2 it swaps the pattern panel for the settings panel
     * and then loads the ad and settings. Any other mode does nothing.
     */
    public Runnable finishFadeRunnable = new Runnable() {
        @Override
        public void run() {
            if (mode == 0) { stopAntiTheft(AntiTheftActivity.this); } else if (mode == 2) {
                final Animation fadeOutAnim = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.anim_fade_out_300);
                fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) { }
                    public void onAnimationRepeat(Animation animation) { }
                    // Clearing on end detaches the finished animation from passLayout, which is
                    // already GONE by then.
                    public void onAnimationEnd(Animation animation) { passLayout.clearAnimation(); }
                });
                settingLayout.setVisibility(View.VISIBLE);
                passLayout.setVisibility(View.GONE);
                // passLayout is hidden before the fade starts. The fade still draws because a
                // parent keeps drawing a GONE child while that child has an animation attached.
                passLayout.startAnimation(fadeOutAnim);

                // The ad and the stored values are loaded only once the settings panel becomes
                // visible.
                loadNativeAd();
                loadSettings();
            }
        }
    };

    /**
     * Switches the fingerprint panel to its error image, then hides that image and replays the
     * Lottie animation in its place.
     */
    public Runnable fingerprintErrorRunnable = new Runnable() {
        @Override
        public void run() {
            fingerprintIcon.setImageResource(R.drawable.ic_fingerprint_error);
            fingerprintIcon.setVisibility(View.INVISIBLE);
            fingerprintAnimation.setVisibility(View.VISIBLE);
            fingerprintAnimation.playAnimation();
        }
    };

    /**
     * One handler for the rows and buttons wired to it in bindViews, dispatched on view id.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_anti_theft_on_off:
                    // Flips the stored master flag and redraws the switch and label from it, so
                    // the widget follows the stored value.
                    boolean eEnable = settings.getBoolean("COLUMN_ANTI_THEFT_ENABLE");
                    settings.setBoolean("COLUMN_ANTI_THEFT_ENABLE", !eEnable);
                    updateOnOffState();
                    break;
                case R.id.btn_fingerprint_unlock:
                    // setChecked, unlike the setCheckedNoEvent calls elsewhere, fires the
                    // AntiTheftCheckListener installed in setupSwitchListeners. That listener
                    // therefore decides what tapping the row does.
                    fingerprintSwitch.setChecked(!fingerprintSwitch.isChecked());
                    break;
                case R.id.btn_alerts_one_time:
                    // The one-time versus always choice also decides, in stopAntiTheft, whether
                    // the feature switches itself off after the alarm is stopped.
                    settings.setBoolean("COLUMN_ANTI_THEFT_ALWAYS", false);
                    updateAlertButtons();
                    break;
                case R.id.btn_alerts_always:
                    settings.setBoolean("COLUMN_ANTI_THEFT_ALWAYS", true);
                    updateAlertButtons();
                    break;
                case R.id.btn_alerts_help: {
                    // Bottom dialog explaining the alert modes
                    ChargingDialogs dialogs = chargingDialogs;
                    // A new Dialog replaces chargingDialogs.dialog on each tap. The dismiss
                    // listeners below are built with that same ChargingDialogs object.
                    dialogs.dialog = new Dialog(dialogs.activity);
                    dialogs.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // If the window or the inflater is missing, the case ends here and the dialog
                    // is created but never shown.
                    if (dialogs.dialog.getWindow() == null) break;
                    LayoutInflater inflater = (LayoutInflater) dialogs.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    if (inflater == null) break;
                    View helpView = inflater.inflate(R.layout.dialog_alerts_help, null, false);
                    dialogs.dialog.setCanceledOnTouchOutside(true);
                    dialogs.dialog.setContentView(helpView);
                    // The window is full width, as tall as its content, pinned to the bottom and
                    // given a transparent background, so the inflated layout supplies its own
                    // shape.
                    dialogs.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialogs.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialogs.dialog.getWindow().setGravity(Gravity.BOTTOM);
                    dialogs.dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
                    helpView.findViewById(R.id.btn_close_dialog)
                            .setOnClickListener(new DismissClickListener3(dialogs, 0));
                    helpView.findViewById(R.id.btn_ok)
                            .setOnClickListener(new DismissClickListener3(dialogs, 0));
                    dialogs.dialog.show();
                    break;
                }
                case R.id.btn_help: {
                    // Bottom dialog explaining the anti-theft feature
                    ChargingDialogs dialogs = chargingDialogs;
                    // Same bottom-dialog setup as the alerts help above, with the anti-theft help
                    // layout.
                    dialogs.dialog = new Dialog(dialogs.activity);
                    dialogs.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    if (dialogs.dialog.getWindow() == null) break;
                    LayoutInflater inflater = (LayoutInflater) dialogs.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    if (inflater == null) break;
                    View helpView = inflater.inflate(R.layout.dialog_anti_theft_help, null, false);
                    dialogs.dialog.setCanceledOnTouchOutside(true);
                    dialogs.dialog.setContentView(helpView);
                    dialogs.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialogs.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialogs.dialog.getWindow().setGravity(Gravity.BOTTOM);
                    dialogs.dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
                    helpView.findViewById(R.id.btn_close_dialog)
                            .setOnClickListener(new DialogDismissClickListener(dialogs, 0));
                    helpView.findViewById(R.id.btn_ok)
                            .setOnClickListener(new DismissClickListener3(dialogs, 0));
                    dialogs.dialog.show();
                    break;
                }
                case R.id.btn_flash_alert:
                    boolean sFlash = settings.getBoolean("COLUMN_ANTI_THEFT_SETTING_FLASH");
                    // setCheckedNoEvent keeps AntiTheftFlashToggleListener from firing, because
                    // the new value is written directly on the next line.
                    flashSwitch.setCheckedNoEvent(!sFlash);
                    settings.setBoolean("COLUMN_ANTI_THEFT_SETTING_FLASH", !sFlash);
                    break;
                case R.id.btn_back:
                    finish();
                    break;
                case R.id.ll_vibrate:
                    boolean sVibrate = settings.getBoolean("COLUMN_ANTI_THEFT_SETTING_VIBRATE");
                    // Same pattern as the flash row: the switch is flipped without an event and
                    // the stored flag is inverted here.
                    vibrateSwitch.setCheckedNoEvent(!sVibrate);
                    settings.setBoolean("COLUMN_ANTI_THEFT_SETTING_VIBRATE", !sVibrate);
                    break;
                case R.id.btn_cancel:
                    // Cancel acts in stages. It first clears a half-entered pattern; a second tap
                    // in the change flow returns to settings; outside that flow it closes the
                    // screen.
                    if (patternEntered) { resetPatternInput(); } else if (changingPassword) {
                        changingPassword = false;

                        final Animation fadeOutAnim = AnimationUtils.loadAnimation(getApplicationContext(),
                                R.anim.anim_fade_out_300);
                        fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
                            public void onAnimationStart(Animation animation) { }
                            public void onAnimationRepeat(Animation animation) { }
                            public void onAnimationEnd(Animation animation) { passLayout.clearAnimation(); }
                        });
                        settingLayout.setVisibility(View.VISIBLE);
                        passLayout.setVisibility(View.GONE);
                        passLayout.startAnimation(fadeOutAnim);
                    } else { finish(); }
                    break;
                case R.id.btn_confirm:
                    // In change mode, confirm is ignored unless the new pattern was repeated and mode
                    // is 3.
                    if (changingPassword) {
                        if (patternEntered && mode == 3) {
                            changingPassword = false;

                            // A pattern string P is saved as "pass_" followed by P, under the same
                            // key the mode 1 path below uses.
                            settings.setString("COLUMN_ANTI_THEFT_PASS", "pass_" + pattern);
                            final Animation fadeOutAnim = AnimationUtils.loadAnimation(getApplicationContext(),
                                    R.anim.anim_fade_out_300);
                            fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
                                public void onAnimationStart(Animation animation) { }
                                public void onAnimationRepeat(Animation animation) { }
                                public void onAnimationEnd(Animation animation) { passLayout.clearAnimation(); }
                            });
                            settingLayout.setVisibility(View.VISIBLE);
                            passLayout.setVisibility(View.GONE);
                            passLayout.startAnimation(fadeOutAnim);
                        }
                    } else if (patternEntered && mode == 1) {
                        // Outside the change flow, confirm only acts in mode 1 with a pattern
                        // entered. It saves the pattern, turns the feature on, and returns to
                        // settings with a fresh ad and reloaded values, like the mode 2 path of
                        // finishFadeRunnable.
                        settings.setString("COLUMN_ANTI_THEFT_PASS", "pass_" + pattern);
                        settings.setBoolean("COLUMN_ANTI_THEFT_ENABLE", true);
                        updateAlertButtons();
                        final Animation fadeOutAnim = AnimationUtils.loadAnimation(getApplicationContext(),
                                R.anim.anim_fade_out_300);
                        fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
                            public void onAnimationStart(Animation animation) { }
                            public void onAnimationRepeat(Animation animation) { }
                            public void onAnimationEnd(Animation animation) { passLayout.clearAnimation(); }
                        });
                        settingLayout.setVisibility(View.VISIBLE);
                        passLayout.setVisibility(View.GONE);
                        passLayout.startAnimation(fadeOutAnim);
                        loadNativeAd();
                        loadSettings();
                    }
                    break;
                case R.id.ll_change_pass:
                    // mode and changingPassword are set before resetPatternInput, so its heading
                    // shows the enter-old-password text instead of the create-pattern prompt.
                    mode = 3;
                    changingPassword = true;

                    final Animation fadeInAnim = AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.anim_move_up_fade_in);
                    fadeInAnim.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationStart(Animation animation) { }
                        public void onAnimationRepeat(Animation animation) { }
                        public void onAnimationEnd(Animation animation) { passLayout.clearAnimation(); }
                    });
                    passLayout.setVisibility(View.VISIBLE);
                    passLayout.startAnimation(fadeInAnim);
                    patternsUnlockView.setVisibility(View.VISIBLE);
                    settingLayout.setVisibility(View.GONE);
                    // The fingerprint panel is hidden so that only the pattern grid is offered
                    // during the change.
                    fingerprintLockLayout.setVisibility(View.GONE);
                    bottomButtonLayout.setVisibility(View.VISIBLE);
                    resetPatternInput();
                    break;
                case R.id.btn_pattern_view:
                    // Cancels fingerprint listening and animates from the fingerprint panel to the
                    // pattern grid.
                    showPatternView(AntiTheftActivity.this);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Order matters here. settings must exist before bindViews reads the alarm sound name, views
     * must be bound before loadSettings and applyMode touch them, and applyMode can rewrite mode,
     * so it runs after the settings are loaded. Any exception during setup prints the trace and
     * finishes the activity.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            AudienceNetworkAds.initialize(this);
            setContentView(R.layout.activity_anti_theft);

            Bundle b = getIntent().getExtras();
            // Without extras the static mode keeps whatever value it already had, including one
            // left by an earlier instance.
            if (b != null) { mode = b.getInt("EXTRA_MODE", 0); }

            shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_x);
            settings = new SettingsDatabase(getApplicationContext());
            chargingDialogs = new ChargingDialogs(this);

            bindViews();

            setupSwitchListeners();

            applyStatusBarColor();

            loadSettings();

            applyMode();

            // Register pattern unlock callbacks
            patternsUnlockView.setGestureCallback(new AntiTheftPatternUnlockListener(this));
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Each switch gets its own listener object built with this activity. loadSettings and
     * applyMode set switch states with setCheckedNoEvent, so these listeners react only to taps
     * and to plain setChecked calls.
     */
    public final void setupSwitchListeners() {
        fingerprintSwitch.setOnCheckedChangeListener(new AntiTheftCheckListener(this));

        antiTheftSwitch.setOnCheckedChangeListener(new AntiTheftEnableListener(this));

        flashSwitch.setOnCheckedChangeListener(new AntiTheftFlashToggleListener(this));

        vibrateSwitch.setOnCheckedChangeListener(new AntiTheftVibrateToggleListener(this));
    }

    public final void applyStatusBarColor() {
        // DeviceUtils colours the status bar area. Setting the navigation bar colour needs API 21,
        // hence the version guard.
        DeviceUtils.applyStatusBarColor(getWindow(), getApplicationContext(),
                findViewById(R.id.status_bar_background), getResources().getColor(R.color.color_app_bg));

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.color_app_bg));
        }
    }

    /**
     * In the change flow (mode 1 or 3 with changingPassword set), back returns to the settings
     * panel instead of leaving. In mode 0 back does nothing, so the countdown screen cannot be
     * dismissed this way; every other mode gets the default behaviour.
     */
    @Override
    public final void onBackPressed() {
        if ((mode == 3 || mode == 1) && changingPassword) {

            changingPassword = false;

            final Animation fadeOutAnim = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.anim_fade_out_300);
            fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) { }
                public void onAnimationRepeat(Animation animation) { }
                public void onAnimationEnd(Animation animation) { passLayout.clearAnimation(); }
            });
            settingLayout.setVisibility(View.VISIBLE);
            passLayout.setVisibility(View.GONE);
            passLayout.startAnimation(fadeOutAnim);
        } else if (mode != 0) { super.onBackPressed(); }
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfiguration) {
        super.onConfigurationChanged(newConfiguration);
        // Re-applies the orientation-specific layout params after each configuration change.
        updateLayoutOrientation();
    }

    /**
     * verticalMode is true in landscape. In landscape the content row is horizontal, the
     * fingerprint panel has a fixed width at full height with an end margin, and the pattern-view
     * button is centred at the bottom. In portrait the panel is full width with a fixed height and
     * a bottom margin, and the button is vertically centred at the end.
     */
    public final void updateLayoutOrientation() {
        int orientation = getResources().getConfiguration().orientation;
        boolean verticalMode = orientation == Configuration.ORIENTATION_LANDSCAPE;

        if (verticalMode) {
            contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            contentLayout.setOrientation(LinearLayout.VERTICAL);
        }

        RelativeLayout.LayoutParams fingerprintLayoutParams =
                (RelativeLayout.LayoutParams) fingerprintLockLayout.getLayoutParams();

        if (verticalMode) {
            fingerprintLayoutParams.width = getResources().getDimensionPixelSize(R.dimen.btn_pass_width);
            fingerprintLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            // Both marginEnd and rightMargin get the same value, so the spacing is the same
            // whether the layout resolves start/end or left/right.
            fingerprintLayoutParams.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.view_fingerprint_margin_bottom));
            fingerprintLayoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.view_fingerprint_margin_bottom);
            fingerprintLayoutParams.bottomMargin = 0;
        } else {
            fingerprintLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            fingerprintLayoutParams.height = getResources().getDimensionPixelSize(R.dimen.btn_pass_width);
            fingerprintLayoutParams.setMarginEnd(0);
            fingerprintLayoutParams.rightMargin = 0;
            fingerprintLayoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.view_fingerprint_margin_bottom);
        }

        fingerprintLockLayout.setLayoutParams(fingerprintLayoutParams);

        RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) patternViewButton.getLayoutParams();

        if (verticalMode) {
            // Rules from the other orientation are removed first because RelativeLayout keeps
            // earlier rules. A leftover CENTER_VERTICAL or ALIGN_PARENT_END would fight the
            // bottom-centred placement.
            buttonParams.removeRule(RelativeLayout.CENTER_VERTICAL);
            buttonParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
            buttonParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            buttonParams.setMarginEnd(0);
            buttonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            buttonParams.rightMargin = 0;
            buttonParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.tv_title_margin);
        } else {
            buttonParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            buttonParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            buttonParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            buttonParams.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.tv_title_margin));
            buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
            buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            buttonParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.tv_title_margin);
            buttonParams.bottomMargin = 0;
        }

        patternViewButton.setLayoutParams(buttonParams);
    }

    /**
     * A new intent only matters while mode is not 0. It reads the new mode and shows the countdown
     * or unplug screen, which ends with mode 0. If mode is already 0 the intent is ignored, so a
     * running countdown is not restarted.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Bundle b = intent.getExtras();
        if (b != null && mode != 0) {
            mode = b.getInt("EXTRA_MODE", 0);

            // Called while the new mode is still set, so any non-zero mode takes the
            // unplug-animation branch of showTimeOutScreen.
            showTimeOutScreen();

        }
    }

    /**
     * After a stop, any mode other than 0 or 1 is forced to 2 and every pattern field is cleared.
     * Returning to the screen therefore needs the unlock again, instead of landing in settings or
     * in a half-finished change. The orientation layout is refreshed on every start.
     */
    @Override
    public final void onStart() {
        super.onStart();
        if (wasStopped) {
            wasStopped = false;
            if (!(mode == 1 || mode == 0)) {
                mode = 2;
                updateFingerprintHint();
                changingPassword = false;
                pendingReset = false;
                bottomButtonLayout.setVisibility(View.GONE);
                settingLayout.setVisibility(View.GONE);
                passLayout.setVisibility(View.VISIBLE);
                patternsUnlockView.setStatus(true, true, true, 0L);
                firstPattern = null;
                pattern = null;
                secondPattern = null;
                patternInProgress = false;
                patternEntered = false;
                patternVerified = false;
                // The heading and hidden notice match the unlock prompt, overriding any
                // change-flow text left on screen.
                createNewText.setText(R.string.pc_pattern_for_unlock);
                createNoticeText.setVisibility(View.INVISIBLE);
            }
        }
        updateLayoutOrientation();
    }

    /**
     * Fingerprint listening restarts only in modes 0 and 2, and only if applyMode built a handler.
     * onPause cancels it, so each resume has to start it again.
     */
    @Override
    public final void onResume() {
        super.onResume();
        try {
            applyStatusBarColor();

            if (fingerprintReady && fingerprintHelper != null && !fingerprintStopped && (mode == 0
                    || mode == 2))
                fingerprintHelper.startListening();

            if (mode == 0 || mode == 2) {
                updateFingerprintHint();
            }

            // settings is null after onDestroy. The alarm sound name and volume are re-read on
            // each resume so values changed while the screen was away are shown.
            if (settings != null) {
                alarmSoundName.setText(settings.getString("COLUMN_ANTI_THEFT_ALARM_SOUND"));
                volumeSeekBar.setProgress(settings.getInt("COLUMN_ANTI_THEFT_SETTING_SOUND"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Cancelling the signal stops fingerprint listening while paused. Nulling it makes a later
        // cancel in showPatternView or the next pause skip the already-cancelled signal.
        if (fingerprintReady) {
            FingerprintAuthHandler handler = fingerprintHelper;
            if (handler != null) {
                CancellationSignal signal = handler.signal;
                if (signal != null) {
                    signal.cancel();
                    handler.signal = null;
                }
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Read by the next onStart, which then forces the unlock view.
        wasStopped = true;
    }

    @Override
    public final void onDestroy() {
        // Clears the running flag that showTimeOutScreen set and closes the database. Nulling
        // settings lets the null check in onResume skip reads after this point.
        if (settings != null) {
            settings.setBoolean("COLUMN_ANTI_THEFT_ACTIVITY_RUNNING", false);
            settings.closeDatabase();
            settings = null;
        }
        super.onDestroy();
        // Only requests a collection; the runtime is free to ignore it.
        Runtime.getRuntime().gc();
    }

    @Override
    public final void finish() {
        super.finish();
    }

    /**
     * Must run after setContentView and after settings is created, because its last step reads the
     * alarm sound name. Views that are only clicked stay in locals; views changed by later methods
     * go into fields. It starts with the pattern panel visible and settings hidden, and applyMode
     * or the confirm and finish paths switch them later.
     */
    public final void bindViews() {
        FrameLayout btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(clickListener);
        FrameLayout btnHelp = findViewById(R.id.btn_help);
        btnHelp.setOnClickListener(clickListener);

        createNewText = findViewById(R.id.tv_create_new);
        createNoticeText = findViewById(R.id.tv_create_notice);
        patternsUnlockView = findViewById(R.id.plv_pass);
        cancelText = findViewById(R.id.tv_cancel);
        confirmText = findViewById(R.id.tv_confirm);
        bottomButtonLayout = findViewById(R.id.layout_bottom_button);

        FrameLayout cancelButton = findViewById(R.id.btn_cancel);
        confirmButton = findViewById(R.id.btn_confirm);

        fingerprintLockLayout = findViewById(R.id.view_fingerprint_lock);
        fingerprintIcon = findViewById(R.id.img_fingerprint);
        fingerprintAnimation = findViewById(R.id.fingerprint_animation);
        passLayout = findViewById(R.id.layout_pass);
        settingLayout = findViewById(R.id.layout_anti_theft_setting);
        patternViewButton = findViewById(R.id.btn_pattern_view);
        contentLayout = findViewById(R.id.view_content);
        timeOutText = findViewById(R.id.tv_time_out);
        timeOutLayout = findViewById(R.id.layout_time_out);
        introAnimLayout = findViewById(R.id.view_intro_anim);

        RelativeLayout btnVibrate = findViewById(R.id.ll_vibrate);
        RelativeLayout btnFlash = findViewById(R.id.btn_flash_alert);
        fingerprintUnlockRow = findViewById(R.id.btn_fingerprint_unlock);

        volumeIcon = findViewById(R.id.img_volume);

        flashSwitch = findViewById(R.id.switch_flash_alert);
        vibrateSwitch = findViewById(R.id.switch_vibrate);
        RelativeLayout btnOnOff = findViewById(R.id.btn_anti_theft_on_off);
        RelativeLayout btnChangePass = findViewById(R.id.ll_change_pass);

        antiTheftSwitch = findViewById(R.id.switch_anti_theft_on_off);

        timeOutSeekBar = findViewById(R.id.seekbar_time_out);
        // ${PROGRESS} is the IndicatorSeekBar placeholder for the current value, so a value of 15
        // shows as "15s".
        timeOutSeekBar.setIndicatorTextFormat("${PROGRESS}s");

        volumeSeekBar = findViewById(R.id.seekbar_volume);
        volumeSeekBar.setIndicatorTextFormat("${PROGRESS}%");

        blinkSeekBar = findViewById(R.id.seekbar_blink_speed);
        blinkSeekBar.setIndicatorTextFormat("${PROGRESS}/s");

        timeOutIcon = findViewById(R.id.img_time_out);
        timeOutValue = findViewById(R.id.tv_time_out_value);
        blinkSpeedValue = findViewById(R.id.tv_blink_speed_value);

        timeOutSeekBar.setOnSeekChangeListener(timeOutListener);
        volumeSeekBar.setOnSeekChangeListener(soundListener);
        blinkSeekBar.setOnSeekChangeListener(blinkListener);

        fingerprintUnlockRow.setOnClickListener(clickListener);

        fingerprintSwitch = findViewById(R.id.switch_fingerprint_unlock);

        patternViewButton.setOnClickListener(clickListener);

        btnVibrate.setOnClickListener(clickListener);
        btnFlash.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
        btnOnOff.setOnClickListener(clickListener);
        btnChangePass.setOnClickListener(clickListener);

        oneTimeButton = findViewById(R.id.btn_alerts_one_time);
        alwaysButton = findViewById(R.id.btn_alerts_always);
        oneTimeText = findViewById(R.id.tv_one_time);
        alwaysText = findViewById(R.id.tv_always);
        oneTimeButton.setOnClickListener(clickListener);
        alwaysButton.setOnClickListener(clickListener);

        // Initial panel state. The settings panel is revealed only through the confirm, cancel,
        // back or mode 2 finish paths.
        passLayout.setVisibility(View.VISIBLE);
        settingLayout.setVisibility(View.GONE);

        LinearLayout alertHelp = findViewById(R.id.btn_alerts_help);
        alertHelp.setOnClickListener(clickListener);

        RelativeLayout alarmSound = findViewById(R.id.btn_setting_alarm_sound);
        // The alarm sound row uses ActionClickHandler with code 0 instead of the shared
        // clickListener.
        alarmSound.setOnClickListener(new ActionClickHandler(this, 0));
        alarmSoundName = findViewById(R.id.tv_setting_alarm_sound_name);
        alarmSoundName.setText(settings.getString("COLUMN_ANTI_THEFT_ALARM_SOUND"));
    }

    /**
     * Pushes stored values into the widgets: labels first, then seek bar positions, then switches
     * through setCheckedNoEvent so their toggle listeners don't write the same values back. It
     * runs from onCreate and again whenever the settings panel is revealed after a confirm or a
     * mode 2 finish.
     */
    public final void loadSettings() {
        updateOnOffState();

        int timeOut = settings.getInt("COLUMN_ANTI_THEFT_SETTING_TIME_OUT");
        int volume = settings.getInt("COLUMN_ANTI_THEFT_SETTING_SOUND");
        int blinkSpeed = settings.getInt("COLUMN_ANTI_THEFT_SETTING_BLINK_SPEED");

        updateTimeOutText(timeOut);
        updateBlinkSpeedText(blinkSpeed);
        updateVolumeIcon(volume);

        // Labels were set above from the same values, so they stay correct even if setProgress
        // reports no change.
        timeOutSeekBar.setProgress(timeOut);
        volumeSeekBar.setProgress(volume);
        blinkSeekBar.setProgress(blinkSpeed);

        vibrateSwitch.setCheckedNoEvent(settings.getBoolean("COLUMN_ANTI_THEFT_SETTING_VIBRATE"));
        flashSwitch.setCheckedNoEvent(settings.getBoolean("COLUMN_ANTI_THEFT_SETTING_FLASH"));
    }

    /**
     * First chooses the panel from mode, then decides fingerprint availability. Mode 5 becomes 2
     * when the feature is enabled and 1 otherwise, so mode is never 5 after this method.
     */
    public final void applyMode() {
        updateAlertButtons();

        if (mode == 0 || mode == 4) {
            showTimeOutScreen();
        } else if (mode == 1) {
            timeOutLayout.setVisibility(View.GONE);
            introAnimLayout.setVisibility(View.VISIBLE);
            bottomButtonLayout.setVisibility(View.VISIBLE);
        } else if (mode == 2) {
            updateFingerprintHint();
            timeOutLayout.setVisibility(View.GONE);
            introAnimLayout.setVisibility(View.VISIBLE);
            createNoticeText.setVisibility(View.INVISIBLE);
        } else if (mode == 5) {
            // Example: with mode 5 and COLUMN_ANTI_THEFT_ENABLE true, the screen asks for the
            // unlock pattern in mode 2; with it false, it opens in mode 1 with the bottom buttons
            // for creating one.
            if (settings.getBoolean("COLUMN_ANTI_THEFT_ENABLE")) {
                mode = 2;
                timeOutLayout.setVisibility(View.GONE);
                introAnimLayout.setVisibility(View.VISIBLE);
                createNewText.setText(R.string.pc_pattern_for_unlock);
                createNoticeText.setVisibility(View.INVISIBLE);
            } else {
                mode = 1;
                timeOutLayout.setVisibility(View.GONE);
                introAnimLayout.setVisibility(View.VISIBLE);
                bottomButtonLayout.setVisibility(View.VISIBLE);
            }
        }

        // In mode 1 the stored fingerprint preference is cleared before it is read back below, so
        // the switch starts off and no FingerprintAuthHandler is built.
        if (mode == 1)
            settings.setBoolean("COLUMN_USE_FINGERPRINT_UNLOCK_ANTI_THEFT", false);

        if (settings.getBoolean("COLUMN_USE_FINGERPRINT_UNLOCK_ANTI_THEFT")) {
            fingerprintUnlockEnabled = true;
            fingerprintSwitch.setCheckedNoEvent(true);
        } else {
            fingerprintUnlockEnabled = false;
            fingerprintSwitch.setCheckedNoEvent(false);
        }

        // Fingerprint unlock needs API 23 or higher (SDK_INT above 22). Below that,
        // fingerprintReady keeps its initial false and the row's visibility is left as the layout
        // defines it.
        if (android.os.Build.VERSION.SDK_INT > 22)
            try {
                // Starts true and is cleared if the lock screen is not secure or no fingerprint is
                // enrolled. A null manager leaves it true.
                fingerprintReady = true;
                KeyguardManager keyguardManager = getSystemService(KeyguardManager.class);
                FingerprintManager fingerprintManager = getSystemService(FingerprintManager.class);

                if (keyguardManager != null && !keyguardManager.isKeyguardSecure()) fingerprintReady = false;
                if (fingerprintManager != null && !fingerprintManager.hasEnrolledFingerprints())
                    fingerprintReady = false;

                if (fingerprintReady) {
                    fingerprintUnlockRow.setVisibility(View.VISIBLE);
                } else {
                    fingerprintUnlockRow.setVisibility(View.GONE);
                }

                // A handler exists only when the device qualifies and the stored preference is on.
                // onResume, onPause and showPatternView all check it for null.
                if (fingerprintReady && fingerprintUnlockEnabled)
                    fingerprintHelper = new FingerprintAuthHandler(
                            getSystemService(FingerprintManager.class), fingerprintCallback);
            } catch (Exception e) {
                fingerprintReady = false;
                fingerprintUnlockRow.setVisibility(View.GONE);
                e.printStackTrace();
            }
    }

    /**
     * The switch is set with setCheckedNoEvent so redrawing it does not trigger
     * AntiTheftEnableListener; the label text and colour are looked up again on each call.
     */
    public final void updateOnOffState() {
        if (settings.getBoolean("COLUMN_ANTI_THEFT_ENABLE")) {
            antiTheftSwitch.setCheckedNoEvent(true);
            ((TextView) findViewById(R.id.tv_anti_theft_on_off)).setText(R.string.pc_enable);
            ((TextView) findViewById(R.id.tv_anti_theft_on_off))
                    .setTextColor(getResources().getColor(R.color.color_cyan));
        } else {
            antiTheftSwitch.setCheckedNoEvent(false);
            ((TextView) findViewById(R.id.tv_anti_theft_on_off)).setText(R.string.pc_disable);
            ((TextView) findViewById(R.id.tv_anti_theft_on_off))
                    .setTextColor(getResources().getColor(R.color.color_text_item_sub_setting));
        }
    }

    public final void updateTimeOutText(int seconds) {
        timeOutValue.setText(String.format(Locale.getDefault(), "%ds", seconds));
    }

    public final void updateBlinkSpeedText(int speed) {
        blinkSpeedValue.setText(String.format(Locale.getDefault(), "%d/s", speed));
    }

    /**
     * Thresholds: 0 gives the mute icon, 1 to 49 the low-volume icon, and 50 and above the full
     * icon. For example, 30 shows the low icon and 50 the full one.
     */
    public final void updateVolumeIcon(int volume) {
        if (volume == 0) {
            volumeIcon.setImageResource(R.drawable.ic_volume_mute);
        } else if (volume < 50) {
            volumeIcon.setImageResource(R.drawable.ic_volume_down);
        } else {
            volumeIcon.setImageResource(R.drawable.ic_volume_on);
        }
    }

    /**
     * The selected button gets the cyan background and white text; the other gets a transparent
     * background and the sub-setting text colour. requestLayout on both makes them redraw with
     * their new backgrounds.
     */
    public final void updateAlertButtons() {
        if (settings.getBoolean("COLUMN_ANTI_THEFT_ALWAYS")) {
            oneTimeText.setTextColor(getResources().getColor(R.color.color_text_item_sub_setting));
            alwaysButton.setBackgroundResource(R.drawable.bg_button_round_cyan);
            oneTimeButton.setBackgroundResource(R.drawable.bg_btn_transparent);
            alwaysText.setTextColor(getResources().getColor(R.color.color_white));
        } else {
            oneTimeButton.setBackgroundResource(R.drawable.bg_button_round_cyan);
            alwaysButton.setBackgroundResource(R.drawable.bg_btn_transparent);
            oneTimeText.setTextColor(getResources().getColor(R.color.color_white));
            alwaysText.setTextColor(getResources().getColor(R.color.color_text_item_sub_setting));
        }

        oneTimeButton.requestLayout();
        alwaysButton.requestLayout();
    }

    /**
     * Used for modes 0 and 4 and for new intents. It hides back and help, centres the title, marks
     * the screen as running in settings, and shows either a countdown number or the unplug
     * animation. It sets mode to 0 last.
     */
    public final void showTimeOutScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.color_white));
        }

        updateFingerprintHint();

        ((TextView) findViewById(R.id.title_name)).setGravity(Gravity.CENTER);
        findViewById(R.id.btn_back).setVisibility(View.GONE);
        findViewById(R.id.btn_help).setVisibility(View.GONE);
        settings.setBoolean("COLUMN_ANTI_THEFT_ACTIVITY_RUNNING", true);

        passLayout.setVisibility(View.VISIBLE);
        settingLayout.setVisibility(View.GONE);

        createNewText.setText(R.string.pc_pattern_for_unlock);
        createNoticeText.setVisibility(View.INVISIBLE);
        timeOutLayout.setVisibility(View.VISIBLE);
        introAnimLayout.setVisibility(View.GONE);

        // The stored time-out is shown as a bare number here, while the settings label adds an "s"
        // suffix.
        timeOutSeconds = settings.getInt("COLUMN_ANTI_THEFT_SETTING_TIME_OUT");
        timeOutText.setText(String.format(Locale.getDefault(), "%d", timeOutSeconds));

        // The branch is chosen before mode is reset below. Example: opened with mode 4, the unplug
        // animation plays. Opened with mode 0 while COLUMN_ANTI_THEFT_RUNNING is false, the stored
        // time-out (say 10) is shown and DelayedStart is posted to run after 500 ms.
        if (mode != 0 || settings.getBoolean("COLUMN_ANTI_THEFT_RUNNING")) {
            timeOutText.setVisibility(View.INVISIBLE);
            timeOutIcon.setVisibility(View.VISIBLE);
            timeOutIcon.setBackgroundResource(R.drawable.animation_unplug);
            AnimationDrawable unplugAnimation = (AnimationDrawable) timeOutIcon.getBackground();
            unplugAnimation.start();
            // Tints the unplug frames cyan with a multiply filter.
            unplugAnimation.setColorFilter(getResources().getColor(R.color.color_cyan), PorterDuff.Mode.MULTIPLY);
        } else {
            timeOutText.setVisibility(View.VISIBLE);
            timeOutIcon.setVisibility(View.INVISIBLE);
            new Handler().postDelayed(new DelayedStart(this, 1), 500L);
        }

        // Reset last on purpose. If it moved above the branch, every call with
        // COLUMN_ANTI_THEFT_RUNNING false would take the countdown path.
        mode = 0;
    }

    /**
     * Static helper, called by finishFadeRunnable in mode 0. It stops the overlay countdown if one
     * exists, broadcasts SC_BROADCAST_ANTI_THEFT with the start extra set to false, turns the
     * feature off unless alerts are set to always, and finishes the activity.
     */
    public static void stopAntiTheft(AntiTheftActivity activity) {
        CountdownTimer overlay = alarmOverlay;
        if (overlay != null) {
            // Removing the posted task stops further countdown ticks before the text is blanked
            // and hidden.
            overlay.handler.removeCallbacks(overlay.countdownTask);
            overlay.countdownText.setText("");
            overlay.countdownText.setVisibility(View.GONE);
        }

        // Broadcast that anti-theft should stop
        Intent intent = new Intent();
        intent.setAction("SC_BROADCAST_ANTI_THEFT");
        intent.putExtra("SC_BROADCAST_ANTI_THEFT_START", false);
        activity.sendBroadcast(intent);

        // With one-time alerts the feature is disabled after each stop; with always it stays
        // armed.
        if (!activity.settings.getBoolean("COLUMN_ANTI_THEFT_ALWAYS")) {
            activity.settings.setBoolean("COLUMN_ANTI_THEFT_ENABLE", false);
        }

        activity.finish();
    }

    /**
     * When fingerprint unlock applies, the pattern grid is hidden and the fingerprint panel plays
     * its animation. Otherwise only the heading changes, and panel visibility is left as it was.
     */
    public final void updateFingerprintHint() {
        if (fingerprintUnlockEnabled && fingerprintReady && !fingerprintStopped) {
            patternsUnlockView.setVisibility(View.GONE);
            fingerprintLockLayout.setVisibility(View.VISIBLE);
            fingerprintIcon.setVisibility(View.INVISIBLE);
            fingerprintAnimation.setVisibility(View.VISIBLE);
            fingerprintAnimation.playAnimation();
            createNewText.setText(R.string.new_fingerprint_unlock);
        } else {
            createNewText.setText(R.string.pc_pattern_for_unlock);
        }
    }

    /**
     * Cancels fingerprint listening the same way onPause does, then fades out the fingerprint
     * panel and grows the pattern grid in. setAnimation attaches each animation to run from the
     * next draw rather than starting it at once; the end handling is in separate listener classes
     * built with the activity.
     */
    public static void showPatternView(AntiTheftActivity activity) {
        if (activity.fingerprintReady) {
            FingerprintAuthHandler handler = activity.fingerprintHelper;
            if (handler != null) {
                CancellationSignal signal = handler.signal;
                if (signal != null) {
                    signal.cancel();
                    handler.signal = null;
                }
            }
        }

        // The fingerprint panel is set GONE before its fade is attached; the attached animation
        // keeps it drawn until the fade ends.
        activity.fingerprintLockLayout.setVisibility(View.GONE);
        activity.createNewText.setText(R.string.pc_pattern_for_unlock);

        Animation fadeOutAnimation = AnimationUtils.loadAnimation(activity.getApplicationContext(),
                R.anim.anim_fade_out);
        activity.fingerprintLockLayout.setAnimation(fadeOutAnimation);
        fadeOutAnimation.setAnimationListener(new AntiTheftAnimationEndListener(activity));
        Animation growAnimation = AnimationUtils.loadAnimation(activity.getApplicationContext(),
                R.anim.grow_from_bottom);
        activity.patternsUnlockView.setVisibility(View.VISIBLE);
        activity.patternsUnlockView.setAnimation(growAnimation);
        growAnimation.setAnimationListener(new AntiTheftFadeEndListener(activity));
    }

    /**
     * Attempts a load at most once per activity. After the first try adsView is non-null, even if
     * loadAd threw, so later calls skip. It also needs the AppLovin SDK to be initialised and
     * AdAvailability to allow ads.
     */
    public final void loadNativeAd() {
        if (AppLovinSdk.getInstance(this).isInitialized()) {
            if (adsView == null && AdAvailability.isAvailable(getApplicationContext())) {
                try {
                    adsView = findViewById(R.id.card_native_ad);
                    adsView.loadAd("BD_AntiTheft", true, true);
                } catch (Exception e) {
                    Log.i("BD_AntiTheft", "Exception = " + e.getMessage());
                }
            }
        }
    }

    /**
     * Clears every pattern field and dims the confirm button. The heading depends on
     * changingPassword: the enter-old-password text in the change flow, otherwise the
     * create-pattern heading with its notice shown.
     */
    public final void resetPatternInput() {
        patternsUnlockView.setStatus(false, false, false, 0L);
        firstPattern = null;
        pattern = null;
        secondPattern = null;
        patternInProgress = false;
        patternEntered = false;

        if (changingPassword) {
            createNewText.setText(R.string.new_enter_old_password);
            createNoticeText.setVisibility(View.INVISIBLE);
        } else {
            createNewText.setText(R.string.pc_pattern_change_head);
            createNoticeText.setVisibility(View.VISIBLE);
        }

        cancelText.setText(R.string.cancel);
        // The dim background and sub-setting text colour mark confirm as not yet usable; confirm
        // still ignores taps until patternEntered is true.
        confirmButton.setBackgroundResource(R.drawable.btn_dim);
        confirmButton.requestLayout();
        confirmText.setTextColor(getResources().getColor(R.color.color_text_item_sub_setting));
    }
}
