/*
 * Holds the views of one child row in an expandable list, looking each one up once by resource id
 * when the holder is built so binding code can reach them as public fields without searching the
 * row again. Each lookup is cast to a specific widget type, so the inflated layout must contain
 * views of matching types under these ids or the constructor throws a ClassCastException.
 */
package app.bririnix.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.view.RoundImageView;
import com.rey.material.widget.RelativeLayout;

import expandable.ChildViewHolderBase;

public final class ChildViewHolder extends ChildViewHolderBase {
    public RelativeLayout container;
    public TextView name;
    public TextView size;
    public ImageView icon;
    public ImageView checkBox;

    public TextView format;
    public FrameLayout checkBoxContainer;
    public RoundImageView thumbView;
    public ImageView playIcon;
    public View marginBottom;

    public ChildViewHolder(View itemView) {
        super(itemView);
        container = (RelativeLayout) itemView.findViewById(R.id.btn_clean_junk_item);
        name = (TextView) itemView.findViewById(R.id.tv_item_name);
        size = (TextView) itemView.findViewById(R.id.tv_item_size);
        icon = (ImageView) itemView.findViewById(R.id.img_item_icon);
        checkBox = (ImageView) itemView.findViewById(R.id.img_check_box);

        format = (TextView) itemView.findViewById(R.id.tv_item_format);
        checkBoxContainer = (FrameLayout) itemView.findViewById(R.id.btn_check_box_item);
        thumbView = (RoundImageView) itemView.findViewById(R.id.img_thumb_view);
        playIcon = (ImageView) itemView.findViewById(R.id.img_icon_play_file);
        marginBottom = itemView.findViewById(R.id.view_margin_bottom);
    }
}
