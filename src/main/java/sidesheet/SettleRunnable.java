package sidesheet;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

/** Applies the given state to the sheet's view, if it still exists. */
public final class SettleRunnable implements Runnable {

    public final SideSheetBehavior sheet;
    public final int state;

    public SettleRunnable(SideSheetBehavior sheet, int state) {
        this.sheet = sheet;
        this.state = state;
    }

    @Override
    public final void run() {
        // Read again at run time because this may run after a post. A cleared reference skips the
        // settle. o must be non-null here.
        View sheetView = (View) sheet.o.get();
        if (sheetView != null) {
            sheet.c(sheetView, state, false);
        }
    }
}
