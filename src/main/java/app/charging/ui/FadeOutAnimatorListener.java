/*
 * Ends the scanning phase of the scan screen. When the scanning animator finishes, it clears the
 * controller's scanning flag. Unless the controller is finished, it then fades out the scanning
 * animation and the title, shows the boost info and fades in the apply-setting text. A
 * StatusRevealListener is attached to that fade-in and starts the row-by-row status sequence. All
 * state is read from and written to the shared ScanScreenController.
 */
package app.charging.ui;

import android.animation.Animator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;

import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.activity.SmartChargingActivity;

public final class FadeOutAnimatorListener implements Animator.AnimatorListener {

    public final ScanScreenController owner;

    public FadeOutAnimatorListener(ScanScreenController owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(@NonNull Animator animation) {
    }

    @Override
    public void onAnimationEnd(@NonNull Animator animation) {
        // This is cleared before the finished check, so the flag drops even when the rest of the
        // work is skipped.
        owner.scanning = false;
        if (owner.finished) {
            return;
        }

        Animation fadeOut = AnimationUtils.loadAnimation(owner.activity, R.anim.animation_fade_out);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // flowState becomes 1 only when a ScanStateListener is pending; otherwise it keeps
                // its earlier value.
                if (owner.pendingListener != null) {
                    SmartChargingActivity.flowState = 1;
                }

                owner.boostInfoView.setVisibility(View.VISIBLE);
                Animation fadeIn = AnimationUtils.loadAnimation(owner.activity, R.anim.anim_fade_in);
                // When this fade-in ends, the first status row is revealed.
                fadeIn.setAnimationListener(new StatusRevealListener(owner));
                owner.applySettingText.setVisibility(View.VISIBLE);
                owner.applySettingText.startAnimation(fadeIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The view is set INVISIBLE before the fade starts, so it stays hidden once the animation
        // completes.
        owner.scanningAnimationView.setVisibility(View.INVISIBLE);
        owner.scanningAnimationView.startAnimation(fadeOut);

        Animation titleFadeOut = AnimationUtils.loadAnimation(owner.activity, R.anim.animation_fade_out);
        owner.scanTitleText.setVisibility(View.INVISIBLE);
        owner.scanTitleText.startAnimation(titleFadeOut);
    }

    @Override
    public void onAnimationCancel(@NonNull Animator animation) {
    }

    @Override
    public void onAnimationRepeat(@NonNull Animator animation) {
    }
}
