package app.filescan;

import app.ads3.NumberFormatter;

/** Shows the image scan's running size. */
public final class ImageProgressRunnable implements Runnable {
    public final FileScanner.ImageScanTask task;

    public ImageProgressRunnable(FileScanner.ImageScanTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        FileScanner scanner = task.owner();
        scanner.imageSizeText.setText(NumberFormatter.formatMetricLocalized(scanner.imageSize));
    }
}
