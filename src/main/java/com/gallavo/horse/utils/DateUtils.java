/*
 * Converts between Date, epoch milliseconds and "yyyy-MM-dd" text, using the default time zone.
 */
package com.gallavo.horse.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as "yyyy-MM-dd", the form the server uses for days.
 */
public class DateUtils {
    private static final String PATTERN = "yyyy-MM-dd";

    public static String dateToString(Date date) {
        // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
        // calls or threads.
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(date);
    }

    public static Date strToDate(String str) {
        try {
            return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(str);
        } catch (ParseException e) {
            // Text that does not match the pattern returns null instead of throwing, so callers
            // must check for null.
            return null;
        }
    }

    public static String longToDate(long millis) {
        return dateToString(new Date(millis));
    }
}
