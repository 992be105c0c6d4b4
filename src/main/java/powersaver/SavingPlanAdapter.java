/*
 * Binds a list of ChargingSchedule plans to item_saving_plan rows. Ids 1 to 3 get fixed localized
 * titles, and any other id shows its stored name. Icons reflect each plan's wifi, data, bluetooth,
 * sync, brightness, timeout, haptic and sound settings. Each row's position is stored in the tags
 * of its clickable views, and the listeners attached at bind time read it back to find the plan.
 * Selection and expansion are kept on the items themselves, and toggleItem reports the last
 * toggled position to the shared ChargingDialogs. Top, middle and bottom rows get different
 * backgrounds depending also on whether they are expanded.
 */
package powersaver;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.exoplayer2.a.IconTint;
import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.powersaver.ActivitySavingPlan;

import java.util.ArrayList;
import java.util.Locale;

import app.dialog.ChargingDialogs;
import app.listeners.ChargerClickHandler;
import app.listeners.NavigationClickHandler;
import app.charging.model.ChargingSchedule;
import app.viewholder.SavingPlanViewHolder;

@SuppressWarnings("all")
public final class SavingPlanAdapter
        extends RecyclerView.Adapter<SavingPlanViewHolder> {

    /**
     * Host screen; its type decides whether the edit button is shown and, in ActionClickListener,
     * how a row click is handled.
     */
    public final AppCompatActivity activity;
    /**
     * List shared with the host and mutated in place by toggleItem; a null list makes getItemCount
     * report no rows.
     */
    public final ArrayList<ChargingSchedule> items;
    /**
     * Optional; when non-null, toggleItem writes the last toggled position into its index.
     */
    public final ChargingDialogs dialogHolder;

    public SavingPlanAdapter(AppCompatActivity activity,
                             ArrayList<ChargingSchedule> items,
                             ChargingDialogs dialogHolder) {
        this.activity = activity;
        this.items = items;
        this.dialogHolder = dialogHolder;
    }

    @NonNull
    @Override
    public SavingPlanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View context = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_saving_plan, parent, false);
        return new SavingPlanViewHolder(context);
    }

    @Override
    public void onBindViewHolder(@NonNull SavingPlanViewHolder holder, int position) {
        if (items == null || items.size() == 0) return;
        ChargingSchedule item = items.get(position);
        // Every clickable view carries the same position tag, which ActionClickListener parses
        // back with Integer.parseInt on the tag's string form.
        holder.itemLayout.setTag(position);
        holder.editButton.setTag(position);
        holder.actionButton.setTag(position);
        holder.optionButton.setTag(position);
        // Ids 1 to 3 are built-in modes with a description and no edit button. Any other id is
        // shown by name, and its edit button appears only on ActivitySavingPlan. INVISIBLE keeps
        // the button's layout space, unlike GONE.
        switch (item.id) {
            case 1:
                holder.titleText.setText(R.string.battery_mode_high_performance);
                holder.descriptionText.setText(R.string.battery_mode_high_performance_system_speed);
                holder.descriptionText.setVisibility(View.VISIBLE);
                holder.editButton.setVisibility(View.INVISIBLE);
                break;
            case 2:
                holder.titleText.setText(R.string.battery_mode_mid);
                holder.descriptionText.setText(R.string.battery_mode_medium_power_saving_description);
                holder.descriptionText.setVisibility(View.VISIBLE);
                holder.editButton.setVisibility(View.INVISIBLE);
                break;
            case 3:
                holder.titleText.setText(R.string.battery_mode_max);
                holder.descriptionText.setText(R.string.battery_mode_maximum_power_saving_description);
                holder.descriptionText.setVisibility(View.VISIBLE);
                holder.editButton.setVisibility(View.INVISIBLE);
                break;
            default:
                holder.titleText.setText(item.name);
                holder.descriptionText.setVisibility(View.GONE);
                if (activity instanceof ActivitySavingPlan) {
                    holder.editButton.setVisibility(View.VISIBLE);
                } else {
                    holder.editButton.setVisibility(View.INVISIBLE);
                }
                break;
        }
        // Position 0 is tested first, so a one-item list shows the header space but no footer
        // space.
        if (position == 0) {
            holder.headerSpace.setVisibility(View.VISIBLE);
            holder.footerSpace.setVisibility(View.GONE);
        } else if (position == items.size() - 1) {
            holder.headerSpace.setVisibility(View.GONE);
            holder.footerSpace.setVisibility(View.VISIBLE);
        } else {
            holder.headerSpace.setVisibility(View.GONE);
            holder.footerSpace.setVisibility(View.GONE);
        }
        // An expanded row shows the action button and pairs the item background with a matching
        // moreLayout background. A collapsed row hides the button and always uses the one-piece
        // more background. A one-item list takes the position 0 branch in both cases.
        if (item.expanded) {
            holder.actionButton.setVisibility(View.VISIBLE);
            if (position == 0) {
                holder.itemLayout.setBackgroundResource(R.drawable.bg_group_item_one);
                holder.moreLayout.setBackgroundResource(R.drawable.bg_group_item_more);
            } else if (position == items.size() - 1) {
                holder.itemLayout.setBackgroundResource(R.drawable.bg_group_item_bottom);
                holder.moreLayout.setBackgroundResource(R.drawable.bg_group_item_more_one);
            } else {
                holder.itemLayout.setBackgroundResource(R.drawable.bg_group_item_bottom);
                holder.moreLayout.setBackgroundResource(R.drawable.bg_group_item_more);
            }
        } else {
            holder.actionButton.setVisibility(View.GONE);
            holder.moreLayout.setBackgroundResource(R.drawable.bg_group_item_more_one);
            if (position == 0) {
                holder.itemLayout.setBackgroundResource(R.drawable.bg_group_item_top);
            } else if (position == items.size() - 1) {
                holder.itemLayout.setBackgroundResource(R.drawable.bg_group_item_bottom);
            } else {
                holder.itemLayout.setBackgroundResource(R.drawable.bg_group_item);
            }
        }
        holder.itemLayout.requestLayout();

        // Each on/off setting tints its icon cyan when enabled and with the plain icon color when
        // disabled.
        if (item.wifi) {
            IconTint.apply(activity, R.color.color_cyan, holder.wifiIcon);
        } else {
            IconTint.apply(activity, R.color.color_icon, holder.wifiIcon);
        }
        if (item.mobileData) {
            IconTint.apply(activity, R.color.color_cyan, holder.dataIcon);
        } else {
            IconTint.apply(activity, R.color.color_icon, holder.dataIcon);
        }
        holder.bluetoothIcon.setImageResource(R.drawable.ic_bluetooth);
        if (item.bluetooth) {
            IconTint.apply(activity, R.color.color_cyan, holder.bluetoothIcon);
        } else {
            IconTint.apply(activity, R.color.color_icon, holder.bluetoothIcon);
        }
        if (item.sync) {
            IconTint.apply(activity, R.color.color_cyan, holder.syncIcon);
        } else {
            IconTint.apply(activity, R.color.color_icon, holder.syncIcon);
        }
        // 1000 marks automatic brightness, other values are a percentage
        if (item.brightness == 1000) {
            holder.autoBrightnessIcon.setVisibility(View.VISIBLE);
            IconTint.apply(activity, R.color.color_cyan, holder.autoBrightnessIcon);
            holder.brightnessText.setVisibility(View.GONE);
        } else {
            holder.autoBrightnessIcon.setVisibility(View.GONE);
            IconTint.apply(activity, R.color.color_icon, holder.autoBrightnessIcon);
            holder.brightnessText.setVisibility(View.VISIBLE);
            // Any value other than 1000 is printed as a percentage; for example, brightness 40
            // shows "40%", since %% emits a literal percent sign.
            holder.brightnessText.setText(String.format(Locale.getDefault(), "%d%%", item.brightness));
        }
        // Timeout codes 2 to 7 map to 30s through 30m; any other code, including 0 or 1, shows
        // 15s.
        switch (item.timeout) {
            case 2:
                holder.timeoutText.setText("30s");
                break;
            case 3:
                holder.timeoutText.setText("1m");
                break;
            case 4:
                holder.timeoutText.setText("2m");
                break;
            case 5:
                holder.timeoutText.setText("5m");
                break;
            case 6:
                holder.timeoutText.setText("10m");
                break;
            case 7:
                holder.timeoutText.setText("30m");
                break;
            default:
                holder.timeoutText.setText("15s");
                break;
        }
        if (item.hapticFeedback) {
            IconTint.apply(activity, R.color.color_cyan, holder.hapticIcon);
        } else {
            IconTint.apply(activity, R.color.color_icon, holder.hapticIcon);
        }
        // Sound code 2 shows the volume icon, 1 vibration and 0 silent. Any other value leaves the
        // icon and tint that the recycled holder had before.
        switch (item.sound) {
            case 2: {
                holder.soundIcon.setImageResource(R.drawable.ic_volume_on);
                IconTint.apply(activity, R.color.color_cyan, holder.soundIcon);
                break;
            }
            case 1: {
                holder.soundIcon.setImageResource(R.drawable.ic_vibration);
                IconTint.apply(activity, R.color.color_cyan, holder.soundIcon);
                break;
            }
            case 0: {
                holder.soundIcon.setImageResource(R.drawable.ic_silent);
                IconTint.apply(activity, R.color.color_icon, holder.soundIcon);
                break;
            }
        }

        if (item.selected) {
            holder.checkImage.setImageResource(R.drawable.ic_radio_button_checked);
        } else {
            holder.checkImage.setImageResource(R.drawable.ic_radio_button_uncheck);
        }

        // Fresh listeners replace those of the recycled holder on every bind. ActionClickListener
        // reads the row from the view tag rather than from a captured position.
        holder.itemLayout.setOnClickListener(new ActionClickListener(this, 0));
        holder.optionButton.setOnClickListener(new NavigationClickHandler(this, 3));
        holder.editButton.setOnClickListener(new ChargerClickHandler(this, 2));
        holder.actionButton.setOnClickListener(new ChargerClickHandler(this, 1));
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    /**
     * Tapping an already selected plan only expands or collapses it. Otherwise every selected plan
     * is cleared, collapsed and redrawn, then this one becomes selected and expanded. For example,
     * with row 1 selected, toggleItem(3) clears row 1, redraws rows 1 and 3, and leaves row 3
     * selected and expanded.
     */
    public void toggleItem(int pos) {
        ChargingSchedule item = items.get(pos);
        if (item.selected) {
            item.expanded = !item.expanded;
        } else {
            for (ChargingSchedule sch : items) {
                if (sch.selected) {
                    sch.selected = false;
                    sch.expanded = false;
                    // indexOf gives the position of the first element equal to sch, which is where
                    // the change notice is sent.
                    int index = items.indexOf(sch);
                    notifyItemChanged(index);
                }
            }
            item.expanded = true;
            item.selected = true;
        }
        notifyItemChanged(pos);
        // The index is updated on every toggle, including one that only collapses the already
        // selected plan.
        if (dialogHolder != null) {
            dialogHolder.index = pos;
        }
    }
}
