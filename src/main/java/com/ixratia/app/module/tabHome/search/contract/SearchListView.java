/*
 * A list-page view of common items with one extra method, refreshData, for reloading its content.
 */
package com.ixratia.app.module.tabHome.search.contract;

import com.ixratia.app.base.list.fragment.ListPageView;
import com.ixratia.app.entity.base.CommonItem;

import java.util.List;

public interface SearchListView extends ListPageView<List<CommonItem>> {
    void refreshData();
}
