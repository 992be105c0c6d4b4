/*
 * Writes one int into the column named by key in row _id 1 of static_value_2, on a background
 * thread, through the handle held by the given SettingsDatabase. Any failure, such as an unknown
 * column, is printed and dropped.
 */
package app.charging.data;

import android.content.ContentValues;
import android.os.AsyncTask;

public final class SetIntValueTask extends AsyncTask {
    public final String key;
    public final int value;
    public final SettingsDatabase database;

    public SetIntValueTask(SettingsDatabase settingsDatabase, String key, int value) {
        database = settingsDatabase;
        this.key = key;
        this.value = value;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        try {
            ContentValues values = new ContentValues();
            values.put(key, value);
            database.database.update("static_value_2", values, "_id=?", new String[]{"1"});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
