/*
 * Chains two animations. When the first one ends, it stops and hides the search animation, then
 * zooms the storage info panel into view. When that zoom ends, it asks the activity to update its
 * pie chart, so the chart update runs only after both animations have completed.
 */
package app.filemanage.callback;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.filemanage.ActivityFileManage;

public final class ZoomInAnimationListener implements Animation.AnimationListener {

    public final ActivityFileManage activity;

    public ZoomInAnimationListener(ActivityFileManage activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        ActivityFileManage activity = this.activity;
        // The search animation is stopped before it is hidden, so it does not keep running while
        // the view is GONE.
        activity.searchAnimation.cancelAnimation();
        activity.searchAnimation.setVisibility(View.GONE);
        Animation scaleAnimation = AnimationUtils.loadAnimation(activity.getApplicationContext(),
            R.anim.animation_zoom_in_fast);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public final void onAnimationStart(Animation animation) {
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {
            }

            @Override
            public final void onAnimationEnd(Animation animation) {
                ActivityFileManage activity = ZoomInAnimationListener.this.activity;
                int flag = ActivityFileManage.DEFAULT_FLAG;
                // Runs at the end of the panel zoom, so the chart is updated once the panel is
                // fully on screen.
                activity.updatePieChart();
            }
        });
        // The panel is made visible before startAnimation so that the zoom is drawn; the listener
        // set above fires when the zoom ends.
        activity.storageInfoView.setVisibility(View.VISIBLE);
        activity.storageInfoView.startAnimation(scaleAnimation);
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
