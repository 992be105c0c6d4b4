/*
 * Tracks whether an HDMI audio output is plugged in and reports it as an OutputDeviceStatus. A
 * receiver registered on a supplied context listens for HDMI audio plug broadcasts and writes each
 * result into the single static field through the setter. The getter returns that stored value
 * only when a_2.a() reports DeviceCategory.CTV, and UNKNOWN otherwise. The field starts as
 * UNKNOWN, so reads made before any broadcast arrives also yield UNKNOWN.
 */
package com.iab.omid.library.applovin.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;

import com.iab.omid.library.applovin.adsession.DeviceCategory;
import com.iab.omid.library.applovin.adsession.OutputDeviceStatus;
import com.safedk.android.utils.Logger;

public class e {
    private static OutputDeviceStatus a = OutputDeviceStatus.UNKNOWN;

    public static OutputDeviceStatus a() {
        if (a_2.a() != DeviceCategory.CTV) {
            return OutputDeviceStatus.UNKNOWN;
        }
        return a;
    }

    public static OutputDeviceStatus a(OutputDeviceStatus status) {
        a = status;
        return status;
    }

    /**
     * Must be called before any status updates can arrive. Each call registers a new receiver on
     * the given context.
     */
    public static void a(@NonNull Context context) {
        IntentFilter filter = new IntentFilter("android.media.action.HDMI_AUDIO_PLUG");
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Logger.d("OpenMeasurement|SafeDK: Execution> Lcom/iab/omid/library/applovin/utils/e$a;->onReceive(Landroid/content/Context;Landroid/content/Intent;)V");
                safedk_e$a_onReceive_04dc899a1a69e6d8fdef1e0a504b02ce(context, intent);
            }

            public void safedk_e$a_onReceive_04dc899a1a69e6d8fdef1e0a504b02ce(Context context, Intent intent) {
                OutputDeviceStatus newStatus = null;
                if (intent.getAction() != "android.media.action.HDMI_AUDIO_PLUG") {
                    return;
                }
                // A missing extra yields -1, which falls into the branch that returns early.
                // Example: state 0 stores NOT_DETECTED, and state 1 stores UNKNOWN rather than a
                // detected status.
                int hdmi_plugged_state = intent.getIntExtra("android.media.extra.AUDIO_PLUG_STATE", -1);
                if (hdmi_plugged_state == 0) {
                    newStatus = OutputDeviceStatus.NOT_DETECTED;
                } else if (hdmi_plugged_state == 1) {
                    newStatus = OutputDeviceStatus.UNKNOWN;
                } else {
                    // Any other plug state leaves the stored status unchanged
                    return;
                }
                e.a(newStatus);
            }
        };
        context.registerReceiver(receiver, filter);
    }
}
