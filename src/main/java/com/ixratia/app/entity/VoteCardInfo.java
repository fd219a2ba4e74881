/*
 * One vote option with its count, percentage and checked state; hasCheck() is true only when the
 * flag is 1.
 */
package com.ixratia.app.entity;

import java.io.Serializable;

public class VoteCardInfo implements Serializable {
    public String itemName; //选项的名称
    public long itemValue;//选项的投票对应的值
    public float itemValuePercent;//选项的投票对应的百分比。。
    public int hasCheck;//是否选中 0：未选中 1：选中

    public boolean hasCheck() {
        return hasCheck == 1;
    }
}
