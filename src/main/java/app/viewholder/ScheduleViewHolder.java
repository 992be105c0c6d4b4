/*
 * RecyclerView holder for a schedule row. It caches the row container, the time and mode texts,
 * and the check button with its image once at construction.
 */
package app.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normero.fastcharger.smartcharging.R;

/** A row of item_schedule. */
public final class ScheduleViewHolder extends RecyclerView.ViewHolder {
    public final View itemLayout;
    public final TextView timeText;
    public final TextView modeText;
    public final View checkButton;
    public final ImageView checkImage;

    public ScheduleViewHolder(View itemView) {
        super(itemView);
        // Each lookup yields null if the inflated layout lacks that id, so binding code relies on
        // all five being present.
        itemLayout = itemView.findViewById(R.id.view_item_schedule);
        timeText = itemView.findViewById(R.id.tv_schedule_time);
        modeText = itemView.findViewById(R.id.tv_schedule_mode);
        checkButton = itemView.findViewById(R.id.btn_check_schedule);
        checkImage = itemView.findViewById(R.id.img_check_schedule);
    }
}
