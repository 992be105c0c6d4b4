/*
 * Runs one of two UI actions chosen by kind: 0 passes the target to
 * ActivityAppUsage.showAdAndRefresh, while any other value writes the owning FileScanner's
 * documentSize, formatted, into its documentSizeText.
 */
package app.appusage.sort;

import com.normero.fastcharger.smartcharging.appusage.ActivityAppUsage;

import app.ads3.NumberFormatter;
import app.filescan.FileScanner;

public final class ActivityUpdateTask implements Runnable {

    public final int kind;
    public final Object target;

    public ActivityUpdateTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0 -> ActivityAppUsage.showAdAndRefresh((ActivityAppUsage) target);
            default -> {
                // Every kind other than 0 reaches this branch, so the target must then be a
                // FileScanner.DocumentScanTask or the cast throws ClassCastException.
                FileScanner fileScanner = ((FileScanner.DocumentScanTask) target).owner();
                fileScanner.documentSizeText.setText(NumberFormatter.formatMetricLocalized(fileScanner.documentSize));
            }
        }
    }
}
