/*
 * Loads a topic tag's comprehensive feed in two stages and hands the rows to the view. Part one is
 * paged by a cursor: onRefresh restarts it and onLoadingMore continues it. When a page reports no
 * next page, isLoadPartTwoData is set, and the next load-more fetches part two once as grouped
 * sections per content kind, then sets nextState to 0. Every response becomes a list of CommonItem
 * rows passed to showContent with a flag that says whether to replace or append. trackPoint
 * separately builds an analytics event for a content kind.
 */
package com.ixratia.app.module.topictag.module.comprehensive

import com.ixratia.app.R
import com.ixratia.app.base.list.fragment.IRefreshPresenter
import com.ixratia.app.entity.base.CommonItem
import com.ixratia.app.entity.search.SearchResultInfo
import com.ixratia.app.entity.topictag.TopicTagComprehensivePartOne
import com.ixratia.app.entity.topictag.TopicTagDetailCompreBean
import com.ixratia.app.entity.topictag.TopicTagNav
import com.ixratia.app.module.common.ContentHelper
import com.ixratia.app.module.tabHome.search.SearchTypes
import com.ixratia.app.utils.ResourceUtils
import com.ixratia.api.ApiFactory
import com.ixratia.core.rx.ApiSubscriber
import com.ixratia.core.rx.ResponseFilters
import com.ixratia.core.rx.RxSchedulers
import com.ixratia.analytics.MediaEventBuilder

class TopicTagComprehensiveListPresenter(val tagName: String, val mNav: TopicTagNav?) : IRefreshPresenter<List<CommonItem>>() {

    /**
     * Holds the data of the latest part-one response, or null when that response had none.
     */
    private var headerData: TopicTagComprehensivePartOne? = null
    /**
     * Decides where onLoadingMore goes. It is set once part one reports no next page, and cleared
     * by onRefresh so a refresh starts again from part one.
     */
    var isLoadPartTwoData = false
    /**
     * True only when the last part-one load put the vote row at the top. It is reset at the start
     * of every part-one load.
     */
    var hasVoteData = false
    override fun onRefresh() {
        isLoadPartTwoData = false
        loadComprehensiveData(true, tagName)
    }

    /**
     * After part one is exhausted, load-more fetches part two with refresh left false, so its
     * sections are appended below the part-one rows.
     */
    override fun onLoadingMore() {
        if (isLoadPartTwoData) loadPartTwo(tagName) else loadComprehensiveData(false, tagName)
    }

    private fun loadComprehensiveData(refresh: Boolean, tagName: String) {
        hasVoteData = false
        // Sending 0 on refresh restarts part one; otherwise 1 plus the stored cursor
        // continues from the last page.
        ApiFactory.getTopicTagApi().getTopicTagComprehensivePartOne(1, 1, tagName, 20, if (refresh) 0 else 1, cursor)
            .map(ResponseFilters.filterCode())
            .map { response ->
                headerData = response.data
                // A response without data maps to an empty list and leaves cursor and nextState
                // unchanged.
                when {
                    response?.data == null -> ArrayList()
                    else -> {
                        // Positions are 1-based and restart on every page. A page of three items
                        // gets 1, 2 and 3, and the next page starts again at 1.
                        var index = 1
                        val list = ArrayList<CommonItem>()
                        // On a refresh the vote item from mNav goes ahead of the items, with type 120.
                        if (refresh && mNav?.vote != null) {
                            val commonItem = CommonItem()
                            hasVoteData = true
                            commonItem.type = 120
                            commonItem.`object` = mNav?.vote
                            list.add(commonItem)
                        }
                        response.data.itemList?.forEach {
                            it.index_position = index++
                            val commonItem = CommonItem()
                            // The item's own templateType becomes the row type, so each row picks
                            // its view from the item itself.
                            commonItem.type = it.templateType
                            commonItem.`object` = it
                            list.add(commonItem)
                        }
                        // The cursor is stored for the next non-refresh call, and hasNextPage is
                        // copied into nextState before the part-two switch below can change it.
                        cursor = response.data.pageCallback
                        nextState = response.data.hasNextPage
                        // First part exhausted: keep paging and continue with part two
                        if (nextState == 0) {
                            nextState = 1
                            isLoadPartTwoData = true
                        }
                        if (list.isNotEmpty() || !refresh) list
                        else ArrayList()
                    }
                }
            }.compose(RxSchedulers.switchSchedulers(this)).subscribe(object : ApiSubscriber<List<CommonItem>>() {
                override fun onHandleSuccess(t: List<CommonItem>) {
                    super.onHandleSuccess(t)
                    // If a refresh gives no rows at all and part one is already exhausted, part
                    // two is fetched at once with refresh true, so the screen is not left empty. A
                    // vote row makes the list non-empty, so this jump is then skipped.
                    if (t.isEmpty() && refresh && isLoadPartTwoData) {
                        loadPartTwo(tagName, true)
                    } else {
                        getMvpView()?.showContent(ArrayList(t), refresh)
                    }
                }

                override fun onHandleError(e: Throwable?, isRetry: Boolean) {
                    super.onHandleError(e, isRetry)
                    // The error's own message is shown when present, otherwise the generic network
                    // error string.
                    getMvpView()?.showErrorPage(e?.message
                        ?: ResourceUtils.getString(R.string.error_view_net), refresh)
                }
            })
    }

