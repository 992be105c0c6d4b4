/*
 * Runs one of two deferred steps, selected by kind: it opens a view intent from the launcher
 * activity, or it fills the device screen's six most-used-app rows. The row filling is done by the
 * static showUsageRows, which the power-saver runnable also calls. That method pairs list entries
 * with row, icon and optional time views by their shared index.
 */
package androidx.activity;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normero.fastcharger.smartcharging.SmartChargerActivity;
import com.normero.fastcharger.smartcharging.activity.ActivityDeviceInformation;

import java.util.List;
import java.util.Locale;

import app.appusage.model.AppUsageRecord;

/**
 * 2: once the launcher's permission checks are done, opens the update the remote config asked for
 * (its store address); 3: shows the device screen's most used apps.
 */
public final class UpdateOrTopAppsRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public UpdateOrTopAppsRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kind 2 ends at the return below, and all other values fall through to the
        // device-information branch.
        if (kind == 2) {
            SmartChargerActivity activity = (SmartChargerActivity) target;
            // A null or empty primaryText opens nothing, so the intent is built only when there is
            // an address to parse.
            if (activity.primaryText != null && !activity.primaryText.isEmpty()) {
                // Hands the parsed URI to whichever installed app handles ACTION_VIEW for it.
                activity.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW,
                        android.net.Uri.parse(activity.primaryText)));
            }
            return;
        }
        ActivityDeviceInformation a = (ActivityDeviceInformation) target;
        showUsageRows(a, a.appUsageList,
                new View[]{a.appUsageRow1, a.appUsageRow2, a.appUsageRow3, a.appUsageRow4, a.appUsageRow5, a.appUsageRow6},
                new ImageView[]{a.appIconView1, a.appIconView2, a.appIconView3, a.appIconView4, a.appIconView5, a.appIconView6},
                new TextView[]{a.appTimeText1, a.appTimeText2, a.appTimeText3, a.appTimeText4, a.appTimeText5, a.appTimeText6});
    }

    /** Fills one row per app (icon and use time) and hides the rows left over. */
    static void showUsageRows(android.content.Context context, List<AppUsageRecord> apps, View[] rows, ImageView[] icons, TextView[] times) {
        // icons, and times when it is not null, must be at least as long as rows, because every
        // array is indexed by the row number.
        PackageManager pm = context.getPackageManager();
        // The loop runs over the rows, not the apps. With 2 apps and 6 rows, rows 0 and 1 are
        // filled and rows 2 to 5 are hidden, and any apps past rows.length are ignored.
        for (int i = 0; i < rows.length; i++) {
            if (i >= apps.size()) {
                // GONE also takes the row out of the layout, so the hidden rows leave no empty
                // gap.
                rows[i].setVisibility(View.GONE);
                continue;
            }
            AppUsageRecord record = apps.get(i);
            try {
                // getApplicationIcon throws NameNotFoundException for a package that is no longer
                // installed. The catch then clears the view, so no icon from an earlier fill stays
                // on it.
                icons[i].setImageDrawable(pm.getApplicationIcon(record.packageName));
            } catch (PackageManager.NameNotFoundException e) {
                icons[i].setImageDrawable(null);
            }
            if (times != null) {
                // Integer division drops the seconds. For example, 7,530,000 ms is 125 minutes,
                // which is shown as "2h 05m".
                long minutes = record.usageTime / 60000;
                times[i].setText(String.format(Locale.getDefault(), "%dh %02dm", minutes / 60, minutes % 60));
            }
            // Shown only after filling, which also brings back a row hidden by an earlier call
            // that had fewer apps.
            rows[i].setVisibility(View.VISIBLE);
        }
    }
}
