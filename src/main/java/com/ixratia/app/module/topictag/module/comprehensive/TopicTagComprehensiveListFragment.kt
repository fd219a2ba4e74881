/*
 * Shows one topic tag's mixed list of items, loaded by TopicTagComprehensiveListPresenter and
 * drawn by TopicTagComprehensiveListAdapter. Taps arrive through onClick, the adapter's listeners
 * and two vote callbacks, and go to the vote, praise, comment and follow presenters or to
 * UriRouter and other screens, usually with a MediaEventBuilder for tracking. Results come back
 * through the view interfaces and EventBus MessageEvents, which onEvent turns into adapter
 * updates. Follow requests go through LoginActionWrapper, and their answers are accepted only when
 * they carry the tag held in the companion eventBusTagId. initView2 attaches the presenters and
 * registers on EventBus, and onDestroyView undoes both and releases the one shared video player.
 */
package com.ixratia.app.module.topictag.module.comprehensive

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.ixratia.analytics.MediaEventBuilder
import com.ixratia.analytics.SensorTracker
import com.ixratia.app.R
import com.ixratia.app.app.UserManager
import com.ixratia.app.base.list.fragment.BaseLazyListFragment2
import com.ixratia.app.entity.FeedFlowInfo
import com.ixratia.app.entity.FeedVideoInfo
import com.ixratia.app.entity.FollowEventEntity
import com.ixratia.app.entity.KVEntity
import com.ixratia.app.entity.MessageEvent
import com.ixratia.app.entity.MessageEventCode
import com.ixratia.app.entity.TemplateMaterialInfo
import com.ixratia.app.entity.VoteCardInfo
import com.ixratia.app.entity.VoteLocalInfo
import com.ixratia.app.entity.base.CommonItem
import com.ixratia.app.entity.search.SearchResultInfo
import com.ixratia.app.entity.shortContent.ShortContentDetailBean
import com.ixratia.app.entity.shortContent.ShortContentItemList
import com.ixratia.app.entity.topictag.TopicTagNav
import com.ixratia.app.login.LoginActionWrapper
import com.ixratia.app.login.ui.dialog.KRProgressDialog
import com.ixratia.app.module.comment.CommentInputDialogFragment
import com.ixratia.app.module.comment.presenter.CommentPresenter
import com.ixratia.app.module.comment.presenter.CommentView
import com.ixratia.app.module.common.FollowPresenter
import com.ixratia.app.module.common.PraisePresenter
import com.ixratia.app.module.common.VoteCommitPresenter
import com.ixratia.app.module.common.hotrank.AuthorClickListener
import com.ixratia.app.module.common.hotrank.FollowAuthorListener
import com.ixratia.app.module.common.hotrank.ShortContentListener
import com.ixratia.app.module.common.card.AuthorSummary
import com.ixratia.app.module.common.card.ShortContentItem
import com.ixratia.app.module.common.share.ShortContentShareHelper
import com.ixratia.app.module.companyaccount.CompanyAllActivity
import com.ixratia.app.module.detail.dis_vote.VotePlugView
import com.ixratia.app.module.shortContent.ShortContentShareHelper as ShortContentShareUtils
import com.ixratia.app.module.shortContent.customView.ShortContentVotePlugView
import com.ixratia.app.module.sensor.ExposureSensor
import com.ixratia.app.module.tabHome.newsLatest.detail.NewsFlashDetailActivity
import com.ixratia.app.module.tabHome.search.SearchActivity
import com.ixratia.app.module.tabHome.search.SearchOtherFragment
import com.ixratia.app.module.userBusiness.user.UserHomeActivity
import com.ixratia.app.module.userBusiness.user.UserRoleUtils
import com.ixratia.app.player.control.VideoPlayerManager
import com.ixratia.app.player.view.NewVideoChannelVideoView
import com.ixratia.app.ui.ApplinkRouterActivity
import com.ixratia.app.ui.holder.BaseViewHolder
import com.ixratia.app.utils.ClickUtils
import com.ixratia.app.utils.ReflectUtils
import com.ixratia.app.utils.ResourceUtils
import com.ixratia.app.utils.StringUtils
import com.ixratia.app.utils.UriRouter
import com.ixratia.app.module.common.FollowView
import com.ixratia.app.module.common.PraiseView2
import com.ixratia.app.module.common.VoteView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.UUID

/**
 * Implements several view interfaces so the presenters attached in initView2 can call back into
 * it. It is also the click listener handed to the adapter as `this`, and the status listener of
 * its own video player.
 */
