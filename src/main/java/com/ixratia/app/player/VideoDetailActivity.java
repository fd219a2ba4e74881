/*
 * Runs one video's detail screen: a player on top, a comment list with a description header below,
 * and a bottom bar for share, collect, praise and comment input. The static start methods put the
 * video id, an optional url, an analytics builder and an orientation flag into the intent.
 * onCreate and initData2 read them, wire the player and presenters, and call presenter.start; the
 * description comes back in onShowDesc, which starts playback, and onShowDescPraise fills in
 * counts and follow state. Player callbacks drive the loading view, full-screen toolbar toggling,
 * read-time tracking and long-press double speed. Follow, praise and collect taps update the UI at
 * once, and the presenters' callbacks later adjust it or broadcast the change on the EventBus.
 */
package com.ixratia.app.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.LoadFrameLayout;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.entity.EntityBean;
import com.ixratia.app.entity.FollowEventEntity;
import com.ixratia.app.entity.KVEntity;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.VideoExtraInfo;
import com.ixratia.app.entity.VideoInfo;
import com.ixratia.app.login.LoginLauncher;
import com.ixratia.app.module.collect.CollectSuccessPopHelper;
import com.ixratia.app.module.comment.CommentFragment;
import com.ixratia.app.module.comment.CommentInputDialogFragment;
import com.ixratia.app.module.comment.CommentView;
import com.ixratia.app.module.common.FollowPresenter;
import com.ixratia.app.module.common.FollowView;
import com.ixratia.app.module.common.PraisePresenter;
import com.ixratia.app.module.common.PraiseView2;
import com.ixratia.app.module.common.SimpleView;
import com.ixratia.app.module.common.VideoUploadPresenter;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.common.share.factory.ShareUtils;
import com.ixratia.app.module.detail.article.OnScrollToPositionListener;
import com.ixratia.app.module.detail.video.VideoDetailHeaderDesc;
import com.ixratia.app.module.detail.video.VideoDetailPresenter;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.module.tabHome.listener.VideoDetailView;
import com.ixratia.app.player.control.ControlListener;
import com.ixratia.app.player.view.VideoDetailVideoView;
import com.ixratia.app.player.view.VideoNestHeadRelativeLayout;
import com.ixratia.app.player.view.TouchVideoListener;
import com.ixratia.app.player.view.VideoResizeListener;
import com.ixratia.app.player.videopip.VideoPipManager;
import com.ixratia.app.ui.WebActivity;
import com.ixratia.app.ui.widget.ContentBottomView;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.UriRouter;
import com.ixratia.app.utils.VolumeManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the view and listener interfaces so the presenters, the comment fragment, the input
 * dialog and the player view can all call back into this one activity.
 */
