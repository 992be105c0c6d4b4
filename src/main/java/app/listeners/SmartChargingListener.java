/*
 * Holds a SmartChargingActivity as a ScanScreenController scan-state listener; it overrides no
 * callbacks and only keeps that reference.
 */
package app.listeners;

import com.normero.fastcharger.smartcharging.activity.SmartChargingActivity;

import app.charging.ui.ScanScreenController;

public final class SmartChargingListener implements ScanScreenController.ScanStateListener {
    public final SmartChargingActivity activity;

    public SmartChargingListener(SmartChargingActivity smartChargingActivity) {
        this.activity = smartChargingActivity;
    }
}
