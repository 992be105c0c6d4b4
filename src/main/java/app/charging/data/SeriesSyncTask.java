package app.charging.data;

/** Run before a point is added: makes room in the CPU-temperature history. */
public final class SeriesSyncTask extends SeriesTrimTask {
    public SeriesSyncTask(ChargeStatsStore store) {
        super(store);
    }
}
