package app.cleaning;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

import com.normero.fastcharger.smartcharging.clean.ActivityAdvancedCleaning;

import app.junk.JunkItem;

/**
 * Receives package stats for one junk item and adds any cache shrinkage to the freed total.
 */
public final class PackageSizeObserver extends IPackageStatsObserver.Stub {
    public final JunkItem stats;
    public final JunkCleaner scanner;

    public PackageSizeObserver(JunkCleaner junkCleaner, JunkItem junkItem) {
        this.scanner = junkCleaner;
        this.stats = junkItem;
    }

    @Override
    public final void onGetStatsCompleted(PackageStats packageStats, boolean succeeded) {
        JunkCleaner junkCleaner = this.scanner;
        junkCleaner.cacheSize = packageStats.cacheSize + packageStats.externalCacheSize;
        double previousSize = this.stats.size;
        double currentSize = junkCleaner.cacheSize;
        // Whatever the cache shrank by counts as freed space
        double freed = previousSize - currentSize;
        // For example, 500 before and 120 now frees 380. A cache that grew frees nothing, but its
        // size is still updated below.
        if (freed > 0.0d) {
            JunkCleaner.addTotalFreed(junkCleaner, freed);
        }
        // The item always takes the newly reported size.
        this.stats.size = junkCleaner.cacheSize;
        if (junkCleaner.adapter != null) {
            // The stats arrive on a binder thread, so the list is refreshed on the UI thread.
            junkCleaner.activity.runOnUiThread(junkCleaner.adapter::notifyDataSetChanged);
        }
    }
}
