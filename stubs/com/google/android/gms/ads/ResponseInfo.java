/* Stand-in for Google Mobile Ads (needs its ad servers): every load fails as "no network". */
package com.google.android.gms.ads;

public class ResponseInfo {
    public String getMediationAdapterClassName() {
        return "";
    }
}
