/*
 * Mutable record for one junk entry. The three-argument constructor fills name, files and size and
 * starts the entry ticked. The empty constructor leaves every field at its default, with files an
 * empty list.
 */
package app.junk;

import android.graphics.drawable.Drawable;

/** One junk entry found by the scanner: a file, a folder or an app's cache. */
public class JunkItem {
    public String name;
    public String path;
    public String packageName;
    public Drawable icon;
    public double size;
    public boolean checked;
    /** The paths the entry covers. */
    public java.util.ArrayList<String> files = new java.util.ArrayList<>();

    public JunkItem() {
    }

    public JunkItem(String name, java.util.ArrayList<String> files, double size) {
        this.name = name;
        this.files = files;
        this.size = size;
        // Its group starts ticked, so its items do too.
        this.checked = true;
    }
}
