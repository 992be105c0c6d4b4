/*
 * Static helpers for checking arguments and for shortening large numbers by scale. Values below a
 * million are shown in thousands, values below a billion in millions, and anything larger in
 * billions, with fewer decimals as the scaled value grows.
 */
package app.ads3;

import java.text.DecimalFormat;

public final class NumberFormatter {

    public static void requireNonNegative(int i, String str) {
        // Zero passes; only negative values throw.
        if (i < 0) {
            throw new IllegalArgumentException(str + " cannot be negative but was: " + i);
        }
    }

    public static String formatMetricLocalized(double d) {
        String strBuild;
        // For example, 1,500 gives 1.5 with two decimals allowed, 25,000 gives 25 with one, and
        // 123,456 gives 123 with none. Negative inputs always land in this branch and keep two
        // decimals, so -5,000,000 prints as -5000.
        if (d < 1000000.0d) {
            double d2 = d / 1000.0d;
            // Decimals drop from two to one to none as the scaled value reaches 10 and then 100.
            // Rounding can still carry a value past a threshold: 9,999 scales to 9.999 and prints
            // as 10.
            if (d2 < 10.0d) {
                strBuild = new DecimalFormat("#.##").format(d2);
            } else if (d2 < 100.0d) {
                strBuild = new DecimalFormat("#.#").format(d2);
            } else {
                strBuild = new DecimalFormat("#").format(d2);
            }
        } else if (d < 1.0E9d) {
            double d3 = d / 1000000.0d;
            if (d3 < 10.0d) {
                strBuild = new DecimalFormat("#.##").format(d3);
            } else if (d3 < 100.0d) {
                strBuild = new DecimalFormat("#.#").format(d3);
            } else {
                strBuild = new DecimalFormat("#").format(d3);
            }
        } else {
            double d4 = d / 1.0E9d;
            if (d4 < 10.0d) {
                strBuild = new DecimalFormat("#.##").format(d4);
            } else if (d4 < 100.0d) {
                strBuild = new DecimalFormat("#.#").format(d4);
            } else {
                strBuild = new DecimalFormat("#").format(d4);
            }
        }
        // DecimalFormat uses the default locale's decimal separator, so any comma is swapped for a
        // dot to give the same output in every locale.
        return (strBuild + "").replace(',', '.');
    }

    public static String metricSuffix(double d) {
        StringBuilder sb = new StringBuilder();
        if (d < 1000000.0d) {
            // The suffix is picked by the same million and billion thresholds the formatters use.
            sb.append("");
        } else if (d < 1000000000.0d) {
            sb.append("");
        } else {
            sb.append("");
        }
        return sb.toString();
    }

    public static String formatMetric(double d) {
        String strB;
        if (d < 1000000.0d) {
            double d2 = d / 1000.0d;
            if (d2 < 10.0d) {
                strB = new DecimalFormat("#.##").format(d2);
            } else {
                strB = d2 < 100.0d ? new DecimalFormat("#.#").format(d2) : new DecimalFormat("#").format(d2);
            }
        } else if (d < 1.0E9d) {
            double d3 = d / 1000000.0d;
            if (d3 < 10.0d) {
                strB = new DecimalFormat("#.##").format(d3);
            } else {
                strB = d3 < 100.0d ? new DecimalFormat("#.#").format(d3) : new DecimalFormat("#").format(d3);
            }
        } else {
            double d4 = d / 1.0E9d;
            if (d4 < 10.0d) {
                strB = new DecimalFormat("#.##").format(d4);
            } else {
                strB = d4 < 100.0d ? new DecimalFormat("#.#").format(d4) : new DecimalFormat("#").format(d4);
            }
        }
        // Formats exactly like formatMetricLocalized, including the separator normalization.
        return strB.replace(',', '.');
    }
}
