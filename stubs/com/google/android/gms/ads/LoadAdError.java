/* Stand-in for Google Mobile Ads (needs its ad servers): every load fails as "no network". */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
