/*
 * One click listener shared by several views, which chooses its action from the target's type and
 * then from kind. An Activity target always goes back, whatever kind holds. Otherwise kind 2
 * records the tapped row and hands that app to the activity's ad-then-navigate step, and kind 3
 * toggles a junk entry and moves its size in or out of the "Ad Cache" total. Every other kind
 * dismisses the dialog of a ChargingDialogs target.
 */
package app.handlers;

import android.app.Activity;
import android.view.View;

import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.appmanager.ActivityApplicationManager;

import java.util.HashMap;

import app.cleaning2.CleanCategoryAdapter;
import app.dialog.ChargingDialogs;
import app.junk.JunkItem;
import app.manage.ui.SelectableAppAdapter;

/**
 * A screen: its back button. Else 2: an installed app's row opens its detail panel; 3: ticks an
 * ad-cache entry of the junk list; 4: closes a dialog.
 */
public final class BackClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public BackClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // A screen's back button: the policy screen passes 1, the optimize screen 2.
        if (target instanceof Activity) {
            ((Activity) target).onBackPressed();
            return;
        }
        switch (kind) {
            case 2: {
                SelectableAppAdapter adapter = (SelectableAppAdapter) target;
                // The row index is parsed from the view's tag, so the adapter must tag each row
                // with its position as text. It is stored as selectedIndex before navigating.
                int position = Integer.parseInt(view.getTag().toString());
                adapter.presenter.selectedIndex = position;
                ((ActivityApplicationManager) adapter.presenter.activity)
                        .showAdThenNavigate(adapter.items.get(position), adapter.presenter.settingsLauncher);
                break;
            }
            case 3: {
                CleanCategoryAdapter adapter = (CleanCategoryAdapter) target;
                // Group and child positions come from two separate view tags, and both must be set
                // as numeric text on the clicked view.
                int group = Integer.parseInt(view.getTag(R.id.groupPosition).toString());
                int child = Integer.parseInt(view.getTag(R.id.childPosition).toString());
                JunkItem item = adapter.categories.get(group).items.get(child);
                HashMap<String, Double> sizes = adapter.sizesByName;
                item.checked = !item.checked;
                // Unticking a child clears its group's selected state. Ticking it again does not
                // restore the group's state.
                if (!item.checked) adapter.selectedStates.put(group, false);
                // The total follows the toggle. With 10.0 stored and a 2.5 entry just ticked it
                // becomes 12.5; after unticking that entry it becomes 7.5.
                sizes.put("Ad Cache", sizes.get("Ad Cache") + (item.checked ? item.size : -item.size));
                // The rows are redrawn first, and then the adapter is asked to refresh its total
                // from the updated sizes.
                adapter.notifyDataSetChanged();
                adapter.updateTotalSize();
                break;
            }
            // Every kind other than 2 and 3 lands here, so the target must then be a
            // ChargingDialogs or the cast throws.
            default:
                ((ChargingDialogs) target).dialog.dismiss();
                break;
        }
    }
}
