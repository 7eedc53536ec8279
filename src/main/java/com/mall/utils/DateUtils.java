/*
 * Formats today's date and parses date-time text to epoch milliseconds, each call building its own
 * SimpleDateFormat instance.
 */
package com.mall.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 今天的日期 yyyy-MM-dd
     */
    public static String getDay() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * 时间 yyyy-MM-dd HH:mm:ss 转为时间戳（毫秒）
     */
    public static long dateToStamp(String time) throws ParseException {
        // Text is read in the device's default time zone, and text that does not match the pattern
        // throws ParseException.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
    }
}
