/*
 * Supplies a Chip's view outline from the drawable in its c field, which the platform uses for
 * elevation shadows and clipping on API 21 and later.
 */
package app.chip;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;

import com.google.android.material.chip.Chip;

public final class ChipOutlineProvider extends ViewOutlineProvider {

    public final Chip chip;

    public ChipOutlineProvider(Chip chipHost) {
        this.chip = chipHost;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public final void getOutline(View view, @NonNull Outline outline) {
        com.google.android.material.chip.a_2 backgroundDrawable = chip.c;
        if (backgroundDrawable != null) {
            backgroundDrawable.getOutline(outline);
        } else {
            // With no drawable, a fully transparent outline leaves the chip without a cast shadow.
            outline.setAlpha(0.0f);
        }
    }
}
