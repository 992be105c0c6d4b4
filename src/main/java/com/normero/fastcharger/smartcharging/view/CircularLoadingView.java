/*
 * Draws one stroked arc whose start angle is progress and whose sweep is secondaryProgress, both
 * in degrees. Two infinite animators are created and started each time the view is attached, and
 * they are cancelled on detach. Each animator is handed this view through its update listener. The
 * arc sits in a square the size of the view's shorter side, placed at its top left.
 */
package com.normero.fastcharger.smartcharging.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.normero.fastcharger.smartcharging.R;

import app.charging.ui.ProgressUpdateListener;
import app.charging.ui.SecondaryProgressUpdateListener;

/**
 * A spinning arc shown while a row is being scanned: progress turns the arc, secondaryProgress
 * sets its sweep; both are driven by animators while the view is attached.
 */
public class CircularLoadingView extends View {
    public float progress;
    /**
     * This sweep is used until the sweep animator first updates it.
     */
    public float secondaryProgress = 90f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private ValueAnimator spin;
    private ValueAnimator sweep;

    public CircularLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 4 dp wide, which is 8 px at density 2. onDraw also uses this width as its
        // inset.
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        paint.setColor(context.getResources().getColor(R.color.color_blue));
        setMinimumHeight((int) (24 * context.getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // New animators are made on every attach, so a view that is detached and re-attached
        // starts its spin from 0 degrees again.
        spin = ValueAnimator.ofFloat(0f, 360f);
        // One full 360 degree turn per second, at constant speed.
        spin.setDuration(1000);
        spin.setRepeatCount(ValueAnimator.INFINITE);
        spin.setInterpolator(new LinearInterpolator());
        spin.addUpdateListener(new ProgressUpdateListener(this));
        spin.start();
        // The sweep runs from 30 to 270 over 800 ms and then back again, so the arc grows and
        // shrinks in turn.
        sweep = ValueAnimator.ofFloat(30f, 270f);
        sweep.setDuration(800);
        sweep.setRepeatCount(ValueAnimator.INFINITE);
        sweep.setRepeatMode(ValueAnimator.REVERSE);
        sweep.addUpdateListener(new SecondaryProgressUpdateListener(this));
        sweep.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The null checks cover a detach with no earlier attach. Cancelling stops the infinite
        // repeats, so they do not keep running once the view is off screen.
        if (spin != null) spin.cancel();
        if (sweep != null) sweep.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The box is inset by the whole stroke width so that the stroke, which is centered on the
        // box edge, is not cut off. For example, an 8 px stroke on a 100 by 60 view gives size 60
        // and a box from 8,8 to 52,52.
        float inset = paint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        box.set(inset, inset, size - inset, size - inset);
        canvas.drawArc(box, progress, secondaryProgress, false, paint);
    }
}
