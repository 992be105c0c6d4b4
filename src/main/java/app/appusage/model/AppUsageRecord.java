/*
 * Plain mutable holder for one app's foreground use. UsageStatsReader fills it field by field, and
 * the usage lists and rows read it.
 */
package app.appusage.model;

/** Foreground use of one app over a period, as the usage-stats reader reports it. */
public class AppUsageRecord {
    /**
     * Used as the key for icon and label lookups through PackageManager.
     */
    public String packageName;
    /** Time in the foreground during the period, in milliseconds. */
    public long usageTime;
    /** Time in the foreground over the longer period, in milliseconds. */
    public long totalTime;
    /** Last time used, in milliseconds. */
    public long timeEntry;
}
