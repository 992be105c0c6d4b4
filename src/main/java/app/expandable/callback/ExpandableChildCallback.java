package app.expandable.callback;

/** Told which rows appear or go when a group opens or closes. */
public interface ExpandableChildCallback {
    void onGroupExpanded(int positionStart, int itemCount);

    void onGroupCollapsed(int positionStart, int itemCount);
}
