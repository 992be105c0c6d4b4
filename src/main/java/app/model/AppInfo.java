/*
 * Mutable record for one installed app in the app manager. selected marks the app as ticked in the
 * list, and the sort comparators read appName and totalSize.
 */
package app.model;

import android.graphics.drawable.Drawable;

/** One installed app as the app manager lists it, with its sizes once they are computed. */
public class AppInfo {
    public String packageName;
    public String appName;
    public Drawable icon;
    public String versionName;
    /** Code (package) size, cache and data in bytes; totalSize is their sum. */
    public long packageSize;
    public long cacheSize;
    public long dataSize;
    public long totalSize;
    /** First install date, as shown. */
    public String date;
    public boolean userApp;
    public boolean selected;
    public boolean isLast;
}
