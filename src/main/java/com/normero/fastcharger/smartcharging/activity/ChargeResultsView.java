/*
 * Drives a results screen that shows live battery readings next to a follow-up action menu. The
 * constructor looks up every widget in the host activity's layout, hides the result panels and
 * wires most buttons to one shared click listener. It may also start a native ad refresh. The
 * battery receiver copies the extras of each battery broadcast into fields, then redraws the time
 * estimate, percent, health, voltage, temperature and charging icon from those fields. showResults
 * fades in the result panels and schedules four staggered runnables that reveal the remaining
 * controls.
 */
package com.normero.fastcharger.smartcharging.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdAvailability;

import app.installation.DelayedStart;

import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.ads.NativeAdsView;

import app.charging.data.StaticValueDatabase;

import java.util.Locale;

import app.listeners.HomeClickListener;
import app.listeners.TrophyAnimationListener;

import app.dialog.DeviceUtils;

public final class ChargeResultsView
{
    public final Context mContext;
    public NativeAdsView mNativeAdsView;
    public BatteryManager mBatteryManager;

    /**
     * Latest battery broadcast values, overwritten on each ACTION_BATTERY_CHANGED. The temperature
     * is already converted from tenths of a degree Celsius, and mPlugged stays above zero only
     * while a charger is attached.
     */
    public float mBatteryTemperature = 0.0f;
    public int mBatteryLevel = 0;
    public int mPlugged = 0;
    public int mBatteryVoltage = 0;
    public int mBatteryHealth = 0;
    public int mBatteryStatus = 0;
    /**
     * Stays -1 until a broadcast arrives on API 28 or later; a negative value makes the receiver
     * fall back to its own per-percent estimate.
     */
    public long mChargeTimeRemaining = -1;
    public final float mBatteryCapacity;
    public final int mLayoutType;
    /**
     * Holds the constructor's adsEnabled argument; the ad lookup below depends on network and
     * AdAvailability checks instead of this flag.
     */
    public final boolean mIsNativeAdsViewLoaded;

    public final LinearLayout mButtonHome;
    public final RelativeLayout mNativeAdvancedAdsContainer;
    public final TextView mBririNixDoneInformation;
    public final TextView mRemainingTimeText;
    public final TextView mRemainingHoursText;
    public final TextView mRemainingMinutesText;
    public final ProgressBar mBatteryProgressBar;
    public final TextView mBatteryPercent;
    public final TextView mBatteryHealthyText;
    public final TextView mBatteryVoltageText;
    public final TextView mBatteryTemperatureText;
    public final ImageView mChargingIcon;
    public final LinearLayout mMoreCleanerButton;
    public final LinearLayout mMoreBatteryOptimiseButton;
    public final LinearLayout mMoreAppsManageButton;
    public final StaticValueDatabase mSharedPrefSettings;

    public final RelativeLayout mMonitorView;
    public final View mStateView;
    public final View mTrophyView;
    public ChargeResultsListener mListener;

