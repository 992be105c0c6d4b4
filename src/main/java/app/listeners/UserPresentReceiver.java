/*
 * One-shot broadcast receiver for the unlock event. On the first matching intent it unregisters
 * itself from its activity, then sets that screen's unlocked flag and resumes the work the screen
 * deferred.
 */
package app.listeners;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.normero.fastcharger.smartcharging.activity.ChargingHistoryActivity;
import com.normero.fastcharger.smartcharging.activity.SmartChargingActivity;

/** Once the phone is unlocked, lets a screen that waited for it go on (flow, config and ads). */
public final class UserPresentReceiver extends BroadcastReceiver {
    public final Activity activity;

    public UserPresentReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or any other action is ignored, and the receiver stays registered.
        if (intent == null || !Intent.ACTION_USER_PRESENT.equals(intent.getAction())) return;
        try {
            // Unregistering first stops later unlock broadcasts from reaching this receiver. A
            // failure here is only logged, and the screen still proceeds.
            activity.unregisterReceiver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (activity instanceof SmartChargingActivity) {
            SmartChargingActivity screen = (SmartChargingActivity) activity;
            // The flag is set before startFlow runs, so that call already sees the phone as
            // unlocked. The history screen follows the same order.
            screen.phoneUnlocked = true;
            screen.startFlow();
        } else if (activity instanceof ChargingHistoryActivity) {
            ChargingHistoryActivity screen = (ChargingHistoryActivity) activity;
            screen.isPhoneUnlocked = true;
            screen.fetchRemoteConfig();
        }
    }
}
