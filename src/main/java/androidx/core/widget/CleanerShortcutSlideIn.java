/*
 * Reveals the results panel's cleaner shortcut and slides it in from the left, loading the
 * animation through the panel's context.
 */
package androidx.core.widget;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.activity.ChargeResultsView;

/** Slides in the results panel's cleaner shortcut. */
public final class CleanerShortcutSlideIn implements Runnable {
    public final ChargeResultsView view;
    public final int kind;

    public CleanerShortcutSlideIn(ChargeResultsView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Made visible first so the slide-in can be seen.
        view.mMoreCleanerButton.setVisibility(View.VISIBLE);
        view.mMoreCleanerButton.startAnimation(AnimationUtils.loadAnimation(view.mContext, R.anim.animation_slide_in_left));
    }
}
