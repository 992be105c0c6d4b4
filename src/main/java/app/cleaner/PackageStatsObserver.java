/*
 * Receives the asynchronous size result for one package and turns a positive cache size into a
 * checked system-cache JunkItem. The item and its bytes are added to the owning JunkScanner while
 * holding that scanner's lock, because results for several packages may arrive on different
 * threads. The latch is counted down on success, on failure and on exception, so a thread awaiting
 * it is never held up by this package.
 */
package app.cleaner;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;

import java.util.concurrent.CountDownLatch;

import app.dialog.DeviceUtils;
import app.junk.JunkItem;

/** API 25 and below: one package's sizes; its cache is listed as system-cache junk. */
public final class PackageStatsObserver extends IPackageStatsObserver.Stub {
    public final JunkScanner.AppSizeTask task;
    public final CountDownLatch latch;

    public PackageStatsObserver(JunkScanner.AppSizeTask task, CountDownLatch latch) {
        this.task = task;
        this.latch = latch;
    }

    @Override
    public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
        try {
            JunkScanner scanner = task.owner();
            if (succeeded && stats.cacheSize > 0) {
                PackageManager pm = scanner.activity.getPackageManager();
                JunkItem item = new JunkItem();
                item.packageName = stats.packageName;
                // getApplicationInfo throws NameNotFoundException for a package that is gone; the
                // catch drops the item and the finally still counts down.
                item.name = pm.getApplicationLabel(pm.getApplicationInfo(stats.packageName, 0)).toString();
                item.checked = true;
                item.size = stats.cacheSize;
                item.icon = DeviceUtils.getAppIcon(scanner.activity, stats.packageName);
                synchronized (scanner) {
                    scanner.systemCacheSize += stats.cacheSize;
                    scanner.systemCacheItems.add(item);
                }
                task.notifyProgress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            latch.countDown();
        }
    }
}
