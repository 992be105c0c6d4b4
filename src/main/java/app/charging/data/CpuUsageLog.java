/*
 * Chart history saved under the cpu_usage key of the chart preferences.
 */
package app.charging.data;

import android.content.Context;

/** Recent CPU-use samples (percent). */
public final class CpuUsageLog extends ChartHistory {
    public CpuUsageLog(Context context) {
        super(context, "cpu_usage");
    }
}
