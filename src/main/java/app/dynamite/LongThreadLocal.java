/*
 * Thread-local whose value starts at boxed 0L for each thread.
 */
package app.dynamite;

public final class LongThreadLocal extends ThreadLocal {
    @Override
    public final Object initialValue() {
        return Long.valueOf(0L);
    }
}
