/*
 * Shows a summary of past charging sessions next to a live battery panel, with native ads inside
 * the screen. onCreate reads launch flags from the intent extras, finds the views, sets up the
 * donut chart and starts the AppLovin SDK; from there, fetchRemoteConfig leads either to a remote
 * config fetch or straight to loadNativeAds. onResume reloads the healthy, normal and over session
 * counts and stored strings from StaticValueDatabase and rebuilds the chart. Tapping a slice calls
 * onValueSelected, which reads the same counts to show that slice's percentage, and
 * onNothingSelected restores the total. Between onStart and onStop, BatteryReceiver fills the
 * battery fields and the live panel from each BATTERY_CHANGED broadcast.
 */
package com.normero.fastcharger.smartcharging.activity;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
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

import app.ads.AdAvailability;
import app.ads2.AdsConfig;
import app.charging.data.StaticValueDatabase;
import app.dialog.ChargingDialogs;
import app.dialog.DeviceUtils;
import app.listeners.MultiClickListener;
import app.listeners.MultiResultCallback;
import app.listeners.SdkInitListener;
import app.listeners.UserPresentReceiver;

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
import com.google.android.gms.tasks.Tasks;
import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.ads.NativeAdsView;
import com.rey.material.widget.RelativeLayout;

import config.RemoteConfig;
import config.ApplySettingsCallable;
import config.ConfigSettings;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Registered as the chart's value-selected listener in onCreate, so chart taps call back into this
 * activity.
 */
public class ChargingHistoryActivity extends AppCompatActivity implements OnChartValueSelectedListener {
   public static final int INITIAL_VALUE;
   public ProgressBar batteryProgress;
   public ImageView chargingIcon;
   public ImageView chartColorIcon;
   public TextView chartCenterText;
   public TextView healthyCountText;
   public TextView normalCountText;
   public TextView overCountText;
   public TextView fullChargeTimeText;
   public TextView overchargedTimeText;
   public TextView totalChargingTimeText;
   public TextView healthValue;
   public TextView voltageValue;
   public TextView temperatureValue;
   public TextView batteryPercent;
   public TextView chargingModeText;
   public TextView quantityText;
   public PieChart batteryChart;
   /**
    * Session counts loaded in onResume and read again by the chart selection callbacks, so both
    * always work from the same snapshot.
    */
   public int healthyCount = 0;
   public int normalCount = 0;
   public int overCount = 0;
   public BatteryManager batteryManager;
   public NativeAdsView nativeAdsView;
   public RemoteConfig remoteConfig;
   /**
    * Launch flags from the intent extras. Settings-button mode changes the layout and the ad flow;
    * showBatteryInfo picks which native ad card is used and whether the monitor card is visible.
    */
   public boolean showSettingButton = false;
   public boolean canCallBackHome = true;
   public boolean showBatteryInfo = true;
   public View batteryMonitorCard;
   public TextView timeLeftText;
   public TextView hoursText;
   public TextView minutesText;
   public String TAG = "SC_ChargingHistory";
   /**
    * Latest values from a BATTERY_CHANGED broadcast, written by BatteryReceiver and read back
    * within the same onReceive call.
    */
   public float temperature = 0.0F;
   public int batteryLevel = 0;
   public int plugged = 0;
   public int voltage = 0;
   public int health = 0;
   public int status = 0;
   /**
    * Stays -1 until a system estimate is read on Android P or later; the receiver only shows it
    * when it is zero or more.
    */
   public long chargeTimeRemaining = -1L;
   public boolean isSdkInitialized = false;
   public String appVersionName;
   public StaticValueDatabase prefs;
   public AdsConfig adManager;

   public boolean isFetchPending;
   /** Remote config: whether the smart-charging ads are on. */
   public boolean showSmartCharging;

   public final SdkInitListener sdkInitListener = new SdkInitListener(this, 1);
   public MultiClickListener clickListener = new MultiClickListener(this, 1);
   /**
    * Despite its name, this holds the value DeviceUtils.getBatteryCapacity returned in onCreate,
    * and it feeds the per-percent time estimate in BatteryReceiver.
    */
   public float statusBarHeight;
   /**
    * Starts true and may be lowered in onCreate from the extras and the keyguard state;
    * fetchRemoteConfig does nothing while it is false.
    */
   public boolean isPhoneUnlocked = true;
   /**
    * One instance is shared by onStart and onStop, so the unregister call targets the exact
    * receiver that was registered.
    */
   public final BatteryReceiver batteryReceiver = new BatteryReceiver();

