/*
 * View holder for a junk-category row. It caches the row's views, registers itself as the click
 * listener of the whole container, and turns the arrow when the base class calls expand or
 * collapse. Both directions share turnArrow, which swaps the arrow image and then plays a 300 ms
 * rotation.
 */
package app.junk.holder;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.normero.fastcharger.smartcharging.R;

import app.expandable.holder.GroupViewHolderBase;

/** A junk category row: a tap on the row opens or closes it, the arrow turns with it. */
public final class GroupViewHolder extends GroupViewHolderBase {
    public final View container;
    public final View headerView;
    public final ImageView categoryIcon;
    public final ImageView arrowIcon;
    public final TextView titleText;
    public final TextView sizeText;
    public final TextView totalSizeText;
    public final ImageView checkIcon;
    public final View topDivider;
    public final View bottomDivider;

    public GroupViewHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.btn_group_clean_junk);
        headerView = itemView.findViewById(R.id.btn_checkbox_group);
        categoryIcon = itemView.findViewById(R.id.img_group_icon);
        arrowIcon = itemView.findViewById(R.id.btn_img_more);
        titleText = itemView.findViewById(R.id.tv_name_group);
        sizeText = itemView.findViewById(R.id.tv_size_group);
        totalSizeText = itemView.findViewById(R.id.tv_size_total_group);
        checkIcon = itemView.findViewById(R.id.img_cb_group);
        topDivider = itemView.findViewById(R.id.view_margin_top);
        bottomDivider = itemView.findViewById(R.id.view_margin_bottom);
        // Taps anywhere on the container reach this holder's own onClick, which it gets from the
        // base class.
        container.setOnClickListener(this);
    }

    @Override
    public void expand() {
        turnArrow(0f, 180f, R.drawable.ic_expand_less);
    }

    @Override
    public void collapse() {
        turnArrow(180f, 0f, R.drawable.ic_expand_more);
    }

    private void turnArrow(float from, float to, int icon) {
        // A pivot of 0.5, 0.5 relative to the view itself rotates the arrow about its own centre.
        // Expand turns it from 0 to 180 degrees, and collapse turns it from 180 back to 0.
        Animation turn = new RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        turn.setDuration(300);
        // The image is swapped before the rotation starts, so the new less or more icon is the one
        // that turns.
        arrowIcon.setImageResource(icon);
        arrowIcon.startAnimation(turn);
    }
}
