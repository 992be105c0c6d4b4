/*
 * Shows a device-information screen with model, display, Android version, camera megapixels, CPU
 * model and clock range, RAM, storage, and live battery and CPU readings. onCreate reads the unit
 * preference, the battery capacity and an intent extra, starts ad setup and binds the views;
 * onResume fills in the fixed device facts; onStart registers a battery receiver, reads CPU limits
 * from sysfs and starts MonitorTask. Each battery broadcast refreshes the battery panel and then
 * RAM and storage through updateMemoryInfo. MonitorTask polls every two seconds off the UI thread
 * and pushes CPU temperature, load and per-core frequencies to the views. The receiver writes the
 * static BatteryStats.temperature that the task reads, so the CPU reading follows the last battery
 * broadcast.
 */
package com.normero.fastcharger.smartcharging.ui;

import sysinfo.BatteryStats;
import sysinfo.CpuUtils;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Size;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import formatting.StorageFormatter;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.applovin.sdk.AppLovinSdk;
import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.ads.NativeAdsView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Locale;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import adsetup.AdInitListener;
import adconfig.AdUtils;
import settings.AppPrefs;
import progressanim.ProgressAnimatorListener;
import progressanim.ProgressUpdateListener;
import helpers.ClickHandler;
import helpers.DeviceUtils;

public class ActivityDeviceInformation extends AppCompatActivity implements GLSurfaceView.Renderer {

    /**
     * Starts at 8 and is replaced in onStart by the runtime processor count, which then decides
     * how many per-core clock rows are made visible.
     */
    public int coreCount = 8;
    /**
     * Created in onCreate, replaced by a fresh task on every onStart, and set to null by the task
     * itself in onPostExecute, so it can be null between those points.
     */
    public MonitorTask monitorTask;
    public RoundCornerProgressBar cpuBar;
    public RoundCornerProgressBar ramBar;
    public RoundCornerProgressBar storageBar;
    public RoundCornerProgressBar batteryLevelBar;
    public TextView cpuPercentText;
    public TextView cpuManufacturerText;
    public TextView ramValueText;
    public TextView ramPercentText;
    public TextView ramUsedText;
    public TextView storageValueText;
    public TextView storagePercentText;
    public TextView storageUsedText;
    public TextView deviceModelText;
    public TextView screenSizeText;
    public TextView resolutionText;
    public TextView androidVersionText;
    public TextView frontCameraText;
    public TextView rearCameraText;
    public TextView batteryLevelText;
    public TextView voltageText;
    public TextView healthText;
    public TextView batteryTypeText;
    public TextView maxPowerText;
    public TextView currentPowerText;
    public TextView chargingStatusText;
    public TextView batteryStatusText;
    public TextView chargeCountText;
    public TextView cpuModelText;
    public TextView coresText;
    public TextView clockRangeText;
    public TextView gpuModelText;
    public TextView manufacturerText;

    /**
     * Filled on each MonitorTask progress update with the current scaling frequency string for
     * cores 0 to 7; cores that do not exist still have a view here.
     */
    public TextView cpu0Text;
    public TextView cpu1Text;
    public TextView cpu2Text;
    public TextView cpu3Text;
    public TextView cpu4Text;
    public TextView cpu5Text;
    public TextView cpu6Text;
    public TextView cpu7Text;

    /**
     * Added to the view tree in bindViews; the two strings below are written on the GL thread in
     * onSurfaceCreated.
     */
    public GLSurfaceView glSurfaceView;
    public String glRenderer;
    public String glVendor;

    /**
     * Read from preferences in onCreate; true shows both temperature bars in Celsius with a
     * maximum of 100, false shows Fahrenheit with a maximum of 212.
     */
    public boolean useCelsius = true;
    /**
     * Taken from the launching intent in onCreate before bindViews runs, because bindViews reads
     * it to hide the optimize button; the default of true keeps the button.
     */
    public boolean showBatteryInfoButton = true;
    public TextView batteryTempText;
    public TextView cpuTempText;

    public ProgressBar batteryTempBar;
    public ProgressBar cpuTempBar;
    /**
     * Read once in onCreate and used by the battery receiver as the full-charge figure when it
     * scales the current charge by the battery level.
     */
    public float batteryCapacity;
    /**
     * Written by MonitorTask on its background thread and read on the UI thread in
     * onProgressUpdate, two seconds apart.
     */
    public float cpuTemperature;
    public float cpuUsage;

    public NativeAdsView adViewOne;
    public NativeAdsView adViewTwo;

    /**
     * Shared by the battery receiver and MonitorTask; each sets it from useCelsius right before
     * applying it to its own bar, so neither depends on the other's last value.
     */
    public float maxTemp = 100;

    public static final int DEFAULT_FLAG = 0;
    /**
     * Shown in onStart according to coreCount, 2, 4, 6 or 8, in steps; other core counts leave
     * them as the layout defines them.
     */
    public LinearLayout clock2Layout;
    public LinearLayout clock4Layout;
    public LinearLayout clock6Layout;
    public LinearLayout clock8Layout;
    public AppPrefs prefs;
    /**
     * Passed to the ad SDK initialisation in initAdSdk when the SDK is not yet initialised.
     */
    public final AdInitListener adInitListener = new AdInitListener(ActivityDeviceInformation.this);

    /**
     * Handles ACTION_BATTERY_CHANGED broadcasts. It is registered in onStart and unregistered in
     * onStop, so it only runs while the screen is started. Because that broadcast is sticky,
     * registration delivers the current battery state at once, so the panel fills without waiting
     * for a change.
     */
    public final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Drops the broadcast when there is no context to read resources and preferences from.
            if (context == null || ActivityDeviceInformation.this.getApplicationContext() == null) {
                return;
            }

