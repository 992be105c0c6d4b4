/*
 * Runs the splash screen. start() decides whether an app-open ad manager is created, then chains
 * icon, title and sponsor animations through their listeners. After the sponsor step a posted task
 * sets delayElapsed and, without ads, calls showOpenAdOrDismiss(). dismiss() hides the splash once
 * per controller, and on the first dismissal in the process it also fetches remote config and
 * resumes the activity, which must then be a SmartChargerActivity.
 */
package app.splash;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.ads.AdAvailability;

import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.SmartChargerActivity;

import app.ads2.AdCloseCallback;
import app.ads2.AppOpenAdManager;

public final class SplashController
{
    /** Hands the app-open ad's callbacks back to the splash. */
    public static final class AdControllerListener implements AdCloseCallback {
        public final SplashController controller;

        public AdControllerListener(SplashController controller) {
            this.controller = controller;
        }
    }

    public final Activity activity;
    public final RelativeLayout splashLayout;
    public final ImageView iconView;
    public final View titleView;
    public final View sponsorView;
    /**
     * Stays null when start() finds ads unavailable or not wanted.
     */
    public AppOpenAdManager openAd;
    public Animation iconAnimation;
    public Animation titleAnimation;
    public Animation sponsorAnimation;
    /**
     * Guards dismiss() so a second call does nothing.
     */
    public boolean started;
    /**
     * 5000 ms by default; start() lowers it to 1000 when ads are off.
     */
    public long delayMs = 5000L;
    public boolean delayElapsed = false;
    public boolean adsDisabled = false;
    public final boolean showAds;

    public SplashController( Activity activity , boolean showAds)
    {
        this.activity = activity;
        this.splashLayout = (RelativeLayout)activity.findViewById(R.id.view_splash);
        this.iconView = activity.findViewById(R.id.icon_app);
        this.titleView = activity.findViewById(R.id.title_name);
        this.sponsorView = activity.findViewById(R.id.tv_app_sponsor);
        this.showAds = showAds;
    }

    public final void dismiss()
    {
        if (!this.started) {
            this.started = true;
            SmartChargerActivity chargerActivity = (SmartChargerActivity)this.activity;
            // flashSkipped is static, so the config fetch and onResume() happen only on the first
            // dismissal per process, even across new activity instances.
            if (!SmartChargerActivity.flashSkipped) {
                SmartChargerActivity.flashSkipped = true;

                // A failing fetch is printed and the splash still hides.
                try {
                    chargerActivity.fetchRemoteConfig();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Stores the inverse of exitAdsEnabled.
                chargerActivity.preferences.putBoolean("KEY_STATIC_VALUE_BOOLEAN_1", !SmartChargerActivity.exitAdsEnabled);
                chargerActivity.onResume();
                (new Handler()).postDelayed(new DelayedAnimationRunner(chargerActivity, 0), 200L);
            }

            // Hidden and made non-clickable at once, so touches pass through while the fade-out
            // plays.
            this.splashLayout.setVisibility(View.GONE);
            this.splashLayout.setClickable(false);
            Animation fadeOut = AnimationUtils.loadAnimation(this.activity, R.anim.animation_fade_out);
            this.splashLayout.startAnimation(fadeOut);
        }
    }

    public final void showOpenAdOrDismiss()
    {
        // Needs both adsDisabled and delayElapsed; otherwise the call returns without any effect.
        if (this.adsDisabled && this.delayElapsed) {
            AppOpenAdManager adManager = this.openAd;
            if (adManager != null) {
                Log.i("SC_OpenAds", "showOpenAds()");
                boolean shown;
                // A Pangle ad is preferred, and a Max ad is used only when it reports ready. A
                // shown ad returns without dismissing; with neither ad, the splash is dismissed.
                if (adManager.pangleAd != null) {
                    Log.i("SC_OpenAds", "Pangle showOpenAds");
                    adManager.pangleAd.show(adManager.activity);
                    shown = true;
                } else if (adManager.maxAd != null && adManager.maxAd.isReady()) {
                    Log.i("SC_OpenAds", "Max showOpenAds()");
                    adManager.maxAd.showAd("YOUR_MAX_AD_PLACEMENT");
                    shown = true;
                } else {
                    shown = false;
                }

                if (shown) {
                    return;
                }
            }

            this.dismiss();
        }
    }

    public final void start()
    {
        // Ads are used only when AdAvailability allows them and the caller asked for them.
        if (AdAvailability.isAvailable(this.activity) && this.showAds) {
            this.openAd = new AppOpenAdManager(this.activity);
            this.openAd.listener = new AdControllerListener(this);
        } else {
            this.adsDisabled = true;
            this.delayMs = 1000;
        }

        // The durations set here override those in the animation resources: 1000 ms for the icon
        // and 500 ms each for the title and sponsor.
        this.iconAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.animation_nothing);
        this.iconAnimation.setDuration(1000);
        this.titleAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.animation_welcome_fade_in);
        this.titleAnimation.setDuration(500);
        this.sponsorAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.animation_welcome_fade_in);
        this.sponsorAnimation.setDuration(500);
        this.iconView.startAnimation(this.iconAnimation);
        // Each listener starts the next animation, giving the order icon, title, sponsor.
        this.iconAnimation.setAnimationListener(new IconAnimationListener(this));
        this.titleAnimation.setAnimationListener(new TitleAnimationListener(this));
        this.sponsorAnimation.setAnimationListener(new SponsorAnimationListener(this));
    }
}
