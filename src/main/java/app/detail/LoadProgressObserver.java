/*
 * Size callback for LoadAppsTask below API 26. When the system reports a package's stats, it
 * publishes progress from the package's position and copies the cache, data and code sizes into
 * its AppInfo. For the package flagged isLast, it posts updateList to the UI thread. Exceptions
 * are printed and ignored.
 */
package app.detail;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;

import java.util.ArrayList;
import java.util.List;

import app.model.AppInfo;

public final class LoadProgressObserver extends IPackageStatsObserver.Stub{

    public final AppsManagerFragment.LoadAppsTask task;
    public final AppInfo appInfo;
    public final PackageInfo info;
    public final List apps;

    public LoadProgressObserver(AppsManagerFragment.LoadAppsTask task, ArrayList apps, PackageInfo info, AppInfo appInfo) {
        this.task = task;
        this.apps = apps;
        this.info = info;
        this.appInfo = appInfo;
    }

    @Override
    public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
        try {
            // Same position-based percent as the newer path, e.g. the fourth of four packages
            // gives (3 + 1) * 100 / 4 = 100.
            task.reportProgress(((apps.indexOf(info) + 1) * 100) / (apps.size()));
            appInfo.cacheSize = stats.cacheSize;
            appInfo.dataSize = stats.dataSize;
            appInfo.packageSize = stats.codeSize;
            appInfo.totalSize = appInfo.cacheSize + appInfo.dataSize + appInfo.packageSize;
            if (appInfo.isLast) {
                task.fragment.activity.runOnUiThread(() -> AppsManagerFragment.updateList(task.fragment));
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }
}
