package app.listeners;

import android.animation.Animator;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.normero.fastcharger.smartcharging.activity.SmartChargingActivity;

/**
 * Fades the charging screen's views out shortly after the animation ends.
 */
public final class ChargingAnimatorListener implements Animator.AnimatorListener {
    public final SmartChargingActivity activity;

    public ChargingAnimatorListener(SmartChargingActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onAnimationEnd(@NonNull Animator animator) {
        // A no-argument Handler binds to the current thread's looper. onAnimationEnd also follows
        // a cancel, so the 150 ms fade runs then too.
        new Handler().postDelayed(() -> activity.fadeOutViews(), 150);
    }

    @Override
    public void onAnimationCancel(@NonNull Animator animator) {
        // 애니메이션 취소 시 아무 작업도 필요하지 않음.
    }

    @Override
    public void onAnimationRepeat(@NonNull Animator animator) {
        // 애니메이션 반복 시 아무 작업도 필요하지 않음.
    }

    @Override
    public void onAnimationStart(@NonNull Animator animator) {
        // 애니메이션 시작 시 아무 작업도 필요하지 않음.
    }
}
