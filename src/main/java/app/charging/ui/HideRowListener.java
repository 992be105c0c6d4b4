/*
 * Handles the end of a row's slide-in animation. It clears the animation from the row and, 500 ms
 * later, runs a FadeOutTask for that row's spinner and status text. The owner, views and index are
 * stored only so they can be handed down the chain.
 */
package app.charging.ui;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.normero.fastcharger.smartcharging.view.CircularLoadingView;

public final class HideRowListener implements Animation.AnimationListener {

    public final ScanScreenController owner;
    public final View view;
    public final CircularLoadingView loadingView;
    public final TextView text;
    public final int index;

    public HideRowListener(ScanScreenController owner, View view, CircularLoadingView loadingView, TextView text, int index) {
        this.owner = owner;
        this.view = view;
        this.loadingView = loadingView;
        this.text = text;
        this.index = index;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Detaches the finished slide-in from the row before the next step begins.
        view.clearAnimation();
        // The 500 ms delay keeps the spinner on screen briefly before it fades.
        new Handler().postDelayed(new FadeOutTask(this, loadingView, text, index), 500L);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
