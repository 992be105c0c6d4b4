/*
 * A click handler whose mode picks one of two unrelated actions. Mode 0 restarts an
 * ActivityNewSchedule refresh around hiding its start masks. Any other mode acts as the confirm
 * button of a ChargingDialogs dialog: it starts the cleaning animation in ActivityAdvancedCleaning
 * or deletes the selected files in ActivityFileManage, then closes the dialog.
 */
package app.ui.callbacks;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.clean.ActivityAdvancedCleaning;
import com.normero.fastcharger.smartcharging.filemanage.ActivityFileManage;
import com.normero.fastcharger.smartcharging.powersaver.ActivityNewSchedule;

import java.util.Locale;

import app.cleaning.ScanStartListener;
import app.dialog.ChargingDialogs;
import app.filemanage.callback.CacheClearedAnimationListener;

public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    /**
     * 0 selects the schedule branch; any other value needs target to be a ChargingDialogs, or the
     * cast fails.
     */
    public final int mode;

    public ActionClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:


                ActivityNewSchedule activityNewSchedule = (ActivityNewSchedule) this.target;
                // Cancelling first and scheduling last restarts the refresh from this click, after
                // the masks are hidden.
                activityNewSchedule.cancelRefresh();
                activityNewSchedule.hideStartMasks();
                activityNewSchedule.scheduleRefresh();

                return;
            default:


                ChargingDialogs chargingDialogs = (ChargingDialogs) this.target;


                AppCompatActivity activity = chargingDialogs.activity;
                // The host activity decides the action; for any other activity the dialog is only
                // dismissed.
                if (activity instanceof ActivityAdvancedCleaning) {
                    ActivityAdvancedCleaning activityAdvancedCleaning = (ActivityAdvancedCleaning) activity;
                    // The button is made unclickable before the slide-in starts, so further taps
                    // on it have no effect while the cleaning layout appears.
                    activityAdvancedCleaning.bririNixButton.setClickable(false);
                    // A slide-in from the bottom shortened to 300 ms, whose animation events go to
                    // ScanStartListener.
                    Animation makeInChildBottomAnimation = AnimationUtils.makeInChildBottomAnimation(activityAdvancedCleaning.getApplicationContext());
                    makeInChildBottomAnimation.setDuration(300L);
                    activityAdvancedCleaning.cleaningLayout.setVisibility(View.VISIBLE);
                    activityAdvancedCleaning.cleaningLayout.startAnimation(makeInChildBottomAnimation);
                    makeInChildBottomAnimation.setAnimationListener(new ScanStartListener(activityAdvancedCleaning));
                } else if (activity instanceof ActivityFileManage) {
                    ActivityFileManage activityFileManage = (ActivityFileManage) activity;
                    // busy is set before any file is removed.
                    activityFileManage.busy = true;
                    // currentType picks which list and byte total change: 0 images, 1 media with
                    // videoBytes, 2 audio, 3 documents, 4 big files. Any other value deletes
                    // nothing but still runs the animation and the count update.
                    int type = activityFileManage.currentType;
                    if (type == 0) {
                        // The total drops by selectedSize before the deletion, so 500 MB of images
                        // with 120 MB selected leaves 380 MB.
                        activityFileManage.imageBytes -= activityFileManage.selectedSize;
                        ActivityFileManage.deleteSelectedFiles(activityFileManage.images);

                        // Only the image list reloads thumbnails after deletion.
                        activityFileManage.loadThumbnails(activityFileManage.images);
                    } else if (type == 1) {
                        activityFileManage.videoBytes -= activityFileManage.selectedSize;
                        ActivityFileManage.deleteSelectedFiles(activityFileManage.media);
                    } else if (type != 2) {
                        if (type != 3) {
                            if (type == 4) {
                                activityFileManage.bigFileBytes -= activityFileManage.selectedSize;
                                ActivityFileManage.deleteSelectedFiles(activityFileManage.bigFiles);
                            }
                        } else {
                            activityFileManage.documentBytes -= activityFileManage.selectedSize;
                            ActivityFileManage.deleteSelectedFiles(activityFileManage.documents);
                        }
                    } else {
                        activityFileManage.audioBytes -= activityFileManage.selectedSize;
                        ActivityFileManage.deleteSelectedFiles(activityFileManage.audio);
                    }
                    Animation loadAnimation = AnimationUtils.loadAnimation(activityFileManage.getApplicationContext(), R.anim.animation_slide_in_left);
                    loadAnimation.setAnimationListener(new CacheClearedAnimationListener(activityFileManage));


                    activityFileManage.doCleanView.setVisibility(View.VISIBLE);
                    activityFileManage.doCleanView.startAnimation(loadAnimation);
                    // The remaining count is listSize minus selectedCount, so 10 items with 3
                    // selected shows 7; when nothing remains, the count text is cleared and the
                    // empty view is shown.
                    if (activityFileManage.listSize - activityFileManage.selectedCount == 0) {
                        activityFileManage.itemCount.setText("");
                        activityFileManage.noFilesFoundView.setVisibility(View.VISIBLE);
                    } else {
                        activityFileManage.itemCount.setText(String.format(Locale.getDefault(), "%d", Integer.valueOf(activityFileManage.listSize - activityFileManage.selectedCount)));
                    }
                    // The count view is hidden whatever text was just set.
                    activityFileManage.itemCount.setVisibility(View.GONE);
                    activityFileManage.checkBoxItem.setVisibility(View.GONE);
                }
                // Reached for every host, so in this mode the dialog closes after each confirm
                // tap.
                chargingDialogs.dialog.dismiss();

                return;
        }
    }
}
