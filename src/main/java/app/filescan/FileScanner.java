/*
 * Scans device storage on five background AsyncTasks, one per category (images, videos, audio,
 * documents, and a set of large or archive files that also carries APK icons), and drives a status
 * screen that has a spinner, an icon and a size text for each category. Each task walks two
 * storage roots recursively through its scan method, which appends FileItem records to that
 * category's list, adds to its byte total and publishes throttled progress to the UI thread. When
 * a task finishes it sorts its list, shows the formatted total and calls refreshViews.
 * refreshViews swaps each finished spinner for its icon and, once every done flag plus
 * appListReady and appIconsReady is true, hands all lists and totals to the listener. The
 * activity's layout must already hold the referenced views, each task field must hold its matching
 * task type before that task runs, and reset stops all work and discards the lists.
 */
package app.filescan;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.filemanage.ActivityFileManage;
import com.normero.fastcharger.smartcharging.view.CircularLoadingView;

import sort.FileSortComparator;

import handlers.ScanResultHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import app.filemanage.model.FileItem;

import app.ads3.NumberFormatter;

import app.size.SystemAppSizeTask;
import app.size.UserAppSizeTask;

import app.dialog.AppConstants;
import app.dialog.DeviceUtils;

import app.appusage.sort.ActivityUpdateTask;

import app.splash.DelayedTaskRunnable;

public final class FileScanner {
    /**
     * Cleared when the app scan starts and set in its onPostExecute. refreshViews reads it to
     * retire the big-file spinner and to gate the final callback.
     */
    public boolean appDone;
    /**
     * Must hold an AppScanTask while scanApps runs, because scanApps casts it to report progress.
     * reset cancels it and sets it to null.
     */
    public AsyncTask appTask;
    public boolean audioDone;
    public AsyncTask audioTask;
    public final AppCompatActivity activity;
    /**
     * Byte total of every file scanApps accepted. It is shown in bigFileSizeText, not in
     * appManageSizeText.
     */
    public long appSize;
    /**
     * One-way stop flag. Only reset sets it and nothing here clears it, so after reset every scan
     * method returns at its first entry and all progress updates are dropped.
     */
    public boolean cancelled = false;
    /**
     * Nothing in this class reads it; reset only sets it, together with cleanerCallback, to null.
     */
    public SystemAppSizeTask cleaner;
    public UserAppSizeTask cleanerCallback;
    public long audioSize;
    public ArrayList<FileItem> appFiles;
    public ImageView bigFileIcon;
    public ArrayList<FileItem> audioFiles;
    public CircularLoadingView bigFileProgress;
    public TextView bigFileSizeText;
    public ImageView appManageIcon;
    public CircularLoadingView appManageProgress;
    public TextView appManageSizeText;
    /**
     * When set, it must be a ScanResultHandler, because refreshViews casts it before delivering
     * results. While it is null, results are never delivered.
     */
    public ScanListener listener;
    public ImageView audioIcon;
    public CircularLoadingView audioProgress;
    public TextView audioSizeText;
    /**
     * Together with appListReady, this controls the app-manage spinner and the final callback.
     * This class only reads the two flags, so they stay false until other code sets them.
     */
    public boolean appIconsReady = false;
    public boolean appListReady = false;
    /**
     * The sum of extraSize1 and extraSize2 is passed as the last argument of onScanFinished. Both
     * start at zero and nothing here changes them.
     */
    public long extraSize1 = 0;
    public long extraSize2 = 0;
    /**
     * Taken from the activity in the constructor and used by scanApps to parse APK archives and
     * load their icons.
     */
    public final PackageManager packageManager;

    /**
     * Declares no methods. refreshViews casts the stored instance to ScanResultHandler in order to
     * call it.
     */
    public interface ScanListener {
    }


    /**
     * Background task for the large-file and archive category. As an inner class it reads and
     * writes the scanner's fields and lists directly from its worker thread.
     */
    @SuppressLint("StaticFieldLeak")
    public final class AppScanTask extends AsyncTask<Void, String, Object> {
        /**
         * Gives objects that hold only this task a way back to the enclosing scanner.
         */
        public final FileScanner owner() {
            return FileScanner.this;
        }

