/* Stand-in for Meta Audience Network (needs its ad servers): every load fails as "no network". */
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    /**
     * Does nothing; Meta's SDK initializes itself here.
     */
    public static void initialize(Context context) {
    }
}
