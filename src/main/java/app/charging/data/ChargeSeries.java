package app.charging.data;

import android.content.Context;

/** Recent CPU-use samples (percent). */
public final class ChargeSeries extends ChartHistory {
    public ChargeSeries(Context context) {
        super(context, "cpu_usage");
    }
}
