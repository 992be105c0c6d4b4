package app.charging.data;

/** Run before a point is added: makes room in the memory-use history. */
public final class TemperatureSaveTask extends SeriesTrimTask {
    public TemperatureSaveTask(TemperatureLog store) {
        super(store);
    }
}
