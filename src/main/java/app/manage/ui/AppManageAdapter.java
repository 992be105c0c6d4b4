/*
 * RecyclerView adapter that shows one row per AppInfo with its name, icon and formatted total
 * size. Each row is styled by its place in the list so that the rows read as one grouped card.
 * Rows are tagged with their position and given click listeners built around this adapter, which
 * reach items and the fragment through its public fields. A null list counts as empty.
 */
package app.manage.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normero.fastcharger.smartcharging.R;

import java.util.ArrayList;

import app.ads3.NumberFormatter;

import app.detail.AppManagerFragment;

import app.listeners.ActionClickListener;

import app.splash.GuideClickListener;

import app.ui.holder.AppViewHolder;

import app.model.AppInfo;

public final class AppManageAdapter extends RecyclerView.Adapter {

    public final ArrayList<AppInfo> items;
    /**
     * Kept for the click handlers; the adapter's own methods never call it.
     */
    public final AppManagerFragment listener;

    public AppManageAdapter(AppManagerFragment listener, ArrayList<AppInfo> items) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_manage, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppViewHolder viewHolder = (AppViewHolder) holder;

        // Binding is skipped when the list is null or empty, and a reused holder then keeps
        // whatever it showed before.
        if (items != null && items.size() != 0) {
            AppInfo item = items.get(position);

            // Hiển thị thông tin ứng dụng
            viewHolder.nameText.setText(item.appName);
            viewHolder.iconImage.setImageDrawable(item.icon);
            viewHolder.sizeText.setText(NumberFormatter.formatMetricLocalized(item.totalSize));
            viewHolder.uninstallImage.setImageResource(R.drawable.ic_info);

            // The background follows position. A lone row gets the one shape with a top margin.
            // With 3 items, position 0 is top with a top margin, 2 is bottom with a bottom margin,
            // and 1 is the middle shape with neither margin.
            if (getItemCount() == 1) {
                viewHolder.itemInfoButton.setBackgroundResource(R.drawable.bg_group_item_one);
                viewHolder.topMarginView.setVisibility(View.VISIBLE);
                viewHolder.bottomMarginView.setVisibility(View.GONE);
            } else if (position == 0) {
                viewHolder.itemInfoButton.setBackgroundResource(R.drawable.bg_group_item_top);
                viewHolder.topMarginView.setVisibility(View.VISIBLE);
                viewHolder.bottomMarginView.setVisibility(View.GONE);
            } else if (position == getItemCount() - 1) {
                viewHolder.itemInfoButton.setBackgroundResource(R.drawable.bg_group_item_bottom);
                viewHolder.topMarginView.setVisibility(View.GONE);
                viewHolder.bottomMarginView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.itemInfoButton.setBackgroundResource(R.drawable.bg_group_item);
                viewHolder.topMarginView.setVisibility(View.GONE);
                viewHolder.bottomMarginView.setVisibility(View.GONE);
            }

            // The position stored in each tag lets the shared listener classes find the clicked
            // item; it is refreshed on every bind.
            viewHolder.itemInfoButton.setTag(position);
            viewHolder.itemInfoButton.setOnClickListener(new GuideClickListener(this,1));

            viewHolder.uninstallButton.setTag(position);
            viewHolder.uninstallButton.setOnClickListener(new ActionClickListener(this, 1));
        }
    }

    @Override
    public final int getItemCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }
}
