/*
 * Swapped arguments to Long.compare put the larger date value first.
 */
package sort;

import java.util.Comparator;

import app.filemanage.model.FileItem;

/** Orders files by time, newest first. */
public class TimeDescendingComparator implements Comparator<FileItem> {
    @Override
    public int compare(FileItem a, FileItem b) {
        return Long.compare(b.date, a.date);
    }
}
