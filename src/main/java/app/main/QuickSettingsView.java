/*
 * Drives a panel of eight quick-setting tiles inside an activity. Each tile shows as on (selected
 * background, icon alpha 1.0) or off (normal background, alpha 0.5), and tapping it changes the
 * matching device setting. The constructor finds every tile view and attaches one shared click
 * listener. That listener checks the write-settings permission, then acts on the view id to
 * toggle, cycle or open system settings through SystemSettingsHelper. refreshStates reads the live
 * system state and repaints all tiles, while applyLabels only sets caption text.
 */
package app.main;

import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.normero.fastcharger.smartcharging.R;
import com.safedk.android.utils.Logger;

import app.dialog.ChargingDialogs;
import app.dialog.DeviceUtils;
import app.dialog.SystemSettingsHelper;

/**
 * Holds view references and one SystemSettingsHelper for its whole life; it has no lifecycle hooks
 * of its own, so the owner decides when refreshStates runs.
 */
public final class QuickSettingsView {

    /**
     * Tile containers; each gets clickListener in the constructor, and its background switches
     * between the selected and normal drawables to signal state.
     */
    public FrameLayout btn_wifi;
    public FrameLayout btn_data;
    public FrameLayout btn_bluetooth;
    public FrameLayout btn_sync;
    public FrameLayout btn_sound;
    public FrameLayout btn_brightness;
    public FrameLayout btn_time_out;
    public FrameLayout btn_gps;
    /**
     * The host activity, used as the context for view lookups, permission checks, dialogs, the
     * screen-timeout setting and the data settings launch.
     */
    public final AppCompatActivity activity;
    /**
     * Built in the constructor from the activity; its context field is null-checked before each
     * direct system read in this class, and null is treated as the off state.
     */
    public final SystemSettingsHelper controller;
    /**
     * Tile icons; alpha 1.0 marks an active setting and 0.5 an inactive one, and the brightness
     * and sound icons also swap images to show the level or mode.
     */
    public ImageView ic_wifi;
    public ImageView ic_data;
    public ImageView ic_bluetooth;
    public ImageView ic_sync;
    public ImageView ic_sound;
    public ImageView ic_brightness;
    public ImageView ic_time_out;
    public ImageView ic_gps;
    /**
     * The timeout tile shows this text in place of ic_time_out whenever a usable timeout is known;
     * refreshStates swaps back to the icon when the value is under one second.
     */
    public TextView tv_time_out;
    /**
     * Carries the ringer-mode caption (silent, vibrate or sound), overwriting the generic caption
     * set by applyLabels.
     */
    public TextView tv_sound;
    /**
     * One listener for all eight tiles: it picks the action by the clicked view's id, and every
     * branch returns right after acting, so at most one setting changes per tap.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            try {
                // Every tile is gated on the write-settings permission, including those that only
                // open a settings screen; without it a dialog is shown and nothing is toggled.
                boolean hasPermission = DeviceUtils.isWriteSettingsAllowed(QuickSettingsView.this.activity);
                if (!hasPermission) {
                    ChargingDialogs c = new ChargingDialogs(QuickSettingsView.this.activity);
                    c.showPermissionAppDialog(true, false, false);
                } else {
                    switch (v.getId()) {
                        case R.id.btn_setting_bluetooth:
                            // The tile is painted from the state read before the toggle, so it
                            // shows the expected new state: Bluetooth on now means the tile turns
                            // dim.
                            if (QuickSettingsView.this.controller.isBluetoothEnabled()) {
                                QuickSettingsView.this.btn_bluetooth.setBackgroundResource(R.drawable.bg_button_setting_normal);
                                QuickSettingsView.this.ic_bluetooth.setAlpha(0.5f);
                            } else {
                                QuickSettingsView.this.btn_bluetooth.setBackgroundResource(R.drawable.bg_button_setting_selected);
                                QuickSettingsView.this.ic_bluetooth.setAlpha(1.0f);
                            }
                            SystemSettingsHelper bluetoothHelper = QuickSettingsView.this.controller;
                            // The state is read a second time and its inverse written; if the
                            // write does not take effect, the tile stays out of step until
                            // refreshStates runs.
                            bluetoothHelper.setBluetoothEnabled(!bluetoothHelper.isBluetoothEnabled());
                            return;
                        case R.id.btn_setting_brightness:
                            // Brightness steps through a fixed cycle: auto, then 80, 50, 25, 10,
                            // then back to auto; the tile looks active at every step except 10.
                            QuickSettingsView.this.btn_brightness.setBackgroundResource(R.drawable.bg_button_setting_selected);
                            QuickSettingsView.this.ic_brightness.setAlpha(1.0f);
                            // Set to 1 when the brightness mode setting equals 1, the automatic
                            // mode; a missing setting throws SettingNotFoundException, which is
                            // logged and leaves this at 0, read as manual.
                            int autoBrightness = 0;
                            Context context = QuickSettingsView.this.controller.context;
                            if (context != null) {
                                try {
                                    if (Settings.System.getInt(context.getContentResolver(), "screen_brightness_mode") == 1) {
                                        autoBrightness = 1;
                                    }
                                } catch (Settings.SettingNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Trace: auto mode sets 80 with the high icon; a manual reading of 75
                            // sets 50 (medium), 45 sets 25 (low), 30 sets 10 (lowest, tile
                            // dimmed), and 12 switches back to auto.
                            if (autoBrightness != 0) {
                                QuickSettingsView.this.controller.setScreenBrightness(80);
                                QuickSettingsView.this.ic_brightness.setImageResource(R.drawable.ic_brightness_high);
                                return;
                            } else if (QuickSettingsView.this.controller.getScreenBrightness() >= 70) {
                                QuickSettingsView.this.controller.setScreenBrightness(50);
                                QuickSettingsView.this.ic_brightness.setImageResource(R.drawable.ic_brightness_medium);
                                return;
                            } else if (QuickSettingsView.this.controller.getScreenBrightness() >= 40) {
                                QuickSettingsView.this.controller.setScreenBrightness(25);
                                QuickSettingsView.this.ic_brightness.setImageResource(R.drawable.ic_brightness_low);
                                return;
                            } else if (QuickSettingsView.this.controller.getScreenBrightness() >= 20) {
                                QuickSettingsView.this.btn_brightness.setBackgroundResource(R.drawable.bg_button_setting_normal);
                                QuickSettingsView.this.ic_brightness.setAlpha(0.5f);
                                QuickSettingsView.this.controller.setScreenBrightness(10);
                                QuickSettingsView.this.ic_brightness.setImageResource(R.drawable.ic_brightness_lowest);
                                return;
                            } else {
                                QuickSettingsView.this.controller.enableAutoBrightness();
                                QuickSettingsView.this.ic_brightness.setImageResource(R.drawable.ic_brightness_auto);
                                return;
                            }
                        // Nothing is toggled for the data tile; it opens the system data roaming
                        // settings screen as a new task, where the user changes mobile data.
                        case R.id.btn_setting_data:
                            Intent intent = new Intent();
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction("android.settings.DATA_ROAMING_SETTINGS");
                            Context activityContext = QuickSettingsView.this.activity;
                            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
                            if (intent != null) {
                                activityContext.startActivity(intent);
                                return;
                            }
                            return;
                        case R.id.btn_setting_gps:
                            // Location is not toggled directly either: the system location source
                            // settings screen is opened through the helper's context, and any
                            // exception, such as no activity for the intent, is logged and
                            // swallowed.
                            SystemSettingsHelper gpsHelper = QuickSettingsView.this.controller;
                            try {
                                Context gpsContext = gpsHelper.context;
                                if (gpsContext != null) {
                                    Intent locationIntent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                                    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
                                    if (locationIntent != null) {
                                        gpsContext.startActivity(locationIntent);
                                    }
                                }
                                return;
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                return;
                            }
                        case R.id.btn_setting_sound:
                            // From API 23 on, a ringer change is gated on notification policy
                            // access; below 23, or when no NotificationManager is returned, access
                            // counts as granted, and any exception counts as denied.
                            Context soundContext = QuickSettingsView.this.activity;
                            boolean policyGranted;
                            try {
                                NotificationManager notificationManager = (NotificationManager) soundContext.getSystemService("notification");
                                policyGranted = Build.VERSION.SDK_INT < 23 || notificationManager == null
                                        || notificationManager.isNotificationPolicyAccessGranted();
                            } catch (Exception ex) {
                                policyGranted = false;
                            }
                            // Without access the permission dialog is shown and the ringer mode is
                            // left as it is.
                            if (!policyGranted) {
                                ChargingDialogs AppCompatActivity5 = new ChargingDialogs(QuickSettingsView.this.activity);
                                AppCompatActivity5.showPermissionAppDialog(false, true, false);
                                return;
                            }
                            Context ringerContext = QuickSettingsView.this.controller.context;
                            // AudioManager ringer modes are 0 silent, 1 vibrate and 2 normal; a
                            // null helper context reads as silent, so the tap then moves to
                            // vibrate.
                            int ringerMode = ringerContext == null
                                    ? 0 : ((AudioManager) ringerContext.getSystemService("audio")).getRingerMode();
                            // Cycle the ringer mode: silent -> vibrate -> normal -> silent
                            switch (ringerMode) {
                                // Each case paints the mode being switched to, not the current
                                // one: from silent, the tile shows vibrate at full alpha.
                                case 0:
                                    QuickSettingsView.this.ic_sound.setImageResource(R.drawable.ic_vibration);
                                    QuickSettingsView.this.ic_sound.setAlpha(1.0f);
                                    QuickSettingsView.this.btn_sound.setBackgroundResource(R.drawable.bg_button_setting_selected);
                                    QuickSettingsView.this.controller.setRingerMode2(1);
                                    QuickSettingsView.this.tv_sound.setText(R.string.vibrate);
                                    return;
                                case 1:
                                    QuickSettingsView.this.ic_sound.setImageResource(R.drawable.ic_volume_on);
                                    QuickSettingsView.this.ic_sound.setAlpha(1.0f);
                                    QuickSettingsView.this.btn_sound.setBackgroundResource(R.drawable.bg_button_setting_selected);
                                    QuickSettingsView.this.controller.setRingerMode2(2);
                                    QuickSettingsView.this.tv_sound.setText(R.string.sound);
                                    return;
                                // Normal wraps to silent, the only mode painted as off (alpha 0.5,
                                // normal background).
                                case 2:
                                    QuickSettingsView.this.ic_sound.setImageResource(R.drawable.ic_silent);
                                    QuickSettingsView.this.ic_sound.setAlpha(0.5f);
                                    QuickSettingsView.this.btn_sound.setBackgroundResource(R.drawable.bg_button_setting_normal);
                                    QuickSettingsView.this.controller.setRingerMode2(0);
                                    QuickSettingsView.this.tv_sound.setText(R.string.silent);
                                    return;
                                // Any other ringer mode value changes nothing.
                                default:
                                    return;
                            }
                        case R.id.btn_setting_sync:
                            // Master auto-sync is read twice: first to paint the tile as the
                            // inverse of the current state, then again right before writing the
                            // inverse; a null context or any exception reads as off, so the tap
                            // turns sync on.
                            boolean syncEnabled;
                            try {
                                syncEnabled = QuickSettingsView.this.controller.context != null
                                        && ContentResolver.getMasterSyncAutomatically();
                            } catch (Exception ex) {
                                syncEnabled = false;
                            }
                            if (syncEnabled) {
                                QuickSettingsView.this.btn_sync.setBackgroundResource(R.drawable.bg_button_setting_normal);
                                QuickSettingsView.this.ic_sync.setAlpha(0.5f);
                            } else {
                                QuickSettingsView.this.btn_sync.setBackgroundResource(R.drawable.bg_button_setting_selected);
                                QuickSettingsView.this.ic_sync.setAlpha(1.0f);
                            }
                            SystemSettingsHelper syncHelper = QuickSettingsView.this.controller;
                            boolean syncStillEnabled;
                            try {
                                syncStillEnabled = syncHelper.context != null
                                        && ContentResolver.getMasterSyncAutomatically();
                            } catch (Exception ex) {
                                syncStillEnabled = false;
                            }
                            syncHelper.setAutoSync(!syncStillEnabled);
                            return;
                        case R.id.btn_setting_time_out:
                            // After a tap the timeout tile always shows text and hides its icon,
                            // because every branch below yields a label.
                            QuickSettingsView.this.btn_time_out.setBackgroundResource(R.drawable.bg_button_setting_selected);
                            QuickSettingsView.this.ic_time_out.setVisibility(View.GONE);
                            QuickSettingsView.this.tv_time_out.setVisibility(View.VISIBLE);
                            Context timeoutContext = QuickSettingsView.this.activity;
                            String label;
                            // Step to the next screen timeout and show its label
                            switch (timeoutContext != null ? Settings.System.getInt(timeoutContext.getContentResolver(), "screen_off_timeout", -1) : 0) {
                                // The label names the new value: a current 15000 ms becomes 30000
                                // ms shown as 30s, and 60000 becomes 120000 shown as 2m.
                                case 15000:
                                    label = "30s";
                                    SystemSettingsHelper.setActivityScreenTimeout(QuickSettingsView.this.activity, 30000);
                                    break;
                                case 30000:
                                    label = "1m";
                                    SystemSettingsHelper.setActivityScreenTimeout(QuickSettingsView.this.activity, 60000);
                                    break;
                                case 60000:
                                    label = "2m";
                                    SystemSettingsHelper.setActivityScreenTimeout(QuickSettingsView.this.activity, 120000);
                                    break;
                                case 120000:
                                    label = "5m";
                                    SystemSettingsHelper.setActivityScreenTimeout(QuickSettingsView.this.activity, 300000);
                                    break;
                                case 300000:
                                    label = "10m";
                                    SystemSettingsHelper.setActivityScreenTimeout(QuickSettingsView.this.activity, 600000);
                                    break;
                                case 600000:
                                    label = "30m";
                                    SystemSettingsHelper.setActivityScreenTimeout(QuickSettingsView.this.activity, 1800000);
                                    break;
                                // Thirty minutes ends the cycle and wraps to 15 seconds; any value
                                // off this list, such as 45000, also resets to 15 seconds.
                                case 1800000:
                                    SystemSettingsHelper.setActivityScreenTimeout(QuickSettingsView.this.activity, 15000);
                                    label = "15s";
                                    break;
                                default:
                                    SystemSettingsHelper.setActivityScreenTimeout(QuickSettingsView.this.activity, 15000);
                                    label = "15s";
                                    break;
                            }
                            QuickSettingsView.this.tv_time_out.setText(label);
                            return;
                        case R.id.btn_setting_wifi:
                            // Same expected-state pattern as Bluetooth: the tile is painted for
                            // the inverse of the current Wi-Fi state, then the state is read again
                            // and inverted.
                            SystemSettingsHelper wifiHelper = QuickSettingsView.this.controller;
                            if (wifiHelper.isWifiEnabled()) {
                                QuickSettingsView.this.btn_wifi.setBackgroundResource(R.drawable.bg_button_setting_normal);
                                QuickSettingsView.this.ic_wifi.setAlpha(0.5f);
                            } else {
                                QuickSettingsView.this.btn_wifi.setBackgroundResource(R.drawable.bg_button_setting_selected);
                                QuickSettingsView.this.ic_wifi.setAlpha(1.0f);
                            }
                            wifiHelper.setWifiEnabled(!wifiHelper.isWifiEnabled());
                            return;
                        // Clicks from any other view id do nothing.
                        default:
                            return;
                    }
                }
            } catch (Exception e) {
                // Any exception from a branch is logged and swallowed, so a tile may already be
                // repainted even when the setting write failed.
                e.printStackTrace();
            }
        }
    };

    /**
     * Must run after the activity's content view holding these ids is set; otherwise findViewById
     * returns null and the first setOnClickListener call throws NullPointerException.
     */
    public QuickSettingsView(AppCompatActivity AppCompatActivity) {
        this.activity = AppCompatActivity;
        // Created per instance from the same activity; click handling and refreshStates share this
        // one helper.
        this.controller = new SystemSettingsHelper(this.activity);
        this.btn_wifi = (FrameLayout) AppCompatActivity.findViewById(R.id.btn_setting_wifi);
        this.btn_data = (FrameLayout) AppCompatActivity.findViewById(R.id.btn_setting_data);
        this.btn_bluetooth = (FrameLayout) AppCompatActivity.findViewById(R.id.btn_setting_bluetooth);
        this.btn_sync = (FrameLayout) AppCompatActivity.findViewById(R.id.btn_setting_sync);
        this.btn_sound = (FrameLayout) AppCompatActivity.findViewById(R.id.btn_setting_sound);
        this.btn_brightness = (FrameLayout) AppCompatActivity.findViewById(R.id.btn_setting_brightness);
        this.btn_time_out = (FrameLayout) AppCompatActivity.findViewById(R.id.btn_setting_time_out);
        this.btn_gps = (FrameLayout) AppCompatActivity.findViewById(R.id.btn_setting_gps);
        this.ic_wifi = (ImageView) AppCompatActivity.findViewById(R.id.ic_btn_setting_wifi);
        this.ic_data = (ImageView) AppCompatActivity.findViewById(R.id.ic_btn_setting_data);
        this.ic_bluetooth = (ImageView) AppCompatActivity.findViewById(R.id.ic_btn_setting_bluetooth);
        this.ic_sync = (ImageView) AppCompatActivity.findViewById(R.id.ic_btn_setting_sync);
        this.ic_sound = (ImageView) AppCompatActivity.findViewById(R.id.ic_btn_setting_sound);
        this.ic_brightness = (ImageView) AppCompatActivity.findViewById(R.id.ic_btn_setting_brightness);
        this.ic_time_out = (ImageView) AppCompatActivity.findViewById(R.id.ic_btn_setting_time_out);
        this.ic_gps = (ImageView) AppCompatActivity.findViewById(R.id.ic_btn_setting_gps);
        this.tv_time_out = (TextView) AppCompatActivity.findViewById(R.id.tv_setting_time_out);
        this.tv_sound = (TextView) AppCompatActivity.findViewById(R.id.tv_btn_setting_sound);
        // Only the eight containers get the shared listener; the icons and captions inside them
        // get none of their own.
        this.btn_wifi.setOnClickListener(this.clickListener);
        this.btn_data.setOnClickListener(this.clickListener);
        this.btn_bluetooth.setOnClickListener(this.clickListener);
        this.btn_sync.setOnClickListener(this.clickListener);
        this.btn_sound.setOnClickListener(this.clickListener);
        this.btn_brightness.setOnClickListener(this.clickListener);
        this.btn_time_out.setOnClickListener(this.clickListener);
        this.btn_gps.setOnClickListener(this.clickListener);
    }

