/* Stand-in for Meta Audience Network (needs its ad servers): every load fails as "no network". */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends BaseAd {
    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    /**
     * Never shows; Meta's show displays a loaded ad and returns true.
     */
    public boolean show() {
        return false;
    }
}
