/*
 * Process-wide static references to a composition cache and an image cache, plus a counter that
 * decrement() never lowers below zero.
 */
package app.selnoto;

import androidx.annotation.RestrictTo;

import cache.CompositionCache;
import cache.ImageCache;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AnimationCache {
    public static int activeCount;
    public static volatile CompositionCache compositionCache;
    public static volatile ImageCache imageCache;

    public static void decrement() {
        if (activeCount > 0) {
            activeCount--;
        }
    }
}
