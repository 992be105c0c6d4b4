/*
 * Owns the two-page new-feature guide overlay on the charger screen. The constructor looks up the
 * overlay and its pages and hides them all. It also routes all six guide buttons to one
 * GuideClickListener that calls back into this object, and DelayedAnimationRunner later chooses
 * which page to show. hideGuide fades the overlay out and, once the fade finishes, refreshes the
 * activity's views and runs its notification-policy check. The listener and the runner read and
 * write settings and flags through the two database fields.
 */
package app.splash;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.SmartChargerActivity;

import app.charging.data.SettingsDatabase;
import app.charging.data.StaticValueDatabase;

public final class NewFeatureGuide {
    /**
     * Used for view lookup and for loading animations, and cast to SmartChargerActivity when the
     * fade ends, so it must be that type.
     */
    public Activity activity;
    /**
     * Written by DelayedAnimationRunner; true means page one is not needed.
     */
    public boolean showGuide;
    public View guideView;
    public LinearLayout guideLayoutOne;
    public LinearLayout guideLayoutTwo;
    /**
     * Set once the first fade completes and never cleared here, so the end actions run at most
     * once per instance.
     */
    public boolean guideHidden;

    /**
     * Holds the two disable settings for monitoring and charging history.
     */
    public StaticValueDatabase settings;
    /**
     * Holds deferral flags 6 and 7, which the later buttons record.
     */
    public SettingsDatabase featureFlags;

    /**
     * Created before the constructor body runs; it reads fields only when clicked, and by then
     * they are set.
     */
    public GuideClickListener clickListener = new GuideClickListener(this, 0);

    public NewFeatureGuide(Activity activity, StaticValueDatabase settings, SettingsDatabase featureFlags) {
        this.activity = activity;
        this.settings = settings;
        this.featureFlags = featureFlags;

        // The activity layout must contain these ids, or the setVisibility calls below throw
        // NullPointerException.
        guideView = activity.findViewById(R.id.view_new_feature);
        guideLayoutOne = this.activity.findViewById(R.id.view_guide_new_feature_1);
        guideLayoutTwo = this.activity.findViewById(R.id.view_guide_new_feature_2);

        // Everything starts hidden until DelayedAnimationRunner reveals a page.
        guideView.setVisibility(View.GONE);
        guideLayoutOne.setVisibility(View.GONE);
        guideLayoutTwo.setVisibility(View.GONE);

        FrameLayout enableFeature1View = this.activity.findViewById(R.id.btn_guide_enable_feature_1);
        FrameLayout enableFeature2View = this.activity.findViewById(R.id.btn_guide_enable_feature_2);
        FrameLayout lateFeature1View = this.activity.findViewById(R.id.btn_guide_late_feature_1);
        FrameLayout lateFeature2View = this.activity.findViewById(R.id.btn_guide_late_feature_2);
        FrameLayout closeFeature1View = this.activity.findViewById(R.id.btn_close_guide_new_feature_1);
        FrameLayout closeFeature2View = this.activity.findViewById(R.id.btn_close_guide_new_feature_2);

        enableFeature1View.setOnClickListener(clickListener);
        enableFeature2View.setOnClickListener(clickListener);
        lateFeature1View.setOnClickListener(clickListener);
        lateFeature2View.setOnClickListener(clickListener);
        closeFeature1View.setOnClickListener(clickListener);
        closeFeature2View.setOnClickListener(clickListener);

        updateOrientation();
    }

    /**
     * Hides guide view.
     */
    public final void hideGuide() {
        Animation animFadeOut = AnimationUtils.loadAnimation(activity, R.anim.anim_fade_out);

        animFadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationEnd(final Animation animation) {
                if (guideHidden) {
                    // prevent hiding twice
                    return;
                }

                guideHidden = true;

                guideView.clearAnimation();
                guideView.setVisibility(View.GONE);

                ((SmartChargerActivity) activity).updateViewVisibility();

                ((SmartChargerActivity) activity).checkNotificationPolicy();
            }

            @Override
            public final void onAnimationStart(Animation animation) {
                // do nothing
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {
                // do nothing
            }
        });

        // The view stays visible while the fade runs; the end actions run in onAnimationEnd.
        guideView.setVisibility(View.VISIBLE);
        guideView.startAnimation(animFadeOut);
    }


    /**
     * Checks current screen orientation and updates guide view orientation.
     */
    public final void updateOrientation() {
        boolean isLandscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Landscape lays each page's parts side by side; portrait and any other orientation value
        // stack them.
        if (isLandscape) {
            guideLayoutOne.setOrientation(LinearLayout.HORIZONTAL);
            guideLayoutTwo.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            guideLayoutOne.setOrientation(LinearLayout.VERTICAL);
            guideLayoutTwo.setOrientation(LinearLayout.VERTICAL);
        }
    }
}
