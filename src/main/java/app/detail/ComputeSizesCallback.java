/*
 * Receives the size statistics for one package during a bulk load. It reports load progress to the
 * AppLoadTask as a percentage of the packages list. It copies the code, data and cache sizes into
 * the AppInfo along with their sum. Only for the entry flagged isLast does it post a runnable to
 * the owner fragment's UI thread. Any exception is printed and swallowed.
 */
package app.detail;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;

import java.util.ArrayList;
import java.util.List;

import app.model.AppInfo;

public final class ComputeSizesCallback extends IPackageStatsObserver.Stub {
    public final static int defaultValue;

    static {
        defaultValue = 0;
    }

    public final AppManagerFragment.AppLoadTask progressListener;
    public final List packages;
    public final PackageInfo packageInfo;
    public final AppInfo appInfo;

    public ComputeSizesCallback(AppManagerFragment.AppLoadTask progressListener_arg, ArrayList packages_arg, PackageInfo packageInfo_arg, AppInfo appInfo_arg) {
        this.progressListener = progressListener_arg;
        this.packages = packages_arg;
        this.packageInfo = packageInfo_arg;
        this.appInfo = appInfo_arg;
    }

    @Override
    public final void onGetStatsCompleted(PackageStats packageStats, boolean success) {
        try {
            // Progress as a percentage of the packages handled so far
            int progress = this.packages.indexOf(this.packageInfo) + 1;
            // For example, the package at index 2 of 8 gives 3 * 100 / 8 = 37 by integer division;
            // a packageInfo missing from the list gives index -1 and so 0 percent.
            this.progressListener.publishPercent(progress * 100 / this.packages.size());
            AppInfo appInfo = this.appInfo;
            appInfo.packageSize = packageStats.codeSize;
            appInfo.dataSize = packageStats.dataSize;
            appInfo.cacheSize = packageStats.cacheSize;
            appInfo.totalSize = this.appInfo.packageSize + this.appInfo.dataSize + this.appInfo.cacheSize;
            // Only the last app loaded posts a UI update; the others just store their sizes.
            if(this.appInfo.isLast) {
                AppManagerFragment appManagerFragment = this.progressListener.owner;
                appManagerFragment.activity.runOnUiThread(new androidx.core.app.OptimizeShortcutOrSystemAppsRunnable(appManagerFragment, 3));
                return;
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
