/*
 * Emptiness checks that hand any object to EmptyUtils.isEmpty, with notEmpty negating the answer.
 */
package com.ixratia.app.utils;

/**
 * 数组/集合判空
 */
public class ArrayUtils {

    public static boolean isEmpty(Object obj) {
        return EmptyUtils.isEmpty(obj);
    }

    public static boolean notEmpty(Object obj) {
        return !EmptyUtils.isEmpty(obj);
    }
}
