/*
 * Shows one live-broadcast room: a TVULiveRoomServer player, a header with anchor, ad and
 * start-time notice, and a ViewPager of intro, chat and content tabs built from the detail's menu
 * list. LiveRoomPresenter loads a LiveDetail and calls back into setHeaderView and the public
 * changeLiveRoom* methods, which choose playback, cover image, end mask or ban mask from
 * widgetStatus and the ban flag. A weak-referenced Handler polls room status every 30 seconds, and
 * a minute-step CountDownTimer drives the pre-start countdown; onPause stops both and onResume
 * restarts them. Fullscreen switches orientation, window flags and player size, and the player
 * container is moved into the scrolling app bar while a cover or mask shows and back out
 * otherwise. Following the anchor, sending chat, reserving, sharing and a follow-then-exit dialog
 * run through presenters and EventBus messages handled in onEvent.
 */
package com.ixratia.app.ui.live.room;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.BaseActivity;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.base.widget.KrPagerIndicator;
import com.ixratia.app.entity.FollowEventEntity;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.live.LiveDetail;
import com.ixratia.app.entity.live.LiveSendRec;
import com.ixratia.app.login.LoginActionWrapper;
import com.ixratia.app.module.comment.LiveChatInputDialogFragment;
import com.ixratia.app.module.common.FollowPresenter;
import com.ixratia.app.module.common.FollowView;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.common.share.bean.PosterEntity;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.detail.scoretask.ScoreTaskPresenter;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.module.tabLive.ReserveView;
import com.ixratia.app.player.cache.OrientationMonitor;
import com.ixratia.app.player.helper.AudioFocusHelper;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.ui.widget.AuthenticationTag;
import com.ixratia.app.ui.widget.SimpleIPageIndicator;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.CommonUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.DateTimeUtils;
import com.ixratia.app.utils.FontManager;
import com.ixratia.app.utils.GlideHelper;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ImageUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.UrlRouter;
import com.ixratia.app.utils.UriRouter;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bytedance.live.sdk.player.CustomSettings;
import com.bytedance.live.sdk.player.TVULiveRoomServer;
import com.bytedance.live.sdk.player.listener.ITVULiveRoomServerListener;
import com.bytedance.live.sdk.player.view.PlayerView;
import com.bytedance.live.sdk.util.AssetUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 直播间详情页
 */