            int level = intent.getIntExtra("level", 0);
            int pluggedValue = intent.getIntExtra("plugged", 0);
            // The extra is in tenths of a degree Celsius: 325 becomes 32.5. The value goes into a
            // static field, which MonitorTask later reads to derive the CPU temperature.
            BatteryStats.temperature = intent.getIntExtra("temperature", 0) / 10.0F;
            int voltage = intent.getIntExtra("voltage", 0);
            String technology = intent.getExtras().getString("technology");
            // Status defaults to -1 so a missing extra can never match the full-charge value 5
            // checked below.
            int batteryState = intent.getIntExtra("status", -1);
            int health = intent.getIntExtra("health", 0);

            batteryLevelBar.setProgress(level);
            batteryLevelText.setText(String.format(Locale.getDefault(), "%d%%", level));

            // Readings above 100 are treated as millivolts and shown in volts with one decimal, so
            // 4235 becomes "4.2". Smaller readings are assumed to be volts already and are printed
            // as a whole number padded to width 2.
            if (voltage > 100) {
                voltageText.setText(String.format(Locale.getDefault(), "%.1f" + getString(R.string.voltage_unit), voltage / 1000.0f));
            } else {
                voltageText.setText(String.format(Locale.getDefault(), "%2d" + getString(R.string.voltage_unit), voltage));
            }

            // The codes follow the platform BatteryManager health constants: 2 good, 3 overheat, 4
            // dead, 5 over voltage, 7 cold. Good and cold use the healthy colour. Codes 1
            // (unknown), 6 (unspecified failure) and any others leave the previous text and colour
            // in place.
            switch (health) {
                case 2:
                    healthText.setText(R.string.bd_battery_health_good);
                    healthText.setTextColor(getResources().getColor(R.color.color_battery_charge_healthy));
                    break;
                case 3:
                    healthText.setText(R.string.battery_health_overheat);
                    healthText.setTextColor(getResources().getColor(R.color.color_orange_deep));
                    break;
                case 4:
                    healthText.setText(R.string.battery_health_dead);
                    healthText.setTextColor(getResources().getColor(R.color.color_orange_deep));
                    break;
                case 5:
                    healthText.setText(R.string.battery_health_over_voltage);
                    healthText.setTextColor(getResources().getColor(R.color.color_orange_deep));
                    break;
                case 7:
                    healthText.setText(R.string.battery_health_Cold);
                    healthText.setTextColor(getResources().getColor(R.color.color_battery_charge_healthy));
                    break;
            }

            batteryTypeText.setText(technology);

            // The value is truncated, so 32.9 becomes 32. The colour check below uses this Celsius
            // value before any Fahrenheit conversion, so the limit of 50 is always 50 °C whatever
            // unit is shown.
            int temperatureInt = (int) BatteryStats.temperature;

            if (temperatureInt < 50) {
                batteryTempText.setTextColor(getResources().getColor(R.color.color_battery_charge_healthy));
            } else {
                batteryTempText.setTextColor(getResources().getColor(R.color.color_orange_deep));
            }

            if (useCelsius) {
                maxTemp = 100;
            } else {
                // Worked example: 32.5 °C gives 1.8 × 32.5 + 32 = 90.5, shown as 90 on a bar whose
                // maximum is 212.
                int tempFahrenheit = (int) (1.8f * BatteryStats.temperature + 32);
                temperatureInt = tempFahrenheit;
                maxTemp = 212;
            }

            // The maximum must be set before the animation starts, so the target value is drawn
            // against the scale of the chosen unit.
            batteryTempBar.setMax((int) maxTemp);
            animateProgress(ActivityDeviceInformation.this, batteryTempBar, temperatureInt, batteryTempText);

            // The values match the platform plug constants: 1 AC, 2 USB, 4 wireless, 8 dock; the
            // dock case also shows the wireless text. Any other value leaves both labels as they
            // were.
            switch (pluggedValue) {
                case 1:
                    chargingStatusText.setText(R.string.pc_ac_charging);
                    batteryStatusText.setText(R.string.pc_battery_charging);
                    break;
                case 2:
                    chargingStatusText.setText(R.string.pc_usb_charging);
                    batteryStatusText.setText(R.string.pc_battery_charging);
                    break;
                case 4:
                case 8:
                    chargingStatusText.setText(R.string.sm_charging_wirelessly);
                    batteryStatusText.setText(R.string.pc_battery_charging);
                    break;
                case 0:
                    chargingStatusText.setText(R.string.pc_battery_un_charged);
                    batteryStatusText.setText(R.string.pc_battery_discharging);
                    break;
            }

            // Status 5 is the platform "full" status. This runs after the plug switch and
            // overrides it, so a full battery shows as complete even while plugged in.
            if (batteryState == 5) {
                chargingStatusText.setText(R.string.pc_battery_un_charged);
                batteryStatusText.setText(R.string.du_charging_complete);
            }

            // The current charge is capacity × level / 100: 4000 at 65% gives 2600. The %5d pads
            // both figures to five characters.
            currentPowerText.setText(String.format(Locale.getDefault(), "%5d" + getString(R.string.battery_capacity_unit), (int) ((double) batteryCapacity / 100.0 * level)));
            maxPowerText.setText(String.format("%5d" + getString(R.string.battery_capacity_unit), (int) batteryCapacity));

