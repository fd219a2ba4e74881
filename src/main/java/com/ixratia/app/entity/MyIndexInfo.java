/*
 * Wraps a nested Clock whose clock_amount is held as a string.
 */
package com.ixratia.app.entity;

public class MyIndexInfo {
    public MyIndexInfo.Clock clock;

    public static class Clock {
        public String clock_amount;
    }
}
