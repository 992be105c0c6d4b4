/*
 * Copies each animated Float into the loading view's progress and invalidates the view so the new
 * value is drawn; an animator that produces non-Float values would fail the cast.
 */
package app.charging.ui;

import android.animation.ValueAnimator;

import com.normero.fastcharger.smartcharging.view.CircularLoadingView;

public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final CircularLoadingView view;

    public ProgressUpdateListener(CircularLoadingView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.progress = (Float) animation.getAnimatedValue();
        view.invalidate();
    }
}
