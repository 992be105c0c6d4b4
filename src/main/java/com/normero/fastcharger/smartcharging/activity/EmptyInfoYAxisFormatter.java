/*
 * Returns an empty string for every value, so the usage chart's left axis shows no labels.
 */
package com.normero.fastcharger.smartcharging.activity;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

public final class EmptyInfoYAxisFormatter extends IndexAxisValueFormatter {
    @Override
    public final String getFormattedValue(float value) {
        return "";
    }
}
