/*
 * Runnable that formats the scanner's running media byte count and writes it to mediaSizeText. It
 * reads the field fresh on every run, so repeated posts show the latest total.
 */
package app.filescan;

import app.ads3.NumberFormatter;

/** Shows the video scan's running size. */
public final class MediaProgressRunnable implements Runnable {
    public final FileScanner.MediaScanTask task;

    public MediaProgressRunnable(FileScanner.MediaScanTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        FileScanner scanner = task.owner();
        // This sets a view's text, so the runnable has to run on the UI thread.
        scanner.mediaSizeText.setText(NumberFormatter.formatMetricLocalized(scanner.mediaSize));
    }
}