    private fun loadPartTwo(tagName: String, refresh: Boolean = false) {
        ApiFactory.getTopicTagApi().getTopicTagComprehensivePartTwo(1, 1, tagName)
            .map(ResponseFilters.filterCode())
            .map { response ->
                when {
                    response?.data == null -> ArrayList()
                    else -> {
                        // Part two is a single response, so paging stops here. This only happens
                        // when the response carries data.
                        nextState = 0
                        val list = ArrayList<CommonItem>()
                        // The sections are added in a fixed order: article, newsflash, project,
                        // moments, live, video, audio, topic, author. Each call gets the list, the
                        // data, a route, a title string, a type code and a key.
                        ContentHelper.pkgSearchResultNoFooter(list, response.data.getArticle(), "", ResourceUtils.getString(R.string.search_post), -700002, "article")
                        ContentHelper.pkgSearchResultNoFooter(list, response.data.getNewsflash(), "", ResourceUtils.getString(R.string.search_newsflash), -700003, "newsflash")
                        // Project is the only section that passes its own route, and it uses an
                        // empty route when there is no project data.
                        ContentHelper.pkgSearchResultNoFooter(list, response.data.getProject(), if (response.data.getProject() != null) response.data.getProject().route else "", ResourceUtils.getString(R.string.search_projects), -700023, "project")
                        ContentHelper.pkgSearchResultNoFooter(list, response.data.getMoments(), "", ResourceUtils.getString(R.string.topic_tag_dynamic), -700022, "moments")
                        // Live data is copied field by field into a new
                        // SearchResultInfo.EntityList<Any> before packing, and this step is
                        // skipped entirely when there is no live data.
                        if (response.data.getLive() != null) ContentHelper.pkgSearchResultNoFooter(list, SearchResultInfo.EntityList<Any>().apply {
                            pageCallback = response.data.getLive().pageCallback
                            recomArticleList = response.data.getLive().recomArticleList
                            totalCount = response.data.getLive().totalCount
                            route = response.data.getLive().route
                            hasNextPage = response.data.getLive().hasNextPage
                            itemList = response.data.getLive().itemList
                        }, "", ResourceUtils.getString(R.string.search_live), 111, "live")
                        // Video goes through the same copy as live, with its own title, type code
                        // and key.
                        if (response.data.getVideo() != null) ContentHelper.pkgSearchResultNoFooter(list, SearchResultInfo.EntityList<Any>().apply {
                            pageCallback = response.data.getVideo().pageCallback
                            recomArticleList = response.data.getVideo().recomArticleList
                            totalCount = response.data.getVideo().totalCount
                            route = response.data.getVideo().route
                            hasNextPage = response.data.getVideo().hasNextPage
                            itemList = response.data.getVideo().itemList
                        }, "", ResourceUtils.getString(R.string.search_video), 110, "video")
                        ContentHelper.pkgSearchResultNoFooter(list, response.data.getAudio(), "", ResourceUtils.getString(R.string.search_audio), -700005, "audio")
                        ContentHelper.pkgSearchResultNoFooter(list, response.data.getTopic(), "", ResourceUtils.getString(R.string.search_monographic), -700006, "topic")
                        ContentHelper.pkgSearchResultNoFooter(list, response.data.getAuthor(), "", ResourceUtils.getString(R.string.search_user), -700009, "author")
                        if (list.isEmpty()) ArrayList()
                        else list
                    }
                }
            }.compose(RxSchedulers.switchSchedulers(this)).subscribe(object : ApiSubscriber<List<CommonItem>>() {

                override fun onHandleSuccess(t: List<CommonItem>) {
                    super.onHandleSuccess(t)
                    // Part two appends, except when it is reached straight from an empty refresh,
                    // where it replaces the list.
                    getMvpView()?.showContent(ArrayList(t), refresh)
                }

            })
    }

    /**
     * Builds an analytics bean for a content kind. entityType is turned into a code by
     * SearchTypes.getType, and that code picks the event label. Any code not listed falls to the
     * last label. The source is "search_result_empty" when isEmpty is true, else "search_result".
     */
    fun trackPoint(isEmpty: Boolean, entityType: String): MediaEventBuilder {
        val sensorBean = MediaEventBuilder.ofBean()
        return sensorBean.apply {
            setMedia_event_value(when (SearchTypes.getType(entityType)) {
                -700022 -> {
                    "搜索_动态内容"
                }
                -700019 -> {
                    "搜索_直播"
                }
                -700009 -> {
                    "搜索_作者"
                }
                -700005 -> {
                    "搜索_音频"
                }
                -700004 -> {
                    "搜索_视频"
                }
                -700003 -> {
                    "搜索_快讯"
                }
                else -> {
                    "搜索_文章"
                }
            }).setMedia_source(if (isEmpty) "search_result_empty" else "search_result")
        }
    }

    /**
     * Nothing is loaded here. Requests start only from onRefresh or onLoadingMore.
     */
    override fun start() {

    }
}
