/*
 * Sets up an MPAndroidChart LineChart once, at construction, with a fixed look, and then lets
 * callers replace its single plotted series, set the left Y range, and swap the X-axis labels.
 * Each integer in the data list is plotted at its list index, so the X labels given to
 * IndexAxisValueFormatter are looked up by that same index. The instance keeps the chart plus the
 * current X label and value arrays, and setXAxisConfig replaces both arrays and reapplies the X
 * axis. setYAxisRangeFromData works out bounds from the data and passes them to setYAxisRange,
 * which falls back to -20..120 on invalid bounds and then redraws. updateChartData sets the series
 * only and leaves the Y range alone, so callers that want auto-scaling call setYAxisRangeFromData
 * as well.
 */
package com.example.nfc.base.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import java.util.ArrayList;

/**
 * 图表管理类，负责MPAndroidChart的初始化和数据设置
 */
public class ChartManager {
    /**
     * Every method works on this chart, and the constructor uses it at once, so a null chart fails
     * on the first configuration call.
     */
    private final LineChart lineChart;
    
    // 图表配置常量
    private static final float Y_AXIS_MIN = -20f;
    /**
     * These default bounds are used three ways: at setup, for null or empty data in
     * setYAxisRangeFromData, and as the fallback in setYAxisRange.
     */
    private static final float Y_AXIS_MAX = 120f;
    private static final float LINE_WIDTH = 2f;
    /**
     * Passed to setCubicIntensity to set how strongly the Bezier curve rounds the line between
     * points.
     */
    private static final float CUBIC_INTENSITY = 0.2f;
    /**
     * The color strings are parsed with Color.parseColor each time they are used, so they must
     * stay in #RRGGBB or #AARRGGBB form or parseColor throws IllegalArgumentException.
     */
    private static final String LINE_COLOR = "#00E677";
    private static final String GRID_COLOR = "#F0F1F7";
    private static final String AXIS_TEXT_COLOR = "#ADAFBA";
    
    // X轴配置
    private String[] frequencyValues = {"500", "1k", "2k", "3k", "4k", "6k"};
    /**
     * Only the first element, the last element and the length are read, giving the axis minimum,
     * maximum and label count; setXAxisConfig keeps this array the same length as frequencyValues.
     */
    private float[] xAxisValues = {0, 1, 2, 3, 4, 5};
    
    // 图表显示配置
    private static final int MAX_VISIBLE_POINTS = 6; // 每次最多显示6个点
    
    /**
     * All chart styling happens here, so the later public calls only change data, ranges and
     * labels.
     */
    public ChartManager(LineChart lineChart) {
        this.lineChart = lineChart;
        initLineChart();
    }
    
    /**
     * 初始化图表配置
     */
    private void initLineChart() {
        // 1. 图表全局设置
        lineChart.getDescription().setEnabled(false);  // 是否开启图表描述
        lineChart.setTouchEnabled(true);                // 是否开启触摸事件
        lineChart.setDragEnabled(true);                 // 是否开启拖动事件
        lineChart.setScaleEnabled(true);                // 是否开启缩放事件
        lineChart.setDrawGridBackground(false);         // 是否显示表格颜色
        // Both highlight modes and the data set's own highlighting are off, so taps and drags only
        // pan and zoom.
        lineChart.setHighlightPerDragEnabled(false);    // 是否开启拖拽高亮
        lineChart.setHighlightPerTapEnabled(false);     // 是否开启点击高亮
        lineChart.setScaleXEnabled(true);               // 是否可以缩放X轴
        // Only the X axis can be zoomed, so a Y range set by setYAxisRange stays as set.
        lineChart.setScaleYEnabled(false);              // 是否可以缩放Y轴
        lineChart.setPinchZoom(false);                  // 是否支持两指缩放
        
        // 2. 设置X轴
        initXAxis();
        
        // 3. 设置Y轴
        initYAxis();
        
        // 4. 设置图例
        lineChart.getLegend().setEnabled(false);
    }
    
