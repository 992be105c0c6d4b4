/*
 * Trims the memory-use history on a background thread through SeriesTrimTask.
 */
package app.charging.data;

/** Run before a point is added: makes room in the memory-use history. */
public final class MemoryUsageTrimTask extends SeriesTrimTask {
    public MemoryUsageTrimTask(MemoryUsageLog store) {
        super(store);
    }
}
