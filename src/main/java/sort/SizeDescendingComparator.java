/*
 * Swapped arguments to Long.compare put the largest first. Equal sizes return 0.
 */
package sort;

import java.util.Comparator;

import app.filemanage.model.FileItem;

/** Orders files by size, largest first. */
public class SizeDescendingComparator implements Comparator<FileItem> {
    @Override
    public int compare(FileItem a, FileItem b) {
        return Long.compare(b.size, a.size);
    }
}
