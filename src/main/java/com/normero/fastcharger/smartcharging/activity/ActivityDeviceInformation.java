/*
 * Shows a device-information screen built from several cooperating parts. Static facts (model,
 * display size and density, Android version, uptime, root check, camera megapixels) are recomputed
 * in onResume. A Handler loop, posted in onResume and removed in onPause, samples RAM usage every
 * 5 seconds into a persisted log; that log feeds a scrolling line chart, and each tick also
 * refreshes the RAM and storage bars. onCreate sets up settings, ads, views and the chart in that
 * order, then calls refreshStatus, which cancels any running storage-size tasks and restarts them
 * when both permission checks pass. A battery receiver, registered from onStart to onStop,
 * animates the temperature bar in Celsius or Fahrenheit, and navigation methods open sibling
 * screens with extras that control ads and back-home behaviour.
 */
package com.normero.fastcharger.smartcharging.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteClosable;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Size;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.ads2.AdsConfig;
import app.ads2.InterstitialLoader;

import com.airbnb.lottie.LottieAnimationView;
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.applovin.exoplayer2.a.DataTasksAdOrAppSizeCallbacks;
import com.applovin.exoplayer2.h.VideoSizeOrSortCallbacks;
import com.applovin.sdk.AppLovinSdk;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.ads.NativeAdsView;
import com.normero.fastcharger.smartcharging.appusage.ActivityAppUsage;
import com.normero.fastcharger.smartcharging.filemanage.ActivityFileManage;
import com.normero.fastcharger.smartcharging.powersaver.ActivityPowerSaver;
import com.safedk.android.utils.Logger;

import app.charging.data.SettingsDatabase;
import app.charging.data.StaticValueDatabase;
import app.charging.data.MemoryUsageLog;
import app.charging.data.MemoryUsageTrimTask;

import app.ads3.NumberFormatter;

import app.ads.AdAvailability;
import app.ads.CpuInfoReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import app.listeners.CallbackDispatcher;
import app.listeners.ProgressResultHandler;
import app.listeners.ClickHandler;
import app.listeners.DeviceInfoAdListener;
import app.listeners.MultiClickListener;
import app.listeners.DeviceInfoRunnable;
import app.listeners.ScheduleResultHandler;
import app.listeners.EntryTimeComparator;
import app.listeners.HistoryClickHandler;
import app.listeners.ResultPickerListener;
import app.listeners.MultiResultCallback;
import app.listeners.SdkInitListener;
import app.listeners.ElapsedTimeResultHandler;
import app.listeners.TemperatureAnimatorListener2;
import app.listeners.ScheduleCallbackHandler;

import app.appusage.model.AppUsageRecord;

import app.size.ApkSizeTask;
import app.size.CacheSizeTask;
import app.size.DocumentSizeTask;
import app.size.MediaSizeTask;
import app.size.SystemAppSizeTask;
import app.size.UserAppSizeTask;

import app.appusage.reader.UsageStatsReader;

import app.dialog.AppConstants;
import app.dialog.DeviceUtils;

/**
 * Fields are public, and many helper objects are constructed with this activity as an argument.
 * Views and state here may therefore be read or written from those classes as well as from this
 * file.
 */
public class ActivityDeviceInformation extends AppCompatActivity {

    public static final int MODE_DEFAULT = 0;

    // ─── UI ───────────────────────────────────────────────────────────────────
    public RoundCornerProgressBar memoryBar, storageBar, cpuBar, batteryBar;
    /**
     * Each receiver update sets this bar's max to 100 or 212, depending on the temperature unit
     * chosen in useCelsius.
     */
    public ProgressBar batteryTempBar, cpuTempBar;
    public TextView ramValueText, ramPercentText, ramUsedText;
    public TextView storageValueText, storagePercentText, storageUsedText;
    public TextView modelText, screenSizeText, resolutionText;
    public TextView androidVersionText, apiText, manufacturerText;
    public TextView refreshRateText, uptimeText, densityText;
    public TextView securityPatchText, rootAccessText, productText;
    public TextView frontCameraText, rearCameraText;
    /**
     * Battery level and temperature texts are written by batteryReceiver. The RAM and storage
     * texts are written by updateMemoryInfo on every chart tick.
     */
    public TextView batteryLevelText, batteryTempText, cpuTempText, cpuInfoText;
    public TextView imageSizeText, videoSizeText, audioSizeText, documentSizeText, appSizeText;
    public View storageDetailView;

    // ─── Storage stats ───────────────────────────────────────────────────────
    public MediaSizeTask memoryTask;
    /**
     * The four tracked size-task references let refreshStatus set their cancelled flag before it
     * starts again. The system-app and user-app tasks started in startDataTasks live only in local
     * variables, so refreshStatus has no handle on them.
     */
    public ApkSizeTask storageTask;
    public CacheSizeTask cpuInfoTask;
    public DocumentSizeTask batteryTask;
    /**
     * Guards startDataTasks against launching a second set of size tasks. It is set true there and
     * reset in this file only by refreshStatus.
     */
    public boolean storageLoading = false;

    // ─── App Usage ───────────────────────────────────────────────────────────
    public View appUsageRescanView;
    public LottieAnimationView appUsageLoadingView;
    public View appUsageRow1, appUsageRow2, appUsageRow3, appUsageRow4, appUsageRow5, appUsageRow6;
    public ImageView appIconView1, appIconView2, appIconView3,
            appIconView4, appIconView5, appIconView6;
    public TextView appTimeText1, appTimeText2, appTimeText3,
            appTimeText4, appTimeText5, appTimeText6;
    /**
     * Set by loadAppUsage just before it starts AppUsageLoadTask. While it is true, further
     * loadAppUsage calls return without starting another task.
     */
    public boolean appUsageLoading = false;
    /**
     * Cleared and refilled on a background thread by AppUsageLoadTask.doInBackground, then sorted
     * on the main thread in onPostExecute. Only that task writes it in this file.
     */
    public ArrayList<AppUsageRecord> appUsageList = new ArrayList<>();

