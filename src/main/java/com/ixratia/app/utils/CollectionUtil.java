/*
 * Forwards both empty checks to CollectionUtils, which in turn asks EmptyUtils, so all three give
 * the same answers.
 */
package com.ixratia.app.utils;

/**
 * Empty checks (see CollectionUtils).
 */
public class CollectionUtil {

    private CollectionUtil() {
    }

    public static boolean isEmpty(Object obj) {
        return CollectionUtils.isEmpty(obj);
    }

    public static boolean notEmpty(Object obj) {
        return CollectionUtils.notEmpty(obj);
    }
}
