/*
 * Runs one of two deferred steps, picked by kind. One fades in the results panel's home button.
 * The other shows the scan screen's sub-view and starts its Lottie scan animation with a
 * FadeOutAnimatorListener attached.
 */
package androidx.core.widget;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.activity.ChargeResultsView;

import app.charging.ui.FadeOutAnimatorListener;
import app.charging.ui.ScanScreenController;

/** 1: slides in the results panel's home button; 2: starts the smart-charging scan screen. */
public final class HomeButtonOrScanStartRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public HomeButtonOrScanStartRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only kind 1 takes the results-panel branch, and any other kind is treated as a
        // ScanScreenController.
        if (kind == 1) {
            ChargeResultsView view = (ChargeResultsView) target;
            view.mButtonHome.setVisibility(View.VISIBLE);
            view.mButtonHome.startAnimation(AnimationUtils.loadAnimation(view.mContext, R.anim.anim_fade_in));
        } else {
            ScanScreenController controller = (ScanScreenController) target;
            controller.subView.setVisibility(View.VISIBLE);
            // The listener is added before playAnimation, so it hears the animation from its
            // start. Each run adds one more listener to the same view.
            controller.scanLottieView.addAnimatorListener(new FadeOutAnimatorListener(controller));
            controller.scanLottieView.playAnimation();
        }
    }
}
