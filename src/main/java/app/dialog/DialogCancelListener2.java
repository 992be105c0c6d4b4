/*
 * Handles cancellation of a dialog kept in a ChargingDialogs holder. It clears the
 * KEY_APPLY_SMART_CHARGING_MODE_SETTING flag, then acts on the host activity according to the two
 * constructor flags: it either reopens smart charging or calls initMaxSdk, and it may also refresh
 * ads. It then dismisses the dialog.
 */
package app.dialog;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.sdk.AppLovinSdk;
import com.normero.fastcharger.smartcharging.SmartChargerActivity;
import com.normero.fastcharger.smartcharging.activity.SmartChargingActivity;

import app.main.ChargingStatusPanel;

public final class DialogCancelListener2 implements DialogInterface.OnCancelListener {
    public final ChargingDialogs dialogHolder;
    public final boolean applyOnCancel;
    public final boolean forceApply;

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        boolean applyOnCancel = this.applyOnCancel;
        boolean forceApply = this.forceApply;
        // The flag is cleared first, on every cancel, whatever the two booleans are.
        this.dialogHolder.settings.putBoolean("KEY_APPLY_SMART_CHARGING_MODE_SETTING", false);
        // Runs when applyOnCancel is false or forceApply is true, so with both true this block and
        // the one below both run. A SmartChargerActivity host reopens smart charging through its
        // status panel if that panel exists, a SmartChargingActivity calls initMaxSdk, and any
        // other host does nothing here.
        if (!applyOnCancel || forceApply) {
            AppCompatActivity activity = dialogHolder.activity;
            if (activity instanceof SmartChargerActivity) {
                ChargingStatusPanel chargingStatusPanel = ((SmartChargerActivity) activity).statusPanel;
                if (chargingStatusPanel != null) {
                    chargingStatusPanel.openSmartCharging(false);
                }
            } else if (activity instanceof SmartChargingActivity) {
                ((SmartChargingActivity) activity).initMaxSdk();
            }
        }
        // Ads refresh only for a SmartChargerActivity host while canShowAds is set, and only once
        // the AppLovin SDK reports it is initialized. sessionFlag is set even when the SDK is not
        // ready yet.
        if (applyOnCancel) {
            AppCompatActivity activity = dialogHolder.activity;
            if (activity instanceof SmartChargerActivity) {
                SmartChargerActivity smartChargerActivity = (SmartChargerActivity) activity;
                if (SmartChargerActivity.canShowAds) {
                    SmartChargerActivity.sessionFlag = true;
                    if (AppLovinSdk.getInstance(smartChargerActivity).isInitialized()) {
                        smartChargerActivity.adsController.refreshAds();
                    }
                }
            }
        }
        // The dialog is dismissed in every case, after the host has been updated.
        dialogHolder.dialog.dismiss();
    }

    public DialogCancelListener2(ChargingDialogs chargingDialogs,
            boolean applyOnCancel, boolean forceApply) {
        this.dialogHolder = chargingDialogs;
        this.applyOnCancel = applyOnCancel;
        this.forceApply = forceApply;
    }
}
