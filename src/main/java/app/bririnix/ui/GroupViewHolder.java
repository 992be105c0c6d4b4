/*
 * Holds the views of a group header row in an expandable list and animates its more button on
 * expand and collapse. The constructor registers the holder itself as the header button's click
 * listener. expand() and collapse() each start a 300 ms rotation, leave the final image swap to a
 * listener, and restyle the header's bottom edge when its tag reads 5.
 */
package app.bririnix.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normero.fastcharger.smartcharging.R;

import expandable.GroupViewHolderBase;

public final class  GroupViewHolder extends GroupViewHolderBase {
    public RelativeLayout bririNixButton;
    public ImageView groupIcon;
    public ImageView moreButton;

    public TextView groupName;
    public TextView groupSize;
    public TextView groupTotalSize;
    public ImageView groupCheckBox;

    public FrameLayout groupCheckBoxContainer;
    public View marginTop;
    public View marginBottom;

    public GroupViewHolder(View itemView) {
        super(itemView);
        bririNixButton = (RelativeLayout) itemView.findViewById(R.id.btn_group_clean_junk);
        groupIcon = (ImageView) itemView.findViewById(R.id.img_group_icon);
        moreButton = (ImageView) itemView.findViewById(R.id.btn_img_more);
        groupName = (TextView) itemView.findViewById(R.id.tv_name_group);
        groupSize = (TextView) itemView.findViewById(R.id.tv_size_group);
        groupTotalSize = (TextView) itemView.findViewById(R.id.tv_size_total_group);
        groupCheckBox = (ImageView) itemView.findViewById(R.id.img_cb_group);
        groupCheckBoxContainer = (FrameLayout) itemView.findViewById(R.id.btn_checkbox_group);
        marginTop = itemView.findViewById(R.id.view_margin_top);
        marginBottom = itemView.findViewById(R.id.view_margin_bottom);
        bririNixButton.setOnClickListener(this);
    }

    @Override
    public final void expand() {
        // A half turn from 360 to 180 degrees around the button's centre, at 0.5 of its own width
        // and height.
        Animation animationExpand = new RotateAnimation(360.0f, 180.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animationExpand.setDuration(300);
        animationExpand.setAnimationListener(new ExpandStartListener(this));
        this.moreButton.startAnimation(animationExpand);
        // The header button's tag must be text that parses as an int. A null tag or non-numeric
        // text throws; the exception is caught and only logged, so the rotation still runs but no
        // restyling happens.
        try {
            if (Integer.parseInt(this.bririNixButton.getTag().toString()) == 5) {
                this.bririNixButton.setBackgroundResource(R.drawable.bg_group_item_bottom);
                this.marginBottom.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void collapse() {
        Animation animationCollapse = new RotateAnimation(360.0f, 180.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animationCollapse.setDuration(300);
        animationCollapse.setAnimationListener(new ExpandCollapseEndListener(this));
        this.moreButton.startAnimation(animationCollapse);
        try {
            // Undoes expand() for tag 5, restoring the plain background and removing the bottom
            // margin from the layout with GONE.
            if (Integer.parseInt(this.bririNixButton.getTag().toString()) == 5) {
                this.bririNixButton.setBackgroundResource(R.drawable.bg_group_item);
                this.marginBottom.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
