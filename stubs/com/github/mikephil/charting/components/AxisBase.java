/* Stand-in for MPAndroidChart (no registry serves it): a small chart library with the members the
 * app calls; the charts draw their entries. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

/**
 * Holds axis settings that LineChart here reads only for its Y bounds; no axis lines, grid or
 * labels are drawn, unlike MPAndroidChart.
 */
public abstract class AxisBase extends ComponentBase {
    public IndexAxisValueFormatter valueFormatter;
    public boolean drawGridLines = true;
    public boolean drawAxisLine = true;
    public boolean gridBehindData = true;
    public int axisLineColor = 0xFF888888;
    public int gridColor = 0xFFDDDDDD;
    public Float axisMinimum;
    public Float axisMaximum;

    public void setValueFormatter(IndexAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void setDrawGridLines(boolean value) {
        drawGridLines = value;
    }

    public void setDrawAxisLine(boolean value) {
        drawAxisLine = value;
    }

    public void setDrawGridLinesBehindData(boolean value) {
        gridBehindData = value;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setAxisMinimum(float value) {
        axisMinimum = value;
    }

    public void setAxisMaximum(float value) {
        axisMaximum = value;
    }
}
