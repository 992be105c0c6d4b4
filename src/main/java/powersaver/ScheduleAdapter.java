/*
 * Binds ScheduleItem entries to item_schedule rows, each showing the time window, the plan used at
 * its start and whether it is enabled. Ids 1 to 3 show fixed string resources, and any other id
 * shows the name stored in the SettingsDatabase. Row positions reach the click handlers through
 * view tags. The check button's ScheduleClickListener casts the host activity to
 * ActivityPowerSaver, so this adapter must be created with that screen for the check button to
 * work.
 */
package powersaver;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normero.fastcharger.smartcharging.R;

import java.util.ArrayList;

import app.charging.data.SettingsDatabase;
import app.dialog.DialogTagClickListener;
import app.charging.model.ScheduleItem;
import app.viewholder.ScheduleViewHolder;

@SuppressWarnings("all")
public final class ScheduleAdapter
        extends RecyclerView.Adapter<ScheduleViewHolder> {

    public final Activity activity;
    public final ArrayList<ScheduleItem> items;
    /**
     * Source of the saved plan names shown for ids other than 1 to 3.
     */
    public final SettingsDatabase settingsStore;

    public ScheduleAdapter(Activity activity,
                           SettingsDatabase settingsStore,
                           ArrayList<ScheduleItem> items) {
        this.activity = activity;
        this.items = items;
        this.settingsStore = settingsStore;
    }

    @NonNull
    @Override
    public ScheduleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View context = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_schedule, parent, false);
        return new ScheduleViewHolder(context);
    }

    @Override
    public void onBindViewHolder(@NonNull ScheduleViewHolder holder, int position) {
        if (items == null || items.size() == 0) return;
        ScheduleItem item = items.get(position);
        // Pads single-digit values with a leading zero, so a window from 9:05 to 17:30 renders as
        // "09:05 - 17:30".
        final String startHours = item.startHour < 10
                ? new StringBuilder("0").append(item.startHour).toString() : item.startHour + "";
        final String startMins = item.startMinute < 10
                ? new StringBuilder("0").append(item.startMinute).toString() : item.startMinute + "";
        final String endHours = item.endHour < 10
                ? new StringBuilder("0").append(item.endHour).toString() : item.endHour + "";
        final String endMins = item.endMinute < 10
                ? new StringBuilder("0").append(item.endMinute).toString() : item.endMinute + "";
        final String timer = startHours + ":" + startMins + " - " + endHours + ":" + endMins;
        holder.timeText.setText(timer);

        // The lookup runs for every id, including 1 to 3 whose name goes unused, so a null result
        // for any stored id throws here.
        String modeString = settingsStore.getSaveMode(item.startPlanId).name;
        switch (item.startPlanId) {
            case 1:
                holder.modeText.setText(R.string.battery_mode_high_performance);
                break;
            case 2:
                holder.modeText.setText(R.string.battery_mode_mid);
                break;
            case 3:
                holder.modeText.setText(R.string.battery_mode_max);
                break;
            default:
                holder.modeText.setText(modeString);
                break;
        }
        // The row and the check button carry the position tag that their listeners read back.
        holder.itemLayout.setTag(position);
        holder.itemLayout.setOnClickListener(new DialogTagClickListener(this, 2));
        holder.checkButton.setTag(position);
        holder.checkButton.setOnClickListener(new ScheduleClickListener(this, 0));
        if (item.enabled) {
            holder.checkImage.setImageResource(R.drawable.ic_radio_button_checked);
        } else {
            holder.checkImage.setImageResource(R.drawable.ic_radio_button_uncheck);
        }
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }
}
