/*
 * A base RecyclerView adapter that shows groups and their children as one flat list.
 * ExpandableGroupList maps each flat position to a group or child position and counts the visible
 * rows per group. ExpandCollapseController, which gets this adapter as its callback, toggles
 * groups on click. The expand and collapse callbacks turn each change into RecyclerView
 * notifications, while subclasses create and bind the rows.
 */
package app.junk.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ads3.ExpandableGroupList;
import app.ads3.ExpandCollapseController;

import app.expandable.callback.ExpandableChildCallback;
import app.expandable.callback.ExpandableGroupCallback;

import app.expandable.model.ExpandableGroup;

import app.expandable.holder.ChildViewHolderBase;
import app.expandable.holder.GroupViewHolderBase;

public abstract class ExpandableGroupAdapter<GVH extends GroupViewHolderBase, CVH extends ChildViewHolderBase>
    extends RecyclerView.Adapter
    implements ExpandableGroupCallback, ExpandableChildCallback {

    /**
     * The controller holds this same instance, so a toggle made through the controller changes
     * what getItemCount and getItemViewType report.
     */
    public ExpandableGroupList expandableList;
    public ExpandCollapseController expandCollapseController;

    public ExpandableGroupAdapter(List<? extends ExpandableGroup> list) {
        ExpandableGroupList groupList = new ExpandableGroupList(list);
        this.expandableList = groupList;
        this.expandCollapseController = new ExpandCollapseController(groupList, this, 8);
    }

    @Override
    public final int getItemCount() {
        ExpandableGroupList list = this.expandableList;
        int total = 0;
        // The row count is the sum of each group's visible count. For example, visible counts of 1
        // and 4 give 5 rows.
        for (int i = 0; i < ((List) list.groups).size(); i++) {
            total += list.getVisibleCount(i);
        }
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the flat position's type as resolved by the shared list.
        return this.expandableList.getPosition(position).type;
    }

    @Override
    public boolean onGroupClick(int flatPosition) {
        return expandCollapseController.toggleGroup(flatPosition);
    }

    @Override
    public void onGroupExpanded(int positionStart, int itemCount) {
        // positionStart is the first row after the group, so positionStart - 1 is the header row.
        // That header is rebound so it can redraw its expanded state, and children are inserted
        // only when there are any.
        notifyItemChanged(positionStart - 1);
        if (itemCount > 0) notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public void onGroupCollapsed(int positionStart, int itemCount) {
        notifyItemChanged(positionStart - 1);
        // Mirrors expansion: the header at positionStart - 1 is rebound, and a range is removed
        // only when itemCount is positive.
        if (itemCount > 0) notifyItemRangeRemoved(positionStart, itemCount);
    }
}
