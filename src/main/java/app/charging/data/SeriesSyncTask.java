package app.charging.data;

import android.os.AsyncTask;

/** Run before a point is added: makes room in the CPU-temperature history. */
public final class SeriesSyncTask extends AsyncTask<Void, Void, Void> {
    private final ChargeStatsStore store;

    public SeriesSyncTask(ChargeStatsStore store) {
        this.store = store;
    }

    @Override
    protected Void doInBackground(Void... params) {
        store.trim();
        return null;
    }
}
