/*
 * Click handler shared by two screens, chosen by kind. Kind 0 treats the target as a
 * ChargeResultsView that opens cleanup, app-manager or power-saver screens or returns home; any
 * other kind treats it as MainScreen and drives the home menu. Most home entries share one
 * interstitial gate: reset adCounter when it reaches adFrequency, record pendingAction, then
 * either show the ad or navigate directly, and count the click. Every launch goes through
 * startActivityChecked.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdAvailability;
import app.ads2.InterstitialLoader;
import app.dialog.ChargingDialogs;
import app.main.GiftAnimationListener;
import app.main.MainScreen;

import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.SmartChargerActivity;
import com.normero.fastcharger.smartcharging.activity.AlarmFullSettingActivity;
import com.normero.fastcharger.smartcharging.activity.ChargeResultsView;
import com.normero.fastcharger.smartcharging.activity.PolicyActivity;
import com.normero.fastcharger.smartcharging.activity.SettingActivity;
import com.normero.fastcharger.smartcharging.activity.SmartChargingActivity;
import com.normero.fastcharger.smartcharging.appmanager.ActivityApplicationManager;
import com.normero.fastcharger.smartcharging.clean.ActivityAdvancedCleaning;
import com.normero.fastcharger.smartcharging.powersaver.ActivityPowerSaver;
import com.safedk.android.utils.Logger;

public final class HomeClickListener implements View.OnClickListener {
    /**
     * 0 selects the results-screen branch and any other value selects the MainScreen branch. The
     * target's class must match, or the cast throws.
     */
    public final int kind;
    public final Object target;

    public HomeClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Logs the call through the SafeDK Logger before starting. A null intent is logged but never
     * started, so callers need no null check of their own.
     */
    public static void startActivityChecked(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        if (i != 0) {
            MainScreen mainScreen = (MainScreen) this.target;
            // Ad availability is read once per click and reused by every gated branch below.
            boolean canShowAds = AdAvailability.isAvailable(mainScreen.activity);
            // Creates the interstitial on first use. The gated branches still test interstitialAd
            // for null, so navigation happens directly if setup leaves it unset.
            if (mainScreen.interstitialAd == null) {
                mainScreen.setupAds();
            }
            // Any exception thrown while handling the click is printed and swallowed, so a failed
            // launch leaves the user on the home screen.
            try {
                int id = view.getId();
                switch (id) {
                    case R.id.btn_anti_theft:
                        // The ad shows only when adCounter is exactly 0, ads are available and an
                        // interstitial exists. With adFrequency 3 the counter runs 0, 1, 2 and
                        // resets on the next click, so gated clicks 1, 4 and 7 show an ad and the
                        // others navigate at once. The counter is shared by all gated buttons.
                        if (mainScreen.adCounter >= mainScreen.adFrequency) {
                            mainScreen.adCounter = 0;
                        }
                        // pendingAction is set before the ad can show and records which
                        // destination the click chose. Values here: 0 history, 1 settings, 2 app
                        // manager, 4 device info, 5 anti-theft, 8 CPU info, 9 file manager, 10
                        // full-charge alarm, and 6 for the gift animation.
                        mainScreen.pendingAction = 5;
                        InterstitialLoader interstitialLoader = mainScreen.interstitialAd;
                        if (mainScreen.adCounter != 0 || !canShowAds || interstitialLoader == null) {
                            mainScreen.openAntiTheft();
                        } else {
                            interstitialLoader.showInterstitial();
                        }
                        // Incrementing after the choice leaves the counter at 1 once an ad has
                        // shown, so the next gated click navigates directly.
                        mainScreen.adCounter++;
                        break;
                    case R.id.btn_app_manager:
                    // The app-manager and manage buttons lead to the same destination and share
                    // this gate.
                    case R.id.btn_manage:
                        if (mainScreen.adCounter >= mainScreen.adFrequency) {
                            mainScreen.adCounter = 0;
                        }
                        mainScreen.pendingAction = 2;
                        InterstitialLoader interstitialLoader2 = mainScreen.interstitialAd;
                        if (mainScreen.adCounter != 0 || !canShowAds || interstitialLoader2 == null) {
                            mainScreen.openApplicationManager(true);
                        } else {
                            interstitialLoader2.showInterstitial();
                        }
                        mainScreen.adCounter++;
                        break;
                    case R.id.btn_app_setting:
                        if (mainScreen.adCounter >= mainScreen.adFrequency) {
                            mainScreen.adCounter = 0;
                        }
                        mainScreen.pendingAction = 1;
                        InterstitialLoader interstitialLoader3 = mainScreen.interstitialAd;
                        if (mainScreen.adCounter != 0 || !canShowAds || interstitialLoader3 == null) {
                            // Settings opens with the same slide-in-left and fade-out transition
                            // used by the other direct launches here.
                            Intent intent = new Intent(mainScreen.activity, (Class<?>) SettingActivity.class);
                            startActivityChecked(mainScreen.activity, intent);
                            mainScreen.activity.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);
                        } else {
                            interstitialLoader3.showInterstitial();
                        }
                        mainScreen.adCounter++;
                        break;
                    case R.id.btn_battery_info:
                    // These three buttons skip the local counter and leave the whole
                    // ad-and-navigate decision to showAdThenNavigate.
                    case R.id.btn_battery_monitor:
                    case R.id.btn_smart_charging_tips:
                        mainScreen.showAdThenNavigate();
                        break;
                    case R.id.btn_battery_setting:
                        // Battery usage opens with no ad gate.
                        mainScreen.openBatteryUsage();
                        break;
                    case R.id.btn_charge_history:
                        if (mainScreen.adCounter >= mainScreen.adFrequency) {
                            mainScreen.adCounter = 0;
                        }
                        mainScreen.pendingAction = 0;
                        InterstitialLoader interstitialLoader4 = mainScreen.interstitialAd;
                        if (mainScreen.adCounter != 0 || !canShowAds || interstitialLoader4 == null) {
                            mainScreen.openChargingHistory();
                        } else {
                            interstitialLoader4.showInterstitial();
                        }
                        mainScreen.adCounter++;
                        break;
                    case R.id.btn_clean:
                    case R.id.btn_junk_cleaner:
                        // The cleaner opens ungated, with both the call-back-home and
                        // kill-when-finish extras set to false.
                        Intent intent2 = new Intent(mainScreen.activity, (Class<?>) ActivityAdvancedCleaning.class);
                        intent2.putExtra("EXTRA_IS_CAN_CALL_BACK_HOME", false);
                        intent2.putExtra("EXTRA_KILL_WHEN_FINISH", false);
                        startActivityChecked(mainScreen.activity, intent2);
                        mainScreen.activity.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);
                        break;
                    case R.id.btn_cpu_info:
                    // Both CPU-info ids lead to openCpuInfo and count against the same shared
                    // counter.
                    case R.id.btn_cpu_info_2:
                        if (mainScreen.adCounter >= mainScreen.adFrequency) {
                            mainScreen.adCounter = 0;
                        }
                        mainScreen.pendingAction = 8;
                        InterstitialLoader interstitialLoader5 = mainScreen.interstitialAd;
                        if (mainScreen.adCounter != 0 || !canShowAds || interstitialLoader5 == null) {
                            mainScreen.openCpuInfo();
                        } else {
                            interstitialLoader5.showInterstitial();
                        }
                        mainScreen.adCounter++;
                        break;
                    case R.id.btn_device_info_2:
                    // The device-info button and both memory-info buttons share pendingAction 4
                    // and open device info directly when no ad is shown.
                    case R.id.btn_memory_info:
                    case R.id.btn_memory_info_2:
                        if (mainScreen.adCounter >= mainScreen.adFrequency) {
                            mainScreen.adCounter = 0;
                        }
                        mainScreen.pendingAction = 4;
                        InterstitialLoader interstitialLoader6 = mainScreen.interstitialAd;
                        if (mainScreen.adCounter != 0 || !canShowAds || interstitialLoader6 == null) {
                            mainScreen.openDeviceInfo(true);
                        } else {
                            interstitialLoader6.showInterstitial();
                        }
                        mainScreen.adCounter++;
                        break;
                    case R.id.btn_disable:
                        // The disable button opens settings ungated and passes
                        // EXTRA_SETTING_HIGHLIGHT set to 3.
                        Intent intent3 = new Intent(mainScreen.activity, (Class<?>) SettingActivity.class);
                        intent3.putExtra("EXTRA_SETTING_HIGHLIGHT", 3);
                        startActivityChecked(mainScreen.activity, intent3);
                        mainScreen.activity.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);
                        break;
                    case R.id.btn_file_manage:
                        if (mainScreen.adCounter >= mainScreen.adFrequency) {
                            mainScreen.adCounter = 0;
                        }
                        mainScreen.pendingAction = 9;
                        InterstitialLoader interstitialLoader7 = mainScreen.interstitialAd;
                        if (mainScreen.adCounter != 0 || !canShowAds || interstitialLoader7 == null) {
                            mainScreen.openFileManager(true);
                        } else {
                            interstitialLoader7.showInterstitial();
                        }
                        mainScreen.adCounter++;
                        break;
                    case R.id.btn_full_charge_notify:
                        // The full-charge alarm settings screen is launched inline rather than
                        // through a MainScreen method, so its transition is also set here.
                        if (mainScreen.adCounter >= mainScreen.adFrequency) {
                            mainScreen.adCounter = 0;
                        }
                        mainScreen.pendingAction = 10;
                        InterstitialLoader interstitialLoader8 = mainScreen.interstitialAd;
                        if (mainScreen.adCounter != 0 || !canShowAds || interstitialLoader8 == null) {
                            Intent intent4 = new Intent(mainScreen.activity, (Class<?>) AlarmFullSettingActivity.class);
                            startActivityChecked(mainScreen.activity, intent4);
                            mainScreen.activity.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);
                        } else {
                            interstitialLoader8.showInterstitial();
                        }
                        mainScreen.adCounter++;
                        break;
                    case R.id.btn_gift:
                        // The gift button sets pendingAction 6, makes giftMainView visible and
                        // starts its fade-in. What happens when the animation ends is up to
                        // GiftAnimationListener.
                        mainScreen.pendingAction = 6;
                        Animation loadAnimation = AnimationUtils.loadAnimation(mainScreen.activity, R.anim.animation_gift_fade_in);
                        loadAnimation.setAnimationListener(new GiftAnimationListener(mainScreen));
                        mainScreen.giftMainView.setVisibility(View.VISIBLE);
                        mainScreen.giftMainView.startAnimation(loadAnimation);
                        break;
                    case R.id.btn_privacy_policy:
                        Intent intent5 = new Intent(mainScreen.activity, (Class<?>) PolicyActivity.class);
                        startActivityChecked(mainScreen.activity, intent5);
                        mainScreen.activity.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);
                        break;
                    case R.id.btn_share_app:
                        // Share sends a plain-text SEND intent whose text is the Play Store link
                        // built from this app's package name.
                        Intent intent6 = new Intent("android.intent.action.SEND");
                        intent6.setType("text/plain");
                        intent6.putExtra("android.intent.extra.SUBJECT", "I love this app");
                        intent6.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + mainScreen.activity.getPackageName());
                        startActivityChecked(mainScreen.activity, intent6);
                        mainScreen.activity.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);
                        break;
                    case R.id.icon_get_pro:
                        // The pro icon shows the VIP upgrade dialog and leaves the ad counter
                        // unchanged.
                        new ChargingDialogs(mainScreen.activity).showVipUpgradeDialog();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This return keeps the MainScreen branch from falling into the results-screen code
            // below.
            return;
        }
        ChargeResultsView chargeResultsView = (ChargeResultsView) this.target;
        chargeResultsView.getClass();
        // Ids not listed here reach default and do nothing. No ad counter or MainScreen state is
        // involved in this branch.
        switch (view.getId()) {
            case R.id.btn_battery_monitor:
            case R.id.btn_results_battery_optimise:
            case R.id.btn_results_more_battery_optimise:
                // The battery-monitor id and both optimise buttons open the power saver with
                // kill-when-finish and call-back-home both false. Unlike the home menu, this
                // screen has no ad gate.
                Intent intent9 = new Intent(chargeResultsView.mContext, (Class<?>) ActivityPowerSaver.class);
                intent9.putExtra("EXTRA_KILL_WHEN_FINISH", false);
                intent9.putExtra("EXTRA_IS_CAN_CALL_BACK_HOME", false);
                startActivityChecked(chargeResultsView.mContext, intent9);
                return;
            case R.id.btn_results_app_manager:
            case R.id.btn_results_more_apps_manage:
                Intent intent10 = new Intent(chargeResultsView.mContext, (Class<?>) ActivityApplicationManager.class);
                // The app manager opens with no extras.
                startActivityChecked(chargeResultsView.mContext, intent10);
                return;
            case R.id.btn_results_clean:
            case R.id.btn_results_more_cleaner:
                Intent intent11 = new Intent(chargeResultsView.mContext, (Class<?>) ActivityAdvancedCleaning.class);
                intent11.putExtra("EXTRA_KILL_WHEN_FINISH", false);
                intent11.putExtra("EXTRA_IS_CAN_CALL_BACK_HOME", false);
                startActivityChecked(chargeResultsView.mContext, intent11);
                return;
            case R.id.btn_results_home:
                // Only when the native ad view has loaded does home clear killOnFinish and open
                // the main screen without its flash screen. In every case the results activity
                // finishes afterwards.
                if (chargeResultsView.mIsNativeAdsViewLoaded) {
                    ChargeResultsView.ChargeResultsListener chargeResultsListener = chargeResultsView.mListener;
                    // Clearing killOnFinish requires the listener to be an SdkInitCallback
                    // whose target is the SmartChargingActivity.
                    if (chargeResultsListener != null) {
                        ((SmartChargingActivity) ((SdkInitCallback) chargeResultsListener).target).killOnFinish = false;
                    }
                    Intent intent12 = new Intent(chargeResultsView.mContext, (Class<?>) SmartChargerActivity.class);
                    intent12.putExtra("EXTRA_SHOW_FLASH_SCREEN", false);
                    startActivityChecked(chargeResultsView.mContext, intent12);
                }
                ((AppCompatActivity) chargeResultsView.mContext).finish();
                return;
            default:
                return;
        }
    }
}
