/*
 * Swaps the arguments of the name comparison. Case is ignored, and a null name compares as "null".
 */
package sort;

import java.util.Comparator;

import app.filemanage.model.FileItem;

/** Orders files by name, Z to A. */
public class AlphaDescendingComparator implements Comparator<FileItem> {
    @Override
    public int compare(FileItem a, FileItem b) {
        return String.valueOf(b.name).compareToIgnoreCase(String.valueOf(a.name));
    }
}
