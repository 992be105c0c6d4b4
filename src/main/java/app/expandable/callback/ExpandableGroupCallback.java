package app.expandable.callback;

/** Told when a group row is tapped; answers whether the group was expanded before. */
public interface ExpandableGroupCallback {
    boolean onGroupClick(int flatPosition);
}
