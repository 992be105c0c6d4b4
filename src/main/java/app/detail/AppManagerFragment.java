/*
 * Shows the device's system apps in a searchable list with their storage sizes and summary totals.
 * onCreateView finds the views and, when usage-stats access is granted, starts AppLoadTask, which
 * collects the system packages on a background thread into visibleApps and reports its progress as
 * a percentage. Sizes come from StorageStatsManager on API 26 and later, or from a reflective
 * getPackageSizeInfo call with an observer on older releases. onAppsLoaded sorts and reveals the
 * list, updateStats recomputes the totals from visibleApps, refreshSelectedApp rechecks one row by
 * selectedIndex, and clearSearch copies allApps back into visibleApps.
 */
package app.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.appmanager.ActivityApplicationManager;
import app.dialog.DeviceUtils;
import app.listeners.BackgroundTaskRunnable;
import app.listeners.NavigationClickHandler;
import app.listeners.SdkInitCallback;
import app.listeners.SortResultCallback;
import app.listeners.TaskResultCallback;
import app.manage.ui.AppManageAdapter;

import app.sort.AppNameComparator;
import app.sort.AppSizeComparator;

import app.model.AppInfo;

import java.io.IOException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class AppManagerFragment extends Fragment {

    public static final int DEFAULT_MODE = 0;

    /**
     * Passed to the adapter in onCreateView; the code changes this list in place and then calls
     * the adapter's notify methods, so each change needs a matching notify call.
     */
    public ArrayList<AppInfo> visibleApps = new ArrayList<>();
    /**
     * Holds the full list that clearSearch copies back into visibleApps; clearSearch empties it
     * again right after.
     */
    public ArrayList<AppInfo> allApps = new ArrayList<>();
    public FragmentActivity activity;
    public AppManageAdapter adapter;
    public AsyncTask<String, Integer, String> loadTask;
    /**
     * Picks the comparator in onAppsLoaded: true sorts by AppSizeComparator, false by
     * AppNameComparator.
     */
    public boolean sortReversed = false;
    /**
     * Row in visibleApps that refreshSelectedApp rechecks; a value at or past the list size makes
     * that method do nothing.
     */
    public int selectedIndex;
    public LottieAnimationView loadingAnimation;
    public TextView loadingPercent;
    public View searchLayout;
    public RecyclerView recyclerView;
    public TextView appCount;
    public TextView storagePercent;
    public TextView totalAppStorage;
    public TextView cacheSize;
    public EditText searchEdit;
    public FrameLayout cancelButton;

    public NavigationClickHandler cancelListener = new NavigationClickHandler(this, 2);

    /**
     * Registered in a field initializer, so registration happens while the fragment is being
     * constructed, which the activity-result API requires before the fragment is created.
     */
    public final ActivityResultLauncher<Intent> activityLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new SdkInitCallback(this));

    /**
     * Rechecks the row at selectedIndex: if the package lookup fails, the row is removed and the
     * totals recomputed; otherwise its sizes are queried again and the row and totals refreshed.
     * Static, so the fragment is passed in explicitly.
     */
    public static void refreshSelectedApp(AppManagerFragment fragment) {
        if (fragment.selectedIndex < fragment.visibleApps.size()) {
            String packageName = fragment.visibleApps.get(fragment.selectedIndex).packageName;

            boolean installed = false;
            try {
                // getApplicationInfo throws NameNotFoundException for a package that is not
                // installed, which leaves installed false.
                fragment.activity.getPackageManager().getApplicationInfo(packageName, 0);
                installed = true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            // The app was uninstalled meanwhile: drop it from the list
            if (!installed) {
                fragment.visibleApps.remove(fragment.selectedIndex);
                fragment.adapter.notifyDataSetChanged();
                fragment.updateStats();
                return;
            }

            if (fragment.selectedIndex < fragment.visibleApps.size()) {
                AppInfo app = fragment.visibleApps.get(fragment.selectedIndex);
                // Above 25 means API 26 or later, where StorageStatsManager is available.
                if (Build.VERSION.SDK_INT > 25) {
                    StorageStatsManager statsManager = (StorageStatsManager) fragment.activity.getSystemService(Context.STORAGE_STATS_SERVICE);

                    @SuppressLint("WrongConstant")
                    StorageManager storageManager = (StorageManager) fragment.activity.getSystemService(Context.STORAGE_SERVICE);
                    List<StorageVolume> volumes = storageManager.getStorageVolumes();
                    UserHandle user = Process.myUserHandle();
                    Iterator volumeIterator = volumes.iterator();

                    // Each volume overwrites the sizes rather than adding to them, so the values
                    // from the last volume queried stay on the row.
                    while (volumeIterator.hasNext()) {
                        StorageVolume volume = (StorageVolume) volumeIterator.next();
                        String uuidString = volume.getUuid();
                        // Only volumes with a standard UUID can be queried
                        if (uuidString != null && uuidString.length() != 36) {
                            // break ends the whole scan, so volumes after the first non-standard
                            // one are not queried either.
                            break;
                        }

                        UUID uuid;
                        // A null UUID is taken to mean the primary internal volume,
                        // StorageManager.UUID_DEFAULT.
                        if (uuidString == null) {
                            uuid = StorageManager.UUID_DEFAULT;
                        } else {
                            uuid = UUID.fromString(uuidString);
                        }

                        try {
                            // Without usage-stats access the query is skipped and the old sizes
                            // stay, but the row and totals are still refreshed.
                            if (DeviceUtils.hasUsageStatsPermission(fragment.activity)) {
                                StorageStats stats = statsManager.queryStatsForPackage(uuid, app.packageName, user);
                                app.cacheSize = stats.getCacheBytes();
                                app.dataSize = stats.getDataBytes();
                                app.packageSize = stats.getAppBytes();
                                // Example: cache 10 MB, data 40 MB and app 50 MB give a totalSize
                                // of 100 MB.
                                app.totalSize = app.cacheSize + app.dataSize + app.packageSize;
                            }

                            fragment.adapter.notifyItemChanged(fragment.selectedIndex);
                            fragment.updateStats();
                        } catch (PackageManager.NameNotFoundException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Older releases expose package sizes only through the hidden getPackageSizeInfo API
                    try {
                        PackageManager packageManager = fragment.activity.getPackageManager();
                        Method sizeMethod = packageManager.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
                        // The sizes arrive later through the PackageStatsCallback observer, not as
                        // the return value of invoke.
                        sizeMethod.invoke(packageManager, app.packageName, new PackageStatsCallback(fragment, app));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Orders visibleApps. Only when the list has at least one entry does it hide the loading
     * indicator and percent, show the list and refresh the totals; with zero apps the loading
     * views stay. The search bar then fades in. Any exception is printed and ignored.
     */
    public static void onAppsLoaded(AppManagerFragment fragment) {
        try {
            if (fragment.sortReversed) {
                Collections.sort(fragment.visibleApps, new AppSizeComparator());
            } else {
                Collections.sort(fragment.visibleApps, new AppNameComparator());
            }

            if (fragment.visibleApps.size() > 0) {
                fragment.loadingAnimation.setVisibility(View.GONE);
                fragment.loadingPercent.setVisibility(View.GONE);
                fragment.recyclerView.setVisibility(View.VISIBLE);
                fragment.adapter.notifyDataSetChanged();
                fragment.updateStats();
            }

            // searchLayout stays null until onCreateView has run.
            if (fragment.searchLayout != null) {
                Animation fadeIn = AnimationUtils.loadAnimation(fragment.activity, R.anim.animation_fade_in);
                fadeIn.setAnimationListener(new AnimationEndListener(fragment));
                fragment.searchLayout.clearAnimation();
                fragment.searchLayout.setVisibility(View.VISIBLE);
                fragment.searchLayout.startAnimation(fadeIn);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always hides the soft keyboard. Only when the search box holds text does it empty the box,
     * copy allApps back into visibleApps, refresh the adapter and totals, and clear allApps.
     */
    public final void clearSearch() {
        Activity currentActivity = this.activity;
        InputMethodManager inputManager = (InputMethodManager) currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusedView = currentActivity.getCurrentFocus();
        // With nothing focused, a fresh View that is not attached to any window supplies the
        // window token for the hide request.
        if (focusedView == null) {
            focusedView = new View(currentActivity);
        }

        inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        if (!this.searchEdit.getText().toString().isEmpty()) {
            this.searchEdit.setText("");
            this.visibleApps.clear();
            this.visibleApps.addAll(this.allApps);
            RecyclerView.Adapter listAdapter = this.adapter;
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }

            this.updateStats();
            this.allApps.clear();
        }

    }

    /**
     * Sums totalSize and cacheSize over visibleApps, so while a filter is active the figures cover
     * only the matching apps.
     */
    public final void updateStats() {
        long totalBytes = 0L;
        long cacheBytes = 0L;

        for (AppInfo app : this.visibleApps) {
            totalBytes += app.totalSize;
            cacheBytes += app.cacheSize;
        }

        double totalStorage = DeviceUtils.getTotalStorageSize();
        double scaledBytes = 100L * totalBytes;
        this.appCount.setText(String.format(Locale.getDefault(), "%d", this.visibleApps.size()));
        // The int cast truncates the percentage: 2 GB of apps on a 64 GB device gives 200 / 64 =
        // 3.125, shown as 3%.
        this.storagePercent.setText(String.format(Locale.getDefault(), "%d%%", (int) (scaledBytes / totalStorage)));
        this.totalAppStorage.setText(Formatter.formatFileSize(this.activity, totalBytes));
        this.cacheSize.setText(Formatter.formatFileSize(this.activity, cacheBytes));
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apps_manager, container, false);
        // activity is cached here, and the static helpers and AppLoadTask read it, so they need
        // onCreateView to have run first. The host must be an ActivityApplicationManager, since it
        // is cast to that type below to set its sorter and back handler.
        this.activity = this.getActivity();
        this.loadingAnimation = (LottieAnimationView) view.findViewById(R.id.progress_loading);
        this.loadingPercent = (TextView) view.findViewById(R.id.tv_loading_percent);
        this.searchLayout = view.findViewById(R.id.layout_search);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.expandable_recycler_view);
        this.adapter = new AppManageAdapter(this, this.visibleApps);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this.activity);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        this.appCount = (TextView) view.findViewById(R.id.tv_app_count);
        TextView appType = (TextView) view.findViewById(R.id.tv_app_type);
        this.storagePercent = (TextView) view.findViewById(R.id.tv_storage_percent);
        this.totalAppStorage = (TextView) view.findViewById(R.id.tv_total_app_storage);
        this.cacheSize = (TextView) view.findViewById(R.id.tv_cache_size);
        appType.setText(R.string.filter_app_source_system);
        // Without usage-stats access no load task starts and the list stays empty.
        if (DeviceUtils.hasUsageStatsPermission(this.getContext())) {
            this.loadTask = (new AppLoadTask())
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        }

        ((ActivityApplicationManager) this.activity).systemSorter = new SortResultCallback(this);
        this.cancelButton = view.findViewById(R.id.btn_cancel);
        this.searchEdit = view.findViewById(R.id.edt_search);
        this.cancelButton.setOnClickListener(this.cancelListener);
        this.cancelButton.setVisibility(View.GONE);
        this.searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        ((ActivityApplicationManager) this.activity).systemBackHandler = new TaskResultCallback(this);
        return view;
    }

    @Override
    public final void onDestroy() {
        // cancel(false) only marks the task as cancelled and does not interrupt doInBackground;
        // visibleApps is then cleared and set to null.
        super.onDestroy();
        AsyncTask<String, Integer, String> task = this.loadTask;
        if (task != null) {
            task.cancel(false);
        }

        this.loadTask = null;
        ArrayList<AppInfo> apps = this.visibleApps;
        if (apps != null) {
            apps.clear();
            this.visibleApps = null;
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Builds one AppInfo per system package in doInBackground, adds each to visibleApps and
     * reports progress through onProgressUpdate. On API 26 and later, reading the last entry's
     * sizes posts a BackgroundTaskRunnable to the UI thread; on older releases the sizes go to a
     * ComputeSizesCallback.
     */
    public final class AppLoadTask extends AsyncTask<String, Integer, String> {
        public static final int DEFAULT_LOAD = 0;
        public final AppManagerFragment owner = AppManagerFragment.this;

        /**
         * Wraps publishProgress, which AsyncTask declares protected; each value is delivered to
         * onProgressUpdate on the UI thread.
         */
        public final void publishPercent(int percent) {
            this.publishProgress(new Integer[]{percent});
        }

        @Override
        public final String doInBackground(String... params) {
            try {
                // Works in two passes, first keeping the system packages and then building
                // entries, so the total count is known for the progress percentage and for marking
                // the last entry.
                List<PackageInfo> installedPackages = AppManagerFragment.this.activity.getPackageManager().getInstalledPackages(0);
                ArrayList systemPackages = new ArrayList();
                PackageManager packageManager = AppManagerFragment.this.activity.getPackageManager();
                Iterator packageIterator = installedPackages.iterator();

                while (packageIterator.hasNext()) {
                    PackageInfo installed = (PackageInfo) packageIterator.next();
                    // ApplicationInfo.FLAG_SYSTEM: keep only system apps
                    if ((1 & installed.applicationInfo.flags) != 0) {
                        systemPackages.add(installed);
                    }
                }

                for (int index = 0; index < systemPackages.size(); ++index) {
                    PackageInfo packageInfo = (PackageInfo) systemPackages.get(index);
                    AppInfo app = new AppInfo();
                    app.appName = packageInfo.applicationInfo.loadLabel(AppManagerFragment.this.activity.getPackageManager()).toString();
                    app.packageName = packageInfo.packageName;
                    app.versionName = packageInfo.versionName;
                    app.icon = DeviceUtils.getAppIcon(AppManagerFragment.this.activity, app.packageName);
                    app.selected = false;
                    PackageManager dateManager = AppManagerFragment.this.activity.getPackageManager();
                    String installDate;
                    try {
                        long firstInstallTime = dateManager.getPackageInfo(app.packageName, 0).firstInstallTime;
                        // SimpleDateFormat uses the default locale, so month names follow the
                        // device language.
                        DateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(firstInstallTime);
                        installDate = dateFormat.format(calendar.getTime());
                    } catch (PackageManager.NameNotFoundException e) {
                        // If the package disappeared after the listing, epoch time 0 is used,
                        // formatted by Date.toString rather than as dd MMM yyyy.
                        installDate = new Date(0L).toString();
                    }
                    app.date = installDate;
                    // isLast marks the final entry; on API 26 and later it triggers the UI-thread
                    // post once that entry's sizes are read.
                    if (index == systemPackages.size() - 1) {
                        app.isLast = true;
                    }

                    AppManagerFragment.this.visibleApps.add(app);
                    // API 25 and older.
                    if (Build.VERSION.SDK_INT <= 25) {
                        PackageManager targetManager;
                        Method sizeMethod;
                        try {
                            targetManager = packageManager;
                            sizeMethod = packageManager.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
                            Object[] args = new Object[2];
                            args[0] = packageInfo.packageName;
                            // The callback receives the package list, this PackageInfo and the
                            // entry to fill; the sizes are set after invoke returns.
                            args[1] = new ComputeSizesCallback(this, systemPackages, packageInfo, app);
                            sizeMethod.invoke(targetManager, args);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        StorageStatsManager statsManager = (StorageStatsManager) AppManagerFragment.this.activity.getSystemService(Context.STORAGE_STATS_SERVICE);
                        @SuppressLint("WrongConstant")
                        StorageManager storageManager = (StorageManager) AppManagerFragment.this.activity.getSystemService(Context.STORAGE_SERVICE);
                        List<StorageVolume> volumes = storageManager.getStorageVolumes();
                        UserHandle user = Process.myUserHandle();
                        Iterator volumeIterator = volumes.iterator();

                        while (volumeIterator.hasNext()) {
                            StorageVolume volume = (StorageVolume) volumeIterator.next();
                            String uuidString = volume.getUuid();
                            // Only volumes with a standard UUID can be queried
                            if (uuidString != null && uuidString.length() != 36) {
                                break;
                            }

                            UUID uuid;
                            if (uuidString == null) {
                                uuid = StorageManager.UUID_DEFAULT;
                            } else {
                                uuid = UUID.fromString(uuidString);
                            }

                            try {
                                // Published once per queried volume. Example: the third of 40
                                // packages gives 100 * 3 / 40 = 7 with integer division, and the
                                // last gives 100.
                                this.publishPercent(100 * (systemPackages.indexOf(packageInfo) + 1) / systemPackages.size());
                                if (DeviceUtils.hasUsageStatsPermission(AppManagerFragment.this.activity)) {
                                    StorageStats stats = statsManager.queryStatsForPackage(uuid, packageInfo.packageName, user);
                                    app.cacheSize = stats.getCacheBytes();
                                    app.dataSize = stats.getDataBytes();
                                    app.packageSize = stats.getAppBytes();
                                    app.totalSize = app.cacheSize + app.dataSize + app.packageSize;
                                }

                                if (app.isLast) {
                                    // Posted once per queried volume of the last entry, after that
                                    // volume's sizes are set.
                                    AppManagerFragment.this.activity.runOnUiThread(new BackgroundTaskRunnable(AppManagerFragment.this, 2));
                                }
                            } catch (PackageManager.NameNotFoundException | IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any other failure ends the scan early, and the entries added so far stay in
                // visibleApps.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public final void onPostExecute(String result) {
            super.onPostExecute(result);
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // A reload starts from an empty list instead of appending to the last one.
            visibleApps.clear();
        }

        @Override
        public final void onProgressUpdate(Integer... values) {
            int percent = values[0];
            AppManagerFragment.this.loadingPercent.setText(String.format(Locale.getDefault(), "%d%%", percent));
        }
    }
}
