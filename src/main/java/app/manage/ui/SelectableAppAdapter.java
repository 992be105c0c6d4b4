/*
 * RecyclerView adapter for a selectable app list. Each row shows an AppInfo's name, icon and size,
 * and selectionMode switches every row between a checkbox and an uninstall button. Checkbox clicks
 * flip the item's selected flag through CheckboxClickListener. Uninstall clicks go to
 * MultiActionClickListener with action 0, which launches an uninstall for the fragment's app at
 * the row's tagged index. Row backgrounds follow a grouped-card rule by position, and the
 * listeners read items and presenter directly through these public fields.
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

import app.detail.AppsManagerFragment;

import app.handlers.BackClickListener;

import app.ui.holder.AppViewHolder;

import app.model.AppInfo;

public final class SelectableAppAdapter extends RecyclerView.Adapter {

    public final ArrayList<AppInfo> items;
    public final AppsManagerFragment presenter;
    /**
     * Nothing here changes it; onBindViewHolder reads it, so rows swap controls only after they
     * are rebound.
     */
    public boolean selectionMode = false;

    public SelectableAppAdapter(AppsManagerFragment presenter, ArrayList<AppInfo> items) {
        this.items = items;
        this.presenter = presenter;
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

        if (items != null && items.size() != 0) {
            AppInfo item = items.get(position);

            // Hiển thị thông tin ứng dụng
            viewHolder.nameText.setText(item.appName);
            viewHolder.iconImage.setImageDrawable(item.icon);
            viewHolder.sizeText.setText(NumberFormatter.formatMetricLocalized(item.totalSize));

            if (selectionMode) {
                viewHolder.checkBoxButton.setVisibility(View.VISIBLE);
                viewHolder.uninstallButton.setVisibility(View.GONE);
            } else {
                viewHolder.checkBoxButton.setVisibility(View.GONE);
                viewHolder.uninstallButton.setVisibility(View.VISIBLE);
            }

            // The icon is set from the stored flag on every bind, so it stays correct when a
            // recycled holder shows another item.
            if (items.get(position).selected) {
                viewHolder.checkBoxImage.setImageResource(R.drawable.ic_checked);
            } else {
                viewHolder.checkBoxImage.setImageResource(R.drawable.ic_uncheck);
            }
            // CheckboxClickListener reads this tag to decide which row index to redraw.
            viewHolder.checkBoxButton.setTag(position);

            viewHolder.checkBoxButton.setOnClickListener(new CheckboxClickListener(this, position));

            // A lone row gets the one shape; otherwise, for 2 items, position 0 gets the top shape
            // with a top margin and position 1 the bottom shape with a bottom margin.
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

            viewHolder.itemInfoButton.setTag(position);
            viewHolder.itemInfoButton.setOnClickListener(new BackClickListener(this,2));

            // Đặt sự kiện gỡ bỏ ứng dụng

            viewHolder.uninstallButton.setTag(position);

            // Action 0 makes the listener cast its target back to this adapter, so the type code
            // and the target must match.
            viewHolder.uninstallButton.setOnClickListener(new MultiActionClickListener(this, 0));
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
