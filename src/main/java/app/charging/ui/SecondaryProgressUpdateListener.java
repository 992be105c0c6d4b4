/*
 * Copies each animated Float into the loading view's secondaryProgress. Unlike
 * ProgressUpdateListener it does not invalidate, so the change appears only when the view next
 * redraws for another reason.
 */
package app.charging.ui;

import android.animation.ValueAnimator;

import com.normero.fastcharger.smartcharging.view.CircularLoadingView;

public final class SecondaryProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final CircularLoadingView view;

    public SecondaryProgressUpdateListener(CircularLoadingView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.secondaryProgress = (Float) animation.getAnimatedValue();
    }
}