public class VideoDetailActivity extends SwipeBackActivity<VideoDetailPresenter>
        implements View.OnClickListener, CommentFragment.CommentEventListener, CommentFragment.LoadFinishListener, CommentInputDialogFragment.InputDialogListener,
        CommentView, FollowView,
        PraiseView2, SimpleView, OnScrollToPositionListener,
        VideoDetailView, ControlListener, TouchVideoListener,
        VideoResizeListener {

    /**
     * Values of the EXTRA_TYPE_VERTICAL extra. TYPE_VERTICAL gives the player a tall, collapsible
     * header, and TYPE_UNKNOWN lets onVideoResize choose from the video's own width and height.
     */
    public static int TYPE_HORIZONTAL = 1;  // 横屏
    public static int TYPE_VERTICAL = 2;  // 竖屏
    public static int TYPE_UNKNOWN = -1;
    /**
     * Request code for the author page opened from rl_author; onActivityResult reads an isFollow
     * extra from that page's result.
     */
    private static final int REQUEST_CODE_LOGIN = 1000;
    /**
     * Header type passed to commentFragment.addHeader for the description view.
     */
    private static final int DEFAULT_TYPE_FLAG = 1;
    private static final String EXTRA_TYPE_VERTICAL = "type_vertical";
    /**
     * Player view at the top of the screen; it also holds the loading view, which videoLoadingEnd
     * removes from it.
     */
    @BindView(R.id.chang_height_head_view)
    VideoDetailVideoView mVideoView;

    @BindView(R.id.video_loading)
    View videoLoading;
    @BindView(R.id.content_bottom_view)
    ContentBottomView bottomView;
    @BindView(R.id.c_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.c_back)
    ImageView c_back;
    @BindView(R.id.loadFrameLayout)
    LoadFrameLayout loadFrameLayout;

    // 长按倍速引导
    @BindView(R.id.iv_circle_1)
    ImageView iv_circle_1;
    @BindView(R.id.iv_play_1)
    ImageView iv_play_1;
    @BindView(R.id.iv_play_2)
    ImageView iv_play_2;
    /**
     * Made nestable only for vertical videos, with its height running between the player's minimum
     * and maximum heights.
     */
    @BindView(R.id.rl_nest_layout)
    VideoNestHeadRelativeLayout rl_nest_layout;

    @BindView(R.id.iv_pip)
    View iv_pip;
    @BindView(R.id.rl_bottom_tools)
    View rl_bottom_tools;
    @BindView(R.id.video_long_press_guide)
    View video_long_press_guide;
    @BindView(R.id.view_long_press_tips)
    View view_long_press_tips;
    /**
     * Shows the pop-up after a collect request succeeds.
     */
    private final CollectSuccessPopHelper collectHelper = new CollectSuccessPopHelper();
    CommentFragment commentFragment;
    VideoDetailHeaderDesc headerDesc;
    FollowPresenter followPresenter;
    PraisePresenter praisePresenter;
    /**
     * Set in onPause from the player's state so onResume resumes only a video that was playing; it
     * is false on the first resume, so the player is paused then.
     */
    private boolean wasPlayingBeforePause;
    private String videoTitle;
    /**
     * Tokens from trackTimeBeginMediaRead, handed back to trackTimeEndMediaRead in onPause to
     * close the matching timings.
     */
    private String commentReadToken;
    private String playReadToken;
    /**
     * True when the extra info reports comments as shielded; the input tap then does nothing.
     */
    private boolean isCommentShield;
    /**
     * Starts as the intent's url and is replaced by the description's url when that url is
     * non-empty.
     */
    String videoUrl = "";
    private VideoUploadPresenter videoPresenter;
    /**
     * Lets the loading view appear only on the first videoLoadingStart.
     */
    private boolean isLoadingShown = true;
    /**
     * onDestroy sets this to null, and onResume creates a new one if it finds null.
     */
    private Handler handler = new Handler();
    /**
     * Counts guide pulses. It starts at 1 and goes up before each pulse, so values 1, 2 and 3 each
     * play a pulse, and at 4 the guide fades out.
     */
    private int guideShowCount = 1;
    private ValueAnimator pressAnimator;
    /**
     * Posted six seconds after each resume. It gives the upload presenter the intent's video id
     * and then asks it for upload info. onDestroy sets it to null after clearing the handler.
     */
    private Runnable loadVideoTask = new Runnable() {
        @Override
        public void run() {
            setVideoId();
            if (videoPresenter == null) {
                return;
            }
            videoPresenter.getVideoUpload();
        }
    };
    /**
     * Orientation from the intent, or TYPE_UNKNOWN when the extra is missing; onVideoResize can
     * fill it in later.
     */
    private int verticalType;

    public static void start(Context context, String videoId, MediaEventBuilder sensorInfo) {
        start(context, videoId, null, sensorInfo, TYPE_HORIZONTAL);
    }

    /**
     * Maps the boolean to TYPE_VERTICAL or TYPE_HORIZONTAL.
     */
    public static void start(Context context, String videoId, MediaEventBuilder sensorInfo, boolean isVertical) {
        start(context, videoId, null, sensorInfo, isVertical ? TYPE_VERTICAL : TYPE_HORIZONTAL);
    }

    /**
     * Passes typeFlag through unchanged, so a caller can pass TYPE_UNKNOWN and have the
     * orientation found from the video size.
     */
    public static void start(Context context, String videoId, MediaEventBuilder sensorInfo, int typeFlag) {
        start(context, videoId, null, sensorInfo, typeFlag);
    }

    /**
     * Every overload ends here. A fast repeat tap under the key startPage is ignored, and a
     * non-empty id is recorded as read. A null analytics builder is replaced with a new one before
     * the content id and type are set on it.
     */
    public static void start(Context context, String videoId, String videoUrl, MediaEventBuilder sensorInfo,
                             int typeFlag) {
        if (ClickUtils.isFastDoubleClick("startPage")) {
            return;
        }
        if (!TextUtils.isEmpty(videoId)) {
            ReadRecordUtils.readRecordStore.saveOrUpdate(videoId);
        }
        if (sensorInfo == null) {
            sensorInfo = MediaEventBuilder.ofBean();
        }
        sensorInfo.setMedia_content_id(videoId).setMedia_content_type("video");
        // initData2, providePresenter, setVideoId and onShowDesc read these extra keys back.
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("_ID", videoId);
        intent.putExtra("_URL", videoUrl);
        intent.putExtra("SENSOR_INFO", sensorInfo);
        intent.putExtra(EXTRA_TYPE_VERTICAL, typeFlag);
        context.startActivity(intent);
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DarkModeUtils.startActivityDarkMode(this);
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarMode(this, false);
        StatusBarUtils.setStatusBarColor(this, Color.BLACK);
        // A transparent toolbar and a white back icon over the black status bar; onShowError
        // switches both to the regular toolbar color and back icon.
        mToolbar.setBackgroundColor(Color.TRANSPARENT);
        mToolbar.setMinimumHeight(0);
        c_back.setImageResource(R.drawable.ic_common_nav_back_white);
        c_back.setOnClickListener(this);
        // 上传详情
        videoPresenter = new VideoUploadPresenter();
        // Attached here so the upload presenter exists before onResume first posts loadVideoTask.
        videoPresenter.attachView(this);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Registers this activity for control, resize and touch callbacks; the touch callbacks
        // drive long-press double speed.
        mVideoView.setControlListener(this);
        mVideoView.setHasPauseMask(true);
        mVideoView.setBottomPrgressBarVisible(false);
        mVideoView.setNoGestureModel(false, false);
        mVideoView.setVideoResizeListener(this);
        mVideoView.setOnTouchVideoListener(this);
        videoUrl = getIntent().getStringExtra("_URL");
        verticalType = getIntent().getIntExtra(EXTRA_TYPE_VERTICAL, TYPE_UNKNOWN);
        // A video already known to be vertical gets the tall header now; otherwise onVideoResize
        // may apply the same setup later through getFloatLocation.
        if (verticalType == TYPE_VERTICAL) {
            mVideoView.changeHeadViewHeight(mVideoView.getVideoViewMaxHeight());
            rl_nest_layout.setSupportNest(true);
            rl_nest_layout.setInitHeight(mVideoView.getVideoViewMinHeight(), mVideoView.getVideoViewMaxHeight());
        }
        // The value 60 goes with this video id here, in PraisePresenter, in the share entity and
        // in the collect EntityBean.
        commentFragment = CommentFragment.showFragment(getSupportFragmentManager(), R.id.fl_content, presenter.videoId,
                60);
        commentFragment.setCommentCallback(this);
        commentFragment.setContentListLoadFinishListener(this);
        commentFragment.setCommentEventListener(this);
        headerDesc = new VideoDetailHeaderDesc(this, this);
        commentFragment.addHeader(DEFAULT_TYPE_FLAG, headerDesc.getRootView());
        // Starts loading; the results arrive in onShowDesc, onShowDescPraise or onShowError.
        presenter.start();
        followPresenter = new FollowPresenter(1);
        followPresenter.attachView(this);
        praisePresenter = new PraisePresenter(presenter.videoId, 60);
        praisePresenter.attachView(this);
        bottomView.setOnClickListener(this);
        // start always puts a builder in the intent, but a missing one is still replaced so the
        // later calls on sensorInfo never hit null.
        sensorInfo = (MediaEventBuilder) getIntent().getSerializableExtra("SENSOR_INFO");
        if (sensorInfo == null) {
            sensorInfo = MediaEventBuilder.ofBean();
        }
        // The sources message_replied, message_like and choice_select get only the content id and
        // type; any other source also gets the current bottom-navigation column.
        if (StringUtils.notEmpty(sensorInfo.mediaSource) && ("message_replied".equals(sensorInfo.mediaSource)
                || "message_like".equals(sensorInfo.mediaSource)
                || "choice_select".equals(sensorInfo.mediaSource))) {
            sensorInfo.setMedia_content_id(presenter.videoId).setMedia_content_type("video");
        } else {
            sensorInfo.setMedia_content_id(presenter.videoId).setMedia_content_type("video").setMedia_columnname_type(
                    KrApplication.currentSCButtomNav);
        }
        SensorTracker.addReadValueFromPush(sensorInfo);
        SensorTracker.trackDetailMediaRead(sensorInfo);
        bottomView.setVisibility(View.VISIBLE);
        // The error layout stays hidden until onShowError; tapping it runs presenter.start again
        // through onCompanyBackClick.
        loadFrameLayout.setVisibility(View.GONE);
        loadFrameLayout.setOnErrorClickListener(v -> onCompanyBackClick(v));
        view_long_press_tips.setBackground(ResourceUtils.getDrawable(this, R.drawable.rect_solid_50000000_15));
        // Starts the long-press guide, but only when AppSettings has not yet recorded it as shown.
        configureSwipeBackLayout();
    }

    /**
     * 加载失败后重新请求
     */
    private void onCompanyBackClick(View view) {
        // Same request as the first load, so a success goes back through onShowDesc.
        presenter.start();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 长按引导动画，循环展示三次后隐藏
     */
    private void updatePopActivation() {
        // Reached on the fourth call. With guideShowCount at 1, the calls that see 1, 2 and 3 each
        // play a pulse; the call that sees 4 fades the guide out over 200 ms and then marks it
        // GONE.
        if (guideShowCount > 3) {
            ObjectAnimator animatorHide = ObjectAnimator.ofFloat(video_long_press_guide, "alpha", 1.0f, 0.0f);
            animatorHide.setDuration(200);
            animatorHide.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    video_long_press_guide.setVisibility(View.GONE);
                }
            });
            animatorHide.start();
            return;
        }
        guideShowCount++;
        video_long_press_guide.setVisibility(View.VISIBLE);
        // Each pulse grows the circle to twice its size while fading it in to 0.3 alpha over 500
        // ms. Its end listener calls animatePopToDefault, which calls back into this method, so
        // the two form a loop.
        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(iv_circle_1, "scaleX", 1.0f, 2.0f);
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(iv_circle_1, "scaleY", 1.0f, 2.0f);
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(iv_circle_1, "alpha", 0.0f, 0.3f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorScaleX, animatorScaleY, animatorAlpha);
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animatePopToDefault();
            }
        });
        animatorSet.start();
    }

    /**
     * 从尺寸最大的状态变为常态
     */
    private void animatePopToDefault() {
        // A 100 ms linear fade back to transparent. Its end listener calls updatePopActivation
        // again, which either plays another pulse or hides the guide.
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(iv_circle_1, "alpha", 0.3f, 0.0f);
        animatorAlpha.setDuration(100);
        animatorAlpha.setInterpolator(new LinearInterpolator());
        animatorAlpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                updatePopActivation();
            }
        });
        animatorAlpha.start();
    }

    private void configureSwipeBackLayout() {
        // The guide is marked as shown before it plays, so an interrupted guide still counts as
        // shown.
        if (AppSettings.hasShowVerticalVideoLongPressGuide()) return;
        AppSettings.setHasShowVerticalVideoLongPressGuide();
        updatePopActivation();
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_detail_video;
    }

    @Override
    public VideoDetailPresenter providePresenter() {
        // Without an id the activity finishes, but it still returns a presenter with an empty id
        // rather than null.
        String articleId = getIntent().getStringExtra("_ID");
        if (StringUtils.isEmpty(articleId)) {
            finish();
            return new VideoDetailPresenter("");
        } else {
            // Records the id as read here too, which also covers launches that did not go through
            // start.
            ReadRecordUtils.readRecordStore.saveOrUpdate(articleId);
            return new VideoDetailPresenter(articleId);
        }
    }

    /**
     * Reads the id from the intent each time, so it always matches the id providePresenter used.
     */
    public void setVideoId() {
        String videoId = getIntent().getStringExtra("_ID");
        if (videoPresenter != null) {
            // 设置videoid
            videoPresenter.setVideoId(videoId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes playback only if it was playing before the last pause; otherwise it keeps the
        // player paused.
        if (wasPlayingBeforePause) {
            mVideoView.play();
        } else {
            mVideoView.pause();
        }
        // The handler is null only after onDestroy. Each resume then posts loadVideoTask again
        // with a 6000 ms delay.
        if (handler == null) {
            handler = new Handler();
        }
        // 延迟获取视频上传信息
        handler.postDelayed(loadVideoTask, 6000);
        // Begins page read timing; onPause ends it with this token.
        playReadToken = SensorTracker.trackTimeBeginMediaRead();

        // Comment-area timing starts only when comments already exist; onLoadFinish starts it once
        // comments load.
        if (commentFragment != null && commentFragment.isHasCommentContent()) {
            commentReadToken = SensorTracker.trackTimeBeginMediaRead();
        }
    }

    @Override
    protected void onPause() {
        // Read before pausing, because pause would make isPlaying report false.
        wasPlayingBeforePause = mVideoView.isPlaying();
        mVideoView.pause();
        super.onPause();
        SensorTracker.trackTimeEndMediaRead(presenter.videoId, "video", playReadToken);

        // Ends comment timing only when comments exist and a token was actually issued.
        if (commentFragment != null && commentFragment.isHasCommentContent() && StringUtils.notEmpty(commentReadToken)) {
            SensorTracker.trackTimeEndMediaRead(MediaEventBuilder.ofBean().setMedia_content_type("video")
                    .setMedia_content_id(presenter.videoId)
                    .setMedia_event_value("Comment_area"),
                    commentReadToken);
        }

    }

    @Override
    @OnClick({R.id.c_back, R.id.share, R.id.comment_detail, R.id.collect, R.id.praise_icon, R.id.input,
            R.id.iv_pip})
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.c_back:
                // Back first leaves full screen, and only a second back finishes the activity.
                if (mVideoView.isFullScreen()) {
                    mVideoView.backFullScreen();
                } else {
                    finish();
                }
                break;
            case R.id.share: {
                // Share type 15 is used here and 16 in videoShare; everything else in the entity
                // is the same.
                ShareEntity shareEntity = ShareUtils.getShareEntity(presenter.videoId, 15);
                shareEntity.setReportId(presenter.videoId);
                shareEntity.setReportType(60);
                shareEntity.setEntityType(60);
                ShareHandlerActivity.start(this, shareEntity);
                SensorTracker.trackMediaShareClick("video", "contentdetails_bottom", presenter.videoId);
                break;
            }

            case R.id.comment_detail: {
                if (commentFragment != null) {
                    commentFragment.switchCommentRegion();
                }
                break;
            }
            case R.id.collect: {
                // The view's activated state is the current value, and the tap asks for the
                // opposite. The bottom count moves at once, and showCollect moves it back if the
                // request fails.
                commentFragment.collect(!view.isActivated());
                bottomView.updateCollectCount(!view.isActivated());
                break;
            }
            case R.id.praise_icon: {
                // Same pattern as collect: the request and the count both take the inverse of the
                // icon's activated state.
                praisePresenter.praise(!view.isActivated());
                bottomView.updatePraiseCount(!view.isActivated());
                break;
            }
            case R.id.input: {
                // Shielded comments make the input tap do nothing.
                if (!isCommentShield) {
                    commentFragment.input(this);
                }
                break;
            }
            case R.id.iv_follow_author: {
                // The tag holds the author's follow id; without one the click is only tracked.
                // Each early return in this case tracks the click itself, because it skips the
                // common tracking call at the end.
                String followId = (String) view.getTag();
                if (followId == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                followPresenter.updateFollowId(followId);
                final boolean follow = view.isActivated();
                // Unfollowing needs no login. Following while logged out opens login under this
                // class's name, and onEvent finishes the follow after a successful login.
                if (follow || UserManager.getInstance().isLogin()) {
                    switchFollow(!follow);
                } else {
                    LoginLauncher.start(this, VideoDetailActivity.class.getName());
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                break;
            }
            case R.id.rl_author: {
                // The tag holds a route path; REQUEST_CODE_LOGIN brings the page's result back to
                // onActivityResult.
                String articlePath = (String) view.getTag();
                MediaEventBuilder mediaEventBuilder = MediaEventBuilder.onlySource("video");
                UriRouter.router(this, articlePath, mediaEventBuilder, REQUEST_CODE_LOGIN);
                break;
            }

            case R.id.rl_disclaimers:
                String url = "";
                // Only a String tag stored under the rl_disclaimers key is used; anything else
                // leaves url empty and nothing opens.
                if (view.getTag(R.id.rl_disclaimers) instanceof String) {
                    url = (String) view.getTag(R.id.rl_disclaimers);
                }
                if (StringUtils.notEmpty(url)) {
                    WebActivity.start(this, url);
                    SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_source("video_detail")
                            .setMedia_event_value("click_disclaimer"));
                }
                break;

            case R.id.iv_pip:
                SensorTracker.trackClick(MediaEventBuilder.ofBean()
                        .setMedia_event_value("click_fenestrule_video_play")
                        .setMedia_value_name("video"));
                // Speed is read and the position recorded before finish, ahead of onDestroy
                // releasing the player. Any existing floating window is dismissed before a new one
                // opens with videoInfo, that speed and sensorInfo.
                float speed = mVideoView.getVideoPlaySpeed();
                mVideoView.recodeVideoPosition();
                finish();
                VideoPipManager.instance.dismiss();
                VideoPipManager.instance.openVideoPip(2, videoInfo, null, null, speed, sensorInfo);
                break;
        }
        // Common click tracking for every case that ends with break.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void switchFollow(boolean isFollow) {
        // The header updates before the request is sent, so the button changes at once.
        refreshFollowUi(isFollow);
        if (isFollow) {
            followPresenter.follow();
            SensorTracker.trackMediaFollow("video", "writer", followPresenter.getFollowId(), true);
        } else {
            followPresenter.unfollow();
            SensorTracker.trackMediaFollow("video", "writer", followPresenter.getFollowId(), false);
        }
    }

    @Override
    protected void onDestroy() {
        DarkModeUtils.endActivityDarkMode(this);
        // Position and duration are read here, before release below.
        SensorTracker.pageVideoExit("page_video", presenter.videoId, videoTitle,
                mVideoView.getPosition(), mVideoView.getDuration());
        followPresenter.detachView();
        praisePresenter.detachView();
        mVideoView.release();
        // Removes the pending loadVideoTask along with anything else posted to this handler.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        loadVideoTask = null;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results other than RESULT_OK are ignored for every request code.
        if (RESULT_OK != resultCode) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_LOGIN:
                Bundle extras = intent.getExtras();
                if (extras == null) {
                    return;
                }

                if (headerDesc != null) {
                    // The follow state counts as self when the follow id is the logged-in user's
                    // id.
                    boolean isSelf = TextUtils.equals(followPresenter.getFollowId(), UserManager.getInstance().getUserId());
                    boolean isFollow = extras.getBoolean("isFollow");
                    headerDesc.updateFollowStatus(isSelf, isFollow);
                }
                break;
        }

        // Checked separately from the switch. A result with channel 11 and status 3 flips the
        // app's dark mode 300 ms later.
        if (requestCode == 10001 && intent != null) {
            int command = intent.getIntExtra("extra_channel", -1);
            int status = intent.getIntExtra("extra_status", -1);
            if (command == 11 && status == 3) {
                // 这里捕获到信息 延迟
                new Handler().postDelayed(() -> isEntitySaved(), 300);
            }
        }
    }

    /**
     * Sets the app-wide dark mode to the opposite of its current value.
     */
    private static void isEntitySaved() {
        boolean isNight = DarkModeUtils.isAppDarkMode();
        DarkModeUtils.setDarkMode(!isNight);
    }

    @Override
    public void videoPlayEnd() {
        SensorTracker.pageVideoPlayFinished(presenter.videoId, videoTitle, mVideoView.getDuration());
    }

    @Override
    public void videoLoadingStart() {
        // Shows the loading view only once; later loading starts show nothing.
        if (isLoadingShown) {
            isLoadingShown = false;
            videoLoading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void videoReplay() {
        if (sensorInfo != null) {
            SensorTracker.trackMediaRead(sensorInfo);
        }
    }

    @Override
    public void videoLoadingEnd() {
        videoLoading.setVisibility(View.GONE);
        // Removes the view from the player, so it stays gone after this.
        mVideoView.removeView(videoLoading);
    }

    @Override
    public void videoScreenChange(boolean isFull) {
        // Ignores changes while the activity is finishing.
        if (isFinishing()) return;
        // When isFull is false, the toolbar and bottom tools are hidden and swipe-back is turned
        // off. Otherwise they are shown, and swipe-back is on only for translucent windows not
        // running Android 8.0.
        if (!isFull) {
            mToolbar.setVisibility(View.GONE);
            rl_bottom_tools.setVisibility(View.GONE);
            setSwipeBackEnabled(false);
        } else {
            mToolbar.setVisibility(View.VISIBLE);
            rl_bottom_tools.setVisibility(View.VISIBLE);
            setSwipeBackEnabled(translucent && Build.VERSION.SDK_INT != Build.VERSION_CODES.O);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // In landscape, the status and navigation bars are hidden in sticky immersive mode; in
            // any other orientation only the stable layout flag is set.
            int flag = getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ?
                    View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY :
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            getWindow().getDecorView().setSystemUiVisibility(flag);
        }
    }

    @Override
    public void videoShare() {
        ShareEntity shareEntity = ShareUtils.getShareEntity(presenter.videoId, 16);
        shareEntity.setReportId(presenter.videoId);
        shareEntity.setReportType(60);
        shareEntity.setEntityType(60);
        ShareHandlerActivity.start(this, shareEntity);
        SensorTracker.trackMediaShareClick("video", "contentdetails_bottom", presenter.videoId);
    }

    @Override
    public void onBackPressed() {
        // Goes through the back button's handler, so full screen is left first.
        c_back.performClick();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Changes the system volume by one step and shows the player's bar at the new
                // volume on a 0–100 scale, then hides it after a delay. Returning true stops the
                // default volume handling.
                VolumeManager.getInstance(this).addVoiceSystem();
                mVideoView.setVolumeAndBrightnessBarVisible(true);
                mVideoView.changeVolumeAndBrightnessBarProgress(true,
                        VolumeManager.getInstance(KrApplication.getBaseApplication()).get100CurrentVolume());
                mVideoView.delayHideVolumeAndBrightnessBar();
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                VolumeManager.getInstance(this).subVoiceSystem();
                mVideoView.setVolumeAndBrightnessBarVisible(true);
                mVideoView.changeVolumeAndBrightnessBarProgress(true,
                        VolumeManager.getInstance(KrApplication.getBaseApplication()).get100CurrentVolume());
                mVideoView.delayHideVolumeAndBrightnessBar();
                return true;
            case KeyEvent.KEYCODE_BACK:
                c_back.performClick();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void showCollect(boolean success, boolean collect) {
        // A failed request moves the count back to its state before the tap. Only a successful
        // collect, not an un-collect, shows the pop-up.
        if (!success) {
            bottomView.updateCollectCount(!collect);
        }

        if (success && collect) {
            List<EntityBean> list = new ArrayList<>();
            list.add(new EntityBean(presenter.videoId, 60));
            collectHelper.showCollectSuccessPopView(this, list);
        }
    }

    @Override
    public void errorRetry() {
        presenter.start();
    }

    @Override
    public void onShowDesc(VideoInfo videoInfo) {
        // The header is told whether data exists before any other work.
        commentFragment.notifySetHeaderData(videoInfo != null);

        String videoId = getIntent().getStringExtra("_ID");
        if (videoInfo != null) {
            this.videoInfo = videoInfo;
            videoTitle = videoInfo.widgetTitle;
            headerDesc.bindData(videoInfo);

            // A description with a url replaces both the intent's url and the id used for
            // playback.
            if (!TextUtils.isEmpty(videoInfo.getVideoUrl())) {
                videoUrl = videoInfo.getVideoUrl();
                videoId = videoInfo.itemId;
            }
        }
        if (mVideoView != null && !TextUtils.isEmpty(videoUrl)) {
            // The id is copied into a final local for the runnable. Playback is posted to the
            // player's queue and uses the vertical mode when verticalType is TYPE_VERTICAL.
            String startId = videoId;
            mVideoView.post(new Runnable() {
                @Override
                public void run() {
                    mVideoView.startPlay(startId, videoUrl, verticalType == TYPE_VERTICAL);
                }
            });
        }
    }

    @Override
    public void onShowDescPraise(VideoExtraInfo extraInfo) {
        // If the author cannot be followed, the header gets the self state, just as when the
        // author is the current user.
        headerDesc.updateFollowStatus(!ResourceUtils.hasBoolean(extraInfo.hasCanFollow), extraInfo.hasFollow());
        bottomView.setCollectCount(ResourceUtils.hasBoolean(extraInfo.hasCollect), extraInfo.statCollect);
        bottomView.setPraiseCount(ResourceUtils.hasBoolean(extraInfo.hasPraise), extraInfo.statPraise);
        // A shielded video disables the bottom input, and the fragment gets the raw flag.
        isCommentShield = ResourceUtils.hasBoolean(extraInfo.hasCommentShield);
        if (isCommentShield) {
            bottomView.setCommentShield();
        }
        if (commentFragment != null) {
            commentFragment.setCommentShield(extraInfo.hasCommentShield);
        }
    }

    @Override
    public void onShowError() {
        // Switches to the regular toolbar and back icon because the error layout covers the
        // player.
        mToolbar.setBackgroundColor(ResourceUtils.getColor(this, R.color.C_FFFFFF_262626));
        c_back.setImageResource(R.drawable.ic_nav_back);
        loadFrameLayout.setVisibility(View.VISIBLE);
        bottomView.setVisibility(View.GONE);
        loadFrameLayout.setErrorText("网络请求失败，点击屏幕重新加载");
        loadFrameLayout.bind(1);
    }

    @Override
    public void onPraiseStatus(boolean isPraise, boolean isComment, String id) {
        // For the video itself the bottom count is updated with the inverse of isPraise. For a
        // comment, the change is broadcast with the comment id.
        if (!isComment) {
            bottomView.updatePraiseCount(!isPraise);
        } else {
            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.PRAISE_CHANGED,
                    new KVEntity(id, isPraise)));
        }
    }

    @Override
    public void updateCommentCount(String entityId, int commentCount) {
        bottomView.setCommentCount(commentCount);
        // Broadcasts with the intent's video id, not entityId.
        String videoId = getIntent().getStringExtra("_ID");
        EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.COMMENT_COUNT_CHANGED,
                new KVEntity(videoId, commentCount)));
    }

    @Override
    public void onFollowsChange(String followId, int followType, int followState, boolean isCommentArticle) {
        // For the author, followState 0 refreshes the header as followed. For comment content,
        // followState 1 is broadcast as followed.
        if (!isCommentArticle) {
            refreshFollowUi(followState == 0);
        } else {
            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.FOLLOW_CHANGED,
                    new FollowEventEntity(followType, followId, followState == 1)));
        }
    }

    /**
     * Does nothing until headerDesc exists.
     */
    private void refreshFollowUi(boolean isFollow) {
        if (headerDesc != null) {
            boolean isSelf = TextUtils.equals(followPresenter.getFollowId(), UserManager.getInstance().getUserId());
            headerDesc.updateFollowStatus(isSelf, isFollow);
        }
    }

    @Override
    public void onRyScrollToPosition(int position) {
        if (commentFragment == null) {
            return;
        }
        commentFragment.smoothScrollToPosition(position);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(MessageEvent event) {
        // Other event codes are ignored.
        switch (event.MessageEventCode) {
            case MessageEventCode.DAY_NIGHT_CHANGED: {
                if (mToolbar != null) {
                    mToolbar.setBackgroundColor(Color.TRANSPARENT);
                }
                break;
            }
            case MessageEventCode.FOLLOW_CHANGED: {
                if (event.values instanceof FollowEventEntity) {
                    FollowEventEntity followEntity = (FollowEventEntity) event.values;
                    // Only follow changes for this video's author update the header.
                    if (TextUtils.equals(followEntity.id, presenter.authorId)) {
                        refreshFollowUi(followEntity.isFollow);
                    }
                }
                break;
            }
            case MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL:
                // Acts only on a login started from this class's follow branch. When the follow id
                // is the user's own, the header shows the self state and no follow is sent.
                if (TextUtils.equals(UserManager.getInstance().loginRequestName, VideoDetailActivity.class.getName())) {
                    if (TextUtils.equals(followPresenter.getFollowId(), UserManager.getInstance().getUserId())) {
                        refreshFollowUi(false);
                    } else {
                        switchFollow(true);
                    }
                }
                break;
        }
    }

    @Override
    public void fullScreenBtn() {
        SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_event_value("click_video_fullscreen"));
    }

    @Override
    public void onLoadFinish() {
        // Starts comment timing once comments finish loading and some exist.
        if (commentFragment != null && commentFragment.isHasCommentContent()) {
            commentReadToken = SensorTracker.trackTimeBeginMediaRead();
        }
    }

    @Override
    public void onVideoResize(int videoWidth, int videoHeight) {
        // Decides orientation only when the intent gave none. For example, 720×1280 has height
        // greater than width, so the video is vertical and the tall header is applied after the
        // player's next layout pass.
        if (verticalType == TYPE_UNKNOWN) {
            verticalType = videoHeight > videoWidth ? TYPE_VERTICAL : TYPE_HORIZONTAL;
            if (verticalType == TYPE_VERTICAL) {
                mVideoView.post(() -> getFloatLocation());
            }
        }
    }

    private void getFloatLocation() {
        // Both views can be null if the activity is torn down before the post runs.
        if (mVideoView == null || rl_nest_layout == null) return;
        mVideoView.changeHeadViewHeight(mVideoView.getVideoViewMaxHeight());
        rl_nest_layout.setSupportNest(true);
        rl_nest_layout.setInitHeight(mVideoView.getVideoViewMinHeight(), mVideoView.getVideoViewMaxHeight());
    }

    @Override
    public void onInputDialogDismiss(String content) {
        bottomView.setCommentText(content);
    }

    @Override
    public void onInputDialogCancel(boolean isCommented, String content) {
        // Keeps the unsent text as the user's last reply draft or as the entity's draft, depending
        // on isCommented.
        if (isCommented) {
            commentFragment.setUserLastInputComment(content);
        } else {
            commentFragment.setEntityLastInputComment(content);
        }
        SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_content_id(presenter.videoId)
                .setMedia_content_type("video").setMedia_event_value("click_popup_yes")
                .setMedia_status("cancel"));
    }

    @Override
    public void onCommentSendState(boolean isSuccess, String content) {
        // Clears the bottom input on success and keeps the text there on failure.
        if (isSuccess) {
            bottomView.setCommentText("");
        } else {
            bottomView.setCommentText(content);
        }

    }

    /**
     * Set by onShowDesc; the floating-window tap and video timing read it.
     */
    private VideoInfo videoInfo;
    private MediaEventBuilder sensorInfo;

    /**
     * Non-null while a video play timing is open. onVideoPlay sets it and trackTimeEndMediaVideo
     * clears it.
     */
    private String videoReadToken;

    @Override
    public void onVideoPlay() {
        // Starts timing only when none is open, so repeated play callbacks don't restart it.
        if (StringUtils.isEmpty(videoReadToken)) {
            this.videoReadToken = SensorTracker.trackTimeBeginMediaVideo();
        }
    }

    @Override
    public void onVideoPause() {
        trackTimeEndMediaVideo();
    }

    public void trackTimeEndMediaVideo() {
        // Ends timing only once both the description and a token exist, then clears the token so
        // the next play starts a new timing.
        if (videoInfo != null && StringUtils.notEmpty(videoReadToken)) {
            SensorTracker.trackTimeEndMediaVideo(MediaEventBuilder.ofBean()
                    .setMedia_content_type("video")
                    .setMedia_source("video")
                    .setMedia_content_id(videoInfo.itemId)
                    .setMedia_content_totaltime(videoInfo.duration)
                    .setMedia_event_value(sensorInfo.mediaEventValue), videoReadToken);
            videoReadToken = null;
        }
    }

    /**
     * 视频双倍播放改造
     */
    private float playSpeedBeforePress = 1.0f;

    @Override
    public void onDown() {
        // Every touch-down saves the current speed, so the speed from before a long press is known
        // when it ends.
        if (mVideoView != null) {
            playSpeedBeforePress = mVideoView.getVideoPlaySpeed();
        }
    }

    /**
     * Lets onLongPressCancelOrUp skip touches that never started double speed.
     */
    private boolean isLongPressing = false;

    @Override
    public void onLongPress() {
        // A long press on a paused video does nothing.
        if (mVideoView != null && !mVideoView.isPlaying()) {
            return;
        }
        isLongPressing = true;
        if (mVideoView != null) {
            SensorTracker.trackClick("click_video_multiply");
            mVideoView.setVideoPlaySpeed(2.0f);
        }
        view_long_press_tips.setVisibility(View.VISIBLE);
        // Runs forever, going 1→0 and back every 500 ms. The two play icons cross-fade because
        // their alphas always add up to 1.
        pressAnimator = ValueAnimator.ofFloat(1f, 0f);
        pressAnimator.setDuration(500);
        pressAnimator.setInterpolator(new LinearInterpolator());
        pressAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pressAnimator.setRepeatMode(ValueAnimator.REVERSE);
        pressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                iv_play_1.setAlpha(alpha);
                iv_play_2.setAlpha(1 - alpha);
            }
        });
        pressAnimator.start();
        SensorTracker.trackClick("click_chainbroadcast_multiply");
    }

    @Override
    public void onLongPressCancelOrUp() {
        // Restores the speed saved in onDown and stops the animator before hiding the tips.
        if (!isLongPressing) return;
        isLongPressing = false;
        if (mVideoView != null) {
            mVideoView.setVideoPlaySpeed(playSpeedBeforePress);
        }
        if (pressAnimator != null) {
            pressAnimator.cancel();
            pressAnimator = null;
        }
        view_long_press_tips.setVisibility(View.GONE);
    }
}
