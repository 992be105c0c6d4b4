/*
 * Runnable with two kinds. Kind 1 starts the advanced cleaner's scanner, and any other kind
 * finishes the activity reached through the listener's owner. The target must match the kind, or
 * the cast throws.
 */
package com.google.android.material.timepicker;

import com.normero.fastcharger.smartcharging.clean.ActivityAdvancedCleaning;

import app.charging.ui.DelayedStartListener;

/** 1: starts the cleaner's scan once it may; 2: closes the smart-charging screen after a cancel. */
public final class ScanStartOrCloseRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ScanStartOrCloseRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((ActivityAdvancedCleaning) target).initScanner();
        } else {
            ((DelayedStartListener) target).owner.activity.finish();
        }
    }
}
