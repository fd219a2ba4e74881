/*
 * Shows one topic tag's feed as a lazily loaded list. The page title picks which presenter type
 * loads it, and the tag name from the arguments goes to the presenter and into every analytics
 * event. Praise, comment and vote presenters send their results out as EventBus messages, and
 * onEvent, which this fragment also receives, applies them to the adapter. GIF playback follows
 * the first fully visible GIF short content item. Each time the list becomes visible, is refreshed
 * or stops scrolling, a single Handler message is queued to stop the current GIF and start the one
 * at that position.
 */
package com.ixratia.app.module.topictag.module.common

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.ixratia.analytics.MediaEventBuilder
import com.ixratia.analytics.SensorTracker
import com.ixratia.app.R
import com.ixratia.app.base.list.fragment.BaseLazyListFragment2
import com.ixratia.app.entity.KVEntity
import com.ixratia.app.entity.MessageEvent
import com.ixratia.app.entity.MessageEventCode
import com.ixratia.app.entity.VoteLocalInfo
import com.ixratia.app.entity.base.CommonItem
import com.ixratia.app.entity.search.SearchResultInfo
import com.ixratia.app.entity.shortContent.ShortContentDetailBean
import com.ixratia.app.entity.shortContent.ShortContentItemList
import com.ixratia.app.login.LoginActionWrapper
import com.ixratia.app.login.ui.dialog.KRProgressDialog
import com.ixratia.app.module.comment.CommentInputDialogFragment
import com.ixratia.app.module.comment.presenter.CommentPresenter
import com.ixratia.app.module.comment.presenter.CommentView as ICommentView
import com.ixratia.app.module.common.PraiseView2 as IPraiseView
import com.ixratia.app.module.common.VoteView as IVoteView
import com.ixratia.app.module.common.PraisePresenter
import com.ixratia.app.module.common.VoteCommitPresenter as VotePresenter
import com.ixratia.app.module.common.card.AuthorSummary
import com.ixratia.app.module.common.card.ShortContentItem
import com.ixratia.app.module.common.hotrank.AuthorClickListener
import com.ixratia.app.module.common.hotrank.ShortContentListener
import com.ixratia.app.module.common.share.ShortContentShareHelper
import com.ixratia.app.module.common.templateholder.TopicTagShortContentHolder
import com.ixratia.app.module.sensor.ExposureSensor
import com.ixratia.app.module.shortContent.ShortContentShareHelper as ShortContentShareManager
import com.ixratia.app.module.shortContent.customView.NineImageLayout
import com.ixratia.app.module.shortContent.customView.ShortContentVotePlugView
import com.ixratia.app.module.tabHome.newsLatest.detail.NewsFlashDetailActivity
import com.ixratia.app.ui.ApplinkRouterActivity
import com.ixratia.app.ui.holder.BaseViewHolder
import com.ixratia.app.utils.ClickUtils
import com.ixratia.app.utils.ResourceUtils
import com.ixratia.app.utils.StringUtils
import com.ixratia.app.utils.UriRouter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * desc  : 话题列表Fragment
 */
