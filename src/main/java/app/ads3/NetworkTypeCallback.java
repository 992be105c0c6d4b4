/*
 * Listens for telephony display info changes and reports one of two network type values to the
 * owning NetworkMonitor, depending on whether the override network type is a 5G one.
 */
package app.ads3;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

public final class NetworkTypeCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
    public final NetworkMonitor owner;

    public NetworkTypeCallback(NetworkMonitor monitor) {
        this.owner = monitor;
    }

    public final void onDisplayInfoChanged(TelephonyDisplayInfo telephonyDisplayInfo) {
        int overrideNetworkType = telephonyDisplayInfo.getOverrideNetworkType();
        // Override types 3, 4 and 5 are the 5G (NR) ones.
        int isNr = overrideNetworkType != 3 && overrideNetworkType != 4 && overrideNetworkType != 5 ? 0 : 1;
        // For example, override type 4 stores 10, while 0 or any other non-5G type stores 5.
        NetworkMonitor.setNetworkType(this.owner, 1 == isNr ? 10 : 5);
    }
}
