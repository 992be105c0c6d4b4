package app.charging.data;

import android.content.Context;

/** Recent CPU-temperature samples. */
public final class ChargeStatsStore extends ChartHistory {
    public ChargeStatsStore(Context context) {
        super(context, "cpu_temperature");
    }
}
