/*
 * Collects one long identifier through a static reflective call, caches it for the whole process,
 * and writes it into the shared signals message while holding that builder's lock.
 */
package app.ads3;

import java.lang.reflect.InvocationTargetException;

public final class AppSetIdCollector extends ReflectiveCollector {

    public static volatile Long cachedId;
    public static final Object cacheLock = new Object();

    public AppSetIdCollector(CollectorContext context, SignalsBuilder signalsBuilder, int i) {
        super(context, "", "", signalsBuilder, i, 22);
    }

    @Override
    public final void a() throws IllegalAccessException, InvocationTargetException {
        // The value is read once via reflection and shared by all instances.
        if (cachedId == null) {
            // Double-checked locking: because the field is volatile, the first unlocked check can
            // skip the lock once a value is cached. The second check stops two threads that both
            // saw null from both invoking the method.
            synchronized (cacheLock) {
                if (cachedId == null) {
                    cachedId = (Long) method.invoke(null);
                }
            }
        }
        // Locking the builder serializes this write with other collectors that share it, and
        // ensureMutable must run before the instance is modified.
        synchronized (this.builder) {
            LiteMessageBuilder messageBuilder = this.builder;
            long value = cachedId;
            messageBuilder.ensureMutable();
            Signals.setAppSetId((Signals) messageBuilder.instance, value);
        }
    }
}
