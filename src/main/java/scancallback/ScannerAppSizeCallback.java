/*
 * Stores the size result on the FileScanner and shows it, added to extraSize1, in
 * appManageSizeText. The scanner is refreshed only if appListReady is already set as well.
 */
package scancallback;

import app.ads3.NumberFormatter;
import app.filescan.FileScanner;
import app.size.SizeCallback;

/** The file scanner's system-app size: completes the app-manage card with the user-app size. */
public final class ScannerAppSizeCallback implements SizeCallback {
    public final FileScanner scanner;

    public ScannerAppSizeCallback(FileScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void onSizeResult(long size) {
        scanner.appIconsReady = true;
        scanner.extraSize2 = size;
        // Example: an extraSize1 of 300 MB and a result of 200 MB show the formatted sum of 500
        // MB.
        scanner.appManageSizeText.setText(NumberFormatter.formatMetricLocalized(scanner.extraSize1 + size));
        if (scanner.appListReady && scanner.appIconsReady) {
            scanner.refreshViews();
        }
    }
}