    /**
     * Sets fixed captions for seven tiles and none for GPS. refreshStates replaces the sound
     * caption with the ringer-mode text, so calling this after it shows the generic sound caption
     * whatever the mode.
     */
    public final void applyLabels() {
        ((TextView) this.activity.findViewById(R.id.tv_btn_setting_wifi)).setText(R.string.wifi);
        ((TextView) this.activity.findViewById(R.id.tv_btn_setting_data)).setText(R.string.mobile_data);
        ((TextView) this.activity.findViewById(R.id.tv_btn_setting_bluetooth)).setText(R.string.bluetooth);
        ((TextView) this.activity.findViewById(R.id.tv_btn_setting_sync)).setText(R.string.auto_sync);
        ((TextView) this.activity.findViewById(R.id.tv_btn_setting_sound)).setText(R.string.sound);
        ((TextView) this.activity.findViewById(R.id.tv_btn_setting_brightness)).setText(R.string.brightness);
        ((TextView) this.activity.findViewById(R.id.tv_btn_setting_time_out)).setText(R.string.screen_timeout);
    }

    /**
     * Repaints every tile from live system state without changing any setting. Unlike the click
     * handler, it needs no permission and shows the current state rather than the next one.
     */
    public final void refreshStates() {
        boolean gpsEnabled = false;
        boolean autoBrightness;
        String str;
        // Wi-Fi, mobile data and Bluetooth follow one rule: on paints the selected background with
        // alpha 1.0, off paints normal with alpha 0.5, and then a redraw is requested.
        if (this.controller.isWifiEnabled()) {
            this.btn_wifi.setBackgroundResource(R.drawable.bg_button_setting_selected);
            this.ic_wifi.setAlpha(1.0f);
        } else {
            this.btn_wifi.setBackgroundResource(R.drawable.bg_button_setting_normal);
            this.ic_wifi.setAlpha(0.5f);
        }
        this.btn_wifi.invalidate();
        if (this.controller.isMobileDataEnabled()) {
            this.btn_data.setBackgroundResource(R.drawable.bg_button_setting_selected);
            this.ic_data.setAlpha(1.0f);
        } else {
            this.btn_data.setBackgroundResource(R.drawable.bg_button_setting_normal);
            this.ic_data.setAlpha(0.5f);
        }
        this.btn_data.invalidate();
        if (this.controller.isBluetoothEnabled()) {
            this.btn_bluetooth.setBackgroundResource(R.drawable.bg_button_setting_selected);
            this.ic_bluetooth.setAlpha(1.0f);
        } else {
            this.btn_bluetooth.setBackgroundResource(R.drawable.bg_button_setting_normal);
            this.ic_bluetooth.setAlpha(0.5f);
        }
        this.btn_bluetooth.invalidate();
        boolean syncEnabled;
        // A null helper context or any exception from the sync query reads as off.
        try {
            syncEnabled = this.controller.context != null && ContentResolver.getMasterSyncAutomatically();
        } catch (Exception e) {
            syncEnabled = false;
        }
        if (syncEnabled) {
            this.btn_sync.setBackgroundResource(R.drawable.bg_button_setting_selected);
            this.ic_sync.setAlpha(1.0f);
        } else {
            this.btn_sync.setBackgroundResource(R.drawable.bg_button_setting_normal);
            this.ic_sync.setAlpha(0.5f);
        }
        this.btn_sync.invalidate();
        // A known timeout is assumed first, showing the text label; the last default case reverts
        // to the icon when no usable value exists.
        this.btn_time_out.setBackgroundResource(R.drawable.bg_button_setting_selected);
        this.ic_time_out.setVisibility(View.GONE);
        this.tv_time_out.setVisibility(View.VISIBLE);
        Context context = this.activity;
        // Milliseconds; -1 when the setting is absent, 0 without an activity.
        int timeout = context != null ? Settings.System.getInt(context.getContentResolver(), "screen_off_timeout", -1) : 0;
        switch (timeout) {
            case 15000:
                str = "15s";
                break;
            case 30000:
                str = "30s";
                break;
            case 60000:
                str = "1m";
                break;
            case 120000:
                str = "2m";
                break;
            case 300000:
                str = "5m";
                break;
            case 600000:
                str = "10m";
                break;
            case 1800000:
                str = "30m";
                break;
            default:
                // Values off the standard list are rounded down by integer division: 90000 shows
                // 1m and 45000 shows 45s.
                if (timeout >= 60000) {
                    str = (timeout / 60000) + "m";
                    break;
                } else if (timeout >= 1000) {
                    str = (timeout / 1000) + "s";
                    break;
                } else {
                    // Below one second, including -1 and 0, the tile falls back to its dimmed icon
                    // with empty text.
                    this.btn_time_out.setBackgroundResource(R.drawable.bg_button_setting_normal);
                    this.ic_time_out.setVisibility(View.VISIBLE);
                    this.tv_time_out.setVisibility(View.GONE);
                    str = "";
                    break;
                }
        }
        this.tv_time_out.setText(str);
        Context ringerContext = this.controller.context;
        int ringerMode = ringerContext == null
                ? 0 : ((AudioManager) ringerContext.getSystemService("audio")).getRingerMode();
        // Paints the current mode: 0 silent and dimmed, 1 vibrate, 2 normal; any other value
        // leaves the sound tile as it was before the call.
        switch (ringerMode) {
            case 0:
                this.ic_sound.setImageResource(R.drawable.ic_silent);
                this.btn_sound.setBackgroundResource(R.drawable.bg_button_setting_normal);
                this.ic_sound.setAlpha(0.5f);
                this.tv_sound.setText(R.string.silent);
                break;
            case 1:
                this.ic_sound.setImageResource(R.drawable.ic_vibration);
                this.btn_sound.setBackgroundResource(R.drawable.bg_button_setting_selected);
                this.ic_sound.setAlpha(1.0f);
                this.tv_sound.setText(R.string.vibrate);
                break;
            case 2:
                this.ic_sound.setImageResource(R.drawable.ic_volume_on);
                this.btn_sound.setBackgroundResource(R.drawable.bg_button_setting_selected);
                this.ic_sound.setAlpha(1.0f);
                this.tv_sound.setText(R.string.sound);
                break;
        }
        this.btn_sound.invalidate();
        // Brightness starts painted as active and is dimmed only in the lowest band below.
        this.btn_brightness.setBackgroundResource(R.drawable.bg_button_setting_selected);
        this.ic_brightness.setAlpha(1.0f);
        Context brightnessContext = this.controller.context;
        if (brightnessContext != null) {
            try {
                // Mode 1 is automatic; a missing setting is logged and read as manual.
                autoBrightness = Settings.System.getInt(brightnessContext.getContentResolver(), "screen_brightness_mode") == 1;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                autoBrightness = false;
            }
        } else {
            autoBrightness = false;
        }
        // Auto mode wins over the level; otherwise 70 and above shows high, 45 to 69 medium, 20 to
        // 44 low, and below 20 lowest with the tile dimmed.
        if (autoBrightness) {
            this.ic_brightness.setImageResource(R.drawable.ic_brightness_auto);
        } else if (this.controller.getScreenBrightness() >= 70) {
            this.ic_brightness.setImageResource(R.drawable.ic_brightness_high);
        } else if (this.controller.getScreenBrightness() >= 45) {
            this.ic_brightness.setImageResource(R.drawable.ic_brightness_medium);
        } else if (this.controller.getScreenBrightness() >= 20) {
            this.ic_brightness.setImageResource(R.drawable.ic_brightness_low);
        } else {
            this.btn_brightness.setBackgroundResource(R.drawable.bg_button_setting_normal);
            this.ic_brightness.setAlpha(0.5f);
            this.ic_brightness.setImageResource(R.drawable.ic_brightness_lowest);
        }
        this.btn_brightness.invalidate();
        // GPS state comes from the LocationManager "gps" provider; a null context or any exception
        // leaves it false, so the tile is painted off.
        SystemSettingsHelper systemSettingsHelper = this.controller;
        try {
            Context gpsContext = systemSettingsHelper.context;
            if (gpsContext != null) {
                gpsEnabled = ((LocationManager) gpsContext.getSystemService("location")).isProviderEnabled("gps");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (gpsEnabled) {
            this.ic_gps.setAlpha(1.0f);
            this.btn_gps.setBackgroundResource(R.drawable.bg_button_setting_selected);
        } else {
            this.ic_gps.setAlpha(0.5f);
            this.btn_gps.setBackgroundResource(R.drawable.bg_button_setting_normal);
        }
        this.btn_gps.invalidate();
    }
}
