/*
 * Orders usage records newest first by comparing timeEntry in reverse; Long.compare avoids
 * subtraction overflow.
 */
package app.listeners;

import java.util.Comparator;

import app.appusage.model.AppUsageRecord;

public final class EntryTimeComparator implements Comparator<AppUsageRecord>
{
    @Override
    public final int compare(AppUsageRecord o1, AppUsageRecord o2) {
        return Long.compare(o2.timeEntry, o1.timeEntry);
    }
}
