/*
 * Returns an empty label for every value, hiding the chart's y-axis numbers while its grid lines
 * still draw.
 */
package com.normero.fastcharger.smartcharging.activity;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

public final class YAxisFormatter extends IndexAxisValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        return "";
    }

}
