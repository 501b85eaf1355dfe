package com.ixvato.lenscard.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Formats the date with a SimpleDateFormat pattern, in Locale.US so digits stay ASCII.
     */
    public static String formatDate(Date date, String pattern) {
        // A new format is built on every call, because one SimpleDateFormat shared between threads
        // is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