        @Override
        public final Object doInBackground(Void[] params) {
            // Cleared at the start so that a refreshViews call made while scanning does not treat
            // this category as finished.
            appDone = false;
            try
            {
                // Walks the secondary root first, then primary external storage. A null secondary
                // path adds nothing, because scanApps checks for null. Both walks append to the
                // same list, which is never de-duplicated, so a file reachable from both roots is
                // recorded twice.
                scanApps(AppConstants.secondaryStoragePath);
                scanApps(Environment.getExternalStorageDirectory().toString());
               // A final publish lets the latest count reach the UI even if earlier updates were
               // throttled. It still has to pass the 30 ms check in onProgressUpdate.
               publishProgress(new String[]{""});
                // Holds the worker thread for half a second, and onPostExecute cannot run until
                // this returns.
                SystemClock.sleep(500L);
            }catch (Exception e)
            {
                // Any exception thrown part-way through a walk ends the scan with whatever was
                // collected. Since the task was not cancelled, onPostExecute still runs with a
                // partial list and total.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public final void onPostExecute(Object result) {
            // doInBackground always returns null, so the cast succeeds.
            super.onPostExecute((HashMap) result);
          // The order is sort, set the done flag, update the text, then refreshViews. refreshViews
          // reads appDone, so setting the flag after that call would leave the spinner showing.
          sortFiles(FileScanner.this,FileScanner.this.appFiles);
            appDone = true;
            // appSize is shown in the big-file row. The app-manage row keeps the zero text set by
            // the constructor.
            bigFileSizeText.setText(NumberFormatter.formatMetricLocalized(appSize));
            refreshViews();
        }

        /**
         * Called by scanApps on the worker thread for each accepted file. publishProgress routes
         * it to onProgressUpdate on the main thread, and the string value it sends is never read.
         */
        public final void notifyProgress() {
            publishProgress(new String[]{""});
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final void onProgressUpdate(String[] values) {
            // lastUiUpdateTime is one field shared by all five tasks, so the 30 ms throttle
            // applies across categories. If the image task posts at t=1000 ms, an audio update at
            // t=1020 is dropped (20 is not more than 30), and one at t=1031 goes through.
            if (!cancelled && System.currentTimeMillis() - lastUiUpdateTime > 30) {
                lastUiUpdateTime = System.currentTimeMillis();
                // onProgressUpdate already runs on the main thread, so runOnUiThread executes the
                // runnable immediately instead of queueing it.
                activity.runOnUiThread(new com.applovin.exoplayer2.m.a.AppScanSizeRunnable(this, 1));
            }
        }
    }

    /**
     * Background task for audio files. It follows the same life cycle as the other scan tasks,
     * with scanAudio doing the walk and filling audioFiles and audioSize.
     */
    @SuppressLint("StaticFieldLeak")
    public final class AudioScanTask extends AsyncTask<Void, String, Object> {
        @Override
        public final Object doInBackground(Void[] params) {
            // Cleared so refreshViews keeps the audio spinner up until onPostExecute sets it
            // again.
            audioDone = false;
            try
            {
                // Secondary root, then primary root, both appending to audioFiles.
                scanAudio(AppConstants.secondaryStoragePath);
                scanAudio(Environment.getExternalStorageDirectory().toString());
               publishProgress(new String[]{""});
                SystemClock.sleep(500L);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public final void onPostExecute(Object result) {
            super.onPostExecute((HashMap) result);
          // As in the other tasks, the done flag is set after sorting and before refreshViews,
          // which depends on it.
          sortFiles(FileScanner.this,FileScanner.this.audioFiles);
            audioDone = true;
            audioSizeText.setText(NumberFormatter.formatMetricLocalized(audioSize));
            refreshViews();
        }

        public final void notifyProgress() {
            publishProgress(new String[]{""});
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final void onProgressUpdate(String[] values) {
            if (!cancelled && System.currentTimeMillis() - lastUiUpdateTime > 30) {
                lastUiUpdateTime = System.currentTimeMillis();
                activity.runOnUiThread(new DelayedTaskRunnable(FileScanner.this, 2));
            }
        }
    }

    public boolean mediaDone;
    public long mediaSize;
    public ImageView mediaIcon;
    public CircularLoadingView mediaProgress;
    public TextView mediaSizeText;
    public AsyncTask mediaTask;
    public ArrayList<FileItem> mediaFiles;

    /**
     * Background task for files accepted by DeviceUtils.hasVideoExtension. Results go to
     * mediaFiles and mediaSize and are shown in the media row.
     */
    @SuppressLint("StaticFieldLeak")
    public final class MediaScanTask extends AsyncTask<Void, String, Object> {
        public final FileScanner owner() {
            return FileScanner.this;
        }

        @Override
        public final Object doInBackground(Void[] params) {
           // Reset at the start so the media row counts as unfinished while the walk runs.
           mediaDone = false;
            try {
                scanMedia(AppConstants.secondaryStoragePath);
                scanMedia(Environment.getExternalStorageDirectory().toString());
               publishProgress(new String[]{""});
                SystemClock.sleep(500L);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public final void onPostExecute(Object result) {
            super.onPostExecute((HashMap) result);
          // The sort runs on the main thread after the walk, so the list is complete and no longer
          // being appended to.
          sortFiles(FileScanner.this,FileScanner.this.mediaFiles);
            mediaDone = true;
            mediaSizeText.setText(NumberFormatter.formatMetricLocalized(mediaSize));
            refreshViews();
        }

        public final void notifyProgress() {
            publishProgress(new String[]{""});
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final void onProgressUpdate(String[] values) {
            if (!cancelled && System.currentTimeMillis() - lastUiUpdateTime > 30) {
                lastUiUpdateTime = System.currentTimeMillis();
                activity.runOnUiThread(new MediaProgressRunnable(this));
            }
        }
    }

    /**
     * Background task for files whose lowercase name ends with an entry of
     * AppConstants.documentExtensions.
     */
    @SuppressLint("StaticFieldLeak")
    public final class DocumentScanTask extends AsyncTask<Void, String, Object> {
        public final FileScanner owner() {
            return FileScanner.this;
        }

        @Override
        public final Object doInBackground(Void[] params) {
            // Reset at the start so the document row counts as unfinished while the walk runs.
            documentDone = false;
            try {
                scanDocuments(AppConstants.secondaryStoragePath);
                scanDocuments(Environment.getExternalStorageDirectory().toString());
               publishProgress(new String[]{""});
                SystemClock.sleep(500L);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public final void onPostExecute(Object result) {
            super.onPostExecute((HashMap) result);
          // documentFiles is sorted in place before its total is shown.
          sortFiles(FileScanner.this,FileScanner.this.documentFiles);
            documentDone = true;
            documentSizeText.setText(NumberFormatter.formatMetricLocalized(documentSize));
            refreshViews();
        }

        public final void notifyProgress() {
            publishProgress(new String[]{""});
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final void onProgressUpdate(String[] values) {
            if (!cancelled && System.currentTimeMillis() - lastUiUpdateTime > 30) {
                lastUiUpdateTime = System.currentTimeMillis();
                activity.runOnUiThread(new ActivityUpdateTask(this, 1));
            }
        }
    }

    public boolean documentDone;
    public ImageView documentIcon;
    public CircularLoadingView documentProgress;
    public TextView documentSizeText;
    public ArrayList<FileItem> documentFiles;
    public AsyncTask documentTask;

    /**
     * Background task for files accepted by DeviceUtils.hasImageExtension. Its onPostExecute also
     * passes the sorted list to the activity for thumbnails.
     */
    @SuppressLint("StaticFieldLeak")
    public final class ImageScanTask extends AsyncTask<Void, String, Object> {
        public final FileScanner owner() {
            return FileScanner.this;
        }


        @Override
        public final Object doInBackground(Void[] params) {
            // Reset at the start so the image row counts as unfinished while the walk runs.
            imageDone = false;
            try {
                scanImages(AppConstants.secondaryStoragePath);
                scanImages(Environment.getExternalStorageDirectory().toString());
               publishProgress(new String[]{""});
                SystemClock.sleep(500L);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public final void onPostExecute(Object result) {
            super.onPostExecute((HashMap) result);
          sortFiles(FileScanner.this,FileScanner.this.imageFiles);
            // The call that follows requires the activity to be an ActivityFileManage; otherwise a
            // ClassCastException escapes onPostExecute on the main thread and refreshViews is not
            // reached for this row.
            imageDone = true;
            ((ActivityFileManage) activity).loadThumbnails(imageFiles);
            imageSizeText.setText(NumberFormatter.formatMetricLocalized(imageSize));
            refreshViews();
        }

        public final void notifyProgress() {
            publishProgress(new String[]{""});
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final void onProgressUpdate(String[] values) {
            if (!cancelled && System.currentTimeMillis() - lastUiUpdateTime > 30) {
                lastUiUpdateTime = System.currentTimeMillis();
                activity.runOnUiThread(new ImageProgressRunnable(this));
            }
        }
    }

    public boolean imageDone;
    public long imageSize;
    public ArrayList<FileItem> imageFiles;
    public ImageView imageIcon;
    public CircularLoadingView imageProgress;
    public TextView imageSizeText;
    public AsyncTask imageTask;

    /**
     * Must run on the main thread after the activity's content view contains every referenced ID,
     * because a null result from findViewById throws at the first setVisibility. It zeroes all
     * flags and totals, creates empty lists and puts every row into its scanning state: spinner
     * visible, icon hidden, size text formatted from zero.
     */
    public FileScanner(final AppCompatActivity appCompatActivity) {
        imageDone = false;
        imageSize = 0;
        mediaDone = false;
        mediaSize = 0;
        audioDone = false;
        audioSize = 0;
        documentDone = false;
        documentSize = 0;
        documentFiles = new ArrayList<>();
        appDone = false;
        appSize = 0;
        imageFiles = new ArrayList<>();
        mediaFiles = new ArrayList<>();
        audioFiles = new ArrayList<>();
        appFiles = new ArrayList<>();
        // Starting at zero lets the first progress update through, since the current time in
        // milliseconds minus zero is far above 30.
        lastUiUpdateTime = 0;
        activity = appCompatActivity;
        packageManager = appCompatActivity.getPackageManager();
        imageProgress = appCompatActivity.findViewById(R.id.progress_image_files);
        imageProgress.setVisibility(View.VISIBLE);
        imageIcon = appCompatActivity.findViewById(R.id.icon_clean_image);
        imageIcon.setVisibility(View.INVISIBLE);
        imageSizeText = appCompatActivity.findViewById(R.id.tv_image_size);
        imageSizeText.setText(NumberFormatter.formatMetricLocalized(0.0d));
        mediaProgress = appCompatActivity.findViewById(R.id.progress_media_files);
        mediaProgress.setVisibility(View.VISIBLE);
        mediaIcon = appCompatActivity.findViewById(R.id.icon_clean_media);
        mediaIcon.setVisibility(View.INVISIBLE);
        mediaSizeText = appCompatActivity.findViewById(R.id.tv_media_files_size);
        mediaSizeText.setText(NumberFormatter.formatMetricLocalized(0.0d));
        audioProgress = appCompatActivity.findViewById(R.id.progress_audio_files);
        audioProgress.setVisibility(View.VISIBLE);
        audioIcon = appCompatActivity.findViewById(R.id.icon_clean_audio_media);
        audioIcon.setVisibility(View.INVISIBLE);
        audioSizeText = appCompatActivity.findViewById(R.id.tv_audio_size);
        audioSizeText.setText(NumberFormatter.formatMetricLocalized(0.0d));
        documentProgress = appCompatActivity.findViewById(R.id.progress_documents_files);
        documentProgress.setVisibility(View.VISIBLE);
        documentIcon = appCompatActivity.findViewById(R.id.icon_clean_documents_file);
        documentIcon.setVisibility(View.INVISIBLE);
        documentSizeText = appCompatActivity.findViewById(R.id.tv_documents_size);
        documentSizeText.setText(NumberFormatter.formatMetricLocalized(0.0d));
        bigFileProgress = appCompatActivity.findViewById(R.id.progress_big_files);
        bigFileProgress.setVisibility(View.VISIBLE);
        bigFileIcon = appCompatActivity.findViewById(R.id.icon_clean_big_file);
        bigFileIcon.setVisibility(View.INVISIBLE);
        bigFileSizeText = appCompatActivity.findViewById(R.id.tv_big_file_size);
        bigFileSizeText.setText(NumberFormatter.formatMetricLocalized(0.0d));
        appManageProgress = appCompatActivity.findViewById(R.id.progress_app_manage);
        appManageProgress.setVisibility(View.VISIBLE);
        appManageIcon = appCompatActivity.findViewById(R.id.icon_clean_app_manage);
        appManageIcon.setVisibility(View.INVISIBLE);
        appManageSizeText = appCompatActivity.findViewById(R.id.tv_app_manage_size);
        appManageSizeText.setText(NumberFormatter.formatMetricLocalized(0.0d));
    }

    /**
     * Sorts the list in place with FileSortComparator. A null list, such as one released by reset,
     * is left alone.
     */
    public static void sortFiles(final FileScanner fileScanner, final ArrayList<FileItem> list) {
        if (list != null) {
            Collections.sort(list, new FileSortComparator());
        }
    }

    public long lastUiUpdateTime = 0;

    /**
     * Stops all scanning and releases results. After it, this instance cannot scan again, because
     * cancelled stays true and the lists are null.
     */
    public final void reset() {
        try {
            // Set first so a walk still running sees it at its next per-entry check and returns,
            // whether or not it notices the thread interrupt.
            cancelled = true;
            AsyncTask pendingImageTask = imageTask;
            if (pendingImageTask != null) {
                // cancel(true) interrupts the worker thread, and AsyncTask then calls onCancelled
                // instead of onPostExecute, so a cancelled category never sets its done flag.
                pendingImageTask.cancel(true);
            }
            imageTask = null;
            AsyncTask pendingMediaTask = mediaTask;
            if (pendingMediaTask != null) {
                pendingMediaTask.cancel(true);
            }
            mediaTask = null;
            AsyncTask pendingAudioTask = audioTask;
            if (pendingAudioTask != null) {
                pendingAudioTask.cancel(true);
            }
            audioTask = null;
            AsyncTask pendingDocumentTask = documentTask;
            if (pendingDocumentTask != null) {
                pendingDocumentTask.cancel(true);
            }
            documentTask = null;
            AsyncTask pendingAppTask = appTask;
            if (pendingAppTask != null) {
                pendingAppTask.cancel(true);
            }
            appTask = null;
            // Both references are only released here; nothing in this class calls into them.
            this.cleaner = null;
            this.cleanerCallback = null;
            // Clearing before nulling empties the list object itself. Any other holder of the same
            // reference, such as a listener that received it through onScanFinished, therefore
            // also sees an empty list.
            ArrayList<FileItem> images = this.imageFiles;
            if (images != null) {
                images.clear();
            }
            this.imageFiles = null;
            ArrayList<FileItem> media = this.mediaFiles;
            if (media != null) {
                media.clear();
            }
            this.mediaFiles = null;
            ArrayList<FileItem> audio = this.audioFiles;
            if (audio != null) {
                audio.clear();
            }
            this.audioFiles = null;
            ArrayList<FileItem> documents = this.documentFiles;
            if (documents != null) {
                documents.clear();
            }
            this.documentFiles = null;
            ArrayList<FileItem> apps = this.appFiles;
            if (apps != null) {
                apps.clear();
            }
            this.appFiles = null;
        } catch (Exception e) {
            // Exceptions are only logged, so an error part-way through leaves the remaining tasks
            // and lists as they were.
            e.printStackTrace();
        }
    }

    /**
     * Depth-first walk of str on the calling thread. For each audio file it records path, size,
     * name, last-modified time and an album-art URI, adds the length to audioSize and reports
     * through audioTask, which must be an AudioScanTask. A null path, or a path whose listFiles
     * returns null because it is not a readable directory, adds nothing.
     */
    public final void scanAudio(final String str) {
        if (str != null) {
            File[] listFiles = new File(str).listFiles();
            if (listFiles != null) {
                for (File file : listFiles) {
                    // Checked before each entry and inside every recursive call, so after reset
                    // the whole walk unwinds within one entry per level.
                    if (cancelled) {
                        return;
                    }
                    if (file != null) {
                        // Hidden directories are not entered. Such a directory falls through to
                        // the extension test like a file, and hidden files are still examined.
                        if (file.isDirectory() && !file.isHidden()) {
                            scanAudio(file.toString());
                        } else if (DeviceUtils.hasAudioExtension(file.getName())) {
                            FileItem fileItem = new FileItem();
                            fileItem.path = file.getAbsolutePath();
                            fileItem.size = file.length();
                            fileItem.name = file.getName();
                            fileItem.date = file.lastModified();
                            Uri uri = null;
                            String filePath = fileItem.path;
                            Uri audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                            String[] projection = new String[]{"_id", "album_id"};
                            // Looks up the MediaStore audio row whose _data column equals the
                            // absolute path. If the media index has no such row, or the cursor is
                            // null, uri stays null.
                            Cursor query = activity.getContentResolver().query(audioUri, projection, "_data=? ", new String[]{filePath}, null);
                            if (query != null) {
                                if (query.moveToFirst()) {
                                    int columnIndex = query.getColumnIndex("album_id");
                                    // getColumnIndex returns -1 for a missing column, and this
                                    // check skips the URI in that case.
                                    if (columnIndex >= 0) {
                                        long albumId = query.getLong(columnIndex);
                                        uri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
                                    }
                                }
                                // Closed whether or not a row was found, before the item is
                                // stored.
                                query.close();
                            }
                            fileItem.uri = uri;
                            audioFiles.add(fileItem);
                            audioSize += file.length();
                            ((AudioScanTask) audioTask).notifyProgress();
                        }
                    }
                }
            }
        }
    }

    public long documentSize = 0;

    /**
     * Same walk as scanAudio, but a file matches when its lowercase name ends with any entry of
     * AppConstants.documentExtensions. There is no MediaStore lookup, so uri is left unset, and
     * progress goes through documentTask, which must be a DocumentScanTask.
     */
    public final void scanDocuments(final String str) {
        if (str != null) {
            File[] listFiles = new File(str).listFiles();
            if (listFiles != null) {
                for (File file : listFiles) {
                    if (cancelled) {
                        return;
                    }
                    if (file != null) {
                        if (file.isDirectory() && !file.isHidden()) {
                            scanDocuments(file.toString());
                        } else {
                            boolean matches = false;
                            // Only the file name is lowercased, so an entry matches regardless of
                            // the file name's case only if the entry itself is lowercase. The loop
                            // keeps going after a match, which does not change the result.
                            for (String ext : AppConstants.documentExtensions) {
                                if (file.getName().toLowerCase().endsWith(ext)) {
                                    matches = true;
                                }
                            }
                            if (matches) {
                                FileItem fileItem = new FileItem();
                                fileItem.path = file.getAbsolutePath();
                                fileItem.size = file.length();
                                fileItem.name = file.getName();
                                fileItem.date = file.lastModified();
                                documentFiles.add(fileItem);
                                documentSize += file.length();
                                ((DocumentScanTask) documentTask).notifyProgress();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same walk, selecting files by DeviceUtils.hasImageExtension. It fills imageFiles and
     * imageSize and reports through imageTask, which must be an ImageScanTask.
     */
    public final void scanImages(final String str) {
        if (str != null) {
            File[] listFiles = new File(str).listFiles();
            if (listFiles != null) {
                for (File file : listFiles) {
                    if (cancelled) {
                        return;
                    }
                    if (file != null) {
                        if (file.isDirectory() && !file.isHidden()) {
                            scanImages(file.toString());
                        } else if (DeviceUtils.hasImageExtension(file.getName())) {
                            FileItem fileItem = new FileItem();
                            fileItem.path = file.getAbsolutePath();
                            fileItem.size = file.length();
                            fileItem.name = file.getName();
                            fileItem.date = file.lastModified();
                            imageFiles.add(fileItem);
                            imageSize += file.length();
                            ((ImageScanTask) imageTask).notifyProgress();
                        }
                    }
                }
            }
        }
    }

    /**
     * Same walk, selecting files by DeviceUtils.hasVideoExtension. It fills mediaFiles and
     * mediaSize and reports through mediaTask, which must be a MediaScanTask.
     */
    public final void scanMedia(final String str) {
        if (str != null) {
            File[] listFiles = new File(str).listFiles();
            if (listFiles != null) {
                for (File file : listFiles) {
                    if (cancelled) {
                        return;
                    }
                    if (file != null) {
                        if (file.isDirectory() && !file.isHidden()) {
                            scanMedia(file.toString());
                        } else if (DeviceUtils.hasVideoExtension(file.getName())) {
                            FileItem fileItem = new FileItem();
                            fileItem.path = file.getAbsolutePath();
                            fileItem.size = file.length();
                            fileItem.name = file.getName();
                            fileItem.date = file.lastModified();
                            mediaFiles.add(fileItem);
                            mediaSize += file.length();
                            ((MediaScanTask) mediaTask).notifyProgress();
                        }
                    }
                }
            }
        }
    }

    /**
     * Same walk, but it keeps files that are either at least 10,000,000 bytes and claimed by no
     * other category, or carry an archive extension. APK-style files also get an icon. Results go
     * to appFiles and appSize, with progress through appTask.
     */
    public final void scanApps(String dirPath) {
        if (dirPath != null) {
            File dir = new File(dirPath);
            File[] files = dir.listFiles();

            if (files != null) {
                for (File file : files) {
                    if (cancelled) {
                        return;
                    }

                    if (file != null) {
                        if (file.isDirectory() && !file.isHidden()) {
                            scanApps(file.toString());
                        } else {
                            String fileName = file.getName();

                            // A name that passes the image, video, audio or document test is
                            // marked ignored, so files of those categories are never taken here on
                            // size alone.
                            boolean isIgnored = DeviceUtils.hasImageExtension(fileName)
                                    || DeviceUtils.hasVideoExtension(fileName)
                                    || DeviceUtils.hasAudioExtension(fileName);

                            boolean matchesDocExt = false;
                            for (String docExt : AppConstants.documentExtensions) {
                                if (fileName.toLowerCase().endsWith(docExt)) {
                                    matchesDocExt = true;
                                    break;
                                }
                            }
                            // A document match makes the file ignored, just as a media match does.
                            if (matchesDocExt) isIgnored = true;

                            // Large files of an unlisted type are always taken; anything else only with an archive extension
                            if (isIgnored || file.length() < 10_000_000L) {
                                // With the 10,000,000-byte limit: a 12,000,000-byte file with no
                                // listed extension skips this block and is kept. A 9,999,999-byte
                                // file is kept only if its name ends with an archive extension,
                                // and the same applies to a video of any size.
                                boolean matchesArchiveExt = false;
                                for (String archiveExt : AppConstants.archiveExtensions) {
                                    if (fileName.toLowerCase().endsWith(archiveExt)) {
                                        matchesArchiveExt = true;
                                        break;
                                    }
                                }

                                if (!matchesArchiveExt) {
                                    continue;
                                }
                            }

                            FileItem fileItem = new FileItem();
                            fileItem.path = file.getAbsolutePath();
                            fileItem.size = file.length();
                            fileItem.name = file.getName();
                            fileItem.date = file.lastModified();

                            // The test runs on the lowercase full path, so "App.APK" also
                            // qualifies. Other kept files leave icon unset.
                            if (fileItem.path.toLowerCase().endsWith(".apk") ||
                                    fileItem.path.toLowerCase().endsWith(".xapk") ||
                                    fileItem.path.toLowerCase().endsWith(".apks")) {

                                // With flags 0 only basic package data is parsed. A file the
                                // parser cannot read gives null, and the icon stays null.
                                PackageInfo pkgInfo = packageManager.getPackageArchiveInfo(fileItem.path, 0);
                                Drawable icon = null;
                                if (pkgInfo != null) {
                                    ApplicationInfo appInfo = pkgInfo.applicationInfo;
                                    // Pointing both source paths at the archive lets loadIcon read
                                    // resources from the file itself rather than from an installed
                                    // package.
                                    appInfo.sourceDir = fileItem.path;
                                    appInfo.publicSourceDir = fileItem.path;
                                    icon = appInfo.loadIcon(packageManager);
                                }
                                fileItem.icon = icon;
                            }

                            appFiles.add(fileItem);
                            // The length is read again here rather than taken from fileItem.size.
                            appSize += file.length();
                            ((AppScanTask) appTask).notifyProgress();
                        }
                    }
                }
            }
        }
    }


    /**
     * Runs on the main thread, called from each task's onPostExecute. For each row whose work is
     * done and whose spinner is still VISIBLE, it hides the spinner, plays a fast zoom-out on it
     * and, when that ends, shows the icon with a zoom-in. Because the spinner is hidden at once,
     * the VISIBLE test passes only once per row and later calls leave that row alone.
     */
    public final void refreshViews() {
        try {
            if (imageDone && imageProgress.getVisibility() == View.VISIBLE) {
                final Animation zoomOut = AnimationUtils.loadAnimation(activity, R.anim.animation_zoom_out_fast);
                zoomOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public final void onAnimationEnd(final Animation animation) {
                        final Animation zoomIn = AnimationUtils.loadAnimation(activity, R.anim.animation_zoom_in_fast);
                        imageIcon.setVisibility(View.VISIBLE);
                        imageIcon.startAnimation(zoomIn);
                    }

                    @Override
                    public final void onAnimationRepeat(final Animation animation) {
                    }

                    @Override
                    public final void onAnimationStart(final Animation animation) {
                    }
                });
                // Setting INVISIBLE before starting the animation is what makes later calls skip
                // this row. The zoom-out still plays on the view.
                imageProgress.setVisibility(View.INVISIBLE);
                imageProgress.startAnimation(zoomOut);
            }
            if (mediaDone && mediaProgress.getVisibility() == View.VISIBLE) {
                final Animation zoomOut = AnimationUtils.loadAnimation(activity, R.anim.animation_zoom_out_fast);
                zoomOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public final void onAnimationEnd(final Animation animation) {
                        final Animation zoomIn = AnimationUtils.loadAnimation(activity, R.anim.animation_zoom_in_fast);
                        mediaIcon.setVisibility(View.VISIBLE);
                        mediaIcon.startAnimation(zoomIn);
                    }

                    @Override
                    public final void onAnimationRepeat(final Animation animation) {
                    }

                    @Override
                    public final void onAnimationStart(final Animation animation) {
                    }
                });
                mediaProgress.setVisibility(View.INVISIBLE);
                mediaProgress.startAnimation(zoomOut);
            }
            if (audioDone && audioProgress.getVisibility() == View.VISIBLE) {
                final Animation zoomOut = AnimationUtils.loadAnimation(activity, R.anim.animation_zoom_out_fast);
                zoomOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public final void onAnimationEnd(final Animation animation) {
                        final Animation zoomIn = AnimationUtils.loadAnimation(activity, R.anim.animation_zoom_in_fast);
                        audioIcon.setVisibility(View.VISIBLE);
                        audioIcon.startAnimation(zoomIn);
                    }

                    @Override
                    public final void onAnimationRepeat(final Animation animation) {
                    }

                    @Override
                    public final void onAnimationStart(final Animation animation) {
                    }
                });
                audioProgress.setVisibility(View.INVISIBLE);
                audioProgress.startAnimation(zoomOut);
            }
            if (documentDone && documentProgress.getVisibility() == View.VISIBLE) {
                final Animation zoomOut = AnimationUtils.loadAnimation(activity, R.anim.animation_zoom_out_fast);
                zoomOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public final void onAnimationEnd(final Animation animation) {
                        final Animation zoomIn = AnimationUtils.loadAnimation(activity, R.anim.animation_zoom_in_fast);
                        documentIcon.setVisibility(View.VISIBLE);
                        documentIcon.startAnimation(zoomIn);
                    }

                    @Override
                    public final void onAnimationRepeat(final Animation animation) {
                    }

                    @Override
                    public final void onAnimationStart(final Animation animation) {
                    }
                });
                documentProgress.setVisibility(View.INVISIBLE);
                documentProgress.startAnimation(zoomOut);
            }
            // The app scan's flag retires the big-file row, matching where its total is shown.
            if (appDone && bigFileProgress.getVisibility() == View.VISIBLE) {
                final Animation zoomOut = AnimationUtils.loadAnimation(activity, R.anim.animation_zoom_out_fast);
                zoomOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public final void onAnimationEnd(final Animation animation) {
                        final Animation zoomIn = AnimationUtils.loadAnimation(activity, R.anim.animation_zoom_in_fast);
                        bigFileIcon.setVisibility(View.VISIBLE);
                        bigFileIcon.startAnimation(zoomIn);
                    }

                    @Override
                    public final void onAnimationRepeat(final Animation animation) {
                    }

                    @Override
                    public final void onAnimationStart(final Animation animation) {
                    }
                });
                bigFileProgress.setVisibility(View.INVISIBLE);
                bigFileProgress.startAnimation(zoomOut);
            }
            // The app-manage row ignores appDone and waits for both appListReady and appIconsReady
            // instead.
            if (appListReady && appIconsReady && appManageProgress.getVisibility() == View.VISIBLE) {
                final Animation zoomOut = AnimationUtils.loadAnimation(activity, R.anim.animation_zoom_out_fast);
                zoomOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public final void onAnimationEnd(final Animation animation) {
                        final Animation zoomIn = AnimationUtils.loadAnimation(activity, R.anim.animation_zoom_in_fast);
                        appManageIcon.setVisibility(View.VISIBLE);
                        appManageIcon.startAnimation(zoomIn);
                    }

                    @Override
                    public final void onAnimationRepeat(final Animation animation) {
                    }

                    @Override
                    public final void onAnimationStart(final Animation animation) {
                    }
                });
                appManageProgress.setVisibility(View.INVISIBLE);
                appManageProgress.startAnimation(zoomOut);
            }
            // The size texts may have changed length, so each is asked to measure again.
            imageSizeText.requestLayout();
            mediaSizeText.requestLayout();
            audioSizeText.requestLayout();
            documentSizeText.requestLayout();
            bigFileSizeText.requestLayout();
            appManageSizeText.requestLayout();
            ScanListener scanListener = listener;
            // Fires on every call in which a listener is set and all seven flags are true. It
            // passes the sorted lists and byte totals, with the two extra sizes summed.
            if (scanListener != null && imageDone && mediaDone && audioDone && documentDone && appDone && appListReady && appIconsReady){
                ((ScanResultHandler) scanListener).onScanFinished(imageFiles, imageSize, mediaFiles, mediaSize, audioFiles, audioSize, documentFiles, documentSize, appFiles, appSize, extraSize1 + extraSize2);
            }
        } catch (Exception e) {
            // Any exception, such as a null view or a listener of another type, abandons the rest
            // of the refresh, so the callback is skipped for that call.
            e.printStackTrace();
        }
    }
}
