/*
 * Descending size order: b is compared with a, so 500 sorts before 200. Long.compare gives the
 * sign without subtracting.
 */
package app.sort;

import java.util.Comparator;

import app.model.AppInfo;

/** Orders apps by total size, largest first. */
public class AppSizeComparator implements Comparator<AppInfo> {
    @Override
    public int compare(AppInfo a, AppInfo b) {
        return Long.compare(b.totalSize, a.totalSize);
    }
}
