/*
 * Click handler that applies smart-charging mode from a ChargingDialogs dialog, passes the choice
 * to whichever host activity is open, may refresh ads, then always dismisses the dialog.
 */
package app.dialog;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.sdk.AppLovinSdk;
import com.normero.fastcharger.smartcharging.SmartChargerActivity;
import com.normero.fastcharger.smartcharging.activity.SmartChargingActivity;

import app.main.ChargingStatusPanel;

public final class SmartChargingApplyListener implements View.OnClickListener {
    public final ChargingDialogs host;
    public final boolean enabled;
    public final boolean force;

    public SmartChargingApplyListener(ChargingDialogs host, boolean enabled, boolean force) {
        this.host = host;
        this.enabled = enabled;
        this.force = force;
    }

    @Override
    public final void onClick(View v) {
        ChargingDialogs owner = host;
        // The apply flag is written when disabling or when forced, so enabled true with force
        // false leaves the stored setting as it was.
        if (!enabled || force) {
            owner.settings.setBoolean("KEY_APPLY_SMART_CHARGING_MODE_SETTING", true);
        }
        AppCompatActivity ctx = owner.activity;
        // SmartChargerActivity gets the enabled choice through its status panel, if present, while
        // SmartChargingActivity calls initMaxSdk whatever enabled is.
        if (ctx instanceof SmartChargerActivity charger) {
            ChargingStatusPanel panel = charger.statusPanel;
            if (panel != null) panel.openSmartCharging(this.enabled);
        } else if (ctx instanceof SmartChargingActivity charging) {
            charging.initMaxSdk();
        }
        // Ads are refreshed only when enabling from SmartChargerActivity with ads allowed, and
        // sessionFlag is set even if the ad SDK is not yet initialized.
        if (enabled && ctx instanceof SmartChargerActivity charger) {
            if (SmartChargerActivity.canShowAds) {
                SmartChargerActivity.sessionFlag = true;
                if (AppLovinSdk.getInstance(charger).isInitialized()) {
                    charger.adsController.refreshAds();
                }
            }
        }
        owner.dialog.dismiss();
    }
}