   static {
      INITIAL_VALUE = 0;
   }

   /**
    * If the SDK is already up, it goes straight on to fetchRemoteConfig. Otherwise it starts
    * initialization with sdkInitListener and leaves isSdkInitialized false, so fetchRemoteConfig
    * stays a no-op until something sets the flag.
    */
   public final void initAppLovinSdk() {
      try {
         if (AppLovinSdk.getInstance(this).isInitialized()) {
            Log.i(this.TAG, "MAXSdk isSdkInitialized");
            this.isSdkInitialized = true;
            this.fetchRemoteConfig();
         } else {
            this.isSdkInitialized = false;
            Log.i(this.TAG, "MAXSdk initMAXSdk Start");
            AppLovinSdk.getInstance(this).setMediationProvider("max");
            AppLovinSdk.initializeSdk(this, this.sdkInitListener);
         }
      } catch (Exception e) {
         Log.i(this.TAG, "MAXSdk initMAXSdk Exception = " + e.getLocalizedMessage());
         this.isSdkInitialized = false;
         // On an exception the flag is false, so this call passes the first check in
         // fetchRemoteConfig without acting and no ad request starts here.
         this.fetchRemoteConfig();
      }

   }

   public final void loadNativeAds() {
      if (AdAvailability.isAvailable(this.getApplicationContext())) {
         try {
            // Looks up the card only if it is missing, using the same showBatteryInfo choice as
            // onCreate, so it matches the card that onCreate picked.
            if (this.nativeAdsView == null) {
               if (this.showBatteryInfo) {
                  this.nativeAdsView = this.findViewById(R.id.card_view_native_ads_1);
               } else {
                  this.nativeAdsView = this.findViewById(R.id.card_view_native_ads_2);
               }
            }

            NativeAdsView adsView = this.nativeAdsView;
            String tag = this.TAG;
            boolean showSetting = this.showSettingButton;
            // Both loadAd flags are the inverse of settings-button mode: in that mode both are
            // false, in normal mode both are true.
            adsView.loadAd(tag, !showSetting, !showSetting);
         } catch (Exception e) {
            Log.i(this.TAG, "Exception = " + e.getMessage());
         }
      } else {
         // When ads are not available, the card is only hidden. This uses the view found in
         // onCreate.
         this.nativeAdsView.hide();
      }

   }

