package com.ixratia.app.utils;

/**
 * Counts as people read them: below ten thousand as they are, from ten thousand on in 万 with one
 * decimal (12345 is 1.2万).
 */
public class NumberUtils {

    private NumberUtils() {
    }

    public static String format(long count) {
        return ResourceUtils.formatCount(count);
    }

    public static String format(String count) {
        try {
            return format(Long.parseLong(count.trim()));
        } catch (RuntimeException e) {
            return count == null ? "0" : count;
        }
    }
}
