/*
 * Case-insensitive name order. String.valueOf turns a null name into the text "null", so such apps
 * sort as that word.
 */
package app.sort;

import java.util.Comparator;

import app.model.AppInfo;

/** Orders apps by name, ignoring case. */
public class AppNameComparator implements Comparator<AppInfo> {
    @Override
    public int compare(AppInfo a, AppInfo b) {
        return String.valueOf(a.appName).compareToIgnoreCase(String.valueOf(b.appName));
    }
}
