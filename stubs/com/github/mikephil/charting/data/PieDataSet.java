/* Stand-in for MPAndroidChart (no registry serves it): a small chart library with the members the
 * app calls; the charts draw their entries. */
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {
    public float sliceSpace;
    public float selectionShift = 18f;

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
        // Unlike the library, this stub numbers each entry's x by its slice index.
        for (int i = 0; i < this.entries.size(); i++) this.entries.get(i).setX(i);
    }

    public void setSliceSpace(float value) {
        sliceSpace = value;
    }

    public void setSelectionShift(float value) {
        selectionShift = value;
    }
}
