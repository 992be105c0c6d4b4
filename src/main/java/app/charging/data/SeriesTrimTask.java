/*
 * AsyncTask whose background step calls trim on the given history, with no result or UI callback.
 * Because trim is synchronized, it waits for any add in progress on the same history.
 */
package app.charging.data;

import android.os.AsyncTask;

/** Run before a point is added: makes room in a chart's history. */
public class SeriesTrimTask extends AsyncTask<Void, Void, Void> {
    private final ChartHistory store;

    public SeriesTrimTask(ChartHistory store) {
        this.store = store;
    }

    @Override
    protected Void doInBackground(Void... params) {
        store.trim();
        return null;
    }
}
