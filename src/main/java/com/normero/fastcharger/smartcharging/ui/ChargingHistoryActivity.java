/*
 * Shows a charging-history screen with three parts: a donut chart and text fields built from
 * counts and strings saved in AppPrefs, a live battery card fed by ACTION_BATTERY_CHANGED
 * broadcasts, and a native ad slot. onCreate reads the launch extras, binds the views and
 * configures the chart. onResume reloads the saved counts and rebuilds the chart data, and the
 * chart's selection callbacks switch the centre text between the total and one slice's percentage.
 * BatteryReceiver is registered in onStart and unregistered in onStop, and on each broadcast it
 * writes into the activity's battery fields and views. loadAds goes ahead only when the phone
 * counts as unlocked and the AppLovin SDK has reported that it is initialized.
 */
package com.normero.fastcharger.smartcharging.ui;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.exoplayer2.a.t0_2;
import com.applovin.sdk.AppLovinSdk;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.ads.NativeAdsView;
import com.rey.material.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Locale;

import adcontrol.AdController;
import adutil.AdUtils;
import callback.ConsentCompleteListener;
import consent.ConsentManager;
import listener.ActivityClickListener;
import prefs.AppPrefs;
import receiver.UnlockScreenReceiver;
import util.DeviceUtils;
import util.PopupDialog;

/**
 * Also acts as the PieChart's selection listener, so taps on slices arrive in onValueSelected and
 * onNothingSelected below.
 */
public class ChargingHistoryActivity extends AppCompatActivity implements OnChartValueSelectedListener {
    public AdController        adManager;
    public PieChart            pieChart;
    public TextView            chartCenterText;
    public ImageView           chartColorIcon;
    /**
     * Counts of past charges per category, reloaded from prefs in every onResume; onValueSelected
     * and onNothingSelected reuse them, so they must be set before the user can tap the chart.
     */
    public int                 healthyCount                = 0;
    public int                 normalCount                 = 0;
    public int                 overCount                   = 0;
    public TextView            healthyCountText;
    public TextView            normalCountText;
    public TextView            overCountText;
    public TextView            chargingModeText;
    public TextView            fullChargeTimeText;
    public TextView            overchargedTimeText;
    public TextView            totalChargeTimeText;
    public TextView            quantityText;
    public AppPrefs            prefs;
    public TextView    batteryPercentText;
    public TextView    healthText;
    public TextView    voltageText;
    public TextView    temperatureText;
    public ProgressBar batteryProgress;
    public ImageView   chargingIcon;
    /**
     * Launch extra; when true the history content and settings button are hidden, a popup is
     * shown, and loadAds may take the consent path.
     */
    public boolean showButtonSetting       = false;
    /**
     * Temperature is held in degrees Celsius after the receiver divides the raw tenths by 10.
     */
    public float                  temperature               = 0.0f;
    public int                    batteryLevel              = 0;
    public int                    pluggedType               = 0;
    public int                    voltage                   = 0;
    public int                    healthStatus              = 0;
    public int                    chargingStatus            = 0;
    /**
     * Battery capacity read once in onCreate and passed to DeviceUtils.getMillisPerPercent for the
     * time estimate.
     */
    public float                  chargeCapacity;
    public NativeAdsView          nativeAdsView;
    public TextView    timeLeftText;
    public TextView  hoursText;
    public TextView  minutesText;

    /**
     * Launch extra; when false, onBackPressed replaces the default exit transition with a
     * slide-out and fade.
     */
    public boolean canCallBackHome = true;
    /**
     * Starts true and may be lowered by the launch extra, then raised again in onCreate if the
     * keyguard is not showing; loadAds does nothing while it is false.
     */
    public boolean isPhoneUnlocked = true;

    public String           appVersionName;
    public ConsentManager consentManager;
    public static final int    DEFAULT_STATE = 0;
    public      boolean showBatteryInfo = true;

    public String     logTag               = "SC_ChargingHistory";
    public View       chargingMonitorCard;
    /**
     * Set by initMaxSdk; loadAds returns without doing anything unless this is true.
     */
    public boolean isSdkInitialized              = false;
    /**
     * Handed to AppLovinSdk.initializeSdk in initMaxSdk when the SDK is not yet initialized.
     */
    public final t0_2 maxSdkInitListener = new t0_2(this);

