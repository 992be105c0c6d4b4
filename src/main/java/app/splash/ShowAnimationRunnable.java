/*
 * Delayed step of the exit screen: makes the goodbye content visible and starts the given
 * animation on it, whose listener then reveals the title.
 */
package app.splash;

import android.view.View;
import android.view.animation.Animation;

public final class ShowAnimationRunnable implements Runnable {
    public final ExitScreenController exitScreen;
    public final Animation animation;
    @Override
    public final void run() {
        ExitScreenController exitScreen = this.exitScreen;
        Animation animation = this.animation;
        exitScreen.goodbyeContentText.setVisibility(View.VISIBLE);
        exitScreen.goodbyeContentText.startAnimation(animation);
    }

    public ShowAnimationRunnable( ExitScreenController exitScreen, Animation animation)
    {
        this.exitScreen = exitScreen;
        this.animation = animation;
    }
}
