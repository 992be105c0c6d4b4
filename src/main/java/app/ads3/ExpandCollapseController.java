/*
 * Toggles one group of an expandable list. It flips that group's flag in the shared
 * ExpandableGroupList and then reports the range of child rows that appeared or vanished to the
 * listener. The flag must change before the listener is told, so that any position lookups made
 * during the callback see the new layout.
 */
package app.ads3;

import app.expandable.callback.ExpandableChildCallback;
import app.expandable.model.ExpandableListPosition;

/** Opens and closes groups of an expandable list and tells the adapter which rows changed. */
public class ExpandCollapseController {
    public final ExpandableGroupList groupList;
    public final ExpandableChildCallback listener;
    public final int flags;

    public ExpandCollapseController(ExpandableGroupList groupList, ExpandableChildCallback listener, int flags) {
        this.groupList = groupList;
        this.listener = listener;
        this.flags = flags;
    }

    /** Opens a closed group or closes an open one; answers whether it was open. */
    public boolean toggleGroup(int flatPosition) {
        // Only the group index is used, so a child's flat position toggles the group that holds
        // it.
        ExpandableListPosition position = groupList.getPosition(flatPosition);
        boolean wasExpanded = groupList.expanded[position.groupIndex];
        // Taken before the flag changes. The child count is the same either way.
        int children = groupList.groups.get(position.groupIndex).getItemCount();
        groupList.expanded[position.groupIndex] = !wasExpanded;
        if (wasExpanded) {
            // flatPosition + 1 is the first child row when flatPosition is the group's row. For a
            // group at row 4 with 3 children, rows 5 to 7 are reported.
            listener.onGroupCollapsed(flatPosition + 1, children);
        } else {
            listener.onGroupExpanded(flatPosition + 1, children);
        }
        // true means the group is closed now.
        return wasExpanded;
    }
}
