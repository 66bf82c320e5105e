/*
 * Stand-in for the chart library (not served): the members ChartManager calls. A plain view that
 * keeps the data, axes and visible range it is given and draws the series as a line.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** An axis: its range is kept and used for drawing; grid and label styling are not drawn. */
public abstract class AxisBase extends ComponentBase {
    protected float axisMinimum;
    protected float axisMaximum;

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    /**
     * These styling setters do nothing here. MPAndroidChart keeps them and applies them when it
     * renders the axis.
     */
    public void setDrawGridLines(boolean enabled) {
    }

    public void setDrawLabels(boolean enabled) {
    }

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setGridColor(int color) {
    }

    public void setGridLineWidth(float width) {
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
    }

    public void setGranularity(float granularity) {
    }

    public void setLabelCount(int count) {
    }

    public void setLabelCount(int count, boolean force) {
    }

    public void setValueFormatter(ValueFormatter formatter) {
    }
}
