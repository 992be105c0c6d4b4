/*
 * Prepares drawables for tinting and builds tint color filters. tintDrawable wraps and mutates the
 * drawable when a tint list is given, setting the tint mode if one is supplied; below API 23 it
 * mutates the drawable even without a tint list. createTintFilter turns a tint list and mode into
 * a PorterDuff filter for the drawable's current state.
 */
package app.drawable;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.graphics.drawable.DrawableCompat;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class DrawableTintHelper {

    @Nullable
    public static Drawable tintDrawable(@Nullable Drawable drawable, @Nullable ColorStateList colorStateList, @Nullable PorterDuff.Mode mode) {
        boolean shouldBeMutated = Build.VERSION.SDK_INT < 23;
        if (drawable == null) {
            return null;
        }
        if (colorStateList != null) {
            // mutate gives the drawable its own state, so tinting it does not alter other
            // drawables loaded from the same resource; callers must use the returned drawable,
            // which may be a wrapper.
            drawable = DrawableCompat.wrap(drawable).mutate();
            if (mode != null) {
                DrawableCompat.setTintMode(drawable, mode);
            }
        } else if (shouldBeMutated) {
            drawable.mutate();
        }
        return drawable;
    }

    @Nullable
    public static PorterDuffColorFilter createTintFilter(@NonNull Drawable drawable, @Nullable ColorStateList colorStateList, @Nullable PorterDuff.Mode mode) {
        // A filter needs both a tint list and a mode; if either is missing, the result is null.
        if (colorStateList == null || mode == null) {
            return null;
        }
        // Uses the color for the drawable's current state, falling back to 0 (fully transparent)
        // when no state in the list matches.
        return new PorterDuffColorFilter(colorStateList.getColorForState(drawable.getState(), 0), mode);
    }
}
