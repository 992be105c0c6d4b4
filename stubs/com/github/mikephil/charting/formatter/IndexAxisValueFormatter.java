/* Stand-in for MPAndroidChart (no registry serves it): a small chart library with the members the
 * app calls; the charts draw their entries. */
package com.github.mikephil.charting.formatter;

/** Labels axis values by index in a list of labels. */
public class IndexAxisValueFormatter {
    private String[] values = new String[0];

    public IndexAxisValueFormatter() {
    }

    public IndexAxisValueFormatter(String[] values) {
        this.values = values;
    }

    public String getFormattedValue(float value) {
        int index = Math.round(value);
        // The library also returns "" when rounding moves the index, as for 1.6.
        return index >= 0 && index < values.length ? values[index] : "";
    }
}
