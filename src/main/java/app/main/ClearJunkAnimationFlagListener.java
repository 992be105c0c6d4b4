/*
 * Animator listener that resets the panel's junkAnimationStarted flag when the animation finishes;
 * the start, repeat and cancel callbacks do nothing.
 */
package app.main;

import android.animation.Animator;

import androidx.annotation.NonNull;

public final class ClearJunkAnimationFlagListener implements Animator.AnimatorListener {

    public final ChargingStatusPanel host;

    public ClearJunkAnimationFlagListener(ChargingStatusPanel host) {
        this.host = host;
    }

    @Override
    public final void onAnimationCancel(@NonNull Animator animator) {
    }


    @Override
    public final void onAnimationEnd(@NonNull Animator animator) {
        // Android's Animator also calls onAnimationEnd after onAnimationCancel, so a cancelled run
        // resets the flag here too.
        this.host.junkAnimationStarted = false;
    }


    @Override
    public final void onAnimationRepeat(@NonNull Animator animator) {
    }


    @Override
    public final void onAnimationStart(@NonNull Animator animator) {
    }
}
