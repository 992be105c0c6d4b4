/*
 * Expandable-list group for one category of junk entries. The entry list is handed to the base
 * group and also kept as items, and size and checked hold the category's total and tick state.
 */
package app.junk;

import java.util.ArrayList;

import app.expandable.model.ExpandableGroup;

/** A group of junk entries of one kind (app cache, APKs, big files ...): a group of the result list. */
public class JunkCategory extends ExpandableGroup {
    public final ArrayList<JunkItem> items;
    public double size;
    public boolean checked;
    /** Set while the row still has to play its reveal animation. */
    public boolean pendingAnimation;

    public JunkCategory(String title, ArrayList items, double size) {
        super(title, items);
        this.items = items;
        this.size = size;
    }
}
