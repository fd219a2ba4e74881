/*
 * Serializable station entry that carries a selection flag.
 */
package com.ixratia.app.entity;

import java.io.Serializable;

public class StationInfo implements Serializable {

    public String stationName;   // 站点名称
    public String stationId;     // 站点id
    public String stationNick;
    public String homeCallback;
    public boolean isSelected;   // 是否选中

    public StationInfo(String name) {
        this.stationName = name;
    }

    public StationInfo(String name, String id) {
        this.stationName = name;
        this.stationId = id;
    }

    /**
     * Takes a StationInfo, so it overloads Object.equals instead of overriding it; calls typed as
     * Object, as inside collections, fall back to identity. A null id on this side never matches.
     */
    public boolean equals(StationInfo info) {
        return info != null && stationId != null && stationId.equals(info.stationId);
    }

}
