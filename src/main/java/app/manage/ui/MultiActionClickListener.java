/*
 * One click handler shared by three screens, chosen by actionType. Action 0 starts uninstalling an
 * app from the apps fragment, 1 toggles a junk item in a cleaning list and updates its size total,
 * and any other value opens the usage-permission dialog on the power saver screen. target is cast
 * to the class each branch expects, so it must match the type code or the cast throws.
 */
package app.manage.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.powersaver.ActivityPowerSaver;

import java.util.ArrayList;

import app.cleaning2.CleanCategoryAdapter;

import app.detail.AppsManagerFragment;

import app.dialog.ChargingDialogs;
import app.dialog.DeviceUtils;

import app.junk.JunkItem;

public final class MultiActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int actionType;

    public MultiActionClickListener(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0: {
                SelectableAppAdapter adapter = (SelectableAppAdapter) target;
                int index = Integer.parseInt(view.getTag().toString());
                AppsManagerFragment fragment = adapter.presenter;

                try {
                    // The index is recorded on the fragment even if launching the intent below
                    // fails.
                    fragment.selectedIndex = index;

                    try {
                        // The package comes from the fragment's apps list, not from the adapter's
                        // items, at the index read from the clicked view's tag.
                        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + fragment.apps.get(index).packageName));
                        fragment.settingsLauncher.launch(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            case 1: {
                CleanCategoryAdapter adapter = (CleanCategoryAdapter) target;
                int groupIndex = Integer.parseInt(view.getTag(R.id.groupPosition).toString());
                int childIndex = Integer.parseInt(view.getTag(R.id.childPosition).toString());

                JunkItem item = (JunkItem) ((ArrayList) adapter.categories.get(groupIndex).items).get(childIndex);

                item.checked = !item.checked;

                if (item.checked) {
                    // Checked sizes are added to the Download total and unchecked ones taken away.
                    // For example, a total of 500 with a 200 item goes to 700 and back to 500. The
                    // entry must already exist, because it is unboxed.
                    adapter.sizesByName.put("Download", adapter.sizesByName.get("Download") + item.size);
                } else {
                    // Unchecking any child also clears its group's selected state.
                    adapter.selectedStates.put(groupIndex, false);
                    adapter.sizesByName.put("Download", adapter.sizesByName.get("Download") - item.size);
                }

                adapter.notifyDataSetChanged();
                adapter.updateTotalSize();
                break;
            }

            default: {
                ActivityPowerSaver activity = (ActivityPowerSaver) target;

                // The permission result is passed to the dialog along with the activity's
                // scheduleLauncher.
                boolean hasPermission = DeviceUtils.hasUsageStatsPermissionLegacy(activity);
                new ChargingDialogs(activity).showRequestPermissionDialog(null, null, true, activity.scheduleLauncher, hasPermission);
                break;
            }
        }
    }
}
