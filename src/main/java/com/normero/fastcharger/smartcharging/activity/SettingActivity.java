/*
 * Settings screen that mirrors stored charging preferences from a StaticValueDatabase into
 * switches, icon backgrounds, icon alpha and labels, and writes them back when rows are tapped.
 * onCreate looks up the views and wires three kinds of handlers: the shared onClickListener for
 * navigation and toggle rows, a ViewClickListener for the quick-setting rows, and a separate check
 * listener on each switch. onResume then calls refreshSettingViews and applyLanguage, so coming
 * back from another screen repaints both state and text. Intent extras can retitle the screen,
 * hide its lower section and schedule a delayed highlight runnable. The database and view fields
 * are shared state that onCreate must assign before any other method reads them.
 */
package com.normero.fastcharger.smartcharging.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.OverlayAdOrFileListRunnable;
import androidx.appcompat.widget.SettingsRowOrAdCardRunnable;

import app.ads.AdAvailability;
import app.charging.data.StaticValueDatabase;
import app.dialog.ChargingDialogs;
import app.dialog.DeviceUtils;
import app.dialog.ExitRateDialog;
import app.listeners.AlarmClickListener;
import app.listeners.CheckChangeListener;
import app.listeners.CheckedChangeListener;
import app.listeners.DisableMonitorCheckListener;
import app.listeners.FullChargingReminderCheckListener;
import app.listeners.ViewClickListener;

import com.kyleduo.switchbutton.SwitchButton;
import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.ads.NativeAdsView;

import java.util.Locale;

/**
 * Fields are public, and the listener and runnable objects built in this class receive the
 * activity itself in their constructors.
 */
public class SettingActivity extends AppCompatActivity {

    /**
     * Default for highlightSetting; onCreate schedules the highlight runnable only for a value
     * above it.
     */
    public static final int DEFAULT_MODE = 0;

    public String tag = "SC_Setting";

    /**
     * Stays null unless ads are available in onCreate, which is why onDestroy checks it before
     * destroying.
     */
    public NativeAdsView nativeAdsView;

    /**
     * Read from the EXTRA_SETTING_HIGHLIGHT extra; any value above zero schedules a runnable one
     * second after onCreate.
     */
    public int highlightSetting = DEFAULT_MODE;
    /**
     * Set from EXTRA_SETTING_CHARGING; when true, both onCreate and applyLanguage use the charging
     * title, and onCreate hides view_setting_more.
     */
    public boolean fromCharging = false;

    /**
     * Created in onCreate, and every preference read or write in this class goes through it, so no
     * method below may run before onCreate.
     */
    public StaticValueDatabase database;
    public ChargingDialogs chargingDialogs;
    public ExitRateDialog exitRateDialog;

    /**
     * Refreshes use setCheckedNoEvent, which changes the visible state without invoking the check
     * listeners attached in onCreate, so repainting from stored values does not act like a user
     * toggle.
     */
    public SwitchButton smartChargingSwitch, monitorChargingSwitch, chargingHistorySwitch, fullChargeReminderSwitch;

    /**
     * Each quick setting is shown as a selected background with its icon at alpha 1, or a normal
     * background with the icon at alpha 0.5.
     */
    public FrameLayout wifiIconBg, bluetoothIconBg, dataIconBg, syncIconBg, brightnessIconBg, hapticIconBg, soundModeIconBg;
    public ImageView wifiIcon, bluetoothIcon, dataIcon, syncIcon, brightnessIcon, hapticIcon, soundModeIcon;

    public TextView timeOutText, soundModeText;

    /**
     * Exactly one of the two unit backgrounds carries the cyan round drawable, with its text in
     * full white and the other text in color_white_07.
     */
    public FrameLayout tempUnitCBg, tempUnitFBg;
    public TextView tempUnitCText, tempUnitFText;

    public FrameLayout highlightSmartCharging, highlightChargingHistory, highlightMonitorCharging;

