/*
 * Paged list view over CommonItem lists that adds a loading callback and a station-tip hook that
 * does nothing by default.
 */
package com.ixratia.app.module.tabHome;

import com.ixratia.app.base.list.fragment.ListPageView;
import com.ixratia.app.entity.base.CommonItem;

import java.util.List;

public interface HomeCommonView extends ListPageView<List<CommonItem>> {

    void onShowLoading();

    default void showStationTip(){

    }
}
