package app.expandable.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.expandable.callback.ExpandableGroupCallback;

/** A group row: a tap opens or closes the group and plays the row's own expand or collapse. */
public abstract class GroupViewHolderBase extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ExpandableGroupCallback listener;

    public GroupViewHolderBase(View itemView) {
        super(itemView);
    }

    @Override
    public void onClick(View view) {
        if (listener == null) return;
        if (listener.onGroupClick(getAdapterPosition())) {
            collapse();
        } else {
            expand();
        }
    }

    public void expand() {
    }

    public void collapse() {
    }
}