    /**
     * Created at field initialisation with the activity, and shared by the smart charging row and
     * the eight quick-setting rows.
     */
    public ViewClickListener clickListener = new ViewClickListener(this, 0);
    /**
     * Routes taps by view id; ids with no case fall through and do nothing.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intentOpenLanguage;
            switch (view.getId()) {
                case R.id.btn_back:
                    // The result must be set before onBackPressed finishes the activity, or the
                    // caller receives no RESULT_MODE extra.
                    Intent intent = new Intent();
                    intent.putExtra("RESULT_MODE", 11);
                    setResult(Activity.RESULT_OK, intent);
                    onBackPressed();
                    break;
                case R.id.btn_setting_monitor_charging_process:
                    // the "disable" flag takes the old checked state, then the switch flips
                    database.setBoolean("KEY_DISABLE_MONITOR_CHARGING", monitorChargingSwitch.isChecked());
                    // setCheckedNoEvent keeps DisableMonitorCheckListener from firing for this
                    // tap, so the database write above is what records the change. Example: switch
                    // checked, so true is stored as the disable flag and the switch turns off with
                    // no dialog.
                    monitorChargingSwitch.setCheckedNoEvent(!monitorChargingSwitch.isChecked());
                    // The notice dialog appears only when the feature has just been re-enabled;
                    // the argument picks the monitoring variant here and the history variant
                    // below.
                    if (monitorChargingSwitch.isChecked()) {
                        chargingDialogs.showFeatureNoticeDialog(true);
                    }
                    break;
                case R.id.btn_setting_charging_history:
                    // Same pattern as monitoring: an unchecked switch stores false, meaning
                    // history enabled, then turns on and shows the history notice.
                    database.setBoolean("KEY_DISABLE_CHARGING_HISTORY", chargingHistorySwitch.isChecked());
                    chargingHistorySwitch.setCheckedNoEvent(!chargingHistorySwitch.isChecked());
                    if (chargingHistorySwitch.isChecked()) {
                        chargingDialogs.showFeatureNoticeDialog(false);
                    }
                    break;
                case R.id.btn_setting_battery_full_alert:
                    // The transition override follows startActivity so the new screen slides in
                    // from the left while this one fades.
                    Intent intentOpenFullSetting = new Intent(getApplicationContext(), AlarmFullSettingActivity.class);
                    startActivity(intentOpenFullSetting);
                    overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);
                    break;
                case R.id.btn_card_language_setting:
                    // When the user returns, onResume runs applyLanguage, which re-reads the
                    // chosen language and rewrites every label.
                    intentOpenLanguage = new Intent(getApplicationContext(), LanguageActivity.class);
                    startActivity(intentOpenLanguage);
                    overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);
                    break;
                case R.id.btn_card_temp_unit:
                    // Paints the opposite unit before the flag flips: with Celsius stored,
                    // Fahrenheit is shown as selected, then false is saved below.
                    if (database.getBoolean("KEY_TEMP_UNIT_C")) {
                        tempUnitCBg.setBackground(null);
                        tempUnitFBg.setBackgroundResource(R.drawable.bg_button_round_cyan);
                        tempUnitCText.setTextColor(getResources().getColor(R.color.color_white_07));
                        tempUnitFText.setTextColor(getResources().getColor(R.color.color_white));
                    } else {
                        tempUnitCBg.setBackgroundResource(R.drawable.bg_button_round_cyan);
                        tempUnitFBg.setBackground(null);
                        tempUnitCText.setTextColor(getResources().getColor(R.color.color_white));
                        tempUnitFText.setTextColor(getResources().getColor(R.color.color_white_07));
                    }
                    // Must stay after the painting above, which tests the old value; the stored
                    // flag is read again and inverted.
                    database.setBoolean("KEY_TEMP_UNIT_C", !database.getBoolean("KEY_TEMP_UNIT_C"));
                    break;
                case R.id.btn_card_rate_app:
                    // Uses the dialog built at the end of onCreate.
                    exitRateDialog.setStarMode(true);
                    break;
                case R.id.btn_card_feed_back:
                    // ACTION_SENDTO with a mailto Uri targets only apps that handle email, with
                    // the subject taken from a string resource.
                    Intent intentFeedBack = new Intent(Intent.ACTION_SENDTO);
                    intentFeedBack.setData(Uri.parse("mailto:contact@app.example"));
                    intentFeedBack.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feed_back_string));
                    try {
                        startActivity(intentFeedBack);
                        overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Repaints every control from stored values; onResume calls it, so each return to the screen
     * picks up changes made elsewhere. The four booleans that follow share one selected-or-normal
     * pattern.
     */
    public final void refreshSettingViews() {
        smartChargingSwitch.setCheckedNoEvent(database.getBoolean("KEY_SMART_CHARGING_ENABLE"));
        if (database.getBoolean("KEY_CHARGING_SETTING_ENABLE_WIFI")) {
            wifiIconBg.setBackgroundResource(R.drawable.bg_button_setting_selected);
            wifiIcon.setAlpha(1f);
        } else {
            wifiIconBg.setBackgroundResource(R.drawable.bg_button_setting_normal);
            wifiIcon.setAlpha(0.5f);
        }
        if (database.getBoolean("KEY_CHARGING_SETTING_ENABLE_BLUETOOTH")) {
            bluetoothIconBg.setBackgroundResource(R.drawable.bg_button_setting_selected);
            bluetoothIcon.setAlpha(1f);
        } else {
            bluetoothIconBg.setBackgroundResource(R.drawable.bg_button_setting_normal);
            bluetoothIcon.setAlpha(0.5f);
        }
        if (database.getBoolean("KEY_CHARGING_SETTING_ENABLE_DATA")) {
            dataIconBg.setBackgroundResource(R.drawable.bg_button_setting_selected);
            dataIcon.setAlpha(1f);
        } else {
            dataIconBg.setBackgroundResource(R.drawable.bg_button_setting_normal);
            dataIcon.setAlpha(0.5f);
        }
        if (database.getBoolean("KEY_CHARGING_SETTING_ENABLE_SYNC")) {
            syncIconBg.setBackgroundResource(R.drawable.bg_button_setting_selected);
            syncIcon.setAlpha(1f);
        } else {
            syncIconBg.setBackgroundResource(R.drawable.bg_button_setting_normal);
            syncIcon.setAlpha(0.5f);
        }

        // updateBrightness also writes the value back under the same key, so this refresh
        // re-stores the number it just read.
        updateBrightness(database.getInt("KEY_CHARGING_SETTING_BRIGHTNESS_VALUE"));

        if (database.getBoolean("KEY_CHARGING_SETTING_ENABLE_HAPTIC")) {
            hapticIconBg.setBackgroundResource(R.drawable.bg_button_setting_selected);
            hapticIcon.setAlpha(1f);
        } else {
            hapticIconBg.setBackgroundResource(R.drawable.bg_button_setting_normal);
            hapticIcon.setAlpha(0.5f);
        }
        // Three cases: 0 shows a dimmed silent icon, 1 vibrate, and any other value, such as 2 or
        // a negative number, shows sound.
        int soundMode = database.getInt("KEY_CHARGING_SETTING_SOUND_MODE");
        if (soundMode == 0) {
            soundModeIconBg.setBackgroundResource(R.drawable.bg_button_setting_normal);
            soundModeIcon.setImageResource(R.drawable.ic_silent);
            soundModeIcon.setAlpha(0.5f);
            soundModeText.setText(R.string.silent);
        } else if (soundMode == 1) {
            soundModeIconBg.setBackgroundResource(R.drawable.bg_button_setting_selected);
            soundModeIcon.setImageResource(R.drawable.ic_vibration);
            soundModeIcon.setAlpha(1f);
            soundModeText.setText(R.string.vibrate);
        } else {
            soundModeIconBg.setBackgroundResource(R.drawable.bg_button_setting_selected);
            soundModeIcon.setImageResource(R.drawable.ic_volume_on);
            soundModeIcon.setAlpha(1f);
            soundModeText.setText(R.string.sound);
        }

        // Only the seven listed seconds values produce text; any other, for example 45, leaves the
        // empty string and blanks the label. 300 is shown through the minutes format with 5.
        String timeOutStr = "";
        int timeOut = database.getInt("KEY_CHARGING_SETTING_TIME_OUT_VALUE");
        switch (timeOut) {
            case 15:
                timeOutStr = String.format(Locale.getDefault(), getString(R.string.time_secs_abbr), 15);
                break;
            case 30:
                timeOutStr = String.format(Locale.getDefault(), getString(R.string.time_secs_abbr), 30);
                break;
            case 60:
                timeOutStr = String.format(Locale.getDefault(), getString(R.string.time_mins_abbr), 1);
                break;
            case 120:
                timeOutStr = String.format(Locale.getDefault(), getString(R.string.time_mins_abbr), 2);
                break;
            case 300:
                timeOutStr = String.format(Locale.getDefault(), getString(R.string.time_mins_abbr), 5);
                break;
            case 600:
                timeOutStr = String.format(Locale.getDefault(), getString(R.string.time_mins_abbr), 10);
                break;
            case 1800:
                timeOutStr = String.format(Locale.getDefault(), getString(R.string.time_mins_abbr), 30);
                break;
        }
        timeOutText.setText(timeOutStr);
        // Monitoring and history switches show the inverse of their disable flags, while the
        // reminder switch shows its key directly.
        monitorChargingSwitch.setCheckedNoEvent(!database.getBoolean("KEY_DISABLE_MONITOR_CHARGING"));
        chargingHistorySwitch.setCheckedNoEvent(!database.getBoolean("KEY_DISABLE_CHARGING_HISTORY"));
        fullChargeReminderSwitch.setCheckedNoEvent(database.getBoolean("KEY_SETTING_FULL_CHARGING_REMINDER"));

        // Unlike the tap handler, this reads the current flag and paints the unit it names.
        if (database.getBoolean("KEY_TEMP_UNIT_C")) {
            tempUnitCBg.setBackgroundResource(R.drawable.bg_button_round_cyan);
            tempUnitFBg.setBackground(null);
            tempUnitCText.setTextColor(getResources().getColor(R.color.color_white));
            tempUnitFText.setTextColor(getResources().getColor(R.color.color_white_07));
        } else {
            tempUnitCBg.setBackground(null);
            tempUnitFBg.setBackgroundResource(R.drawable.bg_button_round_cyan);
            tempUnitCText.setTextColor(getResources().getColor(R.color.color_white_07));
            tempUnitFText.setTextColor(getResources().getColor(R.color.color_white));
        }
    }

