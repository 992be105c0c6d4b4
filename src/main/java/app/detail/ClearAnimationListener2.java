/*
 * Animation listener whose only work is to clear the fragment's search layout animation when it
 * ends, detaching the finished fade-in from the view; start and repeat do nothing.
 */
package app.detail;

import android.view.animation.Animation;

public class ClearAnimationListener2 implements Animation.AnimationListener{
    public final AppsManagerFragment appsManagerFragment;
    public ClearAnimationListener2(AppsManagerFragment appsManagerFragment){
        this.appsManagerFragment = appsManagerFragment;
    }
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        appsManagerFragment.searchLayout.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
