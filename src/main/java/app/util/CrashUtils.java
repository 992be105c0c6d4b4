package app.util;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import app.common.Preconditions;

/**
 * Crash-related utilities.
 */
public final class CrashUtils {
    /**
     * Checks the context and throwable of a DropBox report, logging any failure.
     *
     * @param context   The context.
     * @param throwable The throwable
     */
    public static void reportException(final @NonNull Context context, final @NonNull Throwable throwable) {
        // Exceptions raised by these checks are logged and never rethrown, so calling this cannot
        // itself crash the caller.
        try {
            Preconditions.checkNotNull(context);
            Preconditions.checkNotNull(throwable);
        } catch (Exception e) {
            Log.e("CrashUtils", "Error adding exception to DropBox!", e);
        }
    }
}
