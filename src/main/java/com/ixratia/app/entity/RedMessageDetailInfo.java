/*
 * Red-dot state with a count; hasRed() is true only when the int field equals 1.
 */
package com.ixratia.app.entity;

public class RedMessageDetailInfo {

    public int hasRed;
    public int redNumber;

    public boolean hasRed() {
        return hasRed == 1;
    }

}
