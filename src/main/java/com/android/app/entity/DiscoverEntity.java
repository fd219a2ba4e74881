/*
 * Response wrapper for a DiscoverDataSec; the innermost DiscoverDataThr sits one getData call
 * deeper.
 */
package com.android.app.entity;

public class DiscoverEntity extends KrBaseEntity {
    public static final long serialVersionUID = 1L;
    private DiscoverDataSec data;

    public DiscoverDataSec getData() {
        return data;
    }

    public void setData(DiscoverDataSec data) {
        this.data = data;
    }

}
