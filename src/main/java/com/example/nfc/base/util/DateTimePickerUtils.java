/*
 * Shows Android date, time and combined date-time picker dialogs and writes the chosen value into
 * a TextView. The three formatters are created once in the lazily built singleton and reused by
 * every dialog callback. Each show method builds a fresh Calendar set to the current moment and
 * uses it for the dialog's initial values. The callback then overwrites the Calendar's fields with
 * the user's choice before formatting.
 */
package com.example.nfc.base.util;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateTimePickerUtils {

    /**
     * Created on the first getInstance call under the class lock; once it exists, the outer null
     * check skips the locking.
     */
    private static DateTimePickerUtils instance;
    private final SimpleDateFormat dateFormat;
    private final SimpleDateFormat timeFormat;
    private final SimpleDateFormat dateTimeFormat;

    private DateTimePickerUtils() {
        // Picked dates are written without separators as day, month, year, e.g. "05032024".
        dateFormat = new SimpleDateFormat(DateFormatUtils.FORMAT_DDMMYYYY, Locale.ENGLISH);
        timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    }

    public static DateTimePickerUtils getInstance() {
        if (instance == null) {
            synchronized (DateTimePickerUtils.class) {
                if (instance == null) {
                    instance = new DateTimePickerUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 显示日期选择器
     */
    public void showDatePicker(Context context, TextView textView) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                context,
                android.R.style.Theme_Holo_Light_Dialog_NoActionBar,
                (view, year, month, dayOfMonth) -> {
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    String selectedDate = dateFormat.format(calendar.getTime());
                    textView.setText(selectedDate);
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
        // Clears the window background so only the Holo dialog's own panel shows.
        datePickerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        datePickerDialog.show();
    }

    /**
     * 显示时间选择器
     */
    public void showTimePicker(Context context, TextView textView) {
        Calendar calendar = Calendar.getInstance();
        // Opens in 24-hour mode at the current hour and minute, matching the HH pattern used for
        // output.
        TimePickerDialog timePickerDialog = new TimePickerDialog(
                context,
                (view, hourOfDay, minute) -> {
                    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    calendar.set(Calendar.MINUTE, minute);
                    // Seconds are zeroed because the dialog picks only hours and minutes, so 14:30
                    // becomes "14:30:00" instead of carrying the current second.
                    calendar.set(Calendar.SECOND, 0);
                    String selectedTime = timeFormat.format(calendar.getTime());
                    textView.setText(selectedTime);
                },
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                true
        );
        timePickerDialog.show();
    }

    /**
     * 显示日期+时间选择器（先选日期，再选时间）
     */
    public void showDateTimePicker(Context context, TextView textView) {
        Calendar calendar = Calendar.getInstance();
        // The date callback opens the time dialog, so the text is set only after both choices. If
        // the time dialog is cancelled, the TextView is left unchanged.
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                context,
                (view, year, month, dayOfMonth) -> {
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                    // The initial hour and minute come from the same Calendar. Only its date
                    // fields have been set, so it still holds the time of day from when
                    // showDateTimePicker was called.
                    TimePickerDialog timePickerDialog = new TimePickerDialog(
                            context,
                            (timeView, hourOfDay, minute) -> {
                                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                calendar.set(Calendar.MINUTE, minute);
                                calendar.set(Calendar.SECOND, 0);
                                // Uses the yyyy-MM-dd HH:mm:ss pattern, e.g. "2024-03-05
                                // 14:30:00", unlike the compact date written by showDatePicker.
                                String selectedDateTime = dateTimeFormat.format(calendar.getTime());
                                textView.setText(selectedDateTime);
                            },
                            calendar.get(Calendar.HOUR_OF_DAY),
                            calendar.get(Calendar.MINUTE),
                            true
                    );
                    timePickerDialog.show();
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
        datePickerDialog.show();
    }
}
