/*
 * Mutable pair of two public ints, both set by the constructor.
 */
package com.ixratia.app.module.common.card;

public class IntPair {
    public int first;
    public int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

}
