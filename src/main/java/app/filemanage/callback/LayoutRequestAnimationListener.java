/*
 * An animation listener that acts only at the end of an animation, when it asks the big-file
 * layout view to lay itself out again. Start and repeat events are ignored.
 */
package app.filemanage.callback;

import android.view.animation.Animation;

import com.normero.fastcharger.smartcharging.filemanage.ActivityFileManage;

public final class LayoutRequestAnimationListener implements Animation.AnimationListener {

    public final ActivityFileManage activity;

    public LayoutRequestAnimationListener(ActivityFileManage activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.activity.view_clean_big_file_layout.requestLayout();
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
