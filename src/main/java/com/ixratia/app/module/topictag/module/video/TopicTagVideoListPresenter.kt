/*
 * Loads a tag's video feed page by page and hands each page to the view. Refresh and load-more
 * both go through loadData, which requests 20 items with a direction flag and the stored cursor,
 * turns the response into a list, and then calls showContent or showErrorPage on the view with the
 * refresh flag. The cursor and nextState fields come from the base presenter and carry paging
 * state from one call to the next.
 */
package com.ixratia.app.module.topictag.module.video

import com.ixratia.api.ApiFactory
import com.ixratia.core.rx.ResponseFilters
import com.ixratia.core.rx.ApiSubscriber
import com.ixratia.core.rx.RxSchedulers
import com.ixratia.app.R
import com.ixratia.app.base.list.fragment.IRefreshPresenter
import com.ixratia.app.entity.FeedFlowInfo
import com.ixratia.app.module.common.ContentHelper
import com.ixratia.app.utils.ResourceUtils
import com.ixratia.app.utils.StringUtils

class TopicTagVideoListPresenter(val tagName: String) : IRefreshPresenter<List<FeedFlowInfo>>() {

    override fun start() {

    }

    override fun onRefresh() {
        loadData(true)
    }

    override fun onLoadingMore() {
        loadData(false)
    }

    private fun loadData(refresh: Boolean) {
        // Load-more without a cursor returns without a request, because an empty cursor means no
        // page has come back yet to continue from.
        if (!refresh && StringUtils.isEmpty(cursor)) {
            return
        }
        // Direction 0 asks for the first page, and 1 asks for the page after the cursor.
        val direction = if (refresh) 0 else 1
        ApiFactory.getTopicTagApi().geTopicTagVideoTabData(1, 1, tagName, 20, direction, cursor)
            .map(ResponseFilters.filterCode())
            .map {
                // A null response or null data yields an empty list and leaves cursor and
                // nextState unchanged.
                if (it?.data == null) emptyList<FeedFlowInfo>() else {
                    val items = mutableListOf<FeedFlowInfo>()
                    ContentHelper.feedFlowInfoAddIndex(items, it.data.itemList)
                    // Cursor and nextState are updated in the map step, so the next loadData call
                    // pages on from this response.
                    cursor = it.data.pageCallback
                    nextState = it.data.hasNextPage
                    if (StringUtils.isEmpty(items) && refresh) emptyList() else items
                }
            }
            .compose(RxSchedulers.switchSchedulers())
            .subscribe(object : ApiSubscriber<List<FeedFlowInfo>>() {
                override fun onHandleSuccess(t: List<FeedFlowInfo>) {
                    super.onHandleSuccess(t)
                    // The view receives a new ArrayList holding the mapped items rather than the
                    // list from the map step.
                    mvpView?.showContent(ArrayList<FeedFlowInfo>().apply { addAll(t) }, refresh)
                }

                override fun onHandleError(e: Throwable?, flag: Boolean) {
                    super.onHandleError(e, flag)
                    // Falls back to the network-error string when the throwable or its message is
                    // null.
                    mvpView?.showErrorPage(if (e == null || e.message == null) ResourceUtils.getString(R.string.error_view_net) else e.message, refresh)
                }
            })
    }

    fun feedId() = ""
    fun feedName() = ""
}
