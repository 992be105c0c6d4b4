/* Stand-in for Google Mobile Ads (needs its ad servers): every load fails as "no network". */
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
