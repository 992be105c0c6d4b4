/*
 * Maps a usage record to its package name, for use wherever a key function is needed.
 */
package app.appusage.sort;

import app.appusage.model.AppUsageRecord;

import java.util.function.Function;

public final class PackageNameExtractor implements Function<AppUsageRecord, String> {

    @Override
    public String apply(AppUsageRecord record) {
        return record.packageName;
    }
}
