/* Stand-in for MPAndroidChart (no registry serves it): a small chart library with the members the
 * app calls; the charts draw their entries. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/** Draws each set as a line through its entries, scaled to the axes' range. */
public class LineChart extends Chart<LineData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float visibleXRange = Float.MAX_VALUE;
    private float firstVisibleX;
    private boolean drawGridBackground;
    private final float[] viewPortOffsets = new float[4];

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setVisibleXRangeMaximum(float range) {
        visibleXRange = range;
    }

    public void moveViewToX(float x) {
        // Puts x at the right edge (x 25 with range 10 shows 15 to 25, floored at 0), while
        // MPAndroidChart's moveViewToX puts x at the left edge.
        firstVisibleX = Math.max(0, x - visibleXRange);
        invalidate();
    }

    public void setDrawGridBackground(boolean value) {
        drawGridBackground = value;
    }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        viewPortOffsets[0] = left;
        viewPortOffsets[1] = top;
        viewPortOffsets[2] = right;
        viewPortOffsets[3] = bottom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) return;
        // Without set bounds the Y range is 0 to 100, where MPAndroidChart fits the axis to the
        // data.
        float minY = axisLeft.axisMinimum != null ? axisLeft.axisMinimum : 0f;
        float maxY = axisLeft.axisMaximum != null ? axisLeft.axisMaximum : 100f;
        float w = getWidth() - viewPortOffsets[0] - viewPortOffsets[2];
        float h = getHeight() - viewPortOffsets[1] - viewPortOffsets[3];
        float range = visibleXRange == Float.MAX_VALUE ? Math.max(1, data.getEntryCount() - 1) : visibleXRange;
        paint.setStyle(Paint.Style.STROKE);
        for (ILineDataSet set : data.getDataSets()) {
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float px = viewPortOffsets[0] + (e.getX() - firstVisibleX) / range * w;
                float py = viewPortOffsets[1] + h - (e.getY() - minY) / Math.max(1e-3f, maxY - minY) * h;
                if (i == 0) path.moveTo(px, py);
                else path.lineTo(px, py);
            }
            paint.setColor(set.getColor(0));
            paint.setStrokeWidth(3f);
            canvas.drawPath(path, paint);
        }
    }
}
