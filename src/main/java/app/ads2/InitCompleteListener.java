package app.ads2;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Usable wherever a completion listener is required; the status argument is ignored.
 */
public final class InitCompleteListener implements OnInitializationCompleteListener {

    // Listener for the end of the SDK's initialisation
    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        // Empty: initialisation needs no further handling
    }
}
