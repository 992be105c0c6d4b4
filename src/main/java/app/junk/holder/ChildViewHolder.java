/*
 * View holder for one junk-entry row. It resolves every child view once in its constructor, so
 * binding code can set the icon or thumbnail, play overlay, texts, tick and divider without
 * searching again.
 */
package app.junk.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.view.RoundImageView;

import app.expandable.holder.ChildViewHolderBase;

/** A junk entry row: icon or thumbnail, name, size and its tick. */
public final class ChildViewHolder extends ChildViewHolderBase {
    public final View itemContainer;
    public final View clickArea;
    public final ImageView iconView;
    public final RoundImageView thumbnailView;
    public final ImageView playIcon;
    public final TextView nameText;
    public final TextView sizeText;
    public final TextView detailText;
    public final ImageView checkIcon;
    public final View bottomDivider;

    public ChildViewHolder(View itemView) {
        super(itemView);
        // Each lookup returns null if the inflated row lacks that id, so the row layout must
        // contain all ten ids.
        itemContainer = itemView.findViewById(R.id.btn_clean_junk_item);
        clickArea = itemView.findViewById(R.id.btn_check_box_item);
        iconView = itemView.findViewById(R.id.img_item_icon);
        thumbnailView = itemView.findViewById(R.id.img_thumb_view);
        playIcon = itemView.findViewById(R.id.img_icon_play_file);
        nameText = itemView.findViewById(R.id.tv_item_name);
        sizeText = itemView.findViewById(R.id.tv_item_size);
        detailText = itemView.findViewById(R.id.tv_item_format);
        checkIcon = itemView.findViewById(R.id.img_check_box);
        bottomDivider = itemView.findViewById(R.id.view_margin_bottom);
    }
}
