/*
 * Adds up, on a background thread, the byte sizes of files under primary external storage and
 * AppConstants.secondaryStoragePath whose names end with one of AppConstants.videoExtensions, then
 * passes the sum to the listener on the main thread. sumFileSizes recurses into non-hidden folders
 * and adds into totalSize, which is never reset, so both roots feed one sum. Setting cancelled
 * stops the walk at the next entry, and the partial sum is still reported.
 */
package app.size;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;

import app.dialog.AppConstants;

public final class ApkSizeTask extends AsyncTask<Activity, String, Void> {
    public SizeCallback listener;
    public long totalSize = 0;
    public boolean cancelled = false;

    /**
     * Returns early on a null path or an unlistable folder; hidden folders are skipped, but hidden
     * files are still checked. Names are lower-cased before comparison, so only lower-case list
     * entries can match.
     */
    public void sumFileSizes(String directory) {
        if (directory == null)
            return;

        File dir = new File(directory);

        if (dir.listFiles() == null)
            return;

        File[] files = dir.listFiles();

        if (files == null)
            return;

        boolean match = false;
        for (File file : files) {
            if (cancelled)
                return;

            if (file == null)
                continue;

            if (file.isDirectory() && !file.isHidden()) {
                sumFileSizes(file.toString());
            } else {
                String fileName = file.getName();
                for (String extension : AppConstants.videoExtensions) {
                    if (fileName.toLowerCase().endsWith(extension)) {
                        match = true;
                        break;
                    }
                }
                if (match) {
                    totalSize += file.length();
                    // Resetting match makes each file start unmatched; otherwise every later file
                    // in this folder would be counted.
                    match = false;
                }
            }
        }
    }

    @Override
    public Void doInBackground(Activity... params) {

        try {
            sumFileSizes(Environment.getExternalStorageDirectory().toString());
            sumFileSizes(AppConstants.secondaryStoragePath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (listener != null) {
            listener.onSizeResult(totalSize);
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }
}
