/*
 * Last step of the splash chain: when the sponsor animation ends, the sponsor view is shown and a
 * DelayedTaskRunnable with id 0 is posted for one second later. This listener is passed as its
 * target so that task can reach the splash.
 */
package app.splash;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

public final class SponsorAnimationListener implements Animation.AnimationListener
{
    public final SplashController splash;

    public SponsorAnimationListener( SplashController splash )
    {
        this.splash = splash;
    }

    @Override
    public final void onAnimationEnd( Animation animation )
    {
        this.splash.sponsorView.setVisibility(View.VISIBLE);
        (new Handler()).postDelayed(new DelayedTaskRunnable(this, 0), 1000L);
    }

    @Override
    public final void onAnimationRepeat( Animation animation )
    {
    }

    @Override
    public final void onAnimationStart( Animation animation )
    {
    }
}
