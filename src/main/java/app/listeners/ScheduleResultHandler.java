/*
 * Gives one target object four roles, each casting it to the class it needs. As a picker listener,
 * it records the end hour on the schedule screen and restarts its update cycle. As a size
 * callback, it shows the document size. As an activity result callback, it starts the cleaning
 * scanner once storage access exists and otherwise asks for access again. As a back-press
 * listener, it reports whether the apps manager's search is empty and clears it when it isn't.
 */
package app.listeners;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.activity.result.ActivityResultCallback;

import com.normero.fastcharger.smartcharging.activity.ActivityDeviceInformation;
import com.normero.fastcharger.smartcharging.clean.ActivityAdvancedCleaning;
import com.normero.fastcharger.smartcharging.powersaver.ActivityNewSchedule;
import com.shawnlin.numberpicker.NumberPicker;

import app.ads3.NumberFormatter;
import app.dialog.DeviceUtils;
import app.detail.AppsManagerFragment;
import app.detail.BackPressListener;
import app.size.SizeCallback;

public final class ScheduleResultHandler implements SizeCallback, BackPressListener, ActivityResultCallback, NumberPicker.OnValueChangeListener {
    // Declare
    public final Object target;

    // Implement Construct
    public ScheduleResultHandler(Object obj) {
        this.target = obj;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int a) {
        final ActivityNewSchedule schedule = ((ActivityNewSchedule) target);
        schedule.endHour = a;
        schedule.cancelUpdate();
        schedule.hideEndMasks();
        schedule.scheduleUpdate();
    }

    @Override
    public final void onSizeResult(final long size) {
        final ActivityDeviceInformation activity = (ActivityDeviceInformation) target;
        activity.documentSizeText.setText(NumberFormatter.formatMetricLocalized(size));
        activity.documentSizeText.requestLayout();
    }

    @Override
    public final void onActivityResult(final Object result) {
        final ActivityAdvancedCleaning cleaning = (ActivityAdvancedCleaning) target;

        // Check Access
        if (DeviceUtils.hasStorageAccess(cleaning.getApplicationContext())) {
            // With access granted, scanning starts immediately, and no request is made.
            cleaning.initScanner();
        } else {
            // Check Version
            if (Build.VERSION.SDK_INT >= 30) {
                // On API 30 and above, access comes from the all-files access settings page
                // instead of a runtime permission; this first targets the app's own page through a
                // "package:" URI built from its package name.
                try {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.setData(Uri.parse(String.format("package:%s", cleaning.getApplicationContext().getPackageName())));
                    cleaning.progressLauncher.launch(intent);
                } catch (Exception e) {
                    // If the per-package page can't be launched, the general all-files access list
                    // is opened instead, without any data URI.
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                    // Both API 30 paths return through progressLauncher, so the outcome comes back
                    // to a result callback once the user leaves settings.
                    cleaning.progressLauncher.launch(intent);
                }
            } else {
                // Below API 30, storage access is the WRITE_EXTERNAL_STORAGE runtime permission,
                // requested through permissionLauncher.
                cleaning.permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
    }

    @Override
    public final boolean onBackPressed() {
        // An empty query returns true; a non-empty one is cleared through clearSearch and false is
        // returned.
        final AppsManagerFragment fragment = (AppsManagerFragment) target;

        // Check Search
        if (fragment.searchInput.getText().toString().isEmpty()) {
            return true;
        } else {
            fragment.clearSearch();
            return false;
        }
    }
}
