/*
 * Thread factory that lets the default factory create each thread and then renames it "gads-1",
 * "gads-2" and so on.
 */
package app.ads3;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class GadsThreadFactory implements ThreadFactory {
    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    /**
     * Atomic, so concurrent newThread calls always get distinct numbers.
     */
    public final AtomicInteger threadCounter = new AtomicInteger(1);

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = this.defaultFactory.newThread(runnable);
        thread.setName("gads-" + this.threadCounter.getAndIncrement());
        return thread;
    }
}
