package com.ixratia.app.module.collect.collectsearch.homepage

import com.ixratia.app.base.list.fragment.ListPageView
import com.ixratia.app.entity.base.CommonItem

/**
 * 收藏搜索首页（搜索历史 + 精选专题）列表
 */
interface ICollectSearchHomeFragmentView : ListPageView<List<CommonItem>>
