package app.click;

import android.view.View;

import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.appusage.ActivityAppUsage;

/** Kind 1: the app-usage screen's buttons (back, sort, last day or week, scan again). */
public final class ClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ActivityAppUsage activity = (ActivityAppUsage) target;
        int id = view.getId();
        if (id == R.id.btn_back) {
            activity.onBackPressed();
        } else if (id == R.id.btn_sort) {
            // Use, name, total time, then round again.
            activity.sortMode = (activity.sortMode + 1) % 3;
            activity.imgSortBy.setImageLevel(activity.sortMode);
            activity.refreshList();
        } else if (id == R.id.btn_last_24h || id == R.id.btn_last_7day) {
            activity.isDayRange = id == R.id.btn_last_24h;
            activity.tvLast24h.setSelected(activity.isDayRange);
            activity.tvLast7day.setSelected(!activity.isDayRange);
            activity.refreshList();
        } else if (id == R.id.btn_renew_scan) {
            // The load tasks add to these lists, so a new scan starts from empty ones.
            activity.dayUsage.clear();
            activity.weekUsage.clear();
            activity.initAdsAndLoadUsage();
        }
    }
}
