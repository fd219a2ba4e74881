package com.ixratia.app.module.collect.collectsearch

import com.ixratia.app.base.mvp.MVPPresenter

/**
 * 收藏搜索页：搜索首页和结果列表由各自的 Fragment 与 Presenter 加载，页面本身不请求数据
 */
class CollectSearchPresenter : MVPPresenter<ICollectSearchView>()
