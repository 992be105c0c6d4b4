/*
 * Waits until an animation ends and then posts ScanStartOrCloseRunnable with mode 2, 500 ms later,
 * on a Handler bound to the calling thread's looper.
 */
package app.charging.ui;

import android.os.Handler;
import android.view.animation.Animation;

public final class DelayedStartListener implements Animation.AnimationListener {

    public final ScanScreenController owner;

    public DelayedStartListener(ScanScreenController owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The Handler is built here, so the thread that delivers the animation callback must have
        // a Looper.
        new Handler().postDelayed(new com.google.android.material.timepicker.ScanStartOrCloseRunnable(this, 2), 500L);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
