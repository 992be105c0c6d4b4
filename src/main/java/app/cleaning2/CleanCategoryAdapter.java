/*
 * Adapter for exactly six junk categories in fixed list positions: 0 residual, 1 app cache, 2 APK,
 * 3 ad cache, 4 download and 5 big file. Scanned sizes are kept in fields. sizesByName holds only
 * the counted size of each selectable category, so a category that is not selected is zero there.
 * The total written to the activity's label is the sum of the five map entries. The residual size
 * at position 0 is never part of that sum.
 */
package app.cleaning2;

import android.util.SparseBooleanArray;

import androidx.appcompat.app.AppCompatActivity;

import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.clean.ActivityAdvancedCleaning;

import java.util.ArrayList;
import java.util.HashMap;

import app.ads3.NumberFormatter;
import app.junk.adapter.JunkFileAdapter;
import app.junk.JunkCategory;
import app.junk.holder.ChildViewHolder;
import app.junk.holder.GroupViewHolder;

public final class CleanCategoryAdapter extends JunkFileAdapter<GroupViewHolder, ChildViewHolder> {
    public final AppCompatActivity activity;
    public double adCacheSize;
    public double appCacheSize;
    public double apkSize;
    public final ArrayList<JunkCategory> categories;
    public double downloadSize;
    public double bigFileSize;
    public final int imageWidth;
    public double residualSize;
    public final SparseBooleanArray selectedStates;
    public final HashMap<String, Double> sizesByName;

    /**
     * The list needs at least six entries, or the index reads below throw. The activity must be an
     * ActivityAdvancedCleaning, because updateTotalSize casts it during construction.
     */
    public CleanCategoryAdapter(AppCompatActivity appCompatActivity, ArrayList<JunkCategory> arrayList) {
        super(arrayList);
        this.categories = arrayList;
        this.activity = appCompatActivity;
        this.imageWidth = appCompatActivity.getResources().getDimensionPixelSize(R.dimen.layout_img_width);
        this.residualSize = arrayList.get(0).size;
        this.appCacheSize = arrayList.get(1).size;
        this.apkSize = arrayList.get(2).size;
        this.adCacheSize = arrayList.get(3).size;
        this.downloadSize = arrayList.get(4).size;
        this.bigFileSize = arrayList.get(5).size;
        HashMap<String, Double> hashMap = new HashMap<>();
        this.sizesByName = hashMap;
        hashMap.put("App Cache", Double.valueOf(this.appCacheSize));
        this.sizesByName.put("APK", Double.valueOf(this.apkSize));
        this.sizesByName.put("Ad Cache", Double.valueOf(this.adCacheSize));
        // Download and Big File start at zero, so only app cache, APK and ad cache count at first.
        // The toggle listener's defaults match this.
        this.sizesByName.put("Download", Double.valueOf(0.0d));
        this.sizesByName.put("Big File", Double.valueOf(0.0d));
        // The array starts empty, and the capacity is only a size hint. Unset keys fall back to
        // the defaults chosen by the toggle listener.
        this.selectedStates = new SparseBooleanArray(arrayList.size());
        updateTotalSize();
    }

    public final void updateTotalSize() {
        // All five keys must be present, since a missing key would throw on unboxing. For example,
        // App Cache 10, APK 5, Ad Cache 2 and zero for the other two give 17.
        double doubleValue = this.sizesByName.get("Big File").doubleValue() + (this.sizesByName.get("Download").doubleValue() + (this.sizesByName.get("Ad Cache").doubleValue() + (this.sizesByName.get("APK").doubleValue() + this.sizesByName.get("App Cache").doubleValue())));
        ActivityAdvancedCleaning activityAdvancedCleaning = (ActivityAdvancedCleaning) this.activity;
        // The total is passed as a formatted number plus a unit suffix into the
        // clean_now_with_size string, shown in the activity's scanning text.
        activityAdvancedCleaning.scanningText.setText(String.format(activityAdvancedCleaning.getString(R.string.clean_now_with_size), NumberFormatter.formatMetric(doubleValue), NumberFormatter.metricSuffix(doubleValue)));
    }

    /**
     * All five size fields are stored, but only category i2 gets its list size replaced and d
     * subtracted from its map entry. For example, App Cache at 10 with d of 4 becomes 6. If i2 is
     * outside 1 to 5, only the fields change before the total is recomputed.
     */
    public final void onCategoryCleaned(int i2, double d, double d2, double d3, double d4, double d5, double d6) {
        this.appCacheSize = d2;
        this.apkSize = d3;
        this.adCacheSize = d4;
        this.downloadSize = d5;
        this.bigFileSize = d6;
        if (i2 == 1) {
            this.categories.get(1).size = d2;
            HashMap<String, Double> hashMap = this.sizesByName;
            hashMap.put("App Cache", Double.valueOf(hashMap.get("App Cache").doubleValue() - d));
        } else if (i2 == 2) {
            this.categories.get(2).size = d3;
            HashMap<String, Double> hashMap2 = this.sizesByName;
            hashMap2.put("APK", Double.valueOf(hashMap2.get("APK").doubleValue() - d));
        } else if (i2 == 3) {
            this.categories.get(3).size = d4;
            HashMap<String, Double> hashMap3 = this.sizesByName;
            hashMap3.put("Ad Cache", Double.valueOf(hashMap3.get("Ad Cache").doubleValue() - d));
        } else if (i2 == 4) {
            this.categories.get(4).size = d5;
            HashMap<String, Double> hashMap4 = this.sizesByName;
            hashMap4.put("Download", Double.valueOf(hashMap4.get("Download").doubleValue() - d));
        } else if (i2 == 5) {
            this.categories.get(5).size = d6;
            HashMap<String, Double> hashMap5 = this.sizesByName;
            hashMap5.put("Big File", Double.valueOf(hashMap5.get("Big File").doubleValue() - d));
        }
        updateTotalSize();
    }
}