    // ─── CPU Chart ───────────────────────────────────────────────────────────
    public LineChart memoryChart;
    /**
     * Holds one line data set at index 0, which receives a new entry on every tick of
     * updateRunnable.
     */
    public LineData memoryData;
    /**
     * Created in setupMemoryChart on the thread running onCreate, so ticks run on the main thread.
     * onResume posts updateRunnable and onPause removes it, so sampling only happens while the
     * screen is in the foreground.
     */
    public Handler handler;
    public Runnable updateRunnable;

    // ─── Helpers & Settings ──────────────────────────────────────────────────
    public StaticValueDatabase preferences;
    public SettingsDatabase appSettings;
    /**
     * Persistent log of memory-usage samples. Each tick appends one value to it, and
     * loadChartEntries reads it back to seed the chart when the screen is built.
     */
    public MemoryUsageLog chartDataStore;

    // ─── Ads ─────────────────────────────────────────────────────────────────
    public NativeAdsView nativeAdView1, nativeAdView2;
    public AdsConfig adSettings;
    public InterstitialLoader nativeAdLoader;
    /**
     * Overwritten by readAdConfig: it becomes 4 when frequency mode is enabled, otherwise the
     * stored key_ads_frequency_sub value, defaulting to 2.
     */
    public int adFrequency = 2;
    /**
     * Starting value computed by readAdConfig from adFrequency and the EXTRA_SHOW_ADS_FIRST extra.
     * It stays 0 when the intent carries no extras.
     */
    public int adCounter = 0;
    /**
     * When true, the next onResume clears it and asks nativeAdLoader to refresh ads, provided the
     * loader was created.
     */
    public boolean adPending = false;
    public int adShownCount = 0;

    // ─── State ───────────────────────────────────────────────────────────────
    public boolean canCallBackHome = true;
    /**
     * Set by openFileManage, so returning from the file screen reruns refreshStatus exactly once.
     * onResume clears it before calling refreshStatus.
     */
    public boolean refreshOnResume = false;

