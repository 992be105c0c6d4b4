/*
 * Thin wrapper over a stored Context's PackageManager: two lookups that take the flags before the
 * package name, and a check of whether the current binder caller is an instant app.
 */
package app.instant;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import androidx.annotation.NonNull;

import app.util.BuildVersions;

public final class PackageHelper {
	@NonNull
	public final Context context;

    public PackageHelper(@NonNull Context context) {
        this.context = context;
    }

    @NonNull
	public final ApplicationInfo getApplicationInfo(int flag, @NonNull String packageName) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getApplicationInfo(packageName, flag);
    }

	@NonNull
	public final PackageInfo getPackageInfo(int flag, @NonNull String packageName) throws PackageManager.NameNotFoundException {
		return this.context.getPackageManager().getPackageInfo(packageName, flag);
	}

	/**
	 * Outside an incoming binder call, or when the caller has this app's own uid, the cached
	 * self-check in InstantAppChecker decides. Another uid is resolved to a package name and asked
	 * on Android O or later. Older versions, and uids with no name, give false.
	 */
	public final boolean isCallingInstantApp() {
		if (Binder.getCallingUid() == android.os.Process.myUid()) {
			return InstantAppChecker.isInstantApp(context);
		}
		if (BuildVersions.isAtLeastO()) {
			final String nameInstantApp = context.getPackageManager().getNameForUid(Binder.getCallingUid());
			if (nameInstantApp != null) {
				return context.getPackageManager().isInstantApp(nameInstantApp);
			}
		}
		return false;
	}
}
