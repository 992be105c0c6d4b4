/*
 * On dialog cancel, finishes the host's activity only when it is an ActivityApplicationManager;
 * any other activity stays open.
 */
package app.dialog;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.normero.fastcharger.smartcharging.appmanager.ActivityApplicationManager;

public final class AppManagerCancelListener implements DialogInterface.OnCancelListener {

    public final ChargingDialogs host;

    public AppManagerCancelListener(ChargingDialogs host) {
        this.host = host;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Read at cancel time rather than at construction, so it reflects whatever activity the
        // host holds then.
        AppCompatActivity activity = host.activity;
        if (activity instanceof ActivityApplicationManager) {
            ((ActivityApplicationManager) activity).finish();
        }
    }
}
