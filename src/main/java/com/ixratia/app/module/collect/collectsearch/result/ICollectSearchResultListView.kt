/*
 * Adds one refreshData callback for new searches to the CommonItem list page view.
 */
package com.ixratia.app.module.collect.collectsearch.result

import com.ixratia.app.base.list.fragment.ListPageView
import com.ixratia.app.entity.base.CommonItem

/**
 * 收藏搜索结果列表：新关键词搜索前清空列表并显示加载中
 */
interface ICollectSearchResultListView : ListPageView<List<CommonItem>> {
    fun refreshData()
}
