/*
 * Serializable middle layer between DiscoverEntity and a DiscoverDataThr, so the payload is
 * reached by calling getData twice.
 */
package com.android.app.entity;

import java.io.Serializable;

public class DiscoverDataSec implements Serializable {
    public static final long serialVersionUID = 1L;

    private DiscoverDataThr data;

    public DiscoverDataThr getData() {
        return data;
    }

    public void setData(DiscoverDataThr data) {
        this.data = data;
    }
}