    /**
     * Saves the value first, then chooses the icon. Outside the 1000 case, values below 20 get a
     * dimmed lowest icon, 20 to 44 low, 45 to 69 medium, and 70 or more high; for example 50 gives
     * medium at alpha 1.
     */
    public final void updateBrightness(int value) {
        database.setInt(value, "KEY_CHARGING_SETTING_BRIGHTNESS_VALUE");
        // 1000 stands for automatic brightness
        if (value == 1000) {
            brightnessIconBg.setBackgroundResource(R.drawable.bg_button_setting_selected);
            brightnessIcon.setAlpha(1f);
            brightnessIcon.setImageResource(R.drawable.ic_brightness_auto);
        } else {
            // Negative values also land in this lowest, dimmed branch.
            if (value < 20) {
                brightnessIconBg.setBackgroundResource(R.drawable.bg_button_setting_normal);
                brightnessIcon.setAlpha(0.5f);
                brightnessIcon.setImageResource(R.drawable.ic_brightness_lowest);
            } else if (value < 45) {
                brightnessIconBg.setBackgroundResource(R.drawable.bg_button_setting_selected);
                brightnessIcon.setAlpha(1f);
                brightnessIcon.setImageResource(R.drawable.ic_brightness_low);
            } else if (value < 70) {
                brightnessIconBg.setBackgroundResource(R.drawable.bg_button_setting_selected);
                brightnessIcon.setAlpha(1f);
                brightnessIcon.setImageResource(R.drawable.ic_brightness_medium);
            } else {
                brightnessIconBg.setBackgroundResource(R.drawable.bg_button_setting_selected);
                brightnessIcon.setAlpha(1f);
                brightnessIcon.setImageResource(R.drawable.ic_brightness_high);
            }
        }
    }

