/*
 * Middle step of the splash chain: when the title animation ends, the title becomes visible and
 * the sponsor animation starts, and the sponsor listener then posts the splash delay.
 */
package app.splash;

import android.view.View;
import android.view.animation.Animation;

public final class TitleAnimationListener implements Animation.AnimationListener
{
    public final SplashController splash;

    public TitleAnimationListener( SplashController splash )
    {
        this.splash = splash;
    }

    @Override
    public final void onAnimationEnd( Animation animation )
    {
        this.splash.titleView.setVisibility(View.VISIBLE);
        SplashController splash = this.splash;
        splash.sponsorView.startAnimation(splash.sponsorAnimation);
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
