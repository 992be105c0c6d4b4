/*
 * Builds the full-battery alert settings screen by reading saved values, showing them in a level
 * seek bar, a text label and four switches, and then attaching the listeners that handle later
 * changes. The reminder level comes from SettingsDatabase, while the switch states and the sound
 * name come from StaticValueDatabase. Click and check handling is passed to listener objects that
 * receive this activity. onResume reads the sound switch and sound name again, so values changed
 * while another screen was in front appear when the user returns.
 */
package com.normero.fastcharger.smartcharging.activity;

import android.os.Build;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.charging.data.SettingsDatabase;
import app.charging.data.StaticValueDatabase;
import app.dialog.DeviceUtils;
import app.listeners.AlarmClickListener;
import app.listeners.CheckChangeListener;
import app.listeners.CheckedChangeListener;
import app.listeners.ClickRouter;
import app.listeners.FullChargingAlarmCheckListener;
import app.listeners.MultiClickListener2;
import app.listeners.ReminderLevelListener;
import app.listeners.ReminderSoundSwitchListener;
import app.splash.ActivityClickListener;

import com.kyleduo.switchbutton.SwitchButton;
import com.normero.fastcharger.smartcharging.R;
import com.warkiz.widget.IndicatorSeekBar;

import java.util.Locale;

public class AlarmFullSettingActivity extends AppCompatActivity {
    public StaticValueDatabase staticValues;
    public SettingsDatabase settings;
    public IndicatorSeekBar levelSeekBar;
    public TextView levelText;
    public SwitchButton fullChargingSwitch;
    public SwitchButton snoozeSwitch;
    public SwitchButton alarmSoundSwitch;
    public SwitchButton vibrationSwitch;
    public TextView alarmSoundNameText;
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_battery_full_alerts);

        // Both stores are created before any read below, and onResume checks staticValues before
        // it uses the views that depend on it.
        staticValues = new StaticValueDatabase(this);
        settings = new SettingsDatabase(this);

        DeviceUtils.applyStatusBarColor(getWindow(),
                getApplicationContext(),
                findViewById(R.id.status_bar_background),
                getResources().getColor(R.color.color_app_bg));
        // setNavigationBarColor exists only from API 21 (Lollipop), so older devices keep their
        // default navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.color_app_bg));
        }

        FrameLayout btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new ActivityClickListener(this, 1));

        levelText = findViewById(R.id.tv_battery_saver_level_content);

        levelSeekBar = findViewById(R.id.seek_bar_battery);
        // The library replaces ${PROGRESS} with the current progress, so a value of 80 shows as
        // "80%" in the bubble.
        levelSeekBar.setIndicatorTextFormat("${PROGRESS}%");
        levelSeekBar.setOnSeekChangeListener(new ReminderLevelListener(this));

        // The stored level sets both the seek bar and the label, so the text matches the bar on
        // first display.
        int value = settings.getInt("KEY_BATTERY_FULL_REMIND_LEVEL");
        levelSeekBar.setProgress(value);
        setLevelText(value);

        fullChargingSwitch = findViewById(R.id.sw_full_reminder);
        // setCheckedNoEvent applies the saved state without calling a listener, and the listener
        // is attached only afterwards, so loading the screen does not count as a user change.
        fullChargingSwitch.setCheckedNoEvent(staticValues.getBoolean("KEY_SETTING_FULL_CHARGING_REMINDER"));
        fullChargingSwitch.setOnCheckedChangeListener(new FullChargingAlarmCheckListener(this));

        RelativeLayout btnSnooze = findViewById(R.id.btn_setting_snooze);
        btnSnooze.setOnClickListener(new AlarmClickListener(this, 0));

        snoozeSwitch = findViewById(R.id.sw_setting_snooze);
        snoozeSwitch.setCheckedNoEvent(staticValues.getBoolean("KEY_FULL_REMINDER_SNOOZE"));
        snoozeSwitch.setOnCheckedChangeListener(new CheckChangeListener(this, 0));

        RelativeLayout btnVibrate = findViewById(R.id.btn_setting_vibration);
        btnVibrate.setOnClickListener(new MultiClickListener2(this, 0));

        vibrationSwitch = findViewById(R.id.sw_setting_vibration);
        vibrationSwitch.setCheckedNoEvent(staticValues.getBoolean("KEY_FULL_REMINDER_VIBRATION"));
        vibrationSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 0));

        RelativeLayout btnAlarmSound = findViewById(R.id.btn_setting_alarm_sound);
        btnAlarmSound.setOnClickListener(new ClickRouter(this, 0));

        alarmSoundNameText = findViewById(R.id.tv_setting_alarm_sound_name);
        alarmSoundNameText.setText(staticValues.getString("KEY_FULL_REMINDER_ALARM_SOUND"));

        alarmSoundSwitch = findViewById(R.id.sw_alarm_sound);
        alarmSoundSwitch.setCheckedNoEvent(staticValues.getBoolean("KEY_FULL_REMINDER_SOUND"));
        alarmSoundSwitch.setOnCheckedChangeListener(new ReminderSoundSwitchListener(this));
    }

    public final void setLevelText(int value) {
        // "%%" gives a literal percent sign, so 75 becomes "75%", and the default locale sets the
        // digit style.
        levelText.setText(String.format(Locale.getDefault(), "%d%%", value));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // These two values are read again each time the screen comes back to the foreground, and
        // setCheckedNoEvent keeps the refresh from triggering the switch listener.
        if (staticValues != null) {
            alarmSoundSwitch.setCheckedNoEvent(staticValues.getBoolean("KEY_FULL_REMINDER_SOUND"));
            alarmSoundNameText.setText(staticValues.getString("KEY_FULL_REMINDER_ALARM_SOUND"));
        }
    }
}
