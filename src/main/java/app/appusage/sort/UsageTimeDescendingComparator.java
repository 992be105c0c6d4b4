/*
 * Orders usage records by usageTime, largest first; the swapped arguments to Long.compare put 500
 * before 200.
 */
package app.appusage.sort;

import app.appusage.model.AppUsageRecord;

import java.util.Comparator;

public final class UsageTimeDescendingComparator implements Comparator<AppUsageRecord> {

    @Override
    public int compare(AppUsageRecord left, AppUsageRecord right) {
        return Long.compare(right.usageTime, left.usageTime);
    }
}
