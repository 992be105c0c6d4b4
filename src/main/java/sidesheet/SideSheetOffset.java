/*
 * Returns the behavior's m minus l minus n, clamped at zero; for example, m=400, l=100 and n=20
 * give 280, and a negative difference gives 0.
 */
package sidesheet;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * Computes the side sheet's offset from the behavior's dimensions.
 */
public final class SideSheetOffset extends SideSheetOffsetBase {

    public final SideSheetBehavior<? extends View> sheet;

    public SideSheetOffset(@NonNull SideSheetBehavior<? extends View> sheet) {
        this.sheet = sheet;
    }

    @Override
    public final int getOffset() {
        return Math.max(0, sheet.m - sheet.l - sheet.n);
    }
}
