/*
 * Runs when the clean-done animation ends. It clears the busy state, sets the screen's current
 * type, and either shows a loaded interstitial or calls playCleanDoneAnimation directly. It then
 * updates the ad counter.
 */
package app.filemanage.callback;

import android.animation.Animator;

import androidx.annotation.NonNull;

import com.normero.fastcharger.smartcharging.filemanage.ActivityFileManage;

import app.ads2.InterstitialLoader;

public final class ResultAnimatorListener implements Animator.AnimatorListener {

    public final ActivityFileManage activity;

    public ResultAnimatorListener(ActivityFileManage activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationCancel(@NonNull Animator animator) {
    }

    @Override
    public final void onAnimationEnd(@NonNull Animator animator) {
        ActivityFileManage activity = this.activity;
        // The busy flag lets only the first end event through; after it is cleared, later calls
        // return before anything else changes.
        if (!activity.busy) {
            return;
        }
        activity.busy = false;
        activity.currentType = 6;
        InterstitialLoader loader;
        // The interstitial is shown only when adState is 0 and a loader exists. Any other state,
        // or a null loader, goes straight to playCleanDoneAnimation.
        if (activity.adState == 0 && (loader = activity.interstitialAd) != null) {
            loader.showInterstitial();
        } else {
            ActivityFileManage.playCleanDoneAnimation(activity);
        }
        ActivityFileManage.increaseAdCounter(this.activity);
        ActivityFileManage current = this.activity;
        // A state of 3 is reset to 0 after the counter update, which makes the next pass eligible
        // for the ad branch again.
        if (current.adState == 3) {
            current.adState = 0;
        }
    }

    @Override
    public final void onAnimationRepeat(@NonNull Animator animator) {
    }

    @Override
    public final void onAnimationStart(@NonNull Animator animator) {
    }
}
