package app.expandable.model;

/** Where a flat list row falls: its group, its child index (-1 for the group row) and its type. */
public class ExpandableListPosition {
    public static final int CHILD = 1;
    public static final int GROUP = 2;
    public final int groupIndex;
    public final int childIndex;
    public final int type;

    public ExpandableListPosition(int type, int groupIndex, int childIndex) {
        this.type = type;
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
    }
}