   /**
    * Does nothing unless the phone is unlocked and the SDK is initialized. After that it picks one
    * of two paths: a remote config fetch, or loading ads directly.
    */
   public final void fetchRemoteConfig() {
      if (this.isPhoneUnlocked && this.isSdkInitialized) {
         // The fetch happens only when smart-charging ads are off and the screen was opened in
         // settings-button mode; every other case loads native ads at once.
         if (!this.adManager.isSmartChargingEnabled() && this.showSettingButton) {
            this.remoteConfig = RemoteConfig.getInstance();

            try {
               // If the package lookup fails, the trace is printed, appVersionName keeps its
               // earlier value and the fetch still goes ahead.
               this.appVersionName = this.getApplicationContext().getPackageManager().getPackageInfo(this.getApplicationContext().getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
               e.printStackTrace();
            }

            ConfigSettings.Builder builder = new ConfigSettings.Builder();
            // The minimum fetch interval is 3600 seconds, which is one hour between real fetches.
            builder.minimumFetchInterval = 3600L;
            ConfigSettings settings = new ConfigSettings(builder);
            RemoteConfig config = this.remoteConfig;
            // Tasks.call runs ApplySettingsCallable on the config's executor, so the settings are
            // applied off the calling thread.
            Tasks.call(config.executor, new ApplySettingsCallable(config, settings));
            // The completion listener is bound to this activity, so the Tasks API drops it when
            // the activity stops, and MultiResultCallback handles the result.
            this.remoteConfig.fetch().addOnCompleteListener(this, new MultiResultCallback(this, 1));
         } else {
            this.loadNativeAds();
         }
      }

   }

   /**
    * Lets the default back handling finish the activity first. Only when the screen may not call
    * back home does it replace the exit with a slide-out and fade-out transition.
    */
   @Override
   public final void onBackPressed() {
      super.onBackPressed();
      if (!this.canCallBackHome) {
         this.overridePendingTransition(R.anim.animation_slide_out_left, R.anim.animation_fade_out);
      }

   }

   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setContentView(R.layout.activity_charging_history);
      this.prefs = new StaticValueDatabase(this.getApplicationContext());
      Bundle extras = this.getIntent().getExtras();
      // Without extras the field defaults stay: unlocked, no settings button, battery info shown,
      // and allowed to call back home.
      if (extras != null) {
         this.isPhoneUnlocked = extras.getBoolean("EXTRA_IS_PHONE_UNLOCKED", true);
         this.showSettingButton = extras.getBoolean("EXTRA_SHOW_BUTTON_SETTING", false);
         this.showBatteryInfo = extras.getBoolean("EXTRA_SHOW_BATTERY_INFO", true);
         this.canCallBackHome = extras.getBoolean("EXTRA_IS_CAN_CALL_BACK_HOME", true);
      }

      KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
      boolean phoneIsHidden = keyguardManager.inKeyguardRestrictedInputMode();
      // The keyguard is only checked when the caller reported the phone as locked. A caller that
      // passes true is trusted, and the keyguard is not consulted.
      if (!isPhoneUnlocked) {
         isPhoneUnlocked = !phoneIsHidden;
      }

      Log.i(TAG, "checkPhoneUnlocked: isPhoneUnlocked = " + isPhoneUnlocked);
      // While the phone is still locked, a UserPresentReceiver listens for USER_PRESENT, which the
      // system sends when the user unlocks the device.
      if (!isPhoneUnlocked) {
         UserPresentReceiver userPresentReceiver = new UserPresentReceiver(this);
         IntentFilter filter = new IntentFilter();
         filter.addAction("android.intent.action.USER_PRESENT");
         this.registerReceiver(userPresentReceiver, filter);
      }

      // Settings-button mode hides the history content and the settings button, clears the history
      // popup preference and opens the charging history dialog.
      if (this.showSettingButton) {
         this.findViewById(R.id.view_history_content).setVisibility(View.GONE);
         this.findViewById(R.id.btn_setting).setVisibility(View.GONE);
         this.prefs.setBoolean("KEY_SHOW_HISTORY_CHARGING_POPUP", false);
         ChargingDialogs dialogs = new ChargingDialogs(this);
         dialogs.showChargingHistoryDialog();
      }

      // batteryManager stays null below Lollipop; the receiver only uses it on Android P and
      // later, where this branch has always run.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         this.batteryManager = (BatteryManager)this.getSystemService("batterymanager");
      }

      // adManager and nativeAdsView must exist before initAppLovinSdk. That call can reach
      // fetchRemoteConfig and loadNativeAds at once, and both use these two fields.
      this.adManager = new AdsConfig(this);
      if (this.showBatteryInfo) {
         this.nativeAdsView = this.findViewById(R.id.card_view_native_ads_1);
      } else {
         this.nativeAdsView = this.findViewById(R.id.card_view_native_ads_2);
      }

      if (this.adManager.isSmartChargingEnabled()) {
         this.nativeAdsView.hide();
      }

      // The SDK start comes before the remaining views are looked up, but the ad path it may
      // trigger only touches adManager, nativeAdsView and the flags set above.
      this.initAppLovinSdk();
      this.batteryChart = this.findViewById(R.id.chart_battery_charge_count);
      this.chartCenterText = this.findViewById(R.id.tv_chart_battery_charge_count);
      this.chartColorIcon = this.findViewById(R.id.img_chart_item_color);
      RelativeLayout backButton = this.findViewById(R.id.btn_back);
      FrameLayout settingButton = this.findViewById(R.id.btn_setting);
      LinearLayout homeButton = this.findViewById(R.id.btn_home);
      homeButton.setOnClickListener(this.clickListener);
      backButton.setOnClickListener(this.clickListener);
      settingButton.setOnClickListener(this.clickListener);
      this.healthyCountText = this.findViewById(R.id.value_info_healthy);
      this.normalCountText = this.findViewById(R.id.value_info_normal);
      this.overCountText = this.findViewById(R.id.value_info_over);
      this.chargingModeText = this.findViewById(R.id.value_mode);
      this.quantityText = this.findViewById(R.id.value_quantity);
      this.fullChargeTimeText = this.findViewById(R.id.value_full_charging_time);
      this.overchargedTimeText = this.findViewById(R.id.value_overcharged_charging_time);
      this.totalChargingTimeText = this.findViewById(R.id.value_total_charging_time);
      // Sends the custom SC_HIDE_FULL_DIALOG action each time this screen is created.
      Intent hideDialogIntent = new Intent();
      hideDialogIntent.setAction("SC_HIDE_FULL_DIALOG");
      this.sendBroadcast(hideDialogIntent);
      this.batteryMonitorCard = this.findViewById(R.id.card_charging_monitor);
      FrameLayout batteryMonitorButton = this.findViewById(R.id.btn_battery_monitor);
      batteryMonitorButton.setOnClickListener(this.clickListener);
      if (!this.showBatteryInfo) {
         this.batteryMonitorCard.setVisibility(View.GONE);
      }

