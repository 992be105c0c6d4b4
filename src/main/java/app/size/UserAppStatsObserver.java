package app.size;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

// Adds each package's sizes to the task total and reports once the last package arrives
public final class UserAppStatsObserver extends IPackageStatsObserver.Stub {
    /**
     * Back reference used to add into the task total and to read lastPackageName and listener.
     */
    public final UserAppSizeTask parentTask;

    public UserAppStatsObserver(@NonNull UserAppSizeTask parentTask) {
        this.parentTask = parentTask;
    }

    @Override
    public void onGetStatsCompleted(PackageStats pStats, boolean succeeded)
    {

        try {
            long cacheSize = pStats.cacheSize;
            long dataSize = pStats.dataSize;
            long codeSize = pStats.codeSize;
            // Cache, data and code sizes are summed. This runs on the binder callback, not the
            // task thread.
            parentTask.totalBytes += cacheSize + dataSize + codeSize;

            // The report fires only for the package recorded as last. A null lastPackageName
            // throws here and is caught.
            if (parentTask.lastPackageName.equalsIgnoreCase(pStats.packageName)) {
                if (parentTask.listener != null) {
                    // Listeners update views, so the report is posted to the main thread.
                    new Handler(Looper.getMainLooper()).post(() -> parentTask.listener.onSizeResult(parentTask.totalBytes));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
