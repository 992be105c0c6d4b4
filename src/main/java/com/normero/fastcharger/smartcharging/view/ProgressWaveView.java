/*
 * Fills the view from the bottom up to a level set by setProgress, with a sine-wave top edge.
 * Every change redraws the view.
 */
package com.normero.fastcharger.smartcharging.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.normero.fastcharger.smartcharging.R;

/** A level gauge filled up to its progress (0 to 100) with a wave-topped liquid. */
public class ProgressWaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int progress;

    public ProgressWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(context.getResources().getColor(R.color.color_progress_wave_battery_info));
        setMinimumHeight((int) (48 * context.getResources().getDisplayMetrics().density));
    }

    public int getProgress() {
        return progress;
    }

    /** Also the "progress" property that ObjectAnimator drives. */
    public void setProgress(int progress) {
        // The value is clamped to 0..100, so 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight();
        // Distance of the level line from the top: a height of 200 and progress 75 give a top of
        // 50.
        float top = h * (100 - progress) / 100f;
        // The wave height is a twentieth of the view height, capped at 8 px: a height of 100 gives
        // 5, and a height of 200 gives 8.
        float amplitude = Math.min(h / 20f, 8f);
        path.reset();
        path.moveTo(0, top);
        // Steps by 4 px. x/w*4π covers two full sine periods across the width, after which the
        // path drops to the bottom corners and closes.
        for (int x = 0; x <= w; x += 4) {
            path.lineTo(x, top + (float) Math.sin(x / w * 4 * Math.PI) * amplitude);
        }
        path.lineTo(w, h);
        path.lineTo(0, h);
        path.close();
        canvas.drawPath(path, paint);
    }
}
