/*
 * Groups the view contract of the search results screen. The nested ContentView is a list-page
 * view that shows results, an error page or an empty page, and each call carries the keyword that
 * was searched.
 */
package com.ixratia.app.module.tabHome.search.contract;

import com.ixratia.app.base.list.fragment.ListPageView;
import com.ixratia.app.entity.base.CommonItem;

import java.util.List;

/**
 * 搜索页面状态的View
 */
public interface SearchStateView {
    /**
     * 内容界面
     */
    interface ContentView extends ListPageView<List<CommonItem>> {
        /**
         * 显示搜索结果
         *
         * @param result 搜索结果
         */
        void showContent(List<CommonItem> result, String keyword);

        void showErrorPage(String keyword);

        /**
         * desc is the extra text passed along with the keyword for the empty page.
         */
        void showEmptyPage(String keyword, String desc);

    }

}
