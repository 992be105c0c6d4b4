/*
 * One object answers three unrelated callback interfaces, and target takes a different type for
 * each. For the app manager it re-checks usage access after the settings screen returns. For
 * FileScanner it records the user-app size and may refresh the views. For ChargingDialogs it
 * copies the time-out picker's value.
 */
package androidx.core.view.inputmethod;

import androidx.activity.result.ActivityResultCallback;

import com.normero.fastcharger.smartcharging.appmanager.ActivityApplicationManager;
import com.shawnlin.numberpicker.NumberPicker;

import app.ads3.NumberFormatter;
import app.dialog.ChargingDialogs;
import app.dialog.DeviceUtils;
import app.filescan.FileScanner;
import app.size.SizeCallback;

/**
 * Three callbacks: the app manager's return from the usage-access settings (reloads once access is
 * granted), the file scanner's user-app size, and the time-out picker of the plan editor.
 */
public final class UsageAccessSizeOrTimeoutCallbacks implements ActivityResultCallback, SizeCallback, NumberPicker.OnValueChangeListener {
    /**
     * Must be an ActivityApplicationManager, FileScanner or ChargingDialogs, matching the
     * interface through which this object is called.
     */
    public final Object target;

    public UsageAccessSizeOrTimeoutCallbacks(Object target) {
        this.target = target;
    }

    @Override
    public void onActivityResult(Object result) {
        ActivityApplicationManager activity = (ActivityApplicationManager) target;
        // The result object is not examined. Permission is checked again directly, so coming back
        // without granting access leaves the screen as it was.
        if (DeviceUtils.hasUsageStatsPermission(activity)) {
            // recreate rebuilds the activity, so its screen loads again now that usage access is
            // granted.
            activity.recreate();
        }
    }

    @Override
    public void onSizeResult(long size) {
        FileScanner scanner = (FileScanner) target;
        // Set before the check below, so the refresh then depends only on appIconsReady.
        scanner.appListReady = true;
        scanner.extraSize1 = size;
        // The shown figure is the new size plus extraSize2.
        scanner.appManageSizeText.setText(NumberFormatter.formatMetricLocalized(size + scanner.extraSize2));
        if (scanner.appListReady && scanner.appIconsReady) {
            // Runs only if appIconsReady is already true at this point.
            scanner.refreshViews();
        }
    }

    /**
     * Called on every picker change, storing newVal on the dialog's count field.
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        ((ChargingDialogs) target).count = newVal;
    }
}
