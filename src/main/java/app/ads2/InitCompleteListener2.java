/*
 * Receives the Mobile Ads initialization-complete callback; the body only copies the static
 * NativeAdsView.adsFlag into a local and changes no state.
 */
package app.ads2;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.normero.fastcharger.smartcharging.ads.NativeAdsView;

public final class InitCompleteListener2 implements OnInitializationCompleteListener {
    public InitCompleteListener2() {
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        int i = NativeAdsView.adsFlag;
    }
}
