/*
 * Holds either an AppManagerFragment or a SmartChargingActivity and serves one callback for each.
 * A sort toggle reorders the fragment's visible app list, and an activity result refreshes the
 * charging dialog's setting icons.
 */
package app.listeners;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.detail.AppManagerFragment;
import app.detail.VisibilityListener;
import app.dialog.ChargingDialogs;
import app.sort.AppNameComparator;
import app.sort.AppSizeComparator;

import com.normero.fastcharger.smartcharging.activity.SmartChargingActivity;

import java.util.Collections;

public final class SortResultCallback implements ActivityResultCallback, VisibilityListener {
    public final Object target;

    public SortResultCallback(Object target) {
        this.target = target;
    }

    @Override
    public final void onVisibilityChanged(boolean reversed) {
        AppManagerFragment appManagerFragment = (AppManagerFragment) this.target;
        appManagerFragment.sortReversed = reversed;
        // With no adapter yet, only sortReversed is stored. Otherwise true sorts visibleApps with
        // AppSizeComparator and false with AppNameComparator, and the adapter is then told the
        // data changed.
        if (appManagerFragment.adapter != null) {
            if (reversed) {
                Collections.sort(appManagerFragment.visibleApps, new AppSizeComparator());
            } else {
                Collections.sort(appManagerFragment.visibleApps, new AppNameComparator());
            }
            appManagerFragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onActivityResult(Object obj) {
        SmartChargingActivity smartChargingActivity = (SmartChargingActivity) this.target;
        ActivityResult activityResult = (ActivityResult) obj;
        ChargingDialogs chargingDialogs = smartChargingActivity.confirmDialog;
        // The result is ignored, and the icons refresh only if confirmDialog exists.
        if (chargingDialogs != null) {
            chargingDialogs.refreshChargingSettingIcons();
        }
    }
}