    /**
     * 设置可视范围并跳转到最新位置
     */
    public void setVisibleXRangeAndMoveToLatest(int dataSize) {
        // With 4 points the window shows 4 units starting at x 0; with 10 points it shows 6 units
        // starting at x 4, which covers the entries at 4 to 9.
        if (dataSize <= MAX_VISIBLE_POINTS) {
            // 数据点少于最大显示数量，显示所有数据
            lineChart.setVisibleXRangeMaximum(dataSize);
            lineChart.moveViewToX(0);
        } else {
            // 数据点超过最大显示数量，只显示最后6个点
            lineChart.setVisibleXRangeMaximum(MAX_VISIBLE_POINTS);
            // 跳转到最新位置（最后6个点的起始位置）
            lineChart.moveViewToX(dataSize - MAX_VISIBLE_POINTS);
        }
    }
    
    /**
     * 根据数据动态计算Y轴范围
     * @param dataValues 频率数据列表 (volume参数)
     * @param paddingPercentage 上下边距百分比
     */
    public void setYAxisRangeFromData(ArrayList<Integer> dataValues, float paddingPercentage) {
        // Null or empty input falls back to the default bounds.
        if (dataValues == null || dataValues.isEmpty()) {
            // 如果没有数据，使用默认范围
            setYAxisRange(Y_AXIS_MIN, Y_AXIS_MAX);
            return;
        }
        
        // 找到最小值和最大值
        int minValue = dataValues.get(0);
        int maxValue = dataValues.get(0);
        
        // Each element is unboxed, so a null element throws NullPointerException.
        for (Integer value : dataValues) {
            if (value < minValue) {
                minValue = value;
            }
            if (value > maxValue) {
                maxValue = value;
            }
        }
        
        // 如果所有值都相同，添加一些默认的上下边距
        if (minValue == maxValue) {
            // A flat series is centered with a pad of 20 or 20% of the value, whichever is larger:
            // all 50 gives 30..70, all 200 gives 160..240, and all -50 gives -70..-30, because the
            // negative 20% loses to 20.
            float centerValue = minValue;
            float defaultPadding = Math.max(20f, centerValue * 0.2f); // 至少20的边距
            setYAxisRange(centerValue - defaultPadding, centerValue + defaultPadding);
            return;
        }
        
        // 计算实际的数据范围
        float dataRange = maxValue - minValue;
        
        // 添加上下边距
        float padding = Math.max(dataRange * paddingPercentage, 5f); // 至少5的边距
        // With values 2..52 and a padding percentage of 0.1, the padding is max(5, 5) = 5, giving
        // -3..57 before the clamp below.
        float yAxisMin = minValue - padding;
        float yAxisMax = maxValue + padding;
        
        // 确保最小值不小于0（如果原始数据最小值是0或正数）
        if (yAxisMin < 0f && minValue >= 0) {
            // Non-negative data never gets a negative lower bound here, so -3..57 from the example
            // above becomes 0..57.
            yAxisMin = 0f;
        }
        
        // 如果范围太小，确保有足够的显示空间
        if (yAxisMax - yAxisMin < 10f) {
            // The clamp can leave a narrow span: data 0..1 with 0% padding gives -5..6, then 0..6
            // after the clamp, and re-centering turns that into -2..8, below zero again.
            float centerValue = (yAxisMin + yAxisMax) / 2f;
            yAxisMin = centerValue - 5f;
            yAxisMax = centerValue + 5f;
        }
        
        // The bounds are validated and applied by setYAxisRange, which also redraws.
        setYAxisRange(yAxisMin, yAxisMax);
    }
    
    /**
     * 设置Y轴范围
     * @param minValue Y轴最小值
     * @param maxValue Y轴最大值
     */
    public void setYAxisRange(float minValue, float maxValue) {
        // 验证数值有效性
        if (Float.isNaN(minValue) || Float.isNaN(maxValue) || minValue >= maxValue) {
            // 使用默认范围
            minValue = Y_AXIS_MIN;
            // NaN bounds, or a minimum not strictly below the maximum, are replaced by the
            // defaults instead of being passed to the axis.
            maxValue = Y_AXIS_MAX;
        }
        
        YAxis leftAxis = lineChart.getAxisLeft();
        // Every call re-enables and restyles the left axis; the grid color, width and dashes set
        // in initYAxis are not touched and stay in effect.
        leftAxis.setEnabled(true);
        leftAxis.setAxisMinimum(minValue);
        leftAxis.setAxisMaximum(maxValue);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setTextColor(Color.parseColor(AXIS_TEXT_COLOR));
        
        // 重新绘制图表
        lineChart.invalidate();
    }
    
