/*
 * RecyclerView adapter that shows one path string per row. Each row is inflated from a path item
 * layout, and its text view is filled with the string at that position.
 */
package app.cleaning2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normero.fastcharger.smartcharging.R;

import java.util.ArrayList;

public final class JunkPathAdapter extends RecyclerView.Adapter {
    /**
     * The list is held by reference, so its size and contents are read directly whenever the
     * RecyclerView asks.
     */
    public ArrayList<String> paths;

    public JunkPathAdapter(ArrayList<String> arrayList) {
        this.paths = arrayList;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.paths.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates PathViewHolder.
        PathViewHolder holder = (PathViewHolder) viewHolder;
        holder.pathText.setText(this.paths.get(position));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The row is inflated against the parent for its layout params but not attached, because
        // RecyclerView attaches rows itself.
        return new PathViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_dialog_junk_clean_detail_path, viewGroup, false));
    }

    public final class PathViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView pathText;

        public PathViewHolder(View view) {
            super(view);
            this.itemView = view;
            // The tv_path lookup is done once per row and reused on every rebind.
            this.pathText = (TextView) view.findViewById(R.id.tv_path);
        }
    }
}
