package app.charging.data;

import android.os.AsyncTask;

/** Run before a point is added: makes room in the CPU-use history. */
public final class SeriesTrimTask extends AsyncTask<Void, Void, Void> {
    private final ChargeSeries store;

    public SeriesTrimTask(ChargeSeries store) {
        this.store = store;
    }

    @Override
    protected Void doInBackground(Void... params) {
        store.trim();
        return null;
    }
}
