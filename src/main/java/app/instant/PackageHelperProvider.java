/*
 * Hands out one lazily built PackageHelper shared by all callers, created under a lock on the
 * singleton provider.
 */
package app.instant;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PackageHelperProvider {
	public static PackageHelperProvider instance = new PackageHelperProvider();
	@Nullable
	public PackageHelper helper = null;

    @NonNull
    public static PackageHelper getPackageHelper(@NonNull Context context) {
        PackageHelper packageHelper;
        PackageHelperProvider packageHelperProvider = instance;
        synchronized (packageHelperProvider) {
            if (packageHelperProvider.helper == null) {
                // Only the first caller's context counts, and later contexts are ignored. It is
                // swapped for its application context when one exists, so the shared helper keeps
                // the application context rather than the caller's own.
                Context senderContext = context;
                if (context.getApplicationContext() != null) {
                    senderContext = context.getApplicationContext();
                }
                packageHelperProvider.helper = new PackageHelper(senderContext);
            }
            packageHelper = packageHelperProvider.helper;
        }
        return packageHelper;
    }
}
