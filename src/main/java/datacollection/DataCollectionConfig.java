/*
 * Decides once, at construction, whether Firebase data collection is enabled. A value stored in
 * the per-app-name shared preferences wins; otherwise the manifest meta-data flag is read,
 * defaulting to enabled.
 */
package datacollection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import components.ComponentApi;

/** Reads the Firebase data collection setting from preferences or the app's manifest meta-data. */
public final class DataCollectionConfig {
    public final Context context;
    public final ComponentApi settings;
    public boolean dataCollectionEnabled;

    public DataCollectionConfig(Context context, String firebaseAppName, ComponentApi subscriber) {
        // On API 24 and later, preferences are read from device-protected storage, which is
        // readable before the user first unlocks the device.
        this.context = Build.VERSION.SDK_INT >= 24 ? ContextCompat.createDeviceProtectedStorageContext(context) : context;
        // Each Firebase app name gets its own preference file under the fixed prefix; mode 0 is
        // MODE_PRIVATE.
        SharedPreferences sharedPrefs = this.context.getSharedPreferences("com.google.firebase.common.prefs:" + firebaseAppName, 0);
        this.settings = subscriber;
        // contains() is checked first so that an absent key falls back to the manifest. For
        // example, a stored false gives false, and with no stored key a manifest false gives
        // false.
        this.dataCollectionEnabled = sharedPrefs.contains("firebase_data_collection_default_enabled") ? sharedPrefs.getBoolean("firebase_data_collection_default_enabled", true) : readAutoDataCollectionEnabled();
    }

    /** Reads the flag from the manifest meta-data; enabled unless set otherwise there. */
    private boolean readAutoDataCollectionEnabled() {
        try {
            PackageManager pm1 = this.context.getPackageManager();
            if (pm1 != null) {
                ApplicationInfo ai = pm1.getApplicationInfo(this.context.getPackageName(), PackageManager.GET_META_DATA);
                if (ai != null) {
                    Bundle metaData = ai.metaData;
                    if (metaData != null && metaData.containsKey("firebase_data_collection_default_enabled")) {
                        return ai.metaData.getBoolean("firebase_data_collection_default_enabled");
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        // A missing package manager, application info, meta-data or key, or a
        // NameNotFoundException, all end here with enabled.
        return true;
    }
}
