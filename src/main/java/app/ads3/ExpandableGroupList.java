/*
 * Holds the groups of an expandable list and one open flag per group. It converts between flat row
 * numbers and group or child positions by walking the groups in order and adding up their visible
 * rows. ExpandCollapseController changes the flags, and every lookup reads them live.
 */
package app.ads3;

import java.util.List;

import app.expandable.model.ExpandableGroup;
import app.expandable.model.ExpandableListPosition;

/** The groups of an expandable list and which are open; maps flat rows to group and child. */
public class ExpandableGroupList {
    public final List<? extends ExpandableGroup> groups;
    /**
     * Indexed like groups, with every flag false at the start. Its length is fixed at
     * groups.size() when the object is built.
     */
    public final boolean[] expanded;

    public ExpandableGroupList(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        this.expanded = new boolean[groups.size()];
    }

    /** Rows a group takes: its own, plus its children when open. */
    public int getVisibleCount(int groupIndex) {
        // A closed group takes 1 row. An open group with 3 children takes 4.
        return expanded[groupIndex] ? groups.get(groupIndex).getItemCount() + 1 : 1;
    }

    public ExpandableListPosition getPosition(int flatPosition) {
        // Example: A is open with 2 children and B is closed. Row 0 is A, rows 1 and 2 are A's
        // children 0 and 1, row 3 is B, and row 4 throws.
        int remaining = flatPosition;
        for (int g = 0; g < groups.size(); g++) {
            int count = getVisibleCount(g);
            if (remaining == 0) return new ExpandableListPosition(ExpandableListPosition.GROUP, g, -1);
            // Subtracting 1 turns the offset into a child index, because offset 0 is the group's
            // own row.
            if (remaining < count) return new ExpandableListPosition(ExpandableListPosition.CHILD, g, remaining - 1);
            remaining -= count;
        }
        // Reached when the position is at or past the total number of visible rows.
        throw new IndexOutOfBoundsException("No row at " + flatPosition);
    }

    /** The flat row of a group. */
    public int getFlatPosition(int groupIndex) {
        int flat = 0;
        // Adds up the rows of every earlier group. In the example above, B is at 1 + 2 = 3.
        for (int g = 0; g < groupIndex; g++) flat += getVisibleCount(g);
        return flat;
    }
}
