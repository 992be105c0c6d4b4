/*
 * Orders AppUsageRecord items by timeEntry, newest first: second is compared with first, so 200
 * sorts before 100.
 */
package app.ui.callbacks;

import java.util.Comparator;

import app.appusage.model.AppUsageRecord;

public final class ReverseDateComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return Long.compare(((AppUsageRecord) second).timeEntry, ((AppUsageRecord) first).timeEntry);
    }
}
