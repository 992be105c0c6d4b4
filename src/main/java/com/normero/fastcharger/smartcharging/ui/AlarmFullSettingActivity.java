/*
 * Runs the settings screen for the full-battery reminder. onCreate reads the stored reminder level
 * from AppDatabase and the reminder, snooze, vibration and sound toggles and sound name from
 * AppPrefs. It puts these values into the views, then attaches listener objects that are each
 * given this activity. Its public view and storage fields stay reachable after setup. onResume
 * re-reads the sound toggle and sound name, so values saved while another screen was in front show
 * up on return.
 */
package com.normero.fastcharger.smartcharging.ui;

import android.os.Build;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kyleduo.switchbutton.SwitchButton;
import com.normero.fastcharger.smartcharging.R;
import com.warkiz.widget.IndicatorSeekBar;

import java.util.Locale;

import storage.AppDatabase;
import storage.AppPrefs;

import toggles.ToggleSwitchListener;

import alarm.LevelSeekListener;
import alarm.ReminderSwitchListener;
import alarm.SoundSwitchListener;
import alarm.VibrationSwitchListener;

import common.CloseClickListener;

import utils.DeviceUtils;
import utils.SnoozeRowClickListener;

public class AlarmFullSettingActivity extends AppCompatActivity {

    public static final int defaultValue = 0;

    /**
     * Written only through showPercent, so the label always carries the trailing percent sign.
     */
    public TextView levelText;
    public IndicatorSeekBar batterySeekBar;
    public SwitchButton fullReminderSwitch;
    public SwitchButton snoozeSwitch;
    public SwitchButton vibrationSwitch;
    public SwitchButton soundSwitch;

    // Preferences
    public AppPrefs prefs;
    public AppDatabase database;

    // UI elements
    public TextView alarmSoundNameText;

    /**
     * Formats with the default locale's digits. For example, 80 becomes "80%".
     */
    public final void showPercent(int i) {
        levelText.setText(String.format(Locale.getDefault(), "%d%%", i));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_setting_battery_full_alerts);

        // Both stores are created before the first read further down, and they stay in fields for
        // later use.
        prefs = new AppPrefs(this);
        database = new AppDatabase(this);

        // set color status bar
        DeviceUtils.setStatusBarColor(
                getWindow(),
                getApplicationContext(),
                findViewById(R.id.status_bar_background),
                getResources().getColor(R.color.color_app_bg)
        );

        // set color nav bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setNavigationBarColor exists only from Lollipop, so older devices keep their default
            // navigation bar colour.
            getWindow().setNavigationBarColor(getResources().getColor(R.color.color_app_bg));
        }

        FrameLayout btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new CloseClickListener(this, 1));

        levelText = findViewById(R.id.tv_battery_saver_level_content);
        batterySeekBar = findViewById(R.id.seek_bar_battery);
        batterySeekBar.setIndicatorTextFormat("${PROGRESS}%");
        batterySeekBar.setOnSeekChangeListener(new LevelSeekListener(this));
        // The level comes from AppDatabase, unlike the toggles, which come from AppPrefs. The same
        // value drives both the seek bar position and the text, and showPercent is called directly
        // so the label matches even before any seek event.
        int value = database.getInt("KEY_BATTERY_FULL_REMIND_LEVEL");
        batterySeekBar.setProgress(value);
        showPercent(value);

        fullReminderSwitch = findViewById(R.id.sw_full_reminder);
        // setCheckedNoEvent restores the saved state without notifying a listener. The listener is
        // attached only afterwards, so only later changes reach it.
        fullReminderSwitch.setCheckedNoEvent(prefs.getBoolean("KEY_SETTING_FULL_CHARGING_REMINDER"));
        fullReminderSwitch.setOnCheckedChangeListener(new ReminderSwitchListener(this, 0));

        // The row and its switch get separate listeners, so tapping the row and flipping the
        // switch can act differently.
        RelativeLayout btnSnooze = findViewById(R.id.btn_setting_snooze);
        btnSnooze.setOnClickListener(new SnoozeRowClickListener(this, 2));

        snoozeSwitch = findViewById(R.id.sw_setting_snooze);
        snoozeSwitch.setCheckedNoEvent(prefs.getBoolean("KEY_FULL_REMINDER_SNOOZE"));
        snoozeSwitch.setOnCheckedChangeListener(new ToggleSwitchListener(this, 1));

        RelativeLayout btnSettingVibration = findViewById(R.id.btn_setting_vibration);
        btnSettingVibration.setOnClickListener(new actions.ToggleRowClickListener(this, 1));

        vibrationSwitch = findViewById(R.id.sw_setting_vibration);
        vibrationSwitch.setCheckedNoEvent(prefs.getBoolean("KEY_FULL_REMINDER_VIBRATION"));
        vibrationSwitch.setOnCheckedChangeListener(new VibrationSwitchListener(this));

        RelativeLayout btnSound = findViewById(R.id.btn_setting_alarm_sound);
        btnSound.setOnClickListener(new actions.OpenPickerClickListener(this, 2));

        alarmSoundNameText = findViewById(R.id.tv_setting_alarm_sound_name);
        // Shows the stored sound name as text. The same key is read again in onResume.
        alarmSoundNameText.setText(prefs.getString("KEY_FULL_REMINDER_ALARM_SOUND"));

        soundSwitch = findViewById(R.id.sw_alarm_sound);
        soundSwitch.setCheckedNoEvent(prefs.getBoolean("KEY_FULL_REMINDER_SOUND"));
        soundSwitch.setOnCheckedChangeListener(new SoundSwitchListener(this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Only the sound toggle and sound name are refreshed here. The level, reminder, snooze and
        // vibration views keep what onCreate loaded.
        if (prefs != null) {
            soundSwitch.setCheckedNoEvent(prefs.getBoolean("KEY_FULL_REMINDER_SOUND"));

            String alarmSoundName = prefs.getString("KEY_FULL_REMINDER_ALARM_SOUND");
            alarmSoundNameText.setText(alarmSoundName);
        }
    }
}