      this.timeLeftText = this.findViewById(R.id.tv_du_time_left_text);
      this.hoursText = this.findViewById(R.id.tv_time_h);
      this.minutesText = this.findViewById(R.id.tv_time_m);
      this.batteryProgress = this.findViewById(R.id.pb_battery_progressbar);
      this.batteryPercent = this.findViewById(R.id.tv_battery_percent);
      this.healthValue = this.findViewById(R.id.tv_battery_healthy_value);
      this.voltageValue = this.findViewById(R.id.tv_battery_voltage_value);
      this.temperatureValue = this.findViewById(R.id.tv_battery_temperature_value);
      this.chargingIcon = this.findViewById(R.id.ic_charging);
      // The stored value is later passed to DeviceUtils.getUpdateIntervalMillis for the time-left
      // estimate.
      this.statusBarHeight = DeviceUtils.getBatteryCapacity(this);
      DeviceUtils.applyStatusBarColor(this.getWindow(), this.getApplicationContext(), this.findViewById(R.id.status_bar_background), this.getResources().getColor(R.color.color_app_bg));
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         this.getWindow().setNavigationBarColor(this.getResources().getColor(R.color.color_app_bg));
      }

      // Percent values are on, so the three slices are drawn in proportion to their sum, even when
      // the 2% floors in onResume push that sum past 100.
      this.batteryChart.setUsePercentValues(true);
      this.batteryChart.getDescription().setEnabled(false);
      this.batteryChart.setExtraOffsets(0.0F, 0.0F, 0.0F, 0.0F);
      this.batteryChart.setDragDecelerationFrictionCoef(0.95F);
      // The hole and the transparent circle both have a radius of 70, which makes the chart a
      // ring.
      this.batteryChart.setDrawHoleEnabled(true);
      this.batteryChart.setHoleColor(this.getResources().getColor(R.color.color_app_bg));
      this.batteryChart.setHoleRadius(70.0F);
      this.batteryChart.setTransparentCircleRadius(70.0F);
      // The chart's own center text is off; the count or percentage is shown in the separate
      // chartCenterText view instead.
      this.batteryChart.setDrawCenterText(false);
      this.batteryChart.setDrawEntryLabels(false);
      this.batteryChart.setRotationAngle(0.0F);
      this.batteryChart.setRotationEnabled(false);
      // Tap highlighting plus this listener makes a slice tap call onValueSelected, and a tap on
      // empty space calls onNothingSelected.
      this.batteryChart.setHighlightPerTapEnabled(true);
      this.batteryChart.setOnChartValueSelectedListener(this);
      Legend legend = this.batteryChart.getLegend();
      legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
      legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
      legend.setOrientation(Legend.LegendOrientation.VERTICAL);
      legend.setDrawInside(false);
      // The legend is turned off, so its alignment settings above have no visible effect.
      legend.setEnabled(false);
   }

   /**
    * Releases the native ad view if one was found, then asks the runtime to collect garbage.
    */
   @Override
   public final void onDestroy() {
      super.onDestroy();
      if (this.nativeAdsView != null) {
         this.nativeAdsView.destroy();
      }

      Runtime.getRuntime().gc();
   }

   /**
    * Puts the center back to the total session count, the same number onResume shows, and hides
    * the color marker.
    */
   @Override
   public final void onNothingSelected() {
      this.chartCenterText.setText(String.format(Locale.getDefault(), "%d", this.healthyCount + this.normalCount + this.overCount));
      this.chartColorIcon.setVisibility(View.GONE);
   }

   /**
    * Runs on every return to the screen, so counts and strings saved by other parts of the app
    * while it was in the background show up here.
    */
   @Override
   public final void onResume() {
      super.onResume();
      // Counts are stored as longs and cut to int here.
      this.healthyCount = (int)this.prefs.getLong("KEY_STATUS_HEALTHY");
      this.normalCount = (int)this.prefs.getLong("KEY_STATUS_NORMAL");
      this.overCount = (int)this.prefs.getLong("KEY_STATUS_OVER");
      // A zero count leaves that TextView with whatever text it already had.
      if (this.healthyCount != 0) {
         this.healthyCountText.setText(String.format(Locale.getDefault(), "%d", this.healthyCount));
      }

      if (this.normalCount != 0) {
         this.normalCountText.setText(String.format(Locale.getDefault(), "%d", this.normalCount));
      }

      if (this.overCount != 0) {
         this.overCountText.setText(String.format(Locale.getDefault(), "%d", this.overCount));
      }

      this.chargingModeText.setText(this.prefs.getString("KEY_LAST_CHARGING_MODE"));
      this.quantityText.setText(this.prefs.getString("KEY_QUANTITY"));
      this.fullChargeTimeText.setText(this.prefs.getString("KEY_DURATION_FULL_CHARGE"));
      this.overchargedTimeText.setText(this.prefs.getString("KEY_TIME_OVERCHARGED"));
      this.totalChargingTimeText.setText(this.prefs.getString("KEY_DURATION"));
      // Zero sessions make total 0. The float divisions below then give NaN, and (int)NaN is 0, so
      // the chart gets slices of 2, 100 and 2 for normal, healthy and over.
      int total = this.healthyCount + this.normalCount + this.overCount;
      this.chartCenterText.setText(String.format(Locale.getDefault(), "%d", total));
      // Example: 7 healthy, 2 normal and 1 over give a total of 10, so normal is 20%, over is 10%
      // and healthy is 100 - 10 - 20 = 70%.
      float normalPercent = this.normalCount * 100.0F / (float)total;
      float overPercent = this.overCount * 100.0F / (float)total;
      int overPercentInt = (int)overPercent;
      int normalPercentInt = (int)normalPercent;
      // Healthy gets the remainder after the truncated normal and over shares, so the three
      // whole-number percentages always add up to 100.
      float healthyPercent = (float)(100 - overPercentInt - normalPercentInt);
      // Every slice gets at least 2% so it stays visible in the chart
      if ((int)healthyPercent < 2) {
         healthyPercent = 2.0F;
      }

      // The floor checks the truncated share. For example, 1.9% truncates to 1, so that slice is
      // drawn as 2.
      float normalSlice = normalPercent;
      if (normalPercentInt < 2) {
         normalSlice = 2.0F;
      }

      float overSlice = overPercent;
      if (overPercentInt < 2) {
         overSlice = 2.0F;
      }

      ArrayList<PieEntry> entries = new ArrayList<>();
      // Each entry's x is set as a slice id (0 normal, 1 healthy, 2 over). onValueSelected
      // switches on that id, and the colors list below uses the same order.
      PieEntry normalEntry = new PieEntry((int)normalSlice);
      normalEntry.setX(0.0F);
      PieEntry healthyEntry = new PieEntry((int)healthyPercent);
      healthyEntry.setX(1.0F);
      PieEntry overEntry = new PieEntry((int)overSlice);
      overEntry.setX(2.0F);
      entries.add(normalEntry);
      entries.add(healthyEntry);
      entries.add(overEntry);
      PieDataSet dataSet = new PieDataSet(entries, "");
      dataSet.setSliceSpace(3.0F);
      dataSet.setSelectionShift(5.0F);
      ArrayList<Integer> colors = new ArrayList<>();
      colors.add(this.getResources().getColor(R.color.color_battery_charge_normal));
      colors.add(this.getResources().getColor(R.color.color_battery_charge_healthy));
      colors.add(this.getResources().getColor(R.color.color_battery_charge_over));
      dataSet.setColors(colors);
      dataSet.setDrawValues(false);
      PieData data = new PieData(dataSet);
      this.batteryChart.setData(data);
      // Clears any old highlight, so after a refresh no slice looks selected.
      this.batteryChart.highlightValues(null);
      this.batteryChart.animateY(1500, Easing.EaseInOutQuad);
      this.batteryChart.invalidate();
   }

   @Override
   public final void onStart() {
      super.onStart();
      // BATTERY_CHANGED is a sticky broadcast, so registering it delivers the current battery
      // state at once and the panel fills in straight away.
      this.registerReceiver(this.batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
   }

   @Override
   public final void onStop() {
      super.onStop();

      // unregisterReceiver throws if the receiver is not registered, so the call is wrapped and
      // any exception is only printed.
      try {
         this.unregisterReceiver(this.batteryReceiver);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Shows the tapped slice's real share of sessions, not the 2% floored slice size drawn in the
    * chart.
    */
   @Override
   public final void onValueSelected(Entry entry, Highlight highlight) {
      if (entry != null) {
         int healthy = this.healthyCount;
         int normal = this.normalCount;
         int over = this.overCount;
         // Uses the same counts and the same derivation as onResume. Healthy is again 100 minus
         // the truncated normal and over shares, so it matches the figures behind the chart.
         float total = (float)(healthy + normal + over);
         float normalPercent = normal * 100.0F / total;
         float overPercent = over * 100.0F / total;
         this.chartColorIcon.setVisibility(View.VISIBLE);
         // Reads back the slice id that onResume stored as the entry's x value; an id other than
         // 0, 1 or 2 changes nothing except showing the icon.
         int index = (int)entry.getX();
         if (index != 0) {
            if (index != 1) {
               if (index == 2) {
                  this.chartCenterText.setText(String.format(Locale.getDefault(), "%d%%", (int)overPercent));
                  this.chartColorIcon.setImageResource(R.drawable.bg_status_over);
               }
            } else {
               this.chartCenterText.setText(String.format(Locale.getDefault(), "%d%%", 100 - (int)overPercent - (int)normalPercent));
               this.chartColorIcon.setImageResource(R.drawable.bg_status_healthy);
            }
         } else {
            this.chartCenterText.setText(String.format(Locale.getDefault(), "%d%%", (int)normalPercent));
            this.chartColorIcon.setImageResource(R.drawable.bg_status_normal);
         }
      }

   }

   /**
    * Inner class that writes straight into the activity's battery fields and views, so it only
    * works while registered between onStart and onStop.
    */
   final class BatteryReceiver extends BroadcastReceiver {
      @Override
      public final void onReceive(Context context, Intent intent) {
         // If the action is not BATTERY_CHANGED, the views below are still refreshed from the
         // values stored by the last broadcast.
         if (context != null && intent.getExtras() != null && intent.getAction() != null) {
            if (intent.getAction().equals("android.intent.action.BATTERY_CHANGED")) {
               batteryLevel = intent.getIntExtra("level", 0);
               plugged = intent.getIntExtra("plugged", -1);
               // The temperature extra is in tenths of a degree Celsius. For example, 315 becomes
               // 31.5.
               temperature = (float)intent.getIntExtra("temperature", 0) / 10.0F;
               voltage = intent.getIntExtra("voltage", 0);
               health = intent.getIntExtra("health", 0);
               status = intent.getIntExtra("status", -1);
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                  // The system estimate is in milliseconds. batteryManager is non-null here
                  // because onCreate set it for every version from Lollipop on.
                  chargeTimeRemaining = batteryManager.computeChargeTimeRemaining();
                  Log.i(TAG, "mChargeTimeRemaining = " + chargeTimeRemaining / 3600000L + "h:" + chargeTimeRemaining % 3600000L / 60000L + "s");
               }
            }

            if (plugged > 0) {
               timeLeftText.setText(R.string.estimated_time_remaining_battery);
            } else {
               timeLeftText.setText(R.string.circle_container_top_description);
            }

            // Estimated time: per-percent duration times the percentage left to charge (or to drain)
            long timePerPercent = DeviceUtils.getUpdateIntervalMillis(plugged, statusBarHeight, status == 5);
            // Unplugged, the estimate scales with the current level. Plugged and full (status 5),
            // it is 0. Plugged and not full, 101 minus the level is used, so a 40% battery gives
            // 61 steps.
            int percentToGo = batteryLevel;
            if (plugged > 0) {
               if (status == 5) {
                  percentToGo = 0;
               } else {
                  percentToGo = 101 - batteryLevel;
               }
            }

            // This is timePerPercent times the percentage count chosen above.
            long estimatedTime = timePerPercent * percentToGo;
            // The system estimate is used only when it exists (Android P or later and zero or
            // more) and a charger is connected; otherwise the computed estimate is shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && chargeTimeRemaining >= 0L & plugged > 0) {
               // Example: 5,400,000 ms gives 1 hour and 30 minutes from the division and the
               // remainder.
               hoursText.setText(String.format(Locale.getDefault(), "%d", chargeTimeRemaining / 3600000L));
               minutesText.setText(String.format(Locale.getDefault(), "%2d", chargeTimeRemaining % 3600000L / 60000L));
            } else {
               hoursText.setText(String.format(Locale.getDefault(), "%d", estimatedTime / 3600000L));
               minutesText.setText(String.format(Locale.getDefault(), "%d", estimatedTime % 3600000L / 60000L));
            }

            batteryPercent.setText(String.format(Locale.getDefault(), "%d%%", batteryLevel));
            batteryProgress.setProgress(batteryLevel);
            // These cases follow the BatteryManager health constants from unknown (1) to cold (7);
            // any other value leaves the previous text and color.
            switch (health) {
            case 1:
               healthValue.setText(R.string.health_unknown);
               healthValue.setTextColor(getResources().getColor(R.color.color_text_item_sub_setting));
               break;
            case 2:
               healthValue.setText(R.string.bd_battery_health_good);
               healthValue.setTextColor(getResources().getColor(R.color.color_cyan));
               break;
            case 3:
               healthValue.setText(R.string.battery_health_overheat);
               healthValue.setTextColor(getResources().getColor(R.color.color_orange_deep));
               break;
            case 4:
               healthValue.setText(R.string.battery_health_dead);
               healthValue.setTextColor(getResources().getColor(R.color.color_orange_deep));
               break;
            case 5:
               healthValue.setText(R.string.battery_health_over_voltage);
               healthValue.setTextColor(getResources().getColor(R.color.color_orange_deep));
               break;
            case 6:
               healthValue.setText(R.string.health_failure);
               healthValue.setTextColor(getResources().getColor(R.color.color_text_item_sub_setting));
               break;
            case 7:
               healthValue.setText(R.string.battery_health_Cold);
               healthValue.setTextColor(getResources().getColor(R.color.color_cyan));
            }

            // Values above 100 are taken as millivolts
            if (voltage > 100) {
               // Readings above 100 are shown divided by 1000. For example, 4213 is shown as 4.2
               // with the voltage unit.
               voltageValue.setText(String.format(Locale.getDefault(), "%.1f" + getString(R.string.voltage_unit), (float)voltage / 1000.0F));
            } else {
               voltageValue.setText(String.format(Locale.getDefault(), "%.1f" + getString(R.string.voltage_unit), (float)voltage));
            }

            // The KEY_TEMP_UNIT_C preference picks Celsius. Otherwise the value is converted, so
            // 31.5 °C is shown as 31.5 × 1.8 + 32 = 88.7 °F.
            if (prefs.getBoolean("KEY_TEMP_UNIT_C")) {
               temperatureValue.setText(String.format(Locale.getDefault(), getString(R.string.temperature_c), (double)temperature));
            } else {
               temperatureValue.setText(String.format(Locale.getDefault(), getString(R.string.temperature_f), (double)(temperature * 1.8F + 32.0F)));
            }

            // A blink animation runs on the charging icon whenever any power source is plugged in,
            // and unplugging stops it and hides the icon.
            if (plugged > 0) {
               chargingIcon.setVisibility(View.VISIBLE);
               Animation animation = AnimationUtils.loadAnimation(ChargingHistoryActivity.this, R.anim.anim_blink);
               chargingIcon.startAnimation(animation);
            } else {
               chargingIcon.clearAnimation();
               chargingIcon.setVisibility(View.GONE);
            }

            // The color check uses the Celsius value whatever unit is shown: below 50 °C the text
            // is cyan, from 50 °C up it is deep orange.
            if (temperature < 50.0F) {
               temperatureValue.setTextColor(getResources().getColor(R.color.color_cyan));
            } else {
               temperatureValue.setTextColor(getResources().getColor(R.color.color_orange_deep));
            }
         }

      }
   }
}
