/*
 * Converts between Unix timestamps in seconds, held as strings, and formatted date strings using
 * SimpleDateFormat, returning an empty string for empty input.
 */
package cn.pribevia.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间戳显示
 *
 */
public class UnixTimeUtils {
    /**
     * 时间戳转化为时间
     *
     * @param timestamp    秒级时间戳
     * @param outputFormat 输出的时间格式
     * @return outputFormat形式
     */
    public static String TimeStamp2Date(String timestamp, String outputFormat) {
        if (TextUtils.isEmpty(outputFormat)) {
            outputFormat = "yyyy-MM-dd HH:mm:ss";
        }
        if (TextUtils.isEmpty(timestamp)) {
            return "";
        }
        // Seconds are scaled to milliseconds, so "1700" becomes 1700000 ms. A non-numeric
        // timestamp throws NumberFormatException, which is not caught here.
        Long stamp = Long.parseLong(timestamp) * 1000L;
        SimpleDateFormat sdf = new SimpleDateFormat(outputFormat, Locale.CHINA);
        return sdf.format(new Date(stamp));
    }

    /**
     * 时间转化为时间戳
     *
     * @param date        时间形式
     * @param inputFormat 输入的时间格式
     * @return 时间戳 String
     */
    public static String Date2TimeStamp(String date, String inputFormat) {

        if (TextUtils.isEmpty(date)) {
            return "";
        }

        try {
            // Unlike TimeStamp2Date, this uses the default locale and applies no default pattern.
            // A null or invalid inputFormat, or an unparsable date, is caught and yields an empty
            // string.
            SimpleDateFormat sdf = new SimpleDateFormat(inputFormat);
            // Parsing uses the default time zone, and integer division drops the milliseconds: a
            // parsed time of 1500 ms yields "1".
            return String.valueOf(sdf.parse(date).getTime() / 1000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
