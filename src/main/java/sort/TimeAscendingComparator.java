/*
 * Compares the date fields with Long.compare, smaller values first, with no subtraction overflow.
 */
package sort;

import java.util.Comparator;

import app.filemanage.model.FileItem;

/** Orders files by time, oldest first. */
public class TimeAscendingComparator implements Comparator<FileItem> {
    @Override
    public int compare(FileItem a, FileItem b) {
        return Long.compare(a.date, b.date);
    }
}