    /**
     * 更新图表数据
     * @param volumeData 数据列表
     * @param dataSetLabel 数据系列标签
     * @param autoScrollToLatest 是否自动跳转到最新数据位置
     */
    public void updateChartData(ArrayList<Integer> volumeData, String dataSetLabel, boolean autoScrollToLatest) {
        // Each value's x coordinate is its list index, which is what the X-axis index labels and
        // the scroll logic expect.
        ArrayList<Entry> values = new ArrayList<>();
        // Null data gives an empty data set instead of an exception.
        if (volumeData != null) {
            for (int i = 0; i < volumeData.size(); i++) {
                // Unboxing means a null element in the list throws NullPointerException.
                float y = volumeData.get(i);
                values.add(new Entry(i, y));
            }
        }
        // 创建折线数据集
        LineDataSet lineDataSet = new LineDataSet(values, dataSetLabel);
        // The data set is built fresh on every call, so its styling is applied again each time.
        lineDataSet.setColor(Color.parseColor(LINE_COLOR));
        lineDataSet.setDrawCircles(false);              // 是否绘制圆点
        lineDataSet.setLineWidth(LINE_WIDTH);           // 折线宽度
        lineDataSet.setDrawValues(false);               // 点值不显示
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER); // 贝塞尔曲线
        lineDataSet.setCubicIntensity(CUBIC_INTENSITY); // 贝塞尔曲线平滑度
        lineDataSet.setHighlightEnabled(false);         // 禁用高亮
        
