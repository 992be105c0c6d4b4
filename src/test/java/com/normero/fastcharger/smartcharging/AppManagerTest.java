/*
 * Tests for the app manager and app usage screens, run against packages, storage stats and usage
 * stats faked through Robolectric shadows. setUp grants usage access, adds one mounted volume and
 * installs three example packages with known code, data and cache sizes. Each test then opens a
 * screen and checks what it shows. The tests cover the installed and system tabs, size callbacks
 * that arrive off the main thread, search, sorting, the detail panel with its settings and
 * force-stop buttons, and the usage list. Expected sizes are the sums of the three byte counts
 * passed to install.
 */
package com.normero.fastcharger.smartcharging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.normero.fastcharger.smartcharging.appmanager.ActivityApplicationManager;
import com.normero.fastcharger.smartcharging.appusage.ActivityAppUsage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import app.detail.AppManagerFragment;
import app.detail.AppsManagerFragment;
import app.detail.PackageSizeObserver;
import app.detail.PackageStatsCallback;
import app.appusage.model.AppUsageRecord;
import app.model.AppInfo;

/** The app manager over packages installed through the package manager's shadow. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Registers a package with the shadow package manager under the given label, then records its
     * storage stats on the given volume. The label is set both as name and nonLocalizedLabel, so
     * the screens read it back as the app name.
     */
    private void install(String pkg, String label, boolean system, long appBytes, long dataBytes, long cacheBytes, UUID volume) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        info.firstInstallTime = 1700000000000L;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.name = label;
        info.applicationInfo.nonLocalizedLabel = label;
        // The system flag alone decides the tab: Phone, flagged here, shows up only in the system
        // list, while the unflagged apps show up in the installed list.
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(app.getPackageManager()).installPackage(info);
        stats(pkg, appBytes, dataBytes, cacheBytes, volume);
    }

    /**
     * StorageStats has no public constructor, so it is built and filled by reflection. The three
     * byte counts are what the tests later see added into an app's total size.
     */
    private void stats(String pkg, long appBytes, long dataBytes, long cacheBytes, UUID volume) {
        StorageStats stats = ReflectionHelpers.callConstructor(StorageStats.class);
        ReflectionHelpers.setField(stats, "codeBytes", appBytes);
        ReflectionHelpers.setField(stats, "dataBytes", dataBytes);
        ReflectionHelpers.setField(stats, "cacheBytes", cacheBytes);
        shadowOf((StorageStatsManager) app.getSystemService(Context.STORAGE_STATS_SERVICE)).addStorageStats(volume, pkg, Process.myUserHandle(), stats);
    }

    @Before
    public void setUp() {
        // Grants the usage-stats app op to this test app, so the screens behave as if the user had
        // given usage access.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        File root = ShadowEnvironment.addExternalDir("sdcard");
        StorageVolume volume = new StorageVolumeBuilder("primary", root, "Internal", Process.myUserHandle(), Environment.MEDIA_MOUNTED).build();
        shadowOf((StorageManager) app.getSystemService(Context.STORAGE_SERVICE)).addStorageVolume(volume);
        // The volume's UUID string keys the stats, so queries made on this volume find the sizes
        // registered below.
        UUID uuid = UUID.fromString(volume.getUuid());
        // Totals are code plus data plus cache. Maps is 30000 + 5000 + 1000 = 36000, Chat is 12500
        // and Phone is 81000.
        install("org.example.maps", "Maps", false, 30000, 5000, 1000, uuid);
        install("org.example.chat", "Chat", false, 10000, 2000, 500, uuid);
        install("android.example.phone", "Phone", true, 80000, 1000, 0, uuid);
        // The test app's own package also appears in the installed list, as "Smart Charging", with
        // 1 + 1 + 1 = 3 bytes.
        stats(app.getPackageName(), 1, 1, 1, uuid);
    }

    /**
     * Starts the app manager screen and gives its background loading time to finish. There are 20
     * rounds, each a Frames.run call followed by 50 ms of real sleep, so work on other threads can
     * post its results back.
     */
    private ActivityApplicationManager open() {
        ActivityApplicationManager screen = Robolectric.buildActivity(ActivityApplicationManager.class, new Intent(app, ActivityApplicationManager.class)).setup().get();
        for (int i = 0; i < 20; i++) {
            Frames.run(screen, 200);
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        return screen;
    }

    /**
     * Returns the first attached fragment of the given type. If none matches, the test fails with
     * that type as the message.
     */
    private static <T> T fragment(ActivityApplicationManager screen, Class<T> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError(type);
    }

    /**
     * Turns each entry into "label totalSize", for example "Maps 36000", so both order and sizes
     * are checked in one list comparison.
     */
    private static List<String> names(List<AppInfo> apps) {
        List<String> names = new ArrayList<>();
        for (AppInfo info : apps) names.add(info.appName + " " + info.totalSize);
        return names;
    }

    @Test
    public void tabsListUserAndSystemAppsWithSizes() {
        ActivityApplicationManager screen = open();
        // The installed tab is in name order and holds only unflagged apps. The system tab holds
        // only Phone.
        assertEquals(Arrays.asList("Chat 12500", "Maps 36000", "Smart Charging 3"), names(fragment(screen, AppsManagerFragment.class).apps));
        assertEquals(Arrays.asList("Phone 81000"), names(fragment(screen, AppManagerFragment.class).visibleApps));
    }

    @Test
    public void sizesReportedOnABinderThreadReachTheSummary() throws InterruptedException {
        ActivityApplicationManager screen = open();
        AppsManagerFragment installed = fragment(screen, AppsManagerFragment.class);
        AppManagerFragment system = fragment(screen, AppManagerFragment.class);
        PackageStats stats = new PackageStats("org.example.chat");
        stats.cacheSize = 7000000;
        // Older releases answer the hidden size call on a binder thread.
        Thread binder = new Thread(() -> {
            // Index 0 of the installed list is Chat and index 0 of the system list is Phone. Both
            // callbacks get the same stats object, and each applies it to the entry it was built
            // with.
            new PackageSizeObserver(installed, installed.apps.get(0)).onGetStatsCompleted(stats, true);
            new PackageStatsCallback(system, system.visibleApps.get(0)).onGetStatsCompleted(stats, true);
        });
        binder.start();
        binder.join();
        Frames.run(screen, 300);
        // The installed summary adds the cache of every listed app. Chat's 7000000 replaces its
        // 500, then Maps' 1000 and the own package's 1 are added, giving 7001001.
        assertEquals(Formatter.formatFileSize(app, 7001001), ((TextView) installed.getView().findViewById(R.id.tv_cache_size)).getText().toString());
        // Phone is the only system app and had no cache, so the system summary is just the
        // reported 7000000.
        assertEquals(Formatter.formatFileSize(app, 7000000), ((TextView) system.getView().findViewById(R.id.tv_cache_size)).getText().toString());
    }

    @Test
    public void searchNarrowsTheInstalledList() {
        ActivityApplicationManager screen = open();
        AppsManagerFragment installed = fragment(screen, AppsManagerFragment.class);
        ((EditText) installed.getView().findViewById(R.id.edt_search)).setText("ma");
        Frames.run(screen, 300);
        assertEquals(Arrays.asList("Maps 36000", "Smart Charging 3"), names(installed.apps));
    }

    @Test
    public void sortButtonSwitchesBetweenSizeAndName() {
        ActivityApplicationManager screen = open();
        AppsManagerFragment installed = fragment(screen, AppsManagerFragment.class);
        screen.findViewById(R.id.btn_sort).performClick();
        Frames.run(screen, 300);
        // The first click switches to size order, largest first: 36000, 12500, 3.
        assertEquals(Arrays.asList("Maps 36000", "Chat 12500", "Smart Charging 3"), names(installed.apps));
        screen.findViewById(R.id.btn_sort).performClick();
        Frames.run(screen, 300);
        // A second click goes back to name order.
        assertEquals(Arrays.asList("Chat 12500", "Maps 36000", "Smart Charging 3"), names(installed.apps));
    }

    @Test
    public void detailPanelShowsTheAppAndOpensItsSettings() {
        ActivityApplicationManager screen = open();
        RecyclerView list = fragment(screen, AppsManagerFragment.class).getView().findViewById(R.id.expandable_recycler_view);
        // In name order, adapter position 1 is Maps, so its info button opens Maps' detail panel.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_item_info_app).performClick();
        Frames.run(screen, 1000);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sub_view_detail_app).getVisibility());
        assertEquals("Maps", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        screen.findViewById(R.id.btn_app_detail).performClick();
        Frames.run(screen, 300);
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("org.example.maps", settings.getData().getSchemeSpecificPart());

        screen.findViewById(R.id.btn_force_stop).performClick();
        Frames.run(screen, 500);
        // The shadow records the package last passed to killBackgroundProcesses. Force stop
        // therefore acts on Maps, then hides the panel and leaves the activity running.
        assertEquals("org.example.maps", shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
        assertEquals(View.GONE, screen.findViewById(R.id.sub_view_detail_app).getVisibility());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void usageScreenListsAppsByUse() {
        // Both usage entries span the last hour up to now, so they fall in the default range. Maps
        // has 45 minutes in the foreground and Chat has 20.
        long now = System.currentTimeMillis();
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE));
        usage.addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName("org.example.chat").setFirstTimeStamp(now - 3600000L).setLastTimeStamp(now).setTotalTimeInForeground(20 * 60000L).build());
        usage.addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName("org.example.maps").setFirstTimeStamp(now - 3600000L).setLastTimeStamp(now).setTotalTimeInForeground(45 * 60000L).build());
        // The usage screen is opened without the open helper, so its own wait loop follows.
        ActivityAppUsage screen = Robolectric.buildActivity(ActivityAppUsage.class, new Intent(app, ActivityAppUsage.class)).setup().get();
        // The first scan, then "scan again" twice: each lists every app once.
        for (int scan = 0; scan < 3; scan++) {
            if (scan > 0) screen.findViewById(R.id.btn_renew_scan).performClick();
            for (int i = 0; i < 20; i++) {
                Frames.run(screen, 200);
                try { Thread.sleep(50); } catch (InterruptedException e) { throw new AssertionError(e); }
            }
            List<String> shown = new ArrayList<>();
            for (AppUsageRecord record : screen.shownUsage) shown.add(record.packageName + " " + record.usageTime);
            // Apps are ordered by foreground time, largest first: 45 × 60000 = 2700000 ms, then 20
            // × 60000 = 1200000 ms. Each scan shows two rows, not rows added on top of earlier
            // scans.
            assertEquals(Arrays.asList("org.example.maps 2700000", "org.example.chat 1200000"), shown);
        }
        // The range shown is the one selected; a tap on the other word selects it instead.
        assertTrue(screen.tvLast24h.isSelected());
        View window = screen.getWindow().getDecorView();
        // The tap goes to wherever "Last 7 days" is drawn in the window, not to the view field, so
        // the selection changes the way a user's touch would.
        Frames.tap(window, Frames.word(window, "Last 7 days"));
        assertTrue(screen.tvLast7day.isSelected());
        assertFalse(screen.tvLast24h.isSelected());
    }
}
