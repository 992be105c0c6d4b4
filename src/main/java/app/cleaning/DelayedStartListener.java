/*
 * When an Animator ends, posts a DeferredAction with argument 1 for the cleaning activity after a
 * 200 ms delay; the start, repeat and cancel callbacks do nothing.
 */
package app.cleaning;

import android.animation.Animator;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.normero.fastcharger.smartcharging.clean.ActivityAdvancedCleaning;

import app.detail.DeferredAction;

public final class DelayedStartListener implements Animator.AnimatorListener {
    public final ActivityAdvancedCleaning activity;

    public DelayedStartListener(ActivityAdvancedCleaning activityAdvancedCleaning) {
        this.activity = activityAdvancedCleaning;
    }

    @Override
    public final void onAnimationEnd(@NonNull Animator animator) {
        // The Handler binds to the Looper of the thread that delivers this callback.
        Handler handler = new Handler();
        ActivityAdvancedCleaning activityAdvancedCleaning = this.activity;
        handler.postDelayed(new DeferredAction(activityAdvancedCleaning, 1), 200L);
    }

    @Override
    public final void onAnimationCancel(@NonNull Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(@NonNull Animator animator) {
    }

    @Override
    public final void onAnimationStart(@NonNull Animator animator) {
    }
}
