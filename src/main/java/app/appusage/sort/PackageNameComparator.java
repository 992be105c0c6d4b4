/*
 * Orders usage records by package name with String.compareTo, so the order is case-sensitive and a
 * null name throws.
 */
package app.appusage.sort;

import app.appusage.model.AppUsageRecord;

import java.util.Comparator;

public final class PackageNameComparator implements Comparator<AppUsageRecord> {

    @Override
    public int compare(AppUsageRecord left, AppUsageRecord right) {
        return left.packageName.compareTo(right.packageName);
    }
}
