/*
 * Shows a video set as a vertical RecyclerView list in which one item at a time is the current
 * video: it is highlighted and played by a shared VideoSetPlayer. A ScrollStatusHelper reports
 * position changes to onPositionChanged, which stores the new current position in the adapter and
 * restyles the old and new holders. A weak-referenced Handler then plays the video after 200 ms
 * and reports a view after 6 seconds. Clicks on another item scroll one step toward it. Clicks on
 * the current item follow, praise, collect, comment or share; the item data and views change at
 * once and are reverted by the presenters' failure callbacks. EventBus events keep follow,
 * collect, praise and comment state in step, and the first position callback appends a spacer item
 * and hides the activity's loading layout.
 */
package com.ixratia.app.player;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.FollowEventEntity;
import com.ixratia.app.entity.KVEntity;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.VideoInfo;
import com.ixratia.app.entity.VideoSetInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.login.LoginLauncher;
import com.ixratia.app.module.common.CollectPresenter;
import com.ixratia.app.module.common.CollectView;
import com.ixratia.app.module.common.FollowPresenter;
import com.ixratia.app.module.common.FollowView;
import com.ixratia.app.module.common.PraiseView2;
import com.ixratia.app.module.common.PraisePresenter;
import com.ixratia.app.module.common.SimpleView;
import com.ixratia.app.module.common.VideoUploadPresenter;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.common.share.factory.ShareUtils;
import com.ixratia.app.module.userBusiness.user.UserHomeActivity;
import com.ixratia.app.player.control.VideoSetPlayer;
import com.ixratia.app.player.view.TouchVideoListener;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.UriRouter;
import com.github.ikidou.fragmentBackHandler.FragmentBackHandler;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoSetFragment extends BaseListFragment<CommonItem, VideoSetPresenter>
        implements View.OnClickListener, CollectView, FollowView, PraiseView2, SimpleView, VideoSetPlayer.VideoEventListener,
        ScrollStatusHelper.OnPositionChangedListener, TouchVideoListener, FragmentBackHandler {

    /**
     * Handler message that plays the current video; it is posted by schedulePlay and cancelled in
     * onDestroy.
     */
    private static final int MSG_PLAY = 1;
    /**
     * Handler message that reports the current video as viewed; it is posted 6 seconds after a
     * position switch and cancelled on pause or on the next switch.
     */
    private static final int MSG_VIDEO_UPLOAD = 2;
    /**
     * Debounce delay in milliseconds before the current video starts, so quick successive position
     * changes only play the last one.
     */
    private static final int DELAY_MS = 200;

    private VideoSetPlayer videoPlayer;
    /**
     * Media source sent with read reports; initView2 resets it to "video_set" and may override it
     * from the fragment arguments.
     */
    private String sensorSource = "video_set";
    /**
     * True until the first position callback arrives, which triggers onListReady exactly once.
     */
    private boolean firstPositionPending = true;
    private Interpolator scrollInterpolator;
    /**
     * Reused buffer for getLocationOnScreen in scrollVideoListView; index 1 holds the item's
     * on-screen y coordinate.
     */
    private int[] locationOnScreen = new int[2];
    private FollowPresenter followPresenter;
    private PraisePresenter praisePresenter;
    private CollectPresenter collectPresenter;


    private LinearLayoutManager layoutManager;

    /**
     * Held per fragment so each fragment reports its own video. Set in initPresenters.
     */
    private VideoUploadPresenter videoUploadPresenter;
    /**
     * Starts at -1, so before any author click updateFollowItems checks only positions -2 to 0, of
     * which only 0 can be valid.
     */
    private int lastClickedPosition = -1;// 最后点击跟作者相关的position

    /**
     * The same adapter instance as the base class's adapter, cast once in onSetupExtra for the
     * video-set specific accessors.
     */
    private VideoSetAdapter adapter8;

    /**
     * Holds the fragment weakly, so delayed play or report messages do not keep a destroyed
     * fragment reachable.
     */
    private static class WeakPlayHandler extends Handler {
        private WeakReference<VideoSetFragment> fragmentRef;

        WeakPlayHandler(VideoSetFragment f) {
            fragmentRef = new WeakReference<>(f);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VideoSetFragment fragment = fragmentRef.get();
            // The fragment may already have been collected when a delayed message fires; the
            // message is then dropped.
            if (null == fragment) {return;}
            switch (msg.what) {
                case MSG_PLAY:
                    // Plays whatever position is current when the message runs, not the position
                    // at the time it was posted.
                    fragment.playCurrentVideo();
                    break;
                case MSG_VIDEO_UPLOAD:
                    // Uses this fragment's own presenter.
                    if (fragment.videoUploadPresenter != null) {
                        // Reports the id last set by onPlayPositionSwitched through setVideoId.
                        fragment.videoUploadPresenter.getVideoUpload();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Created with the fragment itself, so it exists before any lifecycle callback posts to it.
     */
    private WeakPlayHandler handler = new WeakPlayHandler(this);

    @Override
    protected void initView2() {
        super.initView2();
        // The guard avoids a second registration if the view is set up again; onDestroyView
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Reset on every view setup, so only the current arguments can switch the source.
        sensorSource = "video_set";
        Bundle bundle = getArguments();
        if (bundle != null) {
            Serializable serializable = bundle.getSerializable("SENSOR_INFO");
            if (serializable instanceof MediaEventBuilder) {
                MediaEventBuilder json = (MediaEventBuilder) serializable;
                // Only this one source value is carried over; any other SENSOR_INFO keeps
                // "video_set".
                if (TextUtils.equals(json.mediaSource, "page_home_video_feed")) sensorSource = "page_home_video_feed";
            }
        }
    }

    @Override
    protected void onSetupExtra() {
        // Must run before anything that uses adapter8, including the scroll listener and click
        // handling set up below.
        adapter8 = (VideoSetAdapter) adapter;
        // Pull-to-refresh is turned off; the list is paged only by load-more.
        mPtr.setEnabled(false);
        mRecyclerView.setBackgroundResource(R.color.C_FF131313);
        // The player must exist before setTouchVideoListener below, which calls into it.
        initVideoPlayer();
        ScrollStatusHelper scrollStatusHelper = new ScrollStatusHelper();
        // From here on, scroll settling calls onPositionChanged on this fragment.
        scrollStatusHelper.setRecyclerScrollListener(mRecyclerView);
        scrollStatusHelper.setOnScrollStatusListener(this);

        scrollInterpolator = new DecelerateInterpolator();

        videoPlayer.setTouchVideoListener(this);
        setupFooter();
        // The presenters must be attached before the first click or the first position switch uses
        // them.
        initPresenters();
        layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
    }

    private void initPresenters() {
        // Each presenter gets this fragment as its view, so results come back through
        // onFollowsChange, onPraiseStatus and onCollectError.
        followPresenter = new FollowPresenter(1);
        followPresenter.attachView(this);
        praisePresenter = new PraisePresenter(60, MediaEventBuilder.onlySource("video_set"));
        praisePresenter.attachView(this);
        collectPresenter = new CollectPresenter(null, 60, MediaEventBuilder.onlySource("video_set"));
        collectPresenter.attachView(this);

        // onPlayPositionSwitched sets the video id on it, and the MSG_VIDEO_UPLOAD handler
        // triggers the report.
        videoUploadPresenter = new VideoUploadPresenter();
        videoUploadPresenter.attachView(this);
    }


    private void setupFooter() {
        // Averages half of width/1.136 and half of width/1.785. For a 1080 px wide screen:
        // 1080/1.136 ≈ 950.7, halved ≈ 475.4; 1080/1.785 ≈ 605.0, halved ≈ 302.5; the mean is ≈
        // 388.9, truncated to 388.
        int halfPlayerHeight = (int) (((ScreenUtils.getScreenWidth() / 1.136F) / 2 + (ScreenUtils.getScreenWidth() / 1.785F) / 2) / 2);
        // The no-more footer fills the space from half the screen height down, minus
        // halfPlayerHeight and 52 dp.
        adapter.getFooterHolder().setNoMoreViewHeight(PlayerDimens.HALF_SCREEN_HEIGHT - halfPlayerHeight - ResourceUtils.dp(52));
        adapter.getFooterHolder().setLoadMoreMsg(ResourceUtils.getString(R.string.loading_view_no_more_video), false);
    }

    private void initVideoPlayer() {
        // Created only once per fragment instance; onDestroy releases it and sets it to null.
        if (videoPlayer == null) {
            // The player attaches to the view with id ptr inside the fragment's root view.
            videoPlayer = new VideoSetPlayer(context, (ViewGroup) rootView.findViewById(R.id.ptr));
            videoPlayer.setVideoEventListener(this);
        }
    }

    @Override
    public VideoSetPresenter providePresenter() {
        String videoSetId = null;
        // The set id comes from the "_ID" argument and stays null when there are no arguments.
        if (getArguments() != null) videoSetId = getArguments().getString("_ID");
        return new VideoSetPresenter(videoSetId);
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> provideAdapter() {
        return new VideoSetAdapter(getContext(), this);
    }

    @Override
    public void onClick(View v) {
        // A fast repeated click is only tracked for analytics and otherwise ignored.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Each clickable view carries its adapter position under the item_position tag; a view
        // without that tag would fail on the unboxing cast.
        int position = (int) v.getTag(R.id.item_position);
        // Highlights the clicked item right away, even when it is not the current one.
        updateItemState(position, true);
        VideoInfo videoInfo = adapter8.getVideoInfo(position);
        // 如果不是当前播放的
        if (!isCurrentPlayPosition(position)) {
            // Moves only one item toward the click, up when the current position is below it and
            // down otherwise; the resulting scroll makes the position callback switch the current
            // item.
            scrollIfPositionChanged(position);
            // 如果是当前播放的
        } else {
            switch (v.getId()) {
                case R.id.ll_follow:
                    // Remembered so that updateFollowItems refreshes holders around this item when
                    // the follow state changes.
                    lastClickedPosition = position;
                    boolean hasFollow = videoInfo.hasFollow();
                    // The follow id must be set before followAuthor or the login path, because
                    // both read it back from the presenter.
                    followPresenter.updateFollowId(videoInfo.authorId);
                    // 未登录时先去登录
                    if (!hasFollow && !UserManager.getInstance().isLogin()) {
                        LoginLauncher.start(context, VideoSetFragment.class.getName());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    followAuthor(!hasFollow);
                    break;
                case R.id.iv_author_pic:
                case R.id.tv_author_name:
                    lastClickedPosition = position;
                    UserHomeActivity.start(getActivity(), videoInfo.authorId, "video", null);
                    break;
                case R.id.rl_video_comment:
                    VideoSetInfo.VideoSetItemList itemList = adapter8.getItemData(position);
                    SensorTracker.trackMediaComment(MediaEventBuilder.ofBean().setMedia_content_id(itemList.itemId)
                            .setMedia_event_click("click_video_comment_icon").setMedia_source("video_set")
                            .setMedia_content_type("video"));
                    // Builds the detail route from the item's route and video URL, opens it, then
                    // tells the player the video is continuing in detail view.
                    String videoRoute = UriRouter.buildVideoDetail(itemList.route, itemList.getTemplateMaterial().getVideoUrl());
                    UriRouter.router(getActivity(), videoRoute,
                            MediaEventBuilder.ofBean().setMedia_source("video_set").setMedia_event_value(null).setMedia_index_number(ResourceUtils.getPositionByTag(v)));
                    videoPlayer.toVideoDetail(itemList.getTemplateMaterial().itemId);
                    break;
                case R.id.rl_video_collection:
                    // Toggles against the current state: an item not yet collected is collected,
                    // and vice versa.
                    collectVideo(videoInfo.itemId, !videoInfo.hasCollect());
                    break;
                case R.id.rl_video_praise:
                    praiseVideo(videoInfo.itemId, !videoInfo.hasPraise());
                    break;
                case R.id.rl_video_share:
                    //分享
                    ShareEntity shareEntity = ShareUtils.getShareEntity(videoInfo.itemId, 33);
                    shareEntity.setReportId(videoInfo.itemId);
                    shareEntity.setReportType(60);
                    ShareHandlerActivity.start(getActivity(), shareEntity);
                    SensorTracker.trackMediaShareClick("video", "video_set", videoInfo.itemId);
                default:
                    break;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void collectVideo(String itemId, boolean collect) {
        // With an empty id nothing happens, not even the optimistic UI update.
        if (StringUtils.isEmpty(itemId)) return;
        // The UI and counts change before the request; onCollectError reverts them if the request
        // fails.
        updateCollectState(collect);
        // The presenter is pointed at this item before collect or uncollect is called.
        collectPresenter.update(itemId);
        if (collect) {
            collectPresenter.collect();
        } else {
            collectPresenter.uncollect();
        }
    }
//---------------------------------------UPDATE VIEW.start---------------------------------------

    /**
     * 更新收藏
     */
    private void updateCollectState(boolean collect) {
        // Acts on the currently playing item only. When its holder is not attached, neither the
        // view nor the stored counts are changed.
        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(adapter8.getCurrentPlayPosition());
        if (viewHolder instanceof VideoSetItemHolder) {
            VideoSetItemHolder itemHolder = (VideoSetItemHolder) viewHolder;
            updateCollectionView(itemHolder, true, collect);
            VideoInfo videoInfo = adapter8.getCurrentPlayVideoInfo();
            // Adjusts the count by one; for example statCollect 5 becomes 6 on collect and 4 on
            // uncollect.
            videoInfo.statCollect = collect ? videoInfo.statCollect + 1 : videoInfo.statCollect - 1;
            videoInfo.hasCollect = collect ? 1 : 0;
            itemHolder.tv_video_collection.setText(videoInfo.getStatCollectInfo());
        }
    }

    /**
     * Same as updateCollectState but for praise; the parameter named collect means praise on or
     * off. It is used by praiseVideo and by PRAISE_CHANGED events.
     */
    private void updatePraiseState(boolean collect) {
        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(adapter8.getCurrentPlayPosition());
        if (viewHolder instanceof VideoSetItemHolder) {
            VideoSetItemHolder itemHolder = (VideoSetItemHolder) viewHolder;
            updatePraiseView(itemHolder, true, collect);
            VideoInfo videoInfo = adapter8.getCurrentPlayVideoInfo();
            // For example statPraise 12 becomes 13 when praised and 11 when unpraised.
            videoInfo.statPraise = collect ? videoInfo.statPraise + 1 : videoInfo.statPraise - 1;
            videoInfo.hasPraise = collect ? 1 : 0;
            itemHolder.tv_video_praise.setText(videoInfo.getStatPraiseInfo());
        }
    }

    /**
     * 更新评论数
     */
    private void updateCommentCount(int count) {
        // Applies to the current video only; the count is set to the given value rather than
        // adjusted.
        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(adapter8.getCurrentPlayPosition());
        if (viewHolder instanceof VideoSetItemHolder) {
            VideoSetItemHolder itemHolder = (VideoSetItemHolder) viewHolder;
            VideoInfo videoInfo = adapter8.getCurrentPlayVideoInfo();
            videoInfo.statComment = count;
            itemHolder.tv_video_comment.setText(videoInfo.getStatCommentInfo());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player pauses with the fragment, and a pending view report is dropped. onResume does
        // not post it again.
        if (videoPlayer != null) videoPlayer.onPause();
        if (handler != null) handler.removeMessages(MSG_VIDEO_UPLOAD);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removed before release, so a delayed play cannot reach the player after it is set to
        // null.
        handler.removeMessages(MSG_PLAY);
        videoPlayer.release();
        videoPlayer = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null after onDestroy, hence the check.
        if (videoPlayer != null) videoPlayer.onResume();
    }


    //---------------------------------------UPDATE VIEW.end---------------------------------------

    /**
     * 上报已读
     */
    private void reportVideoRead(String itemId) {
        // Uses sensorSource, so feed-launched sets report under the home feed source.
        SensorTracker.trackMediaRead(MediaEventBuilder.ofBean().setMedia_content_id(itemId)
                .setMedia_source(sensorSource).setMedia_content_type("video"));
    }

    private void playCurrentVideo() {
        // If the current position has no attached VideoSetItemHolder, nothing plays and no read is
        // reported.
        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(adapter8.getCurrentPlayPosition());
        if (viewHolder instanceof VideoSetItemHolder) {
            VideoSetItemHolder videoHolder = (VideoSetItemHolder) viewHolder;
            VideoInfo videoInfo = adapter8.getCurrentPlayVideoInfo();
            // The video is placed into the holder's fl_container, so the player follows whichever
            // item is current.
            videoPlayer.play(videoHolder.fl_container, videoInfo);
            reportVideoRead(videoInfo.itemId);
        }
    }

    /**
     * 播放结束
     */
    @Override
    public void onVideoEnd() {
        // Advances to the next item unless the current position is already the last adapter
        // position.
        if (adapter8.getCurrentPlayPosition() < adapter8.getItemCount() - 1) {
            scrollVideoListView(false);
        }
    }

    /**
     * 设置滚动距离
     *
     * @param switchPosition true 滚动到上一个，false 滚动到下一个
     */
    public void scrollVideoListView(boolean switchPosition) {
        // Looks up the current holder before any null check on mRecyclerView. The scroll only
        // happens when the current item is attached.
        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(adapter8.getCurrentPlayPosition());
        if (mRecyclerView != null && viewHolder instanceof VideoSetItemHolder) {
            int targetPosition = adapter8.getCurrentPlayPosition();
            if (switchPosition) {
                //上一个
                targetPosition--;
            } else {
                //下一个
                targetPosition++;
            }
            VideoInfo targetVideoInfo = adapter8.getVideoInfo(targetPosition);
            // 竖屏视频滚动到指定位置，否则滚动一个条目高度
            if (targetVideoInfo != null && targetVideoInfo.isVerticalVideo()) {
                RecyclerView.ViewHolder targetViewHolder = mRecyclerView.findViewHolderForAdapterPosition(targetPosition);
                if (targetViewHolder instanceof VideoSetItemHolder) {
                    VideoSetItemHolder holder = (VideoSetItemHolder) targetViewHolder;
                    holder.itemView.getLocationOnScreen(locationOnScreen);
                    // The target's top is moved to HALF_SCREEN_HEIGHT minus half its height. For
                    // example, HALF_SCREEN_HEIGHT 1000, height 800, current top 1500: distance is
                    // 600 and the scroll is 1500-600 = 900 px down.
                    int distance = PlayerDimens.HALF_SCREEN_HEIGHT - holder.itemView.getHeight() / 2;
                    mRecyclerView.smoothScrollBy(0, -(distance - locationOnScreen[1]), scrollInterpolator);
                    // Falls through to the fixed step below when the target holder is not
                    // attached.
                    return;
                }
            }
            VideoSetItemHolder itemHolder = (VideoSetItemHolder) viewHolder;
            // Steps by the current item's video list height, negative to go up and positive to go
            // down.
            int mDuration = switchPosition ? -itemHolder.item_video_list.getHeight() : itemHolder.item_video_list.getHeight();
            mRecyclerView.smoothScrollBy(0, mDuration, scrollInterpolator);
        }
    }

    @Override
    public void onBackFullScreen() {

    }

    /**
     * 列表不足一屏时在尾部添加占位条目
     */
    private void appendEndItem() {
        // Runs once, from onListReady. It only appends to the adapter's backing list; the adapter
        // is not notified here.
        List<CommonItem> mainList = adapter8.getList();
        // Returns for a null or empty list and for more than 10 items; with exactly 10 items a
        // spacer with gap 0 is still added.
        if (!StringUtils.notEmpty(mainList) || mainList.size() <= 0 || mainList.size() > 10) return;
        // Reads the last entry as a video item; the list must end in a video item when this runs.
        VideoInfo videoInfo = ((VideoSetInfo.VideoSetItemList) mainList.get(mainList.size() - 1).object).getTemplateMaterial();
        CommonItem commonItem;
        int gap = 0;
        int size = mainList.size();
        if (size == 1) {
            // 不足屏幕，填满
            int itemHeight = videoInfo.isVerticalVideo() ? PlayerDimens.HORIZONTAL_VIDEO_HEIGHT : PlayerDimens.VERTICAL_VIDEO_HEIGHT;
            // A single item: the gap fills the screen height minus the title bar and the chosen
            // item height.
            gap = ScreenUtils.getScreenHeight() - PlayerDimens.TITLE_BAR_HEIGHT - itemHeight;
        } else if (size < 10) {
            // 10个以内-添加半个屏幕的item.
            int itemHeight = videoInfo.isVerticalVideo() ? PlayerDimens.HORIZONTAL_VIDEO_HEIGHT : PlayerDimens.VERTICAL_VIDEO_HEIGHT;
            // Between 2 and 9 items: for example HALF_SCREEN_HEIGHT 1100 and item height 600 give
            // a gap of 1100 - 300 = 800.
            gap = PlayerDimens.HALF_SCREEN_HEIGHT - itemHeight / 2;
        }
        commonItem = new CommonItem();
        // Type 99 marks the spacer, which onPositionChanged skips; its height is carried in tag.
        commonItem.type = 99;
        commonItem.tag = gap;
        mainList.add(commonItem);
    }

    /**
     * 列表准备就绪,
     */
    private void onListReady() {
        appendEndItem();
        FragmentActivity activity = getActivity();
        // The loading layout is hidden only when the host is a VideoSetActivity.
        if (activity instanceof VideoSetActivity) {
            VideoSetActivity videoSetActivity = (VideoSetActivity) activity;
            videoSetActivity.hiddenLoadingLayout();
        }
    }

    @Override
    public void onPositionChanged(int oldPosition, int newPosition) {
        // The first callback, whatever its positions, finishes list setup before anything else.
        if (firstPositionPending) {
            firstPositionPending = false;
            onListReady();
        }
        // 尾部占位条目不处理
        if (isValidPosition(newPosition)) {
            List<CommonItem> mainList = adapter8.getList();
            CommonItem commonItem = mainList.get(newPosition);
            // Settling on the spacer leaves the current video unchanged. A position outside the
            // list skips this check and still becomes current.
            if (commonItem.type == 99) return;
        }
        // 记录新的播放位置
        adapter8.setCurrentPlayPosition(newPosition);
        // Restyling and play scheduling happen after the adapter knows the new position, because
        // both read it back from the adapter.
        onPlayPositionSwitched(oldPosition, newPosition);
        schedulePlay();
    }

    // 刷新点赞
    private void refreshPraiseView(int position) {
        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder instanceof VideoSetItemHolder) {
            VideoSetItemHolder itemHolder = (VideoSetItemHolder) viewHolder;
            // Treats the praise as selected whenever the label differs from the default praise
            // text, i.e. when a count is shown.
            boolean praiseSelected = !TextUtils.equals(itemHolder.tv_video_praise.getText(), ResourceUtils.getString(R.string.video_list_praise));
            Drawable drawable = ResourceUtils.getDrawable(getContext(), praiseSelected ? R.drawable.ic_videoset_praise_selected : R.drawable.ic_videoset_praise_default);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            itemHolder.tv_video_praise.setCompoundDrawables(drawable, null, null, null);
            itemHolder.tv_video_praise.setTextColor(ResourceUtils.getColor(praiseSelected ? context : getContext(), R.color.C_60FFFFFF));
        }
    }

    // 刷新关注
    private void updateFollowView(VideoSetItemHolder viewHolder, boolean isCurrent, boolean hasFollow, boolean canFollow) {
        // When canFollow is false, the whole follow button is hidden and the other arguments are
        // ignored.
        if (canFollow) {
            viewHolder.ll_follow.setVisibility(View.VISIBLE);
            int color;
            Drawable drawable;
            // The current item gets the brighter color and a background that depends on the follow
            // state; other items always get the dim background.
            if (isCurrent) {
                color = ResourceUtils.getColor(getContext(), R.color.C_60FFFFFF);
                drawable = ResourceUtils.getDrawable(getContext(), hasFollow ? R.drawable.bg_video_follow_60 : R.drawable.bg_video_follow_50);
            } else {
                color = ResourceUtils.getColor(context, R.color.C_15FFFFFF);
                drawable = ResourceUtils.getDrawable(getContext(), R.drawable.bg_video_follow_10);
            }


            viewHolder.ll_follow.setBackground(drawable);
            viewHolder.v_follow.setBackground(ResourceUtils.getDrawable(getContext(),
                    isCurrent ? R.drawable.ic_videoset_follow_light : R.drawable.ic_videoset_follow));
            // The plus icon shows only while not yet followed.
            viewHolder.v_follow.setVisibility(hasFollow ? View.GONE : View.VISIBLE);
            viewHolder.tv_follow.setTextColor(color);
            viewHolder.tv_follow.setText(ResourceUtils.getString(hasFollow ? R.string.video_list_followed : R.string.video_list_follow));
        } else {
            viewHolder.ll_follow.setVisibility(View.GONE);
        }
    }

    // 刷新点赞
    private void updatePraiseView(VideoSetItemHolder itemHolder, boolean isCurrent, boolean selected) {
        Drawable drawable;
        int color;
        // Four combinations: current or not, times selected or not, each with its own icon and
        // text color.
        if (isCurrent) {
            drawable = ResourceUtils.getDrawable(getContext(), selected ? R.drawable.ic_videoset_praise_light_selected : R.drawable.ic_videoset_praise_light);
            color = ResourceUtils.getColor(selected ? context : getContext(), selected ? R.color.C_70F95355 : R.color.C_60FFFFFF);
        } else {
            drawable = ResourceUtils.getDrawable(getContext(), selected ? R.drawable.ic_videoset_praise_selected : R.drawable.ic_videoset_praise_default);
            color = ResourceUtils.getColor(selected ? context : getContext(), selected ? R.color.C_20F95355 : R.color.C_15FFFFFF);
        }

        // Bounds must be set because setCompoundDrawables, unlike the intrinsic-bounds variant,
        // uses the drawable's own bounds.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        itemHolder.tv_video_praise.setCompoundDrawables(drawable, null, null, null);
        itemHolder.tv_video_praise.setTextColor(color);
    }

    // 刷新收藏
    private void updateCollectionView(VideoSetItemHolder itemHolder, boolean isCurrent, boolean selected) {
        Drawable drawable;
        int color;
        if (isCurrent) {
            drawable = ResourceUtils.getDrawable(getContext(), selected ? R.drawable.ic_videoset_collection_light_selected : R.drawable.ic_videoset_collection_light);
            color = ResourceUtils.getColor(selected ? context : getContext(), selected ? R.color.C_70F95355 : R.color.C_60FFFFFF);
        } else {
            drawable = ResourceUtils.getDrawable(getContext(), selected ? R.drawable.ic_videoset_collection_selected : R.drawable.ic_videoset_collection_default);
            color = ResourceUtils.getColor(selected ? context : getContext(), selected ? R.color.C_20F95355 : R.color.C_15FFFFFF);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        itemHolder.tv_video_collection.setCompoundDrawables(drawable, null, null, null);
        itemHolder.tv_video_collection.setTextColor(color);
    }

    // 刷新评论
    private void updateCommentView(VideoSetItemHolder itemHolder, boolean isCurrent) {
        // Comment and share have no selected state; only current versus not changes the icon and
        // color.
        Drawable drawable = ResourceUtils.getDrawable(getContext(), isCurrent ? R.drawable.ic_videoset_comment_light : R.drawable.ic_videoset_comment_default);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        itemHolder.tv_video_comment.setCompoundDrawables(drawable, null, null, null);
        itemHolder.tv_video_comment.setTextColor(ResourceUtils.getColor(isCurrent ? getContext() : getContext(), isCurrent ? R.color.C_60FFFFFF : R.color.C_15FFFFFF));
    }

    // 刷新分享
    private void updateShareView(VideoSetItemHolder itemHolder, boolean isCurrent) {
        Drawable drawable = ResourceUtils.getDrawable(getContext(), isCurrent ? R.drawable.ic_videoset_share_light : R.drawable.ic_videoset_share_default);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        itemHolder.tv_video_share.setCompoundDrawables(drawable, null, null, null);
        itemHolder.tv_video_share.setTextColor(ResourceUtils.getColor(isCurrent ? getContext() : getContext(), isCurrent ? R.color.C_60FFFFFF : R.color.C_15FFFFFF));
    }

    // 刷新作者名和头像透明度
    private void updateAuthorView(VideoSetItemHolder itemHolder, boolean isCurrent) {
        itemHolder.tv_author_name.setTextColor(isCurrent ? ResourceUtils.getColor(getContext(), R.color.C_60FFFFFF) :
                ResourceUtils.getColor(getContext(), R.color.C_15FFFFFF));
        // The avatar uses the same 60% and 15% levels as the text colors.
        itemHolder.iv_author_pic.setAlpha(isCurrent ? 0.6f : 0.15f);
        itemHolder.tv_author_name.setTextColor(isCurrent ? ResourceUtils.getColor(getContext(), R.color.C_60FFFFFF) :
                ResourceUtils.getColor(getContext(), R.color.C_15FFFFFF));
    }

    /**
     * 刷新正在播放和非正在播放
     */
    private void updateItemState(int position, boolean isCurrent) {
        // Items that are scrolled off screen have no holder and are left as they are; they get
        // styled when switched to later.
        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder instanceof VideoSetItemHolder) {
            VideoSetItemHolder itemHolder = (VideoSetItemHolder) viewHolder;
            VideoInfo videoInfo = adapter8.getVideoInfo(position);
            boolean hasPraise = videoInfo.hasPraise();
            boolean hasCollect = videoInfo.hasCollect();
            // The follow button is shown only when hasCanFollow says the author can be followed.
            updateFollowView(itemHolder, isCurrent, videoInfo.hasFollow(), ResourceUtils.hasBoolean(videoInfo.hasCanFollow));
            updatePraiseView(itemHolder, isCurrent, hasPraise);
            updateCollectionView(itemHolder, isCurrent, hasCollect);
            updateCommentView(itemHolder, isCurrent);
            updateShareView(itemHolder, isCurrent);
            updateAuthorView(itemHolder, isCurrent);
        }
    }

    /**
     * 当前播放视频切换
     */
    private void onPlayPositionSwitched(int oldPosition, int newPosition) {
        RecyclerView.ViewHolder oldViewHolder = mRecyclerView.findViewHolderForAdapterPosition(oldPosition);
        // Cancels the previous item's pending view report, so a video counts as viewed only if it
        // stays current for 6 seconds.
        handler.removeMessages(MSG_VIDEO_UPLOAD);
        if (oldViewHolder instanceof VideoSetItemHolder) {
            VideoSetItemHolder oldHolder = (VideoSetItemHolder) oldViewHolder;
            oldHolder.tv_title.setTextColor(ResourceUtils.getColor(context, R.color.C_404040));
            oldHolder.v_video_part_mask.setVisibility(View.VISIBLE);
        }

        RecyclerView.ViewHolder newViewHolder = mRecyclerView.findViewHolderForAdapterPosition(newPosition);
        if (newViewHolder instanceof VideoSetItemHolder) {
            VideoSetItemHolder newHolder = (VideoSetItemHolder) newViewHolder;
            newHolder.tv_title.setTextColor(ResourceUtils.getColor(context, R.color.C_white));
            newHolder.v_video_part_mask.setVisibility(View.GONE);
            VideoInfo videoInfo = adapter8.getVideoInfo(newPosition);
            updateFollowView(newHolder, true, videoInfo.hasFollow(), ResourceUtils.hasBoolean(videoInfo.hasCanFollow));
            // Stores the id the delayed MSG_VIDEO_UPLOAD report will send.
            videoUploadPresenter.setVideoId(videoInfo.itemId);
            // 延迟上报视频浏览
            handler.sendEmptyMessageDelayed(MSG_VIDEO_UPLOAD, 1000 * 6);
        }

        // Full restyle after the title and mask changes: the old item goes dim and the new one
        // bright.
        updateItemState(oldPosition, false);
        updateItemState(newPosition, true);
    }

    /**
     * 延迟播放当前视频
     */
    private void schedulePlay() {
        // Removing first keeps at most one pending play, so only the last of several quick
        // switches plays.
        handler.removeMessages(MSG_PLAY);
        handler.sendEmptyMessageDelayed(MSG_PLAY, DELAY_MS);
    }

    /**
     * 点赞
     *
     * @param entityId 点赞对象
     * @param praise   是否点赞
     */
    private void praiseVideo(String entityId, boolean praise) {
        // With an empty id nothing changes; otherwise the UI updates first and onPraiseStatus
        // reverts it on failure.
        if (StringUtils.isEmpty(entityId)) return;
        updatePraiseState(praise);
        praisePresenter.praise(entityId, praise);
    }

    @Override
    public void onPraiseStatus(boolean selected, boolean isSuccess, String itemId) {
        if (!isSuccess) {
            // Searches by id, since the current position may have moved before the result arrives.
            int position = findVideoPosition(itemId);
            if (position < 0) return;
            VideoInfo videoInfo = adapter8.getVideoInfo(position);
            // Undoes the optimistic change: a failed praise (selected true) takes one off and
            // clears hasPraise, and a failed unpraise does the opposite.
            videoInfo.statPraise = selected ? videoInfo.statPraise - 1 : videoInfo.statPraise + 1;
            videoInfo.hasPraise = selected ? 0 : 1;
            RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(position);
            if (viewHolder instanceof VideoSetItemHolder) {
                VideoSetItemHolder itemHolder = (VideoSetItemHolder) viewHolder;
                updatePraiseView(itemHolder, isCurrentPlayPosition(position), !selected);
                itemHolder.tv_video_praise.setText(videoInfo.getStatPraiseInfo());
            }
        } else {
            // 通知其他界面点赞状态
            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.PRAISE_CHANGED_FROM_VIDEOSET, new KVEntity(itemId, selected)));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches every presenter attached in initPresenters and pairs with the EventBus
        // registration in initView2.
        followPresenter.detachView();
        praisePresenter.detachView();
        collectPresenter.detachView();
        videoUploadPresenter.detachView();
        // 取消监听
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only when the player consumes the back press, for example to leave its own
        // state.
        return videoPlayer != null && videoPlayer.backPress();
    }

    @Override
    public void onDoubleTap(MotionEvent e) {
        // A tap on the video re-applies the highlighted styling to the current item.
        int currentPlayPosition = adapter8.getCurrentPlayPosition();
        updateItemState(currentPlayPosition, true);
    }

    @Override
    public void onSingleTapConfirmed(MotionEvent e) {
        int currentPlayPosition = adapter8.getCurrentPlayPosition();
        updateItemState(currentPlayPosition, true);
    }

    @Override
    public void onCollectError(String collectId, int itemType, int collectStatus) {
        // Reverts the optimistic collect change for the failed item, wherever it now sits in the
        // list.
        int position = findVideoPosition(collectId);
        if (position < 0) return;
        VideoInfo videoInfo = adapter8.getVideoInfo(position);
        // When hasBoolean(collectStatus) is true the count drops by one and hasCollect becomes 0;
        // otherwise the count rises by one and hasCollect becomes 1.
        videoInfo.statCollect = ResourceUtils.hasBoolean(collectStatus) ? videoInfo.statCollect - 1 : videoInfo.statCollect + 1;
        videoInfo.hasCollect = !ResourceUtils.hasBoolean(collectStatus) ? 1 : 0;
        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder instanceof VideoSetItemHolder) {
            VideoSetItemHolder itemHolder = (VideoSetItemHolder) viewHolder;
            updateCollectionView(itemHolder, isCurrentPlayPosition(position), !ResourceUtils.hasBoolean(collectStatus));
            itemHolder.tv_video_collection.setText(videoInfo.getStatCollectInfo());
        }
    }

    @Override
    public void onCollectSuccess(String collectId, int itemType, int collectStatus) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a return to portrait is passed to the player; landscape changes are ignored here.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 切回竖屏
            videoPlayer.onSwichPortraitVideoEnd();
        }
    }

    /**
     * Delivered on the main thread, so the view updates below can touch holders directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.MessageEventCode) {
            case MessageEventCode.FOLLOW_CHANGED:
                if (event.values instanceof FollowEventEntity) {
                    FollowEventEntity followEventEntity = (FollowEventEntity) event.values;
                    // Also receives this fragment's own FOLLOW_CHANGED posts from onFollowsChange,
                    // which repeat the optimistic update already applied.
                    updateFollowItems(followEventEntity.isFollow, followEventEntity.id);
                    updateAuthorFollow(followEventEntity.id, followEventEntity.isFollow);
                }
                break;
            case MessageEventCode.COLLECT_CHANGED:
                if (event.values instanceof KVEntity) {
                    KVEntity entity = (KVEntity) event.values;
                    // COLLECT_CHANGED and PRAISE_CHANGED apply to the current video; the entity
                    // key is not compared.
                    updateCollectState((boolean) entity.value);
                }
                break;
            case MessageEventCode.PRAISE_CHANGED:
                if (event.values instanceof KVEntity) {
                    KVEntity entity = (KVEntity) event.values;
                    updatePraiseState((boolean) entity.value);
                }
                break;
            case MessageEventCode.COMMENT_COUNT_CHANGED:
                if (event.values instanceof KVEntity) {
                    KVEntity entity = (KVEntity) event.values;
                    updateCommentCount((int) entity.value);
                }
                break;
            case MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL:
                // Only a login started from this fragment's follow click resumes the follow.
                if (TextUtils.equals(UserManager.getInstance().loginRequestName, VideoSetFragment.class.getName())) {
                    followAuthor(true);
                }
                break;
            default:
                break;
        }
    }

    private void updateFollowItems(boolean follow, String id) {
        // Following oneself is not allowed, so the button is hidden for the user's own videos.
        boolean isSelf = TextUtils.equals(id, UserManager.getInstance().getUserId());
        // 刷新最后点击位置附近的3个holder
        int start = lastClickedPosition - 1;
        int end = lastClickedPosition + 1;
        // Only the last clicked position and its two neighbours are restyled; other holders pick
        // up the stored data when restyled later.
        for (int temp = start; temp <= end; temp++) {
            if (isValidPosition(temp)) {
                if (TextUtils.equals(adapter8.getVideoInfo(temp).authorId, id)) {
                    RecyclerView.ViewHolder tempHolder = mRecyclerView.findViewHolderForAdapterPosition(temp);
                    if (tempHolder instanceof VideoSetItemHolder) {
                        // Neighbours are styled as current too, whether or not they are playing.
                        boolean isCurrent = true;
                        updateFollowView((VideoSetItemHolder) tempHolder, isCurrent, follow, !isSelf);
                    }
                }
            }
        }
    }

    private void scrollIfPositionChanged(int position) {
        int currentPlayPosition = adapter8.getCurrentPlayPosition();
        if (currentPlayPosition != position) {
            scrollVideoListView(currentPlayPosition > position);
        }
    }

    private boolean isCurrentPlayPosition(int position) {
        return position == adapter8.getCurrentPlayPosition();
    }

    /**
     * Linear scan over the adapter list. It skips non-video entries such as the spacer and returns
     * the first match, or -1 for no match or a null list.
     */
    private int findVideoPosition(String itemId) {
        List<CommonItem> list = adapter8.getList();
        if (list == null) return -1;
        for (int i = 0; i < list.size(); i++) {
            Object object = list.get(i).object;
            if (object instanceof VideoSetInfo.VideoSetItemList
                    && TextUtils.equals(((VideoSetInfo.VideoSetItemList) object).getTemplateMaterial().itemId, itemId)) {
                return i;
            }
        }
        return -1;
    }

    private boolean isValidPosition(int position) {
        // A position is valid when the list is non-empty and 0 <= position < size; the spacer
        // counts as a valid position.
        return !StringUtils.isEmpty(adapter8.getList()) && position < adapter8.getList().size() && position >= 0;
    }

    @Override
    public void onFollowsChange(String followId, int followType, int followStatus, boolean isSuccess) {
        if (isSuccess) {
            String source = "video_set";
            // Tracks a follow when followStatus is 1 and an unfollow otherwise, using the
            // presenter's current follow id.
            SensorTracker.trackMediaFollow(source, "writer", followPresenter.getFollowId(), followStatus == 1);
            // 通知其他界面
            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.FOLLOW_CHANGED, new FollowEventEntity(followType, followId, followStatus == 1)));
        } else {
            // On failure, sets hasFollow to followStatus == 0, the reverse of what a success would
            // have announced.
            updateFollowState(followStatus == 0);
        }
    }

    /**
     * 关注和取消关注
     *
     * @param follow 关注还是取消关注
     */
    private void followAuthor(boolean follow) {
        // The UI and stored data change first, even when the request is skipped below.
        updateFollowState(follow);
        // 自己不可以关注自己
        if (TextUtils.equals(followPresenter.getFollowId(), UserManager.getInstance().getUserId()))
            return;
        if (follow)
            followPresenter.follow();
        else
            followPresenter.unfollow();
    }

    private void updateFollowState(boolean hasFollow) {
        String followId = followPresenter.getFollowId();
        // Refreshes the visible holders around the last click, then the stored data for every item
        // by this author.
        updateFollowItems(hasFollow, followId);
        updateAuthorFollow(followId, hasFollow);
    }

    private void updateAuthorFollow(String id, boolean collect) {
        // 更新列表中该作者的关注数据
        boolean isSelf = TextUtils.equals(id, UserManager.getInstance().getUserId());
        for (CommonItem item : adapter8.getList()) {
            if (item.object instanceof VideoSetInfo.VideoSetItemList) {
                VideoInfo videoInfo = ((VideoSetInfo.VideoSetItemList) item.object).getTemplateMaterial();
                if (TextUtils.equals(videoInfo.authorId, id)) {
                    if (isSelf) {
                        // 是自己 不可以关注.
                        videoInfo.hasCanFollow = 0;
                        continue;
                    }
                    videoInfo.hasFollow = collect ? 1 : 0;
                }
            }
        }
    }

    @Override
    public void showErrorPage(String emptyContent, boolean isToast) {
        super.showErrorPage(emptyContent, isToast);
        // 出错时隐藏标题栏
        if (context instanceof VideoSetActivity) {
            VideoSetActivity activity = (VideoSetActivity) context;
            activity.setTitleBarVisibility(false);
        }
    }

    @Override
    public void showContent(List<CommonItem> list, boolean bindHeader) {
        super.showContent(list, bindHeader);
        if (context instanceof VideoSetActivity) {
            VideoSetActivity activity = (VideoSetActivity) context;
            activity.setTitleBarVisibility(true);
        }
    }
}
