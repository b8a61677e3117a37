package com.oblavia.hunger.data;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * The .srt time format "HH:mm:ss,SSS", e.g. "00:01:02,500" for 62.5 s. Times are read and written
 * in UTC, so a Date of 62500 ms formats as "00:01:02,500".
 */
public class SRTTimeFormat {

    public static final String TIME_FORMAT = "HH:mm:ss,SSS";

    private SRTTimeFormat() {
    }

    /**
     * SimpleDateFormat is not thread-safe, so each call makes its own.
     */
    private static SimpleDateFormat create() {
        SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        sdf.setLenient(false);
        return sdf;
    }

    public static String format(Date date) {
        return create().format(date);
    }

    public static Date parse(String time) throws ParseException {
        return create().parse(time.trim());
    }
}