        // 设置填充效果
        lineDataSet.setDrawFilled(true);
        // Both fill colors use the eight-digit form with an alpha part, so the area under the line
        // is drawn as a translucent vertical gradient.
        int startColor = Color.parseColor("#3300E677");
        int endColor = Color.parseColor("#0500E677");
        lineDataSet.setFillDrawable(new GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM, new int[]{startColor, endColor}
        ));
        
        // 设置数据
        // setData replaces any earlier data set, so each call redraws the whole series rather than
        // appending to it.
        LineData lineData = new LineData(lineDataSet);
        lineChart.setData(lineData);
        
        // 设置可视范围并根据需要自动跳转到最新位置
        if (autoScrollToLatest && volumeData != null) {
            // The viewport is only changed when scrolling is requested and data is present;
            // otherwise the earlier zoom and position are kept.
            setVisibleXRangeAndMoveToLatest(volumeData.size());
        }
        
        // 刷新图表
        lineChart.invalidate();
    }
    
    /**
     * 更新图表数据（不自动跳转）
     * @param volumeData 数据列表
     * @param dataSetLabel 数据系列标签
     */
    public void updateChartData(ArrayList<Integer> volumeData, String dataSetLabel) {
        // Convenience overload that replaces the data without moving the view.
        updateChartData(volumeData, dataSetLabel, false);
    }
    
    /**
     * 初始化X轴
     */
    private void initXAxis() {
        // With the default arrays the axis spans 0..5 with six labels, and index 0 shows "500" and
        // index 5 shows "6k".
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);   // 显示在底部
        xAxis.setGranularity(1f);                        // 设置X轴坐标之间的最小间隔为1
        xAxis.setDrawGridLines(false);                   // 不绘制网格线
        // The current field values are read, so at construction these are the default frequency
        // arrays.
        xAxis.setAxisMinimum(xAxisValues[0]);            // 设置X轴最小值
        xAxis.setAxisMaximum(xAxisValues[xAxisValues.length - 1]); // 设置X轴最大值
        xAxis.setLabelCount(xAxisValues.length);         // 设置X轴坐标数
        xAxis.setValueFormatter(new IndexAxisValueFormatter(frequencyValues)); // 设置自定义标签
        xAxis.setTextColor(Color.parseColor(AXIS_TEXT_COLOR));
    }
    
    /**
     * 初始化Y轴
     */
    private void initYAxis() {
        // These bounds stay in place until setYAxisRange or setYAxisRangeFromData is called.
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setAxisMinimum(Y_AXIS_MIN);            // 设置Y轴最小值
        leftAxis.setAxisMaximum(Y_AXIS_MAX);            // 设置Y轴最大值
        leftAxis.setDrawGridLines(true);                // 显示网格线
        leftAxis.setGridColor(Color.parseColor(GRID_COLOR)); // 设置网格线颜色
        leftAxis.setGridLineWidth(1f);                  // 设置网格线宽度
        leftAxis.enableGridDashedLine(10f, 10f, 0f);    // 设置虚线网格
        leftAxis.setTextColor(Color.parseColor(AXIS_TEXT_COLOR));
        leftAxis.setDrawAxisLine(false);                // 不显示Y轴线
        
        // 隐藏右侧Y轴
        YAxis rightAxis = lineChart.getAxisRight();
        // Only the left axis carries values; the right axis is hidden for the life of the chart.
        rightAxis.setEnabled(false);
    }
    
    /**
     * 设置X轴配置
     * @param frequencies 频率标签数组
     * @param values X轴值数组
     */
    public void setXAxisConfig(String[] frequencies, float[] values) {
        // Null arrays or arrays of different lengths are ignored silently and leave the current
        // axis unchanged.
        if (frequencies != null && values != null && frequencies.length == values.length) {
            // The caller's arrays are stored by reference, not copied, and are read again by
            // updateXAxis.
            this.frequencyValues = frequencies;
            this.xAxisValues = values;
            updateXAxis();
        }
    }
    
    /**
     * 设置X轴配置为时间系列
     * @param timeLabels 时间标签数组
     */
    public void setXAxisConfigForTimeSeries(String[] timeLabels) {
        // The frequency fields are not touched, so a later setXAxisConfig goes back to the
        // frequency layout; a null array throws, and an empty one sets the maximum to -1.
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);   // 显示在底部
        xAxis.setGranularity(1f);                        // 设置X轴坐标之间的最小间隔为1
        xAxis.setDrawGridLines(true);                    // 显示网格线
        xAxis.setGridColor(Color.parseColor(GRID_COLOR)); // 设置网格线颜色
        
        // 优化时间标签显示
        xAxis.setAxisMinimum(0);                         // 设置X轴最小值
        xAxis.setAxisMaximum(timeLabels.length - 1);     // 设置X轴最大值
        
        // 如果标签太多，只显示部分标签
        int maxLabels = Math.min(timeLabels.length, 6);
        // The count is capped at 6 and force is false, so with 10 time labels the library places
        // at most 6 evenly instead of crowding all 10.
        xAxis.setLabelCount(maxLabels, false);
        
        xAxis.setValueFormatter(new IndexAxisValueFormatter(timeLabels)); // 设置自定义标签
        xAxis.setTextColor(Color.parseColor(AXIS_TEXT_COLOR));
        
        // 设置标签旋转角度，避免重叠
        xAxis.setLabelRotationAngle(-45f);
    }
    
    /**
     * 更新X轴
     */
    private void updateXAxis() {
        // Same settings as initXAxis, but the -45 degree label rotation and grid color set by
        // setXAxisConfigForTimeSeries are not reset here.
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);
        // Requires at least one value, because the first and last elements are read.
        xAxis.setAxisMinimum(xAxisValues[0]);
        xAxis.setAxisMaximum(xAxisValues[xAxisValues.length - 1]);
        // The label count equals the number of values, so each index from the minimum to the
        // maximum can get its own frequency label.
        xAxis.setLabelCount(xAxisValues.length);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(frequencyValues));
        xAxis.setTextColor(Color.parseColor(AXIS_TEXT_COLOR));
    }
}
