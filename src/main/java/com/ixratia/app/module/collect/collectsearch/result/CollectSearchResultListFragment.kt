/*
 * Shows the results of searching the user's collected items in a list, using CollectListAdapter
 * for rows and CollectSearchResultListPresenter for loading. A search starts only through
 * searchResult, which stores the query source, hands the keyword to the presenter and asks it to
 * refresh. The presenter then calls back into refreshData, showContent, showEmptyPage or
 * showErrorPage. Each first-page outcome is reported with SensorTracker.trackMediaSearch, tagged
 * "nonnull" for results and "null" for empty or failed searches. Tapping a row saves a read
 * record, then opens the item's route or shows a toast if the item is offline.
 */
package com.ixratia.app.module.collect.collectsearch.result

import android.view.View
import com.ixratia.analytics.MediaEventBuilder
import com.ixratia.analytics.SensorTracker
import com.ixratia.app.R
import com.ixratia.app.base.list.fragment.BaseListFragment2
import com.ixratia.app.entity.base.CommonItem
import com.ixratia.app.entity.base.ItemList
import com.ixratia.app.module.collect.mycollect.CollectListAdapter
import com.ixratia.app.module.common.ContentHelper
import com.ixratia.app.utils.ClickUtils
import com.ixratia.app.utils.ReadRecordUtils
import com.ixratia.app.utils.UIUtil
import com.ixratia.app.utils.ToastUtils
import com.ixratia.app.utils.UriRouter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class CollectSearchResultListFragment : BaseListFragment2<CommonItem, CollectSearchResultListPresenter>(), View.OnClickListener,
    ICollectSearchResultListView {
    /**
     * Only compared with "query_input_favourite": null or any other value is reported as
     * "query_history_favourite".
     */
    private var queryFrom: String? = null
    override fun provideAdapter(): CollectListAdapter {
        return createAdapter()
    }

    override fun providePresenter(): CollectSearchResultListPresenter {
        return CollectSearchResultListPresenter()
    }

    protected fun createAdapter(): CollectListAdapter {
        return CollectListAdapter(requireContext(), this, null)
    }

    override fun initOnCreateView() {
        super.initOnCreateView()
        // Pull-to-refresh is disabled, so new searches come only through searchResult.
        smartRefresh.setEnableRefresh(false)
        // The presenter returns without a request while its keyword is null or empty, so this call
        // does nothing until a keyword has been set.
        presenter.onRefresh()
    }

    /**
     * The presenter calls this before each first-page request, so old results are cleared before
     * the loading state is shown.
     */
    override fun refreshData() {
        if (mAdapter.itemCount > 0) {
            mAdapter.clear()
        }
        mAdapter.onShowLoading()
    }

    override fun onClick(v: View) {
        // A fast repeat tap is still passed to the tracking helper but does no navigation.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        if (v.id == R.id.item) {
            // Views whose tag is not a CommonItem, or whose payload is not an ItemList, fall
            // through to tracking only.
            val item = v.tag as? CommonItem
            val any = item?.`object`
            if (any is ItemList) {
                val itemId = any.itemId
                // The read record is saved before the offline check, so offline items are also
                // marked as read.
                ReadRecordUtils.readRecordStore.saveOrUpdate(itemId)
                if (any.templateMaterial.hasOffline()) {
                    ToastUtils.showMessage(UIUtil.getString(R.string.content_offline))
                } else {
                    UriRouter.router(
                        context, any.route,
                        MediaEventBuilder.ofBean().setMedia_source("search_favourite_result")
                            .setMedia_content_type(
                                ContentHelper.convertSensorsContentType(
                                    any.itemType
                                )
                            ).setMedia_content_id(
                                itemId
                            )
                    )
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun showContent(data: List<CommonItem>, refresh: Boolean) {
        super.showContent(data, refresh)
        // Only the first page is tracked, so load-more pages don't report a second search.
        if (refresh) {
            SensorTracker.trackMediaSearch(
                presenter.keyWord ?: "",
                if (queryFrom != "query_input_favourite") "query_history_favourite" else "query_input_favourite",
                "nonnull"
            )
        }
    }

    override fun showEmptyPage(emptyInfo: String) {
        // The message passed in by the presenter is ignored and replaced with the search-specific
        // tip and image.
        val empty: String = UIUtil.getString(R.string.collect_search_result_empty_tips)
        super.showEmptyPage(empty, R.drawable.img_search_default)
        SensorTracker.trackMediaSearch(
            presenter.keyWord ?: "",
            if (queryFrom != "query_input_favourite") "query_history_favourite" else "query_input_favourite",
            "null"
        )
    }

    override fun showErrorPage(errorInfo: String?, refresh: Boolean) {
        super.showErrorPage(errorInfo, refresh)
        // A failed load-more page uses only the base error handling and sends no search event.
        if (refresh) {
            SensorTracker.trackMediaSearch(
                presenter.keyWord ?: "",
                if (queryFrom != "query_input_favourite") "query_history_favourite" else "query_input_favourite",
                "null"
            )
        }
    }

    fun searchResult(mKeyword: String?, queryFrom: String) {
        // queryFrom is set before onRefresh because the tracking calls in the result callbacks
        // read it.
        this.queryFrom = queryFrom
        presenter.keyWord = mKeyword
        presenter.onRefresh()
    }
}
