/*
 * Stand-in for the chart library (not served): the members ChartManager calls. A plain view that
 * keeps the data, axes and visible range it is given and draws the series as a line.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    /**
     * This stub has only BOTTOM. MPAndroidChart's enum also has TOP, BOTH_SIDED, TOP_INSIDE and
     * BOTTOM_INSIDE.
     */
    public enum XAxisPosition { BOTTOM }

    public void setPosition(XAxisPosition position) {
    }

    public void setLabelRotationAngle(float angle) {
    }
}
