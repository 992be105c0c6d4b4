/*
 * Fingerprint authentication callback (API 23) for the anti-theft screen. startListening begins
 * authentication only when fingerprint hardware exists and at least one finger is enrolled. Each
 * result updates the AntiTheftActivity reached through the FingerprintCallback given to the
 * constructor. A lockout error switches that activity to its pattern view. A failure shows a
 * shaking error icon and schedules the activity's error runnable after 1 s, and a success shows a
 * success icon and schedules its finish-fade runnable after 0.5 s.
 */
package app.dialog;

import android.annotation.TargetApi;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.util.Log;
import android.view.View;

import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.activity.AntiTheftActivity;
import com.normero.fastcharger.smartcharging.activity.AntiTheftActivity.FingerprintCallback;

@TargetApi(23)
public final class FingerprintAuthHandler extends FingerprintManager.AuthenticationCallback {
    public final FingerprintManager manager;
    /**
     * Typed as the empty interface below, but every callback casts it back to FingerprintCallback
     * to reach the activity.
     */
    public final FingerprintListener callback;
    /**
     * Created again on each startListening call, and it is the handle the framework uses to cancel
     * that authentication.
     */
    public CancellationSignal signal;

    public FingerprintAuthHandler(FingerprintManager manager, FingerprintCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    public final void startListening() {
        if (!manager.isHardwareDetected() || !manager.hasEnrolledFingerprints()) return;
        signal = new CancellationSignal();
        // No crypto object is passed, so a success only reports that an enrolled finger matched.
        manager.authenticate(null, signal, 0, this, null);
    }

    public final void onAuthenticationError(int errorCode, CharSequence errString) {
        FingerprintCallback listener = (FingerprintCallback) callback;
        Log.i("BD_AntiTheft", "Fingerprint onError = " + errorCode + " / " + errString);
        // Only lockout stops fingerprint use and falls back to the pattern view, and every other
        // error is only logged.
        if (errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
            AntiTheftActivity activity = listener.activity;
            activity.fingerprintStopped = true;
            AntiTheftActivity.showPatternView(activity);
        }
    }

    public final void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        Log.i("BD_AntiTheft", "Fingerprint onAuthenticationHelp = " + helpString);
    }

    public final void onAuthenticationFailed() {
        FingerprintCallback listener = (FingerprintCallback) callback;
        Log.i("BD_AntiTheft", "Fingerprint onAuthenticationFailed");
        AntiTheftActivity activity = listener.activity;
        // Failures change the icon only while fingerprint unlock is enabled on the activity.
        if (activity.fingerprintUnlockEnabled) {
            activity.fingerprintIcon.setImageResource(R.drawable.ic_fingerprint_error);
            activity.fingerprintIcon.startAnimation(activity.shakeAnimation);
            // Removing the pending runnable before posting restarts the 1 s delay on each repeated
            // failure instead of stacking runs.
            activity.fingerprintIcon.removeCallbacks(activity.fingerprintErrorRunnable);
            activity.fingerprintIcon.postDelayed(activity.fingerprintErrorRunnable, 1000L);
            activity.fingerprintIcon.setVisibility(View.VISIBLE);
            activity.fingerprintAnimation.setVisibility(View.INVISIBLE);
        }
    }

    public final void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        FingerprintCallback listener = (FingerprintCallback) callback;
        Log.i("BD_AntiTheft", "Fingerprint onAuthenticated");
        AntiTheftActivity activity = listener.activity;
        activity.fingerprintIcon.setImageResource(R.drawable.ic_fingerprint_success);
        // Cancels any pending error runnable so that it cannot replace the success icon before the
        // fade runs.
        activity.fingerprintIcon.removeCallbacks(activity.fingerprintErrorRunnable);
        activity.fingerprintIcon.postDelayed(activity.finishFadeRunnable, 500L);
        activity.fingerprintIcon.setVisibility(View.VISIBLE);
        activity.fingerprintAnimation.setVisibility(View.INVISIBLE);
    }

    /**
     * Marker type with no methods, used only as the declared type of callback.
     */
    public interface FingerprintListener {
    }
}
