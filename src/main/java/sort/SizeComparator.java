/*
 * The arguments are swapped so the largest comes first. Double.compare ranks NaN above every
 * number, so NaN sizes come first.
 */
package sort;

import java.util.Comparator;

import app.junk.JunkItem;

/** Orders junk entries by size, largest first. */
public class SizeComparator implements Comparator<JunkItem> {
    @Override
    public int compare(JunkItem a, JunkItem b) {
        return Double.compare(b.size, a.size);
    }
}
