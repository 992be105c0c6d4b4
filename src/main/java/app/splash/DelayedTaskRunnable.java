/*
 * Shared posted task whose action is chosen by taskId, with the target cast separately in each
 * case. Id 0 ends the splash sponsor delay, 1 shows an ad on ActivityAppUsage, and any other id
 * updates a FileScanner's audio size label. A target that does not match its id makes run() throw
 * ClassCastException.
 */
package app.splash;

import android.os.Handler;

import com.applovin.exoplayer2.f.SplashTimeoutRunnable;
import com.normero.fastcharger.smartcharging.appusage.ActivityAppUsage;

import app.ads3.NumberFormatter;
import app.filescan.FileScanner;

public final class DelayedTaskRunnable implements Runnable {
    public final int taskId;
    public final Object target;

    public DelayedTaskRunnable ( Object target, int taskId)
    {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        switch(this.taskId) {
            case 0:
                SplashController splash;
                // Case 0 expects the SponsorAnimationListener and reaches the splash through it.
                splash = (( SponsorAnimationListener)this.target).splash;
                // Set before branching because showOpenAdOrDismiss() acts only once delayElapsed
                // is true.
                splash.delayElapsed = true;
                // Without ads the splash can be left now. Otherwise SplashTimeoutRunnable is posted
                // with the splash after a further delayMs.
                if (splash.adsDisabled) {
                    splash.showOpenAdOrDismiss();
                } else {
                    (new Handler()).postDelayed(new SplashTimeoutRunnable(splash, 1), splash.delayMs);
                }

                return;
            case 1:
                ActivityAppUsage appUsage = (ActivityAppUsage) this.target;
                ActivityAppUsage.showAdAndRefresh(appUsage);
                return;
            default:
                FileScanner scanner = (FileScanner) this.target;
                // Reads audioSize when the task runs, not when it was posted.
                scanner.audioSizeText.setText(NumberFormatter.formatMetricLocalized(scanner.audioSize));
                break;
        }

    }
}
