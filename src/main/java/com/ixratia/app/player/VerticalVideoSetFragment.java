/*
 * Hosts a vertically paging list of videos in which each page is one full-height RecyclerView
 * item, and a single shared VerticalSetPlayer is moved into whichever page is selected. The
 * ViewPagerLayoutManager reports page changes. Each change points the comment dialog and
 * presenters at the new video's item id, restarts a 6-second timer that calls the upload
 * presenter, and asks the player to play in the new holder's container. Like, collect, follow and
 * comment-count changes are applied to the current holder and its VideoInfo at once and then sent
 * through presenters, and EventBus events from other screens feed the same update methods. A
 * weakly referenced Handler drives the timed share-icon animations and guide hiding, and persisted
 * AppSettings flags make each first-run guide appear at most once. onDestroyView detaches the
 * presenters and unregisters from EventBus, while onDestroy releases the player and clears the
 * timer handler.
 */
package com.ixratia.app.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.base.widget.OnViewPagerListener;
import com.ixratia.app.base.widget.ViewPagerLayoutManager;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.entity.Comment;
import com.ixratia.app.entity.EntityBean;
import com.ixratia.app.entity.FollowEventEntity;
import com.ixratia.app.entity.KVEntity;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.VideoInfo;
import com.ixratia.app.entity.VideoSetInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.user.PraiseState;
import com.ixratia.app.login.LoginLauncher;
import com.ixratia.app.module.collect.CollectSuccessPopHelper;
import com.ixratia.app.module.comment.CommentFragment;
import com.ixratia.app.module.comment.CommentInputDialogFragment;
import com.ixratia.app.module.comment.presenter.CommentPresenter;
import com.ixratia.app.module.comment.presenter.CommentView;
import com.ixratia.app.module.common.CollectPresenter;
import com.ixratia.app.module.common.CollectView;
import com.ixratia.app.module.common.FollowPresenter;
import com.ixratia.app.module.common.FollowView;
import com.ixratia.app.module.common.PraisePresenter;
import com.ixratia.app.module.common.PraiseView2;
import com.ixratia.app.module.common.SimpleView;
import com.ixratia.app.module.common.VideoUploadPresenter;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.common.share.factory.ShareUtils;
import com.ixratia.app.player.cache.OrientationMonitor;
import com.ixratia.app.player.view.PlayViewClickListener;
import com.ixratia.app.player.view.TouchVideoListener;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.UriRouter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VerticalVideoSetFragment extends BaseListFragment<CommonItem, VideoSetPresenter> implements View.OnClickListener,
        ViewPagerLayoutManager.PageSelectCondition,
        CommentFragment.CommentEventListener, CommentView, CollectView, FollowView, PraiseView2, SimpleView,
        CommentDialog.CommentDismissListener, CommentDialog.CommentStatusListener,
        VerticalVideoSetItemHolder.VideoSetCallback, VerticalSetPlayer.VideoEventListener, PlayViewClickListener,
        TouchVideoListener {
    /**
     * Used twice in the guide sequence: the hand guide is hidden this long after it appears, and
     * the long-press guide starts this long after the hand guide is hidden.
     */
    private static final int GUIDE_DELAY_MS = 2000;
    /**
     * Message codes handled by FragmentHandler. cancelDelayedMessages removes only MSG_WECHAT_ANIM
     * and MSG_SHARE_ANIM, so a pending MSG_GUIDE or MSG_WECHAT_WAVE survives a new
     * sendDelayedMessage call or onPause.
     */
    private static final int MSG_WECHAT_ANIM = 1;
    private static final int MSG_SHARE_ANIM = 2;
    private static final int MSG_GUIDE = 3;
    private static final int MSG_WECHAT_WAVE = 4;
    /**
     * Delay before the share icon's wechat animation starts after a page is shown, after the list
     * is reloaded, or after the screen resumes in animation state 1.
     */
    private static final int AUTO_HIDE_DELAY_MS = 20000;
    private static final int SHORT_DELAY_MS = 10000;
    /**
     * Static handler that holds the fragment weakly, so queued animation messages do not keep a
     * destroyed fragment reachable. Its messages carry only a code, with no data.
     */
    private FragmentHandler messageHandler = new FragmentHandler(this);
    /**
     * Runs videoUploadTask. onDestroy clears and nulls it, and the page callbacks create a new one
     * when they find it null.
     */
    private Handler uiHandler = new Handler();
    private FollowPresenter followPresenter;
    private PraisePresenter praisePresenter;
    private CollectPresenter collectPresenter;
    private CommentPresenter commentPresenter;
    private VideoUploadPresenter videoPresenter;
    private final CollectSuccessPopHelper collectHelper = new CollectSuccessPopHelper();
    @BindView(R.id.rl_root)
    ViewGroup rl_root;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    /**
     * Same object as the base class adapter, cast once in initViewPager so that page lookups such
     * as getVideoInfo and getCurrentPlayPosition are available.
     */
    private VerticalVideoSetAdapter videoSetAdapter;
    private CommentInputDialogFragment commentInputDialog;
    private CommentDialog commentDialog;
    private ViewPagerLayoutManager layoutManager;
    /**
     * One player instance shared by all pages: play attaches it to the container of the holder
     * being shown, so the items do not each own a player.
     */
    private VerticalSetPlayer videoController;
    //当前可见的视频的位置
    private int currentPosition;
    /**
     * Counts long-press pulses. It starts at 1 and is never reset, so the pulse loop in
     * playLongPressGuideAnimation runs three times for this fragment and then fades out.
     */
    private int longPressGuideCount = 1;
    /**
     * True from a share click or SHARE_DIALOG_SHOWED until SHARE_DIALOG_DISMISSED. While it is
     * set, isCommentPanelShowing reports true, so a finished video replays instead of scrolling
     * away.
     */
    private boolean shareInProgress;
    /**
     * Set when a share click cuts off a running share-icon animation in state 2 or 3. It stops
     * restoreShareAnimState from restarting the wave, and resetShareState clears it on each page
     * change.
     */
    private boolean shareAnimInterrupted;
    /**
     * Id of the comment being replied to, taken from the clicked view's tag and cleared after a
     * successful send.
     */
    private String replyToId;
    private MediaEventBuilder sensorInfo;

    @Override
    public VideoSetPresenter providePresenter() {
        // The video id comes from the _ID argument; with no arguments the presenter gets null.
        String videoId = getArguments() != null ? getArguments().getString("_ID") : null;
        return new VideoSetPresenter(videoId);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_vertical_video_set;
    }

    /**
     * Null-safe passthrough to the presenter for callers outside the fragment; returns null while
     * no presenter exists.
     */
    public String getPageCallback() {
        if (presenter4 == null) {
            return null;
        }
        return presenter4.getPageCallback();
    }

    public List<CommonItem> getListData() {
        if (adapter == null) {
            return null;
        }
        return adapter.getList();
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> provideAdapter() {
        return new VerticalVideoSetAdapter(getContext(), this, this);
    }

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        // The isRegistered check keeps registration idempotent, since EventBus throws if the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            // Two separate serializable arguments: forSensor is reported once as a read event,
            // while SENSOR_INFO is kept and later handed to the player.
            SensorTracker.trackMediaRead((MediaEventBuilder) getArguments().getSerializable("forSensor"));
            sensorInfo = (MediaEventBuilder) getArguments().getSerializable("SENSOR_INFO");
        }
    }

    @BindView(R.id.fl_guide_root) View fl_guide_root;
    @BindView(R.id.iv_guide_hand) ImageView iv_guide_hand;
    private TranslateAnimation guideHandAnimation;
    @BindView(R.id.video_long_press_guide) View video_long_press_guide;
    @BindView(R.id.iv_circle_1) ImageView iv_circle_1;
    @BindView(R.id.v_video_loading_progress) View v_video_loading_progress;
    private Animation loadingAnimation;

    @Override
    protected void onSetupExtra() {
        if (getArguments() != null) {
            // Read again here because initVideoController below passes sensorInfo to the player
            // constructor, so this step must come before it.
            sensorInfo = (MediaEventBuilder) getArguments().getSerializable("SENSOR_INFO");
        }
        // Pull-to-refresh is turned off so that vertical swipes only move between videos.
        mPtr.setEnabled(false);
        // initViewPager must run first: it casts the base adapter into videoSetAdapter, which the
        // later setup steps and every page callback rely on.
        initViewPager();
        initVideoController();
        initPresenters();
        initCommentDialog();
        initGuideAnimation();
        initLoadingAnimation();
    }

    private void initLoadingAnimation() {
        // Started once during setup and stopped in onVideoCoverSetFinish.
        loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.pg_scale_reverse_anim);
        v_video_loading_progress.startAnimation(loadingAnimation);
    }

    private void initGuideAnimation() {
        // Moves the hand from its resting place to 56 dp above it, using absolute offsets. Each
        // cycle lasts 1000 ms and restarts from the bottom, with 10 repeats after the first run,
        // but hideHandGuide cancels it after GUIDE_DELAY_MS.
        guideHandAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, -ResourceUtils.dp(56));
        guideHandAnimation.setDuration(1000);
        guideHandAnimation.setRepeatMode(Animation.RESTART);
        guideHandAnimation.setRepeatCount(10);
    }

    private void initCommentDialog() {
        // Created once and reused for every video; on each page change, updateCommentTargetId
        // points it at the current video.
        commentDialog = new CommentDialog();
        commentDialog.setCommentDialogStatusListener(this);
    }

    private void initPresenters() {
        // Each presenter gets this fragment as its view, and all five are detached in
        // onDestroyView.
        followPresenter = new FollowPresenter(1);
        followPresenter.attachView(this);

        praisePresenter = new PraisePresenter(60, MediaEventBuilder.onlySource("page_chainbroadcast"));
        praisePresenter.attachView(this);

        collectPresenter = new CollectPresenter(null, 60,
                MediaEventBuilder.onlySource("page_chainbroadcast"));
        collectPresenter.attachView(this);

        commentPresenter = new CommentPresenter(null, 60);
        commentPresenter.attachView(this);

        videoPresenter = new VideoUploadPresenter();
        videoPresenter.attachView(this);
    }

    private void initVideoController() {
        // The null check stops repeated setup from creating a second player. The player is placed
        // inside the ptr view from the layout.
        if (videoController == null) {
            videoController = new VerticalSetPlayer(context, (ViewGroup) rootView.findViewById(R.id.ptr), sensorInfo);
            videoController.setVideoEventListener(this);
            videoController.setTouchVideoListener(this);
            videoController.setPlayViewOnClickListener(this);
        }
    }

    /**
     * Returns the holder of the first fully visible item. It returns null while a swipe leaves no
     * item fully on screen or the holder is not bound, so every caller must handle null.
     */
    private VerticalVideoSetItemHolder getCurrentItemHolder() {
        if (null == layoutManager) {
            return null;
        }
        int currentItem = layoutManager.findFirstCompletelyVisibleItemPosition();
        if (currentItem < 0) {
            return null;
        }
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(currentItem);
        if (holder instanceof VerticalVideoSetItemHolder) {
            return (VerticalVideoSetItemHolder) holder;
        }
        return null;
    }

    /**
     * Uses the same fully visible position as getCurrentItemHolder, so both refer to the same
     * page. During a swipe, this page can differ from the adapter's current play position.
     */
    public VideoInfo getCurrVideoInfo() {
        if (null == layoutManager) {
            return null;
        }
        int currentItem = layoutManager.findFirstCompletelyVisibleItemPosition();
        if (currentItem < 0) {
            return null;
        }
        return videoSetAdapter.getVideoInfo(currentItem);
    }

    /**
     * Right after a page change the new holder may not be laid out yet, so one retry is scheduled
     * after 500 ms. The retry's result is ignored; if it also fails, nothing plays until the next
     * page change.
     */
    private void playCurrentVideoDelayed() {
        boolean delivered = tryPlayCurrentVideo();
        if (!delivered) {
            ResourceUtils.postDelayed(new Runnable() {
                @Override public void run() {
                    tryPlayCurrentVideo();
                }
            }, 500);
        }
    }

    /**
     * Plays only when both the holder and its VideoInfo are found, and returns whether play was
     * called.
     */
    private boolean tryPlayCurrentVideo() {
        VerticalVideoSetItemHolder holder = getCurrentItemHolder();
        VideoInfo videoInfo = getCurrVideoInfo();
        if (holder != null && videoInfo != null) {
            videoController.play(holder.fl_container, videoInfo);
            return true;
        }
        return false;
    }

    private void initViewPager() {
        videoSetAdapter = (VerticalVideoSetAdapter) adapter;
        layoutManager = new ViewPagerLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // Decides for each touch whether the gesture belongs to an inner scrolling area of the
        // item or to page swiping.
        mRecyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override public boolean onInterceptTouchEvent( RecyclerView rv, MotionEvent e) {
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    RecyclerView.ViewHolder viewHolder = rv.getChildViewHolder(child);
                    if (viewHolder instanceof VerticalVideoSetItemHolder) {
                        // When isTouchNsv is true for the raw screen coordinates, the RecyclerView
                        // and its parents stop intercepting the rest of this gesture, so the inner
                        // view scrolls instead of the page. A false result restores interception.
                        rv.requestDisallowInterceptTouchEvent(
                                ((VerticalVideoSetItemHolder) viewHolder).isTouchNsv(e.getRawX(), e.getRawY()));
                    }
                }
                // Returning false means the event is never consumed here; only the intercept flag
                // changes.
                return false;
            }
        });
        // The fragment acts as the page-select condition, and canSelectPage returns
        // isAutoScrolling.
        layoutManager.setPageEventListener(this);
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete(View itemView) {
                //初始化第一个item，默认播放第一条视频
                RelativeLayout fl_container = (RelativeLayout) itemView.findViewById(R.id.fl_container);
                // Item 0 is played only while currentPosition is still 0, so nothing starts here
                // once another page has been selected.
                VideoInfo videoInfo = videoSetAdapter.getVideoInfo(0);
                if (fl_container != null && videoInfo != null && currentPosition == 0) {
                    videoController.play(fl_container, videoInfo);

                    if (uiHandler == null) {
                        uiHandler = new Handler();
                    }
                    // The upload call is timed: videoUploadTask runs getVideoUpload 6000 ms later
                    // unless a page change removes it first.
                    videoPresenter.setVideoId(videoInfo.itemId);
                    uiHandler.postDelayed(videoUploadTask, 6000L);
                }
                // The progress bar is hidden whether or not anything played.
                progress_bar.setVisibility(View.GONE);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Any settled page ends an auto-scroll, so canSelectPage returns false again until
                // the next onVideoEnd.
                isAutoScrolling = false;
                // Settling on the same page does nothing more, so the timer and playback keep
                // running.
                if (currentPosition == position) {
                    return;
                }
                //位置变化前移除计时任务
                if (uiHandler != null) {
                    // Drops the pending upload call for the previous video, so only a video that
                    // stays selected for 6000 ms triggers it.
                    uiHandler.removeCallbacks(videoUploadTask, null);
                }

                currentPosition = position;
                if (videoSetAdapter != null) {
                    // Records the new play position in the adapter. getCurrentPlayVideoInfo, used
                    // by the click and praise handlers, reads from this position.
                    videoSetAdapter.setCurrentPlayPosition(position);
                    VideoInfo videoInfo = videoSetAdapter.getVideoInfo(currentPosition);
                    if (videoInfo != null) {
                        // Both the comment dialog and the comment presenter are pointed at the new
                        // video, so comments posted after the swipe go to it.
                        commentDialog.updateCommentTargetId(videoInfo.itemId);
                        commentPresenter.updateId(videoInfo.itemId);

                        VerticalVideoSetItemHolder holder = getCurrentItemHolder();
                        if (holder != null) {
                            // Shows the cover and the loading animation until onVideoLoadingEnd
                            // hides them.
                            holder.setCoverVisibleState(videoInfo.isVerticalVideo(), true);
                            holder.setFollowStateView(videoInfo);
                            holder.startVideoLoadingAnim();
                        }

                        //滑动到新的位置后开启计时
                        if (uiHandler == null) {
                            uiHandler = new Handler();
                        }
                        videoPresenter.setVideoId(videoInfo.itemId);
                        uiHandler.postDelayed(videoUploadTask, 6000L);
                    }
                }

                if (videoController != null) {
                    // Hides the previous video's play controls before the player moves to the new
                    // page.
                    videoController.hidePlayGroup();
                }

                playCurrentVideoDelayed();
                // Clears the interrupted flag and the share icon, then restarts the 20000 ms
                // wechat-animation countdown for the new page.
                resetShareState();
                sendDelayedMessage(MSG_WECHAT_ANIM, AUTO_HIDE_DELAY_MS);
                VideoInfo currVideoInfo = getCurrVideoInfo();
                if (currVideoInfo != null) {
                    SensorTracker.trackVerticalSwichVideo(currVideoInfo.itemId);
                }
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
            }
        });
    }

    /**
     * Cancels any pending wechat or share message first, so at most one of those two is queued at
     * a time. For example, a page change 5 s after the last one restarts the full 20000 ms wait.
     */
    private void sendDelayedMessage(int what, int delayInMillis) {
        cancelDelayedMessages();
        messageHandler.sendEmptyMessageDelayed(what, delayInMillis);
    }

    @Override
    public void onClick(View v) {
        // The clicked view decides the action. The video acted on is the adapter's current play
        // item, not the item the view belongs to.
        VideoInfo videoInfo = videoSetAdapter.getCurrentPlayVideoInfo();
        MediaEventBuilder sensor = MediaEventBuilder.ofBean();
        Object tag = v.getTag();
        switch (v.getId()) {
            //评论
            case R.id.rl_comment:
                SensorTracker.trackMediaComment(MediaEventBuilder.ofBean()
                        .setMedia_content_id(videoInfo.itemId)
                        .setMedia_event_click("click_video_comment_icon")
                        .setMedia_source("page_chainbroadcast")
                        .setMedia_content_type("video")
                );
                // The video moves up to make room for the sheet, and onCommentDialogDismiss moves
                // it back down.
                videoController.moveUpVideo();
                // The sheet opens when the video has comments, or when it has none and
                // hasCommentShield is not 1; otherwise a message says comments are closed. A
                // second tap while the dialog is added dismisses it.
                if (videoInfo.hasComment()) {
                    if (commentDialog.isAdded()) {
                        commentDialog.dismiss();
                    } else {
                        // Posted to rl_root so the height is read after layout. Example: a 2000 px
                        // root and a 1080 px screen width give 1080 / 1.778 ≈ 607.4, so 2000 −
                        // 607.4 = 1392.6, which is cast to 1392 before a 60 px status bar is
                        // subtracted, giving 1332 px.
                        rl_root.post(new Runnable() {
                            @Override
                            public void run() {
                                commentDialog.setRealHeight((int) (rl_root.getHeight() -
                                        ScreenUtils.getScreenWidth() / 1.778f) - ResourceUtils.getStatusHeight());
                                commentDialog.show(getChildFragmentManager(),
                                        VerticalVideoSetFragment.class.getSimpleName());
                                commentDialog.setCommentShield(videoInfo.hasCommentShield);
                            }
                        });
                    }
                    // Runs immediately, before the posted show, so the title and listeners are
                    // already set when the dialog appears. An empty comment count falls back to
                    // the text "0 ".
                    commentDialog.initTitle(ResourceUtils.getString(R.string.vertical_video_comment_title,
                            !TextUtils.isEmpty(videoInfo.getStatComment()) ? videoInfo.getStatComment() : "0 "));
                    commentDialog.setCommentEventLisener(this);
                    commentDialog.setCommentDialogOnDismissListener(this);
                    // A new VideoSheetCallback is added on each open, which ties the player's
                    // position to the sheet's drag.
                    commentDialog.addCommentBottomSheetCallback(new VideoSheetCallback(videoController));
                } else {
                    if (videoInfo.hasCommentShield != 1) {
                        if (commentDialog.isAdded()) {
                            commentDialog.dismiss();
                        } else {
                            rl_root.post(new Runnable() {
                                @Override
                                public void run() {
                                    commentDialog.setRealHeight((int) (rl_root.getHeight() -
                                            ScreenUtils.getScreenWidth() / 1.778f) - ResourceUtils.getStatusHeight());
                                    commentDialog.show(getChildFragmentManager(),
                                            VerticalVideoSetFragment.class.getSimpleName());
                                    commentDialog.setCommentShield(videoInfo.hasCommentShield);

                                }
                            });
                        }
                        commentDialog.initTitle(ResourceUtils.getString(R.string.vertical_video_comment_title,
                                !TextUtils.isEmpty(videoInfo.getStatComment()) ? videoInfo.getStatComment() : "0 "));
                        commentDialog.setCommentEventLisener(this);
                        commentDialog.setCommentDialogOnDismissListener(this);
                        commentDialog.addCommentBottomSheetCallback(new VideoSheetCallback(videoController));
                    } else {
                        ToastUtils.showMessage("当前内容已关闭评论");
                    }
                }
                break;
            //收藏
            case R.id.rl_collect:
                // Passes the opposite of the current state, so the button toggles. collectVideo
                // updates the UI before sending the request.
                collectVideo(videoInfo.itemId, !videoInfo.hasCollect());
                break;
            //点赞
            case R.id.rl_like:
                praiseVideo(videoInfo.itemId, !videoInfo.hasPraise());
                break;
            //分享
            case R.id.rl_share:
                // Set before the share screen opens, so a video that ends in the meantime replays
                // instead of advancing.
                shareInProgress = true;
                VerticalVideoSetItemHolder viewHolder = getCurrentItemHolder();
                // Share-icon animation states 2 and 3 are both stopped, reset and flagged as
                // interrupted, so onResume does not restart the wave.
                if (viewHolder != null && viewHolder.getShareiconAnimState() == 2) {
                    shareAnimInterrupted = true;
                    viewHolder.interceptAnim();
                    viewHolder.resetShareIcon();
                } else if (viewHolder != null && viewHolder.getShareiconAnimState() == 3) {
                    shareAnimInterrupted = true;
                    viewHolder.interceptAnim();
                    viewHolder.resetShareIcon();
                }

                // The share entity is built from the item id, and its report id is copied from its
                // own id.
                ShareEntity shareEntity = ShareUtils.getShareEntity(videoInfo.itemId, 35);
                shareEntity.setReportId(shareEntity.getId()).setReportType(60);
                shareEntity.setEntityType(60);
                ShareHandlerActivity.start(getActivity(), shareEntity);
                SensorTracker.trackMediaShareClick("video", "page_chainbroadcast", videoInfo.itemId);
                break;
            case R.id.iv_author:
            case R.id.tv_author_name:
                // 点击头像或者作者名字的点击事件
                if (sensor != null) {
                    sensor.setMedia_event_value("page_homepage")
                            .setMedia_content_id(videoInfo.authorId)
                            .setMedia_source("page_chainbroadcast")
                            .setMedia_type("writer");
                }
                UriRouter.router(getActivity(), videoInfo.authorRoute, sensor);
                break;
            case R.id.cancel:
                if (sensor != null) {
                    sensor.setMedia_event_click("click_comment_no");
                    SensorTracker.trackMediaComment(sensor);
                }
                // The cancel button's string tag, if it has one, is kept as the reply target.
                if (tag instanceof String) {
                    replyToId = tag.toString();
                }
                break;
            case R.id.send:
                // 点击此按钮并且 tag 不为空时需要给 CommentPresenter 发通知
                if (tag instanceof String) {
                    replyToId = tag.toString();
                    // A Comment stored under comment_send_data means a reply to that comment;
                    // without one, the text is posted as a new comment. A Boolean under cl_forward
                    // carries the forward option and defaults to false.
                    Object tagObject = v.getTag(R.id.comment_send_data);
                    boolean selected = false;
                    Object tagSelect = v.getTag(R.id.cl_forward);
                    if (tagSelect != null && tagSelect instanceof Boolean) {
                        selected = (Boolean) tagSelect;
                    }
                    if (tagObject instanceof Comment) {
                        commentPresenter.commentReply(replyToId, 60, (Comment) tagObject, false, selected);
                        SensorTracker.trackClick(MediaEventBuilder.ofBean()
                                .setMedia_content_id(((Comment) tagObject).commentId)
                                .setMedia_content_type(SensorTracker.coverCommentSC(60))
                                .setMedia_event_value("click_popup_yes").setMedia_status("add"));
                    } else {
                        commentPresenter.commentWidget(replyToId, selected);
                        SensorTracker.trackClick(MediaEventBuilder.ofBean()
                                .setMedia_content_id(videoInfo.itemId)
                                .setMedia_content_type(SensorTracker.coverCommentSC(60))
                                .setMedia_event_value("click_popup_yes").setMedia_status("add"));
                    }

                    if (sensor != null) {
                        sensor.setMedia_content_id(videoInfo.itemId);
                        sensor.setMedia_status("add");
                        sensor.setMedia_content_type("video");
                        sensor.setMedia_source("page_chainbroadcast");
                        SensorTracker.trackMediaComment(sensor);
                    }
                }
                break;

            //关注
            case R.id.vertical_set_video_follow_iv:
                // A follow starts only from the not-followed state; tapping when already following
                // opens the author's page instead of unfollowing.
                boolean followStatus = videoInfo.hasFollow();
                followPresenter.updateFollowId(videoInfo.authorId);
                if (!followStatus) {
                    // Logged-out users have the video paused and are sent to login with this class
                    // name as the request name. USER_LOGIN_SUCCESSFUL in onEvent checks that name
                    // and completes the follow, and the early return still records the click once.
                    if (!UserManager.getInstance().isLogin()) {
                        if (videoController != null) {
                            videoController.onPause();
                        }
                        LoginLauncher.start(context, VerticalVideoSetFragment.class.getName());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    } else {
                        toggleFollow(true);
                    }
                } else {
                    UriRouter.router(getActivity(), videoInfo.authorRoute);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onVideoEnd() {
        // 循环播放控制
        if (!OrientationMonitor.isPortrait()) {
            if (videoController != null) {
                videoController.onSwichPortraitVideoEnd();
            }
            return;
        }

        // 评论或分享面板显示时重新播放
        if (isCommentPanelShowing()) {
            replayVideo();
            return;
        }

        // 自动滑动到下一项
        int itemCount = videoSetAdapter.getItemCount();
        // The last adapter position is never auto-scrolled to. With 5 items and current position
        // 3, next is 4, and 4 < 4 is false, so the video replays. isAutoScrolling is set first,
        // and canSelectPage reports true while it is set.
        int nextPosition = videoSetAdapter.getCurrentPlayPosition() + 1;
        if (nextPosition < itemCount - 1) {
            isAutoScrolling = true;
            mRecyclerView.smoothScrollToPosition(nextPosition);
        } else {
            // 否则重新播放
            replayVideo();
        }
    }

    private void replayVideo() {
        videoController.rePlay();
    }

    /**
     * 实时更新进度条
     */
    @Override
    public void onUpdateProgress(int progress) {
        // Progress goes to whichever holder is fully visible, so updates that arrive mid-swipe are
        // dropped.
        VerticalVideoSetItemHolder viewHolder = getCurrentItemHolder();
        if (viewHolder != null) {
            viewHolder.pb_bottom_progressbar.setProgress(progress);
        }
    }

    @Override
    public void setVideoProgressVisible(boolean show) {
        VerticalVideoSetItemHolder viewHolder = getCurrentItemHolder();
        if (viewHolder != null) {
            viewHolder.pb_bottom_progressbar.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onPlayingGroupShowStateChanged(boolean show) {
        VideoInfo currVideoInfo = getCurrVideoInfo();
        VerticalVideoSetItemHolder viewHolder = getCurrentItemHolder();
        if (viewHolder != null && currVideoInfo != null) {
            // Shows or hides the holder's control part together with the player's play controls.
            viewHolder.setControlPartVisibleState(show, currVideoInfo);
        }
    }

    @Override
    public void onVideoLoadingEnd() {
        VerticalVideoSetItemHolder viewHolder = getCurrentItemHolder();
        VideoInfo currVideoInfo = getCurrVideoInfo();
        if (viewHolder != null && currVideoInfo != null) {
            // When loading finishes, cover visibility is set for the video's orientation and the
            // loading view is hidden.
            viewHolder.setCoverVisibleState(currVideoInfo.isVerticalVideo(), false);
            viewHolder.hideVideoLoadingView();
        }
    }

    @Override
    public void onVideoLoadingStart() {
        VerticalVideoSetItemHolder viewHolder = getCurrentItemHolder();
        VideoInfo currVideoInfo = getCurrVideoInfo();
        if (viewHolder != null && currVideoInfo != null) {
            viewHolder.startVideoLoadingAnim();
        }
    }

    @Override
    public void onVideoPlay() {
    }

    @Override
    public void onVideoInfoSetStart() {
    }

    @Override
    public void onPause() {
        super.onPause();
        cancelDelayedMessages();
        // Playback pauses unless a comment or share panel is showing; if the comment fragment
        // itself reports paused, playback pauses anyway.
        if (videoController != null && commentDialog != null
                && (!isCommentPanelShowing() || commentDialog.isCommentFragmentPause())) {
            videoController.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player and clears every callback and message on uiHandler, including a
        // pending upload task. videoController is null afterwards, so getVideoSpeed must not be
        // called after this point.
        videoController.release();
        videoController = null;

        if (uiHandler != null) {
            //释放计时任务
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        videoUploadTask = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenters and the EventBus subscription end with the view.
        followPresenter.detachView();
        praisePresenter.detachView();
        collectPresenter.detachView();
        commentPresenter.detachView();
        videoPresenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoController != null) {
            // Resumes playback, then restores the share-icon animation from the holder's current
            // state.
            videoController.onResume();
        }
        restoreShareAnimState();
    }

    private void restoreShareAnimState() {
        VerticalVideoSetItemHolder holder = getCurrentItemHolder();
        if (null != holder) {
            // Clears any running share animation, then restarts from the saved state: state 1
            // waits the full 20000 ms for the wechat animation, while states 2 and 3 start the
            // wave at once unless a share click interrupted them.
            holder.clearShareAnim();
            switch (holder.getShareiconAnimState()) {
                case 1:
                    sendDelayedMessage(MSG_WECHAT_ANIM, AUTO_HIDE_DELAY_MS);
                    break;
                case 2:
                case 3:
                    if (!shareAnimInterrupted) {
                        sendDelayedMessage(MSG_WECHAT_WAVE, 0);
                    }
                    break;
            }
        }
    }

    @Override
    public void onMuchTap() {
        // A double tap only adds a like and never removes one; it is also ignored when there is no
        // current video.
        VideoInfo videoInfo = videoSetAdapter.getCurrentPlayVideoInfo();
        //双击屏幕点赞
        if (videoInfo != null && !videoInfo.hasPraise()) {
            praiseVideo(videoInfo.itemId, true);
            MediaEventBuilder sensor = MediaEventBuilder.ofBean();
            sensor.setMedia_event_value("page_chainbroadcast")
                    .setMedia_content_id(videoInfo.itemId)
                    .setMedia_content_type("video")
                    .setMedia_value_name("doublelike")
                    .setMedia_status("add");
            SensorTracker.trackDoubleMediaLike(sensor);
        }
    }

    @Override
    public void onSingleClick(boolean isPause) {
        VerticalVideoSetItemHolder viewHolder = getCurrentItemHolder();
        VideoInfo videoInfo = videoSetAdapter.getCurrentPlayVideoInfo();
        // The bottom progress bar is hidden while paused and shown while playing. Tracking is sent
        // only when a holder is found, with a null content id if there is no current video.
        if (viewHolder != null) {
            if (isPause) {
                viewHolder.pb_bottom_progressbar.setVisibility(View.GONE);
            } else {
                viewHolder.pb_bottom_progressbar.setVisibility(View.VISIBLE);
            }
            SensorTracker.trackClick(MediaEventBuilder.ofBean()
                    .setMedia_event_value("page_chainbroadcast")
                    .setMedia_value_name("singleclick_pause")
                    .setMedia_content_type("video")
                    .setMedia_content_id(videoInfo != null ? videoInfo.itemId : null)
                    .setMedia_status(isPause ? "add" : "cancel")
            );
        }
    }

    @Override
    public void onScrubStop(long position, boolean user) {
        VideoInfo videoInfo = videoSetAdapter.getCurrentPlayVideoInfo();
        if (videoInfo != null) {
            SensorTracker.trackClick(MediaEventBuilder.ofBean()
                    .setMedia_event_value("page_chainbroadcast")
                    .setMedia_value_name("process_bar")
                    .setMedia_content_type("video")
                    .setMedia_content_id(videoInfo.itemId)
            );
        }
    }

    @Override
    public void onFollowsChange(String userId, int index, int followStatus, boolean isSuccess) {
        // On success, the change is tracked and broadcast as FOLLOW_CHANGED, which this fragment
        // also receives to refresh the icon and the list. On failure, the follow state is set to
        // true when followStatus is 0 and to false otherwise.
        if (isSuccess) {
            SensorTracker.trackMediaFollow("page_chainbroadcast"
                    , "writer"
                    , followPresenter.getFollowId()
                    , followStatus == 1);
            EventBus.getDefault().post(new MessageEvent<FollowEventEntity>(MessageEventCode.FOLLOW_CHANGED,
                    new FollowEventEntity(
                            index, userId, followStatus == 1
                    )));
        } else {
            updateFollowState(followStatus == 0);
        }
    }

    @Override
    public void showLoadingDialog(boolean isShow) {

    }

    @Override
    public void onPraiseStatus(boolean isPraise, boolean isFail, String itemId) {
        // When isFail is false, the holder's like state is set opposite to isPraise: with isPraise
        // true and statPraise 10, the count becomes 9, hasPraise becomes 0 and the icon becomes
        // inactive. When isFail is true, nothing changes here and
        // PRAISE_CHANGED_FROM_VERTICAL_VIDEOSET is posted with the item id and isPraise.
        if (!isFail) {
            VerticalVideoSetItemHolder viewHolder = getCurrentItemHolder();
            if (viewHolder != null) {
                viewHolder.iv_like.setActivated(!isPraise);
                VideoInfo videoInfo = videoSetAdapter.getCurrentPlayVideoInfo();
                int statPraise = videoInfo.statPraise;
                videoInfo.statPraise = isPraise ? statPraise - 1 : statPraise + 1;
                videoInfo.hasPraise = isPraise ? 0 : 1;
                viewHolder.tv_like.setText(videoInfo.getStatPraiseInfo());
            }
        } else {
            EventBus.getDefault().post(new MessageEvent<KVEntity>(MessageEventCode.PRAISE_CHANGED_FROM_VERTICAL_VIDEOSET,
                    new KVEntity(itemId, isPraise)));
        }
    }

    @Override
    public void onCollectSuccess(String itemId, int collectCount, int position) {
        // The success pop-up appears only when position is 1 and the fragment is attached to an
        // activity.
        if (position == 1 && getActivity() != null) {
            List<EntityBean> data = new ArrayList<>();
            data.add(new EntityBean(itemId, 60));
            collectHelper.showCollectSuccessPopView(getActivity(), data, this, getCurrentItemHolder());
        }
    }

    /**
     * 更新播放状态地方的【收藏】按钮状态
     */
    @Override
    public void onCollectError(String itemId, int collectCount, int position) {
        // Uses ResourceUtils.hasBoolean(position) as the direction. When it is true, the count
        // drops by one and hasCollect becomes 0; otherwise the count rises by one and hasCollect
        // becomes 1.
        VerticalVideoSetItemHolder viewHolder = getCurrentItemHolder();
        if (viewHolder != null) {
            viewHolder.iv_collect.setActivated(!ResourceUtils.hasBoolean(position));
            VideoInfo videoInfo = videoSetAdapter.getCurrentPlayVideoInfo();
            videoInfo.statCollect = ResourceUtils.hasBoolean(position) ? videoInfo.statCollect - 1 : videoInfo.statCollect + 1;
            videoInfo.hasCollect = !ResourceUtils.hasBoolean(position) ? 1 : 0;
            viewHolder.tv_collect.setText(videoInfo.getStatCollectInfo());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Runs on the main thread. Each case checks the payload type before casting, so events
        // carrying other payloads are ignored.
        switch (event.MessageEventCode) {
            case MessageEventCode.COMMENT_DEL: {
                // A deleted comment removes itself and its replies, so with statSubComment 3 the
                // count drops by 4.
                if (!(event.values instanceof Comment)) return;
                Comment comment = (Comment) event.values;
                if (comment != null) {
                    changeCommentCount(false, comment.statSubComment + 1, comment.commentId);
                }
            }
            break;
            case MessageEventCode.App.APP_ON_BACKGROUND:
                if (videoController != null) {
                    videoController.onPause();
                }
                break;
            case MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL: {
                // Only logins started from this screen's follow button, identified by the request
                // name, complete a follow; all other logins return early.
                if (!TextUtils.equals(UserManager.getInstance().loginRequestName, VerticalVideoSetFragment.class.getName())) {
                    return;
                }
                toggleFollow(true);
                break;
            }
            case MessageEventCode.COLLECT_CHANGED: {
                if (event.values instanceof KVEntity) {
                    updateCollectState((boolean) ((KVEntity) event.values).value);
                }
                break;
            }
            case MessageEventCode.PRAISE_CHANGED: {
                if (event.values instanceof KVEntity) {
                    updatePraiseState((boolean) ((KVEntity) event.values).value);
                }
                break;
            }
            case MessageEventCode.FOLLOW_CHANGED: {
                if (event.values instanceof FollowEventEntity) {
                    FollowEventEntity result = (FollowEventEntity) event.values;
                    updateFollowIcon(result.isFollow, result.id);
                    updateFollowInList(result.id, result.isFollow);
                }
                break;
            }
            case MessageEventCode.COMMENT_COUNT_CHANGED: {
                if (event.values instanceof KVEntity) {
                    updateCommentCountView((int) ((KVEntity) event.values).value);
                }
                break;
            }
            case MessageEventCode.SHARE_DIALOG_DISMISSED: {
                // Keeps shareInProgress in step with the share dialog, so isCommentPanelShowing
                // reflects it.
                shareInProgress = false;
            }
            break;
            case MessageEventCode.SHARE_DIALOG_SHOWED: {
                shareInProgress = true;
            }
        }
    }

    private void collectVideo(String itemId, boolean collected) {
        // Empty ids are ignored. The UI and counters change first and the request follows, so the
        // screen shows the new state before the server answers.
        if (StringUtils.isEmpty(itemId)) {
            return;
        }
        updateCollectState(collected);
        collectPresenter.update(itemId);
        if (collected) {
            collectPresenter.collect();
        } else {
            collectPresenter.uncollect();
        }
    }

    private void updateCollectState(boolean collected) {
        // Applies only to the fully visible holder; with no holder, the VideoInfo counters are
        // left unchanged. Collecting adds one to statCollect and uncollecting subtracts one.
        VerticalVideoSetItemHolder viewHolder = getCurrentItemHolder();
        if (viewHolder != null) {
            viewHolder.iv_collect.setActivated(collected, true);
            VideoInfo videoInfo = videoSetAdapter.getCurrentPlayVideoInfo();
            videoInfo.statCollect = collected ? videoInfo.statCollect + 1 : videoInfo.statCollect - 1;
            videoInfo.hasCollect = collected ? 1 : 0;
            viewHolder.tv_collect.setText(videoInfo.getStatCollectInfo());
        }
    }

    private void updatePraiseState(boolean praise) {
        // Same pattern as updateCollectState, applied to the like icon, statPraise and hasPraise.
        VerticalVideoSetItemHolder viewHolder = getCurrentItemHolder();
        if (viewHolder != null) {
            viewHolder.iv_like.setActivated(praise, true);
            VideoInfo videoInfo = videoSetAdapter.getCurrentPlayVideoInfo();
            videoInfo.statPraise = praise ? videoInfo.statPraise + 1 : videoInfo.statPraise - 1;
            videoInfo.hasPraise = praise ? 1 : 0;
            viewHolder.tv_like.setText(videoInfo.getStatPraiseInfo());
        }
    }

    private void updateCommentCountView(int count) {
        // Looks up the holder by the adapter's current play position rather than the fully visible
        // item, and sets statComment to the given count instead of adjusting it.
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(videoSetAdapter.getCurrentPlayPosition());
        if (holder instanceof VerticalVideoSetItemHolder) {
            VerticalVideoSetItemHolder videoHolder = (VerticalVideoSetItemHolder) holder;
            VideoInfo info = videoSetAdapter.getCurrentPlayVideoInfo();
            info.statComment = count;
            videoHolder.tv_comment.setText(info.getStatCommentInfo());
        }
    }

    private void toggleFollow(boolean follow) {
        // The icon and the list update first, and no request is sent when the follow id is the
        // logged-in user's own id.
        updateFollowState(follow);
        if (TextUtils.equals(followPresenter.getFollowId(), UserManager.getInstance().getUserId())) {
            return;
        }
        if (follow) {
            followPresenter.follow();
        } else {
            followPresenter.unfollow();
        }
    }

    @Override
    public void showCommentSend(boolean success, Comment mComment) {
        // A successful send clears the reply target and adds one to the comment count.
        if (success) {
            ToastUtils.showMessage(R.string.comment_send_success);
            replyToId = "";
            updateCommentCount(true, 1, mComment.commentId);
        }
    }

    @Override
    public void showCommentDelete(boolean success, Comment mComment) {

    }

    @Override
    public void showPraiseComment(PraiseState praiseState, Comment mComment, boolean fromComment) {

    }

    private void updateFollowState(boolean follow) {
        updateFollowIcon(follow, followPresenter.getFollowId());
        updateFollowInList(followPresenter.getFollowId(), follow);
    }

    private void updateFollowIcon(boolean follow, String uuid) {
        // On the author's own videos the follow icon is made INVISIBLE, which keeps its layout
        // space; on other videos it shows the followed or not-followed image.
        VerticalVideoSetItemHolder videoSetItemHolder = getCurrentItemHolder();
        boolean isOwner = TextUtils.equals(uuid, UserManager.getInstance().getUserId());
        if (null != videoSetItemHolder) {
            if (isOwner) {
                videoSetItemHolder.mFollowIv.setVisibility(View.INVISIBLE);
            } else {
                videoSetItemHolder.mFollowIv.setVisibility(View.VISIBLE);
                videoSetItemHolder.mFollowIv.setImageResource(follow
                        ? R.drawable.ic_followed_blue_new_24
                        : R.drawable.ic_follow_blue_new_24);
            }
        }
    }

    private void updateFollowInList(String followId, boolean follow) {
        // Updates every list item by this author, not just the current one, so later pages show
        // the right state. For the logged-in user's own videos, hasCanFollow is set to 0 and
        // hasFollow is left alone.
        boolean isOwner = TextUtils.equals(followId, UserManager.getInstance().getUserId());
        List<CommonItem> items = videoSetAdapter.getList();
        for (CommonItem item : items) {
            if (item.object instanceof VideoSetInfo.VideoSetItemList) {
                VideoInfo video = ((VideoSetInfo.VideoSetItemList) item.object).getTemplateMaterial();
                if (TextUtils.equals(video.authorId, followId)) {
                    if (isOwner) {
                        video.hasCanFollow = 0;
                    } else {
                        video.hasFollow = follow ? 1 : 0;
                    }
                }
            }
        }
    }

    private void praiseVideo(String itemId, boolean praised) {
        // Same order as collectVideo: empty ids are ignored, the UI changes first, and then the
        // presenter sends the request.
        if (StringUtils.isEmpty(itemId)) {
            return;
        }
        updatePraiseState(praised);
        praisePresenter.praise(itemId, praised);
    }

    @Override
    public void showContent(List<CommonItem> data, boolean clean) {
        super.showContent(data, clean);
        if (mRecyclerView != null) {
            mRecyclerView.setPadding(0, 0, 0, 0);
        }
        // Only when clean is true are the comment targets reset to item 0, the wechat countdown
        // restarted, the play controls hidden and the guides considered.
        if (clean) {
            VideoInfo videoInfo = videoSetAdapter.getVideoInfo(0);
            if (videoInfo != null) {
                commentDialog.updateCommentTargetId(videoInfo.itemId);
                commentPresenter.updateId(videoInfo.itemId);
            }
            sendDelayedMessage(MSG_WECHAT_ANIM, AUTO_HIDE_DELAY_MS);
            if (videoController != null) {
                videoController.hidePlayGroup();
            }
            showGuideIfNeeded();
        }
    }

    private void showGuideIfNeeded() {
        // Shows at most one guide per load, in this order: the hand swipe guide, the long-press
        // guide, then picture-in-picture tips. Each flag is saved as soon as its guide starts, so
        // each guide appears once even if the screen closes mid-animation.
        if (!AppSettings.hasShowVerticalVideoGuide()) {
            fl_guide_root.setVisibility(View.VISIBLE);
            iv_guide_hand.startAnimation(guideHandAnimation);
            AppSettings.setHasShowVerticalVideoGuide();
            // After GUIDE_DELAY_MS, the handler's MSG_GUIDE hides the hand guide, which in turn
            // schedules the long-press guide.
            messageHandler.sendEmptyMessageDelayed(MSG_GUIDE, GUIDE_DELAY_MS);
        } else if (!AppSettings.hasShowVerticalVideoLongPressGuide()) {
            showLongPressGuide();
        } else if (!AppSettings.hasShowPipTips()) {
            showPipTips();
        }
    }

    private void showPipTips() {
        // Tips are shown only when the fragment is hosted by VerticalVideoSetActivity.
        if (getActivity() instanceof VerticalVideoSetActivity) {
            ((VerticalVideoSetActivity) getActivity()).showPipTips();
        }
    }

    private void showLongPressGuide() {
        // Checked again because hideHandGuide calls this after a delay, and the flag may have been
        // set in the meantime.
        if (!AppSettings.hasShowVerticalVideoLongPressGuide()) {
            AppSettings.setHasShowVerticalVideoLongPressGuide();
            playLongPressGuideAnimation();
        }
    }

    private void playLongPressGuideAnimation() {
        // Loops through fadeOutCircleGuide: each 500 ms pulse grows the circle from 1x to 2x while
        // fading it in to 0.3 alpha, then a 100 ms fade-out calls back here. With the count
        // starting at 1, pulses run at counts 1, 2 and 3; at 4, the whole guide fades out over 200
        // ms and is hidden.
        if (longPressGuideCount > 3) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(video_long_press_guide, "alpha", 1.0f, 0.0f);
            animator.setDuration(200);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    video_long_press_guide.setVisibility(View.GONE);
                    // After the guide closes, PiP tips are shown if either the transmit tips or
                    // the PiP tips have not been shown yet.
                    if (!AppSettings.hasShowTransmitTips() || !AppSettings.hasShowPipTips()) {
                        showPipTips();
                    }
                }
            });
            animator.start();
            return;
        }
        longPressGuideCount += 1;
        video_long_press_guide.setVisibility(View.VISIBLE);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(iv_circle_1, "scaleX", 1.0f, 2.0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(iv_circle_1, "scaleY", 1.0f, 2.0f);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(iv_circle_1, "alpha", 0, 0.3f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator);
        set.setDuration(500);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                fadeOutCircleGuide();
            }
        });
        set.start();
    }

    private void fadeOutCircleGuide() {
        // Second half of each pulse; when it ends, the next step of playLongPressGuideAnimation
        // starts.
        ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(iv_circle_1, "alpha", 0.3f, 0.0f);
        fadeOutAnimator.setDuration(100);
        fadeOutAnimator.setInterpolator(new LinearInterpolator());
        fadeOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                playLongPressGuideAnimation();
            }
        });
        fadeOutAnimator.start();
    }

    @Override
    public void changeCommentCount(boolean self, int count, String id) {
        // Entry point for comment fragment events; self is passed through as the add direction.
        updateCommentCount(self, count, id);
    }

    /**
     * 更新评论数
     */
    private void updateCommentCount(boolean add, int count, String commentId) {
        // Adds count to or subtracts it from statComment, then refreshes the holder's label and
        // the dialog title with the raw number and tracks the change. The count changes only when
        // a holder is visible, but tracking runs whenever the current VideoInfo exists, and the
        // dialog always scrolls back to the top.
        VerticalVideoSetItemHolder viewHolder = getCurrentItemHolder();
        VideoInfo videoInfo = getCurrVideoInfo();
        if (videoInfo != null) {
            if (viewHolder != null) {
                videoInfo.statComment = add ? videoInfo.statComment + count : videoInfo.statComment - count;
                viewHolder.tv_comment.setText(videoInfo.getStatCommentInfo());
                commentDialog.updateTitle(ResourceUtils.getString(R.string.vertical_video_comment_title, videoInfo.statComment));
            }
            SensorTracker.trackMediaComment(MediaEventBuilder.ofBean()
                    .setMedia_content_type("video")
                    .setMedia_comment_id(commentId)
                    .setMedia_content_id(videoInfo.itemId)
                    .setMedia_source("page_chainbroadcast")
                    .setMedia_status(add ? "add" : "cancel"));
        }
        if (commentDialog != null) {
            commentDialog.scrollCommentToTop();
        }
    }

    public void inputComment(View.OnClickListener listener) {
        // Keeps a reference so isCommentPanelShowing can tell whether the input dialog is open.
        commentInputDialog = CommentInputDialogFragment.instance(listener, "", "");
        if (commentInputDialog.isAdded()) {
            commentInputDialog.dismiss();
        } else {
            commentInputDialog.show(getActivity(), getFragmentManager());
        }
    }

    /**
     * Runs 6000 ms after a video becomes current and returns quietly once the presenter is gone.
     * onDestroy sets this field to null after clearing the handler.
     */
    private Runnable videoUploadTask = new Runnable() {
        @Override public void run() {
            if (videoPresenter == null) {
                return;
            }
            videoPresenter.getVideoUpload();
        }
    };

    @Override
    public void onVideoCoverSetFinish() {
        // Ends the loading animation started in initLoadingAnimation.
        loadingAnimation.cancel();
        v_video_loading_progress.clearAnimation();
    }

    /**
     * True only between onVideoEnd starting a smooth scroll and the next onPageSelected.
     */
    private boolean isAutoScrolling;

    @Override
    public boolean canSelectPage() {
        return isAutoScrolling;
    }

    private String readStartTime;

    @Override
    public void onCommentDialogResume() {
        // Begins a read-time measurement for the comment area; onCommentDialogPause ends it using
        // the same start value.
        readStartTime = SensorTracker.trackTimeBeginMediaRead();
        // dialog 从后台切换到前台时修改导航栏颜色
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setNavigationBarColor(ResourceUtils.getColor(getActivity(), R.color.C_FFFFFF_3C3C3C));
        }
    }

    @Override
    public void onCommentDialogPause() {
        VideoInfo videoInfo = videoSetAdapter.getCurrentPlayVideoInfo();
        // Reports only when a start time was recorded and a current video exists.
        if (videoInfo != null && StringUtils.notEmpty(readStartTime)) {
            SensorTracker.trackTimeEndMediaRead(MediaEventBuilder.ofBean()
                                                               .setMedia_content_type("video")
                                                               .setMedia_content_id(videoInfo.itemId)
                            .setMedia_event_value("Comment_area")
                    , readStartTime);
        }
    }

    @Override
    public void onCommentDialogDismiss() {
        // Returns the video to its place after the sheet closes, and restores a black navigation
        // bar.
        if (videoController != null) {
            videoController.moveDownVideo();
        }
        // dialog 销毁的时候修改导航栏颜色
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setNavigationBarColor(ResourceUtils.getColor(getActivity(), R.color.C_black));
        }
    }

    /**
     * Needs videoController, which is null after onDestroy.
     */
    public float getVideoSpeed() {
        return videoController.getVideoView().getVideoSpeed();
    }

    private static class VideoSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
        /**
         * Held weakly, so a sheet callback kept by the dialog does not hold on to the player after
         * it is released.
         */
        private final WeakReference<VerticalSetPlayer> controllerRef;

        public VideoSheetCallback(VerticalSetPlayer controller) {
            this.controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
            // BottomSheetBehavior reports offsets from -1 (hidden) to 0 (collapsed), and values
            // above 0 toward expanded. Only the hidden-to-collapsed range moves the video, with
            // the offset passed through unchanged; -0f equals 0f, so the upper bound is 0.
            if (slideOffset >= -1f && slideOffset <= -0f) {
                if (controllerRef.get() != null) {
                    controllerRef.get().moveVideoWithSlide(slideOffset);
                }
            }
        }
    }

    private void startShareAnim() {
        VerticalVideoSetItemHolder viewHolder = getCurrentItemHolder();
        if (null != viewHolder) {
            viewHolder.startToShareAnim();
        }
    }

    private void startWechatAnim() {
        VerticalVideoSetItemHolder viewHolder = getCurrentItemHolder();
        if (null != viewHolder) {
            viewHolder.startToWechatAnim();
        }
    }

    private void startWechatWaveAnim() {
        VerticalVideoSetItemHolder viewHolder = getCurrentItemHolder();
        if (null != viewHolder) {
            viewHolder.setWechatShareIcon();
            viewHolder.startWechatWaveAnim();
        }
    }

    private void cancelDelayedMessages() {
        // Only the wechat and share messages are removed; guide and wave messages stay queued.
        messageHandler.removeMessages(MSG_WECHAT_ANIM);
        messageHandler.removeMessages(MSG_SHARE_ANIM);
    }

    private static class FragmentHandler extends Handler {
        private WeakReference<VerticalVideoSetFragment> fragmentRef;

        FragmentHandler(VerticalVideoSetFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the fragment has been collected are dropped; otherwise
            // each code starts one animation on the current holder or hides the hand guide.
            VerticalVideoSetFragment fragment = fragmentRef.get();
            if (fragment != null) {
                switch (msg.what) {
                    case MSG_WECHAT_ANIM:
                        fragment.startWechatAnim();
                        break;
                    case MSG_SHARE_ANIM:
                        fragment.startShareAnim();
                        break;
                    case MSG_GUIDE:
                        fragment.hideHandGuide();
                        break;
                    case MSG_WECHAT_WAVE:
                        fragment.startWechatWaveAnim();
                        break;
                }
            }
        }
    }

    private void resetShareState() {
        // Called on each page change, so an interruption on one video does not block the wave
        // animation on the next.
        shareAnimInterrupted = false;
        VerticalVideoSetItemHolder holder = getCurrentItemHolder();
        if (null != holder) {
            holder.resetShareIcon();
        }
    }

    private void clearShareAnim() {
        VerticalVideoSetItemHolder holder = getCurrentItemHolder();
        if (holder != null) {
            holder.clearShareAnim();
        }
    }

    private boolean isCommentPanelShowing() {
        // True when the comment dialog is showing, a share flow is in progress, or the text input
        // dialog is showing. It decides between replaying and advancing in onVideoEnd, and whether
        // onPause pauses the player.
        if ((commentDialog.getDialog() != null && commentDialog.getDialog().isShowing())
                || shareInProgress) {
            return true;
        }
        return commentInputDialog != null && commentInputDialog.getDialog() != null && commentInputDialog.getDialog().isShowing();
    }

    private void hideHandGuide() {
        guideHandAnimation.cancel();
        iv_guide_hand.clearAnimation();
        fl_guide_root.setVisibility(View.GONE);
        //延迟显示长按视频手势引导
        ResourceUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                showLongPressGuide();
            }
        }, GUIDE_DELAY_MS);
    }

    @Override
    public void showErrorPage(String errorMsg, boolean disableInnerClick) {
        super.showErrorPage(errorMsg, disableInnerClick);
        // Replaces the base class's error page colors and icons with dark ones after the base page
        // is built.
        if (adapter != null) {
            adapter.setErrorPageBackGroundColorRes(R.color.C_262626);
            adapter.setErrorPageNoNetWorkIconRes(R.drawable.img_nonetwork_default);
            adapter.setErrorPageNetWorkErrorIconRes(R.drawable.img_nonetwork_default);
            adapter.setErrorPageNoNetWorkTextColorRes(R.color.C_60FFFFFF);
            adapter.setErrorPageReloadBackGroundColorRes(R.color.C_262626);
        }
    }

    public void recordPosition() {
        // Asks the video view to store its current playback position; does nothing when there is
        // no player or video view.
        if (videoController != null
                && videoController.getVideoView() != null) {
            videoController.getVideoView().recodeVideoPosition();
        }
    }

    @Override
    public void onBackFullScreen() {
    }
}
