/*
 * A list-page view of common items that adds a clearHistory call for a presenter to invoke.
 */
package com.ixratia.app.module.tabHome.search.contract;

import com.ixratia.app.base.list.fragment.ListPageView;
import com.ixratia.app.entity.base.CommonItem;

import java.util.List;

public interface HistoryView extends ListPageView<List<CommonItem>> {
    void clearHistory();
}
