/*
 * Compares names ignoring case, so "abc" equals "ABC". A null name compares as the text "null".
 */
package sort;

import java.util.Comparator;

import app.filemanage.model.FileItem;

/** Orders files by name, A to Z. */
public class AlphaAscendingComparator implements Comparator<FileItem> {
    @Override
    public int compare(FileItem a, FileItem b) {
        return String.valueOf(a.name).compareToIgnoreCase(String.valueOf(b.name));
    }
}
