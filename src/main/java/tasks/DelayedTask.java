/*
 * A Runnable whose action is chosen by kind. 1 casts the target to AppInfoView, and any other
 * value casts it to ActivityPowerSaver, so target and kind must agree.
 */
package tasks;

import android.view.View;

import com.normero.fastcharger.smartcharging.powersaver.ActivityPowerSaver;

import app.detail.AppInfoView;

/**
 * 1: closes the app detail panel once the system's app-info screen is up; 2: brings the power
 * saver's page back to its top once it is laid out.
 */
public final class DelayedTask implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((AppInfoView) target).hideDetail();
        } else {
            ((ActivityPowerSaver) target).scrollView.fullScroll(View.FOCUS_UP);
        }
    }
}
