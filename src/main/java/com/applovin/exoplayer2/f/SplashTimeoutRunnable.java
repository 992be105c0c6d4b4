/*
 * Runnable that sets the splash's adsDisabled flag and then calls showOpenAdOrDismiss. The flag is
 * set first, so that call already sees it.
 */
package com.applovin.exoplayer2.f;

import app.splash.SplashController;

/** The splash time-out: no app-open ad came in time, so the splash is left. */
public final class SplashTimeoutRunnable implements Runnable {
    public final SplashController splash;
    public final int kind;

    public SplashTimeoutRunnable(SplashController splash, int kind) {
        this.splash = splash;
        this.kind = kind;
    }

    @Override
    public void run() {
        splash.adsDisabled = true;
        splash.showOpenAdOrDismiss();
    }
}
