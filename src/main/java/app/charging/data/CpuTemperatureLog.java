/*
 * Chart history saved under the cpu_temperature key of the shared chart preferences.
 */
package app.charging.data;

import android.content.Context;

/** Recent CPU-temperature samples. */
public final class CpuTemperatureLog extends ChartHistory {
    public CpuTemperatureLog(Context context) {
        super(context, "cpu_temperature");
    }
}
