/*
 * Lets the user pick an alarm sound and volume either for the full-charge reminder or, when the
 * IS_ANTI_THEFT extra is true, for the anti-theft alarm. That flag decides whether values are read
 * from and saved to AppDatabase columns or AppPrefs keys. onCreate builds one list of the app's
 * bundled sound names followed by the device ringtones, marks the entry matching the stored name,
 * and gives the list to a RingtoneAdapter with a selection listener. The volume seek bar sets the
 * notification stream live and saves its own value. finish restores the stream level read at start
 * and releases any media player.
 */
package com.normero.fastcharger.smartcharging.ui;

import callbacks.RingtoneSelectListener;

import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kyleduo.switchbutton.SwitchButton;
import com.normero.fastcharger.smartcharging.R;
import com.warkiz.widget.IndicatorSeekBar;

import actions.BackPressClickListener;

import java.util.ArrayList;

import storage.AppDatabase;
import storage.AppPrefs;

import alarm.PickerSoundSwitchListener;

import utils.DeviceUtils;

import ringtone.RingtoneAdapter;
import ringtone.RingtoneItem;

import y6.e;

public class AlarmSoundPickerActivity extends AppCompatActivity {

    public static final int defaultValue = 0;

    /**
     * When non-null at finish, it is stopped, released and cleared.
     */
    public MediaPlayer mediaPlayer;

    /**
     * Captured in onCreate before any seek event changes the stream, so finish can put the stream
     * back.
     */
    public int originalVolume = -1;
    /**
     * Holds the seek value, which is used as a percentage of maxVolume. It starts as the stored
     * value and is updated on every seek.
     */
    public int volume = -1;
    /**
     * The 15 is only a starting value. onCreate replaces it with the notification stream's real
     * maximum before the seek bar can fire.
     */
    public int maxVolume = 15;
    public AudioManager audioManager;

    /**
     * Bundled entries come first, then device ringtones, in cursor order. This order is what the
     * adapter shows.
     */
    public final ArrayList<RingtoneItem> ringtones = new ArrayList<>();
    /**
     * Compared case-insensitively against each title. Every entry whose title matches is marked
     * selected, so a bundled and a device sound with the same title would both be marked.
     */
    public String ringtoneName;
    public boolean isAntiTheft = false;

    // Preferences
    public AppPrefs prefs;
    public AppDatabase database;

    @Override
    public final void finish() {
        // After restoring, audioManager is cleared so that a repeated finish skips the restore,
        // and the seek callback's null check stops further volume changes.
        super.finish();
        // restore the volume the stream had before the picker was opened
        if (audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, originalVolume, 0);
            audioManager = null;
        }

        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_sound);

        // With no extras, isAntiTheft stays false and the reminder settings are used.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isAntiTheft = bundle.getBoolean("IS_ANTI_THEFT");
        }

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
            getWindow().setNavigationBarColor(getResources().getColor(R.color.color_app_bg));
        }

        FrameLayout btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new BackPressClickListener(this, 2));

        // This same flag later decides where the volume is saved, so reads and writes always use
        // the same store.
        if (isAntiTheft) {
            ringtoneName = database.getString("COLUMN_ANTI_THEFT_ALARM_SOUND");
            volume = database.getInt("COLUMN_ANTI_THEFT_SETTING_SOUND");
        } else {
            ringtoneName = prefs.getString("KEY_FULL_REMINDER_ALARM_SOUND");
            volume = prefs.getInt("KEY_FULL_REMINDER_VOLUME");
        }

        // setup audioManager
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);

        // get ring-tone list
        try {
            String[] stockRingtones = getResources().getStringArray(R.array.ringtone_app);
            for (String ringtone : stockRingtones) {
                RingtoneItem model = new RingtoneItem();
                // Bundled entries get a file name derived from the title rather than a URI.
                if (ringtoneName.equalsIgnoreCase(ringtone)) {
                    model.selected = true;
                }
                model.title = ringtone;
                // Lowercases the title, turns spaces into hyphens and adds .ogg. For example,
                // "Soft Bell" becomes "soft-bell.ogg".
                String msg = ringtone.toLowerCase();
                msg = msg.replace(" ", "-");
                msg += ".ogg";
                model.path = msg;
                ringtones.add(model);
            }

            RingtoneManager ringtoneManager = new RingtoneManager(this);
            ringtoneManager.setType(RingtoneManager.TYPE_RINGTONE);
            Cursor cursor = ringtoneManager.getCursor();
            while (cursor.moveToNext()) {
                RingtoneItem model = new RingtoneItem();

                // Column 1 is RingtoneManager's title column. The URI comes from the cursor's
                // current position, and useUri marks these entries as URI-based instead of
                // path-based.
                String customRingtone = cursor.getString(1);
                Uri uri = ringtoneManager.getRingtoneUri(cursor.getPosition());

                if (ringtoneName.equalsIgnoreCase(customRingtone)) {
                    model.selected = true;
                }
                model.title = customRingtone;
                model.uri = uri;
                model.useUri = true;
                ringtones.add(model);
            }
        } catch (Exception exception) {
            // On any failure the list keeps the entries added before it, and the screen is still
            // built with that partial list.
            exception.printStackTrace();
        }

        RecyclerView recyclerView = findViewById(R.id.recycler_view_ringtone);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RingtoneAdapter adapter = new RingtoneAdapter(ringtones);
        adapter.selectListener = new RingtoneSelectListener(this);
        recyclerView.setAdapter(adapter);

        IndicatorSeekBar volumeSeekBar = findViewById(R.id.seek_bar_volume);
        volumeSeekBar.setOnSeekChangeListener(new e() {

            @Override
            public final void a(y6.f_2 seekParams) {
                volume = seekParams.a;
                // seek bar works in percent of the stream's max volume
                int process = ((maxVolume * volume) / 100);
                if (audioManager != null) {
                    audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, process, 0);
                }
            }

            @Override
            public final void b() {
            }

            @Override
            public final void c(IndicatorSeekBar seekBar) {
                // Saves the seek value itself, a percentage, not the scaled stream level.
                if (isAntiTheft) {
                    database.putInt(volume, "COLUMN_ANTI_THEFT_SETTING_SOUND");
                } else {
                    prefs.putInt(volume, "KEY_FULL_REMINDER_VOLUME");
                }
            }
        });
        // Moves the bar to the stored value after the listener is attached.
        volumeSeekBar.setProgress(volume);

        SwitchButton soundSwitch = findViewById(R.id.sw_alarm_sound);
        // In anti-theft mode the switch is hidden, but it is still loaded from and wired to the
        // reminder's sound key.
        if (isAntiTheft) {
            soundSwitch.setVisibility(View.GONE);
        }
        soundSwitch.setCheckedNoEvent(prefs.getBoolean("KEY_FULL_REMINDER_SOUND"));
        soundSwitch.setOnCheckedChangeListener(new PickerSoundSwitchListener(this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }
}
