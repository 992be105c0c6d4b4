/*
 * Waits for an animation to end and then clears whatever animation is attached to the given
 * fragment's uninstallButton; start and repeat events do nothing.
 */
package app.detail;

import android.view.animation.Animation;

public final class ClearAnimationListener implements Animation.AnimationListener {

    public final AppsManagerFragment fragment;

    public ClearAnimationListener(AppsManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.fragment.uninstallButton.clearAnimation();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
