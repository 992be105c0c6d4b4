/*
 * Binder callback that counts down a shared latch once for each completed data removal.
 */
package app.cleaning;

import android.content.pm.IPackageDataObserver;

import java.util.concurrent.CountDownLatch;

public final class PackageDeleteObserver extends IPackageDataObserver.Stub {
    public final CountDownLatch latch;

    public PackageDeleteObserver(CountDownLatch countDownLatch) {
        this.latch = countDownLatch;
    }

    @Override
    public final void onRemoveCompleted(String packageName, boolean succeeded) {
        // The count drops even when succeeded is false, so a failed removal still releases a
        // waiter.
        this.latch.countDown();
    }
}
