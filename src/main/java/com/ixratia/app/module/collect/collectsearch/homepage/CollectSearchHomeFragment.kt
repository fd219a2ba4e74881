/*
 * Shows the collect-search home page as a two-column grid in which a search-history row sits at
 * adapter position 0, above full-width rows and half-width topic cells. The fragment keeps its own
 * newest-first copy of the history keywords in historyList. A refresh seeds that copy from the
 * first item, and clicks change it through updateKeyWord or the delete-all dialog. Each change is
 * saved to SharedPrefs under "key_collect_search_history" and then written back into the adapter's
 * first item. All clicks go through onClick by view id, and history actions reach the bound row
 * through findHistoryViewHolder.
 */
package com.ixratia.app.module.collect.collectsearch.homepage

import android.content.DialogInterface
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixratia.analytics.MediaEventBuilder
import com.ixratia.analytics.SensorTracker
import com.ixratia.app.R
import com.ixratia.app.base.list.fragment.BaseListFragment2
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter
import com.ixratia.app.cache.SharedPrefs
import com.ixratia.app.entity.AdInfo
import com.ixratia.app.entity.CollectSearchHistoryInfo
import com.ixratia.app.entity.base.CommonItem
import com.ixratia.app.entity.search.SearchTopicInfo
import com.ixratia.app.module.collect.collectsearch.CollectSearchActivity
import com.ixratia.app.module.ad.AdPresenter
import com.ixratia.app.ui.dialog.KrDialog
import com.ixratia.app.utils.JsonUtils
import com.ixratia.app.utils.ResourceUtils
import com.ixratia.app.utils.UriRouter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class CollectSearchHomeFragment : BaseListFragment2<CommonItem, CollectSearchHomePresenter>(), View.OnClickListener, ICollectSearchHomeFragmentView {

    /**
     * Holds the history keywords, newest first; updateKeyWord caps it at five entries when adding,
     * and it may become the same list instance the adapter's first item shows.
     */
    private val historyList = mutableListOf<CollectSearchHistoryInfo.CollectSearchHistory>()

    override fun provideAdapter(): BaseRefreshLoadMoreAdapter<CommonItem> {
        return createAdapter()
    }

    protected fun createAdapter(): CollectSearchHomeAdapter {
        return CollectSearchHomeAdapter(activity, this)
    }

    override fun providePresenter(): CollectSearchHomePresenter {
        return CollectSearchHomePresenter()
    }

    override fun initOnCreateView() {
        super.initOnCreateView()
        // Pull-to-refresh is turned off for this page.
        smartRefresh.setEnableRefresh(false)
        val mLayoutManager = GridLayoutManager(context, 2)
        mLayoutManager.orientation = GridLayoutManager.VERTICAL
        mRecyclerView.layoutManager = mLayoutManager
        // With two spans per row, a type-3 item takes one span so two sit side by side, and every
        // other type takes both spans and fills its row.
        mLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(i: Int): Int {
                // 类型3占半行，其余占整行
                return if (3 != mAdapter.getItemViewType(i)) {
                    2
                } else 1
            }
        }

        // Only ll_topic cells get a left inset: 15dp in the left column (spanIndex 0) and 4dp in
        // the right one. The cast assumes every child carries GridLayoutManager layout params.
        mRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                layoutManager = view.layoutParams as GridLayoutManager.LayoutParams
                when (view.id) {
                    R.id.ll_topic -> {
                        if (layoutManager != null && layoutManager?.spanIndex == 0) {
                            outRect.left = ResourceUtils.dp(15)
                        } else {
                            outRect.left = ResourceUtils.dp(4)
                        }
                    }
                    else -> {
                    }
                }
            }
        })

    }

    /**
     * Scratch slot that the item decoration overwrites with the layout params of whichever child
     * it is measuring.
     */
    private var layoutManager: GridLayoutManager.LayoutParams? = null

    override fun showContent(data: List<CommonItem>, refresh: Boolean) {
        super.showContent(data, refresh)
        // The local list is rebuilt only on a refresh whose first item is history info, so
        // load-more pages never reset it. A null lists value gives an empty history.
        if (refresh && data.size > 0 && data[0].`object` is CollectSearchHistoryInfo) {
            historyList.clear()
            val history = data[0].`object` as? CollectSearchHistoryInfo
            val historyLists = history?.lists ?: mutableListOf()
            historyList.addAll(historyLists)
        }
    }

    /**
     * 寻找历史记录ViewHolder
     */
    private fun findHistoryViewHolder(): CollectSearchHistoryViewHolder? {
        // Depends on the history row being at position 0; yields null when position 0 is not bound
        // or holds another kind of holder.
        val viewHolderForAdapterPosition = mRecyclerView.findViewHolderForAdapterPosition(0)
        return if (viewHolderForAdapterPosition is CollectSearchHistoryViewHolder) {
            viewHolderForAdapterPosition
        } else {
            null
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_delete_history_search -> {
                val collectSearchHistoryViewHolder = findHistoryViewHolder()
                collectSearchHistoryViewHolder?.toEditMode()
                SensorTracker.trackClick("click_query_history_favourite_delete")
            }
            R.id.tv_delete_all_history -> {
                val krDialog = KrDialog.Builder()
                    .content(ResourceUtils.getString(R.string.confirm_delete_all_collect_search_history))
                    .positiveText(ResourceUtils.getString(R.string.dialog_action_sure))
                    .negativeText(ResourceUtils.getString(R.string.dialog_action_cancel))
                    .titleMarginTop(ResourceUtils.dp(35))
                    .contentMarginBottom(ResourceUtils.dp(25))
                    .bottomActionSpaceHeight(ResourceUtils.dp(42))
                    .build()
                // Positive clears the local list and the first item's list if it is mutable,
                // removes the first row, stores an empty string and notifies the removal. Negative
                // is only tracked. trackDialog runs for any button.
                krDialog.setListener { di, i ->
                    when (i) {
                        DialogInterface.BUTTON_POSITIVE -> {
                            historyList.clear()
                            mAdapter.list?.get(0)?.let {
                                ((it.`object` as? CollectSearchHistoryInfo)
                                    ?.lists as? MutableList)?.clear()

                            }
                            mAdapter.list?.removeAt(0)
                            SharedPrefs.get().put("key_collect_search_history", "")
                            mAdapter.notifyItemRemoved(0)
                            SensorTracker.trackClick(MediaEventBuilder.ofBean()
                                .setMedia_event_value("click_homepopupbox")
                                .setPopupbox_type("query_history_favourite_delete")
                                .setMedia_status("delete"))
                        }
                        DialogInterface.BUTTON_NEGATIVE -> {
                            SensorTracker.trackClick(MediaEventBuilder.ofBean()
                                .setMedia_event_value("click_homepopupbox")
                                .setPopupbox_type("query_history_favourite_delete")
                                .setMedia_status("complete"))
                        }
                    }
                    SensorsDataAutoTrackHelper.trackDialog(di, i)
                }
                krDialog.showDialog(childFragmentManager)
            }
            R.id.tv_complete -> {
                val viewHolderForAdapterPosition = findHistoryViewHolder()
                viewHolderForAdapterPosition?.completeEdit()
            }
            // The TopicList comes from the view tag. An itemType of 0 is handled as an ad: it is
            // routed, tracked by positionId and planId, and its click URLs are reported. An
            // itemType of 5000 routes as a topic with itemId. Other types, or a null
            // templateMaterial, do nothing.
            R.id.ll_topic -> {
                if (view.tag is SearchTopicInfo.TopicList) {
                    val topicList = view.tag as SearchTopicInfo.TopicList
                    topicList.templateMaterial?.run {
                        when (topicList.itemType) {
                            // 广告
                            0 -> {
                                val adInfo = AdInfo.toObject(this)
                                val title = adInfo?.adContentInfo?.title
                                val builder = MediaEventBuilder.create("topic", "search", title)
                                UriRouter.router(context, adInfo?.adContentInfo?.route(), builder)
                                SensorTracker.trackAppAd("click", positionId.toLong(), planId)
                                AdPresenter.adClick(adInfo?.adClickUrlList)
                            }
                            // 话题
                            5000 -> {
                                UriRouter.router(context, topicList.route, MediaEventBuilder.ofBean()
                                    .setMedia_source("search_favourite")
                                    .setMedia_content_type("topic")
                                    .setMedia_content_id(itemId))
                            }
                        }

                    }

                }

            }
            // The keyword is read from the tag stored under R.id.hot_keyword. It is moved to the
            // top of the history and copied into the activity's search box.
            R.id.tv_item_history -> {
                val tag = view.getTag(R.id.hot_keyword)
                if (tag is String) {
                    val keyword = tag
                    // 将历史记录移入最顶端
                    updateKeyWord(keyword, true)
                    (activity as? CollectSearchActivity)?.updateEditTextContent(keyword)
                }
            }
            R.id.iv_tag_delete -> {
                val tag = view.getTag(R.id.hot_keyword)
                if (tag is String) {
                    val keyword = tag
                    updateKeyWord(keyword, false)
                }
            }
            else -> {
            }
        }
        // Runs for every click, including ids not matched above.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * 更新历史记录
     */
    fun updateKeyWord(mKeyword: String?, isAdd: Boolean) {
        if (mKeyword.isNullOrEmpty()) {
            return
        }
        var keywordInList = false
        var index = -1
        for ((i, history) in historyList.withIndex()) {
            if (history.name == mKeyword) {
                keywordInList = true
                index = i
            }
        }
        if (isAdd) {
            // 退出编辑模式
            findHistoryViewHolder()?.completeEdit()
            if (keywordInList && index > -1) {
                val remove = historyList.removeAt(index)
                historyList.add(0, remove)
            } else {    // 新增历史记录
                if (historyList.size >= 5) {
                    historyList.removeLast()
                }
                historyList.add(0, CollectSearchHistoryInfo.CollectSearchHistory().apply {
                    this.name = mKeyword
                })
            }
        } else {
            if (keywordInList && index > -1) {
                historyList.removeAt(index)
            }
        }
        // When the list empties, the history row is assumed to be at position 0; it is removed and
        // an empty string is stored.
        if (historyList.size == 0) {
            // 删除历史记录 历史记录全部删
            mAdapter.list?.removeAt(0)
            SharedPrefs.get().put("key_collect_search_history", "")
            mAdapter.notifyItemRemoved(0)
        } else {
            // 保存
            SharedPrefs.get().put("key_collect_search_history", JsonUtils.toJson(historyList))
                .commit()
            // 更新Adapter
            val collectSearchHistoryInfo =
                mAdapter.list?.get(0)?.`object` as? CollectSearchHistoryInfo
            // If the first row is not history info, a type-1 item wrapping historyList is inserted
            // at position 0 and everything is redrawn. Otherwise only row 0 is updated with the
            // "refreshHistory" payload.
            if (collectSearchHistoryInfo == null) {
                mAdapter.list?.add(0, CommonItem().apply {
                    type = 1
                    `object` = CollectSearchHistoryInfo().apply {
                        lists = historyList
                    }
                })
                mAdapter.notifyDataSetChanged()
            } else {
                // Assigns the same list instance, so later changes to historyList are seen by the
                // adapter item without copying.
                collectSearchHistoryInfo.lists = historyList
                mAdapter.notifyItemChanged(0, "refreshHistory")
            }
        }
    }

    /**
     * Only delegates to the base class; neither historyList nor the decoration's layoutManager
     * field is reset here.
     */
    override fun onDestroyView() {
        super.onDestroyView()

    }
}