class TopicTagListFragment constructor(pageTitle :CharSequence) :
    BaseLazyListFragment2<CommonItem, TopicTagListPresenter>(),
    View.OnClickListener,
    ICommentView,
    IPraiseView,
    IVoteView,
    ShortContentVotePlugView.VoteCardCallback {

    /**
     * The no-argument form leaves pageTitle empty unless the arguments hold a title kept from an
     * earlier instance; without one a fragment built this way gets a Default presenter.
     */
    constructor():this("")

    /**
     * Holds the title passed to the constructor; the pageTitle getter only falls back to it when
     * the arguments carry no saved title.
     */
    private val initialPageTitle: CharSequence = pageTitle

    /**
     * Reads the arguments first, so a fragment rebuilt through the no-arg constructor still gets
     * its title back. For example, built with "X", onCreate stores "X"; after recreation
     * initialPageTitle is "" but this still returns "X".
     */
    val pageTitle: CharSequence
        get() = arguments?.getCharSequence("key_page_title") ?: initialPageTitle

    override fun onCreate(savedInstanceState: Bundle?) {
        // Creates the arguments bundle if none was set, then stores the current title before
        // super.onCreate runs. Android keeps fragment arguments across recreation.
        val args = arguments ?: Bundle().also { arguments = it }
        args.putCharSequence("key_page_title", pageTitle)
        super.onCreate(savedInstanceState)
    }

    /**
     * Read once on first use and cached by lazy; it falls back to "" when the arguments hold no
     * "key_tag_name".
     */
    private val tagName by lazy{ arguments?.getString("key_tag_name") ?:""}


    // 点赞、评论、投票
    private val praisePresenter = PraisePresenter(120, null)
    private val commentPresenter = CommentPresenter(null, 120)
    private val votePresenter = VotePresenter()

    private lateinit var inputFragment: CommentInputDialogFragment

    private val llEmpty: LinearLayout by lazy { rootView.findViewById<LinearLayout>(R.id.ll_empty) }
    private val layoutLoading: View by lazy { rootView.findViewById<View>(R.id.layout_loading) }

    private var mProgressDialog: KRProgressDialog? = null


    /**
     * Compares the title with localized resource strings. A title equal to topic_tag_article gives
     * an Article presenter, one equal to topic_tag_newsflash gives NewsFlash, and anything else,
     * including "", gives Default.
     */
    override fun providePresenter(): TopicTagListPresenter {
        val tag = pageTitle
        return when (tag) {
            ResourceUtils.getString(R.string.topic_tag_article) -> TopicTagListPresenter(TopicTagListPresenter.Type.Article, tagName)
            ResourceUtils.getString(R.string.topic_tag_newsflash) -> TopicTagListPresenter(TopicTagListPresenter.Type.NewsFlash, tagName)
            else -> TopicTagListPresenter(TopicTagListPresenter.Type.Default,tagName)
        }
    }

    /**
     * Builds the adapter with this fragment as two of its callbacks and wires item and author
     * clicks to routing. Most routes tag "page_discussion_tag" as the media source, with tagName
     * and pageTitle attached.
     */
    override fun provideAdapter(): TopicTagListAdapter {
        val adapter = TopicTagListAdapter(activity, this, this)
        adapter.setOnFollowShortContentClickListener(object : ShortContentListener {
            override fun onShortContentClick(item: ShortContentItem?, holder: BaseViewHolder<*>) {
                val builder = MediaEventBuilder.ofBean()
                builder.setMedia_source("page_discussion_tag").setMedia_event_name(tagName).setMedia_value_name(pageTitle.toString())
                UriRouter.router(context, item?.route,builder)
            }

            override fun onShortContentLinkClick(item: ShortContentItem?, holder: BaseViewHolder<*>) {
                val builder = MediaEventBuilder.ofBean().setMedia_source("momens_self")
                    .setMedia_source_content_id(item?.widgetId.toString())
                ApplinkRouterActivity.router(context,item?.shortContentLinkInfo?.linkUrl,builder)
            }

            override fun onShortContentCircleClick(item: ShortContentItem?, holder: BaseViewHolder<*>) {
                val builder = MediaEventBuilder.ofBean()
                builder.setMedia_source("page_discussion_tag").setMedia_event_name(tagName).setMedia_value_name(pageTitle.toString())
                val route = item?.momentsRing?.route
                UriRouter.router(context, route ,builder)
            }

            override fun onShortContentShareClick(item: ShortContentItem?, holder: BaseViewHolder<*>) {
                if (item is ShortContentItemList) {
                    val builder = MediaEventBuilder.ofBean()
                    builder
                        .setMedia_event_value(tagName) //动态话题名称
                        .setMedia_content_id(item.widgetId.toString()) //动态ID
                        .setMedia_source("page_discussion_tag")
                        .setMedia_event_click("click_share")
                        .setMedia_content_type("moments")
                    SensorTracker.trackMediaShareClickForSensorBean(builder)
                    // ShortContentShareManager is the alias for the shortContent package's helper,
                    // not the common.share ShortContentShareHelper used in
                    // onClickShareBtnCallback.
                    ShortContentShareManager.share(item, 66, tagName)
                    SensorTracker.trackMediaShareClick("moments", "page_home", item.widgetId.toString())
                }
            }

            override fun onShortContentCommentClick(item: ShortContentItem?, holder: BaseViewHolder<*>) {
                val builder = MediaEventBuilder.ofBean()
                builder.setMedia_source("page_discussion_tag").setMedia_event_name(tagName).setMedia_value_name(pageTitle.toString())
                UriRouter.router(context,item?.commentRoute,builder)
            }

            override fun onShortContentVoteClick(item: ShortContentItem?, holder: BaseViewHolder<*>) {
                if (item is ShortContentItemList) {
                    // Toggles the praise: an item already praised, as judged by
                    // ResourceUtils.hasBoolean, sends false (unpraise). The outcome comes back
                    // through onPraiseStatus, and the list UI only changes when the resulting
                    // PRAISE_CHANGED event reaches onEvent.
                    val isPraise = !ResourceUtils.hasBoolean(item.hasPraise)
                    praisePresenter.praise(item.widgetId.toString(), isPraise)

                }
            }
        })
        adapter.setOnAuthorClickListener(object : AuthorClickListener {
            override fun onAuthorClick(authorSummary: AuthorSummary, builder: MediaEventBuilder) {
                // Ignores the builder passed in and reports a fresh one with its own source and
                // event name.
                val authorBuilder = MediaEventBuilder.ofBean().setMedia_source("page_discussion_tag")
                    .setMedia_event_name("动态")
                UriRouter.router(context, authorSummary.authorRoute(),authorBuilder)
            }
        })

        return adapter
    }

    override fun initOnCreateView() {
        super.initOnCreateView()
        // Pull-to-refresh is turned off, so loadData2 is where presenter.onRefresh is called.
        smartRefresh.setEnableRefresh(false)
        mRecyclerView.addOnScrollListener(TopicTagListScrollListener())

        // The three presenters are attached here and detached in onDestroy; their callbacks assume
        // the view is attached.
        praisePresenter.attachView(this)
        commentPresenter.attachView(this)
        votePresenter.attachView(this)
        // The isRegistered check stops a second registration when the view is created again for
        // the same fragment instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The loading layout stays visible until the first showContent call hides it.
        layoutLoading.visibility= View.VISIBLE

    }

    override fun onResume() {
        super.onResume()
        startShortContentPlayGif(false)
        if (presenter != null) {
            // The presenter != null guard keeps exposure reporting off until the presenter exists.
            // The same check appears in onHiddenChanged, setUserVisibleHint and showContent.
            ExposureSensor.sensorNoScroll(0, mRecyclerView, layoutManager, TopicTagListFragment::class.java.simpleName, pageTitle.toString(), mAdapter, MediaEventBuilder.ofBean().setMedia_event_name(tagName))
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            startShortContentPlayGif(false)
            if (presenter != null) {
                ExposureSensor.sensorNoScroll(0, mRecyclerView, layoutManager, TopicTagListFragment::class.java.simpleName, pageTitle.toString(), mAdapter, MediaEventBuilder.ofBean().setMedia_event_name(tagName))
            }
        } else {
            stopShortContentGif()
        }
    }

    override fun loadData2() {
        super.loadData2()
        presenter.onRefresh()

    }

    override fun showContent(data: List<CommonItem>, refresh: Boolean) {
        layoutLoading.visibility = View.GONE

        // An empty refresh shows the empty layout and skips super.showContent entirely. An empty
        // load-more result goes down the else branch instead.
        if (StringUtils.isEmpty(data)&&refresh) {
            llEmpty.visibility = View.VISIBLE
        }else {
            llEmpty.visibility = View.GONE
            if (refresh) {
                val item = CommonItem()
                // On refresh a CommonItem with type -200007 is put at index 0 before the base
                // class sees the data. The cast requires the list passed in to be mutable at
                // runtime.
                item.type = -200007
                (data as MutableList<CommonItem>).add(0, item)
            }
            super.showContent(data, refresh)
            if (refresh) {
                // Resetting to -1 makes startShortContentPlayGif see any found position as new, so
                // playback restarts after the data has been replaced.
                lastCompletelyVisibleGifItemPosition = -1
                // The delays let the RecyclerView lay out the new items first. The lookups use
                // completely visible positions and view holders, which are not ready right after
                // binding.
                ResourceUtils.postDelayed(
                    { startShortContentPlayGif(false) },
                    100
                )
                if (presenter != null) {
                    mRecyclerView.postDelayed(
                        { ExposureSensor.sensorNoScroll(0, mRecyclerView, layoutManager, TopicTagListFragment::class.java.simpleName, pageTitle.toString(), mAdapter, MediaEventBuilder.ofBean().setMedia_event_name(tagName)) },
                        300
                    )
                }

            } else {
                // Load-more forces a restart even if the same position is still first, since
                // binding may have changed the holders.
                startShortContentPlayGif(true)
            }
        }

    }
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            startShortContentPlayGif(false)
            if (presenter != null) {
                ExposureSensor.sensorNoScroll(
                    0,
                    mRecyclerView,
                    layoutManager,
                    TopicTagListFragment::class.java.simpleName, pageTitle.toString(),
                    mAdapter,
                    MediaEventBuilder.ofBean().setMedia_event_name(tagName)
                )
            }

        } else {
            stopShortContentGif()
        }
    }

    override fun onPause() {
        super.onPause()
        stopShortContentGif()
    }

    override fun onClick(v: View) {
        // A fast double click is still reported to the autotrack helper but does nothing else.
        if (ClickUtils.isFastDoubleClick(TopicTagListFragment::class.java.name)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        val builder = MediaEventBuilder.ofBean()
        when (v.id) {
            R.id.post ->
                (v.tag as? SearchResultInfo.Article)?.run {
                    builder.setMedia_source("page_discussion_tag").setMedia_event_name(tagName).setMedia_value_name(pageTitle.toString())
                    UriRouter.router(activity,route, builder)
                }
            R.id.newsflash ->
                v.tag.toString().run {
                    builder.setMedia_source("page_discussion_tag").setMedia_event_name(tagName).setMedia_value_name(pageTitle.toString())
                    NewsFlashDetailActivity.start(context, this, builder)
                }

            // 输入评论框相关
            R.id.lin_input_comment -> {
                // The click goes through the login wrapper rather than opening input directly. The
                // SHORTCONTENT_COMMENT_LOGIN branch of onEvent is what opens the input dialog.
                LoginActionWrapper.wrapAction(
                    v.id,
                    context,
                    v,
                    7002
                )
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    override fun onSelectedCallback(localInfo: VoteLocalInfo, answers: String) {
        votePresenter.commitVoteData(localInfo, answers)
    }

    override fun onClickShareBtnCallback(localInfo: VoteLocalInfo, vararg index: String) {
        (mAdapter as TopicTagListAdapter).getShortVoteTemplateMeterial(localInfo.localIndex).run {
            val shortContentDetailBean = ShortContentDetailBean.fromTemplate(this)
            ShortContentShareHelper.requestShortContentDetail(context as AppCompatActivity, itemId, shortContentDetailBean, 66, true)
        }

    }

    override fun onVoteResult(voteInfo: VoteLocalInfo) {
        // The result is marked expanded and broadcast. This fragment's own onEvent then passes it
        // to the adapter as SHORT_CONTENT_VOTE_CHANGE.
        voteInfo.isExpand = true
        EventBus.getDefault().post(MessageEvent(MessageEventCode.SHORT_CONTENT_VOTE_CHANGE, voteInfo))
    }

    private fun inputComment(v: View, onClickListener: View.OnClickListener) {
        (v.getTag(R.id.lin_input_comment) as? String)?.let {
            commentPresenter.updateId(it)
        }
        inputFragment = CommentInputDialogFragment.instance(onClickListener, "", "", 1)
        if (inputFragment.isAdded) {
            inputFragment.dismiss()
        } else {
            inputFragment.show(activity as Activity, fragmentManager)
        }

    }

    override fun onPraiseStatus(isPraise: Boolean, isSuccess: Boolean, praiseId: String) {
        // Failed praise requests post nothing, so the list keeps its old praise state.
        if (isSuccess) EventBus.getDefault().post(MessageEvent(MessageEventCode.PRAISE_CHANGED, KVEntity(praiseId, isPraise)))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent<*>) {
        // Events are dropped while the fragment has no activity or the activity is finishing.
        // Payloads of the wrong type return early through the safe casts.
        val activity = activity?:return
        if (activity.isFinishing ) return
        when (event.MessageEventCode) {
            // 点赞状态更新
            MessageEventCode.PRAISE_CHANGED -> {
                val kvEntity = event.values as? KVEntity<*, *> ?: return
                if (mAdapter is TopicTagListAdapter) {
                    (mAdapter as TopicTagListAdapter)
                        .updatePraiseItemUI(mRecyclerView, kvEntity.id as String, kvEntity.value as Boolean)
                }
            }

            // 点评数更新
            MessageEventCode.COMMENT_COUNT_CHANGED -> {
                val kvEntity = event.values as? KVEntity<*, *> ?: return
                if (mAdapter is TopicTagListAdapter) {
                    (mAdapter as TopicTagListAdapter).updateCommentCounts(kvEntity.id as String, (kvEntity.value as Number).toInt())
                }
            }
            // 弹出评论输入框
            MessageEventCode.SHORTCONTENT_COMMENT_LOGIN -> {
                val view = event.values as? View ?: return
                inputComment(view, this)
            }
            // 投票结果
            MessageEventCode.SHORT_CONTENT_VOTE_CHANGE -> {
                val info = event.values as? VoteLocalInfo ?: return
                if (mAdapter is TopicTagListAdapter) {
                    (mAdapter as TopicTagListAdapter).updateVoteResult(info.itemId, info.voteItemList)
                }

            }

        }
    }

    /**
     * 播放首个完全可见的Gif短内容
     */
    private fun startShortContentPlayGif(forceStart: Boolean) {
        // -700022 is the view type searched for; only items of that type that the adapter reports
        // as GIF content count.
        val position: Int = findFirstCompletelyVisibleItemPosition(-700022)
        if (position < 0) {
            return
        }
        // Restarts only when something changed. With last = 3, found = 3, a layout already playing
        // and no force, nothing happens. With found = 5, pending messages are cleared, a resume
        // for 5 is queued and last becomes 5.
        if (lastCompletelyVisibleGifItemPosition != position
            || currNineImageLayout == null
            || !currNineImageLayout!!.isGifImagesPlaying
            || forceStart
        ) {
            cleanShortContentHanderMessage()
            doShortAction(position, HANDLER_WHAT_GIF_RESUME)
            lastCompletelyVisibleGifItemPosition = position
        }
    }

    private fun doShortAction(
        position: Int,
        hander: Int
    ) {
        // Removing pending messages with the same what code first means at most one request of
        // that kind is queued, and the newest position wins.
        delayPlayHandler.removeMessages(hander)
        if (position < 0) {
            return
        }
        val message = Message.obtain()
        message.arg1 = position
        message.what = hander
        // A zero delay still defers the work to the handler's looper, so it runs after the current
        // call stack returns.
        delayPlayHandler.sendMessageDelayed(message, 0)
    }

    private var lastCompletelyVisibleGifItemPosition = -1
    private var currNineImageLayout: NineImageLayout? = null

    private val delayPlayHandler = DelayPlayHandler(this)

    /**
     * Holds the fragment only weakly so a queued message does not keep a destroyed fragment alive;
     * messages arriving after collection are ignored.
     */
    private class DelayPlayHandler(fragment: TopicTagListFragment) : Handler() {
        private val fragmentRef: WeakReference<TopicTagListFragment>

        init {
            fragmentRef = WeakReference(fragment)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val fragment = fragmentRef.get() ?: return
            when (msg.what) {
                HANDLER_WHAT_GIF_RESUME -> {
                    // The current layout is stopped before the new position is looked up, so at
                    // most one tracked layout plays at a time.
                    fragment.stopShortContentGif()
                    fragment.shortContentGifPlay(msg.arg1, true)
                }
            }
        }
    }

    /**
     * Scans completely visible positions from first to last inclusive. For example, with positions
     * 2..5 fully visible and only 4 matching the type and the GIF check, it returns 4. It returns
     * -1 with no layout manager, a different adapter type, no visible items or no match.
     */
    fun findFirstCompletelyVisibleItemPosition(currentItemType: Int): Int {
        val  layoutManager= layoutManager?: return -1
        if (mAdapter is TopicTagListAdapter) {
            var firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition()
            val lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()
            if (firstVisibleItem < 0 && lastVisibleItem < 0) {
                return -1
            } else if (firstVisibleItem <= lastVisibleItem) {
                while (firstVisibleItem <= lastVisibleItem) {
                    if (currentItemType == mAdapter!!.getItemViewType(firstVisibleItem)
                        && (mAdapter as TopicTagListAdapter).isGifShortContent(firstVisibleItem)
                    ) {
                        return firstVisibleItem
                    } else {
                        firstVisibleItem++
                    }
                }
            }
        }
        return -1
    }

    /**
     * 移除与GIF相关的msg
     */
    private fun cleanShortContentHanderMessage() {
        delayPlayHandler.removeMessages(HANDLER_WHAT_GIF_RESUME)
        delayPlayHandler.removeMessages(HANDLER_WHAT_GIF_SWICH)
    }

    /**
     * 停止播放Gif
     */
    private fun stopShortContentGif() {
        // Only the last layout set by shortContentGifPlay is stopped; other holders are not
        // touched.
        currNineImageLayout?.stopGifImages()
    }

    /**
     * 播放或停止指定位置的短内容Gif图
     */
    private fun shortContentGifPlay(
        position: Int,
        isStart: Boolean
    ) {
        val recyclerView = mRecyclerView
        if (position < 0 || recyclerView == null) {
            return
        }
        // The holder is null when the position is not laid out. In that case currNineImageLayout
        // keeps pointing at the previous layout.
        val holder = recyclerView.findViewHolderForAdapterPosition(position)
        if (holder is TopicTagShortContentHolder) {
            currNineImageLayout = holder.nineImageLayout
            currNineImageLayout?.let {
                if (isStart) {
                    it.startGifImages()
                } else {
                    it.stopGifImages()
                }
            }
        }
    }

    /**
     * 显示或隐藏加载框
     */
    override fun showLoadingDialog(show: Boolean) {
        // The dialog is created once on first use and reused for every later show or dismiss.
        mProgressDialog = mProgressDialog ?: KRProgressDialog(context)
        if (show) {
            mProgressDialog?.show()
        } else {
            mProgressDialog?.dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        praisePresenter.detachView()
        commentPresenter.detachView()
        votePresenter.detachView()
        // Unregisters in onDestroy, not when the view is destroyed, which matches the isRegistered
        // guard used when the view is created again.
        EventBus.getDefault().unregister(this)
    }

    override fun provideLayoutId() = R.layout.fragment_topic_tag_list

    companion object {
        const val HANDLER_WHAT_GIF_RESUME = 2
        const val HANDLER_WHAT_GIF_SWICH = 3
    }

    /**
     * 滚动停止时播放Gif并上报曝光
     */
    private inner class TopicTagListScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Only the idle state acts; the return on a missing layout manager also skips the
            // exposure report. On idle, exposureList from the base class is reported for this
            // scroll.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                layoutManager?:return
                startShortContentPlayGif(false)
                //滚动停止之后，上报本次滚动曝光的元素
                ExposureSensor.doSensor(
                    0, exposureList, TopicTagListFragment::class.java.getSimpleName(), pageTitle.toString(),
                    MediaEventBuilder.ofBean().setMedia_event_name(tagName)
                )
            }
        }

    }

}
