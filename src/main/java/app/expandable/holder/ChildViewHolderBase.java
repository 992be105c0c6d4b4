package app.expandable.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A child row of an expandable list. */
public abstract class ChildViewHolderBase extends RecyclerView.ViewHolder {
    public ChildViewHolderBase(View itemView) {
        super(itemView);
    }
}
