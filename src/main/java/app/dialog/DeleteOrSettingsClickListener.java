/*
 * Handles a dialog button that either deletes a batch of files or opens the system app-details
 * page for one package. Which one runs depends only on whether a file list was supplied. The
 * dialog is dismissed first in both cases.
 */
package app.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.normero.fastcharger.smartcharging.clean.ActivityAdvancedCleaning;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public final class DeleteOrSettingsClickListener implements View.OnClickListener {
    public final ChargingDialogs holder;

    /**
     * Holds path Strings; null selects the settings branch instead of deletion.
     */
    public final ArrayList files;

    public final String packageName;

    public final ActivityResultLauncher launcher;

    @Override
    public final void onClick(View v) {
        ChargingDialogs holder = this.holder;
        ArrayList files = this.files;
        String packageName = this.packageName;
        ActivityResultLauncher launcher = this.launcher;
        holder.dialog.dismiss();
        // Any non-null list takes the delete path, even an empty one, and the host activity is
        // then cast to ActivityAdvancedCleaning without a check.
        if (files != null) {
            Iterator iterator = files.iterator();

            while (iterator.hasNext()) {
                String path = (String) iterator.next();
                (new File(path)).delete();
            }
            ((ActivityAdvancedCleaning) holder.activity).deleteSelectedItem();

        } else {
            // Builds a package: Uri for the details page and starts it through the host's
            // launcher; any exception is only printed.
            try {
                Uri uri = Uri.parse("package:" + packageName);
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(uri);
                launcher.launch(intent);

            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    public DeleteOrSettingsClickListener(ChargingDialogs holder, ArrayList files, String packageName, ActivityResultLauncher launcher) {
        this.holder = holder;
        this.files = files;
        this.packageName = packageName;
        this.launcher = launcher;
    }
}
