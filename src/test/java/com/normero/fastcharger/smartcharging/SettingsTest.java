/*
 * Opens the settings screens under Robolectric, taps their rows, buttons and sliders, and checks
 * what lands in StaticValueDatabase and SettingsDatabase. A screen reached from a row is opened
 * with the intent the previous screen started, taken through next(), so each test also proves that
 * the row starts the right class. open() and next() are shared by every test. Each test reads the
 * stores only after its clicks have run.
 */
package com.normero.fastcharger.smartcharging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.normero.fastcharger.smartcharging.activity.AlarmFullSettingActivity;
import com.normero.fastcharger.smartcharging.activity.AlarmSoundPickerActivity;
import com.normero.fastcharger.smartcharging.activity.LanguageActivity;
import com.normero.fastcharger.smartcharging.activity.PolicyActivity;
import com.normero.fastcharger.smartcharging.activity.SettingActivity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.charging.data.SettingsDatabase;
import app.charging.data.StaticValueDatabase;

import java.util.Locale;

/** Settings and the screens its rows open; each control writes the value the service reads. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * A separate handle on the store the screens write to; each assertion reads through it after
     * the click.
     */
    private final StaticValueDatabase store = new StaticValueDatabase(app);

    @Before
    public void setUp() {
        // Some settings are written by AsyncTasks; they run as they are started.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Takes the screen through setup (create, start, resume, visible) with the given intent,
        // then passes it to Frames.run with 500 before returning.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Frames.run(activity, 500);
        return activity;
    }

    private static Intent next(Activity from, Class<?> expected) {
        // Pops the next screen the given activity started and fails unless it has the expected
        // class; if nothing was started, the null intent throws instead.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void settingsRowsWriteTheProfileAndSwitches() {
        SettingActivity settings = open(SettingActivity.class, new Intent(app, SettingActivity.class));
        boolean wifi = store.getBoolean("KEY_CHARGING_SETTING_ENABLE_WIFI");
        // Each switch is compared with its value before the click, so the test holds whatever
        // default the store has.
        settings.findViewById(R.id.btn_setting_wifi).performClick();
        assertEquals(!wifi, store.getBoolean("KEY_CHARGING_SETTING_ENABLE_WIFI"));

        // The smart-charging row turns the feature on and opens a dialog, which is dismissed
        // before the next row is tapped.
        settings.findViewById(R.id.btn_setting_smart_charging).performClick();
        Frames.run(settings, 300);
        assertTrue(store.getBoolean("KEY_SMART_CHARGING_ENABLE"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        settings.findViewById(R.id.btn_setting_monitor_charging_process).performClick();
        Frames.run(settings, 500);
        assertFalse(store.getBoolean("KEY_DISABLE_MONITOR_CHARGING"));
        boolean celsius = store.getBoolean("KEY_TEMP_UNIT_C");
        settings.findViewById(R.id.btn_card_temp_unit).performClick();
        Frames.run(settings, 500);
        assertEquals(!celsius, store.getBoolean("KEY_TEMP_UNIT_C"));

        // A phone with no mail app: the feedback row leaves the screen as it is.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent
        // that no activity resolves, so this passes only if the click deals with that and leaves
        // the screen open.
        settings.findViewById(R.id.btn_card_feed_back).performClick();
        assertFalse(settings.isFinishing());
    }

    @Test
    public void languageRowStoresTheLocaleThatTheLauncherApplies() {
        // The default locale is JVM-wide, so it is saved and restored in finally to keep a failure
        // here from changing the language of later tests.
        Locale before = Locale.getDefault();
        try {
            SettingActivity settings = open(SettingActivity.class, new Intent(app, SettingActivity.class));
            settings.findViewById(R.id.btn_card_language_setting).performClick();
            LanguageActivity language = open(LanguageActivity.class, next(settings, LanguageActivity.class));
            // Tapping the vi row stores the code "vi" and shows its check mark; a newly opened
            // settings screen then names the language.
            language.findViewById(R.id.btn_vi).performClick();
            Frames.run(language, 500);
            assertEquals("vi", store.getString("KEY_LANGUAGE_LOCATION"));
            assertEquals(View.VISIBLE, language.findViewById(R.id.img_vi).getVisibility());
            SettingActivity again = open(SettingActivity.class, new Intent(app, SettingActivity.class));
            assertEquals("Vietnamese", ((TextView) again.findViewById(R.id.tv_setting_language_location)).getText().toString());

            // The default is reset before launching, so the launcher's "vi" configuration can only
            // come from the stored setting.
            Locale.setDefault(before);
            SmartChargerActivity launcher = Frames.launch();
            assertEquals("vi", launcher.getResources().getConfiguration().locale.getLanguage());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void policyShowsTheNoticeWhenOffline() {
        PolicyActivity policy = open(PolicyActivity.class, new Intent(app, PolicyActivity.class));
        WebView page = policy.findViewById(R.id.policy_view);
        // Opening the screen loads the policy address, and the offline notice starts hidden.
        assertEquals("https://privacy-policy.example/", shadowOf(page).getLastLoadedUrl());
        TextView notice = policy.findViewById(R.id.tv_no_connection);
        assertEquals(View.GONE, notice.getVisibility());
        // -2 is WebViewClient.ERROR_HOST_LOOKUP; the error is reported before onPageFinished, and
        // the notice is visible only after both calls.
        shadowOf(page).getWebViewClient().onReceivedError(page, -2, "offline", "https://privacy-policy.example/");
        shadowOf(page).getWebViewClient().onPageFinished(page, "https://privacy-policy.example/");
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals("No Internet Connection", notice.getText().toString());
    }

    @Test
    public void fullChargeReminderControlsWriteTheirSettings() {
        SettingActivity settings = open(SettingActivity.class, new Intent(app, SettingActivity.class));
        settings.findViewById(R.id.btn_setting_battery_full_alert).performClick();
        AlarmFullSettingActivity alarm = open(AlarmFullSettingActivity.class, next(settings, AlarmFullSettingActivity.class));
        alarm.findViewById(R.id.btn_setting_snooze).performClick();
        alarm.findViewById(R.id.btn_setting_vibration).performClick();
        // One click each on the snooze and vibration rows leaves both stored as false.
        assertFalse(store.getBoolean("KEY_FULL_REMINDER_SNOOZE"));
        assertFalse(store.getBoolean("KEY_FULL_REMINDER_VIBRATION"));

        SeekBar level = alarm.findViewById(R.id.seek_bar_battery);
        // setProgress alone does not report a user drag, so the listener is called by hand with
        // fromUser true and then with onStopTrackingTouch; 30 comes back as 50 in both the store
        // and the bar, while 85 is kept.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(level).getOnSeekBarChangeListener();
        level.setProgress(30);
        drag.onProgressChanged(level, 30, true);
        drag.onStopTrackingTouch(level);
        assertEquals(50, new SettingsDatabase(app).getInt("KEY_BATTERY_FULL_REMIND_LEVEL"));
        assertEquals(50, level.getProgress());
        level.setProgress(85);
        drag.onProgressChanged(level, 85, true);
        drag.onStopTrackingTouch(level);
        assertEquals(85, new SettingsDatabase(app).getInt("KEY_BATTERY_FULL_REMIND_LEVEL"));
    }

    @Test
    public void soundPickerStoresAndPreviewsTheTappedSoundAndVolume() {
        // Every sound reports a 500 ms length, so the preview is still playing when it is checked.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        AlarmFullSettingActivity alarm = open(AlarmFullSettingActivity.class, new Intent(app, AlarmFullSettingActivity.class));
        alarm.findViewById(R.id.btn_setting_alarm_sound).performClick();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Notification volume is set to 5 before the picker opens, so the volume the picker
        // restores later can be checked.
        audio.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 5, 0);
        // Kept as a controller so the test can later destroy the screen without finishing it.
        ActivityController<AlarmSoundPickerActivity> pickerController = Robolectric.buildActivity(AlarmSoundPickerActivity.class, next(alarm, AlarmSoundPickerActivity.class)).setup();
        AlarmSoundPickerActivity picker = pickerController.get();
        Frames.run(picker, 500);
        assertNotNull(Frames.word(picker.getWindow().getDecorView(), "Play a sound"));
        RecyclerView list = picker.findViewById(R.id.recycler_view_ringtone);
        // Tapping the button of adapter row 1 stores police.ogg as the full-charge sound and
        // starts the preview.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_item).performClick();
        assertEquals("police.ogg", store.getString("KEY_FULL_REMINDER_ALARM_SOUND_PATH"));
        assertTrue(picker.mediaPlayer.isPlaying());

        SeekBar volume = picker.findViewById(R.id.seek_bar_volume);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(volume).getOnSeekBarChangeListener();
        volume.setProgress(40);
        // As with the level bar, the drag is reported by hand; 40 is stored unchanged.
        drag.onProgressChanged(volume, 40, true);
        drag.onStopTrackingTouch(volume);
        assertEquals(40, store.getInt("KEY_FULL_REMINDER_VOLUME"));
        // Turning the phone destroys the screen without finishing it; the preview's volume goes back.
        pickerController.pause().stop().destroy();
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION));

        // With IS_ANTI_THEFT the picker has no "Play a sound" text, and a tap on a whole row
        // writes to SettingsDatabase under the anti-theft key; row 0 gives oringz.ogg.
        AlarmSoundPickerActivity antiTheft = open(AlarmSoundPickerActivity.class,
                new Intent(app, AlarmSoundPickerActivity.class).putExtra("IS_ANTI_THEFT", true));
        assertNull(Frames.word(antiTheft.getWindow().getDecorView(), "Play a sound"));
        ((RecyclerView) antiTheft.findViewById(R.id.recycler_view_ringtone)).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("oringz.ogg", new SettingsDatabase(app).getString("COLUMN_ANTI_THEFT_ALARM_SOUND_PATH"));
    }
}
