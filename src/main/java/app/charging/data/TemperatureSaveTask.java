package app.charging.data;

import android.os.AsyncTask;

/** Run before a point is added: makes room in the memory-use history. */
public final class TemperatureSaveTask extends AsyncTask<Void, Void, Void> {
    private final TemperatureLog store;

    public TemperatureSaveTask(TemperatureLog store) {
        this.store = store;
    }

    @Override
    protected Void doInBackground(Void... params) {
        store.trim();
        return null;
    }
}
