/*
 * Writes one integer column of the row with _id 1 in the static-value table on a background
 * thread, using the database that the given owner holds.
 */
package app.charging.data;

import android.content.ContentValues;
import android.os.AsyncTask;

public final class IntValueUpdateTask extends AsyncTask<Void, Void, Void> {
    public final StaticValueDatabase owner;
    public final String key;
    public final int value;

    public IntValueUpdateTask(StaticValueDatabase adConfig, String columnKey, int newValue) {
        super();
        owner = adConfig;
        key = columnKey;
        value = newValue;
    }

    @Override
    public Void doInBackground(Void... params) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(key, value);
            // Only the row with _id 1 is targeted, so if that row does not exist the update
            // changes zero rows and nothing is stored.
            owner.database.update(StaticValueDatabase.TABLE_STATIC_VALUE, cv, "_id=?", new String[]{"1"});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
