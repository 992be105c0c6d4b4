/* Stand-in for MPAndroidChart (no registry serves it): a small chart library with the members the
 * app calls; the charts draw their entries. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet {
    int getEntryCount();

    Entry getEntryForIndex(int index);

    boolean addEntry(Entry entry);

    int getColor(int index);
}
