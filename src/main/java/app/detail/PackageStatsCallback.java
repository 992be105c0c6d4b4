package app.detail;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

import app.model.AppInfo;

public final class PackageStatsCallback extends IPackageStatsObserver.Stub {
    public final AppManagerFragment owner;
    public final AppInfo appInfo;

    public PackageStatsCallback(AppManagerFragment owner, AppInfo appInfo) {
        this.owner = owner;
        this.appInfo = appInfo;
    }

    @Override
    public final void onGetStatsCompleted(PackageStats packageStats, boolean z) {
        try {
            AppInfo appInfo = this.appInfo;
            appInfo.packageSize = packageStats.codeSize;
            appInfo.dataSize = packageStats.dataSize;
            appInfo.cacheSize = packageStats.cacheSize;
            // Total is code + data + cache, e.g. 10 + 4 + 1 = 15.
            appInfo.totalSize = appInfo.packageSize + appInfo.dataSize + appInfo.cacheSize;
            AppManagerFragment appManagerFragment = this.owner;
            // Refreshes the row at selectedIndex, so selectedIndex must point at this app's row.
            // The callback arrives on a binder thread, so the views are updated on the UI thread.
            appManagerFragment.activity.runOnUiThread(() -> {
                appManagerFragment.adapter.notifyItemChanged(appManagerFragment.selectedIndex);
                this.owner.updateStats();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
