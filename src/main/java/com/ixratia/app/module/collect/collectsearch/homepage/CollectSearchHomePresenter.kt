/*
 * Builds the collect-search home list from two sources: search history stored locally as JSON and
 * a paged topic list fetched from the search API. A refresh shows history first, resets the paging
 * cursor and requests the first topic page. Load-more requests the next page using the cursor and
 * hasNextPage that the previous response stored. Each source reaches the view in its own
 * showContent call: true for history and false for topics.
 */
package com.ixratia.app.module.collect.collectsearch.homepage

import com.ixratia.api.ApiFactory
import com.ixratia.app.R
import com.ixratia.core.rx.RxSchedulers
import com.ixratia.app.base.list.fragment.IRefreshPresenter
import com.ixratia.app.cache.SharedPrefs
import com.ixratia.app.entity.CollectSearchHistoryInfo
import com.ixratia.app.entity.base.CommonItem
import com.ixratia.app.entity.search.SearchTopicInfo
import com.ixratia.app.utils.JsonUtils
import com.ixratia.app.utils.ResourceUtils
import com.ixratia.app.utils.StringUtils
import com.ixratia.core.rx.ApiSubscriber
import com.ixratia.core.rx.ResponseFilters
import com.google.gson.reflect.TypeToken
import rx.Observable
import rx.functions.Func1

class CollectSearchHomePresenter : IRefreshPresenter<List<CommonItem>>() {

    private var pageType = 0

    override fun start() {
        onRefresh()
    }

    override fun onRefresh() {
        getHomeData(true)
    }

    override fun onLoadingMore() {
        getHomeData(false)
    }

    /** 获取首页数据 */
    fun getHomeData(isRefresh: Boolean) {
        if (isRefresh) {
            //先显示历史搜索
            getHistoryData()
            // Clearing the cursor and using pageType 0 restarts paging; load-more instead keeps
            // the stored cursor and sends pageType 1.
            mPageCallback = ""
            pageType = 0
        } else {
            pageType = 1
        }

        // History is read synchronously before this asynchronous request, so it is sent to the
        // view ahead of the topics.
        getTopic(isRefresh)
    }

    private fun getHistoryData() {
        // When nothing is stored or parsing yields null, the list stays empty and no history item
        // is shown.
        val data = JsonUtils.parseJson(SharedPrefs.get().get(
                "key_collect_search_history", ""),
                object : TypeToken<MutableList<CollectSearchHistoryInfo.CollectSearchHistory>>() {}.type) as List<CollectSearchHistoryInfo.CollectSearchHistory>?
        val list = mutableListOf<CollectSearchHistoryInfo.CollectSearchHistory>()
        val commonItem = CommonItem().apply { type = 1 }
        data?.forEach {
            // Stored entries always start outside edit mode, so delete icons are hidden after
            // every refresh.
            it.isEditMode = false
            list.add(it)
        }

        commonItem.`object` = CollectSearchHistoryInfo().also {
            it.lists = list
        }

        if (list.isNotEmpty()) {
            mvpView?.showContent(arrayListOf<CommonItem>().also {
                it.add(commonItem)
            }, true)
        }
    }

    /** 主题表 */
    fun getTopic(isRefresh: Boolean) {
        ApiFactory.getSearchApi()
                .getSearchTopic(1L, 1L, 20, pageType, mPageCallback)
                .map(ResponseFilters.filterData())
                .flatMap(object : Func1<SearchTopicInfo?, Observable<List<CommonItem>>> {
                    override fun call(searchTopicInfo: SearchTopicInfo?): Observable<List<CommonItem>> {
                        val data = mutableListOf<CommonItem>()
                        if (searchTopicInfo != null) {
                            // Only the first page gets the type 4 section title, so appended pages
                            // do not repeat it.
                            if (isRefresh) {
                                val commonItem = CommonItem()
                                commonItem.`object` = ResourceUtils.getString(com.ixratia.app.R.string.choosen_monographic)
                                commonItem.type = 4
                                data.add(commonItem)
                            }
                            val topicList = searchTopicInfo.topicList
                            for (item in topicList) {
                                val topic = CommonItem()
                                topic.`object` = item
                                topic.type = 3
                                data.add(topic)
                            }

                            //分页
                            mPageCallback = searchTopicInfo.pageCallback
                            mHasNextPage = searchTopicInfo.hasNextPage
                        }
                        return Observable.just(data)
                    }
                })
                .compose(RxSchedulers.switchSchedulers<List<CommonItem>>())
                .subscribe(object : ApiSubscriber<List<CommonItem>>() {
                    override fun onHandleSuccess(companies: List<CommonItem>?) {
                        super.onHandleSuccess(companies)
                        // An empty page, such as a null response, leaves the view untouched.
                        if (StringUtils.notEmpty(companies)) {
                            mvpView?.showContent(arrayListOf<CommonItem>().also {
                                companies?.let { companies ->
                                    it.addAll(companies)
                                }
                            }, false)
                        }
                    }

                    override fun onHandleError(e: Throwable, showToast: Boolean) {
                        // Refresh errors are swallowed so any history already shown remains; only
                        // load-more failures reach the error page.
                        if (!isRefresh) {
                            mvpView?.showErrorPage(e.message, false)
                        }
                    }

                    override fun isShowToast(ex: Throwable): Boolean {
                        return false
                    }
                })

    }

    /**
     * Returns null when the attached view is not an ICollectSearchHomeFragmentView, which the
     * mvpView?. calls then skip.
     */
    override fun getMvpView(): ICollectSearchHomeFragmentView? {
        return super.getMvpView() as? ICollectSearchHomeFragmentView
    }

}
