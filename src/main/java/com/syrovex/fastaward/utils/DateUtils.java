package com.syrovex.fastaward.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates from the server come as epoch milliseconds or as "yyyy-MM-dd HH:mm:ss" text.
 */
public class DateUtils {

    /**
     * Formats a server date in the given pattern; text that is not a date is returned as it is.
     */
    public static String format(String date, String pattern) {
        // Null and empty both give an empty string.
        if (date == null || date.isEmpty()) {
            return "";
        }
        SimpleDateFormat out = new SimpleDateFormat(pattern, Locale.CHINA);
        // Text of digits only is read as epoch milliseconds; anything else falls through to the
        // text format.
        try {
            return out.format(new Date(Long.parseLong(date)));
        } catch (NumberFormatException e) {
            try {
                return out.format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date));
            } catch (ParseException e1) {
                return date;
            }
        }
    }

    public static String formatDate(String date, String pattern) {
        return format(date, pattern);
    }

    /**
     * Milliseconds left as "mm:ss", for a payment countdown.
     */
    public static String formatTime(long millis) {
        // Negative time shows as 00:00, and 125000 ms gives "02:05". Minutes are not capped at 59:
        // 3700000 ms gives "61:40".
        long seconds = Math.max(0, millis / 1000);
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
