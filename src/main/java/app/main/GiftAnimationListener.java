/*
 * Chains the gift intro into an ad. When the view animation on the gift view ends, a Lottie
 * animation from the host activity's layout is shown and played. When that Lottie animation ends,
 * both views are hidden and an interstitial from the host's loader is shown. The host's
 * lottieAnimation field is shared state: it is set here and nulled by the inner callback, which
 * acts only while it is non-null.
 */
package app.main;

import android.animation.Animator;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;

import app.ads2.InterstitialLoader;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.facebook.ads.InterstitialAd;
import com.normero.fastcharger.smartcharging.R;
import com.unity3d.ads.UnityAds;

public final class GiftAnimationListener implements Animation.AnimationListener {

    public final MainScreen host;

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }


    @Override
    public final void onAnimationStart(Animation animation) {
    }

    public GiftAnimationListener(MainScreen host) {
        this.host = host;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        try {
            // Detaching this listener keeps any later events of the same Animation from starting a
            // second Lottie run.
            animation.setAnimationListener(null);
            this.host.giftMainView.clearAnimation();
            this.host.lottieAnimation = (LottieAnimationView) this.host.activity.findViewById(R.id.lottie_anim_gift_main);
            this.host.lottieAnimation.setVisibility(View.VISIBLE);
            this.host.lottieAnimation.playAnimation();
            // The Animator listener is added after playAnimation, so it gets this run's end event
            // when the animation finishes.
            this.host.lottieAnimation.addAnimatorListener(new Animator.AnimatorListener() {


                @Override
                public final void onAnimationCancel(Animator animator) {
                }

                @Override
                public final void onAnimationEnd(Animator animator) {
                    try {
                        // Together with nulling the field below, this check makes the
                        // hide-and-show-ad work run once per lottieAnimation assignment; a
                        // repeated end event sees null and does nothing.
                        if (GiftAnimationListener.this.host.lottieAnimation != null) {
                            GiftAnimationListener.this.host.giftMainView.setVisibility(View.GONE);
                            GiftAnimationListener.this.host.lottieAnimation.setVisibility(View.GONE);
                            GiftAnimationListener.this.host.lottieAnimation.clearAnimation();
                            GiftAnimationListener.this.host.lottieAnimation = null;

                            Log.i("MainUi", "showGiftAds");
                            InterstitialLoader interstitialAd = GiftAnimationListener.this.host.interstitialAd;
                            if (interstitialAd != null) {
                                MaxInterstitialAd maxAd = interstitialAd.maxInterstitial;
                                // Networks are tried in order: the MAX interstitial if ready, else
                                // the Facebook one if loaded, else Unity Ads with the HomeFullAds
                                // placement. For example, MAX not ready and Facebook loaded shows
                                // Facebook.
                                if (maxAd == null || !maxAd.isReady()) {
                                    InterstitialAd fanAd = interstitialAd.fanInterstitial;
                                    if (fanAd == null || !fanAd.isAdLoaded()) {
                                        UnityAds.show(interstitialAd.activity, "HomeFullAds", interstitialAd.unityShowListener);
                                    } else {
                                        interstitialAd.fanInterstitial.show();
                                    }
                                } else {
                                    interstitialAd.maxInterstitial.showAd("AD_PLACEMENT_ID");
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Exceptions in the ad path are printed and swallowed so they do not
                        // escape the animation callback.
                        e.printStackTrace();
                    }
                }

                @Override
                public final void onAnimationRepeat(Animator animator) {
                }

                @Override
                public final void onAnimationStart(Animator animator) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
