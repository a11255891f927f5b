/*
 * Static helpers that format and parse times in the default time zone, creating a new
 * SimpleDateFormat on every call. startOfDay finds local midnight by formatting a time as
 * yyyy-MM-dd and parsing it back. formatAlarmTime uses that midnight to label a time as today,
 * tomorrow or a full date.
 */
package com.altemex.sim.util;

import com.altemex.sim.res.R;
import com.altemex.sim.res.ResUtil;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化工具类
 * 
 */
public class DateUtil {

    /**
     * Parses HH:mm:ss.SSS and keeps hours and minutes; for example, 08:05:30.250 becomes 08:05.
     */
    public static String toShortTime(String time) {
        ParsePosition pos = new ParsePosition(0);
        Date parsedTime = new SimpleDateFormat("HH:mm:ss.SSS").parse(time,
                pos);
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        String shortTime = formatter.format(parsedTime);
        return shortTime;
    }

    public static long currentMillis() {
        return new Date().getTime();
    }

    /**
     * Parsing with a ParsePosition returns null instead of throwing, and trailing text after the
     * date is ignored. Input that does not start with a yyyy-MM-dd date gives 0.
     */
    public static long parseDateMillis(String date) {
        ParsePosition pos = new ParsePosition(0);
        Date parsedDate = new SimpleDateFormat("yyyy-MM-dd").parse(
                date, pos);
        if (parsedDate != null) {
            return parsedDate.getTime();
        } else {
            return 0;
        }
    }

    public static String formatHourMinute(long ms) {
        Date date = new Date(ms);
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        String shortTime = formatter.format(date);
        return shortTime;
    }

    public static String formatDate(long ms) {
        Date date = new Date(ms);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String shortTime = formatter.format(date);
        return shortTime;
    }

    public static String formatDateTime(long ms) {
        Date date = new Date(ms);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String shortTime = formatter.format(date);
        return shortTime;
    }

    /**
     * Produces month, day, hour and minute with Chinese unit characters, for example
     * 03月07日,14点05分.
     */
    public static String formatNowChinese() {
        Date date = new Date(currentMillis());
        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日,HH点mm分");
        String shortTime = formatter.format(date);
        return shortTime;
    }

    /**
     * 返回日期的零点时间毫秒数
     */
    public static long startOfDay(long ms) {
        // The round trip drops the time of day, so 14:30 on any day becomes 00:00 of that same
        // local day. Unparseable output would give 0, but formatDate always produces a parseable
        // date.
        String date = formatDate(ms);
        return parseDateMillis(date);
    }

    public static String formatNowFileStamp(boolean abbreviationTime) {
        // With abbreviationTime set, the time part uses hyphens instead of colons so the result
        // can serve as a file name; TraceLogger passes true.
        SimpleDateFormat formatter = abbreviationTime ? new SimpleDateFormat("yyyy-MM-dd HH-mm-ss") : new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String formattedDate = formatter.format(new Date(
                System.currentTimeMillis()));
        return formattedDate;
    }

    /**
     * For example, 09:30 today gives the today label plus 09点30分, and the same time tomorrow gives
     * the tomorrow label. Anything from the day after tomorrow onward gets the full month-and-day
     * pattern. Times before today's midnight match no branch and return an empty string.
     */
    public static String formatAlarmTime(long time) {
        SimpleDateFormat todayFormat = new SimpleDateFormat("MM月dd日,HH点mm分");
        SimpleDateFormat shortFormat = new SimpleDateFormat("HH点mm分");
        String result = "";
        long todayStart = DateUtil.startOfDay(DateUtil.currentMillis());
        // Each is a local midnight: today's, tomorrow's and the day after tomorrow's.
        long tomorrowStart = todayStart + 24 * 3600 * 1000;
        long dayAfterStart = tomorrowStart + 24 * 3600 * 1000;
        if (time >= todayStart && time < tomorrowStart) {  //今天
            result += ResUtil.getString(R.string.alarm_today);
            result += shortFormat.format(time);
        }
        if (time >= tomorrowStart && time < dayAfterStart) { //明天
            result += ResUtil.getString(R.string.alarm_tomorrow);
            result += shortFormat.format(time);
        }
        if (time >= dayAfterStart) {  //其他
            result = todayFormat.format(time);
        }
        return result;
    }

}
