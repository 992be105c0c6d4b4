/*
 * Ends a scan by marking the controller finished. When its pending listener is a
 * SmartChargingListener, it also sets the shared flow state, flags the owning activity for return,
 * and starts its done animation.
 */
package androidx.core.widget;

import app.charging.ui.ScanScreenController;
import app.listeners.SmartChargingListener;

import com.normero.fastcharger.smartcharging.activity.SmartChargingActivity;

/** Ends the smart-charging scan: the screen goes on to its done animation. */
public final class SmartChargingScanEndRunnable implements Runnable {
    public final ScanScreenController controller;
    public final int kind;

    public SmartChargingScanEndRunnable(ScanScreenController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Set even when no listener matches below, so the controller counts as finished either
        // way.
        controller.finished = true;
        if (controller.pendingListener instanceof SmartChargingListener) {
            SmartChargingActivity activity = ((SmartChargingListener) controller.pendingListener).activity;
            // flowState is static, so the value 1 is seen by every SmartChargingActivity instance,
            // not just this one.
            SmartChargingActivity.flowState = 1;
            // Set before playDoneAnimation is called, so that method already sees the flag.
            activity.pendingReturn = true;
            activity.playDoneAnimation();
        }
    }
}
