/*
 * Stand-in for the chart library (not served): the members ChartManager calls. A plain view that
 * keeps the data, axes and visible range it is given and draws the series as a line.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Touch, dragging, scaling and pinch zoom are on by default in MPAndroidChart; in this stub their
 * setters below are empty, so the view never reacts to touch.
 */
public class LineChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private float lowestVisibleX;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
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

    public void setData(LineData data) {
        this.data = data;
    }

    public LineData getData() {
        return data;
    }

    /** Touch, zoom and highlight are not part of the stand-in. */
    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    /** At most this many x units are shown at once. */
    public void setVisibleXRangeMaximum(float range) {
        visibleXRangeMaximum = range;
    }

    /** Scrolls so that the visible window starts at x. */
    public void moveViewToX(float x) {
        lowestVisibleX = x;
        invalidate();
    }

    /**
     * Only the series lines are drawn. MPAndroidChart also draws the axes, grid, labels, legend
     * and description, and by default a line data set's point circles and values.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // An axis bound that was never set stays 0 here, which can empty the window.
        // MPAndroidChart instead computes unset bounds from the data.
        float xFrom = Math.max(xAxis.getAxisMinimum(), lowestVisibleX);
        float xTo = Math.min(xAxis.getAxisMaximum(), xFrom + visibleXRangeMaximum);
        float xSpan = Math.max(xTo - xFrom, 1f);
        float ySpan = Math.max(axisLeft.getAxisMaximum() - axisLeft.getAxisMinimum(), 1f);
        for (int d = 0; d < data.getDataSetCount(); d++) {
            ILineDataSet set = data.getDataSetByIndex(d);
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float px = (e.getX() - xFrom) / xSpan * getWidth();
                // Every series is scaled by the left axis. MPAndroidChart scales each data set by
                // the axis it depends on.
                float py = getHeight() - (e.getY() - axisLeft.getAxisMinimum()) / ySpan * getHeight();
                if (i == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * getResources().getDisplayMetrics().density);
            canvas.drawPath(path, paint);
        }
    }
}
