package app.dialog;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Method;

/**
 * Helper class for managing system settings on the device, including screen brightness,
 * Wi-Fi, Bluetooth, mobile data, audio ringer modes, and more.
 */
public final class SystemSettingsHelper {

    public final Context context;
    public final BluetoothAdapter bluetoothAdapter;
    public final WifiManager wifiManager;

    /**
     * Constructor to initialize SystemSettingsHelper with the given context
     * and default BluetoothAdapter.
     *
     * @param context Application context.
     */
    public SystemSettingsHelper(Context context) {
        this.context = context;
        // Null on devices without Bluetooth; isBluetoothEnabled checks for this.
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // May be null, so the Wi-Fi methods check it before use.
        this.wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Sets the system screen-off timeout through the given activity.
     *
     * @param activity         The AppCompatActivity whose content resolver is used.
     * @param timeoutMilliSecs The timeout duration in milliseconds.
     */
    public static void setActivityScreenTimeout(AppCompatActivity activity, int timeoutMilliSecs) {
        // Writing System settings without WRITE_SETTINGS throws; the catch logs it and nothing
        // changes.
        if (activity == null)
            return;
        try {
            int timeout = timeoutMilliSecs;
            Settings.System.putInt(activity.getContentResolver(), "screen_off_timeout", timeout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enables auto-brightness mode on the device.
     */
    public void enableAutoBrightness() {
        if (context == null)
            return;
        if(!DeviceUtils.isWriteSettingsAllowed(context))
            return;

        try {
            Settings.System.putInt(context.getContentResolver(),
                    "screen_brightness_mode",
                    1 // Auto-brightness mode
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets the current screen brightness level.
     *
     * @return The brightness level as a percentage (0-100).
     */
    public int getScreenBrightness() {
        if (context == null)
            return 0;
        try {
            // getInt without a default throws when the setting is absent, which gives 0. Integer
            // division truncates: 128 gives 12800 / 255 = 50, and 255 gives 100.
            int currentBrightness = Settings.System.getInt(context.getContentResolver(), "screen_brightness");

            // Convert brightness (0-255) to percentage (0-100)
            return (currentBrightness * 100) / 255;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Checks if Bluetooth is enabled.
     *
     * @return True if Bluetooth is enabled, false otherwise.
     */
    public boolean isBluetoothEnabled() {
        if ((context == null) || (bluetoothAdapter == null))
            return false;

        return bluetoothAdapter.isEnabled();
    }

    /**
     * Checks if mobile data is enabled.
     *
     * @return True if mobile data is enabled, false otherwise.
     */
    public boolean isMobileDataEnabled() {
        if (context == null)
            return false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // The getter is reached by reflection, and any reflective failure is logged and
            // reported as false.
            Class connectivityManagerClass = Class.forName(connectivityManager.getClass().getName());
            Method getMobileDataEnabledMethod = connectivityManagerClass.getDeclaredMethod("getMobileDataEnabled");
            getMobileDataEnabledMethod.setAccessible(true);
            return (boolean) getMobileDataEnabledMethod.invoke(connectivityManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Checks if Wi-Fi is enabled.
     *
     * @return True if Wi-Fi is enabled, false otherwise.
     */
    public boolean isWifiEnabled() {
        try {
            if (wifiManager != null) {
                return wifiManager.isWifiEnabled();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Enables or disables global auto-sync.
     *
     * @param enable True to enable auto-sync, false to disable.
     */
    public void setAutoSync(boolean enable) {
        if (context == null)
            return;
        if(!DeviceUtils.isWriteSettingsAllowed(context))
            return;

        // Changes the global sync switch for all accounts of the current user.
        ContentResolver.setMasterSyncAutomatically(enable);
    }

    /**
     * Enables or disables Bluetooth.
     *
     * @param enable True to enable Bluetooth, false to disable.
     */
    public void setBluetoothEnabled(boolean enable) {
        if (context == null)
            return;
        if(!DeviceUtils.isWriteSettingsAllowed(context))
            return;

        try {
            if (enable) {
                // The boolean result of enable and disable is ignored, and the change may complete
                // later.
                bluetoothAdapter.enable();
            } else {
                bluetoothAdapter.disable();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enables or disables haptic feedback (vibration on interaction).
     *
     * @param enable True to enable haptic feedback, false to disable.
     */
    public void setHapticFeedback(boolean enable) {
        if (context == null)
            return;

        try {
            // The setting stores 1 for on and 0 for off.
            Settings.System.putInt(context.getContentResolver(), "haptic_feedback_enabled", enable ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enables or disables mobile data.
     *
     * @param enable True to enable mobile data, false to disable.
     */
    public void setMobileDataEnabled(boolean enable) {
        if (context == null)
            return;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getMethod finds public methods only. Failures are logged and the state stays
            // unchanged.
            Method method = cm.getClass().getMethod("setMobileDataEnabled", boolean.class);
            method.invoke(cm, enable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the screen brightness level.
     *
     * @param value Brightness level (0-100 percentage).
     */
    public void setScreenBrightness(int value) {
        if (context == null)
            return;
        try {
            // Manual mode must be set first, because in auto mode the stored level would not drive
            // the screen.
            Settings.System.putInt(context.getContentResolver(), "screen_brightness_mode", 0);
            // Converts a percentage to 0-255 with truncation: 50 gives 127 and 100 gives 255.
            // Values are not clamped, so 120 writes 306.
            int brightness = value * 255 / 100;
            Settings.System.putInt(context.getContentResolver(), "screen_brightness", brightness);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the device ringer mode based on the selected mode.
     * Options: Silent, Vibrate, Normal.
     *
     * @param mode The ringer mode to set.
     */
    public void setRingerMode2(int mode) {
        if (context == null)
            return;
        // Only 0, 1 and 2 are handled, and any other mode does nothing. Failures are logged and
        // leave the mode unchanged.
        switch (mode) {
            // Set ringer mode to silent
            case 0:
                try {
                    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // set ringer mode to vibrate
            case 1:
                try {
                    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Set ringer mode to normal
            case 2:
                try {
                    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    /**
     * Sets the screen-off timeout for the device.
     *
     * @param milliSeconds The timeout duration in milliseconds.
     */
    public void setScreenOffTimeout(int milliSeconds) {
        if (context == null)
            return;
        try {
            int timeout = milliSeconds;
            // The value is stored as given, in milliseconds; for example, 30000 means 30 seconds.
            Settings.System.putInt(context.getContentResolver(), "screen_off_timeout", timeout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enables or disables Wi-Fi.
     *
     * @param enable True to enable Wi-Fi, false to disable.
     */
    public void setWifiEnabled(boolean enable) {
        if(!DeviceUtils.isWriteSettingsAllowed(context))
            return;

        try {
            if (wifiManager != null) {
                // The returned success flag is ignored, so a refused change goes unnoticed.
                wifiManager.setWifiEnabled(enable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
