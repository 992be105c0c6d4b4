/*
 * Trims the CPU-temperature history on a background thread through SeriesTrimTask's
 * doInBackground.
 */
package app.charging.data;

/** Run before a point is added: makes room in the CPU-temperature history. */
public final class CpuTemperatureTrimTask extends SeriesTrimTask {
    public CpuTemperatureTrimTask(CpuTemperatureLog store) {
        super(store);
    }
}
