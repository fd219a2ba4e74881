/*
 * Loads pages of collected items that match keyWord from the collect API and sends them to an
 * ICollectSearchResultListView. A refresh clears the paging cursor and asks for a first page.
 * Load-more passes back the cursor and next-page flag stored from the previous response in
 * mPageCallback and mHasNextPage. Results are wrapped as CommonItem. An empty first page or a null
 * response becomes an empty page, and a request error becomes an error page for the same refresh
 * flag.
 */
package com.ixratia.app.module.collect.collectsearch.result

import com.ixratia.api.ApiFactory
import com.ixratia.app.R
import com.ixratia.app.base.list.fragment.IRefreshPresenter
import com.ixratia.app.entity.MyCollectInfo
import com.ixratia.app.entity.base.CommonItem
import com.ixratia.app.utils.UIUtil
import com.ixratia.core.rx.ApiSubscriber
import com.ixratia.core.rx.ResponseFilters
import com.ixratia.core.rx.RxSchedulers

class CollectSearchResultListPresenter : IRefreshPresenter<List<CommonItem>>() {

    /**
     * While this is null or empty, start, onRefresh and onLoadingMore make no request.
     */
    var keyWord: String? = null

    override fun start() {
        onRefresh()
    }

    override fun onRefresh() {
        searchCollectResult(true)
    }

    override fun onLoadingMore() {
        searchCollectResult(false)
    }

    override fun getMvpView(): ICollectSearchResultListView? {
        val mvpView = super.getMvpView()
        // Returns null if the attached view is not an ICollectSearchResultListView, so every view
        // call below is skipped safely with ?.
        return if (mvpView !is ICollectSearchResultListView) null else mvpView
    }

    private fun searchCollectResult(refresh: Boolean) {
        if (keyWord.isNullOrEmpty()) return
        if (refresh) {
            mvpView?.refreshData()
        }
        // Refresh sends reset 0 with an empty cursor, while load-more sends reset 1 with the
        // cursor saved from the last response.
        val reset = if (refresh) {
            mPageCallback = ""
            0
        } else {
            1
        }
        ApiFactory.getCollectApi()
            .searchCollect(
                1,
                1,
                keyWord,
                20,
                reset,
                mPageCallback
            )
            .map(ResponseFilters.filterData())
            .compose(RxSchedulers.switchSchedulers())
            .subscribe(object : ApiSubscriber<MyCollectInfo?>() {
                override fun onHandleSuccess(info: MyCollectInfo?) {
                    super.onHandleSuccess(info)
                    // A null response clears the cursor and the next-page flag, but only a refresh
                    // shows the empty page, so a null load-more just stops silently.
                    if (info == null) {
                        mPageCallback = ""
                        mHasNextPage = 0
                        if (refresh) {
                            mvpView?.showEmptyPage(UIUtil.getString(R.string.empty_collection_content))
                        }
                        return
                    }
                    mPageCallback = info.pageCallback
                    mHasNextPage = info.hasNextPage
                    val itemList = info.itemList
                    // An empty list on load-more is not returned early, so showContent receives an
                    // empty list with refresh false.
                    if (itemList.isNullOrEmpty() && refresh) {
                        mvpView?.showEmptyPage(UIUtil.getString(R.string.empty_collection_content))
                        return
                    }
                    val items = mutableListOf<CommonItem>()
                    for (item in itemList.orEmpty()) {
                        items.add(CommonItem().apply {
                            `object` = item
                            // Each row's type is copied from the item's itemType.
                            type =
                                item.itemType
                        })
                    }
                    mvpView?.showContent(items, refresh)
                }

                override fun onHandleError(e: Throwable, isRefresh: Boolean) {
                    super.onHandleError(e, isRefresh)
                    // Uses the outer refresh flag rather than isRefresh, and passes no error text.
                    mvpView?.showErrorPage(null, refresh)
                }
            })
    }
}
