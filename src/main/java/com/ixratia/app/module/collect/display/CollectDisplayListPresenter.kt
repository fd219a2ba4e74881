/*
 * Loads the paged items of one collection folder and hands them to the refreshable list view.
 * Refresh and load-more both go through loadData and differ only in the page flag. Each response's
 * cursor goes into mPageCallback and its next-page state into mHasNextPage, both kept on the
 * presenter. The next request sends the stored cursor back, so pages have to be requested one
 * after another. Each returned item is wrapped in a CommonItem whose type is copied from the
 * item's own itemType.
 */
package com.ixratia.app.module.collect.display

import com.ixratia.core.rx.ApiSubscriber
import com.ixratia.core.rx.ResponseFilters
import com.ixratia.core.rx.RxSchedulers
import com.ixratia.api.ApiFactory
import com.ixratia.app.R
import com.ixratia.app.base.list.fragment.IRefreshPresenter
import com.ixratia.app.entity.MyCollectInfo
import com.ixratia.app.entity.base.CommonItem
import com.ixratia.app.utils.ResourceUtils

class CollectDisplayListPresenter(val collectFolderId: Long) : IRefreshPresenter<List<CommonItem>>() {

    override fun start() {

    }

    override fun onRefresh() {
        loadData(true)
    }

    override fun onLoadingMore() {
        loadData(false)
    }

    private fun loadData(refresh: Boolean) {
        // Refresh sends 0 and load-more sends 1. Both send the same stored mPageCallback, because
        // this method never clears it.
        val pageFlag = if (refresh) 0 else 1
        ApiFactory.getCollectApi().getCollectList(1, 1, collectFolderId, 1, 20, pageFlag, mPageCallback).map(ResponseFilters.filterData())
            .compose(RxSchedulers.switchSchedulers())
            .subscribe(object : ApiSubscriber<MyCollectInfo?>() {
                override fun onHandleSuccess(collect: MyCollectInfo?) {
                    super.onHandleSuccess(collect)
                    mPageCallback = collect?.pageCallback
                    // A null response, or a missing hasNextPage, stores 0 here.
                    mHasNextPage = collect?.hasNextPage ?: 0
                    mvpView?.apply {
                        val data = collect?.itemList
                        // A null or empty list shows the empty page on refresh only.
                        if (data.isNullOrEmpty() && refresh) {
                            showEmptyPage(ResourceUtils.getString(R.string.empty_collection_content))
                        } else {

                            // On load-more an empty or null list also ends up here, so showContent
                            // receives an empty list. Otherwise each item becomes a CommonItem
                            // that keeps the raw item as its object.
                            val list = arrayListOf<CommonItem>().apply {
                                collect?.itemList?.map {
                                    CommonItem().apply {
                                        `object` = it
                                        type = it.itemType
                                    }
                                }?.toCollection(this)
                            }
                            showContent(list, refresh)
                        }
                    }
                }

                override fun onHandleError(e: Throwable, isNetWork: Boolean) {
                    super.onHandleError(e, isNetWork)
                    // When isNetWork is false, a fixed message is shown instead of the exception's
                    // own message. The error page always receives true as its second argument.
                    val msg = if (!isNetWork) "\u7f51\u7edc\u5f02\u5e38\uff0c\u70b9\u51fb\u5c4f\u5e55\u91cd\u65b0\u52a0\u8f7d" else e.message
                    mvpView?.showErrorPage(msg, true)
                }
            })
    }
}
