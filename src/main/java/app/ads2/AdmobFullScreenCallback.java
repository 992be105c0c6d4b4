/*
 * Follows one AdMob interstitial through its full-screen lifecycle for an InterstitialLoader.
 * Showing reports onAdOpened to the loader's listener, and dismissal reports onAdClosed through
 * notifyAdClosed. Showing, show failure and dismissal all clear the loader's admobInterstitial, so
 * showInterstitial moves on to another network.
 */
package app.ads2;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class AdmobFullScreenCallback extends FullScreenContentCallback {
    public final InterstitialLoader loader;

    public AdmobFullScreenCallback(InterstitialLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        this.loader.admobInterstitial = null;
        InterstitialLoader.notifyAdClosed(this.loader);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        // A failed show clears the ad but sends no close notice to the listener.
        this.loader.admobInterstitial = null;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        Log.i(this.loader.logTag, "loadAdmobInterstitialAds onAdShowedFullScreenContent");
        if (this.loader.adListener != null) {
            this.loader.adListener.onAdOpened();
        }
        this.loader.admobInterstitial = null;
    }
}
