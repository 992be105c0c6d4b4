/*
 * Runs one UI update on the activity it was built with, chosen by the type code. Type 0 refreshes
 * the device information screen's CPU panel: usage from the stored and a fresh snapshot,
 * temperature in the chosen unit, and bar colours by load. Type 1 switches the advanced cleaning
 * screen from the scan animation to the result list and makes the toolbar collapse with list
 * scrolling. Every other value fades in the schedule screen's top and bottom end masks if they are
 * hidden.
 */
package app.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.activity.ActivityDeviceInformation;
import com.normero.fastcharger.smartcharging.clean.ActivityAdvancedCleaning;
import com.normero.fastcharger.smartcharging.powersaver.ActivityNewSchedule;

import java.util.Locale;

import app.ads.CpuInfoReader;
import app.dialog.AppConstants;
import app.dialog.DeviceUtils;

public final class DeviceInfoRunnable implements Runnable {
    public final int type;
    public final AppCompatActivity activity;

    // Implement Construct
    public DeviceInfoRunnable(AppCompatActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    // Implement Update
    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                final ActivityDeviceInformation info = (ActivityDeviceInformation) this.activity;
                try {
                    // The fresh reading is compared with info.cpuSnapshot, and this branch does
                    // not store it back into cpuSnapshot.
                    final String stat = CpuInfoReader.readCpuSnapshot();
                    // Fall back to an estimate when the usage can't be computed
                    if ((info.cpuUsage = CpuInfoReader.computeCpuUsage(info.cpuSnapshot, stat)) < 0.0F) {
                        // A negative computed usage counts as a failed calculation and is replaced
                        // by estimateCpuUsage.
                        info.cpuUsage = CpuInfoReader.estimateCpuUsage();
                    }
                    final float temperature = DeviceUtils.getCpuTemperature(AppConstants.totalPercent, false);
                    final int progress;
                    if (info.useCelsius) {
                        // The reading is used as Celsius, and the cast truncates it, e.g. 45.9
                        // shows as 45 on a 100 scale.
                        progress = (int) temperature;
                        info.progressMax = 100.0F;
                    } else {
                        // Convert to Fahrenheit
                        progress = (int) (temperature * 1.8F + 32.0F);
                        // 212 is 100 C expressed in Fahrenheit, so the scale covers the same
                        // range, e.g. 45 C becomes 45 × 1.8 + 32 = 113 on a 212 maximum.
                        info.progressMax = 212.0F;
                    }
                    // The maximum is set before animateProgress so the animated value is measured
                    // against the scale of the current unit.
                    info.cpuTempBar.setMax((int) info.progressMax);
                    info.animateProgress(info.cpuTempBar, progress, info.cpuTempText);
                    info.cpuBar.setProgress(info.cpuUsage);
                    // The usage is truncated for display, e.g. 63.7 shows "63%", while the bar
                    // above gets the full float.
                    info.cpuInfoText.setText(String.format(Locale.getDefault(), "%d%%", Integer.valueOf((int) info.cpuUsage)));
                    // Highlight high usage
                    if (info.cpuUsage >= 79.0F) {
                        // Usage of 79 or more turns both bar and text to the cache chart colour,
                        // e.g. 79.0 changes colour while 78.9 stays green.
                        info.cpuBar.setProgressColor(info.getResources().getColor(R.color.color_chart_cache));
                        info.cpuInfoText.setTextColor(info.getResources().getColor(R.color.color_chart_cache));
                    } else {
                        info.cpuBar.setProgressColor(info.getResources().getColor(R.color.color_green_2));
                        info.cpuInfoText.setTextColor(info.getResources().getColor(R.color.color_green_2));
                    }
                    info.cpuBar.requestLayout();
                } catch (Exception e) {
                    // Any failure in the reading or the view updates skips the rest of this
                    // refresh and is only printed.
                    e.printStackTrace();
                }
                return;

            case 1:
                final ActivityAdvancedCleaning cleaning = (ActivityAdvancedCleaning) this.activity;
                // state is set to 1 before the views change, and the scan animation is hidden as
                // the list becomes visible.
                cleaning.state = 1;
                cleaning.expandableList.setVisibility(View.VISIBLE);
                cleaning.scanAnimation.setVisibility(View.GONE);
                ((AppBarLayout.LayoutParams) cleaning.toolbar.getLayoutParams()).setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
                // Applies the flags set above, so the toolbar scrolls away and comes back on any
                // upward scroll.
                cleaning.toolbar.requestLayout();
                ((CoordinatorLayout.LayoutParams) cleaning.expandableList.getLayoutParams()).setBehavior(new AppBarLayout.ScrollingViewBehavior(cleaning.expandableList.getContext(), null));
                // The relayout applies the new ScrollingViewBehavior, which places the list below
                // the app bar and links its scrolling to the toolbar flags set above.
                cleaning.expandableList.requestLayout();
                return;

            default:
                final ActivityNewSchedule schedule = (ActivityNewSchedule) this.activity;
                // Only the top mask's visibility is checked, and it stands for both masks, so a
                // second run while they are shown does not restart the fade.
                if(schedule.endMaskTop.getVisibility() != View.VISIBLE) {
                    // One Animation instance is started on both masks, so they fade in together.
                    final Animation animation = android.view.animation.AnimationUtils.loadAnimation(schedule.getApplicationContext(), R.anim.anim_fade_in);
                    schedule.endMaskTop.setVisibility(View.VISIBLE);
                    schedule.endMaskTop.startAnimation(animation);
                    schedule.endMaskBottom.setVisibility(View.VISIBLE);
                    schedule.endMaskBottom.startAnimation(animation);
                }
        }
    }
}
