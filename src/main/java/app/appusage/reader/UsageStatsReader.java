/*
 * Builds AppUsageRecord entries from one aggregated UsageStatsManager query over a trailing
 * window. It drops apps with no foreground time, this app itself, packages no longer installed
 * and, unless asked to keep them, system apps. close drops the context reference, which readUsage
 * needs.
 */
package app.appusage.reader;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.appusage.model.AppUsageRecord;

/** Reads per-app foreground time from UsageStatsManager (needs usage access). */
public class UsageStatsReader {
    /**
     * Milliseconds in one day, a long so that days * DAY is computed in long arithmetic.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * Not final, so that close can release it.
     */
    private Context context;
    private final boolean includeSystemApps;

    public UsageStatsReader(Context context, boolean includeSystemApps) {
        this.context = context;
        this.includeSystemApps = includeSystemApps;
    }

    /** Apps used in the last -days days (days is negative: -1 for a day, -7 for a week). */
    public List<AppUsageRecord> readUsage(int days) {
        List<AppUsageRecord> records = new ArrayList<>();
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        // With no service the list is empty, the same result as no usage.
        if (manager == null) return records;
        long end = System.currentTimeMillis();
        // days is negative, so the start lies in the past. For example, -7 starts the range
        // 604,800,000 ms before now.
        Map<String, UsageStats> stats = manager.queryAndAggregateUsageStats(end + days * DAY, end);
        PackageManager pm = context.getPackageManager();
        for (UsageStats s : stats.values()) {
            // Skips packages with no foreground time and this app's own entry.
            if (s.getTotalTimeInForeground() <= 0 || s.getPackageName().equals(context.getPackageName())) continue;
            try {
                ApplicationInfo info = pm.getApplicationInfo(s.getPackageName(), 0);
                // FLAG_SYSTEM marks apps on the system image. They are kept only when
                // includeSystemApps is true.
                if (!includeSystemApps && (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) continue;
            } catch (PackageManager.NameNotFoundException e) {
                // Packages that are no longer installed are dropped.
                continue;
            }
            AppUsageRecord record = new AppUsageRecord();
            record.packageName = s.getPackageName();
            record.usageTime = s.getTotalTimeInForeground();
            // getTotalTimeVisible exists from API 29. Taking the max keeps totalTime at least as
            // large as usageTime, and older versions simply copy usageTime.
            record.totalTime = Build.VERSION.SDK_INT >= 29 ? Math.max(s.getTotalTimeVisible(), record.usageTime) : record.usageTime;
            record.timeEntry = s.getLastTimeUsed();
            records.add(record);
        }
        // Unsorted: the order follows the map's iteration, not the amount of use.
        return records;
    }

    public void close() {
        context = null;
    }
}
