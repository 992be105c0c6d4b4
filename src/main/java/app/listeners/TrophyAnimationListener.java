/*
 * Chains a second animation onto a view animation on the charge results screen. When the first one
 * ends, the trophy Lottie view is made visible and played, and the start and repeat events are
 * ignored.
 */
package app.listeners;

import android.view.animation.Animation;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.activity.ChargeResultsView;

public final class TrophyAnimationListener implements Animation.AnimationListener {
    public final ChargeResultsView activity;

    public TrophyAnimationListener(ChargeResultsView chargeResultsView) {
        this.activity = chargeResultsView;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        // The view is found by id in the results view's context. That context must be an
        // AppCompatActivity whose layout contains lottie_anim_trophy, or the cast or the calls
        // that follow fail.
        LottieAnimationView lottieAnimationView = (LottieAnimationView) ((AppCompatActivity) this.activity.mContext).findViewById(R.id.lottie_anim_trophy);
        lottieAnimationView.setVisibility(View.VISIBLE);
        lottieAnimationView.playAnimation();
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
    }
}
