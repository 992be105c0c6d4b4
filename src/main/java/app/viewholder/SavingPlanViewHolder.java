/*
 * RecyclerView holder for a saving-plan row. The constructor resolves every view once: the header
 * and footer spacers, the title, description and tick, the apply, edit and option buttons, the
 * expandable more layout, and the icons and texts that show each plan setting. Those settings are
 * wifi, data, Bluetooth, sync, auto brightness, brightness level, time-out, haptics and sound.
 */
package app.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normero.fastcharger.smartcharging.R;

/** A row of item_saving_plan. */
public final class SavingPlanViewHolder extends RecyclerView.ViewHolder {
    public final View headerSpace;
    public final View itemLayout;
    public final TextView titleText;
    public final TextView descriptionText;
    public final ImageView checkImage;
    public final View actionButton;
    public final View editButton;
    public final View optionButton;
    public final View moreLayout;
    public final ImageView wifiIcon;
    public final ImageView dataIcon;
    public final ImageView bluetoothIcon;
    public final ImageView syncIcon;
    public final ImageView autoBrightnessIcon;
    public final TextView brightnessText;
    public final TextView timeoutText;
    public final ImageView hapticIcon;
    public final ImageView soundIcon;
    public final View footerSpace;

    public SavingPlanViewHolder(View itemView) {
        // super stores itemView as the holder's itemView, which the RecyclerView recycles along
        // with these cached references.
        super(itemView);
        // findViewById returns null for any id missing from the inflated layout, so an adapter
        // binding this holder needs a layout with all nineteen ids.
        headerSpace = itemView.findViewById(R.id.view_header_space);
        itemLayout = itemView.findViewById(R.id.view_item_plan);
        titleText = itemView.findViewById(R.id.tv_plan_title);
        descriptionText = itemView.findViewById(R.id.tv_plan_description);
        checkImage = itemView.findViewById(R.id.img_check_plan);
        actionButton = itemView.findViewById(R.id.btn_plan_apply);
        editButton = itemView.findViewById(R.id.btn_plan_edit);
        optionButton = itemView.findViewById(R.id.btn_plan_option);
        moreLayout = itemView.findViewById(R.id.view_plan_more);
        wifiIcon = itemView.findViewById(R.id.img_plan_wifi);
        dataIcon = itemView.findViewById(R.id.img_plan_data);
        bluetoothIcon = itemView.findViewById(R.id.img_plan_bluetooth);
        syncIcon = itemView.findViewById(R.id.img_plan_sync);
        autoBrightnessIcon = itemView.findViewById(R.id.img_plan_auto_brightness);
        brightnessText = itemView.findViewById(R.id.tv_plan_brightness);
        timeoutText = itemView.findViewById(R.id.tv_plan_timeout);
        hapticIcon = itemView.findViewById(R.id.img_plan_haptic);
        soundIcon = itemView.findViewById(R.id.img_plan_sound);
        footerSpace = itemView.findViewById(R.id.view_footer_space);
    }
}
