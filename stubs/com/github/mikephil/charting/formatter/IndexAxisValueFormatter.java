/*
 * Stand-in for the chart library (not served): the members ChartManager calls. A plain view that
 * keeps the data, axes and visible range it is given and draws the series as a line.
 */
package com.github.mikephil.charting.formatter;

/** Would label x = i with values[i]; the stand-in draws no labels. */
public class IndexAxisValueFormatter extends ValueFormatter {
    /**
     * Ignores the array that the library would keep.
     */
    public IndexAxisValueFormatter(String[] values) {
    }
}
