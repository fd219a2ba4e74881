/*
 * Serializable set of three company counts, delivered as CountFinaceEntity's data. Each is a
 * primitive int, so a count that was never set reads 0. This class does not require allNum to
 * equal the other two counts combined.
 */
package com.android.app.entity;

import java.io.Serializable;

/**
 * 介绍：关注公司   融资公司数量的情况
 */

public class CountFinace implements Serializable {
    private static final long serialVersionUID = 1L;
    private int allNum; //所有融资公司
    private int financingNum; //正在融资
    private int financedNum; //已经融资完成

    public int getAllNum() {
        return allNum;
    }

    public void setAllNum(int allNum) {
        this.allNum = allNum;
    }

    public int getFinancingNum() {
        return financingNum;
    }

    public void setFinancingNum(int financingNum) {
        this.financingNum = financingNum;
    }

    public int getFinancedNum() {
        return financedNum;
    }

    public void setFinancedNum(int financedNum) {
        this.financedNum = financedNum;
    }
}
