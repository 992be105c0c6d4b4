/*
 * Compares sizes with Long.compare, which cannot overflow the way subtracting two longs can.
 */
package sort;

import java.util.Comparator;

import app.filemanage.model.FileItem;

/** Orders files by size, smallest first. */
public class FileSortComparator implements Comparator<FileItem> {
    @Override
    public int compare(FileItem a, FileItem b) {
        return Long.compare(a.size, b.size);
    }
}
