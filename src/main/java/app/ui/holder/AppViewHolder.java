/*
 * Caches the views of one app row for a RecyclerView. The constructor looks up each child by id
 * once, so binding code can set the icon, name, size, check box, uninstall image and margin
 * spacers without searching the view tree again. A field stays null when the inflated layout has
 * no view with that id.
 */
package app.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normero.fastcharger.smartcharging.R;
import com.rey.material.widget.FrameLayout;
import com.rey.material.widget.RelativeLayout;

public final class AppViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout itemInfoButton;
    public FrameLayout checkBoxButton;
    public FrameLayout uninstallButton;
    public ImageView iconImage;
    public TextView nameText;
    public TextView sizeText;
    public ImageView checkBoxImage;
    public ImageView uninstallImage;
    public View topMarginView;
    public View bottomMarginView;

    public AppViewHolder(View view) {
        super(view);
        itemInfoButton = view.findViewById(R.id.btn_item_info_app);
        checkBoxButton = view.findViewById(R.id.btn_check_box);
        uninstallButton = view.findViewById(R.id.btn_uninstall);
        iconImage = view.findViewById(R.id.img_icon_app);
        nameText = view.findViewById(R.id.tv_app_name);
        sizeText = view.findViewById(R.id.tv_app_size);
        checkBoxImage = view.findViewById(R.id.img_check_box);
        uninstallImage = view.findViewById(R.id.img_uninstall);
        topMarginView = view.findViewById(R.id.view_margin_top);
        bottomMarginView = view.findViewById(R.id.view_margin_bottom);
    }
}
