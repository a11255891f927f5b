/*
 * Time helpers built on one shared offset, timeGap, which setTimeGap stores and the two sync
 * getters add to the device clock. The offset is in seconds: getCurrentSyncTime adds it to epoch
 * seconds and getCurrentSyncMills multiplies it by 1000 first. The other methods format or bucket
 * millisecond or second values using the default time zone and calendar.
 */
package com.selvanix.core.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeUtils {
    private static long timeGap = 0;

    public static void setTimeGap(long timeGap) {
        TimeUtils.timeGap = timeGap;
    }

    public static long getCurrentSyncTime() {
        return (timeGap + System.currentTimeMillis() / 1000);
    }

    public static long getCurrentSyncMills() {
        return (timeGap * 1000 + System.currentTimeMillis());
    }

    /**
     * Builds a new SimpleDateFormat on each call, so each caller has its own instance.
     */
    public static String formatDate(long timeMills) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        return format.format(timeMills);
    }

    public static String formatDateWithSep(long timeMills,String sep) {
        String pattern = "yyyy"+sep+"MM"+sep+"dd";
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(timeMills);
    }

    /**
     * Takes seconds, and format needs two %s slots; 125 gives "02" and "05", and minutes are not
     * capped at 59, so 3725 gives 62 and 05.
     */
    public static String formatToMMSS(long acSec, String format) {
        int min = (int) (acSec / 60);
        int sec = (int) (acSec % 60);

        String minStr = min < 10 ? "0" + min : String.valueOf(min);
        String secStr = sec < 10 ? "0" + sec : String.valueOf(sec);

        return String.format(format, minStr, secStr);
    }

    public static String formatToPlayTime(long time) {
        // Takes milliseconds and drops the fraction, so 61999 becomes 61 seconds, which prints
        // "01:01".
        int duration = (int) (time / 1000);

        int min, sec;
        min = duration / 60;
        sec = duration % 60;

        String minStr = min < 10 ? "0" + min : String.valueOf(min);
        String secStr = sec < 10 ? "0" + sec : String.valueOf(sec);

        return String.format("%s:%s", minStr, secStr);
    }

    public static long daysToNow(long timestamp) {
        // Whole days elapsed, truncated toward zero and negative for future timestamps; 86400000
        // fits in an int, so the divisor does not overflow.
        return (System.currentTimeMillis() - timestamp) / (3600 * 24 * 1000);
    }

    public static long daysTo1970() {
        return System.currentTimeMillis() / (3600 * 24 * 1000);
    }

    public static long NowToDays(long now) {
        return now / (3600 * 24 * 1000);
    }

    public static int weekInYear(long now) {
        // The result depends on the default locale's first day of the week and minimal days rules.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now);
        return c.get(Calendar.WEEK_OF_YEAR);
    }

    public static int getYear(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c.get(Calendar.YEAR);
    }

    public static int getMonth(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        // Calendar.MONTH is zero-based, so January is 0.
        return c.get(Calendar.MONTH);
    }

}
