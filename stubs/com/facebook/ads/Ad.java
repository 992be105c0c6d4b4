/* Stand-in for Meta Audience Network (needs its ad servers): every load fails as "no network". */
package com.facebook.ads;

public interface Ad {
    String getPlacementId();

    void destroy();
}
