/*
 * RecyclerView adapter for the app-usage screen. onCreateViewHolder builds each row in code as a
 * horizontal icon, name and time layout, and Holder keeps those three views. onBindViewHolder
 * fills them from the list entry at that position, using the activity's PackageManager for the
 * icon and label. Binding reads the list live, so it must not change without the adapter being
 * told.
 */
package app.appusage.adapter;

import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normero.fastcharger.smartcharging.appusage.ActivityAppUsage;

import java.util.ArrayList;
import java.util.Locale;

import app.appusage.model.AppUsageRecord;

/** The app-usage list: icon, name and time in use of each app. */
public class UsageAdapter extends RecyclerView.Adapter<UsageAdapter.Holder> {
    public final ActivityAppUsage activity;
    /**
     * Used directly, not copied, so any change to it must be followed by one of the adapter's
     * notify calls.
     */
    public final ArrayList<AppUsageRecord> items;

    public UsageAdapter(ActivityAppUsage activity, ArrayList<AppUsageRecord> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * Keeps the three child views, so binding needs no view lookups.
     */
    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView time;

        Holder(LinearLayout row, ImageView icon, TextView name, TextView time) {
            super(row);
            this.icon = icon;
            this.name = name;
            this.time = time;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row is built in code with one layout, so the adapter has a single view type.
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 40 dp in pixels. On a density of 2.75 this is 110 px, cast down to a whole number.
        int size = (int) (40 * parent.getResources().getDisplayMetrics().density);
        ImageView icon = new ImageView(parent.getContext());
        TextView name = new TextView(parent.getContext());
        TextView time = new TextView(parent.getContext());
        row.addView(icon, new LinearLayout.LayoutParams(size, size));
        // Zero width with weight 1 gives the name all the space left after the icon and the time.
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        row.addView(time);
        return new Holder(row, icon, name, time);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AppUsageRecord record = items.get(position);
        // Fetched on every bind from the owning activity.
        PackageManager pm = activity.getPackageManager();
        try {
            holder.icon.setImageDrawable(pm.getApplicationIcon(record.packageName));
            // getApplicationIcon and getApplicationInfo both throw NameNotFoundException for an
            // uninstalled package. Either one sends control to the catch.
            holder.name.setText(pm.getApplicationLabel(pm.getApplicationInfo(record.packageName, 0)));
        } catch (PackageManager.NameNotFoundException e) {
            holder.icon.setImageDrawable(null);
            // Without a label the package name is shown. The icon is cleared so a reused holder
            // does not keep another app's icon.
            holder.name.setText(record.packageName);
        }
        // Same truncating hours-and-minutes format as the device-screen rows. For example, 90,000
        // ms shows "0h 01m".
        long minutes = record.usageTime / 60000;
        holder.time.setText(String.format(Locale.getDefault(), "%dh %02dm", minutes / 60, minutes % 60));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
