package sidesheet;

import android.view.View;
import android.view.ViewParent;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;

/** Accessibility command that sets the side sheet to a given state. */
public final class SetStateCommand implements AccessibilityViewCommand {

    public final SideSheetBehavior behavior;
    public final int state;

    public SetStateCommand(SideSheetBehavior behavior, int state) {
        this.behavior = behavior;
        this.state = state;
    }

    @Override
    public final boolean perform(View view, CommandArguments arguments) {
        // Dragging (1) and settling (2) are transient states and cannot be requested.
        if (state == 1 || state == 2) {
            // Rejected by throwing rather than returning false, so the caller sees an exception
            // for these two states.
            throw new IllegalArgumentException("STATE_" + (state == 1 ? "DRAGGING" : "SETTLING")
                    + " should not be set externally.");
        }
        Reference viewRef = behavior.o;
        // With no live sheet view there is nothing to move, so the state goes straight to b.
        if (viewRef != null && viewRef.get() != null) {
            View sheetView = (View) behavior.o.get();
            SettleRunnable settleRunnable = new SettleRunnable(behavior, state);
            ViewParent parent = sheetView.getParent();
            // Wait for a pending layout pass before moving the sheet.
            if (parent != null && parent.isLayoutRequested() && ViewCompat.isAttachedToWindow(sheetView)) {
                sheetView.post(settleRunnable);
            } else {
                settleRunnable.run();
            }
        } else {
            behavior.b(state);
        }
        // Always reports the action as handled once the state passed the check above.
        return true;
    }
}
