/*
 * Decides whether the running app is an instant app and keeps the answer in two static fields,
 * tied to the application context it was worked out for. The method is synchronized so both fields
 * change together.
 */
package app.instant;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.BuildVersions;

public final class InstantAppChecker {
	public static Context appContext;
	@Nullable
	public static Boolean instantAppCache;

	public static synchronized boolean isInstantApp(@NonNull Context context) {
        Context appContext = context.getApplicationContext();
        // A cached answer is reused only for the identical application context object, compared
        // with ==. Any other context forces a fresh check.
        if (InstantAppChecker.appContext != null && instantAppCache != null && InstantAppChecker.appContext == appContext) {
            return instantAppCache;
        }
        // The cache is cleared first, so if the check below throws, no stale answer survives for
        // the next call.
        instantAppCache = null;
        // From Android O the package manager answers directly. Before that, the app counts as
        // instant when the instant-apps runtime class can be loaded through the caller's class
        // loader.
        if (BuildVersions.isAtLeastO()) {
            instantAppCache = appContext.getPackageManager().isInstantApp();
        } else {
            try {
                context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                instantAppCache = true;
            } catch (ClassNotFoundException e) {
                instantAppCache = false;
            }
        }
        InstantAppChecker.appContext = appContext;
        return instantAppCache;
    }
}