class TopicTagComprehensiveListFragment : BaseLazyListFragment2<CommonItem, TopicTagComprehensiveListPresenter>(),
    View.OnClickListener, RecyclerView.OnChildAttachStateChangeListener, CommentView, VoteView, PraiseView2, FollowView, TopicTagComprehensiveListView, VideoPlayerManager.VideoStatusListener {

    //=================================================================================
    //                                 1.全局变量
    //=================================================================================

    val tagName: String by lazy {
        // Read from the arguments on first access and then cached. It is empty when there are no
        // arguments or no such key. The presenter, the adapter and nearly every tracking event use
        // it.
        arguments?.getString("key_tag_name") ?: ""
    }
    /**
     * Null when there are no arguments or the stored value is not a TopicTagNav, because the `as?`
     * cast yields null in that case.
     */
    val mNav: TopicTagNav? by lazy {
        arguments?.getSerializable("key_nav_data") as? TopicTagNav
    }

    /**
     * Looked up lazily from rootView, so it must not be read before the root view exists.
     */
    private val ll_empty by lazy {
        (rootView.findViewById<View>(R.id.ll_empty)) as LinearLayout
    }

    /**
     * Shown in initView2 and hidden on the first showContent, so it covers the list until the
     * first load answers.
     */
    private val layout_loading by lazy {
        rootView.findViewById<View>(R.id.layout_loading)
    }

    /**
     * Holds the adapter index of the ordinary vote card whose vote is being committed, or -1 when
     * there is none. VoteSelectedCallback sets it, onVoteResult passes it to the adapter and then
     * resets it, and showContent also resets it when more pages exist.
     */
    private var voteCurrIndex = -1
    /**
     * Created once by initPlayer and shared by every video card. onDestroyView releases it and
     * sets it to null, and every use goes through ?., so video calls do nothing while it is null.
     */
    var player: VideoPlayerManager<NewVideoChannelVideoView>? = null
    /**
     * Token returned by SensorTracker.trackTimeBeginMediaVideo. It is non-empty while one playback
     * is being timed and is cleared when that timing is closed.
     */
    private var mediaTrackId: String? = null
    /**
     * Set only by the iv_follow_btn click. onFollowsChange reads its userType to choose between
     * "enterprise" and "writer", so other follow paths report whatever it last held, or 0 when it
     * is null.
     */
    private var currentTemplate: TemplateMaterialInfo? = null

    /**
     * Assigned in inputComment before each use.
     */
    private lateinit var inputFragment: CommentInputDialogFragment

    /**
     * Created on the first showLoadingDialog call and then reused.
     */
    private var progressDialog: KRProgressDialog? = null

    /**
     * Shared by both kinds of vote card. isShortContentVote records which kind sent the latest
     * vote.
     */
    private val votePresenter = VoteCommitPresenter()

    /**
     * Its media source is fixed here. The lin_zan click also sets the tag name as the media value
     * before each praise.
     */
    private val praisePresenter = PraisePresenter(
        120,
        MediaEventBuilder.ofBean().setMedia_source("page_discussion_tag")
    )

    /**
     * Its target id is changed by inputComment before the comment dialog opens.
     */
    private val commentPresenter = CommentPresenter(null, 120)

    //关注
    var followPresenter: FollowPresenter = FollowPresenter(1)

    /**
     * True after a short-content vote or share, and false after an ordinary vote plug selection.
     * It is passed to updateVoteResult so the adapter knows which kind of card the result belongs
     * to.
     */
    private var isShortContentVote = false

    //=================================================================================
    //                                 2.base
    //=================================================================================


    companion object {
        /**
         * Request code passed to UserHomeActivity.start from the cons_user click.
         */
        const val REQUEST_CODE_USER_HOME: Int = 10001
        /**
         * Lives in the companion object, so every instance of this fragment shares it. Each follow
         * request overwrites it, with the class name for author and iv_follow_btn follows or with
         * a fresh UUID for tv_follow. onEvent drops TO_FOLLOW_OR_SYNC_STATUS events whose tag
         * differs from it. For example, after a tv_follow click, an event tagged with the class
         * name no longer matches.
         */
        var eventBusTagId: String? = null
    }

    /**
     * Reads tagName and mNav, which forces their lazy argument reads, so the arguments must
     * already be set.
     */
    override fun providePresenter() = TopicTagComprehensiveListPresenter(tagName, mNav)

    override fun provideAdapter(): TopicTagComprehensiveListAdapter = createAdapter()

    override fun provideLayoutId() = R.layout.fragment_topic_tag_list

    /**
     * Passes the activity, this fragment as click listener and two vote callbacks to the adapter.
     * The apply block then registers the short-content, author-click and follow-author listeners
     * on the same adapter.
     */
    protected fun createAdapter() = TopicTagComprehensiveListAdapter(
        activity,
        this,
        object : ShortContentVotePlugView.VoteCardCallback {
            // Short-content vote selection. It sets the flag and commits, but leaves voteCurrIndex
            // unchanged, so the later list result is reported with whatever index it holds,
            // normally -1.
            override fun onSelectedCallback(
                localInfo: VoteLocalInfo,
                answers: String
            ) {
                isShortContentVote = true
                votePresenter.commitVoteData(localInfo, answers)
            }

            // The material is looked up by the card's localIndex. The share detail request goes
            // ahead only when that lookup returns a TemplateMaterialInfo; otherwise nothing
            // happens.
            override fun onClickShareBtnCallback(
                localInfo: VoteLocalInfo,
                vararg index: String
            ) {
                isShortContentVote = true
                val data = (mAdapter as TopicTagComprehensiveListAdapter).getShortVoteTemplateMaterial(
                    localInfo.localIndex
                )
                if (data is TemplateMaterialInfo) {
                    ShortContentShareHelper.requestShortContentDetail(
                        context as AppCompatActivity,
                        data.itemId, ShortContentDetailBean.fromTemplate(data),
                        65,
                        true
                    )
                }
            }
        },
        object : VotePlugView.VoteSelectedCallback {
            // Ordinary vote selection. It stores the card's localIndex so onVoteResult can tell
            // the adapter which card to refresh.
            override fun onSelectedCallback(localInfo: VoteLocalInfo, selectedVoteItem: String?) {
                isShortContentVote = false
                voteCurrIndex = localInfo.localIndex
                votePresenter.commitVoteData(localInfo, selectedVoteItem)
            }

        }).apply {
        // Callbacks from short-content cards. Each one acts only when the item is a
        // ShortContentItemList and ignores other ShortContentItem types.
        setOnFollowShortContentClickListener(object : ShortContentListener {
            override fun onShortContentClick(data: ShortContentItem?, holder: BaseViewHolder<*>?) {
                // With a holder, its adapterPosition becomes the tracked index number, and an
                // unbound holder reports RecyclerView.NO_POSITION (-1), which is passed on as is.
                // The run branch below does the same routing without an index when holder is null.
                holder?.adapterPosition?.let {
                    // Routes only when the item is a ShortContentItemList whose route is a
                    // non-null String.
                    if (data is ShortContentItemList && data?.route is String) {
                        var mediaEventBuilder =
                            MediaEventBuilder.ofBean().setMedia_source("page_discussion_tag")
                                .setMedia_event_name(this@TopicTagComprehensiveListFragment.tagName)
                                .setMedia_value_name("综合")
                                .setMedia_index_number(it)
                        (data as? ShortContentItemList)?.route?.apply {
                            UriRouter.router(this@TopicTagComprehensiveListFragment.context, this, mediaEventBuilder)
                        }
                    }
                } ?: run {
                    if (data is ShortContentItemList && data?.route is String) {
                        var mediaEventBuilder =
                            MediaEventBuilder.ofBean().setMedia_source("page_discussion_tag")
                                .setMedia_event_name(this@TopicTagComprehensiveListFragment.tagName)
                                .setMedia_value_name("综合")

                        (data as? ShortContentItemList)?.route?.apply {
                            UriRouter.router(this@TopicTagComprehensiveListFragment.context, this, mediaEventBuilder)
                        }
                    }
                }
            }

            // Opens the card's link through ApplinkRouterActivity. Nothing happens when linkUrl is
            // null.
            override fun onShortContentLinkClick(
                data: ShortContentItem?,
                holder: BaseViewHolder<*>?
            ) {
                if (data is ShortContentItemList) {
                    data.link.linkUrl?.apply {
                        ApplinkRouterActivity.router(this@TopicTagComprehensiveListFragment.context, this, null)
                    }
                }
            }

            // Routes to the card's circle. When momentsRing is null, a null route is handed to
            // UriRouter.
            override fun onShortContentCircleClick(
                data: ShortContentItem?,
                holder: BaseViewHolder<*>?
            ) {
                if (data is ShortContentItemList) {
                    UriRouter.router(this@TopicTagComprehensiveListFragment.context, data.momentsRing?.route)
                }

            }

            // Records the share click event first and then opens the share flow for the same item
            // with the tag name.
            override fun onShortContentShareClick(
                data: ShortContentItem?,
                holder: BaseViewHolder<*>?
            ) {
                if (data is ShortContentItemList) {
                    SensorTracker.trackMediaShareClickForSensorBean(MediaEventBuilder.ofBean().apply {
                        setMedia_event_value(this@TopicTagComprehensiveListFragment.tagName)
                        setMedia_content_id("${data.widgetId}")
                        setMedia_source("page_discussion_tag")
                        setMedia_event_click("click_share")
                        setMedia_content_type("moments")
                    })
                    ShortContentShareUtils.share(
                        data,
                        65,
                        this@TopicTagComprehensiveListFragment.tagName
                    )
                }
            }

            // Opens the comment page only when the card has a commentRoute.
            override fun onShortContentCommentClick(
                data: ShortContentItem?,
                holder: BaseViewHolder<*>?
            ) {
                if (data is ShortContentItemList) {
                    data.commentRoute?.apply {
                        UriRouter.router(this@TopicTagComprehensiveListFragment.context, this)
                    }
                }
            }

            // Praise toggle that posts PRAISE_CHANGED at once, so the list updates before the
            // server answers. If the request fails, onPraiseStatus posts another PRAISE_CHANGED
            // with the value the presenter reports.
            override fun onShortContentVoteClick(
                data: ShortContentItem?,
                holder: BaseViewHolder<*>?
            ) {
                if (data is ShortContentItemList) {
                    // The new state is the opposite of the current one. For example, hasPraise
                    // true gives like = false, which sends an un-praise.
                    val like = !ResourceUtils.hasBoolean(data.hasPraise)
                    praisePresenter.praise(data.widgetId.toString(), like)
                    EventBus.getDefault().post(
                        MessageEvent(
                            MessageEventCode.PRAISE_CHANGED,
                            KVEntity(data.widgetId.toString(), like)
                        )
                    )

                }
            }
        })

        // Routes to the author's page. A null author gives a null route.
        setOnAuthorClickListener(object : AuthorClickListener {
            override fun onAuthorClick(author: AuthorSummary?, mach: MediaEventBuilder?) {
                UriRouter.router(
                    this@TopicTagComprehensiveListFragment.context,
                    author?.authorRoute(),
                    null
                )
            }

        })
        // Stamps the shared eventBusTagId with the class name before the login-wrapped follow, so
        // the answering TO_FOLLOW_OR_SYNC_STATUS event passes the tag check in onEvent.
        setOnFollowAuthorListener(object : FollowAuthorListener {
            override fun onFollowAuthor(view: View?, author: AuthorSummary?) {
                eventBusTagId = TopicTagComprehensiveListFragment::class.java.name
                if (author != null) {
                    LoginActionWrapper.wrapAction(
                        view!!.id, this@TopicTagComprehensiveListFragment.context,
                        view, author.authorId().toLong(), 1, eventBusTagId,
                        7013
                    )
                }
            }

            override fun onUnfollowAuthor(view: View?, author: AuthorSummary?) {
            }

        })
    }

    //=================================================================================
    //                                 4.外部接口
    //=================================================================================
    override fun initView2() {
        // Runs the base setup first, so smartRefresh and mAdapter exist before they are used
        // below.
        super.initView2()
        // Pull-to-refresh is off, so the first page comes only from loadData2.
        smartRefresh.setEnableRefresh(false)
        // Attached here and detached in onDestroyView, so presenter results reach this view only
        // between those two calls.
        votePresenter.attachView(this)
        praisePresenter.attachView(this)
        commentPresenter.attachView(this)
        followPresenter.attachView(this)
        // The check avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        if (mAdapter is TopicTagComprehensiveListAdapter) {
            (mAdapter as TopicTagComprehensiveListAdapter).setTagName(tagName)
        }
        layout_loading.visibility = View.VISIBLE
    }

    /**
     * Hides the loading layout, lets the base class show the items, and then decides between the
     * empty view and the follow-up work.
     */
    override fun showContent(data: List<CommonItem>, hasMore: Boolean) {
        layout_loading.visibility = View.GONE
        super.showContent(data, hasMore)
        // The empty view is shown only when the data list is empty and hasMore is true. In every
        // other case it is hidden.
        if (StringUtils.isEmpty(data) && hasMore) {
            ll_empty.visibility = View.VISIBLE
            showLoadingIndicator(false)
        } else {
            ll_empty.visibility = View.GONE
            if (hasMore) {
                if (presenter != null) {
                    // Posted on the RecyclerView with a 300 ms delay, so the exposure report runs
                    // later on the main thread instead of inside showContent.
                    mRecyclerView.postDelayed({
                        ExposureSensor.sensorNoScroll(
                            0, mRecyclerView, layoutManager,
                            TopicTagComprehensiveListFragment::class.java.simpleName,
                            "综合", mAdapter,
                            MediaEventBuilder.ofBean().setMedia_event_name(tagName)
                        )
                    }, 300)
                }
                voteCurrIndex = -1
            }
            showLoadingIndicator(false)
            // When the presenter flags isLoadPartTwoData and more pages exist, the next page is
            // requested straight away. The scroll listener is marked as loading before
            // onLoadingMore is called.
            if (presenter.isLoadPartTwoData && hasMore) {
                mLoadingMoreScrollListener?.setLoadingTrue()
                presenter.onLoadingMore()
            }
        }
    }

    /**
     * Reports exposures from exposureList each time scrolling settles to SCROLL_STATE_IDLE. It is
     * added in initLoadingMoreScrollListener.
     */
    private inner class ListScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                ExposureSensor.doSensor(
                    0, exposureList, TopicTagComprehensiveListFragment::class.java.simpleName,
                    "综合", MediaEventBuilder.ofBean().setMedia_event_name(tagName)
                )
            }
        }
    }

    /**
     * Posts a correction only when the request failed. A successful praise needs nothing more,
     * because the click already posted the new state.
     */
    override fun onPraiseStatus(isPraise: Boolean, isSuccess: Boolean, praiseId: String) {
        if (!isSuccess) {
            EventBus.getDefault().post(
                MessageEvent(
                    MessageEventCode.PRAISE_CHANGED,
                    KVEntity(praiseId, isPraise)
                )
            )
        }
    }

    /**
     * Hands the result to the adapter with the remembered card index and card kind. The index is
     * then reset to -1, so a later result cannot reuse it.
     */
    override fun onVoteResult(items: String?, list: List<VoteCardInfo>?) {
        (mAdapter as TopicTagComprehensiveListAdapter).updateVoteResult(items, voteCurrIndex, list, isShortContentVote)
        voteCurrIndex = -1
    }

    //发布投票结果
    override fun onVoteResult(voteInfo: VoteLocalInfo) {
        // Marks the vote as expanded and broadcasts it. This fragment also receives the event in
        // onEvent and updates the card matching voteInfo.itemId.
        voteInfo.isExpand = true
        EventBus.getDefault().post(MessageEvent(MessageEventCode.SHORT_CONTENT_VOTE_CHANGE, voteInfo))
    }

    //=================================================================================
    //                                 5.埋点处理
    //=================================================================================
    override fun onResume() {
        // Reports the currently visible items as exposed on every resume, once a presenter exists.
        super.onResume()
        if (presenter != null) {
            ExposureSensor.sensorNoScroll(
                0, mRecyclerView, layoutManager,
                TopicTagComprehensiveListFragment::class.java.simpleName,
                "综合", mAdapter, MediaEventBuilder.ofBean().setMedia_event_name(tagName)
            )
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // The base call runs first, and exposure is reported only when the fragment becomes
        // visible and a presenter exists.
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && presenter != null) {
            ExposureSensor.sensorNoScroll(
                0, mRecyclerView, layoutManager,
                TopicTagComprehensiveListFragment::class.java.simpleName,
                "综合", mAdapter, MediaEventBuilder.ofBean().setMedia_event_name(tagName)
            )
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Reports exposure only when the fragment is shown again, not when it is hidden.
        super.onHiddenChanged(hidden)
        if (!hidden && presenter != null) {
            ExposureSensor.sensorNoScroll(
                0, mRecyclerView, layoutManager,
                TopicTagComprehensiveListFragment::class.java.simpleName,
                "综合", mAdapter, MediaEventBuilder.ofBean().setMedia_event_name(tagName)
            )
        }
    }

    override fun onChildViewDetachedFromWindow(view: View) {
        // Tells the player when a row that holds an fl_container leaves the window. Rows without
        // that container are skipped.
        super.onChildViewDetachedFromWindow(view)
        val flContainer = view.findViewById<ViewGroup>(R.id.fl_container)
        if (flContainer != null) {
            player?.detachedFromWindow(flContainer)
        }
    }

    /**
     * Starts a timer only when none is running, so repeated play callbacks during one playback
     * keep the first token.
     */
    override fun onVideoPlay() {
        if (StringUtils.isEmpty(mediaTrackId)) {
            mediaTrackId = SensorTracker.trackTimeBeginMediaVideo()
        }
    }

    /**
     * Stop and pause both close the timer. After a pause the token is cleared, so the next
     * onVideoPlay starts a new timing.
     */
    override fun onVideoStopWithParams(videoId: String?, path: String?, play: Long, vTotal: Long) {
        trackTimeEndMediaVideo(videoId, path, play, vTotal)
    }

    override fun onVideoPauseWithParams(videoId: String?, path: String?, playPos: Long, vTotal: Long) {
        trackTimeEndMediaVideo(videoId, path, playPos, vTotal)
    }

    /**
     * Sends the end event only while a timer is running and vTotal > 0. With vTotal 0 the token is
     * kept, so a later stop or pause with a positive total closes the same timer.
     */
    fun trackTimeEndMediaVideo(videoId: String?, path: String?, playPos: Long, vTotal: Long) {
        if (StringUtils.notEmpty(mediaTrackId) && vTotal > 0) {
            SensorTracker.trackTimeEndMediaVideo(
                MediaEventBuilder.ofBean().setMedia_source("page_chainbroadcast")
                    .setMedia_event_value("话题标签页").setMedia_content_type("video")
                    .setMedia_content_id(videoId).setMedia_content_totaltime(vTotal),
                mediaTrackId
            )
            mediaTrackId = null
        }
    }

    /**
     * Adds the exposure scroll listener and creates the player. The player exists only after the
     * base class has run this hook.
     */
    override fun initLoadingMoreScrollListener() {
        super.initLoadingMoreScrollListener()
        if (mRecyclerView != null) {
            mRecyclerView.addOnScrollListener(ListScrollListener())
        }
        initPlayer()
    }

    /**
     * Creates the player once. Later calls keep the existing instance until onDestroyView clears
     * it.
     */
    private fun initPlayer() {
        if (player == null) {
            player = VideoPlayerManager<NewVideoChannelVideoView>(context, NewVideoChannelVideoView(context))
            player?.setOnVideoStatusChangedListener(this)
            player?.setNoGestureModel(false, true)
        }
    }


    /**
     * Ignores fast repeated taps and dispatches on the view id. Each branch reads the payload the
     * card stored in the view's tags and does nothing when its type does not match.
     */
    override fun onClick(v: View) {
        if (ClickUtils.isFastDoubleClick()) {
            return
        }
        var data: Any?
        when (v.id) {
            // Praise on a template card. It needs both the String id tag and the
            // TemplateMaterialInfo tag, and it posts the new state at once, as the short-content
            // praise does.
            R.id.lin_zan -> {
                val itemId = v.getTag(R.id.item_id)
                if (itemId is String) {
                    val itemData = v.getTag(R.id.item_is_praised)
                    if (itemData is TemplateMaterialInfo) {
                        val isLike = !ResourceUtils.hasBoolean(itemData.hasPraise)
                        praisePresenter.setMediaEventValue(tagName)
                        praisePresenter.praise(itemId, isLike)
                        EventBus.getDefault().post(MessageEvent(MessageEventCode.PRAISE_CHANGED, KVEntity(itemId, isLike)))
                    }
                }
            }
            // Copies the FeedFlowInfo into a FeedVideoInfo with ReflectUtils.modelA2B and plays
            // its templateMaterial inside the cover's parent view. Nothing plays when the tag is
            // missing or the parent is not a ViewGroup.
            R.id.iv_cover -> {
                var info =
                    v.getTag(R.id.item_data) as? FeedFlowInfo
                if (info != null && v.parent is ViewGroup) {
                    player?.play(
                        v.parent as ViewGroup,
                        ReflectUtils.modelA2B(
                            info,
                            FeedVideoInfo::class.java
                        )?.templateMaterial
                    )
                }

            }
            // The item_feed tag holds the route string itself.
            R.id.item_feed -> {
                data = v.getTag(R.id.item_feed)
                val media = MediaEventBuilder.ofBean()
                media.setMedia_source("page_discussion_tag")
                media.setMedia_event_name(tagName)
                media.setMedia_value_name("综合")
                UriRouter.router(activity, data as String, media)
            }
            // Routes to the author's page from the TemplateMaterialInfo stored under logo_route.
            R.id.iv_author_face, R.id.tv_follow_target_title -> {
                var data = v.getTag(R.id.logo_route) as TemplateMaterialInfo
                if (data != null) {
                    var mediaEventBuilder = MediaEventBuilder.ofBean()
                        .setMedia_source("page_discussion_tag")
                    UriRouter.router(context, data.authorRoute, mediaEventBuilder)
                }
            }
            // Same tag as the author branch, but it routes to themeRoute and adds the tag name and
            // list name to the tracking data.
            R.id.iv_logo, R.id.tv_name -> {
                var data =
                    v.getTag(R.id.logo_route) as? TemplateMaterialInfo
                if (data != null) {
                    val media = MediaEventBuilder.ofBean()
                    media.setMedia_source("page_discussion_tag")
                    media.setMedia_event_name(tagName)
                    media.setMedia_value_name("综合")
                    UriRouter.router(context, data.themeRoute, media)
                }
            }
            // Acts only when the button is not activated. It stores the material in
            // currentTemplate for the tracking in onFollowsChange, and a missing authorId is sent
            // as 0.
            R.id.iv_follow_btn -> {
                if (!v.isActivated) {
                    try {
                        currentTemplate = v.tag as TemplateMaterialInfo
                        eventBusTagId = TopicTagComprehensiveListFragment::class.java.name
                        LoginActionWrapper.wrapAction(
                            v.id, context,
                            v, currentTemplate?.authorId ?: 0L, 1, eventBusTagId,
                            7013
                        )
                    } catch (e: Exception) {

                    }
                }
            }
            // Opens the topic's route when the view tag is a SearchResultInfo.Topic.
            R.id.topic -> {
                data = v.tag
                if (data is SearchResultInfo.Topic) {
                    val media = MediaEventBuilder.ofBean()
                    media.setMedia_source("page_discussion_tag")
                    media.setMedia_event_name(tagName)
                    media.setMedia_value_name("综合")
                    UriRouter.router(activity, data.route, media)
                }
            }
            // Opens the audio item's route when the view tag is a SearchResultInfo.Audio.
            R.id.audio -> {
                data = v.tag
                if (data is SearchResultInfo.Audio) {
                    val media = MediaEventBuilder.ofBean()
                    media.setMedia_source("page_discussion_tag")
                    media.setMedia_event_name(tagName)
                    media.setMedia_value_name("综合")
                    UriRouter.router(context, data.route, media)
                }
            }
            // Opens the article's route when the view tag is a SearchResultInfo.Article.
            R.id.post -> {
                data = v.tag
                if (data is SearchResultInfo.Article) {
                    val media = MediaEventBuilder.ofBean()
                    media.setMedia_source("page_discussion_tag")
                    media.setMedia_event_name(tagName)
                    media.setMedia_value_name("综合")
                    UriRouter.router(activity, data.route, media)
                }
            }
            // The tag's string form is passed as the flash item's id.
            R.id.newsflash -> {
                data = v.tag
                var mediaEventBuilder = MediaEventBuilder.ofBean().setMedia_source("page_discussion_tag")
                mediaEventBuilder.setMedia_event_name(tagName)
                mediaEventBuilder.setMedia_value_name("综合")
                NewsFlashDetailActivity.start(context, data!!.toString(), mediaEventBuilder)
            }
            // Sets the follow target first so the later callbacks use it. A fresh UUID tag means
            // only events from this click pass onEvent's check, and the request is sent only when
            // StringUtils.isNumberNotLt0 accepts the id.
            R.id.tv_follow -> {
                data = v.tag
                if (data is SearchResultInfo.Author) {
                    val author = data
                    followPresenter.updateFollowId(author.authorId)
                    eventBusTagId = UUID.randomUUID().toString()
                    if (StringUtils.isNumberNotLt0(author.authorId)) {
                        LoginActionWrapper.wrapAction(v.id, context, v, author.authorId.toLong(), 1, eventBusTagId, 7013)
                    }
                }
            }
            // Routes to the author route string stored under author_route.
            R.id.rl_user -> {
                data = v.getTag(R.id.author_route)
                if (data is String) {
                    val media = MediaEventBuilder.ofBean()
                    media.setMedia_source("page_discussion_tag")
                    UriRouter.router(context, data, media)
                }
            }
            // The tag holds the value passed to UserHomeActivity.start, together with
            // REQUEST_CODE_USER_HOME.
            R.id.cons_user -> {
                data = v.getTag(R.id.cons_user)
                if (data is String) {
                    UserHomeActivity.start(context, data, "article", null, REQUEST_CODE_USER_HOME)
                }
            }
            // Opens the project link and then records a read event. The link string itself is used
            // as the content id.
            R.id.cons_project -> {
                data = v.getTag(R.id.cons_project)
                if (data is String) {
                    val media = MediaEventBuilder.ofBean()
                        .setMedia_source("page_discussion_tag")
                        .setMedia_event_name(tagName)
                        .setMedia_value_name("综合")
                        .setMedia_content_type("otherH5")
                        .setMedia_content_id(data)
                    UriRouter.router(context, data)
                    SensorTracker.trackMediaRead(media)
                }
            }
            // The "more" header of a section. Its title is mapped by getType: "topic" and "theme"
            // open SearchOtherFragment, "company" opens CompanyAllActivity, "project" follows the
            // header's own router, and every other type opens a search for the tag name. For
            // example, a title equal to search_video maps to "video" and opens the search.
            R.id.iv_more -> {
                data = v.getTag(R.id.iv_more)
                if (data is CommonItem) {
                    val moreData = data.`object`
                    if (moreData is SearchResultInfo.Header) {
                        val type = getType(moreData.title)
                        when (type) {
                            "topic", "theme" -> {
                                SearchOtherFragment.start(context, tagName, type)
                            }
                            "company" -> {
                                CompanyAllActivity.start(
                                    context,
                                    MediaEventBuilder.ofBean()
                                )
                            }
                            "project" -> {
                                UriRouter.router(
                                    context,
                                    moreData.router,
                                    MediaEventBuilder.ofBean()
                                )
                            }
                            else -> {
                                SearchActivity.startWithResult(
                                    context,
                                    tagName,
                                    type,
                                    null,
                                    "query_tag"
                                )
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Compares the title with localized resource strings in order, and the first match wins. A
     * null or unmatched title gives "all", so the mapping works only while the header text equals
     * these strings.
     */
    private fun getType(title: String?) = when (title) {
        ResourceUtils.getString(R.string.search_post) -> "article"
        ResourceUtils.getString(R.string.search_newsflash) -> "newsflash"
        ResourceUtils.getString(R.string.user_home_dynamics) -> "moments"
        ResourceUtils.getString(R.string.search_live) -> "live"
        ResourceUtils.getString(R.string.search_video) -> "video"
        ResourceUtils.getString(R.string.search_audio) -> "audio"
        ResourceUtils.getString(R.string.search_user) -> "author"
        ResourceUtils.getString(R.string.search_projects) -> "project"
        ResourceUtils.getString(R.string.search_monographic) -> "topic"
        ResourceUtils.getString(R.string.search_theme) -> "theme"
        ResourceUtils.getString(R.string.search_company) -> "company"
        else -> "all"
    }

    /**
     * The only start of the first load, since refresh is disabled in initView2.
     */
    override fun loadData2() {
        super.loadData2()
        presenter.onRefresh()
    }

    /**
     * Points commentPresenter at the id stored on the view, when there is one. It then opens a new
     * comment dialog with the given listener, and the event handler passes this fragment, so the
     * dialog's clicks reach onClick.
     */
    private fun inputComment(v: View, listener: View.OnClickListener) {
        if (v.getTag(R.id.lin_input_comment) is String) {
            commentPresenter.updateId(v.getTag(R.id.lin_input_comment) as String)
        }
        inputFragment = CommentInputDialogFragment.instance(listener, "", "", 1)
        if (inputFragment.isAdded) {
            inputFragment.dismiss()
        } else {
            inputFragment.show(activity as Activity?, fragmentManager)
        }
    }

    /**
     * Runs on the main thread and does nothing once the activity is gone or finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent<*>) {
        if (activity == null || activity!!.isFinishing) {
            return
        }
        when (event.MessageEventCode) {
            // Updates the follow state of every matching item through the adapter, by author id
            // and type.
            MessageEventCode.FOLLOW_CHANGED -> {
                if (event.values != null && mAdapter is TopicTagComprehensiveListAdapter) {
                    val entity = event.values as FollowEventEntity
                    (mAdapter as TopicTagComprehensiveListAdapter).updateFollowStatus(
                        entity.id,
                        entity.isFollow,
                        entity.type
                    )
                }
            }
            // Posted by this fragment's own praise actions as well as by others. The adapter
            // updates the matching visible item in place.
            MessageEventCode.PRAISE_CHANGED -> {
                val values = event.values as? KVEntity<*, *>
                if (values != null && mAdapter is TopicTagComprehensiveListAdapter) {
                    (mAdapter as TopicTagComprehensiveListAdapter).updatePraiseItemUI(
                        mRecyclerView,
                        values.id as String,
                        values.value as Boolean
                    )
                }
            }
            // The value can be any Number and is converted to Int for the adapter.
            MessageEventCode.COMMENT_COUNT_CHANGED -> {
                val values = event.values as? KVEntity<*, *>
                if (values != null && mAdapter is TopicTagComprehensiveListAdapter) {
                    (mAdapter as TopicTagComprehensiveListAdapter).updateCommentCounts(
                        values.id as String,
                        (values.value as Number).toInt()
                    )
                }
            }
            MessageEventCode.TO_FOLLOW_OR_SYNC_STATUS -> {
                // Accepts only events stamped with the tag of this fragment's latest follow
                // request.
                if (eventBusTagId == null || eventBusTagId != event.eventbusTagId) {
                    return
                }
                // Material follow buttons. With shouldSyn the state is reported through
                // onFollowsChange; otherwise the button is flipped and the request is sent.
                if (event.viewId == R.id.item_common_author_follow_iv ||
                    event.viewId == R.id.iv_follow_btn
                ) {
                    if (event.shouldSyn) {
                        val v = event.values
                        if (v is View) {
                            val data = v.tag as TemplateMaterialInfo
                            data?.run {
                                // Following one's own account is not allowed, so the button is
                                // hidden and the event is dropped.
                                if (UserManager.getInstance().userId != null
                                    && authorId == UserManager.getInstance()
                                        .userId!!.toLong()
                                ) {
                                    v.visibility = View.GONE
                                    return
                                }
                                onFollowsChange(
                                    "" + data.authorId,
                                    1,
                                    if (!v.isActivated) 1 else 0,
                                    true,
                                    v
                                )
                            }
                        }
                    } else {
                        val v = event.values
                        if (v is View) {
                            val data = v.tag as TemplateMaterialInfo
                            data?.run {
                                // Flips first, so the new activated state decides between follow
                                // and unfollow.
                                v.isActivated = !v.isActivated
                                if (v.isActivated) {
                                    followPresenter.follow(authorId.toString(), 1, v)
                                } else {
                                    followPresenter.unfollow(authorId.toString(), 1, v)
                                }
                            }
                        }
                    }
                } else if (event.viewId == R.id.tv_follow) {
                    // Search-result author button. With shouldSyn the state is reported the same
                    // way as for material buttons.
                    if (event.shouldSyn) {
                        val v = event.values
                        if (v is View) {
                            val data = v.tag as SearchResultInfo.Author
                            data?.run {
                                onFollowsChange(
                                    authorId,
                                    1,
                                    if (!v.isActivated) 1 else 0,
                                    true,
                                    v
                                )
                            }
                        }
                    } else {
                        // Sets the follow target, flips the button, and lets changeFollowStatus
                        // update the list and send the request.
                        val v = event.values
                        if (v is View) {
                            val data = v.tag as SearchResultInfo.Author
                            data?.run {
                                followPresenter.updateFollowId(authorId)
                            }
                            v.isActivated = !v.isActivated
                            changeFollowStatus(v.isActivated, v)
                        }
                    }
                }
            }
            // Opens the comment input for the view carried by the event.
            MessageEventCode.SHORTCONTENT_COMMENT_LOGIN -> {
                val v = event.values
                if (v is View) {
                    inputComment(v, this)
                }
            }
            // Applies a vote result, from this fragment or elsewhere, to the card with the same
            // itemId.
            MessageEventCode.SHORT_CONTENT_VOTE_CHANGE -> {
                val voteInfo = event.values as? VoteLocalInfo
                if (voteInfo != null && mAdapter is TopicTagComprehensiveListAdapter) {
                    (mAdapter as TopicTagComprehensiveListAdapter).updateVoteResult(
                        voteInfo.itemId,
                        voteInfo.voteItemList
                    )
                }
            }
        }
    }

    /**
     * Always uses type 1 and the presenter's current followId, so updateFollowId must have run
     * first.
     */
    private fun updateFollowStatus2(isFollow: Boolean) {
        (mAdapter as TopicTagComprehensiveListAdapter).updateFollowStatus(
            followPresenter.followId,
            isFollow,
            1
        )
    }

    /**
     * The list is updated before the self-check. When the target is the signed-in user, no request
     * is sent, but the list still shows the new state.
     */
    private fun changeFollowStatus(isFollow: Boolean, view: View?) {
        updateFollowStatus2(isFollow)
        val authorId = followPresenter.followId
        if (TextUtils.equals(authorId, UserManager.getInstance().userId)) {
            return
        }
        if (isFollow) {
            followPresenter.follow(view)
        } else {
            followPresenter.unfollow(view)
        }
    }

    /**
     * True shows the dialog and false dismisses it. The dialog is created on the first call.
     */
    override fun showLoadingDialog(isFollow: Boolean) {
        if (progressDialog == null) {
            progressDialog = KRProgressDialog(context)
        }
        if (isFollow) {
            progressDialog?.show()
        } else {
            progressDialog?.dismiss()
        }
    }

    /**
     * When isShow is true, records the follow event and broadcasts FOLLOW_CHANGED, so onEvent
     * updates matching items here and in other subscribers. When isShow is false, the button's
     * activated flag is flipped back.
     */
    override fun onFollowsChange(author_id: String?, type: Int, state: Int, isShow: Boolean, v: View) {
        if (isShow) {
            val media = MediaEventBuilder.ofBean()
            media.setMedia_content_type(if (UserRoleUtils.isCompany(currentTemplate?.userType ?: 0)) "enterprise" else "writer")
            media.setMedia_content_id(author_id)
            // For example, state 1 is tracked as "add", and any other value as "cancel".
            media.setMedia_status(state?.let { if (it == 1) "add" else "cancel" })
            media.setMedia_source("page_discussion_tag")
            media.setMedia_value_name("综合")
            SensorTracker.trackMediaFollow(media)
            EventBus.getDefault().post(MessageEvent(MessageEventCode.FOLLOW_CHANGED, FollowEventEntity(type, author_id, state == 1)))
        } else {
            v.isActivated = !v.isActivated
        }
    }

    override fun onDestroyView() {
        // Detaches the presenters and unregisters from EventBus, pairing with initView2. The
        // player is released and nulled so initPlayer builds a new one if the view is created
        // again.
        super.onDestroyView()
        praisePresenter.detachView()
        commentPresenter.detachView()
        votePresenter.detachView()
        followPresenter.detachView()
        player?.release()
        player = null
        EventBus.getDefault().unregister(this)

    }
}
