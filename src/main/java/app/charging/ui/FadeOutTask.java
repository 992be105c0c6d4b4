/*
 * Runs after a row's slide-in has settled and fades out that row's loading spinner. The attached
 * SettingRowListener then shows the row's status text and carries the same index forward to pick
 * the next row.
 */
package app.charging.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.view.CircularLoadingView;

public final class FadeOutTask implements Runnable {

    public final HideRowListener owner;
    public final CircularLoadingView loadingView;
    public final TextView text;
    public final int index;

    public FadeOutTask(HideRowListener owner, CircularLoadingView loadingView, TextView text, int index) {
        this.owner = owner;
        this.loadingView = loadingView;
        this.text = text;
        this.index = index;
    }

    @Override
    public void run() {
        Animation fadeOut = AnimationUtils.loadAnimation(owner.owner.activity, R.anim.anim_fade_out_300);
        fadeOut.setAnimationListener(new SettingRowListener(owner, loadingView, text, index));
        // GONE is set before the fade so the spinner stays gone after the animation finishes.
        loadingView.setVisibility(View.GONE);
        loadingView.startAnimation(fadeOut);
    }
}
