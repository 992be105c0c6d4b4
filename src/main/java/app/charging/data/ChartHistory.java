/*
 * Keeps one chart's recent samples in memory and in the "chart_history" preferences under its
 * subclass's key. The constructor parses the saved comma-separated text, and add and trim rewrite
 * all of it after each change. The trim tasks call trim before a point is added, which keeps the
 * series at MAX_POINTS.
 */
package app.charging.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

/** A chart's recent samples, kept under one key of the "chart_history" preferences. */
public abstract class ChartHistory {
    /** The charts show this many points. */
    public static final int MAX_POINTS = 30;
    private final SharedPreferences preferences;
    private final String key;
    /**
     * Guarded by the instance lock in every public method.
     */
    private final ArrayList<Double> values = new ArrayList<>();

    ChartHistory(Context context, String key) {
        this.key = key;
        preferences = context.getSharedPreferences("chart_history", Context.MODE_PRIVATE);
        // Stored as comma-separated decimal text. Empty pieces are skipped, so an absent key loads
        // no values.
        for (String value : preferences.getString(key, "").split(",")) {
            if (!value.isEmpty()) values.add(Double.parseDouble(value));
        }
    }

    public synchronized ArrayList<Double> getValues() {
        // A copy, so callers can iterate it while another thread adds.
        return new ArrayList<>(values);
    }

    public synchronized void add(double value) {
        // add does not trim by itself, so without a trim first the list grows past MAX_POINTS.
        values.add(value);
        save();
    }

    /** Drops the oldest points so that one more fits. */
    public synchronized void trim() {
        while (values.size() >= MAX_POINTS) values.remove(0);
        // Also saves when nothing was removed. With 30 values one is dropped, leaving 29, so the
        // next add brings it back to 30.
        save();
    }

    private void save() {
        StringBuilder text = new StringBuilder();
        for (Double value : values) {
            if (text.length() > 0) text.append(',');
            text.append(value);
        }
        // apply updates the in-memory preferences at once and writes to disk later.
        preferences.edit().putString(key, text.toString()).apply();
    }
}
