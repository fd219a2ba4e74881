/*
 * Serializable holder for the single hasUnreadFa flag; it is a primitive boolean, so a value that
 * was never set reads false.
 */
package com.android.app.entity;

import java.io.Serializable;

/**
 * 介绍：有无FA情况
 */

public class FAHasData implements Serializable {
    public static final long serialVersionUID = 1L;
    private boolean hasUnreadFa;//是否有FA

    public boolean getHasUnreadFa() {
        return hasUnreadFa;
    }

    public void setHasUnreadFa(boolean hasUnreadFa) {
        this.hasUnreadFa = hasUnreadFa;
    }
}