    public ActivityClickListener clickListener = new ActivityClickListener(this, 1);

    /**
     * One instance is kept for the activity's lifetime so that onStop unregisters the same object
     * that onStart registered.
     */
    public final BatteryReceiver batteryReceiver = new BatteryReceiver();


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charging_history);
        prefs = new AppPrefs(getApplicationContext());
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Each extra has a default that keeps the plain screen: unlocked, no settings popup,
            // battery card shown, normal back transition.
            isPhoneUnlocked = extras.getBoolean("EXTRA_IS_PHONE_UNLOCKED", true);
            showButtonSetting = extras.getBoolean("EXTRA_SHOW_BUTTON_SETTING", false);
            showBatteryInfo = extras.getBoolean("EXTRA_SHOW_BATTERY_INFO", true);
            canCallBackHome = extras.getBoolean("EXTRA_IS_CAN_CALL_BACK_HOME", true);
        }

        KeyguardManager venesKeyMan = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        boolean isScreenLocked = venesKeyMan.inKeyguardRestrictedInputMode();
        // A caller's claim that the phone is locked is checked against the keyguard; if no
        // keyguard is showing, the flag is corrected to unlocked.
        if (!isPhoneUnlocked) {
            isPhoneUnlocked = !isScreenLocked;
        }

        Log.i(logTag, "checkPhoneUnlocked: isPhoneUnlocked = " + isPhoneUnlocked);
        // Still locked: listen for ACTION_USER_PRESENT, which the system sends once the user gets
        // past the keyguard.
        if (!isPhoneUnlocked) {
            UnlockScreenReceiver unlockScreenBroadcastReceiver = new UnlockScreenReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_USER_PRESENT);
            registerReceiver(unlockScreenBroadcastReceiver, intentFilter);
        }

        // The settings variant hides the history and the settings button, stores false under the
        // popup key, and opens PopupDialog over the screen.
        if (showButtonSetting){
            findViewById(R.id.view_history_content).setVisibility(View.GONE);
            findViewById(R.id.btn_setting).setVisibility(View.GONE);
            prefs.putBoolean("KEY_SHOW_HISTORY_CHARGING_POPUP", false);
            new PopupDialog(this).show();
        }

        adManager = new AdController(this);
        // The ad view is picked from two slots depending on whether the battery card is visible;
        // loadNativeAds repeats the same choice if this field is null.
        if (showBatteryInfo) {
            nativeAdsView = findViewById(R.id.card_view_native_ads_1);
        } else {
            nativeAdsView = findViewById(R.id.card_view_native_ads_2);
        }
        // The ad container is made visible up front only when consent already allows ad requests.
        if (adManager.canRequestAds()) {
            View view = nativeAdsView.adLayout;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }

        // Called before the chart and text views are bound; loadAds only touches nativeAdsView and
        // adManager, which are already assigned above.
        initMaxSdk();

        pieChart = (PieChart) findViewById(R.id.chart_battery_charge_count);
        chartCenterText = (TextView) findViewById(R.id.tv_chart_battery_charge_count);
        chartColorIcon = (ImageView) findViewById(R.id.img_chart_item_color);
        RelativeLayout m3BackBtn = findViewById(R.id.btn_back);
        FrameLayout btnSettings = findViewById(R.id.btn_setting);
        LinearLayout homeBtn = findViewById(R.id.btn_home);
        // All three buttons share one click listener created with this activity.
        homeBtn.setOnClickListener(clickListener);
        m3BackBtn.setOnClickListener(clickListener);
        btnSettings.setOnClickListener(clickListener);

        healthyCountText = (TextView) findViewById(R.id.value_info_healthy);
        normalCountText = (TextView) findViewById(R.id.value_info_normal);
        overCountText = (TextView) findViewById(R.id.value_info_over);
        chargingModeText = (TextView) findViewById(R.id.value_mode);
        quantityText = (TextView) findViewById(R.id.value_quantity);
        fullChargeTimeText = (TextView) findViewById(R.id.value_full_charging_time);
        overchargedTimeText = (TextView) findViewById(R.id.value_overcharged_charging_time);
        totalChargeTimeText = (TextView) findViewById(R.id.value_total_charging_time);

        // Sent to whatever component in the app handles this custom action; this screen does not
        // read any reply.
        Intent intent = new Intent();
        intent.setAction("SC_HIDE_FULL_DIALOG");
        sendBroadcast(intent);

        // Charging Monitor
        chargingMonitorCard = findViewById(R.id.card_charging_monitor);
        RelativeLayout btnBuyProForBattery = findViewById(R.id.btn_battery);
        btnBuyProForBattery.setOnClickListener(clickListener);
        // Without battery info, the monitoring card and its button are both removed from the
        // layout.
        if (!showBatteryInfo) {
            chargingMonitorCard.setVisibility(View.GONE);
            btnBuyProForBattery.setVisibility(View.GONE);
        }
        timeLeftText = findViewById(R.id.tv_du_time_left_text);
        hoursText = findViewById(R.id.tv_time_h);
        minutesText = findViewById(R.id.tv_time_m);

        batteryProgress = findViewById(R.id.pb_battery_progressbar);
        batteryPercentText = findViewById(R.id.tv_battery_percent);
        healthText = findViewById(R.id.tv_battery_healthy_value);
        voltageText = findViewById(R.id.tv_battery_voltage_value);
        temperatureText = findViewById(R.id.tv_battery_temperature_value);
        chargingIcon = findViewById(R.id.ic_charging);

        chargeCapacity = DeviceUtils.getBatteryCapacity(this);

        DeviceUtils.setStatusBarColor(getWindow(), getApplicationContext(), findViewById(R.id.status_bar_background), getResources().getColor(R.color.color_app_bg));

        // Navigation bar colour can only be set from API 21, so older devices keep their default.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.color_app_bg));
        }

        // Slices are sized by the percentages that onResume computes, and values are not drawn on
        // the slices.
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(0.f, 0.f, 0.f, 0.f);
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(getResources().getColor(R.color.color_app_bg));
        // Hole radius and transparent-circle radius are equal, so the translucent ring around the
        // hole has no visible width.
        pieChart.setHoleRadius(70f);
        pieChart.setTransparentCircleRadius(70f);

        // Centre text is drawn by the separate chartCenterText view rather than by the chart
        // itself.
        pieChart.setDrawCenterText(false);
        pieChart.setDrawEntryLabels(false);
        pieChart.setRotationAngle(0);
        pieChart.setRotationEnabled(false);
        // Tap highlighting is what triggers onValueSelected, and rotation is off so the slice
        // positions stay fixed.
        pieChart.setHighlightPerTapEnabled(true);
        pieChart.setOnChartValueSelectedListener(this);

        Legend l = pieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        // The legend is turned off; the per-category counts are shown in their own text views
        // instead.
        l.setEnabled(false);
    }


    public final void initMaxSdk() {
        try {
            // If the SDK is already up, ads load at once; otherwise the mediation provider is set
            // and initialization is started with maxSdkInitListener, and this branch itself does
            // not call loadAds.
            if (AppLovinSdk.getInstance(this).isInitialized()) {
                Log.i(logTag, "MAXSdk isSdkInitialized" );
                isSdkInitialized = true;
                loadAds();
            } else {
                isSdkInitialized = false;
                Log.i(logTag, "MAXSdk initMAXSdk Start" );
                AppLovinSdk.getInstance(this).setMediationProvider("max");
                AppLovinSdk.initializeSdk(this, maxSdkInitListener);
            }
        } catch (Exception e) {
            // Any exception from the SDK calls clears the flag before loadAds is called.
            Log.i(logTag, "MAXSdk initMAXSdk Exception = " + e.getLocalizedMessage());
            isSdkInitialized = false;
            loadAds();
        }

    }

    public final void loadAds() {
        if (isPhoneUnlocked && isSdkInitialized) {
            // When consent does not yet allow ad requests and the screen was opened in the
            // settings variant, consent info is refreshed and ConsentCompleteListener handles the
            // result; in every other case native ads load directly.
            if (!adManager.canRequestAds() && showButtonSetting) {
                consentManager = ConsentManager.getInstance();
                try {
                    // The version name is stored in appVersionName; a lookup failure leaves that
                    // field null and only prints the stack trace.
                    PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
                    appVersionName = pInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                consentManager.requestConsentInfoUpdate().addOnCompleteListener(this,
                        new ConsentCompleteListener(this)
                );
           } else {
                loadNativeAds();
            }
        }
    }

    public final void loadNativeAds() {
        // AdUtils decides whether ads may load; if not, the ad container is hidden instead.
        if (AdUtils.canLoadAds(getApplicationContext())) {
            try {
                if (nativeAdsView == null) {
                    if (showBatteryInfo) {
                        nativeAdsView = findViewById(R.id.card_view_native_ads_1);
                    } else {
                        nativeAdsView = findViewById(R.id.card_view_native_ads_2);
                    }
                }
                // Both boolean arguments are the negation of showButtonSetting, so the settings
                // variant passes false for both.
                nativeAdsView.loadNativeAd( logTag, !showButtonSetting,!showButtonSetting);
            } catch (Exception e) {
                Log.i(logTag, "Exception = " + e.getMessage());
            }
        } else {
            if (nativeAdsView.adLayout != null) {
                nativeAdsView.adLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Copies the battery extras into the activity fields, then refreshes every view on the battery
     * card; the views are updated even for an intent with another action, using the last stored
     * values.
     */
    public class BatteryReceiver extends BroadcastReceiver {
        private BatteryReceiver() {
        }

        @Override // android.content.BroadcastReceiver
        public final void onReceive(Context context, Intent intent) {
            Animation blinkAnimation;
            // The intent must carry extras and an action; otherwise nothing is updated.
            if (context != null && intent.getExtras() != null && intent.getAction() != null) {
                if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                    batteryLevel = intent.getIntExtra("level", 0);
                    pluggedType = intent.getIntExtra("plugged", -1);
                    // The platform reports temperature in tenths of a degree Celsius, so a raw
                    // value of 315 becomes 31.5.
                    temperature = ((float) intent.getIntExtra("temperature", 0)) / 10.0f;
                    voltage = intent.getIntExtra("voltage", 0);
                    healthStatus = intent.getIntExtra("health", 0);
                    chargingStatus = intent.getIntExtra("status", -1);
                }
                // Status 5 is BatteryManager.BATTERY_STATUS_FULL.
                boolean isFull = chargingStatus == 5;
                if (pluggedType > 0) {
                    timeLeftText.setText(R.string.estimated_time_remaining_battery);
                } else {
                    timeLeftText.setText(R.string.circle_container_top_description);
                }
                long a = DeviceUtils.getMillisPerPercent(pluggedType, chargeCapacity, isFull);
                // The multiplier depends on the state. While plugged in and full it is 0; while
                // plugged in and not full it is 101 minus the level; while unplugged it is the
                // level itself. For example, at level 60 while charging the multiplier is 41.
                int batteryLevel2 = pluggedType > 0 ? isFull ? 0 : 101 - batteryLevel : batteryLevel;
                long millis = a * batteryLevel2;
                // Hours and minutes come from the same millisecond total. With 90000 ms per
                // percent and 41 steps, the total is 3690000 ms, which shows as 1 h and then
                // (3690000 % 3600000) / 60000 = 1 min.
                hoursText.setText(String.format(Locale.getDefault(),"%d", millis / 3600000L));
                minutesText.setText(String.format(Locale.getDefault(), "%d", (millis % 3600000L) / 60000L));
                batteryPercentText.setText(String.format(Locale.getDefault(), "%d%%", Integer.valueOf(batteryLevel)));
                batteryProgress.setProgress(batteryLevel);
                // Health values follow the BatteryManager constants: 2 good, 3 overheat, 4 dead, 5
                // over voltage, 7 cold. Any other value leaves the previous text and colour in
                // place.
                int i = healthStatus;
                if (i == 2) {
                    healthText.setText(R.string.bd_battery_health_good);
                    healthText.setTextColor(getResources().getColor(R.color.color_cyan));
                } else if (i == 3) {
                    healthText.setText(R.string.battery_health_overheat);
                    healthText.setTextColor(getResources().getColor(R.color.color_orange_deep));
                } else if (i == 4) {
                    healthText.setText(R.string.battery_health_dead);
                    healthText.setTextColor(getResources().getColor(R.color.color_orange_deep));
                } else if (i == 5) {
                    healthText.setText(R.string.battery_health_over_voltage);
                    healthText.setTextColor(getResources().getColor(R.color.color_orange_deep));
                } else if (i == 7) {
                    healthText.setText(R.string.battery_health_Cold);
                    healthText.setTextColor(getResources().getColor(R.color.color_cyan));
                }
                // Readings above 100 are taken as millivolts and scaled, so 4200 shows as 4.2;
                // smaller readings are shown as volts unchanged.
                if (voltage > 100) {
                    voltageText.setText(String.format(Locale.getDefault(), "%.1f" + getString(R.string.voltage_unit), ((float) voltage) / 1000.0f));
                } else {
                    voltageText.setText(String.format(Locale.getDefault(), "%.1f" + getString(R.string.voltage_unit), (float) voltage));
                }
                if (prefs.getBoolean("KEY_TEMP_UNIT_C")) {
                    temperatureText.setText(String.format(Locale.getDefault(), getString(R.string.temperature_c), Double.valueOf((double) temperature)));
                } else {
                    // Fahrenheit is derived from the stored Celsius value, so 31.5 shows as 88.7.
                    temperatureText.setText(String.format(Locale.getDefault(), getString(R.string.temperature_f), Double.valueOf(temperature * 1.8f + 32.0f)));
                }
                if (pluggedType > 0) {
                    chargingIcon.setVisibility(View.VISIBLE);
                    // A fresh blink animation is loaded and started on every broadcast while
                    // plugged in; unplugging clears it and hides the icon.
                    blinkAnimation = AnimationUtils.loadAnimation(ChargingHistoryActivity.this, R.anim.anim_blink);
                    chargingIcon.startAnimation(blinkAnimation);
                } else {
                    chargingIcon.clearAnimation();
                    chargingIcon.setVisibility(View.GONE);
                }
                // 50 °C is the threshold for switching the temperature text from cyan to the
                // warning colour, whatever unit is displayed.
                if (temperature < 50.0f) {
                    temperatureText.setTextColor(getResources().getColor(R.color.color_cyan));
                } else {
                    temperatureText.setTextColor(getResources().getColor(R.color.color_orange_deep));
                }
            }
        }
    }
   
    @Override
    public final void onResume() {
        super.onResume();
        // Counts are stored as longs and narrowed to int. A zero count leaves that text view
        // showing whatever it already had.
        healthyCount = (int) (prefs.getLong("KEY_STATUS_HEALTHY"));
        normalCount = (int) (prefs.getLong("KEY_STATUS_NORMAL"));
        overCount = (int) (prefs.getLong("KEY_STATUS_OVER"));
        if (healthyCount != 0) {
            healthyCountText.setText(String.format(Locale.getDefault(),"%d", healthyCount));
        }
        if (normalCount != 0) {
            normalCountText.setText(String.format(Locale.getDefault(),"%d", normalCount));
        }
        if (overCount != 0) {
            overCountText.setText(String.format(Locale.getDefault(),"%d", overCount));
        }
        chargingModeText.setText(prefs.getString("KEY_LAST_CHARGING_MODE"));
        quantityText.setText(prefs.getString("KEY_QUANTITY"));
        fullChargeTimeText.setText(prefs.getString("KEY_DURATION_FULL_CHARGE"));
        overchargedTimeText.setText(prefs.getString("KEY_TIME_OVERCHARGED"));
        totalChargeTimeText.setText(prefs.getString("KEY_DURATION"));

        // The total becomes the default centre text and the divisor for every slice percentage.
        int totalCount = healthyCount + normalCount + overCount;
        chartCenterText.setText(String.format(Locale.getDefault(),"%d", totalCount));

        float normalPercent = normalCount * 100.0f / totalCount;
        float overPercent = (overCount * 100.0f) / totalCount;
        // Healthy is the remainder after the truncated normal and over shares, so the three
        // unclamped integers sum to 100. For example, with healthy 7, normal 2 and over 1, the
        // total is 10, normal is 20, over is 10 and healthy is 70. With no recorded charges each
        // division gives NaN, which casts to 0, so healthy becomes 100.
        float healthyPercent = 100.0f - ((int) overPercent) - ((int) normalPercent);

        // Every slice stays at least 2% wide so it remains visible
        float minPercent = 2.0f;

        // After the minimum is applied the slices can total slightly more than 100; for example 0,
        // 98 and 2 become 2, 98 and 2.
        if (((int) healthyPercent) < 2) {
            healthyPercent = minPercent;
        }
        if (((int) normalPercent) < 2) {
            normalPercent = minPercent;
        }
        if (((int) overPercent) < 2) {
            overPercent = minPercent;
        }
        ArrayList<PieEntry> dataEntries = new ArrayList<>();
        // Each entry's x value is the index that onValueSelected switches on: 0 is normal, 1 is
        // healthy and 2 is over. The colours below are added in the same order.
        PieEntry normalPieEntry = new PieEntry((int) normalPercent);
        normalPieEntry.setX(0.0f);
        PieEntry healthyPieEntry = new PieEntry((int) healthyPercent);
        healthyPieEntry.setX(1.0f);
        PieEntry overPieEntry = new PieEntry((int) overPercent);
        overPieEntry.setX(2.0f);
        dataEntries.add(normalPieEntry);
        dataEntries.add(healthyPieEntry);
        dataEntries.add(overPieEntry);

        PieDataSet dataSet = new PieDataSet(dataEntries, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.color_battery_charge_normal));
        colors.add(getResources().getColor(R.color.color_battery_charge_healthy));
        colors.add(getResources().getColor(R.color.color_battery_charge_over));
        dataSet.setColors(colors);
        dataSet.setDrawValues(false);
        PieData data = new PieData(dataSet);
        pieChart.setData(data);

        // Any earlier highlight is cleared because the data was just replaced, and the 1.5 s
        // animation replays on every resume.
        pieChart.highlightValues(null);
        pieChart.animateY(1500, Easing.EaseInOutQuad);
        pieChart.invalidate();
    }

    @Override
    public final void onValueSelected(Entry entry, Highlight highlight) {
        if (entry == null){
            return;
        }

        int totalCount = healthyCount + normalCount + overCount;
        float normalPercent = normalCount * 100.0f / totalCount;
        float overPercent = (overCount * 100.0f) / totalCount;

        chartColorIcon.setVisibility(View.VISIBLE);
        switch ((int)entry.getX()){
            case 0:
                chartCenterText.setText(String.format(Locale.getDefault(), "%d%%", (int)normalPercent));
                chartColorIcon.setImageResource(R.drawable.bg_status_normal);
                break;
            case 1:
                chartCenterText.setText(String.format(Locale.getDefault(), "%d%%", 100- (int)overPercent - (int) normalPercent));
                chartColorIcon.setImageResource(R.drawable.bg_status_healthy);
                break;
            case 2:
                chartCenterText.setText(String.format(Locale.getDefault(), "%d%%", (int)overPercent));
                chartColorIcon.setImageResource(R.drawable.bg_status_over);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onNothingSelected() {
        int totalCount = healthyCount + normalCount + overCount;
        chartCenterText.setText(String.format(Locale.getDefault(),"%d", totalCount));
        chartColorIcon.setVisibility(View.GONE);
    }

    @Override
    public final void onBackPressed() {
        // The custom transition is applied after the default back handling, and only when
        // canCallBackHome is false.
        super.onBackPressed();
        if (!canCallBackHome) {
            overridePendingTransition(R.anim.animation_slide_out_left, R.anim.animation_fade_out);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // nativeAdsView may be null if both layout lookups failed, hence the check.
        if (nativeAdsView != null) {
            nativeAdsView.destroy();
        }
        // Requests a garbage collection after the ad view is destroyed; the runtime may ignore the
        // request.
        Runtime.getRuntime().gc();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current battery state as soon
        // as it is registered, without waiting for a change.
        IntentFilter pluggedFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batteryReceiver, pluggedFilter);
    }

    @Override
    public final void onStop() {
        super.onStop();
        try {
            // Pairs with the registration in onStart; the catch absorbs the exception thrown if
            // the receiver is not currently registered.
            unregisterReceiver(batteryReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
