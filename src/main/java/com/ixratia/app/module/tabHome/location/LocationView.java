/*
 * Extends HomeView with a callback that delivers a list of located stations for display.
 */
package com.ixratia.app.module.tabHome.location;

import com.ixratia.app.entity.StationInfo;
import com.ixratia.app.module.tabHome.view.HomeView;

import java.util.List;

public interface LocationView extends HomeView {

    /**
     * 显示定位站点列表
     *
     * @param stationList 站点列表
     */
    void showLocationView(List<StationInfo> stationList);
}
