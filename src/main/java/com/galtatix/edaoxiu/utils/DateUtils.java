/*
 * Two static conversions between a string of seconds and a day string.
 */
package com.galtatix.edaoxiu.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Converts the server's Unix times (seconds) to yyyy-MM-dd and back.
 */
public class DateUtils {

    /**
     * A new formatter for every call, because SimpleDateFormat is not thread-safe.
     */
    private static SimpleDateFormat format() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    }

    public static String getDateToString(String seconds) {
        // Seconds times 1000 gives milliseconds, and the day is taken in the device's time zone; a
        // non-numeric or null string throws NumberFormatException.
        return format().format(new Date(Long.parseLong(seconds) * 1000L));
    }

    public static String getStringToDate(String date) throws ParseException {
        return String.valueOf(format().parse(date).getTime() / 1000L);
    }
}
