/*
 * Requests the first missing permission of two, in order: usage access first, and storage access
 * only once usage access is held. Each request goes through an ActivityResultLauncher supplied by
 * the host, so the result arrives in the host's callback. The dialog is dismissed after the
 * attempt, whether it worked or threw, and with both flags true only the dismiss happens.
 */
package app.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

public final class StoragePermissionClickListener implements View.OnClickListener {
    public final ChargingDialogs holder;

    /**
     * Both access flags are captured when the listener is built, not read again at click time.
     */
    public final boolean hasUsageAccess;

    public final ActivityResultLauncher usageAccessLauncher;

    public final boolean hasStorageAccess;

    public final ActivityResultLauncher allFilesLauncher;

    public final ActivityResultLauncher writeStorageLauncher;

    @Override
    public final void onClick(View v) {
        ChargingDialogs holder = this.holder;
        boolean hasUsageAccess = this.hasUsageAccess;
        ActivityResultLauncher usageAccessLauncher = this.usageAccessLauncher;
        boolean hasStorageAccess = this.hasStorageAccess;
        ActivityResultLauncher allFilesLauncher = this.allFilesLauncher;
        ActivityResultLauncher writeStorageLauncher = this.writeStorageLauncher;
        try {
            // The usage access page is opened only from API 21. On older devices a missing usage
            // access falls through to the storage check.
            if (!hasUsageAccess && Build.VERSION.SDK_INT >= 21) {
                Intent intent = (new Intent("android.settings.USAGE_ACCESS_SETTINGS"))
                        .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                usageAccessLauncher.launch(intent);

            } else if (!hasStorageAccess) {
                // From API 30, storage means all-files access through a settings page. Below it,
                // the WRITE_EXTERNAL_STORAGE runtime permission is requested, so that launcher
                // must take a String permission name.
                if (Build.VERSION.SDK_INT >= 30) {
                    try {
                        Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                        intent.addCategory("android.intent.category.DEFAULT");
                        // The per-app page is tried first. If launching it throws, the general
                        // all-files access list is opened instead.
                        intent.setData(Uri.parse(String.format("package:%s", holder.activity.getApplicationContext().getPackageName())));
                        allFilesLauncher.launch(intent);

                    } catch (Exception e1) {
                        // An exception in this fallback reaches the outer catch and is printed.
                        Intent intent = new Intent();
                        intent.setAction("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION");
                        allFilesLauncher.launch(intent);
                    }

                } else {
                    writeStorageLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // This call is outside the try, so the dialog closes even after a failed launch.
        holder.dialog.dismiss();
    }

    public StoragePermissionClickListener(ChargingDialogs holder,
                                          boolean hasUsageAccess,
                                          ActivityResultLauncher usageAccessLauncher,
                                          boolean hasStorageAccess,
                                          ActivityResultLauncher allFilesLauncher,
                                          ActivityResultLauncher writeStorageLauncher) {
        this.holder = holder;
        this.hasUsageAccess = hasUsageAccess;
        this.usageAccessLauncher = usageAccessLauncher;
        this.hasStorageAccess = hasStorageAccess;
        this.allFilesLauncher = allFilesLauncher;
        this.writeStorageLauncher = writeStorageLauncher;
    }
}
