/*
 * Runnable that formats the scanner's appSize field and shows it in bigFileSizeText each time it
 * runs. It reaches the scanner through the task's owner().
 */
package com.applovin.exoplayer2.m.a;

import app.ads3.NumberFormatter;
import app.filescan.FileScanner;

/** Shows the app-scan's running size on the big-file card. */
public final class AppScanSizeRunnable implements Runnable {
    public final FileScanner.AppScanTask task;
    public final int kind;

    public AppScanSizeRunnable(FileScanner.AppScanTask task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        FileScanner scanner = task.owner();
        scanner.bigFileSizeText.setText(NumberFormatter.formatMetricLocalized(scanner.appSize));
    }
}
