/*
 * Animation listener for the more button: once the rotation started by GroupViewHolder.collapse()
 * ends, it swaps in the expand-less image and clears the finished animation so the new image shows
 * unrotated.
 */
package app.bririnix.ui;

import android.view.animation.Animation;

import com.normero.fastcharger.smartcharging.R;

public final class ExpandCollapseEndListener implements Animation.AnimationListener {
    public final GroupViewHolder holder;

    public ExpandCollapseEndListener(GroupViewHolder groupViewHolder) {
        this.holder = groupViewHolder;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.holder.moreButton.setImageResource(R.drawable.ic_expand_less);
        this.holder.moreButton.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
