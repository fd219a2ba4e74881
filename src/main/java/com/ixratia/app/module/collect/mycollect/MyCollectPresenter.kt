/*
 * Loads the user's collection folders page by page and turns each response into list rows for the
 * view. Type 0 is a header row carrying totalCount and is added only on refresh. Type 1 is one row
 * per folder. The paging cursor (mPageCallback) and mHasNextPage are saved after each success and
 * sent with the next request.
 */
package com.ixratia.app.module.collect.mycollect

import com.ixratia.api.ApiFactory
import com.ixratia.core.rx.ApiSubscriber
import com.ixratia.core.rx.ResponseFilters
import com.ixratia.core.rx.RxSchedulers
import com.ixratia.app.base.list.fragment.IRefreshPresenter
import com.ixratia.app.entity.CollectFolder
import com.ixratia.app.entity.base.CommonItem
import com.ixratia.app.utils.StringUtils

/**
 * 我的收藏列表
 */
class MyCollectPresenter : IRefreshPresenter<List<CommonItem>>() {
    /**
     * refresh picks the fourth request argument (0 for refresh, 1 for load-more) and decides
     * whether the header row is added.
     */
    private fun loadData(refresh: Boolean) {
        ApiFactory.getCollectApi()
            .getCollectFolderList(1,1,20,if(!refresh) 1 else 0,mPageCallback)
            .map(ResponseFilters.filterData())
            .compose(RxSchedulers.switchSchedulers())
            .subscribe(object : ApiSubscriber<CollectFolder>() {
                override fun onHandleSuccess(t: CollectFolder) {
                    super.onHandleSuccess(t)
                    // The cursor is saved here so the next onLoadingMore continues from this page.
                    mPageCallback = t.pageCallback
                    mHasNextPage = t.hasNextPage
                    if (StringUtils.notEmpty(t.itemBeanList)) {
                        val list = arrayListOf<CommonItem>()
                        // The header row is added only on refresh, so it appears once at the top
                        // and not with each appended page.
                        if (refresh){
                            list.add(CommonItem().apply {
                                type = 0
                                `object` = t.totalCount
                            })
                        }
                        t.itemBeanList.forEach {
                            list.add(CommonItem().apply {
                                type = 1
                                `object` = it
                            })
                        }
                        // refresh is passed along so the view can tell a first page from an
                        // appended one.
                        mvpView?.showContent(list, refresh)
                    } else {
                        // An empty page list shows the empty page on refresh; on load-more it
                        // appends nothing.
                        if (refresh) mvpView?.showEmptyPage("暂无数据") else mvpView?.showContent(arrayListOf(), false)
                    }
                }

                override fun onHandleError(t: Throwable?, isNetError: Boolean) {
                    super.onHandleError(t, isNetError)
                    // isNetError is ApiSubscriber's "network connected" flag: while connected the
                    // throwable's message shows, and offline the fixed reload hint.
                    mvpView?.showErrorPage(if (isNetError) t?.message else "网络异常，点击屏幕重新加载", true)
                }
            })
    }

    /**
     * A refresh sends the cursor left from the previous load, with the refresh flag set to 0.
     */
    override fun onRefresh() {
       loadData(true)
    }

    override fun onLoadingMore() {
        loadData(false)
    }

    override fun start() {
    }
}
