/*
 * Links the first two splash steps: when the icon animation ends, the icon becomes visible and the
 * title animation starts, and the title's own listener continues the chain.
 */
package app.splash;

import android.view.View;
import android.view.animation.Animation;

public final class IconAnimationListener implements Animation.AnimationListener
{
    public final SplashController splash;

    public IconAnimationListener( SplashController splash )
    {
        this.splash = splash;
    }

    @Override
    public final void onAnimationEnd( Animation animation )
    {
        // The icon is made visible only after its animation ends.
        this.splash.iconView.setVisibility(View.VISIBLE);
        SplashController splash = this.splash;
        splash.titleView.startAnimation(splash.titleAnimation);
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
