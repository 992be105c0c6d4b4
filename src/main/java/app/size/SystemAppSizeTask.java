/*
 * Sums the storage used by every package flagged FLAG_SYSTEM for the calling user and reports the
 * sum to the listener; an Activity must be the first argument to execute. On API 26 and later it
 * queries StorageStatsManager per package and per volume, adding cache, data and app bytes into
 * totalBytes, and onPostExecute reports that sum. On older releases it calls the hidden
 * getPackageSizeInfo by reflection, which returns before the sizes are known;
 * SystemAppStatsObserver then adds each package's sizes into the same totalBytes and reports again
 * when the package named in lastPackageName comes back.
 */
package app.size;

import android.app.Activity;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.AsyncTask;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Process;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.dialog.DeviceUtils;

public final class SystemAppSizeTask extends AsyncTask<Activity, String, Void> {
    public long totalBytes = 0;
    public SizeCallback listener;
    /**
     * Name of the last system package in scan order; the observer compares incoming results
     * against it, ignoring case, to know when to report. It stays null when no system package is
     * installed.
     */
    public String lastPackageName;

    @Override
    public Void doInBackground(Activity... params) {

        try {

            List<PackageInfo> installedPackages = params[0].getPackageManager().getInstalledPackages(0);
            ArrayList<PackageInfo> newPackages = new ArrayList<>();

            PackageManager mPackageManager = params[0].getPackageManager();

            for (PackageInfo pi : installedPackages) {
                if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    newPackages.add(pi);
                }
            }

            for (int i = 0; i < newPackages.size(); i++) {
                PackageInfo pi = newPackages.get(i);

                // Stored before that package's size request is made, so it is already set when its
                // observer callback arrives.
                if (i == newPackages.size() - 1) {
                    lastPackageName = pi.packageName;
                }

                // Above N_MR1 means API 26 or later, so the inner O check holds here and
                // storageStatsManager is obtained.
                if (VERSION.SDK_INT > VERSION_CODES.N_MR1) {
                    StorageStatsManager storageStatsManager = null;
                    if (VERSION.SDK_INT >= VERSION_CODES.O) {
                        storageStatsManager = (StorageStatsManager) params[0].getSystemService(Context.STORAGE_STATS_SERVICE);
                    }

                    StorageManager storageManager = (StorageManager) params[0].getSystemService(Context.STORAGE_SERVICE);
                    if (storageManager != null) {
                        List<StorageVolume> storageVolumes = storageManager.getStorageVolumes();
                        UserHandle myUserHandle = Process.myUserHandle();

                        for (StorageVolume storageVolume : storageVolumes) {
                            String uuidStr = storageVolume.getUuid();
                            // A non-null UUID that is not 36 characters long, the length of the
                            // standard UUID text form, ends the volume loop, so the remaining
                            // volumes are not queried for this package.
                            if (uuidStr != null && uuidStr.length() != 36) {
                                break;
                            }
                            // A null UUID marks the primary shared volume and maps to
                            // StorageManager.UUID_DEFAULT.
                            UUID storageUuid = uuidStr == null ? StorageManager.UUID_DEFAULT : UUID.fromString(uuidStr);

                            try {
                                // Stats are read only when DeviceUtils.hasUsageStatsPermission
                                // returns true; otherwise this volume adds nothing.
                                if (DeviceUtils.hasUsageStatsPermission(params[0])) {
                                    if (storageStatsManager != null) {
                                        StorageStats storageStats = storageStatsManager.queryStatsForPackage(storageUuid, pi.packageName, myUserHandle);
                                        long cacheBytesForUser = storageStats.getCacheBytes();
                                        long dataBytesForUser = storageStats.getDataBytes();
                                        long appBytesForUser = storageStats.getAppBytes();
                                        // Adds this package's share on this volume, for example 2
                                        // MB cache + 10 MB data + 40 MB app adds 52 MB; other
                                        // volumes add their own shares.
                                        totalBytes += cacheBytesForUser + dataBytesForUser + appBytesForUser;
                                    }
                                }
                            } catch (NameNotFoundException | IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    try {
                        Method getPkgSizeInfoMethod = mPackageManager.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
                        // Each call gets a new observer bound to this task; its results arrive
                        // later on another thread and add into totalBytes from there.
                        getPkgSizeInfoMethod.invoke(mPackageManager, pi.packageName, new SystemAppStatsObserver(this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (listener != null) {
            // On the reflection path this report can come before any observer result, and the
            // observer reports once more when the last package arrives.
            listener.onSizeResult(totalBytes);
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }
}
