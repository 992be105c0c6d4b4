/*
 * Tests for the advanced cleaning screen on a fake external storage tree with known files and a
 * fixed cache size for each installed app. setUp grants usage and external-storage access, mounts
 * one volume, registers 4096 cache bytes per installed app and writes a log, a temp file, an APK,
 * a 60 MiB video and two nested empty folders. The scan helper waits until the screen's
 * junkCleaner is set, and the clean helper confirms the cleaning dialog and waits for state to
 * reach 4. The tests read the categories and items on junkCleaner, drive rows through the
 * expandable RecyclerView, and check which files remain on disk.
 */
package com.normero.fastcharger.smartcharging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Process;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;

import com.normero.fastcharger.smartcharging.clean.ActivityAdvancedCleaning;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.UUID;

import app.ads3.NumberFormatter;
import app.charging.data.SettingsDatabase;
import app.cleaning.PackageSizeObserver;
import app.junk.JunkCategory;
import app.junk.JunkItem;

/** The junk cleaner on a storage tree the test makes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CleanerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private File root;

    @Before
    public void setUp() throws Exception {
        // The usage-stats op is granted so the screen can query app storage stats. The
        // manage-external-storage op is granted so it can walk and delete the files below.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        root = ShadowEnvironment.addExternalDir("sdcard");
        // The test's directory is made the external storage root, so the scan walks exactly the
        // files created here.
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        // The phone's one volume, where each installed app keeps 4 KB of cache.
        StorageVolume volume = new StorageVolumeBuilder("primary", root, "Internal", Process.myUserHandle(), Environment.MEDIA_MOUNTED).build();
        shadowOf((StorageManager) app.getSystemService(Context.STORAGE_SERVICE)).addStorageVolume(volume);
        // One stats object with only cacheBytes set is shared by every app installed at this
        // point. Each of them therefore reports 4096 cache bytes, and no code or data bytes.
        StorageStats stats = ReflectionHelpers.callConstructor(StorageStats.class);
        ReflectionHelpers.setField(stats, "cacheBytes", 4096L);
        for (ApplicationInfo installed : app.getPackageManager().getInstalledApplications(0)) {
            shadowOf((StorageStatsManager) app.getSystemService(Context.STORAGE_STATS_SERVICE)).addStorageStats(
                    UUID.fromString(volume.getUuid()), installed.packageName, Process.myUserHandle(), stats);
        }
        // File sizes are in bytes and serve as the expected item sizes in the tests. The video is
        // 60 × 2^20 bytes.
        Frames.file(root, "logs/app.log", 3000);
        Frames.file(root, "tmp/session.tmp", 5000);
        Frames.file(root, "Download/tool.apk", 20000);
        Frames.file(root, "Movies/big.mkv", 60L << 20);
        // mkdirs creates both "empty" and "empty/inner". Neither holds a file, so the scan reports
        // two empty folders.
        new File(root, "empty/inner").mkdirs();
    }

    /**
     * Builds the cleaning screen and waits for its scan. After a first 1500 ms run, it polls up to
     * 100 times, each a 100 ms run plus a 50 ms real sleep, until junkCleaner is set. A final run
     * then lets the list settle. If the scan never finishes, the test goes on with junkCleaner
     * still null.
     */
    private ActivityAdvancedCleaning scan() {
        ActivityAdvancedCleaning screen = Robolectric.buildActivity(ActivityAdvancedCleaning.class, new Intent(app, ActivityAdvancedCleaning.class)).setup().get();
        Frames.run(screen, 1500);
        // The scan's tasks walk the files on worker threads.
        for (int i = 0; i < 100 && screen.junkCleaner == null; i++) {
            Frames.run(screen, 100);
            sleep();
        }
        Frames.run(screen, 1500);
        return screen;
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Finds a category by its exact title, or fails the test naming that title.
     */
    private static JunkCategory group(ActivityAdvancedCleaning screen, String title) {
        for (JunkCategory group : screen.junkCleaner.categories) {
            if (group.getTitle().equals(title)) return group;
        }
        throw new AssertionError(title);
    }

    /**
     * Matches an item either by its name, such as "Log", or by the end of its path, such as
     * "tool.apk". Items with no path can match only by name.
     */
    private static JunkItem item(JunkCategory group, String name) {
        for (JunkItem item : group.items) {
            if (name.equals(item.name) || (item.path != null && item.path.endsWith(name))) return item;
        }
        throw new AssertionError(name);
    }

    /**
     * Presses clean, confirms in the dialog just shown, then polls up to 100 rounds until state is
     * at least 4 before a last 3000 ms run.
     */
    private void clean(ActivityAdvancedCleaning screen) {
        screen.findViewById(R.id.btn_clean_junk).performClick();
        Frames.run(screen, 300);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_clean).performClick();
        Frames.run(screen, 3000);
        for (int i = 0; i < 100 && screen.state < 4; i++) {
            Frames.run(screen, 100);
            sleep();
        }
        Frames.run(screen, 3000);
    }

    @Test
    public void scanFindsEachKindOfJunkAndStoresTheTotal() {
        // An app the system gives no storage stats for, as one removed during the scan.
        PackageInfo gone = new PackageInfo();
        // This package is installed after setUp registered stats, so no storage stats exist for
        // it. The scan has to finish anyway, with no cache counted for it.
        gone.packageName = "org.example.gone";
        gone.applicationInfo = new ApplicationInfo();
        gone.applicationInfo.packageName = gone.packageName;
        shadowOf(app.getPackageManager()).installPackage(gone);
        ActivityAdvancedCleaning screen = scan();
        // Only the one package with stats adds cache, so the System Cache group totals 4096. The
        // stats-less package adds nothing.
        assertEquals(4096, group(screen, "System Cache").size, 0);
        assertEquals(20000, item(group(screen, "APK"), "tool.apk").size, 0);
        JunkCategory junk = group(screen, "Ad Cache");
        assertEquals(3000, item(junk, "Log").size, 0);
        assertEquals(5000, item(junk, "Temp Files").size, 0);
        // The Empty Folders item lists both "empty" and "empty/inner".
        assertEquals(2, item(junk, "Empty Folders").files.size());
        assertEquals(60L << 20, item(group(screen, "Big File"), "big.mkv").size, 0);
        // Downloads and large files are not counted as junk found.
        assertEquals(4096 + 20000 + 3000 + 5000 + 8192, new SettingsDatabase(app).getLong("COLUMN_JUNK_FOUND_NOTIFY"));
    }

    @Test
    public void cacheSizeReportedOnABinderThreadRefreshesItsRow() throws InterruptedException {
        ActivityAdvancedCleaning screen = scan();
        RecyclerView list = screen.findViewById(R.id.expandable_recycler_view);
        // Position 0 is the first category's group row. Its button expands the group, so position
        // 1 becomes that group's first item.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_group_clean_junk).performClick();
        Frames.run(screen, 500);
        // The first System Cache item, whose package name keys the new stats.
        JunkItem cache = group(screen, "System Cache").items.get(0);
        PackageStats stats = new PackageStats(cache.packageName);
        stats.cacheSize = 1000;
        // Older releases answer the hidden size call on a binder thread.
        Thread binder = new Thread(() -> new PackageSizeObserver(screen.junkCleaner, cache).onGetStatsCompleted(stats, true));
        Throwable[] failure = new Throwable[1];
        // An exception thrown by the callback on the other thread would not fail the test by
        // itself. It is kept in failure and checked after join.
        binder.setUncaughtExceptionHandler((thread, e) -> failure[0] = e);
        binder.start();
        binder.join();
        Frames.run(screen, 300);
        assertNull(failure[0]);
        TextView size = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_item_size);
        // After the main-thread frames run, the row shows the reported 1000 bytes in place of the
        // scanned size.
        assertEquals(NumberFormatter.formatMetricLocalized(1000), size.getText().toString());
    }

    @Test
    public void cleaningDeletesTheSelectedFilesOnlyAndShowsTheSizeFreed() {
        ActivityAdvancedCleaning screen = scan();
        clean(screen);
        assertFalse(new File(root, "Download/tool.apk").exists());
        assertFalse(new File(root, "logs/app.log").exists());
        assertFalse(new File(root, "tmp/session.tmp").exists());
        // The Download, log and temp files are removed by a full clean, but the big video survives
        // because it is not selected for cleaning.
        assertTrue(new File(root, "Movies/big.mkv").exists());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sub_view_results_information).getVisibility());
        // The results panel shows the freed amount as 36.2 in the cleared-cache summary string,
        // with an empty second argument.
        assertEquals(app.getString(R.string.cleared_cache_summary_text, "36.2", ""), ((TextView) screen.findViewById(R.id.tv_clean_junk_done_info)).getText().toString());
    }

    @Test
    public void untickingAFileKeepsIt() {
        ActivityAdvancedCleaning screen = scan();
        RecyclerView list = screen.findViewById(R.id.expandable_recycler_view);
        int junk = screen.junkCleaner.categories.indexOf(group(screen, "Ad Cache"));
        // Only this group is expanded. Its items follow its group row, so an item's adapter
        // position is the group position plus 1 plus its index in the group.
        list.findViewHolderForAdapterPosition(junk).itemView.findViewById(R.id.btn_group_clean_junk).performClick();
        Frames.run(screen, 500);
        int log = group(screen, "Ad Cache").items.indexOf(item(group(screen, "Ad Cache"), "Log"));
        // Unticking the log row clears the item's checked flag straight away, before any frames
        // run.
        list.findViewHolderForAdapterPosition(junk + 1 + log).itemView.findViewById(R.id.btn_check_box_item).performClick();
        assertFalse(item(group(screen, "Ad Cache"), "Log").checked);
        clean(screen);
        // The cleaning pass skips the unticked log but still deletes the ticked temp file from the
        // same group.
        assertTrue(new File(root, "logs/app.log").exists());
        assertFalse(new File(root, "tmp/session.tmp").exists());
    }

    @Test
    public void deletingFromAnItemsDetailDialogRemovesItsFileAndRow() {
        ActivityAdvancedCleaning screen = scan();
        RecyclerView list = screen.findViewById(R.id.expandable_recycler_view);
        int apk = screen.junkCleaner.categories.indexOf(group(screen, "APK"));
        list.findViewHolderForAdapterPosition(apk).itemView.findViewById(R.id.btn_group_clean_junk).performClick();
        Frames.run(screen, 500);
        // The APK group is expanded, so apk + 1 is its one item. Its clean button opens that
        // item's own dialog.
        list.findViewHolderForAdapterPosition(apk + 1).itemView.findViewById(R.id.btn_clean_junk_item).performClick();
        Frames.run(screen, 500);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_clean).performClick();
        Frames.run(screen, 500);
        assertFalse(new File(root, "Download/tool.apk").exists());
        // Deleting from the item dialog removes the file and drops the item from its group. Files
        // in other groups, like the log, are left alone.
        assertTrue(group(screen, "APK").items.isEmpty());
        assertTrue(new File(root, "logs/app.log").exists());
    }

    @Test
    public void stoppingAfterTheScanEndsOnTheResults() {
        ActivityAdvancedCleaning screen = scan();
        // state is 1 once the scan has finished and before any cleaning.
        assertEquals(1, screen.state);
        screen.onBackPressed();
        Frames.run(screen, 300);
        // Back opens a dialog, and its stop button ends on the results panel with the junk list
        // hidden.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_stop).performClick();
        Frames.run(screen, 3000);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sub_view_results_information).getVisibility());
        assertNotEquals(View.VISIBLE, screen.expandableList.getVisibility());
    }
}
