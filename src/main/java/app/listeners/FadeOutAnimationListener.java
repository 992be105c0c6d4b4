/*
 * Chains a fade-out onto one of three views of SettingActivity once a previous animation ends. The
 * activity's animatedViewIndex, read when the animation ends, picks the view, and any index other
 * than 1, 2 or 3 does nothing.
 */
package app.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.activity.SettingActivity;

public final class FadeOutAnimationListener implements Animation.AnimationListener
{
    private final SettingActivity activity;

    public FadeOutAnimationListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // A fresh animation is loaded on every end event, so the three views never share one
        // running instance.
        Animation anim = AnimationUtils.loadAnimation(this.activity.getApplicationContext(), R.anim.animation_fade_out);
        switch (this.activity.animatedViewIndex) {
            case 1:
                // The ended animation is cleared and the view hidden before the fade starts, so
                // the view stays hidden once the fade-out completes.
                this.activity.animatedViewFirst.clearAnimation();
                this.activity.animatedViewFirst.setVisibility(View.INVISIBLE);
                this.activity.animatedViewFirst.startAnimation(anim);
                return;
            case 2:
                this.activity.animatedViewSecond.clearAnimation();
                this.activity.animatedViewSecond.setVisibility(View.INVISIBLE);
                this.activity.animatedViewSecond.startAnimation(anim);
                return;
            case 3:
                this.activity.animatedViewThird.clearAnimation();
                this.activity.animatedViewThird.setVisibility(View.INVISIBLE);
                this.activity.animatedViewThird.startAnimation(anim);
        }

    }

}