    /**
     * Resolves a locale from the stored language string, installs it as the default and on the
     * base context resources, then sets each label again, because views already inflated keep
     * their old text after a configuration update.
     */
    public final void applyLanguage() {
        Locale locale;
        String languageLocation = database.getString("KEY_LANGUAGE_LOCATION");
        String defaultLanguageLocation = database.getString("KEY_LANGUAGE_LOCATION_DEFAULT");
        // A stored "n/a", in any case, means no choice has been made, so the default location is
        // used instead.
        if (languageLocation.equalsIgnoreCase("n/a")) {
            languageLocation = defaultLanguageLocation;
        }
        // Splits on a single space: "pt BR" gives language pt with country BR, "fr" gives language
        // fr only, and any third part is ignored.
        String[] parsedLocation = languageLocation.split(" ");
        if (parsedLocation.length > 1) {
            locale = new Locale(parsedLocation[0], parsedLocation[1]);
        } else {
            locale = new Locale(parsedLocation[0]);
        }
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
        // Same title choice as onCreate, re-resolved here in the new locale.
        if (fromCharging) {
            ((TextView) findViewById(R.id.title_name)).setText(R.string.charging);
        } else {
            ((TextView) findViewById(R.id.title_name)).setText(R.string.menu_setting);
        }
        ((TextView) findViewById(R.id.tv_setting_smart_charging)).setText(R.string.smart_charging);
        ((TextView) findViewById(R.id.tv_setting_smart_charging_wifi)).setText(R.string.wifi);
        ((TextView) findViewById(R.id.tv_setting_smart_charging_bluetooth)).setText(R.string.bluetooth);
        ((TextView) findViewById(R.id.tv_setting_smart_charging_data)).setText(R.string.mobile_data);
        ((TextView) findViewById(R.id.tv_setting_smart_charging_sync)).setText(R.string.auto_sync);
        ((TextView) findViewById(R.id.tv_setting_smart_charging_brightness)).setText(R.string.brightness);
        ((TextView) findViewById(R.id.tv_setting_smart_charging_time_out)).setText(R.string.screen_timeout);
        ((TextView) findViewById(R.id.tv_setting_smart_charging_haptic)).setText(R.string.haptic_feedback);
        // The sound label repeats refreshSettingViews' 0, 1 and other mapping so its text comes
        // from the new locale.
        int soundMode = database.getInt("KEY_CHARGING_SETTING_SOUND_MODE");
        if (soundMode == 0) {
            ((TextView) findViewById(R.id.tv_setting_smart_charging_sound)).setText(R.string.silent);
        } else if (soundMode == 1) {
            ((TextView) findViewById(R.id.tv_setting_smart_charging_sound)).setText(R.string.vibrate);
        } else {
            ((TextView) findViewById(R.id.tv_setting_smart_charging_sound)).setText(R.string.sound);
        }
        ((TextView) findViewById(R.id.tv_setting_monitor_charging_process)).setText(R.string.monitor_charging_process);
        ((TextView) findViewById(R.id.tv_setting_charging_history)).setText(R.string.show_charging_history);
        ((TextView) findViewById(R.id.tv_setting_battery_full_alert)).setText(R.string.full_charge_reminder);

        ((TextView) findViewById(R.id.tv_setting_language)).setText(R.string.language);
        ((TextView) findViewById(R.id.tv_setting_language_location)).setText(R.string.language_name);

        ((TextView) findViewById(R.id.tv_setting_temp_unit)).setText(R.string.temp_unit);

        ((TextView) findViewById(R.id.tv_setting_rate_app)).setText(R.string.rate_us_five_star);
        ((TextView) findViewById(R.id.tv_setting_rate_app_content)).setText(R.string.rate_content);
        ((TextView) findViewById(R.id.tv_setting_feed_back)).setText(R.string.feedback);
    }


