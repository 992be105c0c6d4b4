/*
 * Lets the user pick an alarm sound and a volume for either the full-charge reminder or the
 * anti-theft alarm, depending on the IS_ANTI_THEFT extra. onCreate builds one list from the app's
 * sound names followed by the device ringtones, marks any entry whose title matches the stored
 * name, and passes the list to RingtoneAdapter. The volume seek bar changes the notification
 * stream volume live while dragging and saves the percentage when released. The stream volume
 * found at start is kept in originalVolume, and releasePreview restores it and frees mediaPlayer
 * when the screen finishes or is destroyed.
 */
package com.normero.fastcharger.smartcharging.activity;

import android.content.Context;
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

import app.charging.data.SettingsDatabase;
import app.charging.data.StaticValueDatabase;
import app.dialog.DeviceUtils;
import app.listeners.AlarmSoundCheckListener;
import app.listeners.NavigationClickHandler;
import app.listeners.SortResultCallback;

import com.kyleduo.switchbutton.SwitchButton;
import com.normero.fastcharger.smartcharging.R;
import com.warkiz.widget.IndicatorSeekBar;

import java.util.ArrayList;

import ringtone.RingtoneAdapter;
import ringtone.RingtoneItem;

import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

public class AlarmSoundPickerActivity extends AppCompatActivity {
    public SettingsDatabase settings;
    public StaticValueDatabase staticValues;
    public MediaPlayer mediaPlayer;
    public AudioManager audioManager;
    /**
     * App sounds come first and device ringtones after them, and the adapter shows this same list.
     */
    public final ArrayList<RingtoneItem> ringtones = new ArrayList<>();
    /**
     * Starts as the stored sound name; nothing in this class changes it later.
     */
    public String selectedRingtone;
    /**
     * Stays -1 until onCreate reads the real notification volume, and releasePreview writes it
     * back.
     */
    public int originalVolume = -1;
    /**
     * Holds a percentage from 0 to 100, not a stream volume step, and is saved in that form.
     */
    public int volume = -1;
    /**
     * This is only a fallback, and onCreate replaces it with the device's maximum for the
     * notification stream.
     */
    public int maxVolume = 15;
    public boolean isAntiTheft = false;
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void finish() {
        super.finish();
        // Releasing here stops any preview and restores the volume as soon as the screen leaves,
        // before onDestroy runs.
        releasePreview();
    }

    /**
     * Each field is set to null after it is released, so the second call from onDestroy after
     * finish does nothing.
     */
    public final void releasePreview() {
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
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Also when the screen is destroyed without finishing, as on rotation.
        releasePreview();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_sound);

        Bundle bundle = getIntent().getExtras();
        // Without extras, isAntiTheft stays false and the screen uses the full-reminder keys.
        if (bundle != null) {
            isAntiTheft = bundle.getBoolean("IS_ANTI_THEFT");
        }

        staticValues = new StaticValueDatabase(this);
        settings = new SettingsDatabase(this);

        DeviceUtils.applyStatusBarColor(getWindow(),
                getApplicationContext(),
                findViewById(R.id.status_bar_background),
                getResources().getColor(R.color.color_app_bg));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.color_app_bg));
        }

        FrameLayout btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new NavigationClickHandler(this, 0));

        String currentSound;
        // The two modes read from different stores with different keys, and the save in
        // onStopTrackingTouch uses the same choice.
        if (isAntiTheft) {
            currentSound = settings.getString("COLUMN_ANTI_THEFT_ALARM_SOUND");
            volume = settings.getInt("COLUMN_ANTI_THEFT_SETTING_SOUND");
        } else {
            currentSound = staticValues.getString("KEY_FULL_REMINDER_ALARM_SOUND");
            volume = staticValues.getInt("KEY_FULL_REMINDER_VOLUME");
        }
        selectedRingtone = currentSound;

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The volume is read before the seek bar can change the stream, so the user's own level
        // can be restored later.
        originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);

        try {
            String[] defaultRingtone = getResources().getStringArray(R.array.ringtone_app);
            for (String ringtoneName : defaultRingtone) {
                RingtoneItem ringtoneItem = new RingtoneItem();
                // The match ignores case, so more than one entry can be marked if titles differ
                // only in case.
                if (currentSound.equalsIgnoreCase(ringtoneName)) {
                    ringtoneItem.selected = true;
                }
                ringtoneItem.title = ringtoneName;
                // For example, a title "Soft Bell" becomes "soft-bell.ogg".
                ringtoneItem.path = ringtoneName.toLowerCase().replace(" ", "-") + ".ogg";
                ringtones.add(ringtoneItem);
            }

            RingtoneManager ringtoneManager = new RingtoneManager(this);
            // Only ringtones are listed here, not notification or alarm sounds.
            ringtoneManager.setType(RingtoneManager.TYPE_RINGTONE);
            Cursor cursor = ringtoneManager.getCursor();
            while (cursor.moveToNext()) {
                RingtoneItem ringtoneItem = new RingtoneItem();
                String ringtoneName = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
                // The URI is taken from the cursor's current position, so it belongs to the same
                // row as the title.
                Uri uri = ringtoneManager.getRingtoneUri(cursor.getPosition());
                if (currentSound.equalsIgnoreCase(ringtoneName)) {
                    ringtoneItem.selected = true;
                }
                ringtoneItem.title = ringtoneName;
                ringtoneItem.useUri = true;
                ringtoneItem.uri = uri;
                ringtones.add(ringtoneItem);
            }
        } catch (Exception e) {
            // A failure keeps whatever entries were added before it, and the screen still opens
            // with that partial list.
            e.printStackTrace();
        }

        RecyclerView recyclerView = findViewById(R.id.recycler_view_ringtone);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RingtoneAdapter adapter = new RingtoneAdapter(ringtones);
        // The callback is set before the adapter is attached, so it is in place when the first
        // rows are shown.
        adapter.pickerHolder = new SortResultCallback(this);
        recyclerView.setAdapter(adapter);

        IndicatorSeekBar seekBarVolume = findViewById(R.id.seek_bar_volume);
        seekBarVolume.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
                if (isAntiTheft) {
                    // The value is saved only when the finger lifts, so dragging does not write on
                    // every step.
                    settings.setInt(volume, "COLUMN_ANTI_THEFT_SETTING_SOUND");
                } else {
                    staticValues.setInt(volume, "KEY_FULL_REMINDER_VOLUME");
                }
            }

            @Override
            public void onSeeking(SeekParams seekParams) {
                volume = seekParams.progress;
                // Progress is a percentage of the stream's maximum volume
                int newVol = ((maxVolume * seekParams.progress) / 100);
                // For example, a maximum of 15 and progress 50 give 750 / 100 = 7, because integer
                // division drops the fraction.
                if (audioManager != null) {
                    audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, newVol, 0);
                }
            }
        });
        // This shows the stored percentage when the screen opens.
        seekBarVolume.setProgress(volume);

        SwitchButton swAlarmSound = findViewById(R.id.sw_alarm_sound);
        if (isAntiTheft) {
            // Hidden for anti-theft with its word, but it still reads and writes the full-reminder sound key.
            ((View) swAlarmSound.getParent()).setVisibility(View.GONE);
        }
        swAlarmSound.setCheckedNoEvent(staticValues.getBoolean("KEY_FULL_REMINDER_SOUND"));
        swAlarmSound.setOnCheckedChangeListener(new AlarmSoundCheckListener(this));
    }
}