public class LiveRoomActivity extends BaseActivity<LiveRoomPresenter> implements
        View.OnClickListener,
        LiveChatInputDialogFragment.InputChangeListener,
        LiveChatInputDialogFragment.SendListener,
        FollowView, ReserveView, LiveChatFragment.OnIntroducerLoadedListener {

    /**
     * Fully qualified class name, passed to LoginActionWrapper.wrapAction as the caller tag when
     * the follow button is tapped.
     */
    public static final String CLASS_NAME = LiveRoomActivity.class.getName();

    private static final String TAG = "LiveRoomActivity";

    /**
     * Intent keys written by start() and read back in initData2, initLiveData, providePresenter
     * and onNewIntent; the ByteDance id and token are both required before startPlayer creates a
     * player.
     */
    public static final String EXTRA_LIVE_ID = "extra_live_id";

    public static final String EXTRA_BYTEDANCE_ID = "extra_bytedance_id";

    public static final String EXTRA_BYTEDANCE_TOKEN = "extra_bytedance_token";

    /**
     * Read only by handleSensorsIntent, which hands the value to UrlRouter.urlHandler; a true
     * result from it finishes this activity.
     */
    public static final String EXTRA_URL = "url_36kr";

    /**
     * Bundle key for the watch-stat label text; onSaveInstanceState writes it and onCreate
     * restores it only when recreated in landscape.
     */
    private static final String SAVE_STATE_WATCH_STAT = "save_state_live_watch_stat";

    /**
     * 5 × 60 × 1000 = 300,000 ms. The follow-then-exit dialog is offered only after this much time
     * since resumeTimestamp, and onResume only refreshes resumeTimestamp while less than this has
     * passed.
     */
    private static final int FOLLOW_GRACE_MILLIS = 5 * 60 * 1000;

    /**
     * 60,000 ms: tick interval of LiveCountDownTimer and the value shown by updateCountdown when
     * less than a minute remains before the start.
     */
    private static final int ONE_MINUTE_MILLIS = 60 * 1000;

    /**
     * 30,000 ms between room-status requests made by LiveStatusHandler, and the first delay used
     * by scheduleStatusPolling.
     */
    private static final int HEARTBEAT_INTERVAL_MILLIS = 30 * 1000;

    /**
     * Set in initData2 to start the watch-live score task; onResume posts it with
     * STATUS_DELAY_MILLIS and onPause removes it, so the task starts only after ten uninterrupted
     * seconds on screen.
     */
    private Runnable statusRunnable;

    private static final int STATUS_DELAY_MILLIS = 10000;

    @BindView(R.id.app_bar_layout)
    AppBarLayout app_bar_layout;

    /**
     * Portrait height of the player container, derived from the screen width: a 1080 px wide
     * screen gives (int) (1080 / 1.785f) = 605 px. onCreate recomputes it from screen height when
     * recreated in landscape, and setFullScreen(false) restores the container to this height.
     */
    private int playerHeight = (int) (ScreenUtils.getScreenWidth() / 1.785f);

    private ScoreTaskPresenter scoreTaskManager;

    private String bytedanceId;

    private String bytedanceToken;

    @BindView(R.id.iv_user_type_flag)
    AuthenticationTag iv_user_type_flag;

    /**
     * Remembered visibility of the new-message button, so that returning to the chat tab restores
     * what chat events last requested; other tabs hide the button without changing this value.
     */
    private int newMsgVisibility = View.GONE;

    private PosterEntity posterEntity;

    /**
     * Set by the pager adapter to the chat fragment it creates; told about the sent text once the
     * presenter reports a successful send.
     */
    private LiveChatSendListener chatSendListener;

    private LiveRoomPagerAdapter pagerAdapter;

    /**
     * Draft chat text: refilled into each new input dialog, updated by onInputChanged, sent by
     * onClickSend and cleared after a successful send.
     */
    private String inputText = "";

    /**
     * Position of the chat tab in the adapter's filtered menu list, -1 while there is none;
     * written by the LiveRoomPagerAdapter constructor and reset in setupViewPager.
     */
    private int chatTabIndex = -1;

    private int introTabIndex = -1;

    private String liveId;

    /**
     * Guide words from the chat fragment, given to each input dialog; stays null until a non-empty
     * list arrives.
     */
    private List<String> introducerList;

    /**
     * Start of the current page-view interval; trackPageView reports now minus this value, and
     * initLiveData resets it right after reporting.
     */
    private long pageStartTime = System.currentTimeMillis();

    /**
     * Set in onCreate when restoring saved state; updateLiveState re-enters fullscreen once the
     * device is in landscape and then clears it, so this is used at most once per recreation.
     */
    private boolean pendingFullscreen;

    /**
     * Start of the viewing interval that gates the exit dialog; 0 until the first resume.
     */
    private long resumeTimestamp;

    /**
     * Remaining countdown milliseconds handed from startCountdown's delayed runnable to
     * startCountdownTimer.
     */
    private long pendingTickMillis;

    /**
     * Called by the pager adapter when it builds the chat fragment, so sends are reported to the
     * current chat page.
     */
    public void setLiveChatSendListener(LiveChatSendListener l) {
        this.chatSendListener = l;
    }

    /**
     * Default overload: no analytics builder, no request code, no task flags.
     */
    public static void start(Context context, String id, String byteDanceId, String byteDanceToken, boolean fromRecommend) {
        start(context, id, byteDanceId, byteDanceToken, null, -1, fromRecommend, false);
    }

    public static void start(Context context, String id, String byteDanceId, String byteDanceToken, boolean fromRecommend, boolean upThenDown,
                             MediaEventBuilder sensor) {
        start(context, id, byteDanceId, byteDanceToken, sensor, -1, fromRecommend, upThenDown);
    }

    /**
     * Builds the room intent. A requestCode other than -1 casts context to Activity for
     * startActivityForResult, so callers passing one must pass an Activity; a null sensor becomes
     * a builder with source "other", so handleSensorsIntent always reads a non-null extra from
     * this path.
     */
    public static void start(Context context, String id, String byteDanceId, String byteDanceToken, MediaEventBuilder sensor, int requestCode, boolean fromRecommend, boolean upThenDown) {
        if (sensor == null) {
            sensor = MediaEventBuilder.onlySource("other");
        }
        Intent cardItem = new Intent(context, LiveRoomActivity.class);
        cardItem.putExtra(EXTRA_LIVE_ID, id);
        cardItem.putExtra(EXTRA_BYTEDANCE_ID, byteDanceId);
        cardItem.putExtra(EXTRA_BYTEDANCE_TOKEN, byteDanceToken);
        cardItem.putExtra("SENSOR_INFO", sensor);
        // Recommend-feed launches suppress the window animation twice: by the intent flag and,
        // when the context is an Activity, by overridePendingTransition(0, 0) after starting.
        if (fromRecommend) {
            cardItem.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }
        // Adds NEW_TASK and CLEAR_TOP so activities above an existing room in that task are
        // cleared.
        if (upThenDown) {
            cardItem.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        if (requestCode != -1) {
            ((Activity) context).startActivityForResult(cardItem, requestCode);
        } else {
            context.startActivity(cardItem);
        }
        if (fromRecommend && context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    /**
     * Player session for the current room; startPlayer closes the old room before replacing it,
     * the lifecycle pauses and plays it, and closeRoom ends it.
     */
    private TVULiveRoomServer liveRoomServer;

    private AudioFocusHelper audioFocusHelper;

    /**
     * Decor system-UI flags captured in onCreate before any fullscreen change;
     * setFullScreen(false) puts them back.
     */
    private int originalSystemUiVisibility;

    @BindView(R.id.img_share)
    ImageView img_share;

    @BindView(R.id.ll_live_room_root)
    LinearLayout ll_live_room_root;

    @BindView(R.id.ll_app_bar_scoll_root)
    LinearLayout ll_app_bar_scoll_root;

    @BindView(R.id.toolbar)
    View toolbar;

    @BindView(R.id.layout_live_room_ad)
    View layout_live_room_ad;

    @BindView(R.id.layout_live_room_notice)
    View layout_live_room_notice;

    /**
     * At most one timer runs: startCountdownTimer creates one only while this is null, and
     * cancelCountdown cancels and nulls it.
     */
    private LiveCountDownTimer countDownTimer;

    @BindView(R.id.tv_day)
    TextView tv_day;

    @BindView(R.id.tv_hour)
    TextView tv_hour;

    @BindView(R.id.tv_minute)
    TextView tv_minute;

    @BindView(R.id.tv_days_label)
    TextView tv_days_label;

    @BindView(R.id.toolbar_avatar)
    ImageView toolbar_avatar;

    @BindView(R.id.toolbar_name)
    TextView toolbar_name;

    @BindView(R.id.iv_live_room_ad)
    ImageView iv_ad;

    @BindView(R.id.live_room_ad_tag_blur_layout)
    BlurIconLayout mAdBlurIconLayout;

    @BindView(R.id.fl_live_player_root)
    ViewGroup fl_live_player_root;

    @BindView(R.id.live_player_cover)
    ImageView live_player_cover;

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @BindView(R.id.live_room_indicator)
    KrPagerIndicator mPagerIndicator;

    @BindView(R.id.live_room_follow_iv)
    View live_room_follow_iv;

    @BindView(R.id.live_room_notice_root_layout)
    View mLiveRoomNoticeRootLayout;

    @BindView(R.id.tv_order)
    TextView tv_order;

    @BindView(R.id.live_room_time_lable_tv)
    TextView live_room_time_lable_tv;


    @BindView(R.id.tv_live_time)
    TextView tv_live_time;

    @BindView(R.id.tv_new_msg)
    TextView tv_new_msg;

    @BindView(R.id.player_view)
    PlayerView player_view;

    @BindView(R.id.tv_live_ban_mask_view)
    View tv_live_ban_mask_view;

    @BindView(R.id.tv_watch_stat_tag)
    TextView tv_watch_stat_tag;

    @BindView(R.id.tv_will_start)
    View tv_will_start;

    @BindView(R.id.tv_live_end_mask)
    View tv_live_end_mask;

    @BindView(R.id.tv_live_chat_input_btn)
    TextView tv_live_chat_input_btn;

    /**
     * True while fl_live_player_root is a child of ll_live_room_root, false while it is a child of
     * ll_app_bar_scoll_root; it starts true, so the first move in updatePlayerPosition goes into
     * the app bar.
     */
    private boolean playerInHeader = true;

    private LiveChatInputDialogFragment chatInputDialog;

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback, stops status polling and the minute countdown, and withdraws a watch
        // task that has not started yet; onResume restarts each of these.
        updateBadge();
        cancelStatusPolling();
        cancelCountdown();
        if (statusRunnable != null) {
            ResourceUtils.removeCallbacks(statusRunnable);
        }
    }

    /**
     * Pauses the room player if one exists; also used on audio-focus loss.
     */
    private void updateBadge() {
        if (liveRoomServer != null) {
            liveRoomServer.pause();
        }
    }

    /**
     * Resumes the room player if one exists; called first in onResume.
     */
    private void checkLaterOnSeeFloat() {
        if (liveRoomServer != null) {
            liveRoomServer.play();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkLaterOnSeeFloat();
        // Before the presenter holds a detail, neither countdown nor polling resumes here;
        // setHeaderView schedules polling once the detail arrives.
        LiveDetail liveDetail = presenter.getLiveDetail();

        if (liveDetail != null) {
            // Countdown only for status 1 with the start still ahead, which keeps startCountdown's
            // remaining time positive.
            if (liveDetail.widgetStatus == 1 && System.currentTimeMillis() < liveDetail.startTime) {
                startCountdown(liveDetail);
            }
            scheduleStatusPolling();
        }

        // Outside the banned state, the viewing clock restarts on each resume only while less than
        // five minutes have passed: resumed at 0, paused at 3 min and resumed at 4 min gives
        // resumeTimestamp = 4 min; once five minutes have passed the value is kept, so the exit
        // dialog stays available.
        if (!liveBanned) {
            if (resumeTimestamp > 0) {
                if (System.currentTimeMillis() - resumeTimestamp < FOLLOW_GRACE_MILLIS) {
                    resumeTimestamp = System.currentTimeMillis();
                }
            } else {
                resumeTimestamp = System.currentTimeMillis();
            }
        }

        // Returning to a landscape room re-applies the same immersive flags that
        // setFullScreen(true) sets.
        if (!OrientationMonitor.isPortrait()) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LOW_PROFILE
            );
        }
        // Starts the watch task ten seconds after this resume unless onPause removes it first.
        if (statusRunnable != null) {
            ResourceUtils.postDelayed(statusRunnable, STATUS_DELAY_MILLIS);
        }
    }

    /**
     * Drives room-status polling; created in initData2, so the null checks in
     * scheduleStatusPolling and cancelStatusPolling cover calls made before then.
     */
    private LiveStatusHandler statusHandler;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Fragments handled by BackHandlerHelper get the back key first; only a press none of them
        // consumes reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (com.github.ikidou.fragmentBackHandler.BackHandlerHelper.handleBackPress(this)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private FollowPresenter followPresenter;

    /**
     * Set only by a SHARE_DIALOG_DISMISSED event; while true, onResume leaves resumeTimestamp
     * untouched.
     */
    private boolean liveBanned;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Follow and unfollow results come back through the FollowView callbacks here, such as
        // onFollowsChange; detached in onDestroy.
        followPresenter = new FollowPresenter(1);
        followPresenter.attachView(this);
        // Kept in a field because onActivityResult passes it to the poster dialog; onNewIntent
        // replaces it.
        liveId = getIntent().getStringExtra(EXTRA_LIVE_ID);
        this.scoreTaskManager = new ScoreTaskPresenter();
        statusRunnable = () -> startWatchTask();
        this.audioFocusHelper = new LiveRoomAudioFocusHelper(this);
        // Weak-referenced handler, so pending polls do not keep a finished activity reachable.
        statusHandler = new LiveStatusHandler(this);
        this.pageStartTime = System.currentTimeMillis();
        // Pull-to-refresh in the chat fragment is allowed only while the app bar is fully expanded
        // (offset 0); any upward offset disables it. Nothing happens before the adapter exists or
        // when the chat page is not a LiveChatFragment.
        app_bar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (pagerAdapter == null) {
                    return;
                }
                Fragment fragment = pagerAdapter.getChatFragment();
                if (fragment instanceof LiveChatFragment) {
                    //滑动时禁掉下拉刷新
                    PtrClassicFrameLayout ptr = ((LiveChatFragment) fragment).getPtr();
                    if (ptr != null) {
                        ptr.setEnabled(verticalOffset < 0 ? false : true);
                    }
                }
            }
        });
        this.tv_day.setTypeface(FontManager.INSTANCE.getEnTypeface());
        this.tv_hour.setTypeface(FontManager.INSTANCE.getEnTypeface());
        this.tv_minute.setTypeface(FontManager.INSTANCE.getEnTypeface());
        // Player icons and texts go into the shared settings before initLiveData starts loading
        // the room.
        applyPlayerIcons();
        initLiveData();
        // Runs after initLiveData so the presenter already holds the live id that the analytics
        // branches read.
        handleSensorsIntent();
    }

    /**
     * Set by the exit dialog's follow button; onFollowsChange finishes the activity once the
     * follow has synced.
     */
    private boolean finishAfterFollow;

    private void startWatchTask() {
        // Starts the score task of type watchLive for the current liveId.
        scoreTaskManager.taskStart(ScoreTaskPresenter.TaskType.watchLive, liveId);
    }

    /**
     * Either routes away or reports a detail read. A true result from UrlRouter.urlHandler
     * finishes this room; otherwise exactly one analytics branch runs: the recommend channel, the
     * discussion-tag source, or any other non-empty source, which also fills a missing content id.
     */
    private void handleSensorsIntent() {
        Intent intent = getIntent();
        String url = intent.getStringExtra(EXTRA_URL);
        boolean videoBack = intent.getBooleanExtra("start_main", false);
        MediaEventBuilder sensorInfo = (MediaEventBuilder) intent.getSerializableExtra("SENSOR_INFO");
        // Recommend-feed openings are recognised by source "channel" together with the specific
        // event value compared here.
        boolean fromRecommend = sensorInfo != null && "channel".equals(sensorInfo.mediaSource) && "推荐".equals(sensorInfo.mediaEventValue);
        boolean routerFlag = UrlRouter.urlHandler(this, url, videoBack, sensorInfo);
        if (routerFlag) {
            // The start_main flag is removed before finishing so the intent no longer carries it.
            intent.removeExtra("start_main");
            finish();
        } else if (fromRecommend) {
            sensorInfo.setMedia_content_type("live");
            sensorInfo.setMedia_content_id(presenter.getLiveId());
            sensorInfo.setMedia_columnname_type(KrApplication.currentSCButtomNav);
            SensorTracker.addReadValueFromPush(sensorInfo);
            SensorTracker.trackDetailMediaRead(sensorInfo);
        } else if (sensorInfo != null && "page_discussion_tag".equals(sensorInfo.mediaSource)) {
            sensorInfo.setMedia_content_type("live");
            sensorInfo.setMedia_content_id(presenter.getLiveId());
            SensorTracker.addReadValueFromPush(sensorInfo);
            SensorTracker.trackDetailMediaRead(sensorInfo);
        } else if (sensorInfo != null && StringUtils.notEmpty(sensorInfo.mediaSource)) {
            sensorInfo.setMedia_source(sensorInfo.mediaSource);
            sensorInfo.setMedia_event_value(sensorInfo.mediaEventValue);
            sensorInfo.setMedia_content_type("live");
            sensorInfo.setMedia_columnname_type(KrApplication.currentSCButtomNav);
            if (StringUtils.isEmpty(sensorInfo.mediaContentId)) {
                sensorInfo.setMedia_content_id(presenter.getLiveId());
            }
            SensorTracker.addReadValueFromPush(sensorInfo);
            SensorTracker.trackDetailMediaRead(sensorInfo);
        }
    }

    /**
     * These setters write to CustomSettings.Holder.mSettings, a static holder, so the icons,
     * button styling and network texts apply to every player built after this call.
     */
    private void applyPlayerIcons() {
        CustomSettings.Holder.mSettings.setFullScreenIcon(ResourceUtils.getDrawable(this, R.drawable.ply_ui_ic_fullscreen_16));
        CustomSettings.Holder.mSettings.setSmallScreenIcon(ResourceUtils.getDrawable(this, R.drawable.ply_ui_ic_minimize_16));
        CustomSettings.Holder.mSettings.setPlayerPausedCenterIcon(ResourceUtils.getDrawable(this, R.drawable.ply_ui_ic_video_play_gray));
        CustomSettings.Holder.mSettings.setExitRoomIcon(ResourceUtils.getDrawable(this, R.drawable.ic_nav_back_white1));
        CustomSettings.Holder.mSettings.setBtnBackGround(ResourceUtils.getColor(this, R.color.C_00000000));
        // Button corner radius of 2 dp converted to pixels for the current density.
        CustomSettings.Holder.mSettings.setBtnCorner(ResourceUtils.dip2px(this, 2.0f));
        CustomSettings.Holder.mSettings.setNetErrorBtn(ResourceUtils.getString(R.string.live_room_player_net_retry));
        CustomSettings.Holder.mSettings.setNonWIFIBtn(ResourceUtils.getString(R.string.live_room_player_continue_play));
        CustomSettings.Holder.mSettings.setNetErrorText(ResourceUtils.getString(R.string.live_room_player_net_error));
        CustomSettings.Holder.mSettings.setNonWIFIText(ResourceUtils.getString(R.string.live_room_player_no_wifi));
        CustomSettings.Holder.mSettings.setResolutionSettingDialogAutoClose(true);
        CustomSettings.Holder.mSettings.setSpeedSettingDialogAutoClose(true);
    }

    /**
     * Reports a page view whose playtime is the interval since pageStartTime, tagged with the
     * presenter's current live id.
     */
    private void trackPageView() {
        SensorTracker.mediaPageView(MediaEventBuilder.ofBean()
                .setMedia_event_value("page_live")
                .setMedia_content_id(this.presenter.getLiveId())
                .setMedia_content_playtime(System.currentTimeMillis() - this.pageStartTime)
                .setMedia_content_type("otherH5")
        );
    }

    private void initLiveData() {
        // Reports the previous interval before switching rooms: after onNewIntent this sends the
        // old room's id and time, because setLiveId runs afterwards; then the clock restarts.
        trackPageView();
        pageStartTime = System.currentTimeMillis();
        bytedanceId = getIntent().getStringExtra(EXTRA_BYTEDANCE_ID);
        bytedanceToken = getIntent().getStringExtra(EXTRA_BYTEDANCE_TOKEN);
        presenter.setLiveId(getIntent().getStringExtra(EXTRA_LIVE_ID));
        // The presenter starts loading; its callbacks reach setHeaderView and the changeLiveRoom*
        // methods.
        presenter.start();
        // The poster is requested up front so the share button can open the share sheet on the
        // first tap.
        presenter.getPosterEntity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound views are used right after this call, so binding has to be done inside it.
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, true);
        StatusBarUtils.setStatusBarFontWhite(this, true);
        // The screen stays on for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The player container starts at MATCH_PARENT width and playerHeight height.
        ViewGroup.LayoutParams layoutParams = fl_live_player_root.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = playerHeight;
        fl_live_player_root.setLayoutParams(layoutParams);
        // The chat input button is wired here rather than in the @OnClick list, and is handled by
        // the same onClick switch.
        tv_live_chat_input_btn.setOnClickListener(this);

        // setNavigationBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(ResourceUtils.getColor(this, R.color.C_262626));
        }
        // Captured before any fullscreen change so portrait can restore the original flags.
        originalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
        // A recreation requests fullscreen again once the live state is known; in landscape it
        // also sizes the player from screen height and restores the watch-stat text, which
        // updateWatchStat would otherwise hide there.
        if (savedInstanceState != null) {
            pendingFullscreen = true;
            if (!OrientationMonitor.isPortrait()) {
                playerHeight = (int) (ScreenUtils.getScreenHeight() / 1.785f);
                tv_watch_stat_tag.setText(savedInstanceState.getString(SAVE_STATE_WATCH_STAT));
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls in initLiveData and handleSensorsIntent see the
        // new room's extras.
        setIntent(intent);
        liveId = intent.getStringExtra(EXTRA_LIVE_ID);
        // Timers and polling of the old room stop before the new room loads.
        cancelCountdown();
        cancelStatusPolling();
        initLiveData();
        handleSensorsIntent();
    }

    private void startPlayer() {
        // Any previous room is closed before a new player replaces it.
        closeRoom();
        // Without both a ByteDance id and token no player is created and liveRoomServer keeps its
        // old value.
        if (StringUtils.notEmpty(bytedanceId) && StringUtils.notEmpty(bytedanceToken)) {
            // Long.parseLong throws NumberFormatException when the id is not a decimal number.
            liveRoomServer = new TVULiveRoomServer(this, Long.parseLong(bytedanceId), bytedanceToken);
            liveRoomServer.setPlayerView(player_view);
            liveRoomServer.setListener(new ITVULiveRoomServerListener() {
                @Override
                public void onGetRoomDataSuccess(JSONObject arg0) {

                }

                @Override
                public void onGetRoomDataFailed(int arg0, String arg1) {

                }

                @Override
                public void playerStatusChange(int state) {
                    // Player state 1 enables audio focus handling; other states leave it
                    // unchanged.
                    if (state == 1) {
                        audioFocusHelper.enable();
                    }
                }

                @Override
                public void onFullScreenChange() {
                    // SCREEN_ORIENTATION_PORTRAIT equals 1, so the player's fullscreen button
                    // enters fullscreen while portrait is requested and leaves it otherwise.
                    LiveRoomActivity.this.setFullScreen(1 == LiveRoomActivity.this.getRequestedOrientation());
                }

                @Override
                public void liveRoomStatusChange(int arg0) {

                }

                @Override
                public void onSpeedButtonDidTouch() {
                    SensorTracker.trackClick("click_live_speed");
                }

                @Override
                public void onReplayButtonDidTouch() {
                    SensorTracker.trackClick("click_live_replay");
                }
            });
            liveRoomServer.start();
        }
    }

    /**
     * Enters or leaves fullscreen. Entering requests landscape, sets FLAG_FULLSCREEN and immersive
     * flags, hides the toolbar and watch tag, and fills the window with the player; leaving
     * requests portrait, clears the flags, restores originalSystemUiVisibility and the
     * playerHeight container.
     */
    private void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            this.getWindow().setAttributes(lp);
            this.toolbar.setVisibility(View.GONE);
            this.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LOW_PROFILE
            );

            // New LinearLayout params replace the old ones, so the container is expected to sit in
            // a LinearLayout parent.
            this.fl_live_player_root.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (this.liveRoomServer != null) {
                // The player is told the requested orientation so it can adjust its own layout.
                this.liveRoomServer.adjustPlayer(this.getRequestedOrientation(), 0, -1, -1);
            }
            this.tv_watch_stat_tag.setVisibility(View.GONE);
            SensorTracker.trackClick("click_live_fullscreen");
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            // Clears only FLAG_FULLSCREEN and keeps the other window flags.
            lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.getWindow().setAttributes(lp);
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            this.toolbar.setVisibility(View.VISIBLE);
            this.getWindow().getDecorView().setSystemUiVisibility(originalSystemUiVisibility);
            this.fl_live_player_root.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, playerHeight));
            if (this.liveRoomServer != null) {
                this.liveRoomServer.adjustPlayer(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, 0, -1, -1);
            }
            this.tv_watch_stat_tag.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public LiveRoomPresenter providePresenter() {
        String liveId = getIntent().getStringExtra(EXTRA_LIVE_ID);
        return new LiveRoomPresenter(liveId);
    }

    @Override
    @OnClick({R.id.iv_live_room_ad, R.id.toolbar_name, R.id.toolbar_avatar,
            R.id.tv_new_msg, R.id.live_room_follow_iv, R.id.iv_live_room_back,
            R.id.tv_order, R.id.img_share})
    public void onClick(View v) {
        // A repeated tap within ClickUtils' window is still reported to analytics, but does
        // nothing else.
        if (ClickUtils.isFastDoubleClick(LiveRoomActivity.class.getName())) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.iv_live_room_ad:
                LiveDetail liveDetail = presenter.getLiveDetail();
                // Appends the page flags with the right separator: "a/b" becomes
                // "a/b?p_page_has_anim=true&p_page_is_transparent=true&p_page_is_live_room_singletask=true",
                // while "a/b?x=1" continues with "&p_page_has_anim=true". Assumes the detail and
                // its adRoute are loaded.
                String route = liveDetail.adRoute;
                if (route.contains("?")) {
                    route += "&p_page_has_anim=true";
                } else {
                    route += "?p_page_has_anim=true";
                }
                route += "&p_page_is_transparent=true";
                route += "&p_page_is_live_room_singletask=true";
                UriRouter.router(this, route);
                SensorTracker.trackClick(MediaEventBuilder.ofBean()
                        .setMedia_event_value("click_live_ad")
                        .setMedia_content_id(presenter.getLiveId()));
                break;
            case R.id.toolbar_avatar:
            case R.id.toolbar_name:
                // Opens the anchor's page from either the avatar or the name; assumes the detail
                // is loaded.
                LiveDetail anchorDetail = presenter.getLiveDetail();
                UriRouter.router(this, anchorDetail.authorRoute, MediaEventBuilder.ofBean()
                        .setMedia_content_id(anchorDetail.authorId)
                        .setMedia_source("live_detail")
                        .setMedia_type("writer"));
                break;
            case R.id.tv_live_chat_input_btn:
                // A fresh dialog per tap, seeded with the current draft and guide words; this
                // activity listens for edits so the draft survives closing the dialog.
                chatInputDialog = LiveChatInputDialogFragment.instance(this, getString(R.string.live_chat_send_tip), inputText);
                chatInputDialog.setGuideWordList(introducerList);
                chatInputDialog.setInputChangeListener(this);
                chatInputDialog.show(this);
                SensorTracker.trackMediaComment(MediaEventBuilder.ofBean()
                        .setMedia_content_id(this.presenter.getLiveId())
                        .setMedia_event_click("click_live_comment_bottombox")
                        .setMedia_source("live_detail")
                        .setMedia_content_type("otherH5")
                );
                break;
            case R.id.input://输入框input
                if (v instanceof android.widget.EditText) {
                    inputText = ((EditText) v).getText().toString();
                }
                break;
            case R.id.iv_live_room_back:
                // In portrait the back arrow may offer the follow-then-exit dialog; in landscape
                // it only leaves fullscreen.
                if (OrientationMonitor.isPortrait()) {
                    popDialogBack();
                } else {
                    setFullScreen(false);
                }
                break;
            case R.id.live_room_follow_iv:
                LiveDetail followDetail = presenter.getLiveDetail();
                // Only an author id accepted by notEmpty and isNumberNotLt0 is parsed to a long
                // and passed to LoginActionWrapper; onEvent reacts to TO_FOLLOW_OR_SYNC_STATUS
                // events whose viewId is this button's id.
                if (StringUtils.notEmpty(followDetail.authorId) && StringUtils.isNumberNotLt0(followDetail.authorId)) {
                    long authorId = Long.parseLong(followDetail.authorId);
                    LoginActionWrapper.wrapAction(v.getId(), this, v, authorId, 1, CLASS_NAME, 7014);
                }
                break;
            case R.id.tv_new_msg:
                // Jumps the chat list to its bottom and hides the button, remembering the hidden
                // state for later tab switches.
                if (pagerAdapter != null) {
                    Fragment fragment = pagerAdapter.getChatFragment();
                    if (fragment instanceof LiveChatFragment) {
                        ((LiveChatFragment) fragment).gotoChatBottom();
                        tv_new_msg.setVisibility(View.GONE);
                        newMsgVisibility = View.GONE;
                    }
                }
                break;
            case R.id.tv_order:
                // An activated button means the live is already reserved, so no second request is
                // sent; the click is tracked either way.
                if (presenter != null && !tv_order.isActivated()) {
                    presenter.liveReserve();
                }
                SensorTracker.trackClick(MediaEventBuilder.ofBean()
                        .setMedia_event_value("click_resv_a_live")
                        .setMedia_content_id(presenter.getLiveId())
                );
                break;
            case R.id.img_share:
                // With no poster loaded yet, the tap only requests it, and sharing needs another
                // tap after setPosterEntity has run.
                if (posterEntity != null) {
                    ShareHandlerActivity.start(this, new ShareEntity.ShareBuilder()
                            .from(36)
                            .id(presenter.getLiveId())
                            .poster(posterEntity)
                            .url(posterEntity.getPosterCodeUrl())
                            .entityType(100)
                            .build());
                    SensorTracker.trackMediaShareClick("otherH5", "live_detail", presenter.getLiveId());
                } else {
                    presenter.getPosterEntity();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Fills the toolbar with the anchor's avatar, name and identity tag, and asks the presenter
     * for the follow state of this author.
     */
    private void updateAnchorInfo(LiveDetail liveDetail) {
        ImageLoader.instance().disImageCircle(this, liveDetail.authorFace, toolbar_avatar);
        toolbar_name.setText(liveDetail.authorName);
        if (presenter != null) {
            presenter.getAuthorFollowStatus(liveDetail.authorId);
        }
        iv_user_type_flag.setIdentity(liveDetail.userType);
    }

    private void updateAd(LiveDetail liveDetail) {
        if (StringUtils.isEmpty(liveDetail.adImage)) {
            layout_live_room_ad.setVisibility(View.GONE);
        } else {
            layout_live_room_ad.setVisibility(View.VISIBLE);
            // Center-cropped ad image; the blur layout reads iv_ad only after the drawable has
            // been set, which is why it is refreshed in onResourceReady.
            GlideHelper.with(this).load(liveDetail.adImage).transform(new CenterCrop()).into(new DrawableImageViewTarget(iv_ad) {
                @Override
                public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                    super.onResourceReady(resource, transition);
                    mAdBlurIconLayout.setBlurredView(iv_ad);
                    mAdBlurIconLayout.invalidate();
                }
            });
        }
    }

    private void updateNotice(LiveDetail liveDetail) {
        // All three notice views are hidden first, so only one variant shows for status 1 and none
        // otherwise.
        layout_live_room_notice.setVisibility(View.GONE);
        mLiveRoomNoticeRootLayout.setVisibility(View.GONE);
        tv_will_start.setVisibility(View.GONE);
        if (liveDetail.widgetStatus == 1) {
            layout_live_room_notice.setVisibility(View.VISIBLE);
            // Status 1 with a start time already reached shows the about-to-start view; a future
            // start shows the reservation button and countdown.
            if (liveDetail.startTime <= System.currentTimeMillis()) {
                tv_will_start.setVisibility(View.VISIBLE);
            } else {
                mLiveRoomNoticeRootLayout.setVisibility(View.VISIBLE);
                // The reserve button reflects hasReserver: activated with the reserved text, or
                // plain with the reserve text.
                if (ResourceUtils.hasBoolean(liveDetail.hasReserver)) {
                    tv_order.setActivated(true);
                    tv_order.setText(ResourceUtils.getString(R.string.live_reserve_activated));
                } else {
                    tv_order.setActivated(false);
                    tv_order.setText(ResourceUtils.getString(R.string.order_live));
                }
                // Compares calendar years in the default time zone: a start falling in a later
                // year than now adds the start time as HH:mm before the countdown label and widens
                // the time view's left margin to 26 dp instead of 19 dp.
                Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
                int currentYear = calendar.get(Calendar.YEAR);
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy", Locale.getDefault());
                String startYear = formatter.format(new Date(liveDetail.startTime));
                int year = Integer.parseInt(startYear);

                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tv_live_time.getLayoutParams();
                if (year > currentYear) {
                    live_room_time_lable_tv.setText(new SimpleDateFormat("HH:mm ", Locale.getDefault()).format(new Date(liveDetail.startTime)) +
                            getString(R.string.live_time_count_down));
                    params.leftMargin = ResourceUtils.dp(26);
                } else {
                    live_room_time_lable_tv.setText(R.string.live_time_count_down);
                    params.leftMargin = ResourceUtils.dp(19);
                }
                tv_live_time.setText(DateTimeUtils.liveRoomTimeForNotice(liveDetail.startTime));
                // The future start is known here, so startCountdown gets a positive remaining
                // time.
                startCountdown(liveDetail);
            }
        }
    }

    /**
     * Applies a freshly loaded detail: ban state or live state, anchor, notice, ad and tabs, then
     * restarts polling, which begins after 30 seconds.
     */
    public void setHeaderView(LiveDetail liveDetail) {
        updateBanStatus(liveDetail);
        updateAnchorInfo(liveDetail);
        updateNotice(liveDetail);
        updateAd(liveDetail);
        setupViewPager(liveDetail);
        scheduleStatusPolling();
    }

    private void setIntroducerList(List<String> list) {
        this.introducerList = list;
    }

    private void updateBanStatus(LiveDetail liveDetail) {
        // A banned room shows the ban mask and drops out of fullscreen; otherwise the share
        // button, watch tag and player or cover state are applied.
        if (ResourceUtils.hasBoolean(liveDetail.hasBan)) {
            showBanMask();
            if (!OrientationMonitor.isPortrait()) {
                setFullScreen(false);
            }
        } else {
            img_share.setVisibility(View.VISIBLE);
            updateWatchStat(liveDetail.watchStat, liveDetail.widgetStatus);
            updateLiveState(liveDetail.widgetStatus, liveDetail.hasWarmFlv, liveDetail.widgetImage);
        }
    }

    /**
     * Hides the cover and share button, closes the player and moves the container into the app
     * bar.
     */
    private void showBanMask() {
        tv_live_ban_mask_view.setVisibility(View.VISIBLE);
        live_player_cover.setVisibility(View.GONE);
        img_share.setVisibility(View.GONE);
        closeRoom();
        updatePlayerPosition();
    }

    /**
     * Chooses the player area from widgetStatus: status 1 plays a warm-up stream when hasWarmFlv
     * is set and otherwise shows the cover image; statuses 2 and 4 play; status 3 shows the end
     * mask over the cover. Any other status only repositions the container and applies a pending
     * fullscreen.
     */
    private void updateLiveState(int widgetStatus, int warmRecFlv, String img) {
        switch (widgetStatus) {
            case 1:
                if (ResourceUtils.hasBoolean(warmRecFlv)) {
                    startPlayer();
                } else {
                    // Fullscreen is left before the cover replaces the player.
                    if (!OrientationMonitor.isPortrait()) {
                        this.setFullScreen(false);
                    }
                    this.closeRoom();
                    tv_live_end_mask.setVisibility(View.GONE);
                    live_player_cover.setVisibility(View.VISIBLE);
                    tv_live_ban_mask_view.setVisibility(View.GONE);
                    ImageLoader.instance().disImageWithHolderNoRound(this, img, live_player_cover, com.ixratia.app.R.drawable.live_column_bitmap);
                }
                break;

            case 2:
            case 4:
                tv_live_end_mask.setVisibility(View.GONE);
                live_player_cover.setVisibility(View.GONE);
                tv_live_ban_mask_view.setVisibility(View.GONE);
                startPlayer();
                break;

            case 3:
                if (!OrientationMonitor.isPortrait()) {
                    this.setFullScreen(false);
                }
                this.closeRoom();
                tv_live_end_mask.setVisibility(View.VISIBLE);
                live_player_cover.setVisibility(View.VISIBLE);
                tv_live_ban_mask_view.setVisibility(View.GONE);
                ImageLoader.instance().disImageWithHolderNoRound(this, img, live_player_cover, com.ixratia.app.R.drawable.live_column_bitmap);
                break;
        }

        // Runs after the cover or mask visibility has been set, since the move depends on them.
        updatePlayerPosition();

        // Fullscreen is restored only once the device is in landscape; in portrait the flag waits
        // for a later call.
        if (pendingFullscreen) {
            if (!OrientationMonitor.isPortrait()) {
                setFullScreen(true);
                pendingFullscreen = false;
            }
        }
    }

    private void updateWatchStat(String watchStat, int widgetStatus) {
        // The viewer count is shown only when present, not before the start (status 1), and only
        // in portrait.
        if (StringUtils.notEmpty(watchStat) && widgetStatus != 1 && OrientationMonitor.isPortrait()) {
            tv_watch_stat_tag.setVisibility(View.VISIBLE);
            tv_watch_stat_tag.setText(ResourceUtils.getString(R.string.live_tag_t_live_watch, watchStat));
        } else {
            tv_watch_stat_tag.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the room if a player exists; liveRoomServer itself is kept.
     */
    private void closeRoom() {
        if (liveRoomServer != null) {
            liveRoomServer.closeRoom();
        }
    }

    /**
     * Set by the LiveRoomPagerAdapter constructor when the menu contains a chat or intro tab;
     * reset before each new adapter.
     */
    private boolean chatTabEnabled;

    private boolean introTabEnabled;

    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Rebuilds the tabs from the detail. The flags and indices are reset first because the adapter
     * constructor sets them while filtering the menu.
     */
    private void setupViewPager(LiveDetail data) {
        chatTabEnabled = false;
        introTabEnabled = false;
        chatTabIndex = -1;
        introTabIndex = -1;
        pagerAdapter = new LiveRoomPagerAdapter(
                getSupportFragmentManager(),
                data.menuList, data.widgetTitle);
        // Keeping every page alive holds the chat fragment and its state when other tabs are
        // selected.
        viewpager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewpager.setAdapter(pagerAdapter);
        // The previous listener is removed before a new one is added, so rebuilding the tabs
        // leaves one listener.
        viewpager.removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = new SimpleIPageIndicator() {
            @Override
            public void onPageSelected(int position) {
                // Selecting the chat tab restores the remembered new-message button; intro and
                // content tabs hide it, and each selection is tracked with its own click event.
                if (chatTabEnabled && position == chatTabIndex) {
                    tv_new_msg.setVisibility(newMsgVisibility);
                    SensorTracker.trackClick(
                            MediaEventBuilder.ofBean().setMedia_event_value("click_live_chat")
                    );
                } else if (introTabEnabled && position == introTabIndex) {
                    tv_new_msg.setVisibility(View.GONE);
                    SensorTracker.trackClick(
                            MediaEventBuilder.ofBean().setMedia_event_value("click_live_intro")
                    );
                } else {
                    tv_new_msg.setVisibility(View.GONE);
                    SensorTracker.trackClick(
                            MediaEventBuilder.ofBean().setMedia_event_value("click_live_content")
                    );
                }
            }
        };
        viewpager.addOnPageChangeListener(pageChangeListener);
        mPagerIndicator.setTabGravity(KrPagerIndicator.TAB_GRAVITY_START);
        setupPagerIndicator(mPagerIndicator);
    }

    private void setupPagerIndicator(final KrPagerIndicator mPagerIndicator) {
        // The button is hidden up front unless chat is the first tab.
        if (chatTabIndex != 0) {
            tv_new_msg.setVisibility(View.GONE);
        }
        // A room with status 2 opens on the chat tab; otherwise the intro tab if present, else the
        // first page.
        if (presenter.getLiveDetail().widgetStatus == 2 && chatTabEnabled) {
            mPagerIndicator.setViewPager(viewpager, chatTabIndex);
        } else if (introTabEnabled) {
            mPagerIndicator.setViewPager(viewpager, introTabIndex);
        } else {
            mPagerIndicator.setViewPager(viewpager, 0);
        }
        // The chat input button exists only when the menu has a chat tab.
        if (chatTabEnabled) {
            tv_live_chat_input_btn.setVisibility(View.VISIBLE);
        } else {
            tv_live_chat_input_btn.setVisibility(View.GONE);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Runs on the main thread through EventBus; codes without a case are ignored.
        switch (event.MessageEventCode) {
            case MessageEventCode.SHARE_DIALOG_DISMISSED:
                this.liveBanned = true;
                break;
            case MessageEventCode.CHAT_SHOW_NEW_MSG_BTN:
                try {
                    // A positive Integer count shows the button with the formatted count and
                    // remembers it as visible; other values are ignored.
                    if (event.values instanceof Integer) {
                        Integer count = (Integer) event.values;
                        if (tv_new_msg != null && count > 0) {
                            tv_new_msg.setText(ResourceUtils.getString(R.string.chat_new_msg, CommonUtils.transformCollectNum(count)));
                            tv_new_msg.setVisibility(View.VISIBLE);
                            newMsgVisibility = View.VISIBLE;
                        }
                    }
                } catch (Exception ignore) {
                }
                break;
            case MessageEventCode.CHAT_HIDE_NEW_MSG_BTN:
                if (tv_new_msg != null) {
                    tv_new_msg.setVisibility(View.GONE);
                    newMsgVisibility = View.GONE;
                }
                break;
            case MessageEventCode.FOLLOW_CHANGED:
                // Only follow changes for this room's author update the button.
                if (event.values instanceof FollowEventEntity) {
                    FollowEventEntity entity = (FollowEventEntity) event.values;
                    LiveDetail liveDetail = presenter.getLiveDetail();
                    if (TextUtils.equals(entity.id, liveDetail.authorId)) {
                        setFollowStatusView(entity.isFollow);
                    }
                }
                break;
            case MessageEventCode.TO_FOLLOW_OR_SYNC_STATUS:
                // Only events for this room's follow button count, and the anchor's own room is
                // skipped.
                if (event.viewId == R.id.live_room_follow_iv) {
                    if (isSelfAnchor()) {
                        return;
                    }
                    Object values = event.values;
                    if (values instanceof View) {
                        View view = (View) values;
                        // With shouldSyn set, a non-activated view counts as a new follow (action
                        // 1) and is broadcast through onFollowsChange; otherwise the follow state
                        // is toggled from the button's current state.
                        if (event.shouldSyn) {
                            boolean isCountedOnThisView = !view.isActivated();
                            onFollowsChange(presenter.getLiveDetail().authorId, 1, isCountedOnThisView ? 1 : 0, true, view);
                        } else {
                            followAnchor(!live_room_follow_iv.isActivated(), view);
                        }
                    }
                }
                break;
            case MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL:
                // After login the follow button is hidden for the user's own room and shown
                // otherwise.
                if (isSelfAnchor()) {
                    live_room_follow_iv.setVisibility(View.GONE);
                } else {
                    live_room_follow_iv.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onFollowsChange(String id, int followType, int action, boolean shouldSync, View view) {
        if (shouldSync) {
            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.FOLLOW_CHANGED, new FollowEventEntity(followType, id, action == 1)));
            if (finishAfterFollow) {
                finish();
            }
        } else {
            setFollowStatusView(!view.isActivated());
        }
    }

    private boolean isFollowed;

    public void setFollowStatusView(boolean follow) {
        // The button is hidden for the user's own room, but isFollowed is updated in both cases,
        // so shouldShowBackDialog sees the latest value.
        if (isSelfAnchor()) {
            live_room_follow_iv.setVisibility(View.GONE);
        } else {
            live_room_follow_iv.setVisibility(View.VISIBLE);
            live_room_follow_iv.setActivated(follow);
        }
        isFollowed = follow;
    }

    public void changeLiveRoomStatusView(LiveDetail liveRoomStartView) {
        // Status-poll result: applies the live state and hides the notice views once the status is
        // no longer 1.
        updateLiveState(liveRoomStartView.widgetStatus, liveRoomStartView.hasWarmFlv, liveRoomStartView.widgetImage);
        if (liveRoomStartView.widgetStatus != 1) {
            layout_live_room_notice.setVisibility(View.GONE);
            mLiveRoomNoticeRootLayout.setVisibility(View.GONE);
            tv_will_start.setVisibility(View.GONE);
        }
    }

    public void changeLiveRoomWatchStatView(LiveDetail liveDetail) {
        // Refreshes the viewer-count label from a status poll.
        updateWatchStat(liveDetail.watchStat, liveDetail.widgetStatus);
    }

    public void changeLiveRoomBanView(LiveDetail liveRoomStartView) {
        // Same decision as updateBanStatus, for a ban change reported later.
        if (ResourceUtils.hasBoolean(liveRoomStartView.hasBan)) {
            showBanMask();
            if (!OrientationMonitor.isPortrait()) {
                setFullScreen(false);
            }
        } else {
            img_share.setVisibility(View.VISIBLE);
            updateLiveState(liveRoomStartView.widgetStatus, liveRoomStartView.hasWarmFlv, liveRoomStartView.widgetImage);
            updateWatchStat(liveRoomStartView.watchStat, liveRoomStartView.widgetStatus);
        }
    }

    /**
     * Passes the sent text to the chat fragment and clears the draft, so the next dialog opens
     * empty.
     */
    public void onSendLiveChatMsgSuccess(LiveSendRec liveSendRec) {
        if (chatSendListener != null) {
            chatSendListener.onChatSendSuccess(inputText, liveSendRec);
        }
        inputText = "";
    }

    public void setPosterEntity(PosterEntity posterEntity) {
        this.posterEntity = posterEntity;
    }

    public void changeLiveRoomNoticeWillView(LiveDetail liveDetail) {
        // When the start time has been reached, swaps the countdown for the about-to-start view;
        // earlier calls change nothing.
        if (liveDetail.startTime <= System.currentTimeMillis()) {
            layout_live_room_notice.setVisibility(View.VISIBLE);
            mLiveRoomNoticeRootLayout.setVisibility(View.GONE);
            tv_will_start.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClickSend(String text) {
        if (presenter != null && StringUtils.notEmpty(text)) {
            inputText = text;
            Fragment fragment = pagerAdapter.getChatFragment();
            if (fragment instanceof LiveChatFragment) {
                long chatRoomId = ((LiveChatFragment) fragment).getChatRoomId();
                if (chatRoomId > 0) {
                    presenter.sendLiveChatMsg(chatRoomId, this.inputText);
                    viewpager.setCurrentItem(chatTabIndex);
                }
            }
        }
    }

    @Override
    public void onInputChanged(String inputText) {
        // A null update is ignored so the draft is kept.
        if (inputText != null) {
            this.inputText = inputText;
        }
    }

    @Override
    public void onLoadedIntroducerList(List<String> introducerList) {
        // Empty lists are ignored, leaving any previous guide words.
        if (StringUtils.notEmpty(introducerList)) {
            setIntroducerList(introducerList);
        }
    }

    @Override
    protected void onDestroy() {
        // The follow presenter is detached before teardown; afterwards the room is closed, audio
        // focus released and the final page-view interval reported.
        if (followPresenter != null) {
            followPresenter.detachView();
        }
        super.onDestroy();
        closeRoom();
        audioFocusHelper.disable();
        trackPageView();
    }

    /**
     * 关注作者
     */
    private void followAnchor(boolean follow, View v) {
        // Updates the button first, then sends the follow or unfollow request and tracks it; the
        // anchor's own room is skipped.
        if (isSelfAnchor()) {
            return;
        }
        setFollowStatusView(follow);
        if (follow) {
            followPresenter.follow(presenter.getLiveDetail().authorId, v);
        } else {
            followPresenter.unfollow(presenter.getLiveDetail().authorId, v);
        }
        SensorTracker.trackMediaFollow("live_detail", "writer", presenter.getLiveDetail().authorId, follow);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 6 carries a poster file path: a loadable bitmap opens the poster dialog for
        // this live id, and a missing path or unreadable file shows the failure toast.
        if (resultCode == 6 && data != null) {
            String posterPath = data.getStringExtra("poster");
            int posterType = data.getIntExtra("poster_type", 0);
            if (StringUtils.notEmpty(posterPath)) {
                Bitmap bitmap = ImageUtils.getBitmap(posterPath);
                if (bitmap != null) {
                    LiveRoomPosterDialog dialog = LiveRoomPosterDialog.instance(bitmap, posterType, posterPath);
                    dialog.setItemId(liveId, 36);
                    dialog.show(this);
                } else {
                    ToastUtils.showMessage(ResourceUtils.getString(R.string.live_poster_fail));
                }
            } else {
                ToastUtils.showMessage(ResourceUtils.getString(R.string.live_poster_fail));
            }
        }
        // Request 10001 with RESULT_OK, channel 11 and status 3 flips dark mode after 300 ms.
        if (resultCode == RESULT_OK && requestCode == 10001) {
            if (data != null) {
                int skinChannel = data.getIntExtra("extra_channel", -1);
                int skinStatus = data.getIntExtra("extra_status", -1);
                if (skinChannel == 11 && skinStatus == 3) {
                    new Handler().postDelayed(LiveRoomActivity::toggleDarkMode, 300);
                }
            }
        }
    }

    private static void toggleDarkMode() {
        // Flips the app-wide dark mode setting to the opposite of the current one.
        DarkModeUtils.setDarkMode(!DarkModeUtils.isAppDarkMode());
    }

    private void initPandoraSdk() {
        // Copies the license asset to a file, whose directory and name the callback below returns;
        // the callback also supplies the application context, a handler that only logs uncaught
        // exceptions, and fixed app name and region strings.
        final File file = AssetUtil.copyAssets("lic/License.txt", getBaseContext());
        com.prirovio.a.b.a_2.setupSDKEnv(new com.prirovio.a.b.a_2.a_3() {
            @Override
            public Context getApplicationContext() {
                return getBaseContext().getApplicationContext();
            }

            @Override
            public Thread.UncaughtExceptionHandler getUncaughtExceptionHandler() {
                return new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(Thread t, Throwable e) {
                        Log.i(TAG, "uncaughtException: " + e);
                    }
                };
            }

            @Override
            public String getLicenseDir() {
                return file.getParentFile().getAbsolutePath();
            }

            @Override
            public String getLicenseFileName() {
                return file.getName();
            }

            @Override
            public String getAppID() {
                return "YOUR_APP_ID";
            }

            @Override
            public String getAppName() {
                return "example_live";
            }

            @Override
            public String getAppRegion() {
                return "china";
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back in landscape leaves fullscreen instead of closing the room.
        if (OrientationMonitor.isPortrait()) {
            super.onBackPressed();
        } else {
            setFullScreen(false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // updatePlayerPosition returns early in landscape, so after a switch to portrait it runs
        // 500 ms later to move the container.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updatePlayerPosition();
                }
            }, 500);
        }
    }

    /**
     * Polls room status while the activity is reachable: each message asks the presenter and
     * queues the next one 30 seconds later, and a collected activity ends the chain.
     */
    public static class LiveStatusHandler extends Handler {
        private WeakReference<LiveRoomActivity> activityRef;

        LiveStatusHandler(LiveRoomActivity context) {
            activityRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LiveRoomActivity activity = activityRef.get();
            if (activity != null) {
                // Each message leads to one status request and one follow-up message with what 0,
                // which cancelStatusPolling removes.
                activity.presenter.getLiveRoomStatus();
                sendEmptyMessageDelayed(0, HEARTBEAT_INTERVAL_MILLIS);
            }
        }
    }

    /**
     * Inner class: its constructor writes the activity's tab flags and indices while filtering the
     * menu.
     */
    private class LiveRoomPagerAdapter extends FragmentStatePagerAdapter {
        private LiveChatFragment chatFragment;

        private List<LiveDetail.LiveDetailMenu> menuList = new ArrayList<>();

        private String widgetTitle;

        private String introSummary;

        LiveRoomPagerAdapter(FragmentManager fm, List<LiveDetail.LiveDetailMenu> menuList, String widgetTitle) {
            super(fm);
            this.widgetTitle = widgetTitle;
            this.menuList.clear();
            // Keeps menu types 1 (intro), 2 (chat) and 4 (content aggregation), and indices count
            // only kept entries: types [3, 1, 2] become [1, 2] with introTabIndex 0 and
            // chatTabIndex 1. For repeated types the last one's index and summary win.
            for (int i = 0; i < menuList.size(); i++) {
                LiveDetail.LiveDetailMenu menu = menuList.get(i);
                if (menu.type == 1
                        || menu.type == 2
                        || menu.type == 4) {
                    this.menuList.add(menu);
                    if (menu.type == 2) {
                        chatTabEnabled = true;
                        chatTabIndex = this.menuList.size() - 1;
                    }
                    if (menu.type == 1) {
                        introTabEnabled = true;
                        introTabIndex = this.menuList.size() - 1;
                        introSummary = menu.summary;
                    }
                }
            }
        }

        /**
         * Null until the pager has asked for the chat page.
         */
        public Fragment getChatFragment() {
            return chatFragment;
        }

        @Override
        public Fragment getItem(int position) {
            LiveDetail.LiveDetailMenu menu = this.menuList.get(position);
            if (menu != null) {
                if (menu.type == 1) {
                    return LiveIntroduceFragment.newInstance(introSummary, presenter.getLiveId(), widgetTitle);
                } else if (menu.type == 2) {
                    chatFragment = LiveChatFragment.newInstance(presenter.getLiveId());
                    setLiveChatSendListener(chatFragment);
                    chatFragment.setChatIntroducerLoadedListener(LiveRoomActivity.this);
                    return chatFragment;
                } else if (menu.type == 4) {
                    return LiveContentAggreFragment.newInstance(menu.id);
                }
            }
            return null;
        }

        @Override
        public int getCount() {
            // Page count equals the number of kept menu entries.
            return this.menuList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.menuList.get(position).title;
        }
    }

    /**
     * Two-button exit dialog: the negative button leaves, the positive one follows the anchor and
     * then leaves.
     */
    private void showBackOutDialog() {
        String title = getString(R.string.back_out_live_page);
        String msg = getString(R.string.follow_anchor_live);
        String negativeStr = getString(R.string.ok_commit);
        String positiveStr = getString(R.string.follow_and_back);
        KrDialog.Builder builder = new KrDialog.Builder();
        KrDialog dialog = builder.title(title)
                .content(msg)
                .negativeText(negativeStr)
                .negativeTextBold(true)
                .titleMarginTop(ResourceUtils.dp(30))
                .titleAndContentSpace(ResourceUtils.dp(9))
                .contentMarginBottom(ResourceUtils.dp(29))
                .lineHeight(ResourceUtils.dp(1))
                .bottomActionSpaceHeight(ResourceUtils.dp(52))
                .negativeTextColor(ResourceUtils.getColor(this, R.color.C_262626_FFFFFF))
                .positiveText(positiveStr)
                .build();
        dialog.setListener((d, which) -> onExitDialogClick(d, which))
                .showDialog(getSupportFragmentManager());
    }

    private void onExitDialogClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                // Leaves without following.
                finish();
                SensorTracker.trackClick("click_live_popupbox_exit");
                break;
            case DialogInterface.BUTTON_POSITIVE:
                // With no author to follow the room just closes; the dialog is tracked here
                // because the return skips the tracking at the end.
                if (StringUtils.isEmpty(presenter.getLiveDetail().authorId)) {
                    finish();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);

                    return;
                }
                if (followPresenter != null) {
                    // finishAfterFollow makes onFollowsChange close the room after the follow
                    // syncs, instead of finishing right away.
                    finishAfterFollow = true;
                    followAnchor(true, live_room_follow_iv);
                }
                SensorTracker.trackClick("click_live_popupbox_follow&exit");
                break;
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    /**
     * Leaves directly unless shouldShowBackDialog asks for the follow prompt.
     */
    public void popDialogBack() {
        if (shouldShowBackDialog()) {
            showBackOutDialog();
        } else {
            finish();
        }
    }

    private boolean isSelfAnchor() {
        // True when the author id equals the logged-in user's id; TextUtils.equals counts two
        // nulls as equal. Assumes the detail is loaded.
        return TextUtils.equals(presenter.getLiveDetail().authorId, UserManager.getInstance().getUserId());
    }

    private boolean shouldShowBackDialog() {
        // The prompt needs a logged-in user, at least five minutes since resumeTimestamp, an
        // unfollowed anchor, and a room that is not the user's own.
        if (!UserManager.getInstance().isLogin()) {
            return false;
        }
        if (System.currentTimeMillis() - resumeTimestamp < FOLLOW_GRACE_MILLIS) {
            return false;
        }
        return !isFollowed && !isSelfAnchor();
    }

    /**
     * Shows days, hours and minutes for a positive remaining time; an empty day string hides the
     * day views, and zero or negative input leaves the views unchanged.
     */
    private void updateCountdown(long millisUntilFinished) {
        if (millisUntilFinished > 0) {
            String days = DateTimeUtils.getDayFromLong(millisUntilFinished);
            String hours = DateTimeUtils.getHourFromLong(millisUntilFinished);
            String miniutes = DateTimeUtils.getLastMinuteFromLong(millisUntilFinished);
            if (StringUtils.isEmpty(days)) {
                tv_day.setVisibility(View.GONE);
                tv_days_label.setVisibility(View.GONE);
            } else {
                tv_day.setText(days);
                tv_day.setVisibility(View.VISIBLE);
                tv_days_label.setVisibility(View.VISIBLE);
            }

            tv_hour.setText(hours);
            tv_minute.setText(miniutes);
        }
    }

    /**
     * Aligns the minute countdown to the remaining seconds. Callers pass a future start, so the
     * remaining time is positive.
     */
    private void startCountdown(LiveDetail liveDetail) {
        if (liveDetail.widgetStatus == 1) {
            // Example: 125,500 ms left gives minutes = 2 and seconds = (125,500 % 60,000) / 1000 =
            // 5.
            long startTime = liveDetail.startTime - System.currentTimeMillis();
            long minutes = startTime / 1000 / 60;
            long seconds = (startTime % (1000 * 60 * 60)) % (1000 * 60) / 1000;
            // Under one minute left: shows one minute, and after the remaining seconds drops any
            // queued poll and polls the status at once.
            if (minutes <= 0) {
                updateCountdown(ONE_MINUTE_MILLIS);
                Handler startMinuteHandler = new Handler();
                startMinuteHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cancelStatusPolling();
                        statusHandler.sendEmptyMessage(0);
                    }
                }, seconds * 1000);
            } else {
                // Otherwise the full value is shown now, and after the leftover seconds a
                // minute-step timer starts with the remainder: 125,500 - 5,000 = 120,500 ms.
                long futureMillis = startTime - seconds * 1000;
                pendingTickMillis = futureMillis;
                updateCountdown(startTime);
                Handler startSecondHandler = new Handler();
                startSecondHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startCountdownTimer(pendingTickMillis);
                    }
                }, seconds * 1000);
            }
        }
    }

    /**
     * Cancels and forgets the timer so startCountdownTimer can create a new one.
     */
    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Creates a timer only when none exists, so repeated countdown starts from onResume and
     * updateNotice run a single timer.
     */
    private void startCountdownTimer(long millis) {
        if (countDownTimer == null) {
            countDownTimer = new LiveCountDownTimer(millis, ONE_MINUTE_MILLIS, this);
            countDownTimer.start();
        }
    }

    /**
     * Minute-step countdown holding the activity weakly; ticks refresh the display and the finish
     * switches to immediate status polling.
     */
    public static class LiveCountDownTimer extends CountDownTimer {
        private WeakReference<LiveRoomActivity> activityRef;

        public LiveCountDownTimer(long millisInFuture, long countDownInterval, LiveRoomActivity context) {
            super(millisInFuture, countDownInterval);
            activityRef = new WeakReference<>(context);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LiveRoomActivity activity = activityRef.get();
            if (activity != null) {
                activity.updateCountdown(millisUntilFinished);
            }
        }

        @Override
        public void onFinish() {
            LiveRoomActivity activity = activityRef.get();
            if (activity != null) {
                activity.cancelStatusPolling();
                activity.statusHandler.sendEmptyMessage(0);
            }
        }
    }

    @Override
    public void onUpdateReserve(String route) {
        tv_order.setActivated(true);
        tv_order.setText(ResourceUtils.getString(R.string.live_reserve_activated));
        if (StringUtils.notEmpty(presenter.getLiveDetail().reserveRoute)) {
            UriRouter.router(this, presenter.getLiveDetail().reserveRoute);
        } else {
            ToastUtils.showCenterToast(this, R.layout.layout_order_success_toast, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Portrait only: while a cover or ban mask is visible the player container moves to index 0 of
     * the scrolling app bar root, otherwise back to index 1 of the page root. playerInHeader
     * prevents removing and re-adding a view that is already in place.
     */
    private void updatePlayerPosition() {
        if (!OrientationMonitor.isPortrait()) {
            return;
        }
        if (live_player_cover.getVisibility() == View.VISIBLE || tv_live_ban_mask_view.getVisibility() == View.VISIBLE) {
            if (playerInHeader) {
                playerInHeader = false;
                ((ViewGroup) fl_live_player_root.getParent()).removeView(fl_live_player_root);
                ll_app_bar_scoll_root.addView(fl_live_player_root, 0);
            }
        } else {
            if (!playerInHeader) {
                playerInHeader = true;
                ((ViewGroup) fl_live_player_root.getParent()).removeView(fl_live_player_root);
                ll_live_room_root.addView(fl_live_player_root, 1);
            }
        }
    }

    /**
     * Clears queued polls before adding one, so at most one delayed poll chain runs.
     */
    private void scheduleStatusPolling() {
        cancelStatusPolling();
        if (statusHandler != null) {
            statusHandler.sendEmptyMessageDelayed(0, HEARTBEAT_INTERVAL_MILLIS);
        }
    }

    /**
     * Removes every queued message with what 0, the only code the handler uses.
     */
    private void cancelStatusPolling() {
        if (statusHandler != null) {
            statusHandler.removeMessages(0);
        }
    }

    /**
     * Pauses the room player when audio focus is lost; gaining focus back and volume changes do
     * nothing, so playback does not resume on its own.
     */
    public static class LiveRoomAudioFocusHelper extends AudioFocusHelper {
        private WeakReference<LiveRoomActivity> activityRef;

        protected LiveRoomAudioFocusHelper(LiveRoomActivity activity) {
            super(activity);
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void audioFocusLoss(boolean canDuck) {
            LiveRoomActivity activity = activityRef.get();
            if (activity != null) {
                activity.updateBadge();
            }
        }

        @Override
        public void audioFocusGain() {
        }

        @Override
        public void setVolume(float volume) {
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null && tv_watch_stat_tag != null && tv_watch_stat_tag.getText() != null) {
            outState.putString(SAVE_STATE_WATCH_STAT, tv_watch_stat_tag.getText().toString());
        }
    }

    /**
     * Tells the user the room is offline and closes it.
     */
    public void offlineLiveRoom() {
        ToastUtils.showMessage(ResourceUtils.getString(R.string.offline_live_room_tips));
        finish();
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_live_room;
    }
}
