/*
 * Shows one tab of a hot list as a lazily loaded list of feed items, with the tab chosen by an
 * index kept in the fragment's arguments. The presenter is built from that index and hands results
 * to showContent, which replaces the adapter's list and ends the loading state. Each row holder
 * gets this fragment as its click listener, so item clicks come back to onClick, which fills an
 * analytics bean and routes to the URL tagged on the view. Only the tab with index 0 acts on
 * EventBus events.
 */
package com.ixratia.app.module.tabHome.hotlist

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.ixratia.analytics.MediaEventBuilder
import com.ixratia.analytics.SensorTracker
import com.ixratia.app.R
import com.ixratia.app.base.list.fragment.BaseLazyListFragment
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter
import com.ixratia.app.entity.FeedFlowInfo
import com.ixratia.app.entity.MessageEvent
import com.ixratia.app.entity.MessageEventCode
import com.ixratia.app.module.common.templateholder.HomeHotFeedSmallHolder
import com.ixratia.app.module.tabHome.holder.TextViewReadListener
import com.ixratia.app.ui.holder.BaseViewHolder
import com.ixratia.app.utils.ClickUtils
import com.ixratia.app.utils.RouterUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * <p>
 * 描述：热榜列表
 */
class HotTabListFragment() : BaseLazyListFragment<FeedFlowInfo, HotTabListPresenter>(), View.OnClickListener {
    /**
     * Read from arguments on every access, not cached; missing arguments or key give 0.
     */
    private val index get() = arguments?.getInt("PARAM_INDEX") ?: 0
    /**
     * The no-argument constructor leaves index at 0. The index is kept in the arguments, so a
     * fragment the system recreates keeps its tab.
     */
    constructor(index: Int) : this() {
        arguments = Bundle().apply { putInt("PARAM_INDEX", index) }
    }

    override fun initOnCreate() {
        super.initOnCreate()
        // EventBus throws if the same subscriber registers twice, so a repeated initOnCreate must
        // skip registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun providePresenter(): HotTabListPresenter {
        return HotTabListPresenter(index, null)
    }

    override fun provideAdapter(): BaseRefreshLoadMoreAdapter<FeedFlowInfo> {
        return object : BaseRefreshLoadMoreAdapter<FeedFlowInfo>(mContext) {
            override fun onCreateViewHolderInner(viewGroup: ViewGroup, viewType: Int): BaseViewHolder<FeedFlowInfo> {
                // Passing this fragment as listener is what routes row clicks to onClick below.
                return HomeHotFeedSmallHolder(viewGroup, this@HotTabListFragment, viewType) as BaseViewHolder<FeedFlowInfo>
            }

            override fun getItemViewTypeInner(position: Int): Int {
                // Positions outside the list fall back to the base type; with 5 items, position 5
                // (such as a footer) uses super.
                return if (mList != null && position >= 0 && position < mList.size) mList.get(position).templateType else super.getItemViewTypeInner(position)
            }
        }
    }

    override fun onRetryListener() {
        super.onRetryListener()
        // A retry starts the presenter's loading again from the beginning.
        mPresenter.start()
    }

    override fun showContent(data: List<FeedFlowInfo>?, refresh: Boolean) {
        // The whole list is replaced, not appended to.
        mAdapter.list = data
        mAdapter.bindFooter(1)
        mLoadFrameLayout.loadingFinish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent<*>) {
        // Limiting handling to index 0 means one event causes one redraw or request, not one per
        // live tab.
        if (index == 0) {
            when (event.MessageEventCode) {
                MessageEventCode.DAY_NIGHT_CHANGED -> mAdapter.notifyDataSetChanged()

                // The event payload must be a String or null for this cast.
                MessageEventCode.LOAD_HOT_POPULAR_LIST -> mPresenter.requestPopularList(event.values as String?)

                else -> {
                }
            }
        }
    }

    /**
     * 加载数据，当前标签可见时上报页面浏览
     */
    override fun loadData() {
        super.loadData()
        // The page view is sent only when this fragment's index equals the tab index
        // AllHotListActivity returns, so tabs that load while not selected send nothing.
        if (AllHotListActivity.getTabIndex() == index) {
            // Indexes 0 to 3 map to the four names; any other index sends an empty name.
            val tabName = when (index) {
                0 -> "人气"
                1 -> "视频"
                2 -> "热议"
                3 -> "收藏"
                else -> ""
            }

            SensorTracker.mediaPageView(MediaEventBuilder.ofBean()
                    .setMedia_event_value("page_all_hot_list")
                    .setMedia_source("channel")
                    .setMedia_source_name("热榜")
                    .setMedia_value_name(tabName))
        }
    }


    /**
     * 热榜列表点击事件
     */
    override fun onClick(view: View?) {
        // A fast repeated click is still tracked but does nothing else; returning here skips the
        // tracking call at the end, so it is counted once.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return
        }
        when (view?.id) {
            R.id.item_feed -> {
                val value = view.getTag(R.id.item_feed)
                val tab = view.getTag(R.id.type)
                val bean = MediaEventBuilder.ofBean()
                // The content type is video only on the tab with index 0.
                bean.setMedia_source("page_all_hot_list").setMedia_content_type(if (index == 0) "video" else "article")
                bean.setMedia_columnname_type("page_hot")
                bean.setMedia_event_value("全部热榜页")
                // If the type tag is not an Int or not one of the four codes, no value name is
                // set.
                if (tab is Int) {
                    when (tab) {
                        -400001 -> {
                            bean.setMedia_value_name("人气")
                        }
                        -400002 -> {
                            bean.setMedia_value_name("视频")
                        }
                        -400003 -> {
                            bean.setMedia_value_name("热议")
                        }
                        -400004 -> {
                            bean.setMedia_value_name("收藏")
                        }
                    }
                }
                // Routing happens only when the item tag is a String.
                if (value is String) {
                    val url: String = value
                    RouterUtils.router(mContext, url,bean)
                }

                // After routing, the holder's title is marked as read if a listener is tagged.
                if (view.getTag(R.id.holder_title_read) is TextViewReadListener) {
                    (view.getTag(R.id.holder_title_read) as TextViewReadListener).setTextViewRead();
                }
            }
        }
        // Each click that is not a fast repeat, on any view, is tracked here once.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    override fun provideLayoutId(): Int {
        return R.layout.fragment_all_host_tab
    }
}
