/*
 * Converts date strings between fixed day/month/year patterns and checks whether a string parses
 * under a given pattern. Every conversion goes through convertDateFormat, which parses with one
 * English-locale SimpleDateFormat and formats with another, both created on each call. The
 * validators instead parse in strict mode and report success as a boolean.
 */
package com.example.nfc.base.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间日期格式转化
 */
public class DateFormatUtils {

    
    // 常用格式常量
    public static final String FORMAT_DDMMYYYY = "ddMMyyyy";
    public static final String FORMAT_YYYYMMDD = "yyyyMMdd";
    public static final String FORMAT_DD_MM_YY = "dd/MM/yy";
    public static final String FORMAT_YYYY_MM_DD = "yyyy-MM-dd";
    public static final String FORMAT_DD_MM_YYYY = "dd/MM/yyyy";

    /**
     * 通用日期格式转换方法
     * @param dateStr 输入日期字符串
     * @param inputFormat 输入格式
     * @param outputFormat 输出格式
     * @return 转换后的日期字符串，转换失败返回原字符串
     */
    public static String convertDateFormat(String dateStr, String inputFormat, String outputFormat) {
        // Null or blank input is handed back unchanged, so callers get no exception and no
        // formatted result for it.
        if (dateStr == null || dateStr.trim().isEmpty()) {
            return dateStr;
        }
        
        try {
            // Parsing here stays lenient, which is the SimpleDateFormat default, so out-of-range
            // fields roll over: "32012024" read as ddMMyyyy becomes day 1 of the next month and
            // converts to "20240201".
            SimpleDateFormat inputFormatter = new SimpleDateFormat(inputFormat, Locale.ENGLISH);
            SimpleDateFormat outputFormatter = new SimpleDateFormat(outputFormat, Locale.ENGLISH);
            
            Date date = inputFormatter.parse(dateStr.trim());
            return outputFormatter.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            // On a parse failure the original, untrimmed string is returned.
            return dateStr;
        }
    }

    // 便捷方法：常用格式转换
    
    /** ddMMyyyy → yyyyMMdd */
    public static String convertToYearMonthDay(String dateStr) {
        return convertDateFormat(dateStr, FORMAT_DDMMYYYY, FORMAT_YYYYMMDD);
    }
    
    /** yyyyMMdd → ddMMyyyy */
    public static String convertToDayMonthYear(String dateStr) {
        return convertDateFormat(dateStr, FORMAT_YYYYMMDD, FORMAT_DDMMYYYY);
    }
    
    /** 判断时间是否为 yyyyMMdd 格式 */
    public static boolean isYyyyMmDdFormat(String timeStr) {
        // The eight-digit check runs first, so inputs such as "2024-1-5" or "2024011" fail without
        // parsing. The strict parse then rejects impossible values such as month 13 or "20240230".
        if (timeStr == null || !timeStr.matches("\\d{8}")) {
            return false;
        }
        
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_YYYYMMDD);
            sdf.setLenient(false); // 严格模式
            sdf.parse(timeStr);    // 尝试解析，失败会抛出异常
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /** ddMMyyyy → dd/MM/yyyy */
    public static String convertFromCompactFormat(String dateStr) {
        return convertDateFormat(dateStr, FORMAT_DDMMYYYY, FORMAT_DD_MM_YYYY);
    }
    
    /** dd/MM/yyyy → ddMMyyyy */
    public static String convertToCompactFormat(String dateStr) {
        return convertDateFormat(dateStr, FORMAT_DD_MM_YYYY, FORMAT_DDMMYYYY);
    }
    
    /** 判断日期是否符合指定格式 */
    public static boolean isValidDateFormat(String dateStr, String format) {
        if (dateStr == null || dateStr.trim().isEmpty()) {
            return false;
        }
        
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.ENGLISH);
            formatter.setLenient(false);
            // Strict mode rejects rolled-over fields. parse(String) only needs a valid date at the
            // start, though, so text left after a matching date still yields true.
            formatter.parse(dateStr.trim());
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

}
