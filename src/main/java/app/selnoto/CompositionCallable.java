/*
 * Loads an animation composition from a raw resource for a LottieAnimationView, wrapped as a
 * Callable so any executor can run it. When the view's l field is true, the load gets a cache key
 * built from the context and resource id; otherwise it gets a null key.
 */
package app.selnoto;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;

import java.util.concurrent.Callable;

public final class CompositionCallable implements Callable {
    public final LottieAnimationView animationView;
    public final int rawRes;

    @Override
    public final Object call() {
        LottieAnimationView lottieAnimationView = this.animationView;
        int i = this.rawRes;
        if (lottieAnimationView.l) {
            Context context = lottieAnimationView.getContext();
            return CompositionFactory.loadRawResource(context, CompositionFactory.rawResCacheKey(context, i), i);
        }
        return CompositionFactory.loadRawResource(lottieAnimationView.getContext(), null, i);
    }

    public CompositionCallable(LottieAnimationView lottieAnimationView, int i) {
        this.animationView = lottieAnimationView;
        this.rawRes = i;
    }
}
