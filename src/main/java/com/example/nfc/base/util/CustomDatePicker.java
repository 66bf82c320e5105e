/*
 * Shows a modal dialog with three NumberPickers for day, month and year, starting at today, and
 * reports the chosen date to a listener both as a formatted string and as numbers. The singleton
 * holds only the date formatter, built from DateFormatUtils.FORMAT_DDMMYYYY with English month
 * text; every call builds new pickers, a new layout and a new dialog. setupDatePickers sets the
 * ranges and hooks the month and year pickers to updateDayPickerRange, so the day maximum follows
 * the selected month's length. The OK handler reads all three pickers, builds a Calendar from
 * them, formats it and calls the listener; Cancel does nothing.
 */
package com.example.nfc.base.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 自定义日期选择器
 */
public class CustomDatePicker {
    /**
     * Created lazily in getInstance; its only state is the formatter, which is shared by every
     * dialog.
     */
    private static CustomDatePicker instance;
    private final SimpleDateFormat dateFormat;
    
    /**
     * 日期选择监听器
     */
    public interface OnDateSelectedListener {
        /**
         * The month is 1-based (1..12), matching the picker values, not Calendar's 0-based months.
         */
        void onDateSelected(String date, int day, int month, int year);
    }
    
    private CustomDatePicker() {
        // The English locale keeps any month-name or digit output independent of the device
        // language.
        dateFormat = new SimpleDateFormat(DateFormatUtils.FORMAT_DDMMYYYY, Locale.ENGLISH);
    }
    
    public static CustomDatePicker getInstance() {
        if (instance == null) {
            synchronized (CustomDatePicker.class) {
                if (instance == null) {
                    instance = new CustomDatePicker();
                }
            }
        }
        return instance;
    }
    
    /**
     * 显示日期选择器
     */
    public void showDatePicker(Context context, TextView targetTextView) {
        // A null TextView still shows the dialog, but the selection is dropped.
        showDatePicker(context, (date, day, month, year) -> {
            if (targetTextView != null) {
                targetTextView.setText(date);
            }
        });
    }
    
    /**
     * 显示日期选择器
     */
    public void showDatePicker(Context context, OnDateSelectedListener listener) {
        // A null context or listener returns without showing anything or reporting an error.
        if (context == null || listener == null) {
            return;
        }
        
        // 检查Context是否有效
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // A dialog needs a live window, so finishing or destroyed activities are skipped.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        
        try {
            // 创建日期选择器控件
            NumberPicker dayPicker = new NumberPicker(context);
            NumberPicker monthPicker = new NumberPicker(context);
            NumberPicker yearPicker = new NumberPicker(context);
            
            // 获取当前日期
            Calendar calendar = Calendar.getInstance();
            int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH counts from 0, so 1 is added to match the picker's 1..12 range.
            int currentMonth = calendar.get(Calendar.MONTH) + 1;
            int currentYear = calendar.get(Calendar.YEAR);
            
            // 设置日期范围
            setupDatePickers(dayPicker, monthPicker, yearPicker, currentDay, currentMonth, currentYear);
            
            // 创建布局
            LinearLayout layout = createDatePickerLayout(context, dayPicker, monthPicker, yearPicker);
            
            // 创建并显示弹窗
            new AlertDialog.Builder(context)
                .setTitle("Select Date")
                .setView(layout)
                .setPositiveButton("OK", (dialog, which) -> {
                    // The values are read when OK is clicked, so they reflect the final picker
                    // state after any day clamping.
                    int day = dayPicker.getValue();
                    int month = monthPicker.getValue();
                    int year = yearPicker.getValue();
                    
                    // 生成日期字符串
                    Calendar selectedCalendar = Calendar.getInstance();
                    // The month is turned back to 0-based: picker February (2), day 28 becomes
                    // set(year, 1, 28).
                    selectedCalendar.set(year, month - 1, day);
                    String date = dateFormat.format(selectedCalendar.getTime());
                    
                    // 通知监听器
                    listener.onDateSelected(date, day, month, year);
                })
                .setNegativeButton("Cancel", null)
                .create()
                .show();
            
        } catch (Exception e) {
            // Any failure while building or showing the dialog is printed and swallowed, and the
            // listener is not called.
            e.printStackTrace();
        }
    }
    
