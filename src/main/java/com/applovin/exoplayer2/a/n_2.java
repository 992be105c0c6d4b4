package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.l.p_2;
import com.applovin.exoplayer2.m.o_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.main.MainScreen;

import remoteconfig.ConfigManager;

public final class n_2 implements p_2.a_2, OnCompleteListener {

    public final int c;
    public final Object d;
    public final Object e;

    public n_2(int mode, Object target, Object extra) {
        this.c = mode;
        this.d = target;
        this.e = extra;
    }

    @Override
    public void invoke(Object obj) {
        // Only mode 0 routes to g0 with an ak payload; every other mode expects an o_2 in e.
        switch (c) {
            case 0:
                a_2.g0((b_2.a_2) d, (ak) e, (b_2) obj);
                return;
            case 1:
            default:
                a_2.v((b_2.a_2) d, (o_2) e, (b_2) obj);
                return;
        }
    }

    @Override
    public void onComplete(Task task) {
        MainScreen mainScreen = (MainScreen) d;
        ConfigManager configManager = (ConfigManager) e;
        // A failed task changes nothing: no activation, no saved preference, no notice.
        if (task.isSuccessful()) {
            configManager.activate();
            String newVersion = configManager.getString("key_new_version_update");
            boolean showSmartCharging = configManager.getBoolean("key_show_smart_charging");
            // The preference is stored whether or not the notice is shown.
            mainScreen.preferences.setShowSmartCharging(showSmartCharging);
            // Notify when smart charging is enabled remotely or a different version is announced
            if (showSmartCharging || !newVersion.isEmpty() && !mainScreen.versionName.equalsIgnoreCase(newVersion)) {
                mainScreen.showRemoteNotice();
            }
        }
    }
}
