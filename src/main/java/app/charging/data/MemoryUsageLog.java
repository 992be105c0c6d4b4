/*
 * Chart history saved under the memory_usage key. addValue just forwards to add, which saves but
 * does not trim.
 */
package app.charging.data;

import android.content.Context;

/** Recent memory-use samples (percent) for the device chart. */
public final class MemoryUsageLog extends ChartHistory {
    public MemoryUsageLog(Context context) {
        super(context, "memory_usage");
    }

    public void addValue(double value) {
        add(value);
    }
}
