/*
 * Runs when a row's spinner fade-out ends. It removes the spinner, fades in that row's status
 * text, and then fills in the next row's status and reveals that row, so the rows appear one after
 * another. The index names the row just finished; the text written belongs to index + 1 and comes
 * from stored charging settings and, for the switch rows, the current device state. The
 * ScanScreenController is reached as owner.owner, and its cancelled flag can cut the chain short.
 */
package app.charging.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.view.CircularLoadingView;

import java.util.Locale;

public final class SettingRowListener implements Animation.AnimationListener {

    public final HideRowListener owner;
    public final CircularLoadingView view;
    public final TextView text;
    public final int index;

    public SettingRowListener(HideRowListener owner, CircularLoadingView view, TextView text, int index) {
        this.owner = owner;
        this.view = view;
        this.text = text;
        this.index = index;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Clearing and setting GONE keeps the spinner out of the layout now that its fade is over.
        view.clearAnimation();
        view.setVisibility(View.GONE);
        Animation fadeIn = AnimationUtils.loadAnimation(owner.owner.activity, R.anim.anim_fade_in_2);
        // This row's text was filled in before the row was revealed, so it only needs to be shown
        // here.
        text.setVisibility(View.VISIBLE);
        text.startAnimation(fadeIn);

        // Cancellation is checked after the current row's text is shown, so that row completes,
        // finishScan is queued, and no later row appears.
        if (owner.owner.cancelled) {
            ScanScreenController.finishScan(owner.owner);
            return;
        }

        // Each row shows its status and then reveals the next row; index 7 ends the scan.
        switch (index) {
            // The bluetooth, data, sync and haptic rows share one rule. With apply mode off the
            // text is not_apply, and with the stored switch off it is off. With the stored switch
            // on, the text is on only if the feature is enabled on the device right now, otherwise
            // not_apply. For example, stored bluetooth on with the radio off gives not_apply.
            case 0 -> {
                if (owner.owner.applyModeSetting) {
                    if (owner.owner.settings.getBoolean("KEY_CHARGING_SETTING_ENABLE_BLUETOOTH")) {
                        if (owner.owner.connectivity.isBluetoothEnabled()) {
                            owner.owner.bluetoothState.setText(R.string.on);
                        } else {
                            owner.owner.bluetoothState.setText(R.string.not_apply);
                        }
                    } else {
                        owner.owner.bluetoothState.setText(R.string.off);
                    }
                } else {
                    owner.owner.bluetoothState.setText(R.string.not_apply);
                }
                // Index 1 makes the next callback fill in the data row.
                ScanScreenController.revealRow(owner.owner, owner.owner.bluetoothRow, owner.owner.bluetoothProgress, owner.owner.bluetoothState, 1);
            }
            case 1 -> {
                if (owner.owner.applyModeSetting) {
                    if (owner.owner.settings.getBoolean("KEY_CHARGING_SETTING_ENABLE_DATA")) {
                        if (owner.owner.connectivity.isMobileDataEnabled()) {
                            owner.owner.dataState.setText(R.string.on);
                        } else {
                            owner.owner.dataState.setText(R.string.not_apply);
                        }
                    } else {
                        owner.owner.dataState.setText(R.string.off);
                    }
                } else {
                    owner.owner.dataState.setText(R.string.not_apply);
                }
                ScanScreenController.revealRow(owner.owner, owner.owner.dataRow, owner.owner.dataProgress, owner.owner.dataState, 2);
            }
            case 2 -> {
                if (owner.owner.applyModeSetting) {
                    if (owner.owner.settings.getBoolean("KEY_CHARGING_SETTING_ENABLE_SYNC")) {
                        // The sync state is read from ContentResolver's global master flag; a null
                        // context or any exception leaves it false, which shows not_apply.
                        boolean syncEnabled = false;
                        try {
                            if (owner.owner.connectivity.context != null) {
                                syncEnabled = ContentResolver.getMasterSyncAutomatically();
                            }
                        } catch (Exception ignored) {
                        }
                        if (syncEnabled) {
                            owner.owner.syncState.setText(R.string.on);
                        } else {
                            owner.owner.syncState.setText(R.string.not_apply);
                        }
                    } else {
                        owner.owner.syncState.setText(R.string.off);
                    }
                } else {
                    owner.owner.syncState.setText(R.string.not_apply);
                }
                ScanScreenController.revealRow(owner.owner, owner.owner.syncRow, owner.owner.syncProgress, owner.owner.syncState, 3);
            }
            case 3 -> {
                if (owner.owner.applyModeSetting) {
                    int brightness = owner.owner.settings.getInt("KEY_CHARGING_SETTING_BRIGHTNESS_VALUE");
                    // The stored value 1000 shows the auto text; any other value is shown as a
                    // percent, so 80 becomes "80%".
                    if (brightness == 1000) {
                        owner.owner.brightnessState.setText(R.string.auto);
                    } else {
                        owner.owner.brightnessState.setText(String.format(Locale.getDefault(), "%d%%", brightness));
                    }
                } else {
                    owner.owner.brightnessState.setText(R.string.not_apply);
                }
                ScanScreenController.revealRow(owner.owner, owner.owner.brightnessRow, owner.owner.brightnessProgress, owner.owner.brightnessState, 4);
            }
            case 4 -> {
                if (owner.owner.applyModeSetting) {
                    int timeout = owner.owner.settings.getInt("KEY_CHARGING_SETTING_TIME_OUT_VALUE");
                    // The mapping treats the value as seconds: 15 and 30 show as seconds, and 60
                    // through 1800 become minutes, so 300 formats the minutes string with 5. Any
                    // value not listed gives empty text.
                    String lockText = switch (timeout) {
                        case 15 -> String.format(Locale.getDefault(), owner.owner.activity.getString(R.string.time_secs_abbr), 15);
                        case 30 -> String.format(Locale.getDefault(), owner.owner.activity.getString(R.string.time_secs_abbr), 30);
                        case 60 -> String.format(Locale.getDefault(), owner.owner.activity.getString(R.string.time_mins_abbr), 1);
                        case 120 -> String.format(Locale.getDefault(), owner.owner.activity.getString(R.string.time_mins_abbr), 2);
                        case 300 -> String.format(Locale.getDefault(), owner.owner.activity.getString(R.string.time_mins_abbr), 5);
                        case 600 -> String.format(Locale.getDefault(), owner.owner.activity.getString(R.string.time_mins_abbr), 10);
                        case 1800 -> String.format(Locale.getDefault(), owner.owner.activity.getString(R.string.time_mins_abbr), 30);
                        default -> "";
                    };
                    owner.owner.lockState.setText(lockText);
                } else {
                    owner.owner.lockState.setText(R.string.not_apply);
                }
                ScanScreenController.revealRow(owner.owner, owner.owner.lockRow, owner.owner.lockProgress, owner.owner.lockState, 5);
            }
            case 5 -> {
                if (owner.owner.applyModeSetting) {
                    if (owner.owner.settings.getBoolean("KEY_CHARGING_SETTING_ENABLE_HAPTIC")) {
                        boolean hapticEnabled = false;
                        Context context = owner.owner.connectivity.context;
                        if (context != null) {
                            try {
                                // The system setting is read with a default of 0, and only the
                                // value 1 counts as enabled; a failure is printed and leaves
                                // haptics off.
                                if (Settings.System.getInt(context.getContentResolver(), "haptic_feedback_enabled",
                                        0) == 1) {
                                    hapticEnabled = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (hapticEnabled) {
                            owner.owner.hapticState.setText(R.string.on);
                        } else {
                            owner.owner.hapticState.setText(R.string.not_apply);
                        }
                    } else {
                        owner.owner.hapticState.setText(R.string.off);
                    }
                } else {
                    owner.owner.hapticState.setText(R.string.not_apply);
                }
                ScanScreenController.revealRow(owner.owner, owner.owner.hapticRow, owner.owner.hapticProgress, owner.owner.hapticState, 6);
            }
            case 6 -> {
                if (owner.owner.applyModeSetting) {
                    int soundMode = owner.owner.settings.getInt("KEY_CHARGING_SETTING_SOUND_MODE");
                    // Mode 0 shows silent, 1 shows vibrate, and any other value shows sound.
                    if (soundMode == 0) {
                        owner.owner.soundState.setText(R.string.silent);
                    } else if (soundMode == 1) {
                        owner.owner.soundState.setText(R.string.vibrate);
                    } else {
                        owner.owner.soundState.setText(R.string.sound);
                    }
                } else {
                    owner.owner.soundState.setText(R.string.not_apply);
                }
                // The sound row is the last one revealed, and its own callback arrives with index
                // 7.
                ScanScreenController.revealRow(owner.owner, owner.owner.soundRow, owner.owner.soundProgress, owner.owner.soundState, 7);
            }
            // No row is revealed from here; only the end-of-scan runnable follows.
            case 7 -> ScanScreenController.finishScan(owner.owner);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
