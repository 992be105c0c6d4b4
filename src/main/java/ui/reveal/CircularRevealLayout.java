/*
 * A BaseLayout that declares the RevealWidget contract; drawing and the opacity check pass
 * straight through to the base class.
 */
package ui.reveal;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import reveal.RevealWidget;
import widget.BaseLayout;

public class CircularRevealLayout extends BaseLayout implements RevealWidget {

    /**
     * This is a final pass-through, so subclasses cannot change drawing, and all painting comes
     * from BaseLayout.
     */
    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    public final void startReveal() {
        throw null;
    }

    @Override
    public final void cancelReveal() {
        throw null;
    }

    @Nullable
    @Override
    public RevealWidget.RevealInfo getRevealInfo() {
        throw null;
    }

    @Override
    public void setRevealInfo(@Nullable RevealWidget.RevealInfo info) {
        throw null;
    }

    @Override
    public int getCircularRevealScrimColor() {
        throw null;
    }

    @Override
    public void setCircularRevealScrimColor(@ColorInt int color) {
        throw null;
    }

    @Nullable
    public Drawable getCircularRevealOverlayDrawable() {
        throw null;
    }

    @Override
    public void setCircularRevealOverlayDrawable(@Nullable Drawable drawable) {
        throw null;
    }

    /**
     * This is a final pass-through, so subclasses cannot change how opacity is reported.
     */
    @Override
    public final boolean isOpaque() {
        return super.isOpaque();
    }
}
