/*
 * Keeps the app's settings and charging records as columns of a single table row. The row is
 * created with defaults in onCreate and reset on every version upgrade. The constructor lets
 * SQLiteOpenHelper create or upgrade the file, then opens a second handle by path into database,
 * which every getter and setter uses. Getters query the whole table on the calling thread and read
 * the named column. setString and setBoolean post an update of row _id 1 to the AsyncTask pool and
 * return at once, while setInt and setLong hand their write to separate task classes on the same
 * pool.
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

/**
 * Key-value store backed by a single row in the static_value table; each key is a column name, and
 * values are read from that row and written back to it.
 */
public final class StaticValueDatabase extends SQLiteOpenHelper {

    /**
     * Stays null if the constructor fails; every getter then falls back to its default and every
     * setter's update is swallowed.
     */
    public SQLiteDatabase database;

    /**
     * The super call only records the name and version, and no file is touched until
     * getReadableDatabase below. All the disk work then runs on the calling thread, including
     * creating the table and inserting the default row on first use.
     */
    public StaticValueDatabase(Context context) {
        // Raising this version number runs onUpgrade on the next open, which drops the table and
        // loses every stored value.
        super(context, "smart_charging_v_1.db", null, 2);
        try {
            // Always replaced by one of the two branches below before it is used.
            String databasePath = "";
            if (Build.VERSION.SDK_INT >= 4.2) {
                // dataDir is the app's private data folder. Its databases subfolder is where
                // SQLiteOpenHelper puts a file given only by name.
                databasePath = context.getApplicationInfo().dataDir + "/databases/";
            } else {
                // Builds the same folder from the package name.
                databasePath = "/data/data/" + context.getPackageName() + "/databases/";
            }
            // Lets the helper create or upgrade the schema before the file is opened directly
            this.getReadableDatabase();
            // All reads and writes go through this handle, opened by path, so the file name here
            // must match the one given to super.
            database = SQLiteDatabase.openDatabase(databasePath + "smart_charging_v_1.db", null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            // Logged only after both the helper open and the direct open succeed.
            Log.i("SC_DataBase", "AppDataBase OK");
        } catch (Exception e) {
            // Failures are only logged, so construction never throws and the caller cannot tell
            // whether database is usable.
            Log.i("SC_DataBase", "Exception = " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * SQLiteOpenHelper calls this only when the file has no schema yet, and onUpgrade calls it
     * after the drop. It runs inside the helper's transaction, so an exception here rolls back the
     * table and default row, and reaches the constructor's catch.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Under SQLite affinity rules "float" columns are REAL and "String" columns are NUMERIC,
        // so "true"/"false" stay text, but a numeric-looking string such as "15" is stored as a
        // number.
        db.execSQL("create table " + TABLE_STATIC_VALUE + "(_id integer primary key autoincrement," +
                KEY_STATIC_VALUE_FLOAT_1 + " float, " +
                KEY_STATIC_VALUE_FLOAT_2 + " float, " +
                KEY_STATIC_VALUE_FLOAT_3 + " float, " +
                KEY_STATIC_VALUE_FLOAT_4 + " float, " +
                KEY_STATIC_VALUE_FLOAT_5 + " float, " +
                KEY_STATIC_VALUE_STRING_1 + " String, " +
                KEY_STATIC_VALUE_STRING_2 + " String, " +
                KEY_STATIC_VALUE_STRING_3 + " String, " +
                KEY_STATIC_VALUE_STRING_4 + " String, " +
                KEY_STATIC_VALUE_STRING_5 + " String, " +
                KEY_STATIC_VALUE_BOOLEAN_1 + " String, " +
                KEY_STATIC_VALUE_BOOLEAN_2 + " String, " +
                KEY_STATIC_VALUE_BOOLEAN_3 + " String, " +
                KEY_STATIC_VALUE_BOOLEAN_4 + " String, " +
                KEY_STATIC_VALUE_BOOLEAN_5 + " String, " +

                KEY_SHOW_ADS_DIALOG + " String, " +
                KEY_IS_SHOW_DIALOG_CHARGING_CONFIRM + " String, " +
                KEY_REQUEST_OVERLAY_DO_NOT_ASK_AGAIN + " String, " +
                KEY_SHOW_BATTERY_LOW_NOTIFICATION + " String, " +
                KEY_DISABLE_CHARGING_HISTORY + " String, " +
                KEY_DISABLE_MONITOR_CHARGING + " String, " +

                KEY_FAST_CHARGE_NOTIFY_SHOWED + " String, " +
                KEY_IS_SHOWED_NEW_FEATURE + " String, " +

                KEY_LEVEL_END_CHARGE + " float, " +
                KEY_DURATION + " String, " +
                KEY_STATUS_NORMAL + " float, " +
                KEY_TIME_OVERCHARGED + " String, " +
                KEY_STATUS_HEALTHY + " float, " +
                KEY_STATUS_OVER + " float, " +
                KEY_QUANTITY + " String, " +
                KEY_DURATION_FULL_CHARGE + " String, " +
                DURATION_FULL_CHARGE + " String, " +

                KEY_LAST_CHARGING_MODE + " String, " +
                KEY_TIME_REALLY_FULL + " float, " +
                KEY_IS_REALLY_FULL + " String, " +
                KEY_LEVEL_START_CHARGE + " float, " +
                KEY_CHARGING_MODE + " String, " +
                KEY_TIME_START + " float, " +
                KEY_IS_CHARGING + " String, " +

                KEY_TIME_FAST_CHARGE_OPTIMIZE + " float, " +
                KEY_SETTING_FULL_CHARGING_REMINDER + " String, " +
                KEY_FULL_REMINDER_VIBRATION + " String, " +
                KEY_FULL_REMINDER_SNOOZE + " String, " +
                KEY_FULL_REMINDER_SOUND + " String, " +
                KEY_FULL_REMINDER_ALARM_SOUND + " String, " +
                KEY_FULL_REMINDER_ALARM_SOUND_PATH + " String, " +
                KEY_FULL_CHARGING_REMINDED + " String, " +
                KEY_FULL_REMINDER_VOLUME + " float, " +
                KEY_CHARGING_SETTING_ENABLE_WIFI + " String, " +
                KEY_CHARGING_SETTING_ENABLE_BLUETOOTH + " String, " +
                KEY_CHARGING_SETTING_ENABLE_DATA + " String, " +
                KEY_CHARGING_SETTING_ENABLE_SYNC + " String, " +
                KEY_CHARGING_SETTING_BRIGHTNESS_VALUE + " float, " +
                KEY_CHARGING_SETTING_TIME_OUT_VALUE + " float, " +
                KEY_CHARGING_SETTING_ENABLE_HAPTIC + " String, " +
                KEY_CHARGING_SETTING_SOUND_MODE + " float, " +


                KEY_LANGUAGE_LOCATION + " String, " +
                KEY_LANGUAGE_LOCATION_DEFAULT + " String, " +
                KEY_SHOW_HISTORY_CHARGING_POPUP + " String, " +
                KEY_SMART_CHARGER_APP_STARTED + " String, " +
                KEY_FAST_CHARGING_STARTED + " String, " +
                KEY_APPLY_SMART_CHARGING_MODE_SETTING + " String, " +
                KEY_SHOW_RATE_DIALOG + " String, " +
                KEY_SHOW_ADS_SPLASH + " String, " +
                KEY_SMART_CHARGING_ENABLE + " String, " +
                KEY_TEMP_UNIT_C + " String, " +
                KEY_TIME_OPTIMIZE + " float)");
        // Logged once the table exists, before the default row is inserted.
        Log.i("SC_DataBase", "AppDataBase setStaticValue OK");
        // Seeds the one row the class relies on; on a freshly created table it gets _id 1, the
        // only row the setters ever update.
        ContentValues cv2 = new ContentValues();

        // Flag columns hold the text "true" or "false", the same form setBoolean writes and
        // getBoolean compares.
        cv2.put(KEY_SHOW_ADS_SPLASH, "false");
        cv2.put(KEY_SMART_CHARGING_ENABLE, "false");
        cv2.put(KEY_TEMP_UNIT_C, "true");
        cv2.put(KEY_SHOW_RATE_DIALOG, "false");

        cv2.put(KEY_FAST_CHARGING_STARTED, "false");
        cv2.put(KEY_SMART_CHARGER_APP_STARTED, "false");
        cv2.put(KEY_APPLY_SMART_CHARGING_MODE_SETTING, "true");
        cv2.put(KEY_SHOW_HISTORY_CHARGING_POPUP, "false");


        // Both language keys start as the text "N/A", which getString returns until a language is
        // saved.
        cv2.put(KEY_LANGUAGE_LOCATION_DEFAULT, "N/A");
        cv2.put(KEY_LANGUAGE_LOCATION, "N/A");

        cv2.put(KEY_CHARGING_SETTING_ENABLE_WIFI, "true");
        cv2.put(KEY_CHARGING_SETTING_ENABLE_BLUETOOTH, "false");
        cv2.put(KEY_CHARGING_SETTING_ENABLE_DATA, "true");
        cv2.put(KEY_CHARGING_SETTING_ENABLE_SYNC, "true");
        // Numbers go into float-typed columns. getInt and getLong read 1000 back as 1000.
        cv2.put(KEY_CHARGING_SETTING_BRIGHTNESS_VALUE, 1000);
        // Stored in a float column as 15.0 and read back by getInt as 15.
        cv2.put(KEY_CHARGING_SETTING_TIME_OUT_VALUE, 15);
        cv2.put(KEY_CHARGING_SETTING_ENABLE_HAPTIC, "false");
        // Seeded 0 in a float column, read back as 0 by getInt.
        cv2.put(KEY_CHARGING_SETTING_SOUND_MODE, 0);

        cv2.put(KEY_SETTING_FULL_CHARGING_REMINDER, "true");
        cv2.put(KEY_FULL_CHARGING_REMINDED, "false");
        cv2.put(KEY_FULL_REMINDER_VIBRATION, "true");
        cv2.put(KEY_FULL_REMINDER_SNOOZE, "true");
        cv2.put(KEY_FULL_REMINDER_SOUND, "true");
        // The reminder sound's display name and file name are seeded as plain text.
        cv2.put(KEY_FULL_REMINDER_ALARM_SOUND, "Oringz");
        cv2.put(KEY_FULL_REMINDER_ALARM_SOUND_PATH, "oringz.ogg");
        // Volume starts at 100 in a float column.
        cv2.put(KEY_FULL_REMINDER_VOLUME, 100);

        // Every time and level field below starts at 0, so getLong on a time key returns 0 until a
        // real value is stored.
        cv2.put(KEY_TIME_FAST_CHARGE_OPTIMIZE, 0);
        cv2.put(KEY_TIME_OPTIMIZE, 0);
        // Both start as "false", so getBoolean returns false for them on a fresh table.
        cv2.put(KEY_IS_REALLY_FULL, "false");
        cv2.put(KEY_IS_CHARGING, "false");
        // "No record" is a readable placeholder text, so getString returns it until the real value
        // is written.
        cv2.put(KEY_CHARGING_MODE, "No record");
        cv2.put(KEY_LAST_CHARGING_MODE, "No record");
        cv2.put(KEY_DURATION, "No record");
        cv2.put(KEY_DURATION_FULL_CHARGE, "No record");
        cv2.put(KEY_TIME_OVERCHARGED, "No record");
        cv2.put(KEY_QUANTITY, "No record");
        cv2.put(KEY_TIME_START, 0);
        cv2.put(KEY_LEVEL_START_CHARGE, 0);
        cv2.put(KEY_TIME_REALLY_FULL, 0);
        cv2.put(KEY_STATUS_HEALTHY, 0);
        cv2.put(KEY_STATUS_NORMAL, 0);
        cv2.put(KEY_STATUS_OVER, 0);
        cv2.put(KEY_STATUS_OVER, 0);
        cv2.put(KEY_LEVEL_END_CHARGE, 0);
        // Starts as "true", so getBoolean returns true until it is changed.
        cv2.put(KEY_IS_SHOW_DIALOG_CHARGING_CONFIRM, "true");
        cv2.put(KEY_REQUEST_OVERLAY_DO_NOT_ASK_AGAIN, "false");
        cv2.put(KEY_SHOW_BATTERY_LOW_NOTIFICATION, "true");
        cv2.put(KEY_SHOW_ADS_DIALOG, "false");
        // Both disable flags start as "true", so getBoolean returns true for them on a fresh
        // table.
        cv2.put(KEY_DISABLE_CHARGING_HISTORY, "true");
        cv2.put(KEY_DISABLE_MONITOR_CHARGING, "true");

        cv2.put(KEY_FAST_CHARGE_NOTIFY_SHOWED, "false");
        cv2.put(KEY_IS_SHOWED_NEW_FEATURE, "false");

        // These hold the four-letter text "NULL", not SQL NULL, so getString returns that text and
        // getBoolean on such a column yields false.
        cv2.put(KEY_STATIC_VALUE_STRING_1, "NULL");
        cv2.put(KEY_STATIC_VALUE_STRING_2, "NULL");
        cv2.put(KEY_STATIC_VALUE_STRING_3, "NULL");
        cv2.put(KEY_STATIC_VALUE_STRING_4, "NULL");
        cv2.put(KEY_STATIC_VALUE_STRING_5, "NULL");
        cv2.put(KEY_STATIC_VALUE_BOOLEAN_1, "false");
        cv2.put(KEY_STATIC_VALUE_BOOLEAN_2, "false");
        cv2.put(KEY_STATIC_VALUE_BOOLEAN_3, "false");
        cv2.put(KEY_STATIC_VALUE_BOOLEAN_4, "false");
        cv2.put(KEY_STATIC_VALUE_BOOLEAN_5, "false");
        cv2.put(KEY_STATIC_VALUE_FLOAT_1, 0);
        cv2.put(KEY_STATIC_VALUE_FLOAT_2, 0);
        cv2.put(KEY_STATIC_VALUE_FLOAT_3, 0);
        cv2.put(KEY_STATIC_VALUE_FLOAT_4, 0);
        cv2.put(KEY_STATIC_VALUE_FLOAT_5, 0);
        // insert returns -1 instead of throwing when it fails. The table would then stay empty,
        // getters would return their defaults, and updates of _id 1 would match no row.
        db.insert(TABLE_STATIC_VALUE, null, cv2);
    }

    /**
     * Runs from getReadableDatabase in the constructor when the file's stored version is lower
     * than 2.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every upgrade, whatever oldVersion is, resets all settings to the defaults inserted in
        // onCreate.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_STATIC_VALUE);
        // Reuses onCreate, so the rebuilt table has the same columns and the same default row.
        onCreate(db);
    }


    /**
     * Each key constant's text is also its column name; keys passed to the getters and setters
     * must be one of these or reads return defaults and writes fail silently.
     */
    public static final String TABLE_STATIC_VALUE = "static_value";

    //TABLE_STATIC_VALUE
    public static final String KEY_STATIC_VALUE_FLOAT_1 = "KEY_STATIC_VALUE_FLOAT_1"; //float
    /**
     * The five numbered FLOAT, STRING and BOOLEAN keys are generic slots. onCreate seeds the FLOAT
     * ones with 0 and the BOOLEAN ones with "false".
     */
    public static final String KEY_STATIC_VALUE_FLOAT_2 = "KEY_STATIC_VALUE_FLOAT_2"; //float
    public static final String KEY_STATIC_VALUE_FLOAT_3 = "KEY_STATIC_VALUE_FLOAT_3"; //float
    public static final String KEY_STATIC_VALUE_FLOAT_4 = "KEY_STATIC_VALUE_FLOAT_4"; //float
    public static final String KEY_STATIC_VALUE_FLOAT_5 = "KEY_STATIC_VALUE_FLOAT_5"; //float

    /**
     * Because of their seeded text, getString on these never returns null until something else is
     * written.
     */
    public static final String KEY_STATIC_VALUE_STRING_1 = "KEY_STATIC_VALUE_STRING_1"; //String
    public static final String KEY_STATIC_VALUE_STRING_2 = "KEY_STATIC_VALUE_STRING_2"; //String
    public static final String KEY_STATIC_VALUE_STRING_3 = "KEY_STATIC_VALUE_STRING_3"; //String
    public static final String KEY_STATIC_VALUE_STRING_4 = "KEY_STATIC_VALUE_STRING_4"; //String
    public static final String KEY_STATIC_VALUE_STRING_5 = "KEY_STATIC_VALUE_STRING_5"; //String

    /**
     * Declared as String columns, so setBoolean's "true" or "false" text is stored unchanged.
     */
    public static final String KEY_STATIC_VALUE_BOOLEAN_1 = "KEY_STATIC_VALUE_BOOLEAN_1"; //String
    public static final String KEY_STATIC_VALUE_BOOLEAN_2 = "KEY_STATIC_VALUE_BOOLEAN_2"; //String
    public static final String KEY_STATIC_VALUE_BOOLEAN_3 = "KEY_STATIC_VALUE_BOOLEAN_3"; //String
    public static final String KEY_STATIC_VALUE_BOOLEAN_4 = "KEY_STATIC_VALUE_BOOLEAN_4"; //String
    public static final String KEY_STATIC_VALUE_BOOLEAN_5 = "KEY_STATIC_VALUE_BOOLEAN_5"; //String


    /**
     * Flag keys held in text columns, meant to be read with getBoolean and written with
     * setBoolean.
     */
    public static final String KEY_SHOW_ADS_DIALOG = "KEY_SHOW_ADS_DIALOG"; //String
    public static final String KEY_IS_SHOW_DIALOG_CHARGING_CONFIRM = "KEY_IS_SHOW_DIALOG_CHARGING_CONFIRM"; //String
    public static final String KEY_REQUEST_OVERLAY_DO_NOT_ASK_AGAIN = "KEY_REQUEST_OVERLAY_DO_NOT_ASK_AGAIN"; //String
    public static final String KEY_SHOW_BATTERY_LOW_NOTIFICATION = "KEY_SHOW_BATTERY_LOW_NOTIFICATION"; //String
    public static final String KEY_DISABLE_CHARGING_HISTORY = "KEY_DISABLE_CHARGING_HISTORY"; //String
    public static final String KEY_DISABLE_MONITOR_CHARGING = "KEY_DISABLE_MONITOR_CHARGING"; //String

    /**
     * Both start as "false".
     */
    public static final String KEY_FAST_CHARGE_NOTIFY_SHOWED = "KEY_FAST_CHARGE_NOTIFY_SHOWED"; //String
    public static final String KEY_IS_SHOWED_NEW_FEATURE = "KEY_IS_SHOWED_NEW_FEATURE"; //String

    /**
     * Charging-record fields. The float ones are read with getInt or getLong. The String ones,
     * apart from DURATION_FULL_CHARGE, start as "No record".
     */
    public static final String KEY_LEVEL_END_CHARGE = "KEY_LEVEL_END_CHARGE"; //float
    public static final String KEY_DURATION = "KEY_DURATION"; //String
    public static final String KEY_STATUS_NORMAL = "KEY_STATUS_NORMAL"; //float
    public static final String KEY_TIME_OVERCHARGED = "KEY_TIME_OVERCHARGED"; //String
    public static final String KEY_STATUS_HEALTHY = "KEY_STATUS_HEALTHY"; //float
    public static final String KEY_STATUS_OVER = "KEY_STATUS_OVER"; //float
    public static final String KEY_QUANTITY = "KEY_QUANTITY"; //String
    public static final String KEY_DURATION_FULL_CHARGE = "KEY_DURATION_FULL_CHARGE"; //String
    /**
     * This name has no KEY_ prefix, and onCreate gives its column no default. getString therefore
     * returns null and getBoolean false until it is written.
     */
    public static final String DURATION_FULL_CHARGE = "DURATION_FULL_CHARGE"; //String

    public static final String KEY_LAST_CHARGING_MODE = "KEY_LAST_CHARGING_MODE"; //String
    public static final String KEY_TIME_REALLY_FULL = "KEY_TIME_REALLY_FULL"; //float
    public static final String KEY_IS_REALLY_FULL = "KEY_IS_REALLY_FULL"; //String
    public static final String KEY_LEVEL_START_CHARGE = "KEY_LEVEL_START_CHARGE"; //float
    public static final String KEY_CHARGING_MODE = "KEY_CHARGING_MODE"; //String
    /**
     * Float column, so getLong drops any fraction: 1234.9 reads as 1234.
     */
    public static final String KEY_TIME_START = "KEY_TIME_START"; //float
    public static final String KEY_IS_CHARGING = "KEY_IS_CHARGING"; //String

    /**
     * Seeded 0, the same as KEY_TIME_OPTIMIZE.
     */
    public static final String KEY_TIME_FAST_CHARGE_OPTIMIZE = "KEY_TIME_FAST_CHARGE_OPTIMIZE";//float
    /**
     * Starts as "true", while KEY_FULL_CHARGING_REMINDED starts as "false".
     */
    public static final String KEY_SETTING_FULL_CHARGING_REMINDER = "KEY_SETTING_FULL_CHARGING_REMINDER";//String
    public static final String KEY_FULL_REMINDER_VIBRATION = "KEY_FULL_REMINDER_VIBRATION";//String
    public static final String KEY_FULL_REMINDER_SNOOZE = "KEY_FULL_REMINDER_SNOOZE";//String
    public static final String KEY_FULL_REMINDER_SOUND = "KEY_FULL_REMINDER_SOUND";//String
    public static final String KEY_FULL_REMINDER_ALARM_SOUND = "KEY_FULL_REMINDER_ALARM_SOUND";//String
    public static final String KEY_FULL_REMINDER_ALARM_SOUND_PATH = "KEY_FULL_REMINDER_ALARM_SOUND_PATH";//String
    public static final String KEY_FULL_CHARGING_REMINDED = "KEY_FULL_CHARGING_REMINDED";//String
    /**
     * Float column, seeded 100.
     */
    public static final String KEY_FULL_REMINDER_VOLUME = "KEY_FULL_REMINDER_VOLUME";//float
    public static final String KEY_CHARGING_SETTING_ENABLE_WIFI = "KEY_CHARGING_SETTING_ENABLE_WIFI";//String
    public static final String KEY_CHARGING_SETTING_ENABLE_BLUETOOTH = "KEY_CHARGING_SETTING_ENABLE_BLUETOOTH";//String
    public static final String KEY_CHARGING_SETTING_ENABLE_DATA = "KEY_CHARGING_SETTING_ENABLE_DATA";//String
    public static final String KEY_CHARGING_SETTING_ENABLE_SYNC = "KEY_CHARGING_SETTING_ENABLE_SYNC";//String
    /**
     * Float column, seeded 1000.
     */
    public static final String KEY_CHARGING_SETTING_BRIGHTNESS_VALUE = "KEY_CHARGING_SETTING_BRIGHTNESS_VALUE";//float
    public static final String KEY_CHARGING_SETTING_TIME_OUT_VALUE = "KEY_CHARGING_SETTING_TIME_OUT_VALUE";//float
    public static final String KEY_CHARGING_SETTING_ENABLE_HAPTIC = "KEY_CHARGING_SETTING_ENABLE_HAPTIC";//String
    /**
     * Float column, seeded 0.
     */
    public static final String KEY_CHARGING_SETTING_SOUND_MODE = "KEY_CHARGING_SETTING_SOUND_MODE";//float


    /*    SETTING*/
    public static final String KEY_LANGUAGE_LOCATION = "KEY_LANGUAGE_LOCATION";//String
    /**
     * Starts as "N/A", like KEY_LANGUAGE_LOCATION.
     */
    public static final String KEY_LANGUAGE_LOCATION_DEFAULT = "KEY_LANGUAGE_LOCATION_DEFAULT";//String
    public static final String KEY_SHOW_HISTORY_CHARGING_POPUP = "KEY_SHOW_HISTORY_CHARGING_POPUP";//String
    public static final String KEY_SMART_CHARGER_APP_STARTED = "KEY_SMART_CHARGER_APP_STARTED";//String

    public static final String KEY_FAST_CHARGING_STARTED = "KEY_FAST_CHARGING_STARTED";//String
    public static final String KEY_APPLY_SMART_CHARGING_MODE_SETTING = "KEY_APPLY_SMART_CHARGING_MODE_SETTING";//String
    public static final String KEY_SHOW_RATE_DIALOG = "KEY_SHOW_RATE_DIALOG";//String
    /**
     * Starts as "false". KEY_SMART_CHARGING_ENABLE also starts "false", and KEY_TEMP_UNIT_C starts
     * "true".
     */
    public static final String KEY_SHOW_ADS_SPLASH = "KEY_SHOW_ADS_SPLASH";//String
    public static final String KEY_SMART_CHARGING_ENABLE = "KEY_SMART_CHARGING_ENABLE";//String
    public static final String KEY_TEMP_UNIT_C = "KEY_TEMP_UNIT_C";//String
    /**
     * Float column, seeded 0, and the last column in the table.
     */
    public static final String KEY_TIME_OPTIMIZE = "KEY_TIME_OPTIMIZE";//float

    /**
     * Writes on a pool thread and returns at once, so a read right after may still see the old
     * value, and two quick writes to one key may finish in either order.
     */
    @SuppressLint("StaticFieldLeak")
    public void setString(final String key, final String value) {
        // The anonymous AsyncTask holds this helper until it finishes. The StaticFieldLeak lint
        // warning about that is suppressed on the method.
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                try {
                    ContentValues cv = new ContentValues();
                    // A null value is stored as SQL NULL, which getString then returns as null and
                    // getBoolean reads as false.
                    cv.put(key, value);
                    // Targets _id 1 only; if that row is missing the update changes nothing and no
                    // error is raised.
                    database.update(TABLE_STATIC_VALUE, cv, "_id=?", new String[]{"1"});
                } catch (Exception e) {
                    // Errors are only printed, including a null database or a key that is not a
                    // column.
                    e.printStackTrace();
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Returns the key's value from the last row read, null for an unknown key, a SQL NULL, or any
     * failure including a null database.
     */
    public String getString(String key) {
        // The outer catch covers anything thrown while the inner handler runs.
        try {
            String result = null;
            Cursor cursor = null;
            try {
                // Selects every row and every column with no filter. The query runs on the calling
                // thread.
                cursor = database.query(TABLE_STATIC_VALUE, null, null, null, null, null, null);

                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            // getColumnIndex returns -1 for a name not in the table, which leaves
                            // result at its default.
                            int index = cursor.getColumnIndex(key);
                            if (index >= 0) {
                                result = cursor.getString(index);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (cursor != null) {
                    cursor.close();
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Still null when the table has no rows.
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same lookup as getString, returning 0 for an unknown key or any failure; the cursor converts
     * float and text columns to int.
     */
    public int getInt(String key) {
        try {
            int result = 0;
            Cursor cursor = null;
            try {
                cursor = database.query(TABLE_STATIC_VALUE, null, null, null, null, null, null);

                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            int index = cursor.getColumnIndex(key);
                            if (index >= 0) {
                                // Cursor.getInt follows SQLite conversion: 99.9 gives 99, text
                                // that does not start with a number gives 0, and NULL gives 0.
                                result = cursor.getInt(index);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (cursor != null) {
                    cursor.close();
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Still 0 when the table has no rows.
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @SuppressLint("StaticFieldLeak")
    public void setInt(int value, String key) {
        // The value comes before the key, the reverse of setString. Like setString, the method
        // returns before the pool task runs.
        new IntValueUpdateTask(this, key, value).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Same lookup as getInt but read as long, returning 0 for an unknown key or any failure.
     */
    public long getLong(String key) {
        try {
            long result = 0;
            Cursor cursor = null;
            try {
                cursor = database.query(TABLE_STATIC_VALUE, null, null, null, null, null, null);

                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            int index = cursor.getColumnIndex(key);
                            if (index >= 0) {
                                // getLong drops the fraction of a float column: 1234.9 gives 1234,
                                // and NULL gives 0.
                                result = cursor.getLong(index);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (cursor != null) {
                    cursor.close();
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }

    @SuppressLint("StaticFieldLeak")
    public void setLong(long value, String key) {
        // The value comes before the key. The write runs in LongValueUpdateTask on the pool, after
        // this method has returned.
        new LongValueUpdateTask(this, key, value).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * True only when the stored text is exactly "true"; an unknown key, a failure, or any other
     * text gives false.
     */
    public boolean getBoolean(String key) {
        try {
            // Starts as "false", so an empty table or an unknown key compares false.
            String result = "false";
            Cursor cursor = null;
            try {
                cursor = database.query(TABLE_STATIC_VALUE, null, null, null, null, null, null);

                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        int index = cursor.getColumnIndex(key);
                        if (index >= 0) {
                            // Reads the column as text, so the stored word must be exactly "true",
                            // with that case.
                            result = cursor.getString(index);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (cursor != null) {
                    cursor.close();
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // A SQL NULL leaves result null, so equals throws and the outer catch returns false.
            return result.equals("true");
        } catch (Exception e) {
            return false;
        }
    }

    @SuppressLint("StaticFieldLeak")
    public void setBoolean(final String key, final boolean value) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                try {
                    ContentValues cv = new ContentValues();
                    // value + "" turns the boolean into the text "true" or "false", the only form
                    // getBoolean accepts as true.
                    cv.put(key, value + "");
                    // The same single-row update as setString, run on a pool thread, so a
                    // getBoolean right after may still see the old value.
                    database.update(TABLE_STATIC_VALUE, cv, "_id=?", new String[]{"1"});
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** Same as setBoolean; some callers use this name. */
    public void putBoolean(String key, boolean value) {
        // Inherits setBoolean's background write and its lack of ordering between quick successive
        // calls.
        setBoolean(key, value);
    }
}
