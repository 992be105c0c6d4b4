/*
 * Takes the six junk lists from a scan, shows them in an expandable list and removes them. The
 * constructor builds the categories, looks up freeStorageAndNotify and binds the RecyclerView
 * adapter. CacheCleanTask then runs cleanAll on a worker thread. It frees system cache through
 * PackageManager methods chosen by API level, deletes the checked items of categories 1 to 5 and
 * publishes each path to deleteInfoView. cancelled is polled between items, and cleanFinished is
 * false from beginClean until onPostExecute. refreshItemSize re-measures one system cache item and
 * counts its drop. release empties the lists and must be the last call.
 */
package app.cleaning;

import android.annotation.SuppressLint;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.clean.ActivityAdvancedCleaning;

import app.cleaning2.CleanCategoryAdapter;
import app.dialog.ChargingDialogs;
import app.junk.JunkCategory;
import app.junk.JunkItem;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

/**
 * Holds the six junk categories in a fixed order (0 system cache, 1 app cache, 2 APK, 3 ad cache,
 * 4 download, 5 big file). CacheCleanTask and refreshItemSize address them by these indices, so
 * the order must not change.
 */
public final class JunkCleaner {
    public final AppCompatActivity activity;
    public ArrayList<JunkCategory> categories;
    public ChargingDialogs settings;
    public TextView deleteInfoView;
    public CleanCategoryAdapter adapter;


    public final ActivityResultLauncher<Intent> resultLauncher;
    /**
     * Bytes counted as freed: the recorded sizes of checked items deleted by cleanAll plus the
     * measured drops found by refreshItemSize. The code here only ever adds to it.
     */
    public double totalFreed = 0;
    /**
     * Set from outside to stop a run. cleanAll returns at its next check, so the categories after
     * that point are left untouched.
     */
    public boolean cancelled;

    public Method freeStorageMethod = null;
    /**
     * Looked up again on every refreshItemSize call on API 25 and below, unlike freeStorageMethod.
     */
    public Method sizeInfoMethod = null;
    /**
     * The last cache size in bytes that refreshItemSize read for its item.
     */
    public long cacheSize = 0;
    public static ArrayList<String> pendingPaths = new ArrayList<>();

    public int itemIndex;
    public int state;
    public double appCacheSize;
    public double adCacheSize;
    public double apkSize;
    public double downloadSize;
    public double bigFileSize;
    /**
     * Becomes false in beginClean and true in onPostExecute, so it reads false only while a
     * cleaning run is in progress.
     */
    public boolean cleanFinished;

    /**
     * The activity is typed ActivityAdvancedCleaning because refreshItemSize and onPostExecute
     * cast the stored activity back to that type to call subtractJunkSize and
     * startCleaningAnimation.
     */
    public JunkCleaner(ActivityAdvancedCleaning activity,
            ActivityResultLauncher<Intent> resultLauncher,
            ArrayList<JunkItem> sysCache, double sysCacheSize,
            ArrayList<JunkItem> appCache, double appCacheSize,
            ArrayList<JunkItem> apkFiles, double apkSize,
            ArrayList<JunkItem> adCache, double adCacheSize,
            ArrayList<JunkItem> downloadCache, double downloadCacheSize,
            ArrayList<JunkItem> bigFiles, double bigFilesSize) {
        this.categories = new ArrayList<>();
        this.activity = activity;
        this.resultLauncher = resultLauncher;
        this.appCacheSize = appCacheSize;
        this.apkSize = apkSize;
        this.adCacheSize = adCacheSize;
        this.downloadSize = downloadCacheSize;
        this.bigFileSize = bigFilesSize;

        // The insertion order here sets the indices that cleanAll and refreshItemSize rely on.
        categories.add(new JunkCategory("System Cache", sysCache, sysCacheSize));
        categories.add(new JunkCategory("App Cache", appCache, this.appCacheSize));
        categories.add(new JunkCategory("APK", apkFiles, this.apkSize));
        categories.add(new JunkCategory("Ad Cache", adCache, this.adCacheSize));
        categories.add(new JunkCategory("Download", downloadCache, this.downloadSize));
        categories.add(new JunkCategory("Big File", bigFiles, this.bigFileSize));

        // Looked up once per scanner; if the method does not exist, freeStorageMethod stays null.
        try {
            freeStorageMethod = activity.getPackageManager().getClass().getMethod(
                    "freeStorageAndNotify", new Class[]{long.class,
                            IPackageDataObserver.class});
        } catch (NoSuchMethodException e) {
            // Only the missing-method case is caught here; construction goes on with
            // freeStorageMethod left null.
            e.printStackTrace();
        }

        // Both views come from the activity's current layout, so the cleaner must be built after
        // that layout is set. Otherwise findViewById returns null and setLayoutManager below
        // throws.
        deleteInfoView = this.activity.findViewById(R.id.tv_clean_junk_delete_info);

        RecyclerView recyclerView = this.activity.findViewById(R.id.expandable_recycler_view);

        // The adapter is built over this categories list. refreshItemSize calls
        // notifyDataSetChanged on it after changing an item's size.
        adapter = new CleanCategoryAdapter(this.activity, categories);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        recyclerView.setAdapter(adapter);
    }


