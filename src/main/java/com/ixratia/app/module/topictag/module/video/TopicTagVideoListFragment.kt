/*
 * Shows a lazily loaded, paged list of feed items for one topic tag and plays videos inline in the
 * list with one shared player. The tag name comes from the fragment arguments and is used both as
 * the presenter's key and as the analytics event name. Lifecycle and visibility callbacks pause,
 * resume and release the player and re-run exposure tracking for the rows on screen. Follow taps
 * go to LoginActionWrapper tagged with this class's name, and matching EventBus events come back
 * to onEvent, which syncs or toggles follow state through FollowPresenter. onFollowsChange then
 * rebroadcasts the result as FOLLOW_CHANGED so that adapters can update.
 */
package com.ixratia.app.module.topictag.module.video

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixratia.analytics.MediaEventBuilder
import com.ixratia.analytics.SensorTracker
import com.ixratia.app.R
import com.ixratia.app.app.UserManager
import com.ixratia.app.base.list.fragment.BaseLazyListFragment2
import com.ixratia.app.entity.FeedFlowInfo
import com.ixratia.app.entity.FeedVideoInfo
import com.ixratia.app.entity.FollowEventEntity
import com.ixratia.app.entity.MessageEvent
import com.ixratia.app.entity.MessageEventCode
import com.ixratia.app.entity.TemplateMaterialInfo
import com.ixratia.app.login.LoginActionWrapper
import com.ixratia.app.module.common.FollowPresenter
import com.ixratia.app.module.common.FollowView
import com.ixratia.app.module.sensor.ExposureSensor
import com.ixratia.app.module.userBusiness.user.UserRoleUtils
import com.ixratia.app.player.control.VideoPlayerManager
import com.ixratia.app.player.view.NewVideoChannelVideoView
import com.ixratia.app.player.videopip.VideoPipManager
import com.ixratia.app.utils.ReflectUtils
import com.ixratia.app.utils.ResourceUtils
import com.ixratia.app.utils.StringUtils
import com.ixratia.app.utils.UriRouter
import com.github.ikidou.fragmentBackHandler.FragmentBackHandler
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TopicTagVideoListFragment : BaseLazyListFragment2<FeedFlowInfo, TopicTagVideoListPresenter>(), View.OnClickListener, RecyclerView.OnChildAttachStateChangeListener, FollowView, VideoPlayerManager.VideoStatusListener, FragmentBackHandler {

    /**
     * Falls back to an empty string when the argument is missing; being lazy, it is first read
     * when providePresenter builds the presenter.
     */
    val tagName by lazy { arguments?.getString("key_tag_name") ?: "" }
    private val llEmpty by lazy { rootView.findViewById<LinearLayout>(R.id.ll_empty) }
    private val layoutLoading by lazy { rootView.findViewById<View>(R.id.layout_loading) }
    private val imgEmpty by lazy { rootView.findViewById<ImageView>(R.id.img_empty) }
    private val tvEmpty by lazy { rootView.findViewById<TextView>(R.id.tv_empty) }

    /**
     * Created once by initPlayer and released and nulled in onDestroyView, so every safe-call on
     * it is a no-op before creation and after the view is destroyed.
     */
    var player: VideoPlayerManager<NewVideoChannelVideoView>? = null
    /**
     * When true, the next onResume skips resuming the player; onResume always resets it, so it
     * only affects a single resume.
     */
    var isFromNextPageOnResumeForVideoPlay: Boolean = false
    private var mLayoutManager: LinearLayoutManager? = null
    private var isPause = false
    private var isVisibleToUser = false
    /**
     * Non-null only between a tracked play and its end event; onVideoPlay starts timing only when
     * this is empty, so repeated play callbacks don't restart the timer.
     */
    private var videoDurationEventKey: String? = null

    /**
     * Holds the tag of the last follow button tapped in onClick; onFollowsChange reads its
     * userType to choose the tracked content type.
     */
    private var templateInfo: TemplateMaterialInfo? = null
    private val followPresenter: FollowPresenter = FollowPresenter()

    /**
     * The follow presenter is attached here and detached in onDestroyView; building the list
     * presenter here also triggers the lazy read of tagName.
     */
    override fun providePresenter(): TopicTagVideoListPresenter {
        followPresenter.attachView(this)
        return TopicTagVideoListPresenter(tagName)
    }
    fun createAdapter() = TopicTagVideoListAdapter(activity, this)
    override fun provideAdapter() = createAdapter()
    override fun provideLayoutId() = R.layout.fragment_topic_tag_list

    /**
     * This base hook is used to create the player; the cast throws if the RecyclerView's layout
     * manager isn't a LinearLayoutManager.
     */
    override fun initLoadingMoreScrollListener() {
        initPlayer()
        mLayoutManager = mRecyclerView.layoutManager as LinearLayoutManager
    }

    /**
     * The guard avoids a second register call, which EventBus rejects with an exception for an
     * already-registered subscriber.
     */
    override fun initOnCreate() {
        super.initOnCreate()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Pull-to-refresh is disabled in initView2, so this refresh is what loads the first page.
     */
    override fun loadData2() {
        super.loadData2()
        presenter.onRefresh()
    }

    /**
     * An empty first page shows the empty view. Otherwise, a refresh gets a synthetic entry
     * inserted at index 0, so 10 loaded items reach the adapter as 11. Load-more pages, including
     * empty ones, are passed on unchanged. The data list must be mutable, or the add throws.
     */
    override fun showContent(data: List<FeedFlowInfo>, refresh: Boolean) {
        layoutLoading.visibility = View.GONE
        if (StringUtils.isEmpty(data) && refresh) {
            llEmpty.visibility = View.VISIBLE
        } else {
            llEmpty.visibility = View.GONE
            if (refresh) {
                // header entry at the top of a refreshed list
                val feedFlowInfo = FeedFlowInfo().apply {
                    templateMaterial = TemplateMaterialInfo()
                    templateMaterial.templateType = -200007
                }
                (data as MutableList<FeedFlowInfo>).add(0, feedFlowInfo)
            }
            super.showContent(data, refresh)

            if (refresh && presenter != null) {
                // The 300 ms delay gives the newly bound rows time to be laid out before exposure
                // is measured for the visible children.
                mRecyclerView.postDelayed({
                    ExposureSensor.sensorNoScroll(0, mRecyclerView, layoutManager, TopicTagVideoListFragment::class.java.simpleName, "视频", mAdapter,
                            MediaEventBuilder.ofBean().setMedia_event_name(tagName)
                    )
                }, 300)
            }
        }
    }

    override fun onVideoPlay() {
        if (StringUtils.isEmpty(videoDurationEventKey)) {
            videoDurationEventKey = SensorTracker.trackTimeBeginMediaVideo()
        }
    }

    override fun onVideoStopWithParams(videoId: String?, videoTitle: String?, currPosition: Long, totalPosition: Long) {
        trackTimeEndMediaVideo(videoId, videoTitle, currPosition, totalPosition)
    }

    override fun onVideoPauseWithParams(videoId: String?, videoTitle: String?, currPosition: Long, totalPosition: Long) {
        trackTimeEndMediaVideo(videoId, videoTitle, currPosition, totalPosition)
    }

    /**
     * Ends timing only when a begin key exists and the total length is positive. A pause followed
     * by a stop ends the timer once, because the pause clears the key and the stop then finds it
     * empty.
     */
    fun trackTimeEndMediaVideo(videoId: String?, videoTitle: String?, currPosition: Long, totalPosition: Long) {
        if (StringUtils.notEmpty(videoDurationEventKey) && totalPosition > 0) {
            SensorTracker.trackTimeEndMediaVideo(MediaEventBuilder.ofBean().setMedia_source("page_chainbroadcast").setMedia_event_value("话题标签页").setMedia_content_type("video").setMedia_content_id(videoId).setMedia_content_totaltime(totalPosition), videoDurationEventKey)
            videoDurationEventKey = null
        }
    }

    /**
     * The video container of a row scrolling off screen is handed to the player; rows without
     * fl_container, such as the header entry, are skipped.
     */
    override fun onChildViewDetachedFromWindow(view: View) {
        super.onChildViewDetachedFromWindow(view)
        val fl_container = view.findViewById<ViewGroup>(R.id.fl_container)
        if (fl_container != null) player?.detachedFromWindow(fl_container)
    }

    /**
     * Returns false when there is no player, so the host handles the back press.
     */
    override fun onBackPressed() = player?.backPress() ?: false

    /**
     * The loading layout stays visible until showContent hides it on the first result.
     */
    override fun initView2() {
        super.initView2()
        smartRefresh.setEnableRefresh(false)
        mRecyclerView.addOnScrollListener(ListScrollListener())
        layoutLoading.visibility = View.VISIBLE
    }

    /**
     * Dispatches on the clicked view's id and reads the values the adapter stored in the view
     * tags; the item_feed and logo_route tags must hold a String and a TemplateMaterialInfo, or
     * the casts throw.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.item_feed -> {
                UriRouter.router(activity, v.getTag(R.id.item_feed) as String)
            }
            R.id.iv_author_face, R.id.tv_follow_target_title -> {
                val templateMaterialInfo = v.getTag(R.id.logo_route) as TemplateMaterialInfo
                templateMaterialInfo?.run { UriRouter.router(context, authorRoute) }
            }
            // Any picture-in-picture window is dismissed first so that only the inline player
            // runs. The item is copied into a FeedVideoInfo and played inside the cover's parent
            // container.
            R.id.iv_cover -> {
                val dataItem = v.getTag(R.id.item_data)
                if (dataItem is FeedFlowInfo && v.parent is ViewGroup) {
                    if (VideoPipManager.isShow()) {
                        VideoPipManager.dismiss()
                    }
                    player?.run {
                        val container = v.parent as ViewGroup
                        val info = ReflectUtils.modelA2B(dataItem, FeedVideoInfo::class.java)
                        play(container, info?.templateMaterial)
                    }
                }
            }
            // Acts only when the button isn't activated. A tag that isn't a TemplateMaterialInfo
            // throws inside the try and the tap is dropped. The class name passed here is the tag
            // that onEvent later matches, and authorId falls back to 0.
            R.id.iv_follow_btn -> {
                try {
                    if (!v.isActivated) {
                        templateInfo = v.tag as TemplateMaterialInfo
                        LoginActionWrapper.wrapAction(v.id, context, v, templateInfo?.authorId
                                ?: 0L, 1, TopicTagVideoListFragment::class.java.name, 7013)
                    }
                } catch (e: Exception) {
                }
            }
        }
        // Runs for every click, whichever branch matched.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Idempotent: a second call keeps the existing player and its listener.
     */
    fun initPlayer() {
        if (player == null) {
            player = VideoPlayerManager(context, NewVideoChannelVideoView(context))
            player?.setOnVideoStatusChangedListener(this)
            player?.setNoGestureModel(false, true)
        }
    }

    /**
     * Hiding pauses the player. Exposure is measured on becoming visible, but only once a
     * presenter exists, which keeps it from running before the list is set up.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        if (!isVisibleToUser) {
            player?.onPause()
        }
        if (isVisibleToUser && presenter != null) {
            ExposureSensor.sensorNoScroll(0, mRecyclerView, layoutManager, TopicTagVideoListFragment::class.java.simpleName, "视频", mAdapter, MediaEventBuilder.ofBean().setMedia_event_name(tagName))
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && presenter != null) {
            ExposureSensor.sensorNoScroll(0, mRecyclerView, layoutManager, TopicTagVideoListFragment::class.java.simpleName, "视频", mAdapter, MediaEventBuilder.ofBean().setMedia_event_name(tagName))
        }
    }

    /**
     * Resumes the player according to the current visibility hint unless the one-shot flag is set.
     * After 200 ms, the inline video is released if a picture-in-picture window is showing, so the
     * two don't play together.
     */
    override fun onResume() {
        super.onResume()
        if (player != null && !isFromNextPageOnResumeForVideoPlay) {
            player?.onResume(userVisibleHint)
        }
        isFromNextPageOnResumeForVideoPlay = false
        isPause = false
        if (presenter != null) {
            ExposureSensor.sensorNoScroll(0, mRecyclerView, layoutManager, TopicTagVideoListFragment::class.java.simpleName, "视频", mAdapter, MediaEventBuilder.ofBean().setMedia_event_name(tagName))
        }
        ResourceUtils.postDelayed(Runnable {
            if (VideoPipManager.isShow()) {
                player?.releaseCurrVideo()
            }
        }, 200)
    }

    /**
     * Pauses on every pause, whether or not the fragment is visible.
     */
    override fun onPause() {
        super.onPause()
        player?.onlyPause()
        isPause = true
    }

    /**
     * Delivered on the main thread and ignored once the activity is gone or finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: MessageEvent<*>) {
        activity?.let {
            if (!it.isFinishing) {
                when (messageEvent.MessageEventCode) {
                    MessageEventCode.TO_FOLLOW_OR_SYNC_STATUS -> {
                        // EventBus is app-wide, so follow events tagged for other screens are
                        // dropped here.
                        if (TopicTagVideoListFragment::class.java.name != messageEvent.eventbusTagId) {
                            return
                        }
                        if (messageEvent.viewId == R.id.iv_follow_btn || messageEvent.viewId == R.id.tv_follow_btn) {
                            // In the sync path, the button for the current user's own author id is
                            // hidden. Otherwise onFollowsChange is called directly with isSuccess
                            // true and status 0 when activated, 1 otherwise, without any network
                            // call.
                            if (messageEvent.shouldSyn) {
                                (messageEvent.values as? View)?.run followView@{
                                    val templateMaterialInfo = tag as TemplateMaterialInfo
                                    templateMaterialInfo?.run {
                                        if (UserManager.getInstance().userId != null && authorId == UserManager.getInstance().userId.toLong()) {
                                            visibility = View.GONE
                                            return
                                        } else {
                                            onFollowsChange("$authorId", 1, if (isActivated) 0 else 1, true, this@followView)
                                        }
                                    }
                                }
                            } else {
                                (messageEvent.values as? View)?.run followView@{
                                    val templateMaterialInfo = tag as TemplateMaterialInfo
                                    templateMaterialInfo?.run {
                                        // The button is toggled before the request;
                                        // onFollowsChange toggles it back if the request fails.
                                        isActivated = !isActivated
                                        if (isActivated) {
                                            followPresenter.follow("${authorId}", 1, this@followView)
                                        } else {
                                            followPresenter.unfollow("${authorId}", 1, this@followView)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // This fragment posts this event itself from onFollowsChange, so its own rows
                    // are updated too; values must be a FollowEventEntity.
                    MessageEventCode.FOLLOW_CHANGED -> {
                        if (messageEvent.values != null && mAdapter is TopicTagVideoListAdapter) {
                            val eventEntity = messageEvent.values as FollowEventEntity
                            (mAdapter as TopicTagVideoListAdapter).updateFollowStatus(eventEntity.id, eventEntity.isFollow, eventEntity.type)
                        }
                    }
                    // Rebinding all rows refreshes the item colors, while the list background and
                    // the empty-state views are recolored here because rebinding doesn't reach
                    // them.
                    MessageEventCode.DAY_NIGHT_CHANGED -> {
                        mAdapter?.notifyDataSetChanged()
                        mRecyclerView.setBackgroundColor(ResourceUtils.getColor(context, R.color.C_FFFFFF_262626))
                        llEmpty.setBackgroundColor(ResourceUtils.getColor(context, R.color.C_FFFFFF_262626))
                        imgEmpty.setImageResource(R.drawable.img_sofa_default)
                        tvEmpty.setTextColor(ResourceUtils.getColor(context, R.color.C_60262626_60FFFFFF))
                    }
                }
            }
        }
    }

    /**
     * On success, the follow is tracked and broadcast with isFollow true only for status 1. On
     * failure, the button's activation is reverted. The content type comes from templateInfo,
     * which may belong to a different button than v in the sync path, and userType defaults to 0.
     */
    override fun onFollowsChange(followId: String?, followType: Int, status: Int, isSuccess: Boolean, v: View) {
        if (isSuccess) {
            SensorTracker.trackMediaFollow(MediaEventBuilder.ofBean().setMedia_content_type(if (UserRoleUtils.isCompany(templateInfo?.userType ?: 0)) "enterprise" else "writer").setMedia_content_id(followId).setMedia_status(if (status == 1) "add" else "cancel").setMedia_source("page_discussion_tag").setMedia_value_name("视频"))
            EventBus.getDefault().post(MessageEvent<Any?>(MessageEventCode.FOLLOW_CHANGED, FollowEventEntity(followType, followId, status == 1)))
        } else {
            v.isActivated = !v.isActivated
        }
    }

    /**
     * Nulling the player after release turns later player callbacks into no-ops; unregistering
     * pairs with the register in initOnCreate.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        player?.run {
            release()
            player = null
        }
        followPresenter.detachView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Measures exposure only when scrolling settles to idle, using the base class's exposureList,
     * rather than on every scroll frame.
     */
    private inner class ListScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                ExposureSensor.doSensor(0, exposureList, TopicTagVideoListFragment::class.java.simpleName, "视频", MediaEventBuilder.ofBean().setMedia_event_name(tagName))
            }
        }
    }
}
