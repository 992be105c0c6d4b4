/*
 * Routes a view click by the type given at construction, and each branch casts the shared target
 * to the class it needs. Type 0 shows the permission request dialog on the device information
 * screen. Type 1 toggles one junk item in the cleaning list and adjusts the running selected size.
 * Type 2 opens SmartChargerActivity in a new task from the charging service. Every other value
 * dismisses a ChargingDialogs dialog and, when its activity is SmartChargerActivity, restarts that
 * screen's overlay check.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.SmartChargerActivity;
import com.normero.fastcharger.smartcharging.activity.ActivityDeviceInformation;
import com.normero.fastcharger.smartcharging.service.SmartChargingService;
import com.safedk.android.utils.Logger;

import app.cleaning2.CleanCategoryAdapter;
import app.dialog.ChargingDialogs;
import app.dialog.DeviceUtils;
import app.junk.JunkItem;

import java.util.ArrayList;
import java.util.HashMap;

public final class ClickHandler implements android.view.View.OnClickListener {
    public final int type;
    public final Object target;

    // Implement Construct
    public ClickHandler(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    // Implement Click
    @Override
    public final void onClick(android.view.View str) {
        switch (this.type) {
            case 0:
                final ActivityDeviceInformation info = (ActivityDeviceInformation) this.target;
                // The usage-stats check result goes in as the last argument, while the third
                // argument is fixed to true here rather than checked as in HistoryClickHandler.
                final boolean extendedPermission = DeviceUtils.hasUsageStatsPermission(info);
                final ChargingDialogs permissionDialog = new ChargingDialogs(info);
                // Set before showRequestPermissionDialog so the dialog is built with
                // permissionGranted already true.
                permissionDialog.permissionGranted = true;
                permissionDialog.showRequestPermissionDialog(info.permissionLauncher, info.resultLauncher1, true, info.resultLauncher2, extendedPermission);
                return;

            case 1:
                final CleanCategoryAdapter adapter = (CleanCategoryAdapter) this.target;
                // Both tags must be integer strings stored under R.id.groupPosition and
                // R.id.childPosition, e.g. "0" and "2" address the third item of the first
                // category; a missing or non-numeric tag throws.
                final int groupPosition = Integer.parseInt(str.getTag(R.id.groupPosition).toString());
                final int childPosition = Integer.parseInt(str.getTag(R.id.childPosition).toString());
                final JunkItem item = (JunkItem) ((ArrayList) adapter.categories.get(groupPosition).items).get(childPosition);
                // Toggle the item and update the selected APK size
                if (item.checked = !item.checked) {
                    // Reached when the toggle has just set checked to true; the size is added
                    // under the single key "APK" for any category, e.g. 10.0 plus an item of 2.5
                    // stores 12.5. The key must already exist, or unboxing the null from get
                    // throws.
                    final HashMap<String, Double> selectedSizes = adapter.sizesByName;
                    selectedSizes.put("APK", selectedSizes.get("APK").doubleValue() + item.size);
                } else {
                    // Unchecking any child marks its whole group as not selected before the item's
                    // size is subtracted from the "APK" total.
                    adapter.selectedStates.put(groupPosition, false);
                    final HashMap<String, Double> selectedSizes = adapter.sizesByName;
                    selectedSizes.put("APK", selectedSizes.get("APK").doubleValue() - item.size);
                }
                // The list is redrawn first, then updateTotalSize recomputes the total from the
                // adjusted map.
                adapter.notifyDataSetChanged();
                adapter.updateTotalSize();
                return;

            case 2:
                final Context service = (SmartChargingService) this.target;
                final Intent intent = new Intent(service, SmartChargerActivity.class);
                intent.putExtra("EXTRA_SHOW_FLASH_SCREEN", false);
                // FLAG_ACTIVITY_NEW_TASK is required because the launch comes from a service
                // context rather than an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                safeStartActivity(service.getApplicationContext(), intent);
                return;

            default:
                final ChargingDialogs dialog = (ChargingDialogs) this.target;
                // The dialog is dismissed for every host activity; only the SmartChargerActivity
                // case below does more.
                dialog.dialog.dismiss();

                if(dialog.activity instanceof SmartChargerActivity) {
                    final SmartChargerActivity manageActivity = (SmartChargerActivity) dialog.activity;
                    // overlayChecking is cleared before scheduleOverlayCheck is called, so that
                    // call sees it false.
                    manageActivity.overlayChecking = false;
                    manageActivity.scheduleOverlayCheck();
                }
                return;
        }
    }

    // Starts an activity through the SafeDK logging hook
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