    /**
     * Precondition: context must be an AppCompatActivity whose content view already contains every
     * id looked up here. Otherwise the cast throws, or a missing view gives a null that fails on
     * its first setVisibility or setOnClickListener call.
     */
    public ChargeResultsView(Context context, int layoutType, boolean adsEnabled)
    {
        mContext = context;
        mLayoutType = layoutType;
        mIsNativeAdsViewLoaded = adsEnabled;
        mSharedPrefSettings = new StaticValueDatabase(context);

        // The BatteryManager service is fetched only on Lollipop and later, and the receiver reads
        // it only on API 28 or later, so older devices never touch the null field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            mBatteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);

        AppCompatActivity parentView = (AppCompatActivity) context;
        mStateView = parentView.findViewById(R.id.sub_view_results_information);
        // The result panels start hidden; showResults brings them in later with animations.
        mStateView.setVisibility(View.GONE);

        mMonitorView = parentView.findViewById(R.id.card_charging_monitor);
        mMonitorView.setVisibility(View.GONE);

        mBririNixDoneInformation = parentView.findViewById(R.id.tv_clean_junk_done_info);

        // One listener instance is shared by the clean, battery, apps, home and monitor buttons.
        HomeClickListener resultsClickListener = new HomeClickListener(this, 0);

        LinearLayout resButtonMoreCleaner = parentView.findViewById(R.id.btn_results_more_cleaner);
        RelativeLayout resButtonCleaner = parentView.findViewById(R.id.btn_results_clean);

        resButtonMoreCleaner.setOnClickListener(resultsClickListener);
        resButtonCleaner.setOnClickListener(resultsClickListener);
        // Each "more" button is hidden here and has its reference kept in a field, so the delayed
        // runnables in showResults can reveal it by passing this object.
        resButtonMoreCleaner.setVisibility(View.GONE);
        mMoreCleanerButton = resButtonMoreCleaner;

        LinearLayout buttonMoreBatteryOptimisation = parentView.findViewById(R.id.btn_results_more_battery_optimise);
        RelativeLayout buttonBatteryOptimisation = parentView.findViewById(R.id.btn_results_battery_optimise);
        buttonMoreBatteryOptimisation.setOnClickListener(resultsClickListener);
        buttonBatteryOptimisation.setOnClickListener(resultsClickListener);
        buttonMoreBatteryOptimisation.setVisibility(View.GONE);
        mMoreBatteryOptimiseButton = buttonMoreBatteryOptimisation;

        LinearLayout buttonMoreAppsManage = parentView.findViewById(R.id.btn_results_more_apps_manage);
        RelativeLayout buttonAppsManage = parentView.findViewById(R.id.btn_results_app_manager);
        buttonMoreAppsManage.setOnClickListener(resultsClickListener);
        buttonAppsManage.setOnClickListener(resultsClickListener);
        buttonMoreAppsManage.setVisibility(View.GONE);
        mMoreAppsManageButton = buttonMoreAppsManage;


        mButtonHome = parentView.findViewById(R.id.btn_results_home);
        mButtonHome.setOnClickListener(resultsClickListener);
        mButtonHome.setVisibility(View.GONE);

        mTrophyView = parentView.findViewById(R.id.view_anim_congratulations);
        mTrophyView.setVisibility(View.GONE);

        mNativeAdvancedAdsContainer = parentView.findViewById(R.id.view_native_ads);
        mNativeAdvancedAdsContainer.setVisibility(View.GONE);

        mRemainingTimeText = parentView.findViewById(R.id.tv_du_time_left_text);
        mRemainingHoursText = parentView.findViewById(R.id.tv_time_h);
        mRemainingMinutesText = parentView.findViewById(R.id.tv_time_m);
        mBatteryProgressBar = parentView.findViewById(R.id.pb_battery_progressbar);
        mBatteryPercent = parentView.findViewById(R.id.tv_battery_percent);
        mBatteryHealthyText = parentView.findViewById(R.id.tv_battery_healthy_value);
        mBatteryVoltageText = parentView.findViewById(R.id.tv_battery_voltage_value);
        mBatteryTemperatureText = parentView.findViewById(R.id.tv_battery_temperature_value);
        mChargingIcon = parentView.findViewById(R.id.ic_charging);

        // Capacity is read once and then reused on every broadcast to size the per-percent update
        // interval.
        mBatteryCapacity = DeviceUtils.getBatteryCapacity(context);

        FrameLayout buttonBatteryMonitor = parentView.findViewById(R.id.btn_battery_monitor);
        buttonBatteryMonitor.setOnClickListener(resultsClickListener);

        // The ad view is looked up and refreshed only when the device is online and ads are
        // available; otherwise mNativeAdsView keeps its default null. Any exception from these
        // checks is printed and does not abort construction.
        try {
            if (DeviceUtils.isNetworkConnected(context)) {
                if (AdAvailability.isAvailable(context)) {
                    mNativeAdsView = ((AppCompatActivity) context).findViewById(R.id.card_native_ad);
                    mNativeAdsView.refreshAd();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public interface ChargeResultsListener
    {

    }

    /**
     * Public so the owner can register and unregister it for battery broadcasts; nothing here
     * registers it.
     */
    public final BroadcastReceiver mBatteryReceiver = new BroadcastReceiver()
    {
        @Override
        public final void onReceive(Context context, Intent intent)
        {
            // The redraw below runs for any intent carrying an action and extras. The fields are
            // refreshed only for ACTION_BATTERY_CHANGED, so any other action redraws the previous
            // values.
            if (context != null && intent.getExtras() != null && intent.getAction() != null)
            {
                if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED))
                {
                    mBatteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                    // A missing plugged extra gives -1 and a missing status gives -1, so both
                    // count as unplugged and not full.
                    mPlugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
                    // The extra is in tenths of a degree Celsius: 312 becomes 31.2.
                    mBatteryTemperature = (float) (intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0f);
                    mBatteryVoltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
                    mBatteryHealth = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
                    mBatteryStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                    {
                        // Returns -1 when the platform cannot estimate; that value later routes
                        // the display to the fallback estimate.
                        mChargeTimeRemaining = mBatteryManager.computeChargeTimeRemaining();

                        Log.i("BD_ViewResults", "mChargeTimeRemaining = " + (mChargeTimeRemaining /3600000) + "h:" + (mChargeTimeRemaining % 3600000 / 60000) + "s");
                    }
                }

                if (mPlugged > 0)
                {
                    mRemainingTimeText.setText(R.string.estimated_time_remaining_battery);
                }
                else
                {
                    mRemainingTimeText.setText(R.string.circle_container_top_description);
                }

                // The interval is the time per battery percent, chosen from the plug type, the
                // capacity and whether status is 5 (BATTERY_STATUS_FULL).
                long batteryUpdateInterval = DeviceUtils.getUpdateIntervalMillis(mPlugged, mBatteryCapacity, mBatteryStatus == 5);

                // Estimated time = time per percent multiplied by the percents still to go (status 5 = full)
                int totalDrainLevel = mBatteryLevel;

                // Worked example: at 40% while charging, the percents to go are 101 - 40 = 61.
                // Unplugged at 40%, the 40 remaining percents are used as they are. Once full, the
                // value is 0, so the estimate shows 0 h 0 m.
                if (mPlugged > 0)
                {
                    if (mBatteryStatus == 5)
                        totalDrainLevel = 0;
                    else
                        totalDrainLevel = (101 - mBatteryLevel);
                }

                // With a 60000 ms interval and 61 percents to go, this gives 3660000 ms, which
                // shows as 1 h and 1 min.
                batteryUpdateInterval *= totalDrainLevel;

                // The platform estimate is used only on API 28 or later, while plugged in and with
                // a non-negative value; in every other case the computed estimate is shown.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && ((mChargeTimeRemaining >= 0) & (mPlugged > 0)))
                {
                    // Milliseconds are split into whole hours (3600000 ms each) and the leftover
                    // whole minutes (60000 ms each); the minutes are space-padded to two
                    // characters here but not in the fallback branch.
                    mRemainingHoursText.setText(String.format(Locale.getDefault(), "%d", mChargeTimeRemaining /3600000));
                    mRemainingMinutesText.setText(String.format(Locale.getDefault(), "%2d", mChargeTimeRemaining % 3600000 / 60000));
                }
                else
                {
                    mRemainingHoursText.setText(String.format(Locale.getDefault(), "%d", batteryUpdateInterval /3600000));
                    mRemainingMinutesText.setText(String.format(Locale.getDefault(), "%d", batteryUpdateInterval % 3600000 / 60000));
                }

                mBatteryPercent.setText(String.format(Locale.getDefault(), "%d%%", mBatteryLevel)); //percentage batteries
                mBatteryProgressBar.setProgress(mBatteryLevel); //progress batteries

                // Dead, overheat and over-voltage get the warning color, good and cold get cyan,
                // failure and unknown get the neutral setting color. Any other health code leaves
                // the text and color from the previous broadcast.
                switch (mBatteryHealth)
                {
                    case BatteryManager.BATTERY_HEALTH_DEAD:
                        mBatteryHealthyText.setText(R.string.battery_health_dead);
                        mBatteryHealthyText.setTextColor(mContext.getResources().getColor(R.color.color_orange_deep));
                        break;

                    case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                        mBatteryHealthyText.setText(R.string.battery_health_overheat);
                        mBatteryHealthyText.setTextColor(mContext.getResources().getColor(R.color.color_orange_deep));
                        break;

                    case BatteryManager.BATTERY_HEALTH_GOOD:
                        mBatteryHealthyText.setText(R.string.bd_battery_health_good);
                        mBatteryHealthyText.setTextColor(mContext.getResources().getColor(R.color.color_cyan));
                        break;

                    case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                        mBatteryHealthyText.setText(R.string.battery_health_over_voltage);
                        mBatteryHealthyText.setTextColor(mContext.getResources().getColor(R.color.color_orange_deep));
                        break;

                    case BatteryManager.BATTERY_HEALTH_COLD:
                        mBatteryHealthyText.setText(R.string.battery_health_Cold);
                        mBatteryHealthyText.setTextColor(mContext.getResources().getColor(R.color.color_cyan));
                        break;

                    case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                        mBatteryHealthyText.setText(R.string.health_failure);
                        mBatteryHealthyText.setTextColor(mContext.getResources().getColor(R.color.color_text_item_sub_setting));
                        break;

                    case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                        mBatteryHealthyText.setText(R.string.health_unknown);
                        mBatteryHealthyText.setTextColor(mContext.getResources().getColor(R.color.color_text_item_sub_setting));
                        break;
                }

                // Readings above 100 are treated as millivolts and divided by 1000, so 4200 shows
                // as 4.2. Smaller values are shown unchanged with one decimal, so 4 shows as 4.0.
                if (mBatteryVoltage > 100)
                    mBatteryVoltageText.setText(String.format(Locale.getDefault(), '%' + ".1f" + mContext.getString(R.string.voltage_unit), (float) (mBatteryVoltage / 1000.0f))); //volt batteries
                else
                    mBatteryVoltageText.setText(String.format(Locale.getDefault(), '%' + ".1f" + mContext.getString(R.string.voltage_unit), (float) (mBatteryVoltage)));

                // The stored preference picks the unit. Fahrenheit is derived as C * 1.8 + 32, so
                // 31.2 becomes 88.16 before formatting.
                if (mSharedPrefSettings.getBoolean("KEY_TEMP_UNIT_C"))
                {
                    mBatteryTemperatureText.setText(String.format(Locale.getDefault(), mContext.getString(R.string.temperature_c), (double) mBatteryTemperature)); //temperature batteries
                }
                else
                {
                    mBatteryTemperatureText.setText(String.format(Locale.getDefault(), mContext.getString(R.string.temperature_f), (double) (mBatteryTemperature * 1.8f + 32.0f))); //temperature batteries
                }

                if (mPlugged > 0)
                {
                    mChargingIcon.setVisibility(View.VISIBLE);
                    // A fresh blink animation is loaded and started on every broadcast while
                    // plugged in. Unplugging clears it and hides the icon.
                    Animation fadeOutAndIn = AnimationUtils.loadAnimation(mContext, R.anim.anim_blink);
                    mChargingIcon.startAnimation(fadeOutAndIn);
                }
                else
                {
                    mChargingIcon.clearAnimation();
                    mChargingIcon.setVisibility(View.GONE);
                }

                // The threshold is checked against the Celsius value whatever unit is displayed,
                // so 50 °C or more gets the warning color.
                if (mBatteryTemperature < 50.0f)
                    mBatteryTemperatureText.setTextColor(mContext.getResources().getColor(R.color.color_cyan));
                else
                    mBatteryTemperatureText.setTextColor(mContext.getResources().getColor(R.color.color_orange_deep));
            }
        }
    };

    /**
     * If the constructor never looked up the ad view, or loading fails, the exception is logged
     * under the screen's tag instead of being thrown.
     */
    public final void showNativeAds()
    {
        try
        {
            mNativeAdsView.loadAd("BD_ViewResults", true, true);
        }
        catch (Exception ex)
        {
            Log.i("BD_ViewResults", "Exception = " + ex.getMessage());
        }
    }

    /**
     * Runs the results sequence: hide the ad container, fade in the state panel, slide in one
     * extra panel, then reveal the remaining controls on a timer. The message becomes the done
     * text.
     */
    public final void showResults(String message)
    {
        Animation animSlideInLeft;

        if (mNativeAdvancedAdsContainer.getVisibility() == View.VISIBLE)
            mNativeAdvancedAdsContainer.setVisibility(View.GONE);

        animSlideInLeft = AnimationUtils.loadAnimation(mContext, R.anim.anim_fade_in);
        mStateView.setVisibility(View.VISIBLE);
        mStateView.startAnimation(animSlideInLeft);

        // When hosted by SmartChargingActivity the charging monitor card slides up. Any other host
        // gets the trophy view instead, with TrophyAnimationListener attached to its animation.
        if (mContext instanceof SmartChargingActivity)
        {
            animSlideInLeft = AnimationUtils.loadAnimation(mContext, R.anim.anim_move_up_long);
            mMonitorView.setVisibility(View.VISIBLE);
            mMonitorView.startAnimation(animSlideInLeft);
        }

        else
        {
            animSlideInLeft = AnimationUtils.loadAnimation(mContext, R.anim.anim_move_up_long);
            animSlideInLeft.setAnimationListener(new TrophyAnimationListener(this));
            mTrophyView.setVisibility(View.VISIBLE);
            mTrophyView.startAnimation(animSlideInLeft);
        }

        // The four runnables are posted 150 ms apart (150, 300, 450 and 600 ms) on a Handler bound
        // to the calling thread's looper, so the caller must be on a looper thread such as the UI
        // thread. Each receives this object and an int argument.
        Handler handler = new Handler();
        handler.postDelayed(new androidx.core.app.OptimizeShortcutOrSystemAppsRunnable(this, 2), 150);
        handler.postDelayed(new DelayedStart(this, 2), 300);
        handler.postDelayed(new androidx.core.widget.CleanerShortcutSlideIn(this, 1), 450);
        handler.postDelayed(new androidx.core.widget.HomeButtonOrScanStartRunnable(this, 1), 600);

        // The message text is set right away, while the posted runnables fire afterwards.
        mBririNixDoneInformation.setText(message);
    }
}
