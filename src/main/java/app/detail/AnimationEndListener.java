/*
 * Clears the owner fragment's search layout animation once that animation ends, so the layout no
 * longer holds the finished animation; start and repeat events are ignored.
 */
package app.detail;

import android.view.animation.Animation;

public final class AnimationEndListener implements Animation.AnimationListener {
    public final AppManagerFragment owner;

    public AnimationEndListener(AppManagerFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.owner.searchLayout.clearAnimation();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
