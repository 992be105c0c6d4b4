package app.charging.data;

import android.content.ContentValues;
import android.os.AsyncTask;

/**
 * Background writer fixed to the COLUMN_JUNK_FOUND_NOTIFY column of static_value_2; the long lands
 * in a float-declared column.
 */
public final class SetLongValueTask extends AsyncTask {
    public final String key;
    public final long value;
    public final SettingsDatabase database;

    public SetLongValueTask(SettingsDatabase localAppDataBaseNew, long paramLong) {
        database = localAppDataBaseNew;
        key = "COLUMN_JUNK_FOUND_NOTIFY";
        value = paramLong;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        try {
            ContentValues localContentValues = new ContentValues();
            localContentValues.put(key, value);
            // Updates only row 1; failures are printed, never reported to the caller.
            database.database.update("static_value_2", localContentValues, "_id=?", new String[]{"1"});
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return null;
    }
}
