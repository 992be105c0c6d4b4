/*
 * Size callback that refreshAppSize uses below API 26. It stores the reported cache, data and code
 * sizes and their sum in one AppInfo, then redraws the row at selectedIndex and the summary.
 */
package app.detail;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

import app.model.AppInfo;

public final class PackageSizeObserver extends IPackageStatsObserver.Stub{
        public final AppInfo ai;
        public final AppsManagerFragment fragmentAppManager;

        public PackageSizeObserver(AppsManagerFragment fragmentAppManager, AppInfo ai) {
            this.fragmentAppManager = fragmentAppManager;
            this.ai = ai;
        }

        @Override
        public void onGetStatsCompleted(PackageStats stats, boolean succeeded){
            try {
                ai.cacheSize = stats.cacheSize;
                ai.dataSize = stats.dataSize;
                ai.packageSize = stats.codeSize;
                ai.totalSize = ai.cacheSize + ai.dataSize + ai.packageSize;
                // The observer answers on a binder thread, so the views are updated on the UI
                // thread.
                fragmentAppManager.activity.runOnUiThread(() -> {
                    // selectedIndex is read when this runnable runs, not when the size query was
                    // made.
                    fragmentAppManager.adapter.notifyItemChanged(fragmentAppManager.selectedIndex);
                    fragmentAppManager.updateSummary();
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
