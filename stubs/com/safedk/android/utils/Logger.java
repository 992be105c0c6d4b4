/* Stand-in for SafeDK's logger (part of the AppLovin ad SDK, not served): writes to Android's log. */
package com.safedk.android.utils;

import android.util.Log;

public final class Logger {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
