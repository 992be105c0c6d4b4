package sidesheet;

import com.google.android.material.sidesheet.SideSheetBehavior;

/** Continues settling the sheet; once settling stops while still in the settling state, applies the target state. */
public final class ContinueSettlingRunnable implements Runnable {

    public final SideSheetBehavior.c_2 settleCallback;

    public ContinueSettlingRunnable(SideSheetBehavior.c_2 settleCallback) {
        this.settleCallback = settleCallback;
    }

    @Override
    public final void run() {
        settleCallback.b = false;
        // While i keeps settling, a is called again with the same target. Otherwise the target is
        // applied only if h is still 2, the settling state.
        if (settleCallback.this$0.i != null && settleCallback.this$0.i.continueSettling(true)) {
            settleCallback.a(settleCallback.a);
        } else {
            if (settleCallback.this$0.h == 2) {
                settleCallback.this$0.b(settleCallback.a);
            }
        }
    }
}
