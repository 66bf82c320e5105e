/*
 * Stand-in for the chart library (not served): the members ChartManager calls. A plain view that
 * keeps the data, axes and visible range it is given and draws the series as a line.
 */
package com.github.mikephil.charting.formatter;

/** Axis labels are not drawn by the stand-in. */
public abstract class ValueFormatter {
}