    // ─── Activity Launchers ──────────────────────────────────────────────────
    public final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                    new MultiResultCallback(this, 0));

    /**
     * Like permissionLauncher, these launchers are registered in field initialisers. androidx
     * requires registerForActivityResult to be called before the activity reaches the STARTED
     * state.
     */
    public final ActivityResultLauncher<Intent> resultLauncher1 =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new DataTasksAdOrAppSizeCallbacks(this));

    public final ActivityResultLauncher<Intent> resultLauncher2 =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new CallbackDispatcher(this));

    // ── CALLBACKS ────────────────────────────────────────────────────────────

    @Override
    public final void finish() {
        super.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every setup step sits in one try, so an exception in any step skips all later steps and
        // is only logged. The order matters: readAdConfig needs adSettings; setupMemoryChart needs
        // chartDataStore; refreshStatus needs the views bound by bindViews.
        try {
            setContentView(R.layout.activity_device_infomation);
            adSettings = new AdsConfig(this);
            readAdConfig();
            preferences = new StaticValueDatabase(getApplicationContext());
            appSettings = new SettingsDatabase(getApplicationContext());
            chartDataStore = new MemoryUsageLog(this);
            // This flag is false while the screen is in the foreground. onPause sets it to true
            // and onResume sets it back to false.
            appSettings.setBoolean("KEY_NEW_STATIC_VALUE_BOOLEAN_2", false);
            // The temperature unit is read once here, so a unit change stored elsewhere only
            // applies after the activity is created again.
            useCelsius = preferences.getBoolean("KEY_TEMP_UNIT_C");
            initMaxSdk();
            bindViews();
            applyStatusBar();
            setupMemoryChart();
            refreshStatus();
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("BS_DeviceInfo", e.getLocalizedMessage());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            if (preferences != null) {
                // Closes the SQLite database held by the preferences store, then drops the
                // reference so later code sees null.
                SQLiteClosable database = preferences.database;
                if (database != null) {
                    database.close();
                }
                preferences = null;
            }
            nativeAdView1.destroy();
            nativeAdView2.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only requests a garbage collection after teardown; the runtime is free to ignore the
        // request.
        Runtime.getRuntime().gc();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stops the sampling loop. A DeviceInfoRunnable already posted on its own separate
        // Handler, with a 360 ms delay, is not removed by this call.
        handler.removeCallbacks(updateRunnable);
        appSettings.setBoolean("KEY_NEW_STATIC_VALUE_BOOLEAN_2", true);
    }

    /**
     * Holds the latest RAM usage percentage from DeviceUtils.getMemoryUsagePercent; each chart
     * tick overwrites it.
     */
    public float memoryUsage = 0f;

    @Override
    public final void onResume() {
        super.onResume();

        // These facts are recomputed on every resume, so the uptime, root check and camera texts
        // reflect the moment the screen returns.
        modelText.setText(DeviceUtils.capitalize(Build.MODEL));
        manufacturerText.setText(DeviceUtils.capitalize(Build.MANUFACTURER));

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Starts from the metrics width and height, which may exclude system decorations. It then
        // asks for the real size via reflection; if reflection fails, the metrics values are kept.
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        try {
            Point realSize = new Point();
            Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
            width = realSize.x;
            height = realSize.y;
        } catch (Exception ignored) {
        }

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Diagonal in inches, using the physical pixels per inch on each axis. For example, 1080 x
        // 2400 px at xdpi = ydpi = 400 gives 2.7 and 6.0 inches, so sqrt(36 + 7.29) ≈ 6.58, shown
        // as "6.6 Inch".
        double x = Math.pow(width / dm.xdpi, 2);
        double y = Math.pow(height / dm.ydpi, 2);
        double screenInches = Math.sqrt(y + x);

        screenSizeText.setText(String.format(Locale.getDefault(), "%.1f Inch", screenInches));

        Display display2 = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics2 = new DisplayMetrics();
        display2.getMetrics(outMetrics2);

        float density2 = outMetrics2.density;

        Display display3 = getWindow().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        // This real size is read with a direct call, and the pair feeds both the resolution text
        // and the density text below.
        display3.getRealSize(point);

        int screenWidth = point.x;
        int screenHeight = point.y;

        String resolution = String.format(Locale.getDefault(), "%d x %d Pixels",
                screenWidth, screenHeight);
        // Divides real pixels by the density factor, giving the screen size in density-independent
        // pixels, each labelled "dpi". For example, 1080 x 2400 at density 2.75 gives 392 x 872
        // after truncation.
        String density3 = String.format(Locale.getDefault(), "%ddpi x %ddpi",
                (int) ((float) screenWidth / density2), (int) ((float) screenHeight / density2));

        resolutionText.setText(resolution);
        densityText.setText(density3);

        String androidVersion = "Android " + Build.VERSION.RELEASE;
        androidVersionText.setText(androidVersion);

        String apiLevel = "API " + Build.VERSION.SDK_INT;
        apiText.setText(apiLevel);

        // The refresh rate is truncated to an int, so a 59.94 rate shows as "59Hz".
        int refreshRate = (int) display3.getRefreshRate();
        refreshRateText.setText(refreshRate + "Hz");

        long elapsedRealtime = SystemClock.elapsedRealtime();

        // elapsedRealtime counts from boot, including deep sleep. For example, 9,000,000 ms
        // becomes 9000 s, then 150 min, shown as "2h : 30m". Hours are not folded into days.
        long seconds = (elapsedRealtime / 1000);
        long minutes = seconds / 60;
        long hours = minutes / 60;
        long remainingMinutes = minutes % 60;

        String uptime = String.format(Locale.getDefault(), "%dh : %02dm", hours, remainingMinutes);
        uptimeText.setText(uptime);

        // Build.VERSION.SECURITY_PATCH exists only from API 23, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            securityPatchText.setText(Build.VERSION.SECURITY_PATCH);
        } else {
            securityPatchText.setText("N/A");
        }

        // Root access is assumed when the su binary can be launched
        boolean hasRootAccess = false;
        // exec throws IOException when no su binary can be started. A started process is destroyed
        // at once, without waiting for it or reading its output.
        try {
            Process suProcess = Runtime.getRuntime().exec("su");
            hasRootAccess = true;
            suProcess.destroy();
        } catch (IOException ignored) {
        }
        rootAccessText.setText(hasRootAccess ? "YES" : "NO");

        productText.setText(DeviceUtils.capitalize(Build.DEVICE));

        // Each facing collects one line per camera, joined by the platform line separator. A phone
        // with two rear cameras therefore shows two lines of megapixels in the rear text.
        StringBuilder frontText = new StringBuilder();
        StringBuilder backText = new StringBuilder();
        try {
            // From API 23 the camera2 characteristics are used, which do not require opening a
            // camera. Older versions open each camera with the legacy API to read its picture
            // sizes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                CameraManager cm = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
                for (String id : cm.getCameraIdList()) {
                    // Each camera has its own try. If the stream map or facing is missing, or the
                    // JPEG size list is null or empty, an exception is thrown and caught here, so
                    // that camera is skipped and the loop continues.
                    try {
                        CameraCharacteristics cc = cm.getCameraCharacteristics(id);
                        StreamConfigurationMap map = cc.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                        int face = cc.get(CameraCharacteristics.LENS_FACING);
                        Size[] sizes = map.getOutputSizes(ImageFormat.JPEG);
                        // Cameras facing neither front nor back, such as external ones, contribute
                        // no text.
                        if (face == CameraCharacteristics.LENS_FACING_FRONT) {
                            if (frontText.length() > 0) {
                                frontText.append(System.getProperty("line.separator"));
                            }
                            frontText.append(largestResolution(sizes));
                        } else if (face == CameraCharacteristics.LENS_FACING_BACK) {
                            if (backText.length() > 0) {
                                backText.append(System.getProperty("line.separator"));
                            }
                            backText.append(largestResolution(sizes));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // The legacy path keeps the picture size with the largest width × height; for
                // example, 4000 x 3000 gives "12.0 MP". There is no per-camera try here, so one
                // camera that fails to open ends the whole loop via the outer catch.
                for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                    String text = "";
                    long max = -1;
                    Camera.CameraInfo info = new Camera.CameraInfo();
                    Camera.getCameraInfo(i, info);

                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK
                            || info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        Camera camera = Camera.open(i);
                        Camera.Parameters parameters = camera.getParameters();
                        for (int j = 0; j < parameters.getSupportedPictureSizes().size(); j++) {
                            long area = parameters.getSupportedPictureSizes().get(j).width
                                    * parameters.getSupportedPictureSizes().get(j).height;
                            if (area > max) {
                                text = String.format(Locale.US, "%.1f",
                                        (float) area / 1_000_000f) + " MP";
                                max = area;
                            }
                        }
                        // Released right after its parameters are read, so the camera is not left
                        // open while the screen is shown.
                        camera.release();
                    }

                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        if (backText.length() > 0) {
                            backText.append(System.getProperty("line.separator"));
                        }
                        backText.append(text);
                    } else if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        if (frontText.length() > 0) {
                            frontText.append(System.getProperty("line.separator"));
                        }
                        frontText.append(text);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        frontCameraText.setText(frontText);
        rearCameraText.setText(backText);

        // Starts the sampling loop. The first tick runs as soon as the main thread is free, and
        // each tick reschedules the next one 5 s later.
        handler.post(updateRunnable);
        appSettings.setBoolean("KEY_NEW_STATIC_VALUE_BOOLEAN_2", false);

        // Reruns refreshStatus only after returning from the file manager, because openFileManage
        // sets this flag.
        if (refreshOnResume) {
            refreshOnResume = false;
            refreshStatus();
        }

        if (adPending) {
            adPending = false;
            if (nativeAdLoader != null) {
                nativeAdLoader.refreshAds();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Reports RESULT_OK with an empty intent to the caller before the default back handling
        // finishes the screen.
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
    }

    // ── INIT ─────────────────────────────────────────────────────────────────

    /**
     * Bind tất cả View chỉ một lần duy nhất vào khởi tạo.
     */
    public final void bindViews() {
        // All navigation buttons and the six stop buttons share the single clickListener field.
        // That field is initialised when the activity object is constructed, so it already exists
        // when onCreate calls this method.
        findViewById(R.id.btn_home).setOnClickListener(clickListener);
        findViewById(R.id.btn_back).setOnClickListener(clickListener);
        findViewById(R.id.btn_app_usage).setOnClickListener(clickListener);
        findViewById(R.id.btn_file_manage).setOnClickListener(clickListener);
        findViewById(R.id.btn_battery_monitor).setOnClickListener(clickListener);
        findViewById(R.id.btn_cpu_monitor).setOnClickListener(clickListener);

        // ─── Memory ──────────────────────────────────────────────────────────
        ramValueText = findViewById(R.id.tv_ram_value);
        ramPercentText = findViewById(R.id.tv_ram_used_percent);
        ramUsedText = findViewById(R.id.tv_ram_used_value);
        memoryBar = findViewById(R.id.prg_memory_info);

        // ─── Storage ─────────────────────────────────────────────────────────
        storageValueText = findViewById(R.id.tv_storage_value);
        storagePercentText = findViewById(R.id.tv_storage_used_percent);
        storageUsedText = findViewById(R.id.tv_storage_used_value);
        storageBar = findViewById(R.id.prg_storage_info);

        // ─── Device info ─────────────────────────────────────────────────────
        modelText = findViewById(R.id.tv_device_model_value);
        screenSizeText = findViewById(R.id.tv_screen_size_value);
        resolutionText = findViewById(R.id.tv_resolution_value);
        androidVersionText = findViewById(R.id.tv_android_version_value);
        apiText = findViewById(R.id.tv_api_value);
        frontCameraText = findViewById(R.id.tv_front_camera_value);
        rearCameraText = findViewById(R.id.tv_rear_camera_value);
        manufacturerText = findViewById(R.id.tv_manufacturer_value);
        refreshRateText = findViewById(R.id.tv_refresh_rate_value);
        densityText = findViewById(R.id.tv_screen_density_value);
        uptimeText = findViewById(R.id.tv_system_uptime_value);
        securityPatchText = findViewById(R.id.tv_security_path_level_value);
        rootAccessText = findViewById(R.id.tv_root_access_value);
        productText = findViewById(R.id.tv_product_value);

        // ─── CPU / Battery ────────────────────────────────────────────────────
        cpuBar = findViewById(R.id.prg_cpu_info);
        cpuInfoText = findViewById(R.id.tv_cpu_info);
        batteryBar = findViewById(R.id.prg_battery_info);
        batteryLevelText = findViewById(R.id.tv_battery_level_value);
        batteryTempBar = findViewById(R.id.progress_bar_battery_temp);
        batteryTempText = findViewById(R.id.tv_temp_battery_value);
        cpuTempBar = findViewById(R.id.progress_bar_cpu_temp);
        cpuTempText = findViewById(R.id.tv_temp_cpu_value);

        // ─── Storage detail ───────────────────────────────────────────────────
        imageSizeText = findViewById(R.id.tv_type_image_size);
        videoSizeText = findViewById(R.id.tv_type_video_size);
        audioSizeText = findViewById(R.id.tv_type_audio_size);
        documentSizeText = findViewById(R.id.tv_type_document_size);
        appSizeText = findViewById(R.id.tv_type_app_size);
        storageDetailView = findViewById(R.id.view_storage_detail_info);

        findViewById(R.id.btn_renew_scan).setOnClickListener(new HistoryClickHandler(this, 0));

        // ─── App usage rows ───────────────────────────────────────────────────
        appUsageRescanView = findViewById(R.id.view_btn_app_usage_rescan);
        appUsageLoadingView = findViewById(R.id.view_loading_app_usage);
        appUsageRow1 = findViewById(R.id.view_usage_app_1);
        appUsageRow2 = findViewById(R.id.view_usage_app_2);
        appUsageRow3 = findViewById(R.id.view_usage_app_3);
        appUsageRow4 = findViewById(R.id.view_usage_app_4);
        appUsageRow5 = findViewById(R.id.view_usage_app_5);
        appUsageRow6 = findViewById(R.id.view_usage_app_6);
        // INVISIBLE rather than GONE keeps the rows' space in the layout while they are still
        // empty.
        appUsageRow1.setVisibility(View.INVISIBLE);
        appUsageRow2.setVisibility(View.INVISIBLE);
        appUsageRow3.setVisibility(View.INVISIBLE);
        appUsageRow4.setVisibility(View.INVISIBLE);
        appUsageRow5.setVisibility(View.INVISIBLE);
        appUsageRow6.setVisibility(View.INVISIBLE);
        appIconView1 = findViewById(R.id.img_icon_app_1);
        appIconView2 = findViewById(R.id.img_icon_app_2);
        appIconView3 = findViewById(R.id.img_icon_app_3);
        appIconView4 = findViewById(R.id.img_icon_app_4);
        appIconView5 = findViewById(R.id.img_icon_app_5);
        appIconView6 = findViewById(R.id.img_icon_app_6);
        appTimeText1 = findViewById(R.id.tv_app_time_1);
        appTimeText2 = findViewById(R.id.tv_app_time_2);
        appTimeText3 = findViewById(R.id.tv_app_time_3);
        appTimeText4 = findViewById(R.id.tv_app_time_4);
        appTimeText5 = findViewById(R.id.tv_app_time_5);
        appTimeText6 = findViewById(R.id.tv_app_time_6);
        View btnStop1 = findViewById(R.id.btn_app_stop_1);
        View btnStop2 = findViewById(R.id.btn_app_stop_2);
        View btnStop3 = findViewById(R.id.btn_app_stop_3);
        View btnStop4 = findViewById(R.id.btn_app_stop_4);
        View btnStop5 = findViewById(R.id.btn_app_stop_5);
        View btnStop6 = findViewById(R.id.btn_app_stop_6);
        btnStop1.setOnClickListener(clickListener);
        btnStop2.setOnClickListener(clickListener);
        btnStop3.setOnClickListener(clickListener);
        btnStop4.setOnClickListener(clickListener);
        btnStop5.setOnClickListener(clickListener);
        btnStop6.setOnClickListener(clickListener);
        findViewById(R.id.btn_renew_scan_app_usage).setOnClickListener(new ClickHandler(this, 0));

        // Called last because it touches appUsageRescanView and appUsageLoadingView, which are
        // bound just above.
        loadAppUsage();
    }

    public final void loadNativeAds() {

        // Returns without binding the ad views when there is no network or AdAvailability reports
        // false. In that case nativeAdView1 and nativeAdView2 stay null.
        if (!DeviceUtils.isNetworkConnected(this)) {
            return;
        }

        if (!AdAvailability.isAvailable(this)) {
            return;
        }

        // The loader gets its own try, which also catches NoClassDefFoundError and VerifyError. A
        // missing or incompatible ad library class then leaves nativeAdLoader null instead of
        // crashing, and the native views below still try to load.
        try {
            nativeAdLoader = new InterstitialLoader(this, adSettings, true, true, "BS_DeviceInfo");
            nativeAdLoader.adListener = new DeviceInfoAdListener(this);
        } catch (Exception | NoClassDefFoundError | VerifyError e) {
            e.printStackTrace();
        }
        nativeAdView1 = findViewById(R.id.card_native_ad_1);
        nativeAdView2 = findViewById(R.id.card_native_ad_2);

        try {
            nativeAdView1.loadAd("BS_DeviceInfo", true, true);
            nativeAdView2.loadAd("BS_DeviceInfo", false, true);
        } catch (Exception e) {
            Log.i("BS_DeviceInfo", "Exception = " + e.getMessage());
        }
    }

    public final void initMaxSdk() {
        // If the AppLovin SDK is already initialised, ads load immediately. Otherwise
        // initialisation starts, with sdkInitListener receiving the completion callback. Any
        // exception falls back to loading ads directly.
        try {
            if (AppLovinSdk.getInstance(this).isInitialized()) {
                Log.i("BS_DeviceInfo", "MAXSdk isSdkInitialized");
                loadNativeAds();
            } else {
                Log.i("BS_DeviceInfo", "MAXSdk initMAXSdk Start");
                AppLovinSdk.getInstance(this).setMediationProvider("max");
                AppLovinSdk.initializeSdk(this, sdkInitListener);
            }
        } catch (Exception e) {
            Log.i("BS_DeviceInfo", "MAXSdk initMAXSdk Exception = " + e.getLocalizedMessage());
            loadNativeAds();
        }
    }

    public final void refreshStatus() {
        // Sets the cancelled flag on the four tracked size tasks and forgets them. It also resets
        // storageLoading so startDataTasks may run again, and zeroes the five size texts before
        // deciding whether to rescan.
        if (memoryTask != null) {
            memoryTask.cancelled = true;
        }
        memoryTask = null;
        if (storageTask != null) {
            storageTask.cancelled = true;
        }
        storageTask = null;
        if (cpuInfoTask != null) {
            cpuInfoTask.cancelled = true;
        }
        cpuInfoTask = null;
        if (batteryTask != null) {
            batteryTask.cancelled = true;
        }
        batteryTask = null;
        storageLoading = false;
        imageSizeText.setText(NumberFormatter.formatMetricLocalized(0.0));
        videoSizeText.setText(NumberFormatter.formatMetricLocalized(0.0));
        audioSizeText.setText(NumberFormatter.formatMetricLocalized(0.0));
        documentSizeText.setText(NumberFormatter.formatMetricLocalized(0.0));
        appSizeText.setText(NumberFormatter.formatMetricLocalized(0.0));
        boolean hasUsage = DeviceUtils.hasUsageStatsPermission(this);
        boolean hasStorage = DeviceUtils.hasStorageAccess(this);
        // Tasks start only when both the usage-stats and storage checks pass. Otherwise the
        // storage-detail view is shown instead.
        if (hasUsage && hasStorage) {
            storageDetailView.setVisibility(View.GONE);
            startDataTasks();
        } else {
            storageDetailView.setVisibility(View.VISIBLE);
        }
    }

    public final void setupMemoryChart() {
        memoryChart = findViewById(R.id.line_chart_memory);

        // With no description, legend, grid background or touch, and zero viewport offsets, the
        // plot fills its whole view and cannot be scrolled by the user.
        memoryChart.setDescription(null);
        memoryChart.getLegend().setEnabled(false);
        memoryChart.setDrawGridBackground(false);
        memoryChart.setTouchEnabled(false);
        memoryChart.setViewPortOffsets(0f, 0f, 0f, 0f);

        XAxis xAxis = memoryChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new XAxisFormatter());
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineColor(getResources().getColor(R.color.axis_line_color));
        xAxis.setTextColor(getResources().getColor(R.color.axis_line_color));
        xAxis.setDrawAxisLine(false);
        // The x axis is disabled entirely, and its formatter returns empty labels anyway.
        xAxis.setEnabled(false);

        YAxis yAxisLeft = memoryChart.getAxisLeft();
        yAxisLeft.setDrawZeroLine(false);
        yAxisLeft.setValueFormatter(new YAxisFormatter());
        // The range from -2 to 102 leaves a 2-unit margin around the 0–100 percent samples.
        yAxisLeft.setAxisMaximum(102f);
        yAxisLeft.setAxisMinimum(-2f);
        yAxisLeft.setDrawGridLinesBehindData(true);
        yAxisLeft.setGridColor(getResources().getColor(R.color.axis_line_color));
        yAxisLeft.setDrawAxisLine(false);

        memoryChart.getAxisRight().setEnabled(false);

        // The initial data set comes from the stored log, so the chart shows earlier history as
        // soon as the screen opens.
        LineDataSet dataSet = createCpuDataSet(loadChartEntries());
        memoryData = new LineData(dataSet);
        memoryChart.setData(memoryData);

        handler = new Handler();
        updateRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // If the chart data has no set at index 0, one is rebuilt from stored samples
                    // before the new entry is added.
                    ILineDataSet dataSet = memoryData.getDataSetByIndex(0);
                    if (dataSet == null) {
                        dataSet = createCpuDataSet(loadChartEntries());
                        memoryData.addDataSet(dataSet);
                    }

                    memoryUsage = DeviceUtils.getMemoryUsagePercent(getApplicationContext());
                    // Queues a MemoryUsageTrimTask on the shared thread pool, then appends the new
                    // sample to the log on the main thread. The queued task may run before or
                    // after that append.
                    new MemoryUsageTrimTask(chartDataStore).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    chartDataStore.addValue(memoryUsage);

                    // The x value is the current entry count, so live samples continue the 0..59
                    // sequence from loadChartEntries: the first live sample gets x = 60.
                    memoryData.addEntry(new Entry(dataSet.getEntryCount(), memoryUsage), 0);
                    memoryData.notifyDataChanged();
                    memoryChart.notifyDataSetChanged();
                    memoryChart.invalidate();
                    // Keeps the last 60 x units visible and scrolls to the newest entry. Once live
                    // samples fill the window, at one per 5 s, it spans about five minutes.
                    memoryChart.setVisibleXRangeMaximum(60);
                    memoryChart.moveViewToX(memoryData.getEntryCount());

                    cpuSnapshot = CpuInfoReader.readCpuSnapshot();
                    // Runs 360 ms after cpuSnapshot was refreshed in this tick.
                    new Handler().postDelayed(new DeviceInfoRunnable(ActivityDeviceInformation.this, 0), 360);

                    // Refreshes the RAM and storage texts and bars on every tick, not only when
                    // the chart is built.
                    updateMemoryInfo(ActivityDeviceInformation.this);

                    // Reschedules only after every earlier step succeeds. An exception in any step
                    // lands in the catch, and the loop stays stopped until the next onResume posts
                    // it again.
                    handler.postDelayed(this, 5000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Styles the single line as a smooth horizontal bezier, with no point circles or value labels,
     * a green line and a gradient fill underneath. The "CPU Usage" label is never shown because
     * the legend is disabled.
     */
    public final LineDataSet createCpuDataSet(ArrayList<Entry> entries) {
        LineDataSet set = new LineDataSet(entries, "CPU Usage");

        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set.setColor(ContextCompat.getColor(getApplicationContext(), R.color.color_green_2));
        set.setCircleColor(ContextCompat.getColor(getApplicationContext(), R.color.color_green_2));
        set.setDrawCircles(false);
        set.setDrawCircleHole(false);
        set.setLineWidth(3f);
        set.setCircleRadius(1.5f);
        set.setFormLineWidth(3f);
        set.setDrawValues(false);

        set.setDrawFilled(true);
        set.setFillDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.gradient_green));

        return set;
    }

    /**
     * Builds exactly 60 entries at x = 0..59 from the stored samples after reversing their order.
     * Positions beyond the stored count are padded with 0.
     */
    public final ArrayList<Entry> loadChartEntries() {
        ArrayList<Double> samples = chartDataStore.getValues();
        Collections.reverse(samples);

        // On an empty log, 65 zero samples are written, each preceded by a trim task as in the
        // tick loop. The list is then reread without reversing, which gives the same entries
        // because all values are zero.
        if (samples.size() == 0) {
            for (int i = 0; i < 65; i++) {
                new MemoryUsageTrimTask(chartDataStore).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                chartDataStore.addValue(0D);
            }
            samples.clear();
            samples = chartDataStore.getValues();
        }

        ArrayList<Entry> entries = new ArrayList<>();
        // For example, with 20 stored samples, entries 0–19 take those values and entries 20–59
        // are 0.
        for (int i = 0; i < 60; i++) {
            entries.add(new Entry(i, i < samples.size()
                    ? samples.get(i).floatValue()
                    : 0f));
        }
        return entries;
    }

    public final void loadAppUsage() {
        // Gated by hasUsageStatsPermissionLegacy. Without that permission, the rescan button is
        // shown and the loading animation is stopped and hidden.
        if (DeviceUtils.hasUsageStatsPermissionLegacy(this)) {
            if (appUsageLoading) {
                return;
            }
            appUsageLoading = true;
            appUsageRescanView.setVisibility(View.GONE);
            appUsageLoadingView.setVisibility(View.VISIBLE);
            appUsageLoadingView.playAnimation();
            new AppUsageLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            appUsageRescanView.setVisibility(View.VISIBLE);
            appUsageLoadingView.setVisibility(View.GONE);
            appUsageLoadingView.cancelAnimation();
        }
    }

    /**
     * Unlike refreshStatus, this method returns early only when both checks fail. With just one of
     * the two permissions, the six size tasks still start.
     */
    public final void startDataTasks() {
        loadAppUsage();
        boolean hasUsage = DeviceUtils.hasUsageStatsPermission(this);
        boolean hasStorage = DeviceUtils.hasStorageAccess(this);
        if (!hasUsage && !hasStorage) {
            storageDetailView.setVisibility(View.VISIBLE);
            return;
        }
        // A scan already in progress is not restarted; only refreshStatus clears this flag.
        if (storageLoading) {
            return;
        }
        storageDetailView.setVisibility(View.GONE);
        storageLoading = true;
        // Each task runs on the shared thread pool with this activity as its single parameter, and
        // reports through a listener built around this activity. Only the first four are stored in
        // fields, so refreshStatus can cancel them.
        memoryTask = new MediaSizeTask();
        memoryTask.listener = new ResultPickerListener(this);
        memoryTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Activity[]{this});

        storageTask = new ApkSizeTask();
        storageTask.listener = new VideoSizeOrSortCallbacks(this);
        storageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Activity[]{this});

        cpuInfoTask = new CacheSizeTask();
        cpuInfoTask.listener = new ProgressResultHandler(this);
        cpuInfoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Activity[]{this});

        batteryTask = new DocumentSizeTask();
        batteryTask.listener = new ScheduleResultHandler(this);
        batteryTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Activity[]{this});

        SystemAppSizeTask systemAppTask = new SystemAppSizeTask();
        systemAppTask.listener = new ElapsedTimeResultHandler(this);
        systemAppTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Activity[]{this});

        UserAppSizeTask userAppTask = new UserAppSizeTask();
        userAppTask.listener = new ScheduleCallbackHandler(this);
        userAppTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Activity[]{this});
    }

    public final void applyStatusBar() {
        Window window = getWindow();
        DeviceUtils.applyStatusBarColor(
                window,
                getApplicationContext(),
                findViewById(R.id.status_bar_background),
                getResources().getColor(R.color.color_app_bg)
        );
        // Navigation bar colouring needs API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setNavigationBarColor(getResources().getColor(R.color.color_app_bg));
        }
        ((ImageView) findViewById(R.id.img_btn_back)).setColorFilter(
                getResources().getColor(R.color.color_white)
        );
    }

    public final void readAdConfig() {
        // Worked cases: with frequency mode on, adFrequency is 4, and adCounter starts at 3 if ads
        // come first, otherwise 2. With it off and the stored frequency 2, adCounter starts at 0
        // or 1.
        if (adSettings.isAdsFrequencyEnabled()) {
            adFrequency = 4;
        } else {
            adFrequency = (int) adSettings.preferences.getLong("key_ads_frequency_sub", 2L);
        }

        Bundle bundle = getIntent().getExtras();
        // With no extras, canCallBackHome stays true and adCounter stays 0.
        if (bundle != null) {
            canCallBackHome = bundle.getBoolean("EXTRA_IS_CAN_CALL_BACK_HOME", true);
            boolean isAddsFirst = bundle.getBoolean("EXTRA_SHOW_ADS_FIRST", true);
            if (adSettings.isAdsFrequencyEnabled()) {
                if (isAddsFirst) {
                    adCounter = adFrequency - 1;
                } else {
                    adCounter = adFrequency - 2;
                }
            } else {
                if (isAddsFirst) {
                    adCounter = 0;
                } else {
                    adCounter = adFrequency - 1;
                }
            }
        }
    }

    /**
     * Upper bound of the battery temperature bar: 100 for Celsius or 212 for Fahrenheit, set on
     * each battery update.
     */
    public float progressMax = 100f;
    public boolean useCelsius = true;
    public float cpuUsage;
    /**
     * Overwritten on every chart tick with the value returned by CpuInfoReader.readCpuSnapshot().
     */
    public String cpuSnapshot = "";
    /**
     * Registered in onStart and unregistered in onStop. ACTION_BATTERY_CHANGED is a sticky
     * broadcast, so the current battery state is delivered right after registering.
     */
    public final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Skips updates that arrive while the activity is finishing or already destroyed,
            // since the views may be gone.
            if (isFinishing() || isDestroyed()) {
                return;
            }

            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 325 becomes 32.5 °C, stored
            // in the shared AppConstants.totalPercent field. A missing extra gives 0.
            int temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            AppConstants.totalPercent = (float) temp / 10.0f;

            batteryBar.setProgress(level);
            batteryLevelText.setText(String.format(Locale.getDefault(), "%d%%", level));

            // The colour threshold compares the truncated Celsius value with 50, even when
            // Fahrenheit is displayed.
            int temperatureValue = (int) AppConstants.totalPercent;
            if (temperatureValue < 50) {
                batteryTempText.setTextColor(getResources().getColor(R.color.color_battery_charge_healthy));
            } else {
                batteryTempText.setTextColor(getResources().getColor(R.color.color_orange_deep));
            }

            if (useCelsius) {
                progressMax = 100;
            } else {
                // Fahrenheit example: 32.5 °C × 1.8 + 32 = 90.5, truncated to 90, on a 0–212 bar.
                temperatureValue = (int) (AppConstants.totalPercent * 1.8f + 32);
                progressMax = 212;
            }
            batteryTempBar.setMax((int) progressMax);

            animateProgress(batteryTempBar, temperatureValue, batteryTempText);
        }
    };

    public final void animateProgress(ProgressBar bar, int targetValue, TextView textView) {
        // Animates the bar's progress property toward targetValue over one second. When the
        // animation ends, the bar is set exactly to the target and the text shows it with °C or
        // °F, according to useCelsius at that moment.
        ObjectAnimator animator = ObjectAnimator.ofInt(bar, "progress", targetValue);
        animator.setDuration(1000);

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                bar.setProgress(targetValue);
                if (useCelsius) {
                    textView.setText(String.format(Locale.getDefault(), "%d°C", targetValue));
                } else {
                    textView.setText(String.format(Locale.getDefault(), "%d°F", targetValue));
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        animator.reverse();
        animator.addUpdateListener(new TemperatureAnimatorListener2(this, bar, textView));
        animator.start();
    }

    @Override
    public final void onStart() {
        super.onStart();
        IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batteryReceiver, batteryFilter);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Matches the registerReceiver call in onStart. Unregistering a receiver that is not
        // registered throws IllegalArgumentException, so these two calls must stay paired.
        unregisterReceiver(batteryReceiver);
    }

    public final void openPowerSaver(boolean isShowAd) {
        Intent intent = new Intent(getApplicationContext(), ActivityPowerSaver.class);
        intent.putExtra("EXTRA_IS_CAN_CALL_BACK_HOME", false);
        intent.putExtra("EXTRA_SHOW_BTN_DEVICE_INFO", false);
        intent.putExtra("EXTRA_SHOW_ADS_FIRST", isShowAd);

        safeStartActivity(this, intent);
        // overridePendingTransition must come right after starting the activity to replace its
        // default transition. Every open* method follows this same pattern.
        overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);
    }

    /**
     * Unlike the other open* methods, this one takes no ad flag and sends no EXTRA_SHOW_ADS_FIRST
     * extra.
     */
    public final void openCpuInfo() {
        Intent intent = new Intent(getApplicationContext(), ActivityCPUInformation.class);
        intent.putExtra("EXTRA_IS_CAN_CALL_BACK_HOME", false);
        intent.putExtra("EXTRA_SHOW_BTN_DEVICE_INFO", false);

        safeStartActivity(this, intent);
        overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);
    }

    public final void openAppUsage(boolean isShowAd) {
        Intent intent = new Intent(getApplicationContext(), ActivityAppUsage.class);
        intent.putExtra("EXTRA_KILL_WHEN_FINISH", false);
        intent.putExtra("EXTRA_SHOW_ADS_FIRST", isShowAd);

        safeStartActivity(this, intent);
        overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);
    }

    public final void openFileManage(boolean isShowAd) {
        // Set before launching, so that on return onResume reruns refreshStatus and rescans the
        // storage sizes.
        refreshOnResume = true;
        Intent intent = new Intent(getApplicationContext(), ActivityFileManage.class);
        intent.putExtra("EXTRA_KILL_WHEN_FINISH", false);
        intent.putExtra("EXTRA_IS_CAN_CALL_BACK_HOME", false);
        intent.putExtra("EXTRA_SHOW_ADS_FIRST", isShowAd);

        safeStartActivity(this, intent);
        overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);
    }

    public long lastCheckTime = 0;
    public long lastScanTime = 0;
    /**
     * Shared by the navigation buttons and the six stop buttons that bindViews wires up.
     */
    public MultiClickListener clickListener = new MultiClickListener(this, 0);

    /**
     * Megapixels rounded to one decimal in the US locale; for example, 4032 x 3024 = 12,192,768
     * gives "12.2 MP". Below API 23 the result is always "0.0 MP".
     */
    public static String formatMegapixels(Size size) {
        float result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result = (size.getWidth() * size.getHeight()) / 1_000_000f;
        } else {
            result = 0f;
        }
        return String.format(Locale.US, "%.1f", result) + " MP";
    }

    /**
     * Returns the label of the size with the largest area, keeping the earlier size on ties. The
     * array must be non-empty: sizes[0] is read first, and an empty array throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String largestResolution(Size[] sizes) {
        String text = formatMegapixels(sizes[0]);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int maxArea = sizes[0].getHeight() * sizes[0].getWidth();
            for (Size size : sizes) {
                int area = size.getHeight() * size.getWidth();
                if (area > maxArea) {
                    text = formatMegapixels(size);
                    maxArea = area;
                }
            }
        }
        return text;
    }

    /**
     * Initialised when the activity object is constructed, so it is already set when initMaxSdk
     * passes it to initializeSdk during onCreate.
     */
    public final SdkInitListener sdkInitListener = new SdkInitListener(this, 0);

    /**
     * Reads usage records on a pool thread into the shared appUsageList. Back on the main thread
     * it sorts them, fades out the loading view and hands off to a runnable built with this
     * activity.
     */
    @SuppressLint("StaticFieldLeak")
    public final class AppUsageLoadTask extends AsyncTask<Void, Void, Void> {
        public final ActivityDeviceInformation deviceInfo = ActivityDeviceInformation.this;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                UsageStatsReader reader = new UsageStatsReader(
                        getApplicationContext(),
                        false
                );
                // The list is changed only on this background thread. The main thread reads it in
                // onPostExecute, which runs after this method returns.
                appUsageList.clear();
                appUsageList.addAll(reader.readUsage(-1));
                reader.close();
            } catch (Exception e) {
                // On failure the list may be empty or only partly filled. onPostExecute still runs
                // and sorts whatever is there.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Results are dropped if the screen closed while the background read was running.
            if (isFinishing() || isDestroyed()) {
                return;
            }

            try {
                // Sorted with EntryTimeComparator before the runnable below uses the list.
                Collections.sort(appUsageList, new EntryTimeComparator());
                Animation animation = AnimationUtils.loadAnimation(
                        getApplicationContext(),
                        R.anim.anim_fade_out_300
                );
                animation.setAnimationListener(new DeviceInfoAnimationListener(this));
                appUsageLoadingView.setVisibility(View.GONE);
                appUsageLoadingView.startAnimation(animation);
                Activity activity = ActivityDeviceInformation.this;
                // Already on the main thread here, so runOnUiThread runs the runnable immediately
                // instead of queuing it.
                activity.runOnUiThread(new androidx.activity.UpdateOrTopAppsRunnable(activity, 3));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    public static void updateMemoryInfo(ActivityDeviceInformation activity) {
        // Reads total and available RAM from ActivityManager, and total and available storage from
        // DeviceUtils. It writes the formatted sizes, percentages and bar progress into the given
        // activity's views.
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = ((ActivityManager) activity.getSystemService(
                Context.ACTIVITY_SERVICE
        ));

        // When the service lookup returns null, memoryInfo keeps its default zero totals.
        if (activityManager != null) {
            activityManager.getMemoryInfo(memoryInfo);
        }

        long totalMem = memoryInfo.totalMem;
        activity.ramValueText.setText(NumberFormatter.formatMetricLocalized(totalMem));

        ActivityManager.MemoryInfo memoryInfo2 = new ActivityManager.MemoryInfo();
        ((ActivityManager) activity.getSystemService(
                Context.ACTIVITY_SERVICE
        )).getMemoryInfo(memoryInfo2);
        // Used RAM is the total from the first read minus the available memory from a second,
        // separate read.
        long used = totalMem - memoryInfo2.availMem;
        activity.ramUsedText.setText(NumberFormatter.formatMetricLocalized(used));

        // The displayed percentage comes from DeviceUtils rather than from used and totalMem
        // computed above.
        int memoryUsagePercent = DeviceUtils.getMemoryUsagePercent(activity);
        activity.ramPercentText.setText(String.format(
                Locale.getDefault(),
                "%d%%",
                memoryUsagePercent
        ));
        activity.memoryBar.setProgress(memoryUsagePercent);

        // For example, 85% switches the bar and both texts to color_chart_cache, while 84% keeps
        // them green.
        if (memoryUsagePercent > 84) {
            activity.memoryBar.setProgressColor(activity.getResources().getColor(R.color.color_chart_cache));
            activity.ramPercentText.setTextColor(activity.getResources().getColor(R.color.color_chart_cache));
            activity.ramUsedText.setTextColor(activity.getResources().getColor(R.color.color_chart_cache));
        } else {
            activity.memoryBar.setProgressColor(activity.getResources().getColor(R.color.color_green_2));
            activity.ramPercentText.setTextColor(activity.getResources().getColor(R.color.color_green_2));
            activity.ramUsedText.setTextColor(activity.getResources().getColor(R.color.color_green_2));
        }

        double totalSize = DeviceUtils.getTotalStorageSize();
        activity.storageValueText.setText(NumberFormatter.formatMetricLocalized(totalSize));
        double availableSize = DeviceUtils.getAvailableStorageSize();
        double usedSize = totalSize - availableSize;
        activity.storageUsedText.setText(NumberFormatter.formatMetricLocalized(usedSize));
        // For example, 128 GB total with 48 GB free gives 80 GB used and 62.5%. The text shows 62%
        // (truncated) while the bar receives 62.5.
        float percentStorage = (float) usedSize * 100f / (float) totalSize;
        activity.storagePercentText.setText(String.format(Locale.getDefault(), "%d%%", (int) percentStorage));
        activity.storageBar.setProgress(percentStorage);
        activity.memoryBar.requestLayout();
        activity.storageBar.requestLayout();
    }

    public static void safeStartActivity(Context context, Intent intent){
        // Logs a fixed marker string, ignores a null intent, and otherwise starts the activity
        // from the given context.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

}
