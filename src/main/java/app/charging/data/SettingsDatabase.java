/*
 * Keeps the app's settings in a local SQLite file with two tables. static_value_2 is a single wide
 * row of named columns, read as booleans (text "true"/"false"), ints, longs and strings.
 * save_mode_table holds one row per ChargingSchedule. The constructor lets SQLiteOpenHelper create
 * or upgrade the file, then opens a second handle by path into the database field, which the
 * getters, saveMode and the setter tasks use. Reads and saveMode run on the caller's thread, while
 * setBoolean, setInt and setString hand their write to AsyncTask's thread pool. Reads and writes
 * catch their own failures and fall back to defaults or do nothing.
 */
package app.charging.data;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;

import app.charging.model.ChargingSchedule;

public final class SettingsDatabase extends SQLiteOpenHelper {
    /**
     * SetIntValueTask and SetLongValueTask share this handle. It stays null if the constructor
     * fails; reads then fall into their catch and return defaults, and writes are dropped.
     */
    public SQLiteDatabase database;

    /**
     * Version 2 goes to the helper, so a file stored with a lower schema version passes through
     * onUpgrade, which wipes both tables.
     */
    public SettingsDatabase(Context context) {
        super(context, "smart_charging_v_2.db", null, 2);

        try {
            String str1;
            if (Build.VERSION.SDK_INT >= 4.2) {
                str1 = context.getApplicationInfo().dataDir + "/databases/";
            } else {
                str1 = "/data/data/" + context.getPackageName() + "/databases/";
            }
            //创建数据库
            getReadableDatabase();
            // getReadableDatabase just above must run first: it creates the file and runs onCreate
            // or onUpgrade, so the tables and seeded rows exist before openDatabase opens the same
            // path. The helper's own handle from that call is not the one stored in database, and
            // closeDatabase does not close it.
            database = SQLiteDatabase.openDatabase(str1 + "smart_charging_v_2.db", null, 16);
            Log.i("SC_DataBaseNew", "AppDataBase OK");
            return;
        } catch (Exception e) {
            // Failure is only logged; the object is still built, with database left null.
            Log.i("SC_DataBaseNew", "Exception = " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }


    /**
     * Closes only the path-opened handle. After this, reads throw inside their try and return
     * defaults, and setter tasks still queued print their exception.
     */
    public final void closeDatabase() {
        if (database != null) {
            database.close();
        }
    }

    /**
     * Copies every save_mode_table row, in the order the query returns them, into a
     * ChargingSchedule. Boolean columns hold the text written by saveMode and onCreate, so only
     * the exact "true" reads as true; "TRUE" reads as false. An empty table gives an empty list. A
     * SQL NULL in a boolean cell throws mid-loop; the catch then closes the cursor and the rows
     * read before it are still returned.
     */
    public final ArrayList<ChargingSchedule> getSaveModes() {
        Cursor cursor = null;
        ArrayList<ChargingSchedule> modes = new ArrayList();
        try {
            cursor = database.query("save_mode_table", null, null, null, null, null, null);
            if ((cursor != null) && (cursor.getCount() > 0)) {
                while (true) {
                    if (!cursor.moveToNext()) {
                        break;
                    }
                    ChargingSchedule mode = new ChargingSchedule();
                    // _id is kept so a caller can address this row later through getSaveMode(id)
                    // or saveMode(schedule, true, id).
                    mode.id = cursor.getInt(cursor.getColumnIndex("_id"));
                    mode.name = cursor.getString(cursor.getColumnIndex("name"));
                    mode.wifi = cursor.getString(cursor.getColumnIndex("wifi")).equals("true");
                    mode.timeout = cursor.getInt(cursor.getColumnIndex("timeout"));
                    mode.brightness = cursor.getInt(cursor.getColumnIndex("brightness"));
                    mode.bluetooth = cursor.getString(cursor.getColumnIndex("bluetooth")).equals("true");
                    mode.hapticFeedback = cursor.getString(cursor.getColumnIndex("haptic_feedback")).equals("true");
                    mode.mobileData = cursor.getString(cursor.getColumnIndex("mobile_data")).equals("true");
                    mode.sync = cursor.getString(cursor.getColumnIndex("sync")).equals("true");
                    mode.sound = cursor.getInt(cursor.getColumnIndex("sound"));
                    modes.add(mode);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        }
        return modes;
    }

    /**
     * Looks up the row whose _id equals id. With no match or a failing query it returns a new
     * ChargingSchedule with no fields taken from the table, never null. Unlike getSaveModes, _id
     * is not copied into the result.
     */
    public final ChargingSchedule getSaveMode(int id) {
        String[] selectionArgs = new String[1];
        String selection = "_id=?";
        // The id is bound as text, e.g. 2 becomes "2". SQLite converts it for the integer _id
        // comparison, so it matches row 2.
        selectionArgs[0] = ("" + id);
        ChargingSchedule mode = new ChargingSchedule();

        Cursor cursor = null;

        try {
            cursor = database.query("save_mode_table", null, selection, selectionArgs, null, null, null);
            if ((cursor == null) || (cursor.getCount() <= 0)) {
                if (cursor != null) {
                    cursor.close();
                }
                return mode;
            }

            // _id is the primary key, so at most one row can match and the first row is the only
            // one.
            cursor.moveToFirst();
            mode.name = cursor.getString(cursor.getColumnIndex("name"));
            mode.wifi = cursor.getString(cursor.getColumnIndex("wifi")).equals("true");
            mode.timeout = cursor.getInt(cursor.getColumnIndex("timeout"));
            mode.brightness = cursor.getInt(cursor.getColumnIndex("brightness"));
            mode.bluetooth = cursor.getString(cursor.getColumnIndex("bluetooth")).equals("true");
            mode.hapticFeedback = cursor.getString(cursor.getColumnIndex("haptic_feedback")).equals("true");
            mode.mobileData = cursor.getString(cursor.getColumnIndex("mobile_data")).equals("true");
            mode.sync = cursor.getString(cursor.getColumnIndex("sync")).equals("true");
            mode.sound = cursor.getInt(cursor.getColumnIndex("sound"));
            cursor.close();

            return mode;

        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
            return mode;
        }
    }

    /**
     * Scans every row of static_value_2 and keeps the value from the last row that has the column;
     * onCreate inserts only one row. A key that is not a column name never passes the index check,
     * so the starting "false" is returned.
     */
    public final boolean getBoolean(String key) {
        try {

            Cursor cursor = null;
            String s = "false";
            try {
                cursor = database.query("static_value_2", null, null, null, null, null, null);
                if ((cursor != null) && (cursor.getCount() > 0)) {
                    while (true) {
                        if (!cursor.moveToNext()) {
                            break;
                        }
                        int columnIndex = cursor.getColumnIndex(key);
                        if (columnIndex < 0) {
                            continue;
                        }
                        s = cursor.getString(columnIndex);
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (cursor != null) {
                    cursor.close();
                }
            }
            // If the cell held SQL NULL, s is null here and this throws; the outer catch returns
            // false.
            return s.equals("true");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same scan as getBoolean, reading the cell as an int. An unknown column or a failing query
     * gives 0. A float column such as KEY_BATTERY_FULL_REMIND_LEVEL, seeded with 100, reads back
     * as 100.
     */
    public final int getInt(String key) {

        Cursor cursor = null;
        int i = 0;

        try {
            try {
                cursor = database.query("static_value_2", null, null, null, null, null, null);
                if ((cursor != null) && (cursor.getCount() > 0)) {
                    while (true) {
                        if (!cursor.moveToNext()) {
                            break;
                        }
                        int columnIndex = cursor.getColumnIndex(key);
                        if (columnIndex < 0) {
                            continue;
                        }
                        i = cursor.getInt(columnIndex);
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
                return i;
            } catch (Exception e) {
                e.printStackTrace();
                if (cursor != null) {
                    cursor.close();
                }
                return i;
            }

        } catch (Exception e) {
            // Reached only if closing the cursor inside the inner catch throws; the method then
            // returns 0.
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Same scan as getInt, returning a long; this is the read side of the column SetLongValueTask
     * writes. An unknown column or a failing query gives 0.
     */
    public final long getLong(String key) {

        Cursor cursor = null;
        long l = 0;

        try {
            try {
                cursor = database.query("static_value_2", null, null, null, null, null, null);
                if ((cursor != null) && (cursor.getCount() > 0)) {
                    while (true) {
                        if (!cursor.moveToNext()) {
                            break;
                        }
                        int columnIndex = cursor.getColumnIndex(key);
                        if (columnIndex < 0) {
                            continue;
                        }
                        l = cursor.getLong(columnIndex);
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
                return l;
            } catch (Exception e) {
                e.printStackTrace();
                if (cursor != null) {
                    cursor.close();
                }
                return l;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Same scan returning the raw text. It returns null when the column is absent, the cell is SQL
     * NULL, or the query fails.
     */
    public final String getString(String key) {

        Cursor cursor = null;
        String str = null;

        try {
            try {
                cursor = database.query("static_value_2", null, null, null, null, null, null);
                if ((cursor != null) && (cursor.getCount() > 0)) {
                    while (true) {
                        if (!cursor.moveToNext()) {
                            break;
                        }
                        int columnIndex = cursor.getColumnIndex(key);
                        if (columnIndex < 0) {
                            continue;
                        }
                        str = cursor.getString(columnIndex);
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
                return str;
            } catch (Exception e) {
                e.printStackTrace();
                if (cursor != null) {
                    cursor.close();
                }
                return str;
            }

        } catch (Exception ignored) {
            // a failing close yields no value
        }

        return null;
    }

    /**
     * Runs on the caller's thread, unlike the setters. With update true it rewrites the row whose
     * _id equals index; otherwise it inserts a new row and ignores index. Booleans become
     * "true"/"false" through string concatenation, the form the mode getters compare against. name
     * is not null and unique. Inserting an existing name, e.g. "Sleep Mode" on a fresh database,
     * adds no row, because SQLiteDatabase.insert returns -1 on the conflict and that result is
     * dropped. An update to a taken name throws and is printed here.
     */
    public final void saveMode(ChargingSchedule schedule, boolean update, int index) {
        try {

            ContentValues values = new ContentValues();
            values.put("name", schedule.name);
            values.put("wifi", "" + schedule.wifi);
            values.put("brightness", Integer.valueOf(schedule.brightness));
            values.put("timeout", Integer.valueOf(schedule.timeout));
            values.put("mobile_data", "" + schedule.mobileData);
            values.put("sync", "" + schedule.sync);
            values.put("haptic_feedback", "" + schedule.hapticFeedback);
            values.put("sound", Integer.valueOf(schedule.sound));
            values.put("bluetooth", "" + schedule.bluetooth);
            if (update) {
                String[] selectionArgs = new String[1];
                String selection = "_id=?";
                selectionArgs[0] = ("" + index);
                // An index with no matching row changes nothing and raises no error.
                database.update("save_mode_table", values, selection, selectionArgs);
                return;

            } else {
                database.insert("save_mode_table", null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Stores "true" or "false" in column key of row _id 1 on the thread pool and returns at once,
     * so a getBoolean made right after may still see the old value. The pool can run tasks in
     * parallel, so two quick writes to one key may land out of call order. An unknown key makes
     * update throw inside the task, where it is printed.
     */
    @SuppressLint("StaticFieldLeak")
    public final void setBoolean(final String key, final boolean value) {

        AsyncTask asyncTaskTest = new AsyncTask() {

            @Override
            public final Object doInBackground(Object[] params) {
                try {
                    ContentValues values = new ContentValues();
                    values.put(key, "" + value);
                    database.update("static_value_2", values, "_id=?", new String[]{"1"});
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return null;
            }

        };

        asyncTaskTest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

    }


    /**
     * Takes value before key, the reverse of SetIntValueTask's constructor; the call below passes
     * them in the task's order.
     */
    @SuppressLint("StaticFieldLeak")
    public final void setInt(int value, String key) {
        AsyncTask asyncTaskTest = new SetIntValueTask(this, key, value);
        asyncTaskTest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Stores the string as given, so a null value writes SQL NULL and getString then returns null.
     * Like the other setters, it targets row _id 1 and completes later on the pool.
     */
    @SuppressLint("StaticFieldLeak")
    public final void setString(final String key, final String value) {
        AsyncTask asyncTaskTest = new AsyncTask() {

            @Override
            public final Object doInBackground(Object[] params) {
                try {
                    ContentValues values = new ContentValues();
                    values.put(key, value);
                    database.update("static_value_2", values, "_id=?", new String[]{"1"});
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return null;
            }

        };

        asyncTaskTest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);


    }

    /**
     * Runs when the helper first creates the file, or from onUpgrade after both tables are
     * dropped. It builds both tables, then seeds one settings row and three modes. Every setter
     * updates _id 1, so without this seeded row those writes would match nothing.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {

        // Flags live in columns declared String and hold "true"/"false" text, while numbers mostly
        // live in columns declared float. A key passed to any getter or setter is found only if it
        // is one of these column names.
        db.execSQL("create table static_value_2(_id integer primary key autoincrement" +
                ",KEY_NEW_STATIC_VALUE_FLOAT_1 float" +
                ", KEY_NEW_STATIC_VALUE_FLOAT_2 float" +
                ", KEY_NEW_STATIC_VALUE_FLOAT_3 float" +
                ", KEY_NEW_STATIC_VALUE_FLOAT_4 float" +
                ", KEY_NEW_STATIC_VALUE_FLOAT_5 float" +

                ", KEY_NEW_STATIC_VALUE_STRING_1 String" +
                ", KEY_NEW_STATIC_VALUE_STRING_2 String" +
                ", KEY_NEW_STATIC_VALUE_STRING_3 String" +
                ", KEY_NEW_STATIC_VALUE_STRING_4 String" +
                ", KEY_NEW_STATIC_VALUE_STRING_5 String" +

                ", KEY_NEW_STATIC_VALUE_BOOLEAN_1 String" +
                ", KEY_NEW_STATIC_VALUE_BOOLEAN_2 String" +
                ", KEY_NEW_STATIC_VALUE_BOOLEAN_3 String" +
                ", KEY_NEW_STATIC_VALUE_BOOLEAN_4 String" +
                ", KEY_NEW_STATIC_VALUE_BOOLEAN_5 String" +
                ", KEY_NEW_STATIC_VALUE_BOOLEAN_6 String" +
                ", KEY_NEW_STATIC_VALUE_BOOLEAN_7 String" +
                ", KEY_NEW_STATIC_VALUE_BOOLEAN_8 String" +
                ", KEY_NEW_STATIC_VALUE_BOOLEAN_9 String" +
                ", KEY_NEW_STATIC_VALUE_BOOLEAN_10 String" +

                ", COLUMN_MEMORY_HIGH_NOTIFY_SHOW String" +
                ", COLUMN_CPU_HIGH_NOTIFY_SHOW String" +
                ", COLUMN_SCHEDULE_LIST String" +
                ", COLUMN_BATTERY_SAVER_NOTIFY_SHOW String" +
                ", COLUMN_ENABLE_BATTERY_SAVER String" +
                ", COLUMN_BATTERY_SAVER_RUNNING String" +
                ", COLUMN_BATTERY_SAVER_LEVEL float" +
                ", COLUMN_BATTERY_SAVER_MODE_WILL_RUN float" +
                ", COLUMN_JUNK_FOUND_NOTIFY float" +

                ", COLUMN_TIME_DELAY_CLEAN_RAM String," +
                " COLUMN_TIME_DELAY_COOL_DOWN String," +
                " COLUMN_ANTI_THEFT_ALARM_SOUND String," +
                " COLUMN_ANTI_THEFT_ALARM_SOUND_PATH String," +
                " KEY_BATTERY_FULL_REMIND_LEVEL float, " +
                "COLUMN_ANTI_THEFT_RUNNING String, " +
                "COLUMN_ANTI_THEFT_ACTIVITY_RUNNING String, " +
                "COLUMN_ANTI_THEFT_ENABLE String, " +
                "COLUMN_ANTI_THEFT_PASS String, " +
                "COLUMN_ANTI_THEFT_SETTING_TIME_OUT float, " +
                "COLUMN_ANTI_THEFT_SETTING_SOUND float, " +
                "COLUMN_ANTI_THEFT_SETTING_VIBRATE String, " +
                "COLUMN_ANTI_THEFT_SETTING_FLASH String, " +
                "COLUMN_ANTI_THEFT_SETTING_BLINK_SPEED float, " +
                "COLUMN_ANTI_THEFT_ALWAYS String, " +
                "COLUMN_USE_FINGERPRINT_UNLOCK_ANTI_THEFT String)");

        // name must be present and distinct per mode. brightness, timeout and sound are declared
        // String but are given ints here and read back with getInt.
        db.execSQL("create table save_mode_table(_id integer primary key autoincrement, name String not null unique, wifi String, brightness String, timeout String, mobile_data String, sync String, haptic_feedback String, sound String, bluetooth String)");
        Log.i("SC_DataBaseNew", "AppDataBaseNew setStaticValue OK");
        ContentValues localContentValues2 = new ContentValues();
        // These slots get the four-letter text "NULL", not SQL NULL, so getString returns that
        // string on a fresh database.
        localContentValues2.put("KEY_NEW_STATIC_VALUE_STRING_1", "NULL");
        localContentValues2.put("KEY_NEW_STATIC_VALUE_STRING_2", "NULL");
        localContentValues2.put("KEY_NEW_STATIC_VALUE_STRING_3", "NULL");
        localContentValues2.put("KEY_NEW_STATIC_VALUE_STRING_4", "NULL");
        localContentValues2.put("KEY_NEW_STATIC_VALUE_STRING_5", "NULL");

        localContentValues2.put("KEY_NEW_STATIC_VALUE_BOOLEAN_1", "true");
        localContentValues2.put("KEY_NEW_STATIC_VALUE_BOOLEAN_2", "true");
        localContentValues2.put("KEY_NEW_STATIC_VALUE_BOOLEAN_3", "true");
        localContentValues2.put("KEY_NEW_STATIC_VALUE_BOOLEAN_4", "true");
        localContentValues2.put("KEY_NEW_STATIC_VALUE_BOOLEAN_5", "true");
        localContentValues2.put("KEY_NEW_STATIC_VALUE_BOOLEAN_6", "false");
        localContentValues2.put("KEY_NEW_STATIC_VALUE_BOOLEAN_7", "false");
        localContentValues2.put("KEY_NEW_STATIC_VALUE_BOOLEAN_8", "false");
        localContentValues2.put("KEY_NEW_STATIC_VALUE_BOOLEAN_9", "false");
        localContentValues2.put("KEY_NEW_STATIC_VALUE_BOOLEAN_10", "false");

        localContentValues2.put("KEY_NEW_STATIC_VALUE_FLOAT_1", 0);
        localContentValues2.put("KEY_NEW_STATIC_VALUE_FLOAT_2", 0);
        localContentValues2.put("KEY_NEW_STATIC_VALUE_FLOAT_3", 0);
        localContentValues2.put("KEY_NEW_STATIC_VALUE_FLOAT_4", 0);
        localContentValues2.put("KEY_NEW_STATIC_VALUE_FLOAT_5", 0);

        // Both columns are declared String but seeded with the integer 0, so getInt returns 0 for
        // them and getString returns "0".
        localContentValues2.put("COLUMN_TIME_DELAY_CLEAN_RAM", 0);
        localContentValues2.put("COLUMN_TIME_DELAY_COOL_DOWN", 0);
        localContentValues2.put("KEY_BATTERY_FULL_REMIND_LEVEL", 100);
        localContentValues2.put("COLUMN_JUNK_FOUND_NOTIFY", 0);

        localContentValues2.put("COLUMN_ANTI_THEFT_ENABLE", "false");
        localContentValues2.put("COLUMN_ANTI_THEFT_PASS", "pass_1234");
        localContentValues2.put("COLUMN_ANTI_THEFT_SETTING_TIME_OUT", 6);
        localContentValues2.put("COLUMN_ANTI_THEFT_SETTING_SOUND", 80);
        localContentValues2.put("COLUMN_ANTI_THEFT_SETTING_VIBRATE", "true");
        localContentValues2.put("COLUMN_ANTI_THEFT_SETTING_FLASH", "true");
        localContentValues2.put("COLUMN_ANTI_THEFT_SETTING_BLINK_SPEED", 5);
        localContentValues2.put("COLUMN_ANTI_THEFT_RUNNING", "false");
        localContentValues2.put("COLUMN_ANTI_THEFT_ACTIVITY_RUNNING", "false");
        localContentValues2.put("COLUMN_USE_FINGERPRINT_UNLOCK_ANTI_THEFT", "false");
        localContentValues2.put("COLUMN_ANTI_THEFT_ALWAYS", "false");
        localContentValues2.put("COLUMN_ANTI_THEFT_ALARM_SOUND", "Police");
        localContentValues2.put("COLUMN_ANTI_THEFT_ALARM_SOUND_PATH", "police.ogg");

        localContentValues2.put("COLUMN_ENABLE_BATTERY_SAVER", "false");
        localContentValues2.put("COLUMN_BATTERY_SAVER_RUNNING", "false");
        localContentValues2.put("COLUMN_BATTERY_SAVER_LEVEL", 30);
        localContentValues2.put("COLUMN_BATTERY_SAVER_MODE_WILL_RUN", 2);
        localContentValues2.put("COLUMN_BATTERY_SAVER_NOTIFY_SHOW", "false");

        localContentValues2.put("COLUMN_MEMORY_HIGH_NOTIFY_SHOW", "false");
        localContentValues2.put("COLUMN_CPU_HIGH_NOTIFY_SHOW", "false");
        localContentValues2.put("COLUMN_SCHEDULE_LIST", "false_08_00_16_30_2_1@");

        // As the first row inserted into a fresh table, this row gets _id 1, the row every setter
        // updates.
        db.insert("static_value_2", null, localContentValues2);
        ContentValues localContentValues3 = new ContentValues();
        localContentValues3.put("name", "Normal Mode");
        localContentValues3.put("wifi", "true");
        localContentValues3.put("brightness", 50);
        localContentValues3.put("timeout", 3);
        localContentValues3.put("mobile_data", "true");
        localContentValues3.put("sync", "true");
        localContentValues3.put("haptic_feedback", "false");
        localContentValues3.put("sound", 1);
        localContentValues3.put("bluetooth", "false");
        // On a fresh table the three modes get _id 1, 2 and 3 in insert order. These are the ids
        // that getSaveMode and the update path of saveMode match on.
        db.insert("save_mode_table", null, localContentValues3);
        ContentValues saveModeExtraMode = new ContentValues();
        saveModeExtraMode.put("name", "Sleep Mode");
        saveModeExtraMode.put("wifi", "true");
        saveModeExtraMode.put("brightness", 20);
        saveModeExtraMode.put("timeout", 2);
        saveModeExtraMode.put("mobile_data", "false");
        saveModeExtraMode.put("sync", "false");
        saveModeExtraMode.put("haptic_feedback", "false");
        saveModeExtraMode.put("sound", 1);
        saveModeExtraMode.put("bluetooth", "false");
        db.insert("save_mode_table", null, saveModeExtraMode);

        saveModeExtraMode = new ContentValues();
        saveModeExtraMode.put("name", "Extra Mode");
        saveModeExtraMode.put("wifi", "false");
        saveModeExtraMode.put("brightness", 10);
        saveModeExtraMode.put("timeout", 1);
        saveModeExtraMode.put("mobile_data", "false");
        saveModeExtraMode.put("sync", "false");
        saveModeExtraMode.put("haptic_feedback", "false");
        saveModeExtraMode.put("sound", 0);
        saveModeExtraMode.put("bluetooth", "false");
        db.insert("save_mode_table", null, saveModeExtraMode);

    }

    /**
     * Called when the stored schema version is below 2. It drops both tables and rebuilds them
     * through onCreate, so every stored setting and every saved mode is replaced by the seeded
     * defaults. The two version numbers are not consulted.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int paramInt1, int paramInt2) {
        db.execSQL("DROP TABLE IF EXISTS static_value_2");
        db.execSQL("DROP TABLE IF EXISTS save_mode_table");
        onCreate(db);
    }
}
