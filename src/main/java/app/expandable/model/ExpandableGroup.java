package app.expandable.model;

import java.util.List;

/** A titled group of child items in an expandable list. */
public class ExpandableGroup {
    public final String title;
    public final List items;

    public ExpandableGroup(String title, List items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public List getItems() {
        return items;
    }

    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
