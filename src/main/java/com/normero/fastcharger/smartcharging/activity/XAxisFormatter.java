/*
 * Blanks every x-axis label of the memory chart by returning an empty string.
 */
package com.normero.fastcharger.smartcharging.activity;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

public final class XAxisFormatter extends IndexAxisValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        return "";
    }

}