            // Charge cycle count exposed by some vendors; the last line of the file wins
            String cableCount = null;
            try {
                File file = new File("/efs/FactoryApp/batt_cable_count");
                // An unreadable file only logs; cableCount stays null and the preference fallback
                // below takes over.
                if (!file.canRead()) {
                    Log.e("CpuUtils", "Error reading file: /efs/FactoryApp/batt_cable_count");
                } else {
                    BufferedReader reader = new BufferedReader(new FileReader(file));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // The static CpuUtils.cableCount keeps the value between broadcasts, and
                        // the local copy is taken only after a successful read.
                        CpuUtils.cableCount = line;
                    }
                    reader.close();
                    cableCount = CpuUtils.cableCount;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null text shows as empty in a TextView, so both the unreadable-file case and an
            // empty file reach the length check below.
            chargeCountText.setText(cableCount);
            if (chargeCountText.getText().toString().length() == 0) {
                // The fallback shows the sum of three stored counters: 10 healthy, 5 normal and 2
                // over give "17".
                int statusHealthy = prefs.getInt("KEY_STATUS_HEALTHY");
                int statusNormal = prefs.getInt("KEY_STATUS_NORMAL");
                int statusOver = prefs.getInt("KEY_STATUS_OVER");
                chargeCountText.setText(String.format(Locale.getDefault(), "%d", statusOver + (statusNormal + statusHealthy)));
            }

            // RAM and storage are refreshed on every battery broadcast, so those figures update at
            // the same pace as the battery data.
            ActivityDeviceInformation.this.updateMemoryInfo();
        }
    };

    /**
     * Computes width × height / 1,000,000 with one decimal in US format: 4000 × 3000 gives "12.0
     * MP". Below API 23 the value stays 0 and the result is "0.0 MP".
     */
    public static String formatMegapixels(Size size) {
        float megapixels = 0.0F;
        if (Build.VERSION.SDK_INT >= 23) {
            megapixels = size.getWidth() * size.getHeight() / 1000000.0f;
        }
        return String.format(Locale.US, "%.1f", megapixels) + " MP";
    }

    /**
     * Returns the megapixel string of the largest-area size; on a tie the earlier size is kept.
     * The array must have at least one element because index 0 is read first. Below API 23 the
     * loop is skipped and the result is the string formatMegapixels returns there.
     */
    public static String maxMegapixels(Size[] sizeArr) {
        String maxMegapixels = formatMegapixels(sizeArr[0]);
        if (Build.VERSION.SDK_INT >= 23) {
            int maxPixels = sizeArr[0].getHeight() * sizeArr[0].getWidth();
            for (Size sizeArr1 : sizeArr) {
                int currentPixels = sizeArr1.getHeight() * sizeArr1.getWidth();
                if (currentPixels > maxPixels) {
                    maxPixels = currentPixels;
                    maxMegapixels = formatMegapixels(sizeArr1);
                }
            }
        }
        return maxMegapixels;
    }

    /**
     * Animates the bar's "progress" property to endValue over one second. With only one value
     * given, the start value is read from the bar's current progress. The two listeners receive
     * the activity, the bar, and the text view (the first also gets the end value) to drive the
     * on-screen value.
     */
    public static void animateProgress(ActivityDeviceInformation activity, ProgressBar progressBar, int endValue, TextView textView) {
        ObjectAnimator progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", endValue);
        progressAnimator.setDuration(1000);
        progressAnimator.addListener(new ProgressAnimatorListener(activity, progressBar, endValue, textView));
        progressAnimator.reverse();
        progressAnimator.addUpdateListener(new ProgressUpdateListener(activity, progressBar, textView));
        progressAnimator.start();
    }

    /**
     * The background task is cancelled after the activity is marked finishing, so its polling loop
     * ends even if the task is still running.
     */
    @Override
    public final void finish() {
        super.finish();
        monitorTask.cancel(true);
    }

    /**
     * Total RAM comes from MemoryInfo.totalMem, and used RAM is that total minus availMem from a
     * second query. The percentage comes from DeviceUtils separately, so the figure and the bar
     * may not match exactly. Storage used is total minus free, and the percentage is derived from
     * those two.
     */
    private void updateMemoryInfo() {
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // If the service is unavailable, the first MemoryInfo stays at its defaults and the total
        // shows as zero.
        if (am != null) {
            am.getMemoryInfo(memInfo);
        }
        long totalMem = memInfo.totalMem;
        ramValueText.setText(StorageFormatter.format(totalMem));

        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(memoryInfo);
        long ramUsed = totalMem - memoryInfo.availMem;
        ramUsedText.setText(StorageFormatter.format(ramUsed));

        int ramPercent = DeviceUtils.getRamPercent(this);
        ramPercentText.setText(String.format(Locale.getDefault(), "%d%%", ramPercent));
        ramBar.setProgress(ramPercent);

        // Above 84%, the bar and both texts switch to the warning colour; 84% and below use green.
        if (ramPercent > 84) {
            ramBar.setProgressColor(getResources().getColor(R.color.color_chart_cache));
            ramPercentText.setTextColor(getResources().getColor(R.color.color_chart_cache));
            ramUsedText.setTextColor(getResources().getColor(R.color.color_chart_cache));
        } else {
            ramBar.setProgressColor(getResources().getColor(R.color.color_green_2));
            ramPercentText.setTextColor(getResources().getColor(R.color.color_green_2));
            ramUsedText.setTextColor(getResources().getColor(R.color.color_green_2));
        }

        double totalStorage = DeviceUtils.getTotalStorage();
        storageValueText.setText(StorageFormatter.format(totalStorage));

        double freeStorage = DeviceUtils.getFreeStorage();
        double usedStorage = totalStorage - freeStorage;
        storageUsedText.setText(StorageFormatter.format(usedStorage));

        // Worked example: 48 used of 64 total gives 75.0, shown as "75%". With a total of 0 the
        // float division gives NaN, and the int cast turns that into 0%.
        float storagePercent = (float) usedStorage * 100.0f / (float) totalStorage;
        storagePercentText.setText(String.format(Locale.getDefault(), "%d%%", (int) storagePercent));
        storageBar.setProgress(storagePercent);
    }

    /**
     * Must run after setContentView because every lookup is into that layout. The clickHandler
     * field is set when the activity is constructed, so the listeners attached here are never
     * null.
     */
    public final void bindViews() {
        cpuBar = (RoundCornerProgressBar) findViewById(R.id.prg_cpu_info);
        FrameLayout backButton = (FrameLayout) findViewById(R.id.btn_back);
        backButton.setOnClickListener(clickHandler);
        LinearLayout cleanButton = (LinearLayout) findViewById(R.id.btn_clean);
        cleanButton.setOnClickListener(clickHandler);

        clock2Layout = (LinearLayout) findViewById(R.id.ll_current_clock_2);
        clock4Layout = (LinearLayout) findViewById(R.id.ll_current_clock_4);
        clock6Layout = (LinearLayout) findViewById(R.id.ll_current_clock_6);
        clock8Layout = (LinearLayout) findViewById(R.id.ll_current_clock_8);

        ramValueText = (TextView) findViewById(R.id.tv_ram_value);
        ramPercentText = (TextView) findViewById(R.id.tv_ram_used_percent);
        ramUsedText = (TextView) findViewById(R.id.tv_ram_used_value);
        ramBar = (RoundCornerProgressBar) findViewById(R.id.prg_memory_info);

        storageValueText = (TextView) findViewById(R.id.tv_storage_value);
        storagePercentText = (TextView) findViewById(R.id.tv_storage_used_percent);
        storageUsedText = (TextView) findViewById(R.id.tv_storage_used_value);
        storageBar = (RoundCornerProgressBar) findViewById(R.id.prg_storage_info);

        deviceModelText = (TextView) findViewById(R.id.tv_device_model_value);
        screenSizeText = (TextView) findViewById(R.id.tv_screen_size_value);
        resolutionText = (TextView) findViewById(R.id.tv_resolution_value);
        androidVersionText = (TextView) findViewById(R.id.tv_android_version_value);
        frontCameraText = (TextView) findViewById(R.id.tv_front_camera_value);
        rearCameraText = (TextView) findViewById(R.id.tv_rear_camera_value);

        cpuPercentText = (TextView) findViewById(R.id.tv_cpu_info);
        cpuManufacturerText = (TextView) findViewById(R.id.tv_cpu_manufacturer);

        batteryLevelBar = (RoundCornerProgressBar) findViewById(R.id.prg_battery_info);
        batteryLevelText = (TextView) findViewById(R.id.tv_battery_level_value);
        voltageText = (TextView) findViewById(R.id.tv_voltage);
        healthText = (TextView) findViewById(R.id.tv_health);
        batteryTypeText = (TextView) findViewById(R.id.tv_battery_type);
        currentPowerText = (TextView) findViewById(R.id.tv_current_power);
        maxPowerText = (TextView) findViewById(R.id.tv_max_power);
        chargeCountText = (TextView) findViewById(R.id.tv_charge_count);
        batteryStatusText = (TextView) findViewById(R.id.tv_battery_status);
        chargingStatusText = (TextView) findViewById(R.id.tv_charging_status);
        FrameLayout optimizeButton = (FrameLayout) findViewById(R.id.btn_optimize_battery);
        optimizeButton.setOnClickListener(clickHandler);
        // The button is bound and given a listener before it is hidden, so it keeps its handler if
        // it is shown again.
        if (!showBatteryInfoButton) {
            optimizeButton.setVisibility(View.GONE);
        }

        cpuModelText = (TextView) findViewById(R.id.tv_model);
        coresText = (TextView) findViewById(R.id.tv_cores);
        clockRangeText = (TextView) findViewById(R.id.tv_clock_range);
        cpu0Text = (TextView) findViewById(R.id.tv_cpu0);
        cpu1Text = (TextView) findViewById(R.id.tv_cpu1);
        cpu2Text = (TextView) findViewById(R.id.tv_cpu2);
        cpu3Text = (TextView) findViewById(R.id.tv_cpu3);
        cpu4Text = (TextView) findViewById(R.id.tv_cpu4);
        cpu5Text = (TextView) findViewById(R.id.tv_cpu5);
        cpu6Text = (TextView) findViewById(R.id.tv_cpu6);
        cpu7Text = (TextView) findViewById(R.id.tv_cpu7);
        healthText.setSelected(true);

        batteryTempBar = (ProgressBar) findViewById(R.id.progress_bar_battery_temp);
        batteryTempText = (TextView) findViewById(R.id.tv_temp_battery_value);
        cpuTempBar = (ProgressBar) findViewById(R.id.progress_bar_cpu_temp);
        cpuTempText = (TextView) findViewById(R.id.tv_temp_cpu_value);

        gpuModelText = (TextView) findViewById(R.id.tv_gpu_model_value);
        manufacturerText = (TextView) findViewById(R.id.tv_manufacturer_value);

        RelativeLayout rootView = (RelativeLayout) findViewById(R.id.view_root);

        // A GL surface is attached only to query the GPU vendor and renderer strings
        glSurfaceView = new GLSurfaceView(this);
        // Setting this activity as renderer starts the GL thread, which calls onSurfaceCreated
        // once the surface exists. The surface is added to the root view's parent, not to the root
        // view.
        glSurfaceView.setRenderer(this);
        ((ViewGroup) rootView.getParent()).addView(glSurfaceView);
    }

    /**
     * If the ad SDK is already initialised, ads load at once. Otherwise initialisation starts with
     * adInitListener and no ads load here. Any exception falls back to loading ads directly.
     * onCreate calls this before bindViews, so it must not rely on the bound views.
     */
    public final void initAdSdk() {
        try {
            if (AppLovinSdk.getInstance(this).isInitialized()) {
                Log.i("BS_DeviceInfo", "MAXSdk isSdkInitialized");
                loadNativeAds();
            } else {
                Log.i("BS_DeviceInfo", "MAXSdk initMAXSdk Start");
                AppLovinSdk.getInstance(this).setMediationProvider("max");
                AppLovinSdk.initializeSdk(this, adInitListener);
            }
        } catch (Exception e) {
            Log.i("BS_DeviceInfo", "MAXSdk initMAXSdk Exception = " + e.getLocalizedMessage());
            loadNativeAds();
        }
    }

    /**
     * Nothing happens when ads are disabled, and the two ad fields then stay null; onDestroy calls
     * destroy on them inside a try, so that ends in its catch. The two loadAd calls differ only in
     * their second flag.
     */
    public final void loadNativeAds() {
        if (AdUtils.isAdEnabled(getApplicationContext())) {
            adViewOne = (NativeAdsView) findViewById(R.id.card_native_ad_1);
            adViewTwo = (NativeAdsView) findViewById(R.id.card_native_ad_2);
            try {
                adViewOne.loadAd("BS_DeviceInfo", true, true);
                adViewTwo.loadAd("BS_DeviceInfo", false, true);
            } catch (Exception e) {
                Log.i("BS_DeviceInfo", "Exception = " + e.getMessage());
            }
        }
    }

    /**
     * Paints the status bar background and, from API 21, the navigation bar in the app background
     * colour, then tints the back icon white.
     */
    public final void applyWindowTheme() {
        DeviceUtils.applyStatusBar(getWindow(), getApplicationContext(), findViewById(R.id.status_bar_background),
                getResources().getColor(R.color.color_app_bg));
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.color_app_bg));
        }
        ((ImageView) findViewById(R.id.img_btn_back)).setColorFilter(getResources().getColor(R.color.color_white));
    }

    /**
     * Initialised at construction time, before onCreate, with the activity and the value 2, and
     * shared by the back, clean and optimize buttons.
     */
    public ClickHandler clickHandler = new ClickHandler(this, 2);

    /**
     * The result is set before super.onBackPressed finishes the activity, so the caller receives
     * RESULT_OK with an empty intent.
     */
    @Override
    public final void onBackPressed() {
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
    }

    /**
     * The order matters: the layout must exist before bindViews and applyWindowTheme, and the
     * extra must be read before bindViews. All steps share one try, so an exception skips every
     * step after it and is only logged.
     */
    @Override
    public final void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);
        try {
            setContentView(R.layout.activity_device_infomation);
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // A bundle without this key keeps the default of true.
                showBatteryInfoButton = bundle.getBoolean("EXTRA_SHOW_BTN_BATTERY_INFO", true);
            }

            prefs = new AppPrefs(getApplicationContext());
            // Must be read before onStart, where the receiver and the task first use the unit.
            useCelsius = prefs.getBoolean("KEY_TEMP_UNIT_C");

            batteryCapacity = DeviceUtils.getBatteryCapacity(this);
            initAdSdk();
            bindViews();
            applyWindowTheme();
            monitorTask = new MonitorTask();
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("BS_DeviceInfo", e.getLocalizedMessage());
        }
    }

    /**
     * The preference database is closed and prefs is set to null here, so nothing may read prefs
     * after this point; both ad views are destroyed inside the same try.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            if (prefs != null) {
                if (prefs.database != null) {
                    prefs.database.close();
                }
                prefs = null;
            }
            adViewOne.destroy();
            adViewTwo.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Runtime.getRuntime().gc();
    }

    /**
     * Nothing is drawn; the renderer exists only for the onSurfaceCreated callback.
     */
    @Override
    public final void onDrawFrame(GL10 arg0) {
    }

    /**
     * Fills the fixed device facts each time the screen resumes: model name, screen diagonal,
     * resolution, Android version and camera megapixels.
     */
    @Override
    public final void onResume() {
        super.onResume();

        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String fullModelName;
        // If the model already starts with the manufacturer (case-insensitive), only the formatted
        // model is shown. Otherwise the formatted manufacturer is placed before the raw model, so
        // the maker never appears twice.
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            fullModelName = DeviceUtils.formatModel(model);
        } else {
            fullModelName = DeviceUtils.formatModel(manufacturer) + " " + model;
        }

        deviceModelText.setText(fullModelName);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;

        try {
            Point point = new Point();
            // getRealSize is called through reflection to get the full physical size. If that
            // fails, the size from getMetrics is kept.
            Display.class.getMethod("getRealSize", Point.class).invoke(display, point);
            widthPixels = point.x;
            heightPixels = point.y;
        } catch (Exception ignored) {
        }

        DisplayMetrics dpiMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dpiMetrics);
        // The diagonal is sqrt((w/xdpi)² + (h/ydpi)²). Example: 1080 × 2400 at 400 dpi gives 2.7
        // and 6.0 inches, so sqrt(7.29 + 36) = 6.58, shown as "6.6 Inch".
        double diagonalInches = Math.sqrt(Math.pow(widthPixels / dpiMetrics.xdpi, 2.0f) + Math.pow(heightPixels / dpiMetrics.ydpi, 2.0f));
        screenSizeText.setText(String.format(Locale.getDefault(), "%.1f Inch", diagonalInches));

        Display display2 = getWindowManager().getDefaultDisplay();

        DisplayMetrics displayMetrics2 = new DisplayMetrics();
        display2.getMetrics(displayMetrics2);
        float screenDensity = displayMetrics2.density;

        Point point2 = new Point();
        getWindow().getWindowManager().getDefaultDisplay().getRealSize(point2);
        int pixelWidth = point2.x;
        int pixelHeight = point2.y;
        // Density-independent size is pixels divided by density, truncated: 1080 × 2400 at density
        // 2.75 gives 392 × 872, shown as "1080x2400 (392x872)".
        int dpiWidth = (int) (pixelWidth / screenDensity);
        int dpiHeight = (int) (pixelHeight / screenDensity);

        resolutionText.setText(String.format(Locale.getDefault(), "%dx%d (%dx%d)", pixelWidth, pixelHeight, dpiWidth, dpiHeight));

        String androidVersion = "Android " + Build.VERSION.RELEASE;

        androidVersionText.setText(androidVersion);

        StringBuilder backCameraResolution = new StringBuilder();
        StringBuilder frontCameraResolution = new StringBuilder();

        // From API 23 the camera2 service lists every camera. Each camera has its own try, so one
        // failing camera does not stop the rest. Several cameras on one side are joined with line
        // separators. Cameras facing neither front nor back are skipped.
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                CameraManager cameraManager = (CameraManager) getSystemService(CAMERA_SERVICE);
                String[] cameraIds = cameraManager.getCameraIdList();

                for (String cameraId : cameraIds) {
                    try {
                        CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
                        StreamConfigurationMap streamConfigMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                        int facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                        // The largest JPEG output size is used as the camera's megapixel figure.
                        Size[] sizes = streamConfigMap.getOutputSizes(ImageFormat.JPEG);

                        if (facing == CameraCharacteristics.LENS_FACING_BACK) {
                            if (backCameraResolution.length() > 0) {
                                backCameraResolution.append(System.getProperty("line.separator"));
                            }
                            backCameraResolution.append(maxMegapixels(sizes));
                        } else if (facing == CameraCharacteristics.LENS_FACING_FRONT) {
                            if (frontCameraResolution.length() > 0) {
                                frontCameraResolution.append(System.getProperty("line.separator"));
                            }
                            frontCameraResolution.append(maxMegapixels(sizes));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Older devices use the legacy API. Each front or back camera is opened to read
                // its picture sizes and released again before moving on. For any other facing,
                // maxMegapixel stays empty and is not appended.
                for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                    String maxMegapixel = "";
                    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                    Camera.getCameraInfo(i, cameraInfo);

                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK || cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        long maxPixelCount = -1;
                        Camera camera = Camera.open(i);
                        Camera.Parameters parameters = camera.getParameters();
                        for (int j = 0; j < parameters.getSupportedPictureSizes().size(); j++) {
                            long pixelCount = parameters.getSupportedPictureSizes().get(j).width * parameters.getSupportedPictureSizes().get(j).height;
                            if (pixelCount > maxPixelCount) {
                                maxPixelCount = pixelCount;
                                // Worked example: 4160 × 3120 = 12,979,200 pixels, shown as "13.0
                                // MP".
                                maxMegapixel = String.format(Locale.US, "%.1f", (maxPixelCount / 1000000f)) + " MP";
                            }
                        }
                        camera.release();
                    }
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        if (backCameraResolution.length() > 0) {
                            backCameraResolution.append(System.getProperty("line.separator"));
                        }
                        backCameraResolution.append(maxMegapixel);
                    } else if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        if (frontCameraResolution.length() > 0) {
                            frontCameraResolution.append(System.getProperty("line.separator"));
                        }
                        frontCameraResolution.append(maxMegapixel);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both texts are set even when empty, which happens if no camera was found or the whole
        // query failed.
        frontCameraText.setText(frontCameraResolution);
        rearCameraText.setText(backCameraResolution);
    }

    /**
     * Registers the battery receiver, sets the CPU model, manufacturer, core count and clock
     * range, and starts a new MonitorTask. These steps repeat each time the screen becomes
     * visible, matching the unregister and stop in onStop.
     */
    @Override
    public final void onStart() {
        super.onStart();

        IntentFilter intentFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        registerReceiver(batteryReceiver, intentFilter);

        // Shows the first one or two space-separated words of the CPU name, so "A B C" becomes "A
        // B". "N/A" or any exception falls back to the formatted primary ABI.
        String cpuName = CpuUtils.getCpuName() != null ? CpuUtils.getCpuName() : "N/A";
        String[] nameParts = cpuName.split(" ");
        try {
            if (nameParts[0].equals("N/A")) {
                cpuModelText.setText(DeviceUtils.formatModel(Build.CPU_ABI));
            } else if (nameParts.length == 1) {
                cpuModelText.setText(nameParts[0]);
            } else {
                cpuModelText.setText(nameParts[0] + " " + nameParts[1]);
            }
        } catch (Exception ex) {
            cpuModelText.setText(DeviceUtils.formatModel(Build.CPU_ABI));
        }
        cpuManufacturerText.setText(DeviceUtils.getCpuManufacturer());

        coreCount = Runtime.getRuntime().availableProcessors();
        coresText.setText(String.format(Locale.getDefault(), "%2d", coreCount));

        // Reads the minimum and maximum clock limit for cores 0 to 7. The values are used as
        // returned and labelled MHz below.
        int cpuMinFreq0 = CpuUtils.readIntFile("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq");
        int cpuMinFreq1 = CpuUtils.readIntFile("/sys/devices/system/cpu/cpu1/cpufreq/cpuinfo_min_freq");
        int cpuMinFreq2 = CpuUtils.readIntFile("/sys/devices/system/cpu/cpu2/cpufreq/cpuinfo_min_freq");
        int cpuMinFreq3 = CpuUtils.readIntFile("/sys/devices/system/cpu/cpu3/cpufreq/cpuinfo_min_freq");
        int cpuMinFreq4 = CpuUtils.readIntFile("/sys/devices/system/cpu/cpu4/cpufreq/cpuinfo_min_freq");
        int cpuMinFreq5 = CpuUtils.readIntFile("/sys/devices/system/cpu/cpu5/cpufreq/cpuinfo_min_freq");
        int cpuMinFreq6 = CpuUtils.readIntFile("/sys/devices/system/cpu/cpu6/cpufreq/cpuinfo_min_freq");
        int cpuMinFreq7 = CpuUtils.readIntFile("/sys/devices/system/cpu/cpu7/cpufreq/cpuinfo_min_freq");

        int cpuMaxFreq0 = CpuUtils.readIntFile("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
        int cpuMaxFreq1 = CpuUtils.readIntFile("/sys/devices/system/cpu/cpu1/cpufreq/cpuinfo_max_freq");
        int cpuMaxFreq2 = CpuUtils.readIntFile("/sys/devices/system/cpu/cpu2/cpufreq/cpuinfo_max_freq");
        int cpuMaxFreq3 = CpuUtils.readIntFile("/sys/devices/system/cpu/cpu3/cpufreq/cpuinfo_max_freq");
        int cpuMaxFreq4 = CpuUtils.readIntFile("/sys/devices/system/cpu/cpu4/cpufreq/cpuinfo_max_freq");
        int cpuMaxFreq5 = CpuUtils.readIntFile("/sys/devices/system/cpu/cpu5/cpufreq/cpuinfo_max_freq");
        int cpuMaxFreq6 = CpuUtils.readIntFile("/sys/devices/system/cpu/cpu6/cpufreq/cpuinfo_max_freq");
        int cpuMaxFreq7 = CpuUtils.readIntFile("/sys/devices/system/cpu/cpu7/cpufreq/cpuinfo_max_freq");

        // Lowest positive minimum frequency across cores
        if (cpuMinFreq1 < cpuMinFreq0 && cpuMinFreq1 > 0) {
            cpuMinFreq0 = cpuMinFreq1;
        }

        if (cpuMinFreq2 < cpuMinFreq0 && cpuMinFreq2 > 0) {
            cpuMinFreq0 = cpuMinFreq2;
        }

        if (cpuMinFreq3 < cpuMinFreq0 && cpuMinFreq3 > 0) {
            cpuMinFreq0 = cpuMinFreq3;
        }

        if (cpuMinFreq4 < cpuMinFreq0 && cpuMinFreq4 > 0) {
            cpuMinFreq0 = cpuMinFreq4;
        }

        if (cpuMinFreq5 < cpuMinFreq0 && cpuMinFreq5 > 0) {
            cpuMinFreq0 = cpuMinFreq5;
        }

        if (cpuMinFreq6 < cpuMinFreq0 && cpuMinFreq6 > 0) {
            cpuMinFreq0 = cpuMinFreq6;
        }

        if (cpuMinFreq7 < cpuMinFreq0 && cpuMinFreq7 > 0) {
            cpuMinFreq0 = cpuMinFreq7;
        }

        // Highest maximum frequency across cores
        if (cpuMaxFreq1 > cpuMaxFreq0) {
            cpuMaxFreq0 = cpuMaxFreq1;
        }

        if (cpuMaxFreq2 > cpuMaxFreq0) {
            cpuMaxFreq0 = cpuMaxFreq2;
        }

        if (cpuMaxFreq3 > cpuMaxFreq0) {
            cpuMaxFreq0 = cpuMaxFreq3;
        }

        if (cpuMaxFreq4 > cpuMaxFreq0) {
            cpuMaxFreq0 = cpuMaxFreq4;
        }

        if (cpuMaxFreq5 > cpuMaxFreq0) {
            cpuMaxFreq0 = cpuMaxFreq5;
        }

        if (cpuMaxFreq6 > cpuMaxFreq0) {
            cpuMaxFreq0 = cpuMaxFreq6;
        }

        if (cpuMaxFreq7 > cpuMaxFreq0) {
            cpuMaxFreq0 = cpuMaxFreq7;
        }

        String clockRange;
        // "N/A" is shown only when both the minimum and maximum are 0; if just one is 0, the range
        // is still printed with that 0.
        if (cpuMaxFreq0 == 0 && cpuMinFreq0 == 0) {
            clockRange = "N/A";
        } else {
            clockRange = cpuMinFreq0 + "MHz - " + cpuMaxFreq0 + "MHz";
        }
        clockRangeText.setText(clockRange);

        // A fresh task is made on every start because an AsyncTask can run only once; a new task
        // is always PENDING, so it always runs. The thread-pool executor lets it run alongside
        // other AsyncTasks instead of queuing behind them.
        monitorTask = null;
        monitorTask = new MonitorTask();
        if (monitorTask.getStatus() == AsyncTask.Status.PENDING || monitorTask.getStatus() == AsyncTask.Status.FINISHED) {
            monitorTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        switch (coreCount) {
            case 2:
                clock2Layout.setVisibility(View.VISIBLE);
                break;
            case 4:
                clock2Layout.setVisibility(View.VISIBLE);
                clock4Layout.setVisibility(View.VISIBLE);
                break;
            case 6:
                clock2Layout.setVisibility(View.VISIBLE);
                clock4Layout.setVisibility(View.VISIBLE);
                clock6Layout.setVisibility(View.VISIBLE);
                break;
            case 8:
                clock2Layout.setVisibility(View.VISIBLE);
                clock4Layout.setVisibility(View.VISIBLE);
                clock6Layout.setVisibility(View.VISIBLE);
                clock8Layout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Unregistering here matches the registration in onStart, so each cycle has exactly one
     * registration. A running task is stopped through its onCancelled, which cancels the current
     * task.
     */
    @Override
    public final void onStop() {
        super.onStop();
        unregisterReceiver(batteryReceiver);
        if (monitorTask != null && monitorTask.getStatus() == AsyncTask.Status.RUNNING) {
            monitorTask.onCancelled();
        }
    }

    @Override
    public final void onSurfaceChanged(GL10 arg0, int arg1, int arg2) {
    }

    /**
     * Runs on the GL thread, so the vendor and renderer strings are read there and a runnable
     * built with this activity and the value 3 is posted to the UI thread.
     */
    @Override
    public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
        glVendor = gl.glGetString(GL10.GL_VENDOR);
        glRenderer = gl.glGetString(GL10.GL_RENDERER);
        runOnUiThread(new androidx.activity.UpdateOrTopAppsRunnable(this, 3));
    }

    /**
     * Polls CPU temperature and load in a loop on a background thread and applies them to the
     * views on the UI thread through publishProgress.
     */
    @SuppressLint("StaticFieldLeak")
    public final class MonitorTask extends AsyncTask<Void, Void, Void> {

        /**
         * Besides the framework callback, this also cancels the task held in the activity field,
         * which is how onStop stops the loop.
         */
        @Override
        public final void onCancelled() {
            super.onCancelled();
            monitorTask.cancel(true);
        }

        /**
         * Clears the activity's reference once the loop has returned normally.
         */
        @Override
        public final void onPostExecute(Void result) {
            super.onPostExecute(result);
            monitorTask = null;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final Void doInBackground(Void... params) {
            try {
                while (!isCancelled()) {
                    long lastTimeCallAPI = prefs.getLong("COLUMN_TIME_DELAY_COOL_DOWN");
                    long timeDelay = 5 * 60 * 1000;
                    boolean isCoolDown = System.currentTimeMillis() - lastTimeCallAPI < timeDelay;

                    cpuTemperature = DeviceUtils.adjustTemperature(BatteryStats.temperature, isCoolDown);
                    cpuUsage = CpuUtils.getCpuLoad();
                    publishProgress();

                    try {
                        // The two-second pause sets the refresh rate. An interrupt from
                        // cancel(true) is caught here, and the loop condition then sees the
                        // cancellation and exits.
                        Thread.sleep(2000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public final void onProgressUpdate(Void... values) {
            // Runs on the UI thread. It converts the CPU temperature the same way the battery
            // receiver does: 45.0 °C becomes 45, or 1.8 × 45 + 32 = 113 °F against a maximum of
            // 212.
            int tempInt;
            if (useCelsius) {
                tempInt = (int) cpuTemperature;
                maxTemp = 100;
            } else {
                int tempFahrenheit = (int) (cpuTemperature * 1.8f + 32);
                tempInt = tempFahrenheit;
                maxTemp = 212;
            }

            cpuTempBar.setMax((int) maxTemp);
            animateProgress(ActivityDeviceInformation.this, cpuTempBar, tempInt, cpuTempText);

            cpuBar.setProgress(cpuUsage);
            cpuPercentText.setText(String.format(Locale.getDefault(), "%d%%", (int) cpuUsage));

            // Each core's frequency file is read twice, once for the null test and once for the
            // text. A null result is passed on, and the TextView shows it as empty.
            cpu0Text.setText(CpuUtils.readFreqFile("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq") != null ?
                    CpuUtils.readFreqFile("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq") : null);
            cpu1Text.setText(CpuUtils.readFreqFile("/sys/devices/system/cpu/cpu1/cpufreq/scaling_cur_freq") != null ?
                    CpuUtils.readFreqFile("/sys/devices/system/cpu/cpu1/cpufreq/scaling_cur_freq") : null);
            cpu2Text.setText(CpuUtils.readFreqFile("/sys/devices/system/cpu/cpu2/cpufreq/scaling_cur_freq") != null ?
                    CpuUtils.readFreqFile("/sys/devices/system/cpu/cpu2/cpufreq/scaling_cur_freq") : null);
            cpu3Text.setText(CpuUtils.readFreqFile("/sys/devices/system/cpu/cpu3/cpufreq/scaling_cur_freq") != null ?
                    CpuUtils.readFreqFile("/sys/devices/system/cpu/cpu3/cpufreq/scaling_cur_freq") : null);
            cpu4Text.setText(CpuUtils.readFreqFile("/sys/devices/system/cpu/cpu4/cpufreq/scaling_cur_freq") != null ?
                    CpuUtils.readFreqFile("/sys/devices/system/cpu/cpu4/cpufreq/scaling_cur_freq") : null);
            cpu5Text.setText(CpuUtils.readFreqFile("/sys/devices/system/cpu/cpu5/cpufreq/scaling_cur_freq") != null ?
                    CpuUtils.readFreqFile("/sys/devices/system/cpu/cpu5/cpufreq/scaling_cur_freq") : null);
            cpu6Text.setText(CpuUtils.readFreqFile("/sys/devices/system/cpu/cpu6/cpufreq/scaling_cur_freq") != null ?
                    CpuUtils.readFreqFile("/sys/devices/system/cpu/cpu6/cpufreq/scaling_cur_freq") : null);
            cpu7Text.setText(CpuUtils.readFreqFile("/sys/devices/system/cpu/cpu7/cpufreq/scaling_cur_freq") != null ?
                    CpuUtils.readFreqFile("/sys/devices/system/cpu/cpu7/cpufreq/scaling_cur_freq") : null);

            // A load of 79% or more switches the CPU bar and percentage to the warning colour;
            // anything lower is green.
            if (cpuUsage >= 79) {
                cpuBar.setProgressColor(getResources().getColor(R.color.color_chart_cache));
                cpuPercentText.setTextColor(getResources().getColor(R.color.color_chart_cache));
            } else {
                cpuBar.setProgressColor(getResources().getColor(R.color.color_green_2));
                cpuPercentText.setTextColor(getResources().getColor(R.color.color_green_2));
            }
        }
    }
}
