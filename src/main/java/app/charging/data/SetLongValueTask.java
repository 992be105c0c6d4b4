/*
 * Writes one long into row _id 1 of static_value_2 off the caller's thread. The constructor fixes
 * the column to COLUMN_JUNK_FOUND_NOTIFY, so callers choose only the value. Failures are printed
 * and swallowed.
 */
package app.charging.data;

import android.content.ContentValues;
import android.os.AsyncTask;

public final class SetLongValueTask extends AsyncTask {
    public final String key;
    public final long value;
    public final SettingsDatabase database;

    public SetLongValueTask(SettingsDatabase settingsDatabase, long value) {
        database = settingsDatabase;
        key = "COLUMN_JUNK_FOUND_NOTIFY";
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