    /**
     * Empties each category's item list and the category list, then drops both references.
     * pendingPaths is static, so it is cleared and nulled for every instance. refreshItemSize and
     * cleanAll index into categories, so neither should run afterwards.
     */
    public void release() {
        try {
            if (categories != null) {
                for (JunkCategory cat : categories) {
                    ((ArrayList<?>) cat.items).clear();
                }
                categories.clear();
            }
            categories = null;

            if (pendingPaths != null) {
                pendingPaths.clear();
            }
            pendingPaths = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Refreshes the cache size of one system cache item, chosen by itemIndex, and adds any drop to
     * totalFreed.
     */
    public void refreshItemSize() {
        // Any other state makes the whole call do nothing. The item lookup sits before the try, so
        // an itemIndex outside the system cache list throws IndexOutOfBoundsException to the
        // caller.
        if (state == 0) {
            JunkCategory category = categories.get(0);
            // itemIndex indexes into the system cache category (index 0), and refreshing only
            // happens while state is 0.
            JunkItem item = (JunkItem) ((ArrayList<?>) category.items).get(itemIndex);
            // Reset before measuring. If every volume query fails it stays 0, while item.size
            // keeps its old value because that assignment comes after the query.
            cacheSize = 0;

            try {
                // API 25 and below use the hidden getPackageSizeInfo. The result reaches
                // PackageSizeObserver asynchronously, so this method returns without updating
                // sizes itself. The return also keeps StorageStatsManager, added in API 26, off
                // older versions.
                if (Build.VERSION.SDK_INT <= 25) {
                    try {
                        // Only the missing-method case is caught; a failed lookup leaves the field
                        // as it was.
                        sizeInfoMethod = activity.getPackageManager().getClass().getMethod(
                                "getPackageSizeInfo", new Class[]{String.class,
                                        IPackageStatsObserver.class});
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    }

                    try {
                        // The observer receives this cleaner and the item being measured. Any
                        // failure of the call is printed, and the method still returns below.
                        sizeInfoMethod.invoke(activity.getPackageManager(), item.packageName,
                                new PackageSizeObserver(this, item));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return;
                }

                StorageStatsManager storageStatsManager = (StorageStatsManager)
                        activity.getSystemService(Context.STORAGE_STATS_SERVICE);
                StorageManager storageManager = (StorageManager) activity
                        .getSystemService(Context.STORAGE_SERVICE);
                // Without either service nothing is measured, and item.size keeps its old value.
                if (storageStatsManager == null || storageManager == null) {
                    return;
                }


                UserHandle userHandle = android.os.Process.myUserHandle();
                // Each volume that answers overwrites cacheSize and item.size, and its difference
                // is taken against the value the previous volume left. For an item scanned at
                // 5,000 with volumes answering 1,000 and then 0, the loop adds 4,000 and then
                // 1,000, and item.size ends at 0.
                for (StorageVolume volume : storageManager.getStorageVolumes()) {
                    StorageStats storageStats;
                    try {
                        String uuidStr = volume.getUuid();
                        // A volume with a null UUID string is queried with
                        // StorageManager.UUID_DEFAULT.
                        UUID uuid = uuidStr == null ? StorageManager.UUID_DEFAULT
                                : UUID.fromString(uuidStr);
                        // queryStatsForPackage throws when the package has no stats on this
                        // volume. The per-volume catch skips only that volume.
                        storageStats = storageStatsManager.queryStatsForPackage(uuid,
                                item.packageName, userHandle);
                        cacheSize = storageStats.getCacheBytes();

                        // A positive difference is counted as freed. For example, a scanned size
                        // of 5,000,000 and a current cache of 1,200,000 add 3,800,000 to
                        // totalFreed.
                        double diff = (double) item.size - cacheSize;
                        // A zero or negative difference, such as a cache that grew, changes
                        // neither totalFreed nor the activity's total, but item.size still takes
                        // the new value.
                        if (diff > 0) {
                            totalFreed += diff;
                            ((ActivityAdvancedCleaning) activity).subtractJunkSize(diff);
                        }


                        // Storing the current size means a later refresh only counts what dropped
                        // after this one.
                        item.size = cacheSize;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
    }


    /**
     * The inner task keeps a reference to its JunkCleaner and so to the activity for as long as
     * it runs.
     */
    @SuppressLint("StaticFieldLeak")
    public final class CacheCleanTask extends AsyncTask<Void, Void, Void> {
        public String currentPath;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            // cleanAll catches every exception itself, so this returns normally and onPostExecute
            // runs after a failed run as well.
            cleanAll();
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            ((ActivityAdvancedCleaning) activity).startCleaningAnimation();
            // Cancellation only makes cleanAll return early, so onPostExecute still runs and
            // cleanFinished becomes true after a cancelled run too.
            cleanFinished = true;
        }

        /**
         * Show the current path
         */
        @Override
        public void onProgressUpdate(final Void... values) {
            // Runs on the UI thread, which is where deleteInfoView may be touched.
            deleteInfoView.setText(currentPath);
        }

        /**
         * Publish the current path
         */
        public void publishPath(final String path) {
            currentPath = path;
            // publishProgress runs on the background thread, and onProgressUpdate reads
            // currentPath later on the UI thread. A newer path may overwrite it first, so not
            // every path is necessarily shown.
            publishProgress();
        }

        /**
         * Frees the system cache and deletes the selected junk of every category,
         * publishing each path as it goes.
         */
        public void cleanAll() {
            try {
                // Marks the run as in progress; cleanFinished stays false until onPostExecute.
                beginClean(JunkCleaner.this);
                // Count of one. On API below 23 the latch is handed to PackageDeleteObserver. On
                // 23 and above it is counted down at once, so the await further on does not block
                // there.
                final CountDownLatch restoreSize = new CountDownLatch(1);


                /*
                 *  VERSION_CODE <= 22
                 */
                StatFs statFs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
                // This try catches only the checked exceptions of invoke and await. Anything else
                // thrown by the reflection calls or file work below reaches the outer catch and
                // ends the whole run.
                try {
                    // Hidden freeStorageAndNotify asked for the size of the whole data partition
                    if (Build.VERSION.SDK_INT < 23) {
                        // getBlockCount returns an int, and casting getBlockSize to long makes the
                        // product long. So 2,000,000 blocks × 4,096 bytes gives 8,192,000,000
                        // instead of wrapping past the int limit. If the constructor's lookup
                        // failed, the null method makes this call throw NullPointerException,
                        // which only the outer catch handles.
                        getFreeStorageMethod(JunkCleaner.this).invoke(
                                getActivity(JunkCleaner.this).getPackageManager(),
                                statFs.getBlockCount() * (long) statFs.getBlockSize(),
                                new PackageDeleteObserver(restoreSize));
                    } else {
                        restoreSize.countDown();
                    }


                    /*
                     *  VERSION_CODE > 22
                     */
                    if (Build.VERSION.SDK_INT >= 23) {
                        // getDeclaredMethods returns only the methods declared by the runtime
                        // PackageManager class itself, not inherited ones. The freeStorage search
                        // therefore depends on that class declaring it.
                        Method[] methods = getActivity(JunkCleaner.this).getPackageManager().getClass()
                                .getDeclaredMethods();
                        for (Method m : methods) {
                            if (m.getName().equals("freeStorage")) {
                                Class<?>[] parameters = m.getParameterTypes();
                                // Only the first declared freeStorage overload with two parameters
                                // is tried. The break below stops the search whether or not the
                                // call throws.
                                if (parameters.length == 2) {
                                    // hidden freeStorage with 8 GB and no callback, tried only once
                                    try {
                                        // 8589934592 is 8 × 1024 × 1024 × 1024.
                                        m.invoke(getActivity(JunkCleaner.this).getPackageManager(),
                                                8589934592L, null
                                        );
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                }
                            }
                        }


                        // On API 23 and above, system cache items are only published as progress
                        // here. The freeStorage call above is the only thing done for them.
                        JunkCategory category = getCategories(JunkCleaner.this).get(0);
                        for (JunkItem item : category.items) {
                            publishPath(item.packageName);
                            if (isCleanCancelled(JunkCleaner.this)) {
                                return;
                            }

                            try {
                                // The 10 ms pause per item paces the progress display; 300 items
                                // add about 3 seconds.
                                Thread.sleep(10);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }


                    /* VERSION_CODE < 23 */

                    if (Build.VERSION.SDK_INT < 23) {
                        // "mounted" is the value of Environment.MEDIA_MOUNTED.
                        if (Environment.getExternalStorageState() != null
                                && Environment.getExternalStorageState().equals("mounted")) {
                            File file = new File(
                                    Environment.getExternalStorageDirectory().getAbsolutePath() +
                                            "/Android/data");
                            // The %s is replaced by each package folder name, giving
                            // <external>/Android/data/<name>/cache.
                            String path = file.getAbsolutePath() + "/%s/cache";
                            if (file.isDirectory()) {
                                // listFiles returns null on an I/O error, and then the folder walk
                                // is skipped.
                                File[] files = file.listFiles();
                                if (files != null) {
                                    for (File f : files) {
                                        if (isCleanCancelled(JunkCleaner.this)) {
                                            return;
                                        }

                                        File cacheDirectory = new File(
                                                String.format(path, f.getName()));
                                        // deleteAppCacheDir passes supportFileSystem as true, so a
                                        // cache path that is not a directory is left alone.
                                        deleteAppCacheDir(JunkCleaner.this, cacheDirectory);
                                        // Publishes the package folder, not its cache subfolder,
                                        // after the delete has been tried.
                                        publishPath(f.getPath());
                                        try {
                                            Thread.sleep(10);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }

                    }

                    // Waits until the latch is released: at once on API 23 and above, or through
                    // the observer handed the latch on older versions.
                    restoreSize.await();
                } catch (InterruptedException | IllegalAccessException
                        | IllegalArgumentException e) {
                    e.printStackTrace();
                }

                // Category 1, app cache: an item may name several files. Each one gets a single
                // File.delete, so a path naming a non-empty directory stays in place.
                JunkCategory category = getCategories(JunkCleaner.this).get(1);
                if (category.getItems() != null && category.getItems().size() > 0) {
                    for (JunkItem item : category.items) {
                        if (isCleanCancelled(JunkCleaner.this)) {
                            return;
                        }
                        // Only items the user left selected are deleted and counted.
                        if (!item.checked) {
                            continue;
                        }

                        ArrayList<String> paths = item.files;
                        if (paths != null) {
                            for (String path : paths) {
                                new File(path).delete();
                                publishPath(path);
                            }
                        }
                        // Adds the size recorded for the item; the results of the File.delete
                        // calls above are not checked.
                        addTotalFreed(JunkCleaner.this, item.size);

                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Category 2, APK files: one path per checked item, which is deleted, published
                // and counted. Categories 4 and 5 below follow the same steps.
                category = getCategories(JunkCleaner.this).get(2);
                if (category.getItems() != null && category.getItems().size() > 0) {
                    File file = null;

                    for (JunkItem item : category.items) {
                        if (isCleanCancelled(JunkCleaner.this)) {
                            return;
                        }

                        if (!item.checked) {
                            continue;
                        }

                        if (item.path != null) {
                            file = new File(item.path);
                        }
                        if (file != null) {
                            file.delete();
                        }
                        publishPath(item.path);

                        addTotalFreed(JunkCleaner.this, item.size);

                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Category 3, ad cache: several paths per item, as in category 1.
                category = getCategories(JunkCleaner.this).get(3);
                if (category.getItems() != null && category.getItems().size() > 0) {
                    File file = null;

                    // In this category cancellation is checked per path, not per item. A run
                    // cancelled partway through an item returns before that item's size is added.
                    for (JunkItem item : category.items) {
                        if (!item.checked) {
                            continue;
                        }

                        // The files list is used here without a null check. A checked item with no
                        // list throws, and the outer catch ends the run.
                        ArrayList<String> paths = item.files;
                        for (String e : paths) {
                            if (isCleanCancelled(JunkCleaner.this)) {
                                return;
                            }

                            if (e != null) {
                                file = new File(e);
                            }
                            if (file != null) {
                                file.delete();
                            }
                            publishPath(e);

                            try {
                                Thread.sleep(10);
                            } catch (InterruptedException ex) {
                                ex.printStackTrace();
                            }
                        }

                        addTotalFreed(JunkCleaner.this, item.size);
                    }
                }

                // Category 4, downloads: a checked item's size is counted even when File.delete
                // returns false.
                category = getCategories(JunkCleaner.this).get(4);
                if (category.getItems() != null && category.getItems().size() > 0) {
                    File file = null;

                    for (JunkItem item : category.items) {
                        if (isCleanCancelled(JunkCleaner.this)) {
                            return;
                        }

                        if (!item.checked) {
                            continue;
                        }

                        if (item.path != null) {
                            file = new File(item.path);
                        }
                        if (file != null) {
                            file.delete();
                        }
                        publishPath(item.path);

                        addTotalFreed(JunkCleaner.this, item.size);

                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Category 5, big files. After it the task returns and onPostExecute starts the
                // animation.
                category = getCategories(JunkCleaner.this).get(5);
                if (category.getItems() != null && category.getItems().size() > 0) {
                    File file = null;

                    for (JunkItem item : category.items) {
                        if (isCleanCancelled(JunkCleaner.this)) {
                            return;
                        }

                        if (!item.checked) {
                            continue;
                        }

                        if (item.path != null) {
                            file = new File(item.path);
                        }
                        if (file != null) {
                            file.delete();
                        }
                        publishPath(item.path);

                        addTotalFreed(JunkCleaner.this, item.size);

                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

            } catch (Exception e) {
                // Anything not caught further in ends the run here with only a printed trace. The
                // categories after the failing one are not processed.
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds a recorded item size in bytes. cleanAll calls it once for each checked item of
     * categories 1 to 5.
     */
    public static void addTotalFreed(JunkCleaner scanner, final double size) {
        scanner.totalFreed += size;
    }

    /**
     * Return the base activity
     */
    public static AppCompatActivity getActivity(JunkCleaner scanner) {
        return scanner.activity;
    }

    /**
     * Called at the start of cleanAll; onPostExecute sets the flag back to true.
     */
    public static void beginClean(JunkCleaner scanner) {
        scanner.cleanFinished = false;
    }

    public static ArrayList<JunkCategory> getCategories(JunkCleaner scanner) {
        return scanner.categories;
    }

    /**
     * Null when the constructor's lookup found no freeStorageAndNotify.
     */
    public static Method getFreeStorageMethod(JunkCleaner scanner) {
        return scanner.freeStorageMethod;
    }

    /**
     * cleanAll reads this between items. Setting cancelled takes effect at the next check, not in
     * the middle of a delete.
     */
    public static boolean isCleanCancelled(JunkCleaner scanner) {
        return scanner.cancelled;
    }

    /**
     * Passing true makes the given path the required top-level directory. A missing path, or a
     * plain file in that place, is left untouched.
     */
    public static void deleteAppCacheDir(JunkCleaner scanner, final File directory) {
        deleteRecursively(directory, true);
    }

    /**
     * Delete cache files recursive
     */
    public static void deleteRecursively(final File file, final boolean supportFileSystem) {
        // Checked on every call, recursive ones included; nothing is deleted while external
        // storage is not mounted.
        if (Environment.getExternalStorageState() == null
                || !Environment.getExternalStorageState().equals("mounted")) {
            // storage not mounted
            return;
        }
        // supportFileSystem is true only at the top level, so the starting path must be an
        // existing directory. Children are visited with false, which lets plain files inside be
        // deleted.
        if (file == null || !file.exists()
                || supportFileSystem && !file.isDirectory()) {
            // missing, or the top-level path is not a directory
            return;
        }
        // Depth first: children are deleted before their parent, so each directory is empty by the
        // time its own delete runs. For cache/a/b.txt the order is b.txt, then a, then cache.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (final File child : files) {
                    deleteRecursively(child, false);
                }
            }
        }

        // remove file / empty folder
        //noinspection ResultOfMethodCallIgnored
        file.delete();
    }


}
