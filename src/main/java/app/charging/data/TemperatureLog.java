package app.charging.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

/** Recent memory-use samples (percent) for the device chart. Kept in the "chart_history" preferences. */
public final class TemperatureLog {
    /** The charts show this many points. */
    public static final int MAX_POINTS = 30;
    private final SharedPreferences preferences;
    private final ArrayList<Double> values = new ArrayList<>();

    public TemperatureLog(Context context) {
        preferences = context.getSharedPreferences("chart_history", Context.MODE_PRIVATE);
        for (String value : preferences.getString("memory_usage", "").split(",")) {
            if (!value.isEmpty()) values.add(Double.parseDouble(value));
        }
    }

    public synchronized ArrayList<Double> getValues() {
        return new ArrayList<>(values);
    }

    public synchronized void addValue(double value) {
        values.add(value);
        save();
    }

    /** Drops the oldest points so that one more fits. */
    public synchronized void trim() {
        while (values.size() >= MAX_POINTS) values.remove(0);
        save();
    }

    private void save() {
        StringBuilder text = new StringBuilder();
        for (Double value : values) {
            if (text.length() > 0) text.append(',');
            text.append(value);
        }
        preferences.edit().putString("memory_usage", text.toString()).apply();
    }
}