    /**
     * Passes configuration changes to the exit dialog so it can adjust its layout; the null check
     * covers the dialog not yet existing, since onCreate builds it last.
     */
    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (exitRateDialog != null) {
            exitRateDialog.adjustLayout();
        }
    }

    /**
     * Order matters: layout first, then the database and dialogs, then views and listeners, window
     * colors, ads, intent extras and finally the exit dialog.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        database = new StaticValueDatabase(getApplicationContext());
        chargingDialogs = new ChargingDialogs(SettingActivity.this);

        FrameLayout btnBack = (FrameLayout) findViewById(R.id.btn_back);
        RelativeLayout btnSettingMonitorChargingProcess = (RelativeLayout) findViewById(R.id.btn_setting_monitor_charging_process);
        RelativeLayout btnSettingChargingHistory = (RelativeLayout) findViewById(R.id.btn_setting_charging_history);
        RelativeLayout btnSettingBatteryFullAlert = (RelativeLayout) findViewById(R.id.btn_setting_battery_full_alert);
        RelativeLayout btnCardLanguageSetting = (RelativeLayout) findViewById(R.id.btn_card_language_setting);
        RelativeLayout btnCardTempUnit = (RelativeLayout) findViewById(R.id.btn_card_temp_unit);
        RelativeLayout btnCardRateApp = (RelativeLayout) findViewById(R.id.btn_card_rate_app);
        RelativeLayout btnCardFeedBack = (RelativeLayout) findViewById(R.id.btn_card_feed_back);

        // Switches are looked up before listeners are attached, both here and in the
        // onClickListener cases that use them.
        monitorChargingSwitch = (SwitchButton) findViewById(R.id.sw_setting_monitor_charging_process);
        chargingHistorySwitch = (SwitchButton) findViewById(R.id.sw_setting_charging_history);
        fullChargeReminderSwitch = (SwitchButton) findViewById(R.id.sw_setting_battery_full_alert);

        // All eight of these views share onClickListener, which tells them apart by view id.
        btnBack.setOnClickListener(onClickListener);
        btnSettingMonitorChargingProcess.setOnClickListener(onClickListener);
        btnSettingChargingHistory.setOnClickListener(onClickListener);
        btnSettingBatteryFullAlert.setOnClickListener(onClickListener);
        btnCardLanguageSetting.setOnClickListener(onClickListener);
        btnCardTempUnit.setOnClickListener(onClickListener);
        btnCardRateApp.setOnClickListener(onClickListener);
        btnCardFeedBack.setOnClickListener(onClickListener);

        highlightSmartCharging = (FrameLayout) findViewById(R.id.view_highlight_smart_charging);
        highlightChargingHistory = (FrameLayout) findViewById(R.id.view_highlight_charging_history);
        highlightMonitorCharging = (FrameLayout) findViewById(R.id.view_highlight_monitor_charging_process);

        FrameLayout btnWhatSmartCharging = (FrameLayout) findViewById(R.id.btn_smart_charging_tips);
        // The tips button gets an AlarmClickListener built with this activity and 1.
        btnWhatSmartCharging.setOnClickListener(new AlarmClickListener(this, 1));

        // The smart charging row uses the same ViewClickListener as the quick rows, while its
        // switch gets its own listener below.
        RelativeLayout justImplement = (RelativeLayout) findViewById(R.id.btn_setting_smart_charging);
        justImplement.setOnClickListener(clickListener);

        RelativeLayout settingWifi = (RelativeLayout) findViewById(R.id.btn_setting_wifi);
        RelativeLayout settingBluetooth = (RelativeLayout) findViewById(R.id.btn_setting_bluetooth);
        RelativeLayout settingData = (RelativeLayout) findViewById(R.id.btn_setting_data);
        RelativeLayout settingSync = (RelativeLayout) findViewById(R.id.btn_setting_sync);
        RelativeLayout settingBrightness = (RelativeLayout) findViewById(R.id.btn_setting_brightness);
        RelativeLayout settingTimeOut = (RelativeLayout) findViewById(R.id.btn_setting_time_out);
        RelativeLayout settingHaptic = (RelativeLayout) findViewById(R.id.btn_setting_haptic);
        RelativeLayout settingSoundMode = (RelativeLayout) findViewById(R.id.btn_setting_sound_mode);

        settingWifi.setOnClickListener(clickListener);
        settingBluetooth.setOnClickListener(clickListener);
        settingData.setOnClickListener(clickListener);
        settingSync.setOnClickListener(clickListener);
        settingBrightness.setOnClickListener(clickListener);
        settingTimeOut.setOnClickListener(clickListener);
        settingHaptic.setOnClickListener(clickListener);
        settingSoundMode.setOnClickListener(clickListener);

        smartChargingSwitch = findViewById(R.id.sw_setting_smart_charging);
        smartChargingSwitch.setOnCheckedChangeListener(new CheckChangeListener(this, 1));

        // These listeners react to taps on the switches themselves; row taps change the switches
        // through setCheckedNoEvent and do not reach them.
        monitorChargingSwitch.setOnCheckedChangeListener(new DisableMonitorCheckListener(this));
        chargingHistorySwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));

        fullChargeReminderSwitch.setOnCheckedChangeListener(new FullChargingReminderCheckListener(this));

        // These view fields are read by refreshSettingViews, which runs in onResume after
        // onCreate.
        wifiIconBg = findViewById(R.id.view_setting_icon_wifi);
        bluetoothIconBg = findViewById(R.id.view_setting_icon_bluetooth);
        dataIconBg = findViewById(R.id.view_setting_icon_data);
        syncIconBg = findViewById(R.id.view_setting_icon_sync);
        brightnessIconBg = findViewById(R.id.view_setting_icon_brightness);
        hapticIconBg = findViewById(R.id.view_setting_icon_haptic);
        soundModeIconBg = findViewById(R.id.view_setting_icon_sound_mode);

        wifiIcon = findViewById(R.id.ic_setting_wifi);
        bluetoothIcon = findViewById(R.id.ic_setting_bluetooth);
        dataIcon = findViewById(R.id.ic_setting_data);
        syncIcon = findViewById(R.id.ic_setting_sync);
        brightnessIcon = findViewById(R.id.ic_setting_brightness);
        timeOutText = findViewById(R.id.tv_setting_time_out);
        hapticIcon = findViewById(R.id.ic_setting_haptic);
        soundModeIcon = findViewById(R.id.ic_setting_sound_mode);
        soundModeText = findViewById(R.id.tv_setting_smart_charging_sound);

        tempUnitCBg = findViewById(R.id.view_temperature_unit_c);
        tempUnitFBg = findViewById(R.id.view_temperature_unit_f);

        tempUnitCText = findViewById(R.id.tv_temp_unit_c);
        tempUnitFText = findViewById(R.id.tv_temp_unit_f);

        DeviceUtils.applyStatusBarColor(getWindow(), getApplicationContext(), findViewById(R.id.status_bar_background),
                getResources().getColor(R.color.color_app_bg));
        // setNavigationBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.color_app_bg));
        }
        ((ImageView) findViewById(R.id.img_btn_back)).setColorFilter(getResources().getColor(R.color.color_white));

        if (AdAvailability.isAvailable(getApplicationContext())) {
            nativeAdsView = findViewById(R.id.card_native_ad);
            // runOnUiThread called from onCreate is already on the main thread, so the runnable
            // runs at once rather than being queued.
            runOnUiThread(new OverlayAdOrFileListRunnable(this, 3));
        }
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras, highlightSetting and fromCharging keep their field defaults.
        if (bundle != null) {
            highlightSetting = bundle.getInt("EXTRA_SETTING_HIGHLIGHT", DEFAULT_MODE);
            fromCharging = bundle.getBoolean("EXTRA_SETTING_CHARGING", false);
            if (highlightSetting > 0) {
                // The no-argument Handler binds to the main thread's looper, so the runnable runs
                // there after 1000 ms.
                new Handler().postDelayed(new SettingsRowOrAdCardRunnable(this, 1), 1000L);
            }

            if (fromCharging) {
                ((TextView) findViewById(R.id.title_name)).setText(R.string.charging);
                findViewById(R.id.view_setting_more).setVisibility(View.GONE);
            }
        }

        // Built last and given the database; the rate card and onConfigurationChanged both use
        // this same instance.
        exitRateDialog = new ExitRateDialog(this);
        exitRateDialog.showDialog(false, database);
    }

    /**
     * Releases the native ad view only if the ad branch in onCreate created it.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (nativeAdsView != null) {
            nativeAdsView.destroy();
        }
    }

    /**
     * These overrides only delegate to the superclass; being final, subclasses cannot change them.
     */
    @Override
    public final void onPause() {
        super.onPause();
    }


    /**
     * refreshSettingViews runs before applyLanguage; an exception in either is printed rather than
     * crashing the resume, but if the refresh throws, the language pass is skipped.
     */
    @Override
    public final void onResume() {
        super.onResume();
        try {
            refreshSettingViews();
            applyLanguage();
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    @Override
    public final void finish() {
        super.finish();
    }

    /**
     * Called by the back button after setResult, so the caller receives the result.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }
}
