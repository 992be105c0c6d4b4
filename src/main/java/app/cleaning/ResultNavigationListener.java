/*
 * When the watched animation ends, shows an interstitial if one is available and its loader
 * exists. Otherwise it sets the activity state to 4 and shows the results with the cleared
 * summary.
 */
package app.cleaning;

import android.view.animation.Animation;

import app.ads.AdAvailability;

import com.normero.fastcharger.smartcharging.clean.ActivityAdvancedCleaning;

public final class ResultNavigationListener implements Animation.AnimationListener {
    public final ActivityAdvancedCleaning activity;

    public ResultNavigationListener(ActivityAdvancedCleaning activityAdvancedCleaning) {
        this.activity = activityAdvancedCleaning;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        ActivityAdvancedCleaning activityAdvancedCleaning = this.activity;
        // Show the interstitial first when one can be shown; otherwise go straight to the result
        if (AdAvailability.isAvailable(activityAdvancedCleaning.getApplicationContext()) && activityAdvancedCleaning.interstitialLoader != null) {
            activityAdvancedCleaning.interstitialLoader.showInterstitial();
            return;
        }
        // Only this path sets state 4. The interstitial path returns without it, so
        // CleaningClickListener's back-to-home check does not apply yet.
        activityAdvancedCleaning.state = 4;
        activityAdvancedCleaning.resultsView.showResults(activityAdvancedCleaning.getClearedSummary());
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
