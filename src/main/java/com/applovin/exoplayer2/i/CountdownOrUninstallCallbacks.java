/*
 * Activity-result callback that steps through the installed-apps tab's uninstall queue one app at
 * a time. After each uninstall screen returns, it asks the package manager whether the app at
 * selectedIndex is gone, updates the lists and launches the next uninstall.
 */
package com.applovin.exoplayer2.i;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultCallback;

import app.detail.AppsManagerFragment;
import app.model.AppInfo;

/**
 * Holds a screen (target): the anti-theft screen for the countdown, or the installed-apps tab, for
 * which it is the uninstall screen's result: a removed app leaves the lists, a kept one is
 * unticked, and the next ticked app is sent to uninstall.
 */
public final class CountdownOrUninstallCallbacks implements ActivityResultCallback, app.dialog.CountdownTimer.Listener {
    public final Object target;

    public CountdownOrUninstallCallbacks(Object target) {
        this.target = target;
    }

    @Override
    public void onActivityResult(Object result) {
        AppsManagerFragment fragment = (AppsManagerFragment) target;
        int index = fragment.selectedIndex;
        // An index outside the list ends the chain without refreshing the list or launching
        // anything.
        if (index < 0 || index >= fragment.apps.size()) return;
        AppInfo app = fragment.apps.get(index);
        boolean removed;
        try {
            // getPackageInfo throws NameNotFoundException once the package is gone, so reaching
            // the next line means the app is still installed.
            fragment.activity.getPackageManager().getPackageInfo(app.packageName, 0);
            removed = false;
        } catch (PackageManager.NameNotFoundException e) {
            removed = true;
        }
        if (removed) {
            // After a removal the same index already points at the following app, so the index is
            // not advanced. With index 3, a removal retries 3, while a kept app continues at 4.
            fragment.apps.remove(index);
            fragment.allApps.remove(app);
        } else {
            app.selected = false;
            index++;
        }
        AppsManagerFragment.updateList(fragment);
        fragment.launchUninstall(index);
    }
}
