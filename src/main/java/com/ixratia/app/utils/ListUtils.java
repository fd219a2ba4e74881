package com.ixratia.app.utils;

import java.util.Collection;

/**
 * Empty checks of lists (null counts as empty).
 */
public class ListUtils {

    private ListUtils() {
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean notEmpty(Collection<?> list) {
        return !isEmpty(list);
    }
}
