/*
 * Completion listener for a remote-config fetch on the main screen. On success it activates the
 * fetched values, stores the smart-charging flag in the ad settings and decides whether to show
 * the remote notice.
 */
package com.applovin.exoplayer2.a;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.main.MainScreen;

import config.RemoteConfig;

public final class RemoteConfigCompleteListener implements OnCompleteListener {

    public final int mode;
    public final Object screen;
    public final Object config;

    public RemoteConfigCompleteListener(int mode, Object target, Object extra) {
        this.mode = mode;
        this.screen = target;
        this.config = extra;
    }


    @Override
    public void onComplete(Task task) {
        MainScreen mainScreen = (MainScreen) screen;
        RemoteConfig configManager = (RemoteConfig) config;
        // A failed task changes nothing: no activation, no saved preference, no notice.
        if (task.isSuccessful()) {
            configManager.activate();
            String newVersion = configManager.getString("key_new_version_update");
            boolean showSmartCharging = configManager.getBoolean("key_show_smart_charging");
            // The preference is stored whether or not the notice is shown.
            mainScreen.adSettings.setSmartChargingEnabled(showSmartCharging);
            // Notify when smart charging is enabled remotely or a different version is announced
            if (showSmartCharging || !newVersion.isEmpty() && !mainScreen.appVersion.equalsIgnoreCase(newVersion)) {
                // Because && binds before ||, showSmartCharging true shows the notice whatever the
                // version. With it false, a newVersion of 2.1 against an appVersion of 2.0 shows
                // it, while an empty or equal version does not.
                mainScreen.showRemoteNotice();
            }
        }
    }
}
