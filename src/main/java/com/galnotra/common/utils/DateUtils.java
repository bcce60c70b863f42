package com.galnotra.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间戳转换工具类
 */
public class DateUtils {
    /**
     * 将时间戳转换为指定格式的日期字符串
     *
     * @param timestampMillis 时间戳（毫秒）
     * @param format          日期格式字符串（如 "yyyy-MM-dd HH:mm:ss"、"yyyy/MM/dd" 等）
     * @return 格式化后的日期字符串
     */
    public static String formatTimestamp(long timestampMillis, String format) {
        // A new SimpleDateFormat is made on every call, because instances are not thread-safe and
        // must not be shared. Output uses the device's default time zone and locale, so the same
        // timestamp prints differently in different zones.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(new Date(timestampMillis));
    }

    /**
     * 将时间戳转换为默认格式的日期字符串（yyyy-MM-dd HH:mm:ss）
     *
     * @param timestampMillis 时间戳（毫秒）
     * @return 格式化后的日期字符串
     */
    public static String formatTimestamp(long timestampMillis) {
        return formatTimestamp(timestampMillis, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 将日期字符串解析为时间戳（毫秒）
     *
     * @param dateStr 指定格式的日期字符串
     * @param format  日期字符串的格式（需与 dateStr 格式匹配）
     * @return 对应的时间戳（毫秒）
     * @throws Exception 解析失败时抛出异常（如格式不匹配）
     */
    public static long parseDateToTimestamp(String dateStr, String format) throws Exception {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        // parse reads from the start of the string and ignores any trailing text. The default
        // lenient mode rolls out-of-range fields over, e.g. month 13 becomes January of the next
        // year. A ParseException is thrown when no date can be read.
        Date date = sdf.parse(dateStr);
        return date.getTime();
    }

    /**
     * 将默认格式（yyyy-MM-dd HH:mm:ss）的日期字符串解析为时间戳
     *
     * @param dateStr 格式为 "yyyy-MM-dd HH:mm:ss" 的日期字符串
     * @return 对应的时间戳（毫秒）
     * @throws Exception 解析失败时抛出异常
     */
    public static long parseDateToTimestamp(String dateStr) throws Exception {
        return parseDateToTimestamp(dateStr, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 获取当前时间戳
     *
     * @return 当前时间戳（毫秒）
     */
    public static long getCurrentTimestamp() {
        return System.currentTimeMillis();
    }

    /**
     * 获取当前时间的日期字符串（默认格式）
     *
     * @return 当前时间的日期字符串
     */
    public static String getCurrentDateString() {
        return formatTimestamp(System.currentTimeMillis());
    }
}