    /**
     * 创建日期选择器布局
     */
    private LinearLayout createDatePickerLayout(Context context, NumberPicker dayPicker, 
                                               NumberPicker monthPicker, NumberPicker yearPicker) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setPadding(50, 20, 50, 20);
        
        // 创建布局参数
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        // The zero width with weight 1 makes the three columns share the width equally; the same
        // params object is reused for all three.
        params.setMargins(10, 0, 10, 0);
        
        // 创建标签
        TextView dayLabel = new TextView(context);
        dayLabel.setText("Day");
        dayLabel.setGravity(Gravity.CENTER);
        
        TextView monthLabel = new TextView(context);
        monthLabel.setText("Month");
        monthLabel.setGravity(Gravity.CENTER);
        
        TextView yearLabel = new TextView(context);
        yearLabel.setText("Year");
        yearLabel.setGravity(Gravity.CENTER);
        
        // 创建容器
        LinearLayout dayContainer = new LinearLayout(context);
        dayContainer.setOrientation(LinearLayout.VERTICAL);
        dayContainer.addView(dayLabel);
        dayContainer.addView(dayPicker);
        
        LinearLayout monthContainer = new LinearLayout(context);
        monthContainer.setOrientation(LinearLayout.VERTICAL);
        monthContainer.addView(monthLabel);
        monthContainer.addView(monthPicker);
        
        LinearLayout yearContainer = new LinearLayout(context);
        yearContainer.setOrientation(LinearLayout.VERTICAL);
        yearContainer.addView(yearLabel);
        yearContainer.addView(yearPicker);
        
        // 添加到布局
        layout.addView(dayContainer, params);
        layout.addView(monthContainer, params);
        layout.addView(yearContainer, params);
        
        return layout;
    }
    
    /**
     * 设置日期选择器范围
     */
    private void setupDatePickers(NumberPicker dayPicker, NumberPicker monthPicker, 
                                 NumberPicker yearPicker, int currentDay, int currentMonth, int currentYear) {
        // 设置日期范围 (1-31)
        dayPicker.setMinValue(1);
        // The maximum starts at 31 so today's day always fits before updateDayPickerRange narrows
        // it.
        dayPicker.setMaxValue(31);
        dayPicker.setValue(currentDay);
        dayPicker.setWrapSelectorWheel(true);
        
        // 设置月份范围 (1-12)
        String[] months = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        // The 12 names match the 1..12 range one-to-one, which NumberPicker needs for displayed
        // values.
        monthPicker.setDisplayedValues(months);
        monthPicker.setValue(currentMonth);
        monthPicker.setWrapSelectorWheel(true);
        
        // 设置年份范围 (当前年份前后50年)
        int startYear = currentYear - 50;
        // This gives 101 selectable years centered on the current one.
        int endYear = currentYear + 50;
        yearPicker.setMinValue(startYear);
        yearPicker.setMaxValue(endYear);
        yearPicker.setValue(currentYear);
        // Unlike day and month, the year does not wrap, so scrolling stops at either end of the
        // range.
        yearPicker.setWrapSelectorWheel(false);
        
        // 按当前月份限制日期范围
        updateDayPickerRange(dayPicker, currentMonth, currentYear);
        
        // 设置月份改变时更新日期范围
        monthPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            // A month change recomputes the day limit using the year picker's current value.
            updateDayPickerRange(dayPicker, newVal, yearPicker.getValue());
        });
        
        // 设置年份改变时更新日期范围
        yearPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            // A year change matters for February, so the day limit is recomputed with the current
            // month.
            updateDayPickerRange(dayPicker, monthPicker.getValue(), newVal);
        });
    }
    
    /**
     * 根据月份和年份更新日期范围
     */
    private void updateDayPickerRange(NumberPicker dayPicker, int month, int year) {
        // Day 1 is set explicitly, so the calendar lands inside the target month before its length
        // is read.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, 1);
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        
        int currentDay = dayPicker.getValue();
        dayPicker.setMaxValue(maxDay);
        // Only a day past the new month's end is changed; for example, 31 in April becomes 30, and
        // 15 stays 15.
        if (currentDay > maxDay) {
            dayPicker.setValue(maxDay);
        }
    }
}
