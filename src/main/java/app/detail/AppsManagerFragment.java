/*
 * Lists the user-installed (non-system) apps with their storage sizes and lets the user select and
 * uninstall them. A background LoadAppsTask fills the shared apps list. It queries
 * StorageStatsManager on API 26 and above, or the hidden getPackageSizeInfo through reflection
 * below that. The last package's result triggers updateList on the UI thread, which sorts the
 * list, reveals it and refreshes the summary. Uninstalls go through uninstallLauncher one selected
 * app at a time, with selectedIndex recording which row was sent; refreshAppSize then drops that
 * row if the package is gone, or re-reads its sizes. The summary figures are recomputed from the
 * current apps list each time.
 */
package app.detail;

import android.annotation.SuppressLint;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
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
import com.applovin.exoplayer2.h.VideoSizeOrSortCallbacks;
import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.appmanager.ActivityApplicationManager;

import app.listeners.ElapsedTimeResultHandler;
import app.listeners.ProgressResultHandler;
import app.listeners.ScheduleResultHandler;
import app.manage.ui.SelectableAppAdapter;
import handlers.FragmentClickListener;
import app.sort.AppNameComparator;
import app.sort.AppSizeComparator;
import app.model.AppInfo;
import app.dialog.DeviceUtils;

import java.io.IOException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class AppsManagerFragment extends Fragment {


    public static final int DEFAULT_FILTER = 0;
    /**
     * Running load, kept so onDestroy can cancel it; stays null when usage-stats access was
     * missing in onCreateView.
     */
    public AsyncTask<String, Integer, String> loadTask;
    public LottieAnimationView loadingView;
    public TextView loadingPercent;
    public RecyclerView recyclerView;
    public SelectableAppAdapter adapter;
    /**
     * Rows the adapter shows: filled by LoadAppsTask off the UI thread, reordered by updateList
     * and refilled from allApps by clearSearch.
     */
    public ArrayList<AppInfo> apps = new ArrayList<>();
    /**
     * Full list that clearSearch copies back into apps when a typed query is cleared; clearSearch
     * then empties it.
     */
    public ArrayList<AppInfo> allApps = new ArrayList<>();
    public com.rey.material.widget.FrameLayout uninstallButton;
    /**
     * Row of the app last sent to the uninstaller by launchUninstall; refreshAppSize and
     * PackageSizeObserver both act on this position.
     */
    public int selectedIndex;
    public FragmentActivity activity;
    public TextView appCountText;
    public TextView storagePercentText;
    public TextView totalStorageText;
    public TextView cacheSizeText;
    public View searchLayout;
    public FrameLayout cancelButton;
    public EditText searchInput;
    /**
     * Picks the order in updateList: true sorts with AppSizeComparator, false with
     * AppNameComparator.
     */
    public boolean sortReversed = false;
    public final FragmentClickListener clickListener = new FragmentClickListener(this);

    /**
     * Re-examines the row at selectedIndex after an uninstall attempt. If getApplicationInfo
     * throws NameNotFoundException, the package is gone, so the row is removed and the button and
     * summary are refreshed. Otherwise its sizes are queried again. An index at or beyond
     * apps.size() does nothing.
     */
    public static void refreshAppSize(AppsManagerFragment appsManagerFragment) {
        if (appsManagerFragment.selectedIndex < appsManagerFragment.apps.size()) {
            String packageName = appsManagerFragment.apps.get(appsManagerFragment.selectedIndex).packageName;
            boolean appInstalled;
            try {
                appsManagerFragment.activity.getPackageManager()
                        .getApplicationInfo(packageName, 0);
                appInstalled = true;
            } catch (PackageManager.NameNotFoundException e) {
                appInstalled = false;
            }
            if (!appInstalled) {
                appsManagerFragment.apps.remove(appsManagerFragment.selectedIndex);
                appsManagerFragment.adapter.notifyDataSetChanged();
                appsManagerFragment.updateUninstallButton();
                appsManagerFragment.updateSummary();
                return;
            }
        }
        if (appsManagerFragment.selectedIndex < appsManagerFragment.apps.size()) {
            AppInfo appInfo = appsManagerFragment.apps.get(appsManagerFragment.selectedIndex);
            // API 26 and above: queries StorageStatsManager once per storage volume. Each
            // successful query overwrites the four size fields, so the last volume queried sets
            // the values.
            if (Build.VERSION.SDK_INT > 25) {
                StorageStatsManager storageStatsManager = (StorageStatsManager) appsManagerFragment.activity
                        .getSystemService(Context.STORAGE_STATS_SERVICE);
                List<StorageVolume> storageVolumes = ((StorageManager) appsManagerFragment.activity
                        .getSystemService(Context.STORAGE_SERVICE)).getStorageVolumes();
                UserHandle myUserHandle = android.os.Process.myUserHandle();
                for (StorageVolume storageVolume : storageVolumes) {
                    String uuidStr = storageVolume.getUuid();
                    // Stops the scan at the first volume whose UUID is not a 36-character UUID
                    // string, since UUID.fromString needs that form; a null UUID maps to
                    // UUID_DEFAULT.
                    if (uuidStr != null && uuidStr.length() != 36) {
                        break;
                    }
                    UUID storageUUID = uuidStr == null ? StorageManager.UUID_DEFAULT : UUID.fromString(uuidStr);
                    try {
                        // Without usage-stats access the sizes keep their old values, but the row
                        // and summary are still redrawn.
                        if (DeviceUtils.hasUsageStatsPermission(appsManagerFragment.activity)) {
                            StorageStats storageStats = storageStatsManager.queryStatsForPackage(storageUUID, appInfo.packageName, myUserHandle);
                            appInfo.cacheSize = storageStats.getCacheBytes();
                            appInfo.dataSize = storageStats.getDataBytes();
                            appInfo.packageSize = storageStats.getAppBytes();
                            // The total is the plain sum of the three parts, e.g. 10 MB cache + 40
                            // MB data + 50 MB app = 100 MB.
                            appInfo.totalSize = appInfo.cacheSize + appInfo.dataSize + appInfo.packageSize;
                        }
                        appsManagerFragment.adapter.notifyItemChanged(appsManagerFragment.selectedIndex);
                        appsManagerFragment.updateSummary();

                    } catch (PackageManager.NameNotFoundException | IOException ignored) {
                        ignored.printStackTrace();
                    }
                }
            } else {
                // Older releases only offer the hidden getPackageSizeInfo, reached through reflection
                try {
                    PackageManager pm = appsManagerFragment.activity.getPackageManager();
                    Method getPackageSizeInfo = pm.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
                    // The observer fills the sizes asynchronously and does its own redraw on the
                    // UI thread.
                    getPackageSizeInfo.invoke(pm, appInfo.packageName, new PackageSizeObserver(appsManagerFragment, appInfo));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Runs on the UI thread once loading ends. It sorts apps; if any exist, it hides the loading
     * views, shows the list and refreshes the button and summary. The search bar fades in even
     * when apps is empty. Any exception is printed and swallowed.
     */
    public static void updateList(AppsManagerFragment appsManagerFragment) {
        try {
            // Drawn before the size check, so the counts appear even when apps is empty and the
            // block below is skipped.
            appsManagerFragment.updateSummary();
            if (appsManagerFragment.sortReversed) {
                Collections.sort(appsManagerFragment.apps, new AppSizeComparator());
            } else {
                Collections.sort(appsManagerFragment.apps, new AppNameComparator());
            }
            if (appsManagerFragment.apps.size() > 0) {
                appsManagerFragment.loadingView.setVisibility(View.GONE);
                appsManagerFragment.loadingPercent.setVisibility(View.GONE);
                appsManagerFragment.recyclerView.setVisibility(View.VISIBLE);

                appsManagerFragment.updateUninstallButton();
                appsManagerFragment.adapter.notifyDataSetChanged();
                appsManagerFragment.updateSummary();
            }
            if (appsManagerFragment.searchLayout != null) {
                Animation anim = AnimationUtils.loadAnimation(appsManagerFragment.activity, R.anim.animation_fade_in);
                anim.setAnimationListener(new ClearAnimationListener2(appsManagerFragment));
                appsManagerFragment.searchLayout.clearAnimation();
                appsManagerFragment.searchLayout.setVisibility(View.VISIBLE);
                appsManagerFragment.searchLayout.startAnimation(anim);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the keyboard and, only when a query was typed, restores apps from allApps and redraws.
     */
    public void clearSearch() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // With nothing focused, a new View not attached to any window stands in, and its window
        // token is null.
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        if (!searchInput.getText().toString().isEmpty()) {
            // setText fires the watcher added in onCreateView before the list below is restored.
            searchInput.setText("");
            apps.clear();
            apps.addAll(allApps);
            if (adapter != null) adapter.notifyDataSetChanged();
            updateSummary();
            allApps.clear();
        }
    }

    /**
     * Shows the button with a rise-and-fade animation when at least one row is selected, and hides
     * it otherwise. The loop stops at the first selected row. The animation runs only if the
     * button was not already visible, so repeated calls don't restart it.
     */
    public void updateUninstallButton() {
        boolean uninstallEnabled = false;
        for (AppInfo appInfo : apps) {
            if (appInfo.selected) {
                uninstallEnabled = true;
                if (uninstallButton.getVisibility() != View.VISIBLE) {
                    Animation anim = AnimationUtils.loadAnimation(activity, R.anim.anim_button_move_up_fade_in_300);
                    anim.setAnimationListener(new ClearAnimationListener(this));
                    uninstallButton.clearAnimation();
                    uninstallButton.setVisibility(View.VISIBLE);
                    uninstallButton.startAnimation(anim);
                }
                break;
            }
        }
        if (!uninstallEnabled) {
            hideUninstallButton();
        }
    }

    /**
     * Scans from index for the next selected row and sends only that one to the system
     * uninstaller. E.g. index 0 with rows 2 and 4 selected sets selectedIndex to 2 and launches
     * for row 2. If no selected row remains, nothing is launched.
     */
    public void launchUninstall(int index) {
        for (int i = index; i < apps.size(); i++) {
            AppInfo appInfo = apps.get(i);
            if (appInfo.selected) {
                selectedIndex = i;
                Uri uri = Uri.parse("package:" + apps.get(i).packageName);
                Intent uninst = new Intent(Intent.ACTION_DELETE, uri);
                uninstallLauncher.launch(uninst);
                break;
            }
        }
    }

    /**
     * Acts only while the button is visible: it is set to GONE first, then the fade-out plays on
     * it, and the listener clears the animation at the end.
     */
    public void hideUninstallButton() {

        if (uninstallButton.getVisibility() == View.VISIBLE) {
            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.animation_fade_out_300);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    uninstallButton.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            uninstallButton.clearAnimation();
            uninstallButton.setVisibility(View.GONE);
            uninstallButton.startAnimation(anim);
        }

    }

    /**
     * Sums totalSize and cacheSize over apps and shows them with the app count and their share of
     * total device storage.
     */
    public void updateSummary() {
        long totalSize = 0;
        long cacheSize = 0;
        for (AppInfo appInfo : apps) {
            totalSize += appInfo.totalSize;
            cacheSize += appInfo.cacheSize;
        }
        double intSpace = DeviceUtils.getTotalStorageSize();
        // 100 * totalSize is long arithmetic before the double division. E.g. 2 GB of apps on a 64
        // GB device gives 3.125, shown as 3% after the int cast.
        double percent = 100 * totalSize / intSpace;

        appCountText.setText(String.format(Locale.getDefault(), "%d", apps.size()));
        storagePercentText.setText(String.format(Locale.getDefault(), "%d%%", (int) percent));
        totalStorageText.setText(Formatter.formatFileSize(activity, totalSize));
        cacheSizeText.setText(Formatter.formatFileSize(activity, cacheSize));
    }

    /**
     * Binds the views and attaches the adapter over apps. LoadAppsTask starts only when
     * usage-stats access is granted. The host must be an ActivityApplicationManager, since it is
     * cast to that type to receive the sort, page and back handlers.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apps_manager, container, false);
        activity = getActivity();

        loadingView = view.findViewById(R.id.progress_loading);
        loadingPercent = view.findViewById(R.id.tv_loading_percent);
        searchLayout = view.findViewById(R.id.layout_search);
        uninstallButton = view.findViewById(R.id.btn_uninstall);
        uninstallButton.setOnClickListener(clickListener);
        appCountText = view.findViewById(R.id.tv_app_count);
        TextView appTypeText = view.findViewById(R.id.tv_app_type);
        storagePercentText = view.findViewById(R.id.tv_storage_percent);
        totalStorageText = view.findViewById(R.id.tv_total_app_storage);
        cacheSizeText = view.findViewById(R.id.tv_cache_size);
        appTypeText.setText(R.string.filter_app_source_installed);
        recyclerView = view.findViewById(R.id.expandable_recycler_view);
        adapter = new SelectableAppAdapter(this, apps);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        if (DeviceUtils.hasUsageStatsPermission(getContext())) {
            // THREAD_POOL_EXECUTOR lets this load run alongside other AsyncTasks instead of
            // queuing behind them on the default serial executor.
            loadTask = new LoadAppsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        ((ActivityApplicationManager) activity).installedSorter = new VideoSizeOrSortCallbacks(this);
        ((ActivityApplicationManager) activity).pageHolder = new ProgressResultHandler(this);

        cancelButton = view.findViewById(R.id.btn_cancel);
        searchInput = view.findViewById(R.id.edt_search);
        cancelButton.setOnClickListener(clickListener);
        cancelButton.setVisibility(View.GONE);
        searchInput.addTextChangedListener(new SearchTextWatcher2(this));

        ((ActivityApplicationManager) activity).installedBackHandler = new ScheduleResultHandler(this);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(false) marks the task cancelled without interrupting a running doInBackground;
        // apps is null after this method.
        if (loadTask != null) loadTask.cancel(false);
        loadTask = null;
        if (apps != null) {
            apps.clear();
            apps = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        int adsStatus = ActivityApplicationManager.DEFAULT_ADS_MODE;
    }

    /**
     * Builds one AppInfo per non-system package in doInBackground, appending each to the
     * fragment's apps as it goes, and shows percent progress in loadingPercent.
     */
    @SuppressLint("StaticFieldLeak")
    public final class LoadAppsTask extends AsyncTask<String, Integer, String> {

        /**
         * Outer fragment, read by LoadProgressObserver to reach activity and pass to updateList.
         */
        final AppsManagerFragment fragment = AppsManagerFragment.this;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A reload starts from an empty list instead of appending to the last one.
            apps.clear();
        }


        @Override
        protected String doInBackground(String... strings) {
            try {
                List<PackageInfo> applications = activity.getPackageManager().getInstalledPackages(0);
                ArrayList<PackageInfo> packages = new ArrayList<>();
                PackageInfo packageInfo;
                AppInfo appInfo;
                PackageManager pm = activity.getPackageManager();
                for (Object application : applications) {
                    PackageInfo packageInfo1 = (PackageInfo) application;
                    // Keeps only packages without FLAG_SYSTEM.
                    if ((packageInfo1.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        packages.add(packageInfo1);
                    }
                }
                for (int i = 0; i < packages.size(); i++) {
                    packageInfo = packages.get(i);
                    appInfo = new AppInfo();
                    appInfo.appName = packageInfo.applicationInfo.loadLabel(activity.getPackageManager()).toString();
                    appInfo.packageName = packageInfo.packageName;
                    appInfo.versionName = packageInfo.versionName;
                    appInfo.icon = DeviceUtils.getAppIcon(activity, appInfo.packageName);
                    appInfo.userApp = true;
                    String installDate;
                    try {
                        long firstInstallTime = activity.getPackageManager().getPackageInfo(appInfo.packageName, 0).firstInstallTime;
                        // The install date is shown as day, short month name and year. If the
                        // package has vanished since listing, the text of Date(0L).toString() is
                        // used instead.
                        DateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(firstInstallTime);
                        installDate = dateFormat.format(calendar.getTime());
                    } catch (PackageManager.NameNotFoundException e) {
                        installDate = new Date(0L).toString();
                    }
                    appInfo.date = installDate;
                    // Only the final package is flagged isLast; whichever size path handles it
                    // triggers updateList.
                    if (i == packages.size() - 1) {
                        appInfo.isLast = true;
                    }
                    apps.add(appInfo);
                    if (Build.VERSION.SDK_INT > 25) {
                        StorageStatsManager storageStatsManager = (StorageStatsManager) activity.getSystemService(Context.STORAGE_STATS_SERVICE);
                        List<StorageVolume> storageVolumes = ((StorageManager) activity.getSystemService(Context.STORAGE_SERVICE)).getStorageVolumes();
                        UserHandle myUserHandle = android.os.Process.myUserHandle();
                        for (StorageVolume storageVolume : storageVolumes) {
                            String uuidStr = storageVolume.getUuid();
                            if (uuidStr != null && uuidStr.length() != 36) {
                                break;
                            }
                            UUID storageUUID = uuidStr == null ? StorageManager.UUID_DEFAULT : UUID.fromString(uuidStr);
                            try {
                                // Progress follows list position: the third of five packages
                                // publishes (2 + 1) * 100 / 5 = 60. It is published once for each
                                // volume the scan reaches.
                                publishProgress(((packages.indexOf(packageInfo) + 1) * 100) / (packages.size()));
                                if (DeviceUtils.hasUsageStatsPermission(activity)) {
                                    StorageStats storageStats = storageStatsManager.queryStatsForPackage(storageUUID, packageInfo.packageName, myUserHandle);
                                    appInfo.cacheSize = storageStats.getCacheBytes();
                                    appInfo.dataSize = storageStats.getDataBytes();
                                    appInfo.packageSize = storageStats.getAppBytes();
                                    appInfo.totalSize = appInfo.cacheSize + appInfo.dataSize + appInfo.packageSize;
                                }
                                if (appInfo.isLast) {
                                    // doInBackground runs off the UI thread, so updateList is
                                    // posted to it.
                                    activity.runOnUiThread(() -> updateList(AppsManagerFragment.this));

                                }
                            } catch (PackageManager.NameNotFoundException | IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        try {
                            Method getPackageSizeInfo = pm.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
                            // On this path, progress and the isLast hand-off happen in
                            // LoadProgressObserver's callback.
                            getPackageSizeInfo.invoke(pm, packageInfo.packageName, new LoadProgressObserver(this, packages, packageInfo, appInfo));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String o) {
            super.onPostExecute(o);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

            // Runs on the UI thread; values[0] is the percent passed to publishProgress or
            // reportProgress.
            loadingPercent.setText(String.format(Locale.getDefault(), "%d%%", values[0]));
        }

        /**
         * Exposes the protected publishProgress so LoadProgressObserver can report from its
         * callback.
         */
        public void reportProgress(int idxPackage) {
            publishProgress(idxPackage);
        }
    }

    /**
     * Both launchers are registered in field initializers, so registration happens during
     * construction, as registerForActivityResult requires before the fragment is created.
     * launchUninstall uses uninstallLauncher.
     */
    public final ActivityResultLauncher<Intent> settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ElapsedTimeResultHandler(this));
    public final ActivityResultLauncher<Intent> uninstallLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new com.applovin.exoplayer2.i.CountdownOrUninstallCallbacks(this));

}
