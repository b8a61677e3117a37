package com.oblavia.framework;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the server's timestamps. The server sends Unix time in seconds as text; a value that is
 * not a number throws NumberFormatException, which every caller catches.
 */
public class TimeHelper {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private static Date toDate(String seconds) {
        return new Date(Long.parseLong(seconds.trim()) * 1000L);
    }

    /**
     * Full date and time, e.g. "2024-06-26 14:05:09".
     */
    public static String getWholeTimeFormat_Str(String seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(toDate(seconds));
    }

    /**
     * The day only, as digits that parse as an int, e.g. "20240626". TimeUtils relies on that
     * to compare days as numbers.
     */
    public static String parseTimeFormat_Str(String seconds) {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(toDate(seconds));
    }

    /**
     * How long ago something was posted: "刚刚" under a minute, then minutes, hours and days
     * (up to a week), and after that the date itself.
     */
    public static String getVideoImageUpTime(String seconds) {
        Date date = toDate(seconds);
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 7 * DAY) {
            return diff / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
