/*
 * Async transform that wraps a String input in a StringResult inside an already completed future;
 * a non-String input fails the cast.
 */
package app.ads3;

public final class StringFutureConverter implements AsyncTransform {
    public static final StringFutureConverter INSTANCE = new StringFutureConverter();

    @Override
    public final ObservableFuture apply(Object obj) {
        return FutureUtils.immediate(new StringResult((String) obj));
    }
}
