/*
 * Runs when the clearing animation ends. It reports how much was freed, starts the completion
 * animation and refreshes each category size label on the file-management screen. It reads and
 * writes the activity's public fields directly, so selectedSize and the per-category byte counts
 * must be filled in before this animation finishes. The follow-up animation hands control on to
 * ResultAnimatorListener.
 */
package app.filemanage.callback;

import android.view.animation.Animation;
import android.view.View;

import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.filemanage.ActivityFileManage;

import app.ads3.NumberFormatter;

public final class CacheClearedAnimationListener implements Animation.AnimationListener {

    public final ActivityFileManage activity;

    public CacheClearedAnimationListener(ActivityFileManage activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        ActivityFileManage activity = this.activity;
        // The summary format gets two separate arguments, the scaled number and its unit suffix,
        // and both are derived from the same selectedSize value.
        activity.cleanDoneInfo.setText(String.format(activity.getString(R.string.cleared_cache_summary_text),
            NumberFormatter.formatMetric(activity.selectedSize), NumberFormatter.metricSuffix(activity.selectedSize)));
        activity.cleanDoneAnimation.setVisibility(View.VISIBLE);
        // ResultAnimatorListener picks up the flow when cleanDoneAnimation finishes playing, so it
        // is attached before playAnimation is called.
        activity.cleanDoneAnimation.addAnimatorListener(new ResultAnimatorListener(activity));
        activity.cleanDoneAnimation.playAnimation();
        // The cleared amount is added to freeBytes before the labels are rewritten and before
        // updatePercentTexts is called.
        activity.freeBytes += activity.selectedSize;
        activity.imageSize.setText(NumberFormatter.formatMetricLocalized(activity.imageBytes));
        activity.mediaFilesSize.setText(NumberFormatter.formatMetricLocalized(activity.videoBytes));
        activity.audioSize.setText(NumberFormatter.formatMetricLocalized(activity.audioBytes));
        activity.documentsSize.setText(NumberFormatter.formatMetricLocalized(activity.documentBytes));
        activity.bigFileSize.setText(NumberFormatter.formatMetricLocalized(activity.bigFileBytes));
        activity.appManageSize.setText(NumberFormatter.formatMetricLocalized(activity.appBytes));
        activity.updatePercentTexts();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
