/* Stand-in for MPAndroidChart (no registry serves it): a small chart library with the members the
 * app calls; the charts draw their entries. */
package com.github.mikephil.charting.data;

/** A pie slice; its x is set to its index when the set is built. */
public class PieEntry extends Entry {
    private final String label;

    public PieEntry(float value) {
        this(value, null);
    }

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }

    public float getValue() {
        return getY();
    }

    public String getLabel() {
        return label;
    }
}
