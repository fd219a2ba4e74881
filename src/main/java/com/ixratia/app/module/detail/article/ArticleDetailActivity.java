/*
 * Runs the article detail screen: a shared web view renders the article body from cached or
 * freshly fetched JSON, and a comment fragment below it, inside one nested scrolling parent,
 * carries related-topic, related-article and ad headers. Presenters report back through the view
 * callbacks such as onShowArticleContent, onShowArticleInfo, onShowAd and
 * onLoadArticleContentAudioList, while the page's script calls the bridge methods near the end of
 * the class to report heights, author data, follow changes, clicks and audio actions. Scroll
 * callbacks drive the author header's alpha, the bottom bar's slide animation, the share-icon
 * animation, a one-time read score task and timing of the comment area. Audio state lives in the
 * global KrAudioPlayer, and web play highlights follow it through playingAudioId. Follow changes
 * travel over EventBus, and a reset event lets another open instance reclaim the singleton bridge
 * listener after this one is destroyed.
 */
package com.ixratia.app.module.detail.article;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.palette.graphics.Palette;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.jsbridge.BridgeMessageParser;
import com.ixratia.app.jsbridge.WebBridgeMessenger;
import com.ixratia.data.cache.ArticleContentCache;
import com.ixratia.app.db.LiteOrmManager;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.LoadFrameLayout;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.base.widget.ArticleWebHelper;
import com.ixratia.app.entity.AdInfo;
import com.ixratia.app.entity.ArticleAudioInfo;
import com.ixratia.app.entity.ArticleDetailInfo;
import com.ixratia.app.entity.ArticleDetailSuggestInfo;
import com.ixratia.app.entity.AudioInfo;
import com.ixratia.app.entity.EntityBean;
import com.ixratia.app.entity.FollowEventEntity;
import com.ixratia.app.entity.KrFontSizeType;
import com.ixratia.app.entity.LaterOnSeeArticle;
import com.ixratia.app.entity.LaterOnSeeAudio;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.MonographicInfo;
import com.ixratia.app.entity.RelateArticleInfo;
import com.ixratia.app.entity.SuggestThemeInfo;
import com.ixratia.app.entity.user.PraiseState;
import com.ixratia.app.login.LoginActionWrapper;
import com.ixratia.app.login.LoginLauncher;
import com.ixratia.app.module.achieve.AchievePopupHelper;
import com.ixratia.app.module.ad.AdPresenter;
import com.ixratia.app.module.ad.AdView;
import com.ixratia.app.module.collect.CollectSuccessPopHelper;
import com.ixratia.app.module.comment.CommentFragment;
import com.ixratia.app.module.comment.CommentInputDialogFragment;
import com.ixratia.app.module.comment.CommentView;
import com.ixratia.app.module.common.FollowPresenter;
import com.ixratia.app.module.common.FollowView;
import com.ixratia.app.module.common.share.ArticleWordCommentPosterDialog;
import com.ixratia.app.module.common.share.FontsetDialogFragment;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.common.share.factory.ShareUtils;
import com.ixratia.app.module.detail.column.AudioHomeActivity;
import com.ixratia.app.module.detail.dis_vote.DiscussDetailActivity;
import com.ixratia.app.module.detail.kaikeDetail.KaiKeDetailActivity;
import com.ixratia.app.module.detail.kkcolumn.KaiKeColumnActivity;
import com.ixratia.app.module.detail.news.WebDetailActivity;
import com.ixratia.app.module.detail.scoretask.ScoreTaskPresenter;
import com.ixratia.app.module.detail.scoretask.ScoreTaskView;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.module.lateronsee.LaterOnSeeFloatHelper;
import com.ixratia.app.module.lateronsee.manager.LaterOnSeeManager;
import com.ixratia.app.module.tabHome.newsLatest.detail.NewsFlashDetailActivity;
import com.ixratia.app.module.tabHome.search.SearchActivity;
import com.ixratia.app.module.topictag.TopicTagActivity;
import com.ixratia.app.module.userBusiness.user.UserHomeActivity;
import com.ixratia.app.player.AudioDetailActivity;
import com.ixratia.app.player.AudioPlayListener;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.app.player.PlayStateListener;
import com.ixratia.app.player.VideoDetailActivity;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.player.view.KRAudioBarView;
import com.ixratia.app.push.gt.PushAliasHelper;
import com.ixratia.app.service.FontJobService;
import com.ixratia.app.service.WebAppJobService;
import com.ixratia.app.ui.ImageShowActivity;
import com.ixratia.app.ui.WebActivity;
import com.ixratia.app.ui.dialog.ArticlePosterShareDialog;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.ui.dialog.MsgDialog;
import com.ixratia.app.ui.widget.AudioPlayImg;
import com.ixratia.app.ui.widget.AuthenticationTag;
import com.ixratia.app.ui.widget.ContentBottomView;
import com.ixratia.app.ui.widget.EllipsisFakeBoldTextView;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.ui.widget.article.ArticleWebView;
import com.ixratia.app.ui.widget.article.NestedWebViewRecyclerViewParent;
import com.ixratia.app.ui.widget.article.ScrollBarView;
import com.ixratia.app.utils.JSBridgeActionHandler;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.CommonUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.GlideHelper;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.JsonUtils;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.PositionUtil;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.UriRouter;
import com.ixratia.app.utils.UrlRouter;
import com.ixratia.app.utils.viewscreenshot.Screenshot;
import com.ixratia.app.utils.viewscreenshot.ScreenshotUtils;
import com.ixratia.app.utils.viewscreenshot.capture.CaptureCallback;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixratia.app.widget.Logger;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.webview.ObservableWebView;
import com.lzf.easyfloat.permission.PermissionUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Serves as the callback target for the bridge helper, several presenters, the comment fragment
 * and its input dialog, the audio player and bar, the poster dialog, the title view and the web
 * view's text-selection menu, so most methods below are entry points invoked from outside rather
 * than from this class.
 */
public class ArticleDetailActivity extends SwipeBackActivity implements View.OnClickListener, ArticleWebHelper.ArticleBridgeListener,
        AdView, CommentFragment.CommentEventListener, CommentInputDialogFragment.InputDialogListener, CommentView, FollowView,
        OnScrollToPositionListener, ArticleAudioView, ArticleDetailView, ScoreTaskView, AudioPlayListener,
        PlayStateListener, KRAudioBarView.UpdateAudioInfoListener, ArticlePosterShareDialog.DestroyListener,
        EllipsisFakeBoldTextView.OnEllipsisListener, ArticleWebView.ActionSelectListener {
    /**
     * Key under which this screen registers itself with KrAudioPlayer in onResume and removes
     * itself in onPause, so only a visible page receives player callbacks.
     */
    public static final String AUDIO_CALLBACK_KEY = "ARTICLE_DETAIL_AUDIO";
    private static final String TAB_KEY = "tab";
    private static final String AUDIO_URL_KEY = "audio_url";
    private static final String WEBVIEW_NAME = "webview";
    /**
     * Header type keys handed to commentFragment.addHeader; onShowAd and onShowRelateArticle both
     * use ARTICLE_HEADER_TYPE, so they must share one relateArticleView instance.
     */
    private static final int AD_HEADER_TYPE = 5;
    private static final int TOPIC_HEADER_TYPE = 4;
    private static final int ARTICLE_HEADER_TYPE = 6;
    /**
     * Milliseconds the poster flow waits after scrolling and restyling the web view before
     * starting the long screenshot.
     */
    private static final int DELAY = 500;
    /**
     * Converted once when the class loads; used as a margin so the comment title counts as visible
     * only once it is that far above the bottom bar's top edge.
     */
    private static final int COMMENT_OFFSET_PX = ResourceUtils.dp(5);
    /**
     * Static, so it holds the value captured by the most recently initialised instance;
     * showStatusBar restores exactly this value after hideStatusBar.
     */
    private static int originalSystemUiVisibility = -1;
    @BindView(R.id.article_detail_header_bg_iv)
    ImageView mHeaderBgIv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_activity_detail)
    View ll_activity_detail;
    @BindView(R.id.loadFrameLayout)
    LoadFrameLayout loadFrameLayout;
    @BindView(R.id.iv_menu)
    ImageView iv_menu;
    @BindView(R.id.tv_toolbar_title)
    EllipsisFakeBoldTextView tv_toolbar_title;
    @BindView(R.id.c_back)
    ImageView c_back;
    @BindView(R.id.tv_article_poster_process_tip)
    View tv_article_poster_process_tip;
    @BindView(R.id.iv_article_content_mask)
    ImageView iv_article_content_mask;
    @BindView(R.id.iv_audio_btn)
    AudioPlayImg iv_audio_btn;
    @BindView(R.id.iv_change_font)
    ImageView iv_change_font;
    @BindView(R.id.v_scrollbar)
    ScrollBarView v_scrollbar;
    @BindView(R.id.view_ic_bg)
    View view_ic_bg;
    @BindView(R.id.rl_later_on_see_guide_root)
    View rl_later_on_see_guide_root;
    @BindView(R.id.iv_later_on_see_guide_img)
    View iv_later_on_see_guide_img;
    @BindView(R.id.tv_later_on_see_guide_title)
    FakeBoldTextView tv_later_on_see_guide_title;
    @BindView(R.id.article_audio_bar)
    KRAudioBarView article_audio_bar;
    @BindView(R.id.nested_WebRv_layout)
    NestedWebViewRecyclerViewParent scrollableLayout;
    @BindView(R.id.content_bottom_view)
    ContentBottomView bottomView;
    @BindView(R.id.iv_enterprise_autor_tag)
    ImageView iv_enterprise_autor_tag;
    @BindView(R.id.iv_user_type_flag)
    AuthenticationTag iv_user_type_flag;
    @BindView(R.id.tv_follow_user)
    TextView tv_follow_user;
    @BindView(R.id.iv_imageView_author)
    ImageView mAuthorImageView;
    private Screenshot screenshot;
    private String articleId;
    /**
     * Screen Y of the bottom bar's top edge, measured once by a global layout listener in
     * initData2; stays 0 until that first layout pass.
     */
    private int bottomViewTop;
    /**
     * True while the comment title sits above the bottom bar; it gates when the comment read timer
     * starts and stops and whether onResume and onPause restart or end it.
     */
    private boolean commentAreaVisible;
    private String articleReadToken;
    private String commentReadToken;
    /**
     * Set when cached JSON has been bound, after which onShowArticleError does nothing so a failed
     * refresh does not cover cached content with an error view.
     */
    private boolean contentCached;
    /**
     * Once set, hideLoadingFrame keeps the load frame visible so the offline or error message
     * stays on screen after the web page reports loading finished.
     */
    private boolean offlineShown;
    private int webViewHeight;
    private String shareFrom = "contentdetails_top";
    /**
     * True during long-poster capture; it stops setBottomState and animateBottomBar from touching
     * the header and bottom bar while the page is scrolled for the screenshot.
     */
    private boolean posterProcessing;
    private Handler handler = new Handler();
    private ScaleAnimation pulseAnimation, shrinkAnimation, growAnimation, settleAnimation;
    private BroadcastReceiver errorReceiver;
    private BroadcastReceiver downloadReceiver;
    private MsgDialog downloadDialog;
    private boolean webCanScrollDown;
    private int savedWebScrollY;
    private int savedScrollY;
    private int savedRvScrollY;
    /**
     * Holds 0 initially, becomes 2 on a non-touch user scroll, and is otherwise set to 1 or 2 by
     * the bottom bar animator so a repeat request for the current state is skipped.
     */
    private int scrollState;
    /**
     * Written by the bottom bar animator: 1 after an animation that ran with bottomShown true, 2
     * after one with it false; animateBottomBar reads it to skip redundant runs.
     */
    private int bottomState;
    /**
     * Stays true until the first shrink animation on the share icon finishes; afterwards
     * qualifying scrolls only set the alternate icon instead of replaying the animation chain.
     */
    private boolean shareIconNormal = true;
    private ImageView shareIcon;
    private ValueAnimator bottomAnimator;
    private boolean bottomVisible;
    /**
     * Direction read by the bottom bar animator on every frame; it is assigned before the early
     * returns in animateBottomBar, so a request made while an animation runs changes the direction
     * of that running animation.
     */
    private boolean bottomShown;
    /**
     * Last scroll offset that moved more than the touch slop from the previous one; -1 means no
     * baseline yet, so the first touch-driven scroll only sets it.
     */
    private int lastScrollY = -1;
    /**
     * Author block height in dp reported once by the page; -1 until authorInfoMaxY arrives, and
     * updateTitleAlpha converts it to pixels as the header threshold.
     */
    private int authorMaxY = -1;
    /**
     * Posted with a delay when the page was opened on the comment tab; it no-ops if the fragment
     * or layout is gone and otherwise scrolls the nested layout to the comment region.
     */
    private Runnable commentScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (commentFragment == null || scrollableLayout == null) return;
            int commentRegionPosition = commentFragment.getCommentRegionPosition();
            scrollableLayout.scrollToNextView(commentRegionPosition);
        }
    };
    private CollectSuccessPopHelper collectSuccessPopHelper = new CollectSuccessPopHelper();
    private boolean fontDownloaded = false;
    private ValueAnimator fadeAnimator;
    public ArticleAudioInfo audioInfo;
    private String audioUrl;
    private Audio articleAudio;
    private int commentShield;
    /**
     * Set on every touch dispatch and not reset anywhere in this class, so after the first touch
     * the scroll listener always takes its touch branch.
     */
    private boolean touchActive;
    private String currentAudioId;
    /**
     * Audio id whose play highlight the web page currently shows; updatePlayState clears it when
     * the player is neither playing nor paused.
     */
    private String playingAudioId;
    /**
     * Mirrors the page's showArticleDialog bridge message; while true, scrolling hides the
     * scrollbar and setBottomState leaves the header alpha alone.
     */
    public boolean dialogVisible;
    public boolean retryRequested;
    ArticleWebViewHelper webViewHelper;
    ArticleWebView articleWebView;
    public ArticleDetailInfo articleInfo;
    ArticleHeaderAdView adHeaderView;
    ArticleHeaderRelateTopicView relateTopicView;
    ArticleHeaderRelateArticleView relateArticleView;
    FollowPresenter followPresenter;
    ScoreTaskPresenter scoreTaskPresenter;
    AdPresenter adPresenter;
    CommentFragment commentFragment;
    ArticleAudioPresenter audioPresenter;
    private List<Audio> articleAudioList;
    /**
     * Set by the article audio button before requesting the narration list so
     * onLoadArticleContentAudioList starts playback; it is reset after every list result.
     */
    private boolean playAfterLoad;
    /**
     * Audio widget details keyed by widget id, filled by audioToWeb; downloadAudio and
     * loadAudioList return without acting when the id has no entry yet.
     */
    Map<String, ArticleAudioInfo> audioInfoMap = new HashMap<>();

    /**
     * Tags the analytics builder with the article id and content type before packing it, creating
     * a fresh builder when none is given; the activity reads the id back from the _ID extra.
     */
    public static void start(Context context, String articleId, MediaEventBuilder eventBuilder) {
        if (eventBuilder == null) {
            eventBuilder = MediaEventBuilder.ofBean();
        }
        eventBuilder.setMedia_content_id(articleId).setMedia_content_type("article");
        Intent intent = new Intent(context, ArticleDetailActivity.class).putExtra("_ID", articleId).putExtra("SENSOR_INFO", eventBuilder);
        context.startActivity(intent);
    }

    /**
     * Same as the other start, plus an audio id stored as audioUrl in initData2 for matching the
     * playing audio on resume, and a tab extra where the value comment makes the page scroll to
     * comments once its visual height is known.
     */
    public static void start(Context context, String articleId, String audioId, String tab, MediaEventBuilder eventBuilder) {
        if (eventBuilder == null) {
            eventBuilder = MediaEventBuilder.ofBean();
        }
        eventBuilder.setMedia_content_id(articleId).setMedia_content_type("article");
        Intent intent = new Intent(context, ArticleDetailActivity.class).putExtra("_ID", articleId).putExtra(AUDIO_URL_KEY, audioId).putExtra(TAB_KEY, tab).putExtra("SENSOR_INFO", eventBuilder);
        context.startActivity(intent);
    }

    /**
     * The base activity obtains its presenter here; createPresenter reads the article id from the
     * _ID extra, which handlePushIntent may already have rewritten.
     */
    @Override
    protected BasePresenter providePresenter() {
        return createPresenter();
    }

    protected ArticleDetailPresenter createPresenter() {
        articleId = getIntent().getStringExtra("_ID");
        return new ArticleDetailPresenter(articleId);
    }

    /**
     * Push handling runs before super.onCreate, so the _ID extra already carries the pushed
     * article id when later code reads the intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 统计推送打开
        handlePushIntent();
        DarkModeUtils.startActivityDarkMode(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handlePushIntent();
    }

    /**
     * An abi extra marks an article opened from a push: its id replaces articleId and the _ID
     * extra, and a push launch plus a push-sourced read are tracked; the push feedback call runs
     * for every non-null intent, push or not.
     */
    private void handlePushIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            String id = intent.getStringExtra("abi");
            if (StringUtils.notEmpty(id)) {
                articleId = id;
                intent.putExtra("_ID", id);
                // 推送统计
                SensorTracker.trackMediaAppLaunch("push", null, null, null);
                MediaEventBuilder eventBuilder = MediaEventBuilder.ofBean()
                        .setMedia_source("push")
                        .setMedia_content_type("article")
                        .setMedia_content_id(articleId)
                        .setMedia_source_pre("getui");
                // 推送来的阅读
                SensorTracker.addReadValueFromPush(eventBuilder);
                SensorTracker.trackMediaRead(eventBuilder);
            }
            PushAliasHelper.sendFeedbackMessage(intent);
        }
    }

    /**
     * Wires the whole screen in a fixed order: comment fragment first, since scroll and loading
     * callbacks use it, then the shared web view and its helper, then presenters, scroll handling
     * and audio state. An empty article id finishes the activity before any of this.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        if (StringUtils.isEmpty(articleId)) {
            finish();
            return;
        }
        // 本地记录已读
        ReadRecordUtils.readRecordStore.saveOrUpdate(articleId);
        StatusBarUtils.setStatusBar(this, true);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
        // Toolbar顶部留出状态栏高度
        params.topMargin = ResourceUtils.getStatusHeight();
        toolbar.setLayoutParams(params);
        // Reads the bottom bar's on-screen top once after the first layout and removes itself, so
        // later layout passes do not remeasure it.
        bottomView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bottomView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int[] location = new int[2];
                bottomView.getLocationOnScreen(location);
                bottomViewTop = location[1];
            }
        });
        //标题栏 alpha 为0
        setHeaderAlpha(0f);
        ReadRecordUtils.readRecordStore.saveOrUpdate(articleId);
        // The fragment is created before the web view because loading callbacks later call
        // notifySetHeaderData and addHeader on it.
        commentFragment = CommentFragment
                .showFragment(getSupportFragmentManager(), R.id.article_comment, articleId, 10);
        commentFragment.setCommentCallback(this);
        commentFragment.setCommentEventListener(this);
        loadFrameLayout.bind(0);
        //初始化WebView -> 注册Bridge & 添加View
        ArticleWebHelper helper = ArticleWebHelper.getInstance();
        articleWebView = helper.getArticleWebView(this);
        helper.setArticleBridgeActionListener(this);
        articleWebView.setActionSelectListener(this);
        scrollableLayout.addView(articleWebView, 0, new ViewGroup.LayoutParams(-1, -1));
        scrollableLayout.setChildsHeight();
        // Created only after the web view is attached, because bindArticleContent needs it to push
        // article JSON; the posted cache load that follows runs after this setup finishes, and the
        // presenter request starts right after.
        webViewHelper = new ArticleWebViewHelper(articleWebView);
        //加载缓存的文章内容
        ResourceUtils.post(this::loadCachedContent);
        //获取文章信息
        ((ArticleDetailPresenter) presenter).start();
        // Leaves 290dp of the screen width for the toolbar's other controls; onEllipsis trims the
        // title further if it still does not fit.
        tv_toolbar_title.setMaxWidth(ScreenUtils.getScreenWidth() - ResourceUtils.dp(290));
        tv_toolbar_title.setOnEllipsisListener(this);
        //初始化广告
        adPresenter = new AdPresenter(47, 111);
        adPresenter.attachView(this);
        adPresenter.start();
        //初始化时初始化关注接口
        followPresenter = new FollowPresenter();
        followPresenter.attachView(this);
        scoreTaskPresenter = new ScoreTaskPresenter();
        scoreTaskPresenter.attachView(this);
        audioPresenter = new ArticleAudioPresenter();
        audioPresenter.attachView(this);
        shareIcon = bottomView.findViewById(R.id.share);
        shareIcon.setImageResource(R.drawable.ic_new_tab_share_black);
        // One listener handles every scroll of the nested parent; scrollY is the parent's offset
        // and fromUser tells whether the scroll came from the user rather than code.
        scrollableLayout.setScrollListener(new NestedWebViewRecyclerViewParent.ScrollListener() {
            @Override
            public void scroll(int scrollY, boolean fromUser) {
                Logger.e("dev","scrollY: "+scrollY);
                // A user scroll before any touch resets the bottom bar bookkeeping to state 2 with
                // both flags false, so the next animation request starts from a known state.
                if (!touchActive && fromUser) {
                    scrollState = 2;
                    bottomState = 2;
                    bottomVisible = false;
                    bottomShown = false;
                }
                if (touchActive) {
                    if (lastScrollY != -1) {
                        // Only moves larger than the system touch slop count: a rise in scrollY
                        // goes to updateBottomBarOnScroll, a fall goes to hideBottomBarOnScroll
                        // and refreshes the header alpha. With a slop of 24px, going from 400 to
                        // 420 does nothing, while 400 to 430 triggers the update.
                        if (lastScrollY < scrollY && (scrollY - lastScrollY) > ViewConfiguration.get(ArticleDetailActivity.this).getScaledTouchSlop()) {
                            updateBottomBarOnScroll(fromUser, scrollY);
                        } else if (lastScrollY > scrollY && (lastScrollY - scrollY) > ViewConfiguration.get(ArticleDetailActivity.this).getScaledTouchSlop()) {
                            hideBottomBarOnScroll(fromUser, scrollY);
                            updateTitleAlpha(scrollY);
                        }
                    }
                    // The baseline advances only after a move beyond the slop, so small jitters
                    // accumulate against the same reference until they cross it.
                    if (Math.abs(lastScrollY - scrollY) > ViewConfiguration.get(ArticleDetailActivity.this).getScaledTouchSlop()) {
                        lastScrollY = scrollY;
                    }
                }
                // Without a touch, offsets of 5px or less force a transparent header; anything
                // larger is decided by updateTitleAlpha.
                if (!touchActive) {
                    if (scrollY <= 5) {
                        setHeaderAlpha(0f);
                    } else {
                        updateTitleAlpha(scrollY);
                    }
                }
                if (dialogVisible) v_scrollbar.setVisibility(View.GONE);
                // The read score task starts once per presenter, and only for a user scroll that
                // sits strictly between 0 and the top height reported by the layout.
                if (webViewHelper != null && !scoreTaskPresenter.taskStarted && scrollableLayout.getScrollY() < scrollableLayout.getTopHeight() && scrollableLayout.getScrollY() > 0 && fromUser) {
                    scoreTaskPresenter.taskStarted = true;
                    scoreTaskPresenter.taskStart(ScoreTaskPresenter.TaskType.read, ((ArticleDetailPresenter) presenter).articleId);
                }
                // Both exposure calls fire on every scroll past the top; any de-duplication is
                // left to the header views.
                if (scrollableLayout.getScrollY() > 0 && adHeaderView != null) {
                    adHeaderView.adExposure();
                }
                if (scrollableLayout.getScrollY() > 0 && relateArticleView != null) {
                    relateArticleView.adExposure();
                }
                // Compares the comment title's top with the bottom bar top minus the offset: with
                // the bar at 2200px and a 15px offset, a title at 2100 starts the timer and one
                // back at 2190 stops it and reports the time as Comment_area, if a token exists.
                if (commentFragment != null && scrollY > 0) {
                    int commentPartTitleTop = commentFragment.getCommentPartTitleTop();
                    if (commentPartTitleTop < bottomViewTop - COMMENT_OFFSET_PX && !commentAreaVisible) {
                        commentAreaVisible = true;
                        if (commentFragment.isHasCommentContent()) {
                            commentReadToken = SensorTracker.trackTimeBeginMediaRead();
                        }
                    }
                    if (commentPartTitleTop > bottomViewTop - COMMENT_OFFSET_PX && commentAreaVisible) {
                        commentAreaVisible = false;
                        if (StringUtils.notEmpty(commentReadToken) && commentFragment.isHasCommentContent()) {
                            SensorTracker.trackTimeEndMediaRead(MediaEventBuilder.ofBean()
                                    .setMedia_content_type("article")
                                    .setMedia_content_id(((ArticleDetailPresenter) presenter).articleId)
                                    .setMedia_event_value("Comment_area"), commentReadToken);
                        }
                    }
                }
            }

            @Override
            public void onScroll(int scroyY, int webViewChildHeight) {
                // Until the shrink step finishes, shareIconNormal is still true, so each
                // qualifying scroll calls startShareAnimation again and restarts the chain with
                // fresh animation objects.
                if (webViewChildHeight > scroyY / 2 && scrollableLayout.isMove()) {
                    if (shareIconNormal) {
                        startShareAnimation();
                    } else {
                        shareIcon.setImageResource(R.drawable.ic_tab_wechat);
                    }
                }
            }
        });
        scrollableLayout.setScrollBar(v_scrollbar);
        // Retry reloads the web page, restarts the article request and the ad request, and sets
        // retryRequested for other code to read.
        loadFrameLayout.setOnErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retryRequested = true;
                loadArticleWebPage();
                ((ArticleDetailPresenter) presenter).start();
                adPresenter.start();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        bottomView.setOnClickListener(this);
        List<Audio> audioList = KrAudioPlayer.getAudioList();
        // The mini audio bar is shown when the player is playing or paused with a non-empty list
        // and the easyfloat permission check returns false; a paused player also refreshes the
        // bar's audio and progress regardless of that check.
        if (KrAudioPlayer.isPlaying() && StringUtils.notEmpty(audioList) && !PermissionUtils.checkPermission(this)) {
            article_audio_bar.setVisibility(View.VISIBLE);
        }
        if (KrAudioPlayer.isPause() && StringUtils.notEmpty(audioList)) {
            if (!PermissionUtils.checkPermission(this)) {
                article_audio_bar.setVisibility(View.VISIBLE);
            }
            article_audio_bar.refreshAudioInfo(KrAudioPlayer.getCurrAudio());
            article_audio_bar.setProgress();
        }
        article_audio_bar.updateNavigation();
        // Reads back the builder put in by start; the five listed sources get only content id and
        // type, all others also get the current bottom navigation column, before the read is
        // tracked.
        MediaEventBuilder dataSensorInfo = (MediaEventBuilder) getIntent().getSerializableExtra("SENSOR_INFO");
        if (dataSensorInfo != null) {
            // 如果是回复我的-我的赞-个人动态-话题-搜索结果进来的
            if (StringUtils.notEmpty(dataSensorInfo.mediaSource) &&
                    ("message_replied".equals(dataSensorInfo.mediaSource) ||
                    "message_like".equals(dataSensorInfo.mediaSource) ||
                    "momens_self".equals(dataSensorInfo.mediaSource) ||
                    "page_discussion_tag".equals(dataSensorInfo.mediaSource) ||
                    "search_favourite_result".equals(dataSensorInfo.mediaSource))) {
                dataSensorInfo.setMedia_content_id(((ArticleDetailPresenter) presenter).articleId)
                        .setMedia_content_type("article");
            } else {
                dataSensorInfo.setMedia_content_id(((ArticleDetailPresenter) presenter).articleId)
                        .setMedia_content_type("article")
                        .setMedia_columnname_type(KrApplication.currentSCButtomNav);
            }
        }
        // 添加并详情阅读
        SensorTracker.addReadValueFromPush(dataSensorInfo);
        // Runs even when no builder was passed in, so the null case is handed to SensorTracker as
        // is.
        SensorTracker.trackDetailMediaRead(dataSensorInfo);
        String url = getIntent().getStringExtra(AUDIO_URL_KEY);
        if (StringUtils.notEmpty(url)) {
            audioUrl = url;
        }
        // Captured after the status bar has been configured, and restored by showStatusBar.
        originalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
        iv_audio_btn.setPlayingIconScale(1.2f);
        updateFontFamily();
    }

    /**
     * Binds cached article JSON before the network result arrives so the page can render at once;
     * contentCached makes a later network error leave that content in place.
     */
    private void loadCachedContent() {
        String contentJson = ArticleContentCache.getInstance(ArticleDetailActivity.this).getArticleContentJson(articleId);
        if (StringUtils.notEmpty(contentJson)) {
            bindArticleContent(contentJson);
            contentCached = true;
        }
    }

    /**
     * Switches the author header fully on or off: below the author block height, converted from
     * dp, it is hidden; at or past it, it is opaque. There is no gradual fade.
     */
    private void updateTitleAlpha(int scrollY) {
        // 滑过作者信息后标题栏 alpha 为1
        if (scrollY < ResourceUtils.dp(authorMaxY)) {
            setHeaderAlpha(0);
        } else {
            setHeaderAlpha(1);
        }
    }

    /**
     * With a user scroll this calls both helpers with visible false; a programmatic scroll calls
     * them with visible true.
     */
    private void updateBottomBarOnScroll(boolean isTouch, int scrollY) {
        if (isTouch) {
            setBottomState(false, true, scrollY);
            animateBottomBar(false, true, scrollY);
        } else {
            setBottomState(true, false, scrollY);
            animateBottomBar(true, false, scrollY);
        }
    }

    /**
     * Both branches request visible false; only the dragging argument differs.
     */
    private void hideBottomBarOnScroll(boolean isTouch, int scrollY) {
        if (isTouch) {
            setBottomState(false, true, scrollY);
            animateBottomBar(false, true, scrollY);
        } else {
            setBottomState(false, false, scrollY);
            animateBottomBar(false, false, scrollY);
        }
    }

    /**
     * Enters fullscreen with layout-stable flags and, from Android P on, lays the window into the
     * display cutout area; showStatusBar undoes the flags but keeps the cutout mode.
     */
    public static void hideStatusBar(Activity activity) {
        if (activity == null) return;
        Window window = activity.getWindow();
        if (window == null) return;
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        WindowManager.LayoutParams attrs = window.getAttributes();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            attrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        window.setAttributes(attrs);
    }

    /**
     * Clears the fullscreen flag and restores the system UI flags saved in initData2; if no
     * instance saved them yet, the stored value is -1.
     */
    public static void showStatusBar(Activity activity) {
        if (activity == null) return;
        Window window = activity.getWindow();
        if (window == null) return;
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(originalSystemUiVisibility);
        WindowManager.LayoutParams attrs = window.getAttributes();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            attrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        window.setAttributes(attrs);
    }

    /**
     * Stores the requested visibility, then refreshes the header alpha unless a poster capture or
     * a page dialog is active.
     */
    private void setBottomState(boolean visible, boolean dragging, int scrollY) {
        bottomVisible = visible;
        if (posterProcessing || dialogVisible) return;
        updateTitleAlpha(scrollY);
    }

    /**
     * Slides the bottom bar by animating its bottom margin over 200ms; the animator and layout
     * params are created once and reused, so the bar height is measured only on the first run.
     */
    private void animateBottomBar(boolean shouldShow, boolean dragging, int scrollY) {
        if (posterProcessing) return;
        bottomShown = shouldShow;
        // A running animation is never restarted; its update listener reads bottomShown each
        // frame, so the direction set above can still change mid-run.
        if (bottomAnimator != null && bottomAnimator.isRunning()) return;
        // Skips the request when the bar already ended in the requested state: state 1 after a
        // bottomShown run, state 2 after the other.
        if ((bottomState == 1 && shouldShow) || (bottomState == 2 && !shouldShow)) return;
        // Posted so the bar has been laid out and getHeight returns its measured height.
        bottomView.post(new Runnable() {
            @Override
            public void run() {
                int height = bottomView.getHeight();
                if (bottomAnimator == null) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bottomView.getLayoutParams();
                    bottomAnimator = ValueAnimator.ofInt(0, height);
                    bottomAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                    bottomAnimator.setDuration(200L);
                    bottomAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int v = (int) animation.getAnimatedValue();
                            // With bottomShown true the margin goes from 0 to minus the height,
                            // moving the bar down by its own height; otherwise it goes from minus
                            // the height back to 0. For a 150px bar, halfway gives -75 in both
                            // directions.
                            if (bottomShown) {
                                bottomState = 1;
                                params.bottomMargin = -v;
                            } else {
                                bottomState = 2;
                                params.bottomMargin = -(height - v);
                            }
                            bottomView.setLayoutParams(params);
                        }
                    });
                    bottomAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // A run with bottomShown false ends at a margin of minus 1dp instead
                            // of 0.
                            if (!bottomShown) {
                                params.bottomMargin = -ResourceUtils.dp(1);
                            }
                            bottomView.setLayoutParams(params);
                        }
                    });
                }
                bottomAnimator.start();
            }
        });
    }

    /**
     * Registered lazily on the first web play click and only once; it shows the error text that
     * the audio service sends in the intent extra.
     */
    private void registerErrorReceiver() {
        if (errorReceiver != null) return;
        errorReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                String action = intent.getAction();
                if ("com.ixratia.app.error".equals(action)) {
                    ToastUtils.showMessage(intent.getStringExtra("audio_service_error_extra"));
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixratia.app.error");
        // Uses the global registerReceiver, so onDestroy must unregister it the same way; the
        // download receiver uses LocalBroadcastManager and must be paired with it.
        registerReceiver(errorReceiver, intentFilter);
    }

    /**
     * Registered lazily on the first web download click; the JSON extra is parsed into a download
     * record and its status picks the message.
     */
    private void registerDownloadReceiver() {
        if (downloadReceiver != null) return;
        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                String action = intent.getAction();
                if ("com.ixratia.app:action_download_broad_cast".equals(action)) {
                    com.aspsine.multithreaddownload.f downloadInfo = JsonUtils.parseJson(intent.getStringExtra("extra_download_info"),
                            com.aspsine.multithreaddownload.f.class);
                    if (downloadInfo == null) return;
                    // Status 105 also marks the audio as downloaded in the page through
                    // updateDownLoadBar; 106, 107 and 108 only show their messages, and any other
                    // status is ignored.
                    switch (downloadInfo.getStatus()) {
                        case 105:
                            ToastUtils.showMessage(R.string.download_toast_complete);
                            updateDownLoadBar(String.valueOf(downloadInfo.getId()), true);
                            break;
                        case 106:
                            ToastUtils.showMessage(R.string.download_toast_pause);
                            break;
                        case 107:
                            ToastUtils.showMessage(ArticleDetailActivity.this.getString(R.string.download_toast_cancel));
                            break;
                        case 108:
                            ToastUtils.showMessage(getString(R.string.download_toast_fail));
                            break;
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixratia.app:action_download_broad_cast");
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, intentFilter);
    }

    /**
     * Cleanup order matters: pending runnables and receivers go first, then the web helper and
     * presenters, and the bridge listener is released before the reset event is posted.
     */
    @Override
    protected void onDestroy() {
        // The comment runnable was posted through ResourceUtils, not through handler, so it must
        // be removed there separately.
        if (commentScrollRunnable != null) ResourceUtils.removeCallbacks(commentScrollRunnable);
        DarkModeUtils.endActivityDarkMode(this);
        // 注销监听
        if (errorReceiver != null) {
            // Each receiver is cleared after unregistering, so a second teardown cannot unregister
            // it twice.
            unregisterReceiver(errorReceiver);
            errorReceiver = null;
        }
        if (downloadReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
        if (webViewHelper != null) {
            webViewHelper.onDestroy();
        }
        if (adPresenter != null) adPresenter.detachView();
        if (followPresenter != null) followPresenter.detachView();
        if (scoreTaskPresenter != null) scoreTaskPresenter.detachView();
        if (audioPresenter != null) audioPresenter.detachView();
        if (screenshot != null) screenshot.destroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (articleWebView != null) {
            articleWebView = null;
        }
        if (webViewHelper != null) {
            webViewHelper = null;
        }
        // The singleton helper holds one bridge listener; releasing it here and then posting the
        // reset event lets any other article page still receiving events set itself as the
        // listener again.
        ArticleWebHelper.getInstance().releaseListener();
        super.onDestroy();
        EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.NOTIFY_ARTICLE_DETAIL_RESET_LISTENER));
    }

    /**
     * Handles all taps on bound views and the bottom bar; every path, including the early
     * fast-double-click return, reports the click to analytics.
     */
    @Override
    @OnClick({2131296718, 2131296734, 2131299177, 2131297273, 2131296463, 2131298756, 2131297962, 2131297805,
            2131299747, 2131297916, 2131300150, 2131298993, 2131297935, 2131300343, 2131299819, 2131299820, 2131298015,
            2131297839})
    public void onClick(View view) {
        // A second tap too soon after the previous one on this screen is dropped but still
        // tracked.
        if (ClickUtils.isFastDoubleClick(ArticleDetailActivity.class.getName())) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        switch (view.getId()) {
            case R.id.iv_menu:
                shareFrom = "contentdetails_top";
                SensorTracker.trackMediaShareClick("article", "contentdetails_top", ((ArticleDetailPresenter) presenter).articleId);
                // Both share entries build a share entity for this article and release any web
                // text selection after the current event, so the selection menu does not stay over
                // the share screen.
                ShareEntity entityOne = ShareUtils.getShareEntity(((ArticleDetailPresenter) presenter).articleId, 40);
                entityOne.setReportType(10);
                entityOne.setReportId(((ArticleDetailPresenter) presenter).articleId);
                entityOne.setEntityType(10);
                releaseWebActionDelayed();
                ShareHandlerActivity.start(this, entityOne);
                break;
            case R.id.input:
                commentFragment.input(this);
                break;
            // bottomState is set to 2 before scrolling; with comments present the layout scrolls
            // to the comment region, otherwise the input opens unless comments are shielded, when
            // commentShield is 1.
            case R.id.comment_detail:
                // 用于滚动，点击评论定位到所有评论上方
                bottomState = 2;
                if (commentFragment == null) break;
                if (commentFragment.isHasCommentContent()) {
                    int scrollY = commentFragment.getCommentRegionPosition();
                    scrollableLayout.scrollToNextView(scrollY);
                } else {
                    if (commentShield != 1) {
                        commentFragment.input(this);
                    }
                }
                break;
            case R.id.praise_icon:
                // The tapped view's activated flag is the current state, so its negation is the
                // requested one; the count on the bar changes at once, before any server result.
                commentFragment.praise(!view.isActivated());
                bottomView.updatePraiseCount(!view.isActivated());
                break;
            case R.id.collect:
                commentFragment.collect(!view.isActivated());
                bottomView.updateCollectCount(!view.isActivated());
                SensorTracker.trackFavourite("post", ((ArticleDetailPresenter) presenter).articleId, view.isActivated());
                break;
            case R.id.share:
                // Records contentdetails_bottom so a later poster share reports where it came
                // from.
                shareFrom = "contentdetails_bottom";
                releaseWebActionDelayed();
                ShareHandlerActivity.start(this,
                        ShareUtils.getShareEntity(((ArticleDetailPresenter) presenter).articleId, 41).setEntityType(10));
                SensorTracker.trackMediaShareClick("article", "contentdetails_bottom", ((ArticleDetailPresenter) presenter).articleId);
                break;
            case R.id.relate_monographic:
                MonographicInfo monographicInfo = (MonographicInfo) view.getTag(R.id.relate_monographic);
                if (monographicInfo != null) {
                    UriRouter.router(this, monographicInfo.route, MediaEventBuilder.ofBean().setMedia_source("article").setMedia_event_view(monographicInfo.categoryTitle));
                }
                break;
            case R.id.item_theme:
                SuggestThemeInfo theme = (SuggestThemeInfo) view.getTag(R.id.item_theme);
                if (theme != null) {
                    UriRouter.router(this, theme.route, MediaEventBuilder.onlySource("article"));
                }
                break;
            case R.id.item_relative_article:
                RelateArticleInfo relateArticleInfo = (RelateArticleInfo) view.getTag(R.id.item_relative_article);
                if (relateArticleInfo != null) {
                    // An ad item opens its deep link only when it can be handled; otherwise the
                    // ad's own route is used, and the click is always tracked and reported to the
                    // ad's click URLs.
                    if (relateArticleInfo.isAd) {
                        // Ad
                        SensorTracker.trackMediaRead(MediaEventBuilder.ofBean().setMedia_content_type("ad").setMedia_source("article")
                                .setMedia_content_id(relateArticleInfo.itemId));
                        String deepLinkUrl = relateArticleInfo.adInfo.deepLinkUrl;
                        boolean canOpenScheme = UriRouter.isCanOpenScheme(this, deepLinkUrl);
                        if (!canOpenScheme) {
                            UriRouter.router(this, relateArticleInfo.adInfo.adContentInfo.route(), MediaEventBuilder.ofBean().setMedia_source("article"));
                        }
                        SensorTracker.trackAppAd("click", relateArticleInfo.adInfo.positionId, relateArticleInfo.adInfo.planId);
                        AdPresenter.adClick(relateArticleInfo.adInfo.adClickUrlList);
                    } else {
                        // Article
                        UriRouter.router(this, relateArticleInfo.route, MediaEventBuilder.ofBean().setMedia_source("article"));
                    }
                }
                break;
            // Dismisses the later-on-see guide and resets the navigation bar color set when the
            // guide appeared.
            case R.id.tv_later_on_see_ok:
                rl_later_on_see_guide_root.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setNavigationBarColor(ResourceUtils.getColor(this, R.color.C_262626));
                }
                break;
            case R.id.ad:
                // Ad
                AdInfo adInfo = (AdInfo) view.getTag();
                if (adInfo != null && adInfo.adContentInfo != null) {
                    UriRouter.router(this, adInfo.adContentInfo.route());
                    SensorTracker.trackMediaRead(MediaEventBuilder.ofBean().setMedia_content_type("ad").setMedia_source("article")
                            .setMedia_content_id(String.valueOf(adInfo.positionId)));
                    SensorTracker.trackAppAd("click", adInfo.positionId, adInfo.planId);
                    // 上报三方广告的Click
                    AdPresenter.adClick(adInfo.adClickUrlList);
                }
                break;
            case R.id.tv_follow_user:
                // Follow only runs when the author id is a non-negative number; the tag combines
                // this class name with the article id, matching the check in onEvent for
                // TO_FOLLOW_OR_SYNC_STATUS.
                if (articleInfo != null && StringUtils.notEmpty(articleInfo.authorId) && StringUtils.isNumberNotLt0(articleInfo.authorId)) {
                    LoginActionWrapper.wrapAction(view.getId(), this, view,
                            Long.parseLong(articleInfo.authorId), 1, ArticleDetailActivity.class.getName() + ((ArticleDetailPresenter) presenter).articleId, 7013);
                }
                break;
            case R.id.iv_audio_btn:
                // Without narration data the tap is only tracked; audioType 2 marks playback
                // started from this button, which the play-state callbacks check.
                if (articleAudio == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // 音频播放
                KrAudioPlayer.audioType = 2;
                LaterOnSeeFloatHelper.showLaterOnSeeFloat();
                List<Audio> audios = KrAudioPlayer.getAudioList();
                // Toggles playback only when the player is already on this article's narration URL
                // with a non-empty list; otherwise it reloads the list and starts it in
                // onLoadArticleContentAudioList.
                if ((KrAudioPlayer.isPause() || KrAudioPlayer.isPlaying()) && TextUtils.equals(KrAudioPlayer.getCurrAudioUrl(), articleAudio.getUrl()) && StringUtils.notEmpty(audios)) {
                    // 相同文章的播放，可以暂停
                    KrAudioPlayer.playOrPause();
                } else {
                    // Clears the web highlight of the widget audio that was playing, since
                    // narration is about to replace it.
                    if (!TextUtils.isEmpty(playingAudioId)) {
                        //恢复原来的按钮样式
                        WebBridgeMessenger.updatePlayState(webViewHelper.getWebView(), playingAudioId, false);
                    }
                    //播放传进来的音频实例
                    playAfterLoad = true;
                    audioPresenter.loadArticleContentAudioList(articleId);
                }
                SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_source("article_detail")
                        .setMedia_content_id(((ArticleDetailPresenter) presenter).articleId).setMedia_event_value("click_voice_broadcast"));
                break;
            case R.id.iv_change_font:
                // The page switches its own font first, then updateFontFamily reads the stored
                // preference to restyle the native backgrounds.
                WebBridgeMessenger.changeFontFamily(articleWebView);
                updateFontFamily();
                break;
            case R.id.c_back:
                finish();
                break;
            case R.id.iv_search:
                // Search opens after 300ms through a posted method reference.
                ResourceUtils.postDelayed(this::openSearch, 300);
                break;
            case R.id.tv_check_project:
                Object object = view.getTag(R.id.tv_check_project);
                if (object instanceof String) {
                    UriRouter.router(this, String.valueOf(object), MediaEventBuilder.ofBean().setMedia_source("popupbox").setMedia_columnname_type("article"));
                }
                break;
            case R.id.cl_mentioned_project:
                if (view.getTag(R.id.cl_mentioned_project) instanceof String) {
                    UriRouter.router(this, (String) view.getTag(R.id.cl_mentioned_project), MediaEventBuilder.ofBean().setMedia_source("popupbox").setMedia_columnname_type("article"));
                }
                break;
            case R.id.iv_imageView_author:
            case R.id.tv_toolbar_title:
                // The author entries ignore taps while the header is fully transparent, so the
                // hidden avatar and title cannot be clicked.
                if (mAuthorImageView.getAlpha() == 0) break;
                UserHomeActivity.start(this, ((ArticleDetailPresenter) presenter).getAuthorId(), "article", MediaEventBuilder.onlySource("article_top"));
                SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_content_id(articleInfo.authorId).setMedia_content_type("article_detail").setMedia_event_value("click_writercard"));
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void openSearch() {
        SearchActivity.startWithKeyword(this, "", MediaEventBuilder.ofBean().setMedia_source("article_detail"));
    }

    /**
     * Font family 2 outside dark mode uses the poster-style backgrounds for header, web view and
     * loading view and hides the ad header divider; value 1, the default, and dark mode use the
     * plain colors.
     */
    private void updateFontFamily() {
        int mFontFamily = SharedPrefs.get().get("key_article_detail_font_family", 1);
        iv_change_font.setSelected(mFontFamily == 2);
        mHeaderBgIv.setImageResource(mFontFamily == 2 && !DarkModeUtils.isAppDarkMode() ? R.drawable.bg_article_nav_img : R.color.transparent);
        articleWebView.setBackgroundResource(mFontFamily == 2 && !DarkModeUtils.isAppDarkMode() ? R.drawable.bg_article_poster_content : R.color.C_FFFFFF_262626);
        View view = loadFrameLayout.findViewById(R.id.ll_loading);
        if (view != null) {
            view.setBackgroundResource(mFontFamily == 2 && !DarkModeUtils.isAppDarkMode() ? R.drawable.bg_article_poster_content : R.color.C_FFFFFF_262626);
        }
        if (adHeaderView != null) {
            adHeaderView.setShowDivider(!(mFontFamily == 2 && !DarkModeUtils.isAppDarkMode()));
        }
    }

    /**
     * Only a tap that ends collected shows the success pop-up, with this article as the single
     * entity; a non-tap change passes the negated activated value to the bar's count.
     */
    @Override
    public void showCollect(boolean isClick, boolean activated) {
        if (!isClick) {
            bottomView.updateCollectCount(!activated);
        }
        if (isClick && activated) {
            List<EntityBean> list = new ArrayList<>();
            list.add(new EntityBean(getArticleId(), 10));
            collectSuccessPopHelper.showCollectSuccessPopView(this, list);
        }
    }

    /**
     * 用于设置Title部分的Alpha透明度
     *
     * @param alpha 透明度
     */
    protected void setHeaderAlpha(float alpha) {
        // Clamps to the 0 to 1 range, so 1.4 becomes 1 and -0.2 becomes 0, then applies the same
        // alpha to all five author header views.
        alpha = alpha < 0 ? 0 : alpha;
        alpha = alpha > 1f ? 1f : alpha;
        mAuthorImageView.setAlpha(alpha);
        tv_toolbar_title.setAlpha(alpha);
        tv_follow_user.setAlpha(alpha);
        iv_enterprise_autor_tag.setAlpha(alpha);
        iv_user_type_flag.setAlpha(alpha);
    }

    /**
     * Author type 4 shows the enterprise tag and hides the authentication tag; any other type
     * hides the enterprise tag and lets the tag view render the type. The follow button is hidden
     * when the author is the signed-in user.
     */
    private void updateAuthorViews() {
        if (articleInfo != null) {
            if (articleInfo.userType == 4) {
                iv_enterprise_autor_tag.setVisibility(View.VISIBLE);
            } else {
                iv_enterprise_autor_tag.setVisibility(View.GONE);
            }
            if (iv_enterprise_autor_tag.getVisibility() == View.VISIBLE) {
                iv_user_type_flag.setVisibility(View.GONE);
            } else {
                iv_user_type_flag.setIdentity(articleInfo.userType);
            }
            String userId = UserManager.getInstance().getUserId();
            boolean equal = TextUtils.equals(articleInfo.authorId, userId);
            tv_follow_user.setVisibility(equal ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Called with fresh article JSON; it rebinds and re-caches only when the content differs from
     * the cache, so cached content already bound is not sent to the page twice.
     */
    @Override
    public void onShowArticleContent(String info) {
        tv_follow_user.setVisibility(View.VISIBLE);
        String preInfo = ArticleContentCache.getInstance(this).getArticleContentJson(articleId);
        // The visibility set above is then corrected by updateAuthorViews, which hides the follow
        // button on one's own article.
        if (StringUtils.notEmpty(info) && !info.equals(preInfo)) {
            bindArticleContent(info);
            ArticleContentCache.getInstance(this).saveArticleContentJson(articleId, info);
        }
        fontDownloaded = FontJobService.isDownloadFont();
        parseAudioFromJson(info);
        updateAuthorViews();
        showLaterOnSeeGuide();
    }

    /**
     * Builds the narration item from the data object; widgetTitle is read with getString, so when
     * it is missing the exception skips the whole item, while the other fields fall back to
     * defaults.
     */
    private void parseAudioFromJson(String mInfo) {
        try {
            JSONObject jsonObject = new JSONObject(mInfo).getJSONObject("data");
            Audio audio = new Audio();
            audio.setArticleId(jsonObject.optLong("itemId"));
            audio.setTitle(jsonObject.getString("widgetTitle"));
            audio.setCover(jsonObject.optString("widgetImage"));
            audio.setUrl(jsonObject.optString("audioUrl"));
            audio.setDuration(jsonObject.optInt("duration"));
            // Route format is detail_article?itemId= followed by the article id, for example
            // detail_article?itemId=123.
            audio.setRoute("detail_article?itemId=" + articleId);
            onLoadArticleContentAudioInfo(audio);
        } catch (JSONException e) {
        }
    }

    /**
     * Shows the bottom bar, pushes the raw JSON to the page, then parses its data object into
     * articleInfo; a parse error leaves the previous articleInfo unchanged.
     */
    private void bindArticleContent(String info) {
        bottomView.setVisibility(View.VISIBLE);
        // !!!必须要在初始化webviewHelper才可以发送
        if (webViewHelper != null) {
            // Must run after webViewHelper exists, which is why initData2 posts the cache load
            // after creating it.
            WebBridgeMessenger.sendArticleDataInternal(webViewHelper.getWebView(), info);
        }
        try {
            JSONObject jsonObject = new JSONObject(info);
            articleInfo = JsonUtils.parseJson(jsonObject.optString("data"), ArticleDetailInfo.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * With network available the failure is shown as offline content and offlineShown keeps the
     * load frame up; without network a retry hint is shown, and the comment header is told loading
     * failed.
     */
    @Override
    public void onShowArticleError(String message) {
        // Cached content already on screen wins over any network error.
        if (contentCached) return;
        bottomView.setVisibility(View.GONE);
        if (NetworkUtils.isAvailable()) {
            offlineShown = true;
            loadFrameLayout.setErrorView(ResourceUtils.getString(R.string.content_offline), R.drawable.img_list_default);
        } else {
            loadFrameLayout.setErrorView("网络异常，点击屏幕重新加载", R.drawable.img_nonetwork_default);
        }
        updateAuthorViews();
        loadFrameLayout.bind(1);
        commentFragment.notifySetHeaderData(false, message);
    }

    @Override
    public void onShowArticleOffline(String message) {
        // Unlike onShowArticleError this always covers the page, and it deletes the cached JSON so
        // the next visit does not show the withdrawn article.
        offlineShown = true;
        bottomView.setVisibility(View.GONE);
        loadFrameLayout.setVisibility(View.VISIBLE);
        loadFrameLayout.setErrorView(message, R.drawable.img_list_default);
        updateAuthorViews();
        loadFrameLayout.bind(1);
        commentFragment.notifySetHeaderData(false, message);
        // 清除离线文章缓存
        ArticleContentCache.getInstance(ArticleDetailActivity.this).removeArticleContentJson(articleId);
    }

    /**
     * Applies comment shielding, follow state for author and subject, and collect and praise
     * counts; a null result leaves the current state.
     */
    @Override
    public void onShowArticleInfo(ArticleDetailSuggestInfo articleDetailSuggestInfo) {
        if (articleDetailSuggestInfo == null) return;
        commentShield = articleDetailSuggestInfo.hasCommentShield;
        // Shield value 1 disables commenting on the bar; the value is also kept in commentShield
        // for the comment button and passed to the fragment.
        if (articleDetailSuggestInfo.hasCommentShield == 1) {
            bottomView.setCommentShield();
        }
        commentFragment.setCommentShield(articleDetailSuggestInfo.hasCommentShield);
        // Follow state goes to both the native button and the page so the two stay in step; when
        // following is not allowed the native button is hidden.
        if (ResourceUtils.hasBoolean(articleDetailSuggestInfo.hasCanFollow)) {
            tv_follow_user.setVisibility(View.VISIBLE);
            updateFollowView(ResourceUtils.hasBoolean(articleDetailSuggestInfo.hasFollow));
            WebBridgeMessenger.sendFollowStatus(webViewHelper.getWebView(), ResourceUtils.hasBoolean(articleDetailSuggestInfo.hasFollow));
        } else {
            tv_follow_user.setVisibility(View.GONE);
        }
        // Stores the subject id on the presenter so later theme follow events can be matched
        // against it.
        if (articleDetailSuggestInfo.subject != null) {
            ((ArticleDetailPresenter) presenter).setSubjectId(articleDetailSuggestInfo.subject.categoryId);
            applyThemeFollow(ResourceUtils.hasBoolean(articleDetailSuggestInfo.subject.hasFollow));
        }
        bottomView.setCollectCount(ResourceUtils.hasBoolean(articleDetailSuggestInfo.hasCollect), articleDetailSuggestInfo.statCollect);
        bottomView.setPraiseCount(ResourceUtils.hasBoolean(articleDetailSuggestInfo.hasPraise), articleDetailSuggestInfo.statPraise);
    }

    //相关话题
    @Override
    public void onShowRelateTopic(MonographicInfo monographicInfo) {
        // A new topic header is added each time this callback runs.
        relateTopicView = new ArticleHeaderRelateTopicView(this, this);
        relateTopicView.bindData(monographicInfo);
        commentFragment.addHeader(TOPIC_HEADER_TYPE, relateTopicView);
    }

    /**
     * 相关文章
     *
     * @param relateArticleInfos
     */
    @Override
    public void onShowRelateArticle(List<RelateArticleInfo> relateArticleInfos) {
        // The related-article header is shared with onShowAd, so whichever result arrives first
        // adds it and the other only binds into it.
        if (relateArticleView == null) {
            relateArticleView = new ArticleHeaderRelateArticleView(this);
            commentFragment.addHeader(ARTICLE_HEADER_TYPE, relateArticleView);
        }
        relateArticleView.bindData(relateArticleInfos, this);
    }

    /**
     * 评论点赞回调
     *
     * @param praiseState 点赞的内容类型
     * @param isClick     是否手动点击
     * @param activated   点赞状态
     */
    @Override
    public void showPraise(PraiseState praiseState, boolean isClick, boolean activated) {
        if (!isClick) {
            bottomView.updatePraiseCount(!activated);
        }
    }

    /**
     * WebView来的消息
     *
     * @param data     交互数据
     * @param function call
     * @return 是否已处理
     */
    private boolean handleReactAction(String data, CallBackFunction function) {
        // Handles bridge actions that need a native reply; true means handled, and any other
        // action falls back to route handling in react.
        String action = BridgeMessageParser.action(data);
        if (!TextUtils.isEmpty(action)) {
            switch (action) {
                case "getAPPHost": {
                    try {
                        function.onCallBack(JSBridgeActionHandler.INSTANCE.getAPPHost());
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                }
                // Stores whether the page has a dialog open; a missing parameter reads as false.
                case "showArticleDialog": {
                    JSONObject params = BridgeMessageParser.paramJSON(data);
                    dialogVisible = params.optBoolean("visibility");//接收参数值
                    return true;
                }
                // Replies asynchronously: the image is loaded with the application context and the
                // call returns true before it arrives; with an empty URL or a destroyed activity
                // no reply is sent.
                case "getImageRgb": {
                    JSONObject params = BridgeMessageParser.paramJSON(data);
                    String coverUrl = params.optString("imageUrl");
                    if (StringUtils.notEmpty(coverUrl) && !isDestroyed()) {
                        GlideHelper.with(getApplicationContext())
                                .asBitmap()
                                .load(coverUrl)
                                .into(new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, final Transition<? super Bitmap> transition) {
                                        if (resource != null) {
                                            Palette.from(resource).generate(this::extractDominantColor);
                                        }
                                    }

                                    @Override
                                    public void onLoadCleared(Drawable placeholder) {
                                    }

                                    // Picks the swatch with the largest pixel population; with
                                    // populations 120, 900 and 300 the 900 swatch wins, and its
                                    // color is sent as decimal red,green,blue, for example
                                    // 34,120,200. With no swatches no reply is sent.
                                    private void extractDominantColor(Palette palette) {
                                        int maxPopulation = 0;
                                        Palette.Swatch target = null;
                                        for (Palette.Swatch swatch : palette.getSwatches()) {
                                            if (swatch.getPopulation() > maxPopulation) {
                                                maxPopulation = swatch.getPopulation();
                                                target = swatch;
                                            }
                                        }
                                        if (target != null) {
                                            function.onCallBack(Color.red(target.getRgb()) + "," + Color.green(target.getRgb()) + "," + Color.blue(target.getRgb()));
                                        }
                                    }
                                });
                    }
                    return true;
                }
                default: {
                }
            }
        }
        return false;
    }

    /**
     * Needs details already fetched into audioInfoMap for this id; the id and article id are
     * parsed as longs, so a non-numeric id throws to the caller.
     */
    void downloadAudio(String id) {
        if (ClickUtils.isFastDoubleClick()) return;
        ArticleAudioInfo audio = audioInfoMap == null ? null : audioInfoMap.get(id);
        if (audio == null) {
            return;
        }
        final Audio mAudio = new Audio();
        mAudio.setId(Long.parseLong(id));
        mAudio.setTitle(audio.getWidgetTitle());
        mAudio.setCover(audio.getWidgetImage());
        mAudio.setArticleId(Long.parseLong(articleId));
        mAudio.setArticleTitle(articleInfo.widgetTitle);
        mAudio.setDuration(audio.getDuration());
        final String url = audio.getUrl();
        if (TextUtils.isEmpty(url)) return;
        mAudio.setRawUrl(url);
        // When this first call returns true, a confirmation dialog is shown whose button repeats
        // the call with false and closes the dialog.
        boolean isEnable = KrAudioPlayer.downloadAudio(ArticleDetailActivity.this, true, mAudio);
        if (isEnable) {
            if (downloadDialog == null) downloadDialog = new MsgDialog(this);
            downloadDialog.showDeleteDialog(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KrAudioPlayer.downloadAudio(ArticleDetailActivity.this, false, mAudio);
                    dismissDownloadDialog();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            }, getString(R.string.download_dialog_net_state), getString(R.string.download_dialog_action_download), MsgDialog.TYPE_DOWNLOAD);
        }
    }

    private void dismissDownloadDialog() {
        if (downloadDialog != null) downloadDialog.dismiss();
    }

    /**
     * Signs the user out before the dialog appears, so the session is cleared even if the dialog
     * is dismissed; only the positive button opens login.
     */
    public void showLoginStateExpiredDialog() {
        UserManager.getInstance().exit();
        KrDialog dialog = new KrDialog.Builder().content("登录态已失效，请重新登录").build();
        dialog.setListener(this::onLoginDialogResult);
        dialog.showDialog(getSupportFragmentManager());
    }

    private void onLoginDialogResult(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            LoginLauncher.start(ArticleDetailActivity.this);
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    /**
     * A web audio icon both starts or loads the audio and opens the audio detail screen.
     */
    protected void onAudioClick(long id, boolean isWebAudioIcon) {
        playAudio(id, isWebAudioIcon);
        if (isWebAudioIcon) {
            AudioDetailActivity.start(this, 3, id, null);
        }
    }

    /**
     * For the audio already loaded in the player, a play-button tap toggles play and pause, while
     * a web icon tap leaves playback alone; any other id loads and starts a new single-item list.
     */
    void playAudio(long id, boolean isWebAudioIcon) {
        if (isCurrentAudio(id)) {
            if (!isWebAudioIcon) {
                KrAudioPlayer.audioType = 1;
                KrAudioPlayer.playOrPause();
            }
        } else {
            loadAudioList(id);
        }
    }

    /**
     * -1 is never current, and the player must not be idle for an id match to count.
     */
    private boolean isCurrentAudio(long id) {
        return id != -1L && KrAudioPlayer.playerNotIdle() && KrAudioPlayer.getAudioId() == id;
    }

    /**
     * Passes the player's id as text; when it is -1, updatePlayState ignores it.
     */
    protected void refreshAudioPlayState() {
        updatePlayState(String.valueOf(KrAudioPlayer.getAudioId()));
    }

    /**
     * 更新WebView状态
     */
    @Override
    public void updatePlayState(String audioId) {
        // For a new id the old highlight is switched off before the new one takes the current
        // state; for example, moving from 5 to 7 while playing sends 5 off and 7 on.
        if (TextUtils.isEmpty(audioId) || "-1".equals(audioId)) {
            return;
        }
        //正在播放的id相同
        boolean isPlaying = KrAudioPlayer.isPlaying();
        if (audioId.equals(playingAudioId)) {
            WebBridgeMessenger.updatePlayState(webViewHelper.getWebView(), audioId, isPlaying);
        } else {
            //失去焦点恢复原来的状态
            WebBridgeMessenger.updatePlayState(webViewHelper.getWebView(), playingAudioId, false);
            playingAudioId = audioId;
            //为新的增加焦点
            WebBridgeMessenger.updatePlayState(webViewHelper.getWebView(), playingAudioId, isPlaying);
        }
        //播放停止或停止播放时需要初始化正在播放的音频id
        if (!isPlaying && !KrAudioPlayer.isPause()) {
            // Forgets the highlighted id once the player is neither playing nor paused, so the
            // next id is treated as new.
            playingAudioId = null;
        }
    }

    /**
     * Forwards the download state to the page for the given audio id.
     */
    @Override
    public void updateDownLoadBar(String id, boolean isDownloaded) {
        WebBridgeMessenger.updateDownLoadBar(webViewHelper.getWebView(), id, isDownloaded);
    }

    /**
     * Presenter callback for details the article data did not already include; the info is cached
     * through audioToWeb and returned to the waiting bridge call.
     */
    @Override
    public void onGetAudioDetailInfo(String id, ArticleAudioInfo info, CallBackFunction function) {
        audioInfo = info;
        audioToWeb(id, info, function);
    }

    /**
     * 展示文章音频按钮
     */
    public void onLoadArticleContentAudioInfo(Audio info) {
        // An empty narration URL hides the audio button; the font button is shown only when the
        // font download was reported done in onShowArticleContent.
        articleAudio = info;
        if (StringUtils.notEmpty(info.getUrl())) {
            iv_audio_btn.setVisibility(View.VISIBLE);
        } else {
            iv_audio_btn.setVisibility(View.GONE);
        }
        iv_change_font.setVisibility(fontDownloaded ? View.VISIBLE : View.GONE);
        article_audio_bar.setPlaybackCallBack(this);
        article_audio_bar.setUpdateAudioInfoListener(this);
        // The button shows playing only when the player's URL matches this narration and is
        // playing; paused or any other URL shows the stopped style.
        if (TextUtils.equals(info.getUrl(), KrAudioPlayer.getCurrAudioUrl())) {
            if (KrAudioPlayer.isPlaying()) {
                iv_audio_btn.changePlayingStyle();
            } else if (KrAudioPlayer.isPause()) {
                iv_audio_btn.changeStopStyle();
            }
        } else {
            iv_audio_btn.changeStopStyle();
        }
        article_audio_bar.updateNavigation();
    }

    /**
     * 加载网页
     */
    protected void loadArticleWebPage() {
        // Builds the page URL, adds dark-mode and font parameters, and loads it into the web view,
        // also passing it to the analytics bridge hook.
        String htmlUrl = WebAppJobService.getNewsArticleUri();
        // With no page address from the job service, the service is started and buildArticleUrl
        // falls back to the built-in article URL.
        if (TextUtils.isEmpty(htmlUrl)) WebAppJobService.start();
        String url = buildArticleUrl(htmlUrl);
        int monthState = SharedPrefs.get().get("key_article_detail_font_family", 1);
        url += DarkModeUtils.getDarkModeParam(url);
        url += ResourceUtils.setFontFamilyParams(url, monthState);
        ObservableWebView webView = webViewHelper.getWebView();
        JSHookAop.loadUrl(webView, url);
        webView.loadUrl(url);
    }

    /**
     * For article 123 this appends ?type=post&id=123&optimization=0 to the chosen base URL.
     */
    protected String buildArticleUrl(String htmlUrl) {
        String url = TextUtils.isEmpty(htmlUrl) ? ApiUrls.ARTICLE_URL : htmlUrl;
        url += "?type=" + "post";
        if (url.contains("?")) {
            url += "&id=" + articleId;
        } else {
            url += "?id=" + articleId;
        }
        url += "&optimization=0";
        return url;
    }

    /**
     * 更新评论总数
     *
     * @param sourceId 文章ID
     * @param count    评论数
     */
    @Override
    public void updateCommentCount(String sourceId, int count) {
        bottomView.setCommentCount(count);
    }

    /**
     * Key 47 fills a new ad header and key 111 binds into the shared related-article header; a
     * missing key skips its part.
     */
    @Override
    public void onShowAd(SparseArray<AdInfo> mInfos) {
        AdInfo adInfo = mInfos.get(47);
        if (null != adInfo) {
            adHeaderView = new ArticleHeaderAdView(this, this);
            adHeaderView.bindData(adInfo);
            commentFragment.addHeader(AD_HEADER_TYPE, adHeaderView);
        }
        AdInfo relateAd = mInfos.get(111);
        if (relateAd != null) {
            if (relateArticleView == null) {
                relateArticleView = new ArticleHeaderRelateArticleView(this);
                commentFragment.addHeader(ARTICLE_HEADER_TYPE, relateArticleView);
            }
            relateArticleView.bindAd(relateAd, this);
        }
    }

    /**
     * Undoes the poster changes: hides the progress tip, shows the scrollbar, restores dark mode
     * in the page, and shows the follow button again unless the author is the signed-in user.
     */
    private void restoreAfterPoster() {
        tv_article_poster_process_tip.setVisibility(View.GONE);
        v_scrollbar.setVisibility(View.VISIBLE);
        scrollableLayout.setHideScrollBar(false);
        WebBridgeMessenger.setDarkMode(articleWebView);
        if (articleInfo != null && !TextUtils.equals(articleInfo.authorId, UserManager.getInstance().getUserId())) {
            WebBridgeMessenger.sendShowFollowButton(articleWebView);
        }
    }

    /**
     * Results with request code 10001 carry a channel and a status; the branches below act on the
     * values checked in each.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 10001 && data != null) {
            int channleId = data.getIntExtra("extra_channel", -1);
            int actionStatus = data.getIntExtra("extra_status", -1);
            // Channel 11 with status 3 flips dark mode after 300ms; channels 1 and 2 go to the
            // last branch, where status 1 starts the share score task.
            if (channleId == 11 && actionStatus == 3) {
                new Handler().postDelayed(() -> toggleDarkMode(), 300);
            } else if (channleId != 1 && channleId != 2) {
                // Channel 12 opens the font size dialog, whose choice is forwarded to the web
                // helper.
                if (channleId == 12) {
                    FontsetDialogFragment fontsetDialogFragment = new FontsetDialogFragment();
                    fontsetDialogFragment.setOnFontChangeListener(this::applyFontSize);
                    fontsetDialogFragment.show(this);
                } else if (channleId == 15) {
                    // Channel 15 removes the article from later-on-see when present; otherwise it
                    // shows the full-list tip or adds it after the float window permission check.
                    if (LaterOnSeeManager.getInstance().isExistLaterOnSeeArticle(articleId)) {
                        LaterOnSeeManager.getInstance().removeLaterOnSeeArticleDB(articleId);
                        refreshLaterOnSeeFloat();
                        ToastUtils.showMessage(R.string.removed_float_window);
                    } else if (LaterOnSeeManager.getInstance().isLaterOnSeeFull()) {
                        LaterOnSeeFloatHelper.popLaterOnSeeFullTipDialog(this, getSupportFragmentManager());
                    } else {
                        checkPermAndOpenFloatWindow(true);
                        SensorTracker.trackClick("click_floating_window_join");
                    }
                } else if (channleId == 14 && articleWebView != null) {
                    // 生成文章长图海报
                    tv_article_poster_process_tip.setVisibility(View.VISIBLE);
                    // Channel 14 builds a long poster: the current scroll positions are saved for
                    // onDialogFragmentDestory, and a snapshot covers the page while it is scrolled
                    // and restyled.
                    posterProcessing = true;
                    scrollableLayout.setHideScrollBar(true);
                    v_scrollbar.setVisibility(View.GONE);
                    webCanScrollDown = scrollableLayout.canWebViewScrollDown();
                    savedWebScrollY = scrollableLayout.getScrollYWeb();
                    savedScrollY = scrollableLayout.getScrollY();
                    savedRvScrollY = scrollableLayout.getRVScrollY();
                    scrollableLayout.setHideScrollBar(true);
                    // The snapshot is shown in the mask view, so the user keeps seeing the old
                    // state while the page is scrolled and restyled underneath.
                    Bitmap scrollViewBitmap = ScreenshotUtils.getScreenshot(scrollableLayout);
                    iv_article_content_mask.setVisibility(View.VISIBLE);
                    iv_article_content_mask.setImageBitmap(scrollViewBitmap);
                    //修改内容背景色
                    if (DarkModeUtils.isAppDarkMode()) {
                        // The poster is captured in light styling without the follow button;
                        // restoreAfterPoster puts both back.
                        WebBridgeMessenger.setDarkMode(articleWebView, false);
                    }
                    WebBridgeMessenger.sendHideFollowButton(articleWebView);
                    // Scrolls the layout toward the top using the comment region position as the
                    // target, so the capture starts with the web content.
                    int targetY = commentFragment.getCommentRegionPosition();
                    scrollableLayout.scrollToTop(targetY);
                    articleWebView.setBackgroundResource(R.drawable.bg_article_poster_content);
                    // The delay lets the scroll and restyling settle before capture, which covers
                    // up to four times 580dp of web content with a one-second scroll animation.
                    ResourceUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            screenshot = new Screenshot.Builder(ArticleDetailActivity.this)
                                    .setTarget(articleWebView)
                                    .setScreenshotType(true)
                                    .setScreenshotHeight(ResourceUtils.dp(580) * 4)
                                    .setScrollAnimatorTime(1000)
                                    .setScreenshotListener(new CaptureCallback() {
                                        @Override
                                        public void onSuccess(Bitmap bitmap, boolean otherShotInfos) {
                                            tv_article_poster_process_tip.setVisibility(View.GONE);
                                            posterProcessing = false;
                                            // A land page with no query gets
                                            // ?channel=article_barcode appended, and one that has
                                            // a query gets &channel=article_barcode.
                                            if (articleInfo != null) {
                                                String landPage = articleInfo.landPage;
                                                if (StringUtils.notEmpty(landPage)) {
                                                    if (landPage.contains("?")) {
                                                        landPage += "&channel=article_barcode";
                                                    } else {
                                                        landPage += "?channel=article_barcode";
                                                    }
                                                }
                                                ArticlePosterShareDialog dialog = ArticlePosterShareDialog.instance(
                                                        bitmap, landPage, articleInfo.itemId,
                                                        articleInfo != null && articleInfo.userType == 4);
                                                // When the poster dialog is destroyed,
                                                // onDialogFragmentDestory removes the mask and
                                                // restores the saved scroll positions.
                                                dialog.setOnDestoryListener(ArticleDetailActivity.this);
                                                dialog.show(ArticleDetailActivity.this);
                                            } else {
                                                // Without article data there is no dialog, so
                                                // positions are restored right away.
                                                onDialogFragmentDestory();
                                            }
                                            restoreAfterPoster();
                                            SensorTracker.trackMediaShareClick("article", shareFrom, ((ArticleDetailPresenter) presenter).articleId, "barcode");
                                        }

                                        // On failure the mask and scroll positions are restored at
                                        // once, since no dialog will call back.
                                        @Override
                                        public void onFail(int errCode, String errMsg) {
                                            posterProcessing = false;
                                            restoreAfterPoster();
                                            onDialogFragmentDestory();
                                        }

                                        @Override
                                        public void onPreStart() {
                                            articleWebView.setBackgroundResource(R.drawable.bg_article_poster_content);
                                        }
                                    }).build();
                            screenshot.start();
                        }
                    }, DELAY);
                }
            } else {
                if (actionStatus == 1) {
                    // 回传，分享成功，请求积分任务
                    scoreTaskPresenter.taskStart(ScoreTaskPresenter.TaskType.share, ((ArticleDetailPresenter) presenter).articleId);
                }
            }
        }
    }

    /**
     * Flips the app-wide dark mode; other screens react through their own day-night handling.
     */
    private static void toggleDarkMode() {
        DarkModeUtils.setDarkMode(!DarkModeUtils.isAppDarkMode());
    }

    private void applyFontSize(KrFontSizeType fontSizeType) {
        if (webViewHelper != null) webViewHelper.changeFontSize(fontSizeType);
    }

    /**
     * Registers for player callbacks, starts a new read timer, restarts the comment timer when
     * comments are in view, and resyncs the audio highlight with the player.
     */
    @Override
    protected void onResume() {
        super.onResume();
        KrAudioPlayer.addKRAudioCallback(AUDIO_CALLBACK_KEY, this);
        articleWebView.onResume();
        // The page is told to hide its follow button on one's own article, since it may have been
        // loaded before the user signed in.
        if (articleInfo != null && TextUtils.equals(articleInfo.authorId, UserManager.getInstance().getUserId())) {
            WebBridgeMessenger.sendHideFollowButton(articleWebView);
        }
        articleReadToken = SensorTracker.trackTimeBeginMediaRead();
        if (commentAreaVisible && commentFragment.isHasCommentContent()) {
            commentReadToken = SensorTracker.trackTimeBeginMediaRead();
        }
        // 这次重新进入文章页面和上次是同一个音频播放
        if (KrAudioPlayer.isPlaying() && TextUtils.equals(KrAudioPlayer.getCurrAudioUrl(), audioUrl)) {
            //先取消原来的id动画
            WebBridgeMessenger.updatePlayState(webViewHelper.getWebView(), null, false);
            // If the player is still on the URL this page last started, all highlights are cleared
            // first and the remembered id is highlighted again.
            WebBridgeMessenger.updatePlayState(webViewHelper.getWebView(), currentAudioId, true);
        }
        // 音频暂停后按音频的返回按钮退出播放音频,返回none状态音频条应该消失
        if (!KrAudioPlayer.isPlaying() && !KrAudioPlayer.isPause()) {
            // A player that was stopped elsewhere leaves no playing or paused audio, so the mini
            // bar is hidden.
            article_audio_bar.setVisibility(View.GONE);
        }
        // 检测勋章
        AchievePopupHelper.getPopupAchieves();
        // Refreshes the later-on-see float count for this article with no delay.
        LaterOnSeeFloatHelper.updateLaterOnSeeFloatCount(articleId, 0L);
    }

    /**
     * Mirrors onResume: drops player callbacks, saves the reading position, and ends the read and
     * comment timers using the tokens started there.
     */
    @Override
    protected void onPause() {
        KrAudioPlayer.removeKRAudioCallback(AUDIO_CALLBACK_KEY);
        saveReadPosition();
        Logger.d("articledetailActviity --onPause");
        super.onPause();
        articleWebView.onPause();
        if (StringUtils.notEmpty(articleReadToken)) {
            SensorTracker.trackTimeEndMediaRead(((ArticleDetailPresenter) presenter).articleId, "article", articleReadToken);
        }
        if (commentAreaVisible && StringUtils.notEmpty(commentReadToken) && commentFragment.isHasCommentContent()) {
            SensorTracker.trackTimeEndMediaRead(MediaEventBuilder.ofBean()
                    .setMedia_content_type("article")
                    .setMedia_content_id(((ArticleDetailPresenter) presenter).articleId)
                    .setMedia_event_value("Comment_area"), commentReadToken);
        }
    }

    /**
     * The last read position is saved under the article id; loadingFinish restores it through
     * scrollToLastPosition.
     */
    private void saveReadPosition() {
        int position = scrollableLayout.getLastReadPosition();
        PositionUtil.savePosition(((ArticleDetailPresenter) presenter).articleId, position);
    }

    /**
     * 文章作者 / 专题
     * 关注状态变化
     *
     * @param followId    关注Id
     * @param followType  1 用户 2 专题
     * @param follows     0 未关注 1 已关注
     * @param isClickFrom 是否自己点的
     */
    @Override
    public void onFollowsChange(String followId, int followType, int follows, boolean isClickFrom) {
        // Follow type 1 is the author and 2 the subject; a non-tap change calls the apply methods
        // with follows equal to 0, so follows 0 applies true and 1 applies false.
        if (!isClickFrom) {
            // 状态变回来了
            if (followType == 1) {
                // A tap result is broadcast as FOLLOW_CHANGED with followed meaning follows equal
                // to 1, and this page reacts to its own event in onEvent.
                applyFollowState(follows == 0);
            } else if (followType == 2) {
                applyThemeFollow(follows == 0);
            }
        } else {
            // 发送状态
            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.FOLLOW_CHANGED, new FollowEventEntity(followType, followId, follows == 1)));
        }
    }

    /**
     * 调用JS方法修改文章页面关注状态
     *
     * @param follow true表示已关注,否则未关注.
     */
    private void applyFollowState(boolean follow) {
        // Updates the page first, then the native button, so both show the same author follow
        // state.
        WebBridgeMessenger.sendFollowStatus(webViewHelper.getWebView(), follow);
        updateFollowView(follow);
    }

    /**
     * Only the page shows subject follow state; there is no native button for it.
     */
    private void applyThemeFollow(boolean follow) {
        WebBridgeMessenger.sendThemeFollowStatus(webViewHelper.getWebView(), follow);
    }

    /**
     * Negative positions are ignored.
     */
    @Override
    public void onRyScrollToPosition(int position) {
        if (commentFragment != null && position >= 0) {
            scrollableLayout.scrollToRyPosition(position);
        }
    }

    public String getArticleId() {
        return articleId;
    }

    /**
     * 获取音频信息
     */
    public void getAudioDetail(String id, CallBackFunction function) {
        // Audio data already in the article is answered locally; any other id goes through the
        // presenter, which replies via onGetAudioDetailInfo. articleInfo must already be bound.
        if (articleInfo.audio != null && id.equals(articleInfo.audio.getWidgetId())) {
            audioToWeb(articleInfo.audio.getWidgetId(), articleInfo.audio, function);
        } else {
            ((ArticleDetailPresenter) presenter).getAudioDetailInfo(id, function);
        }
    }

    /**
     * 音频信息返回H5
     */
    public void audioToWeb(String id, ArticleAudioInfo audio, CallBackFunction function) {
        // Caching by id here is what later lets downloadAudio and loadAudioList find this audio.
        audioInfoMap.put(id, audio);
        AudioInfo audioInfo = LiteOrmManager.INSTANCE.getQueryById(AudioInfo.class, audio.getWidgetId());
        // Counts as downloaded only when the stored record has status 105 and its file exists; an
        // empty path becomes a file that does not exist.
        boolean isDownLoaded = audioInfo != null && audioInfo.getStatus() == 105;
        String fileName = "";
        if (audioInfo != null && audioInfo.getFilePath() != null) {
            fileName = audioInfo.getFilePath();
        }
        final File file = new File(fileName);
        updateDownLoadBar(id, isDownLoaded && file.exists());

        try {
            JSONObject downloadObject = new JSONObject();
            downloadObject.put("title", audio.getWidgetTitle());
            downloadObject.put("size", CommonUtils.stringForSize(audio.getFilesize()));
            downloadObject.put("isDownload", isDownLoaded && file.exists());
            long total = audio.getDuration();

            // Durations are in seconds: 3725 gives hours 1, minutes 2, seconds 5 and so 1:02:05,
            // while 125 gives 02:05 without an hours field.
            String mTime;
            long seconds = total % 60;
            long minutes = total / 60 % 60;
            long hours = total / 3600;
            if (hours > 0) {
                mTime = String.format("%d:%02d:%02d", hours, minutes, seconds);
            } else {
                mTime = String.format("%02d:%02d", minutes, seconds);
            }
            downloadObject.put("time", mTime);
            if (function != null) {
                function.onCallBack(downloadObject.toString());
            }
        } catch (JSONException e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Starts a single-item list for a web audio widget, so details must be in audioInfoMap first;
     * otherwise nothing happens.
     */
    private void loadAudioList(long audioId) {
        ArticleAudioInfo articleAudioInfo = audioInfoMap == null ? null : audioInfoMap.get(String.valueOf(audioId));
        if (articleAudioInfo == null) return;
        // The player is reset before the new list is built and opened.
        KrAudioPlayer.reset(false);
        long id = Long.parseLong(articleAudioInfo.getWidgetId());
        AudioInfo audioInfo = LiteOrmManager.INSTANCE.getQueryById(AudioInfo.class, id);
        boolean isDownLoaded = audioInfo != null && audioInfo.getStatus() == 105;
        String fileName = "";
        if (audioInfo != null && audioInfo.getFilePath() != null) {
            fileName = audioInfo.getFilePath();
        }
        final File file = new File(fileName);
        // A finished download with an existing file plays from the local path; otherwise the
        // remote URL is used, and the raw URL is kept in both cases.
        final boolean isDownload = isDownLoaded && file.exists();

        final Audio audio = new Audio();
        audio.setId(id);
        audio.setTitle(articleAudioInfo.getWidgetTitle());
        audio.setCover(articleAudioInfo.getWidgetImage());
        audio.setArticleId(Long.parseLong(articleId));
        audio.setArticleTitle(articleInfo.widgetTitle);
        audio.setDuration(articleAudioInfo.getDuration());
        audio.setDownload(isDownload);
        audio.setFileSize(articleAudioInfo.getFilesize());
        String url = articleAudioInfo.getUrl();
        audio.setRawUrl(url);
        if (isDownload) {
            audio.setUrl(fileName);
            Logger.d("File path: " + fileName);
        } else {
            audio.setUrl(url);
        }
        // Both values are remembered so onResume can restore the highlight when the same audio is
        // still playing.
        currentAudioId = id + "";
        audioUrl = url;
        audio.setRoute(articleAudioInfo.getRoute());
        ArrayList<Audio> mAudios = new ArrayList<>();
        mAudios.add(audio);
        KrAudioPlayer.audioType = 1;
        LaterOnSeeFloatHelper.showLaterOnSeeFloat();
        KrAudioPlayer.openAudioList(mAudios);
    }

    /**
     * EventBus handler on the main thread for login, web reload, follow sync, listener reset,
     * day-night and audio bar events.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.MessageEventCode) {
            case MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL: {
                // Reacts only to logins this class requested; follow type 1 rechecks the follow
                // button against the new user, type 2 follows the subject.
                if (TextUtils.equals(UserManager.getInstance().loginRequestName, ArticleDetailActivity.class.getName())) {
                    switch (followPresenter.getFollowType()) {
                        case 1: {
                            String id = ((ArticleDetailPresenter) presenter).getAuthorId();
                            String myId = UserManager.getInstance().getUserId();
                            boolean isMyself = TextUtils.equals(id, myId);
                            if (isMyself) {
                                tv_follow_user.setVisibility(View.GONE);
                            } else {
                                tv_follow_user.setVisibility(View.VISIBLE);
                            }
                            break;
                        }
                        case 2: {
                            updateThemeFollow(true);
                            break;
                        }
                    }
                }
                break;
            }
            // The web view is rebuilt after 500ms rather than inside the event.
            case MessageEventCode.RELOAD_WEB_VIEW: {
                ResourceUtils.postDelayed(this::recreateWebView, 500);
                break;
            }
            // ArticleHeaderRelateArticleView 改变关注状态
            case MessageEventCode.FOLLOW_CHANGED: {
                // Applies follow changes from any source when the id matches this article's
                // author, type 1, or its subject, type 2.
                if (event.values instanceof FollowEventEntity) {
                    FollowEventEntity entity = (FollowEventEntity) event.values;
                    switch (entity.type) {
                        case 1: {
                            String id = ((ArticleDetailPresenter) presenter).getAuthorId();
                            if (TextUtils.equals(entity.id, id)) {
                                applyFollowState(entity.isFollow);
                            }
                            break;
                        }
                        case 2: {
                            String id = ((ArticleDetailPresenter) presenter).getSubjectId();
                            if (TextUtils.equals(entity.id, id)) {
                                applyThemeFollow(entity.isFollow);
                            }
                            break;
                        }
                    }
                }
                break;
            }
            // Only events tagged with this class name plus the article id, as set in the follow
            // tap, are handled; a sync passes the view's inverted state, otherwise the follow is
            // toggled.
            case MessageEventCode.TO_FOLLOW_OR_SYNC_STATUS: {
                String tag = event.eventbusTagId;
                if (tag == null || !tag.equals(ArticleDetailActivity.class.getName() + ((ArticleDetailPresenter) presenter).articleId)) {
                    return;
                }
                if (event.viewId == R.id.tv_follow_user && event.values instanceof View) {
                    View view = (View) event.values;
                    if (event.shouldSyn) {
                        onFollowsChange(articleInfo.authorId, 1, view.isActivated() ? 0 : 1, true, view);
                    } else {
                        onFollowClick(!view.isActivated(), view);
                    }
                }
                break;
            }
            // Sent from onDestroy of another instance; this one takes back the singleton bridge
            // listener.
            case MessageEventCode.NOTIFY_ARTICLE_DETAIL_RESET_LISTENER:
                ArticleWebHelper.getInstance().setArticleBridgeActionListener(this);
                break;
            // Reapplies font backgrounds, navigation bar color and status bar icon mode after a
            // theme switch.
            case MessageEventCode.DAY_NIGHT_CHANGED:
                updateFontFamily();
                getWindow().setNavigationBarColor(ResourceUtils.getColor(this, DarkModeUtils.isAppDarkMode() ? R.color.C_262626 : R.color.C_FFFFFFFF));
                StatusBarUtils.setStatusBarMode(this, !DarkModeUtils.isAppDarkMode());
                break;
            // Only narration started from this article's button, audioType 2 with a matching URL,
            // switches the button to playing.
            case MessageEventCode.AUDIO_BAR_VISIBLE: {
                if (KrAudioPlayer.isPlaying()) {
                    if (articleAudio != null && StringUtils.notEmpty(articleAudio.getUrl()) && KrAudioPlayer.audioType == 2 && TextUtils.equals(KrAudioPlayer.getCurrAudioUrl(), articleAudio.getUrl())) {
                        iv_audio_btn.changePlayingStyle();
                    }
                }
                break;
            }
            // Stops this article's narration style, hides the mini bar when the player is idle,
            // and clears the current web highlight.
            case MessageEventCode.HIDE_AUDIO_BAR: {
                if (articleAudio != null && StringUtils.notEmpty(articleAudio.getUrl()) && KrAudioPlayer.audioType == 2 && TextUtils.equals(KrAudioPlayer.getCurrAudioUrl(), articleAudio.getUrl())) {
                    iv_audio_btn.changeStopStyle();
                }
                if (!KrAudioPlayer.isPlaying() && !KrAudioPlayer.isPause()) {
                    article_audio_bar.setVisibility(View.GONE);
                }
                WebBridgeMessenger.updatePlayState(webViewHelper.getWebView(), playingAudioId, false);
                break;
            }
        }
    }

    /**
     * Destroys the old web view and helper, gets a new view from the singleton, rebinds the
     * listener and cache, and requests the article again, as in initData2.
     */
    private void recreateWebView() {
        if (webViewHelper != null) webViewHelper.onDestroy();
        if (articleWebView != null) {
            articleWebView.destroy();
            articleWebView = null;
        }
        //初始化WebView -> 注册Bridge & 添加View
        ArticleWebHelper helper = ArticleWebHelper.getInstance();
        articleWebView = helper.getArticleWebView(this);
        helper.setArticleBridgeActionListener(this);
        articleWebView.setActionSelectListener(this);
        scrollableLayout.addView(articleWebView, 0, new ViewGroup.LayoutParams(-1, -1));
        scrollableLayout.setChildsHeight();
        webViewHelper = new ArticleWebViewHelper(articleWebView);
        ResourceUtils.post(this::restoreCachedContent);
        ((ArticleDetailPresenter) presenter).start();
    }

    /**
     * Same as loadCachedContent, used after the web view is rebuilt.
     */
    private void restoreCachedContent() {
        String contentJson = ArticleContentCache.getInstance(this).getArticleContentJson(articleId);
        if (StringUtils.notEmpty(contentJson)) {
            bindArticleContent(contentJson);
            contentCached = true;
        }
    }

    /**
     * Updates the page first, then follows or unfollows the subject with type 2.
     */
    private void updateThemeFollow(boolean activated) {
        applyThemeFollow(activated);
        if (activated) {
            followPresenter.follow(((ArticleDetailPresenter) presenter).getSubjectId(), 2);
        } else {
            followPresenter.unfollow(((ArticleDetailPresenter) presenter).getSubjectId(), 2);
        }
    }

    /**
     * All four scale animations pivot on the icon center; shrink goes to 0.3 in 300ms, and grow
     * gets its 500ms duration only when the shrink ends.
     */
    private void initShareAnimations() {
        shrinkAnimation = new ScaleAnimation(1.0f, 0.3f, 1.0f, 0.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        shrinkAnimation.setDuration(300);
        growAnimation = new ScaleAnimation(0.3f, 1.0f, 0.3f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Repeat count 10 plays the pulse 11 times at 400ms each, about 4.4 seconds; with reverse
        // mode the last play runs forward and ends at 1.1, which is where settle begins.
        pulseAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulseAnimation.setDuration(400);
        pulseAnimation.setRepeatMode(Animation.REVERSE);
        pulseAnimation.setRepeatCount(10);
        settleAnimation = new ScaleAnimation(1.1f, 1.0f, 1.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        settleAnimation.setDuration(400);
    }

    /**
     * Chains shrink, icon swap and grow, pulse, then settle, each started from the previous
     * animation's end listener.
     */
    private void startShareAnimation() {
        // New animation objects are built on every call, so a restart drops the listeners of the
        // earlier chain.
        initShareAnimations();
        shareIcon.clearAnimation();
        shareIcon.startAnimation(shrinkAnimation);
        shrinkAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The flag flips only after the shrink completes, at the same moment the icon
                // switches.
                shareIconNormal = false;
                shareIcon.setImageResource(R.drawable.ic_tab_wechat);
                growAnimation.setDuration(500);
                shareIcon.clearAnimation();
                shareIcon.startAnimation(growAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        growAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Each step clears the previous animation before starting the next so scaling does
                // not pile up.
                shareIcon.clearAnimation();
                shareIcon.startAnimation(pulseAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        pulseAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The icon is set again after the pulse, so it ends on the alternate image even if
                // it was changed in between.
                shareIcon.clearAnimation();
                shareIcon.startAnimation(settleAnimation);
                shareIcon.setImageResource(R.drawable.ic_tab_wechat);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Player callback: narration from this page's button updates the button, while widget audio,
     * audioType 1 matching playingAudioId, updates the web highlight.
     */
    @Override
    public void updatePlayPauseButton() {
        if (KrAudioPlayer.isPlaying()) {
            if (articleAudio != null && StringUtils.notEmpty(articleAudio.getUrl()) && KrAudioPlayer.audioType == 2 && TextUtils.equals(KrAudioPlayer.getCurrAudioUrl(), articleAudio.getUrl())) {
                iv_audio_btn.changePlayingStyle();
            } else if (KrAudioPlayer.getCurrAudio() != null && TextUtils.equals(playingAudioId, KrAudioPlayer.getCurrAudio().getId() + "") && KrAudioPlayer.audioType == 1) {
                // Reuses updatePlayState with the same id, which only refreshes the highlight to
                // the current playing state.
                updatePlayState(playingAudioId);
            }
        } else {
            if (articleAudio != null && StringUtils.notEmpty(articleAudio.getUrl()) && KrAudioPlayer.audioType == 2 && TextUtils.equals(KrAudioPlayer.getCurrAudioUrl(), articleAudio.getUrl())) {
                iv_audio_btn.changeStopStyle();
            } else if (KrAudioPlayer.getCurrAudio() != null && TextUtils.equals(playingAudioId, KrAudioPlayer.getCurrAudio().getId() + "") && KrAudioPlayer.audioType == 1) {
                updatePlayState(playingAudioId);
            }
        }
    }

    @Override
    public void onAllPlayEnd() {
    }

    @Override
    public void onPlayEnd() {
    }

    /**
     * Player errors only show a message; play state is left to the other callbacks.
     */
    @Override
    public void onPlayError() {
        ToastUtils.showMessage("播放失败，请重试");
    }

    /**
     * The null check covers callbacks arriving after the views are gone.
     */
    @Override
    public void refreshNavigation() {
        if (article_audio_bar != null) {
            article_audio_bar.updateNavigation();
        }
    }

    /**
     * 点击了音频开始播放
     */
    @Override
    public void startPlayAudio(Audio item) {
        // Reports playback of article content audio to the server for the item's article id.
        audioPresenter.reportArticleContentAudio(item.getArticleId() + "");
    }

    /**
     * The audio argument is not read; the button is recomputed from the player and this article's
     * narration URL.
     */
    @Override
    public void updateAudioInfo(Audio audio) {
        if (articleAudio != null) {
            if (TextUtils.equals(articleAudio.getUrl(), KrAudioPlayer.getCurrAudioUrl())) {
                if (KrAudioPlayer.isPlaying()) {
                    iv_audio_btn.changePlayingStyle();
                } else if (KrAudioPlayer.isPause()) {
                    iv_audio_btn.changeStopStyle();
                }
            } else {
                iv_audio_btn.changeStopStyle();
            }
        }
    }

    /**
     * Posted so the selection is released after the current event, letting the share or poster
     * screen start first.
     */
    private void releaseWebActionDelayed() {
        ResourceUtils.post(this::releaseWebAction);
    }

    private void releaseWebAction() {
        if (articleWebView != null) {
            articleWebView.releaseAction();
        }
    }

    /**
     * Handles the web text-selection menu; actions are the Chinese menu labels for share, report
     * typo and copy.
     */
    @Override
    public void onClick(String action, String content) {
        switch (action) {
            case "分享":
                if (articleInfo != null && StringUtils.notEmpty(content)) {
                    releaseWebActionDelayed();
                    // Runs of line breaks collapse to one, and text over 500 characters is cut to
                    // its first 500 plus three dots, so 620 characters become 503.
                    String trim = content.replaceAll("\n+", "\n");
                    if (StringUtils.notEmpty(content)) {
                        // The poster dialog gets the snippet, land page, item id and title; the
                        // other arguments are fixed values.
                        String comment = trim.length() > 500 ? trim.substring(0, 500) + "..." : trim;
                        ArticleWordCommentPosterDialog dialog = ArticleWordCommentPosterDialog.newInstance(comment, articleInfo.landPage, articleInfo.itemId, articleInfo.widgetTitle, "", 1, -1, false);
                        dialog.show(getSupportFragmentManager());
                        SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_content_id(((ArticleDetailPresenter) presenter).articleId).setMedia_content_type("article_detail").setMedia_event_value("click_share"));
                    }
                }
                break;
            case "反馈错别字":
                if (StringUtils.notEmpty(content)) {
                    // More than 15 characters shows the too-long tip; shorter text shows success
                    // and is tracked, with no request sent from here.
                    if (content.length() > 15) {
                        ToastUtils.showMessage(R.string.feedback_text_too_much_tip);
                    } else {
                        ToastUtils.showMessage(R.string.feedback_text_success_tip);
                        SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_content_id(((ArticleDetailPresenter) presenter).articleId)
                                .setMedia_content_type("article_detail").setMedia_event_value("click_feedback_error"));
                    }

                }
                break;
            // Copies the plain text to the system clipboard.
            case "复制":
                if (StringUtils.notEmpty(content)) {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("Label", content);
                    cm.setPrimaryClip(mClipData);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the unsent text as the bottom bar's comment hint.
     */
    @Override
    public void onInputDialogDismiss(String content) {
        bottomView.setCommentText(content);
    }

    /**
     * Keeps the cancelled text as a draft on the fragment, choosing the setter by isEntity, and
     * tracks the cancel.
     */
    @Override
    public void onInputDialogCancel(boolean isEntity, String content) {
        if (isEntity) {
            commentFragment.setUserLastInputComment(content);
        } else {
            commentFragment.setEntityLastInputComment(content);
        }
        SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_content_id(((ArticleDetailPresenter) presenter).articleId)
                .setMedia_content_type("article").setMedia_event_value("click_popup_yes")
                .setMedia_status("cancel"));
    }

    /**
     * A tap result is broadcast for sync; a non-tap result sets the button to the opposite of the
     * view's activated state.
     */
    @Override
    public void onFollowsChange(String followId, int followType, int follows, boolean isClickFrom, View v) {
        if (isClickFrom) {
            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.FOLLOW_CHANGED, new FollowEventEntity(followType, followId, follows == 1)));
        } else {
            updateFollowView(!v.isActivated());
        }
    }

    /**
     * Sets activated, text and color together, so callers only pass the state.
     */
    private void updateFollowView(boolean activated) {
        tv_follow_user.setActivated(activated);
        tv_follow_user.setText(ResourceUtils.getString(activated ? R.string.follow_activated : R.string.follow_normal_new));
        tv_follow_user.setTextColor(ResourceUtils.getColor(this, activated ? R.color.C_40262626_40FFFFFF : R.color.C_206CFF));
    }

    /**
     * Updates the button at once, then sends the follow or unfollow request with the tapped view.
     */
    private void onFollowClick(boolean activated, View v) {
        updateFollowView(activated);
        if (activated) {
            followPresenter.follow(articleInfo.authorId, 1, v);
        } else {
            followPresenter.unfollow(articleInfo.authorId, 1, v);
        }
    }

    /**
     * When the title is cut, keeps the first length minus charsNum plus one characters and adds
     * three dots; a 20-character name with charsNum 5 keeps 16.
     */
    @Override
    public void onEllipsis(boolean isEllipsize, int charsNum) {
        if (isEllipsize && tv_toolbar_title.getText() != null && tv_toolbar_title.getText().toString() != null) {
            String name = tv_toolbar_title.getText().toString();
            if (name.length() > charsNum) {
                int start = name.length() - charsNum + 1;
                tv_toolbar_title.setText(name.substring(0, start) + "...");
            }
        }
    }

    /**
     * A sent comment clears the bar hint; an unsent one keeps the text.
     */
    @Override
    public void onCommentSendState(boolean hasSend, String text) {
        if (hasSend) {
            bottomView.setCommentText("");
        } else {
            bottomView.setCommentText(text);
        }
    }


    /**
     * js调Java方法,改变WebView中文章高度
     *
     * @param webviewInfo {"value":1022}
     * @param callBack
     */
    @Override
    public void changeHeight(String webviewInfo, CallBackFunction callBack) {
        // The parsed height tells the nested parent how tall the web content is so the scroll
        // range and comment position match it.
        webViewHeight = JsonUtils.parseIntValue(webviewInfo, "value");
        scrollableLayout.setWebViewContentHeight(webViewHeight);
    }

    /**
     * Sets the activity title; the visible toolbar title is filled by syncAuthorinfo.
     */
    @Override
    public void setNavigationBarTitle(String message, CallBackFunction function) {
        setTitle(message);
    }

    /**
     * The page reports an expired session; the user is signed out and offered login.
     */
    @Override
    public void loginStateIsExpired(String data, CallBackFunction function) {
        showLoginStateExpiredDialog();
    }

    /**
     * Only pages opened with the comment tab jump to comments; a pending jump is removed first, so
     * repeated reports schedule just one scroll 100ms later.
     */
    @Override
    public void articleVisualHeight(String data, CallBackFunction function) {
        String tab = getIntent().getStringExtra(TAB_KEY);
        if (StringUtils.notEmpty(tab) && tab.equals("comment")) {
            ResourceUtils.removeCallbacks(commentScrollRunnable);
            ResourceUtils.postDelayed(commentScrollRunnable, 100);//延时一定时间后滚动到评论处
        }
    }

    /**
     * Marks the comment headers as loaded, restores the saved read position and sends the
     * presenter's follow state; the loading frame hides after 500ms unless an error view must
     * stay.
     */
    @Override
    public void loadingFinish(String data, CallBackFunction call) {
        ResourceUtils.postDelayed(this::hideLoadingFrame, 500);
        commentFragment.notifySetHeaderData(true);
        scrollableLayout.scrollToLastPosition(((ArticleDetailPresenter) presenter).articleId);
        WebBridgeMessenger.sendFollowStatus(webViewHelper.getWebView(), ((ArticleDetailPresenter) presenter).isFollow());
    }

    /**
     * Skipped after an offline or error view, so that message stays visible.
     */
    private void hideLoadingFrame() {
        if (offlineShown) return;
        loadFrameLayout.setVisibility(View.GONE);
    }

    /**
     * Marks the comment header as failed and shows the load frame's error state.
     */
    @Override
    public void loadingFail(String data, CallBackFunction call) {
        commentFragment.notifySetHeaderData(false);
        String errorMsg = "140#url=" + articleWebView.getUrl();
        loadFrameLayout.bind(1);
    }

    /**
     * 1.解析JSON
     * 2. JS返回关注/取消关注
     * 3. 判断关注对象 - 上报关注数
     *
     * @param data {"bool":true,"content_type":"theme","id":3159}
     * @param function
     */
    @Override
    public void focusState(String data, CallBackFunction function) {
        // Reports a follow toggled in the page: the native button follows it, then theme and user
        // changes are broadcast with the subject or author id; other content types are only
        // tracked.
        try {
            JSONObject mObject = new JSONObject(data);
            boolean bool = mObject.optBoolean("bool");
            String id = mObject.optString("id");
            String content_type = mObject.optString("content_type");
            updateFollowView(bool);
            if ("theme".equals(content_type)) {
                EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.FOLLOW_CHANGED,
                        new FollowEventEntity(2, ((ArticleDetailPresenter) presenter).getSubjectId(), bool)));
            } else if ("user".equals(content_type)) {
                EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.FOLLOW_CHANGED,
                        new FollowEventEntity(1, ((ArticleDetailPresenter) presenter).getAuthorId(), bool)));
            }
            SensorTracker.trackMediaFollow("article", content_type, id, bool);
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * 网页地址
     * 外链
     *
     * @param url
     * @param callBack
     */
    @Override
    public void webview(String url, CallBackFunction callBack) {
        // 直播马上开始和结束的跳转
        if (UrlRouter.isLive(url)) {
            // Live links go through the in-app webview route instead of a plain browser screen.
            String link = "webview?url=" + url;
            UriRouter.router(this, link, MediaEventBuilder.ofBean().setMedia_source("article_detail"));
            return;
        }
        // 文章详情底部的举报链接
        if (url != null && url.contains("seek-report")) {
            // Report links are only tracked here, then opened like any other URL.
            SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_content_id(((ArticleDetailPresenter) presenter).articleId)
                    .setMedia_content_type("article_detail").setMedia_event_value("click_bottom_report"));
        }
        // URLs the router treats as special also take the webview route; all others open
        // WebActivity.
        if (UrlRouter.isSpecialWeb("webview?url=" + url)) {
            UriRouter.router(this, "webview?url=" + url, MediaEventBuilder.ofBean().setMedia_source("article_detail"));
            return;
        }
        WebActivity.start(ArticleDetailActivity.this, url, MediaEventBuilder.ofBean().setMedia_source("article_detail"));
    }

    /**
     * 点击富文本图片进行跳转
     * data : {
     * "index":0,
     * "images":[...]
     * }
     *
     * @param data
     * @param function
     */
    @Override
    public void imageClick(String data, CallBackFunction function) {
        // Double taps are ignored; the image list opens at the tapped index, and bad JSON is only
        // logged.
        if (ClickUtils.isFastDoubleClick()) return;
        try {
            JSONObject mObject = new JSONObject(data);
            int index = mObject.optInt("index");
            String images = mObject.optString("images");
            startActivity(ImageShowActivity.newInstance(this, JsonUtils.parseArray(images), index));
            SensorTracker.trackClick("click_article_image");
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * {"name":"...","id":...,"avatar":"..."}
     *
     * @param data
     * @param function
     */
    @Override
    public void syncAuthorinfo(String data, CallBackFunction function) {
        // Stores author id and name on the presenter for follow and profile actions; an empty
        // avatar hides both avatar and follow button.
        try {
            JSONObject object = new JSONObject(data);
            String name = object.optString("name");
            String avatar = object.optString("avatar");
            ((ArticleDetailPresenter) presenter).setAuthorId(object.optString("id"));
            ((ArticleDetailPresenter) presenter).setAuthorName(name);
            if (mAuthorImageView != null) {
                if (!TextUtils.isEmpty(avatar)) {
                    mAuthorImageView.setVisibility(View.VISIBLE);
                    ImageLoader.instance().disImageCircle(this, avatar, mAuthorImageView);
                } else {
                    mAuthorImageView.setVisibility(View.GONE);
                    tv_follow_user.setVisibility(View.GONE);
                }
            }
            if (tv_toolbar_title != null) {
                tv_toolbar_title.setText(name);
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Share info from the page is accepted and ignored.
     */
    @Override
    public void shareInfo(String data, CallBackFunction function) {
    }

    /**
     * Replies with login state and user id; a missing id sends 0, and a non-integer id throws into
     * the catch, so no reply is sent.
     */
    @Override
    public void checkLoginState(String data, CallBackFunction function) {
        try {
            JSONObject object = new JSONObject();
            object.put("isLogin", UserManager.getInstance().isLogin());
            String userId = UserManager.getInstance().getUserId();
            object.put("uid", TextUtils.isEmpty(userId) ? 0 : Integer.parseInt(userId));
            if (function != null) {
                function.onCallBack(object.toString());
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    @Override
    public void login(String data, CallBackFunction function) {
        UserManager.getInstance().goLogin(this);
    }

    /**
     * Uses the same read record store that initData2 writes this article into.
     */
    @Override
    public void isRelatedPostRead(String id, CallBackFunction function) {
        if (function != null) {
            function.onCallBack(String.valueOf(ReadRecordUtils.readRecordStore.isRead(id)));
        }
    }

    @Override
    public void putRelatedPostRead(String id, CallBackFunction function) {
        ReadRecordUtils.readRecordStore.saveOrUpdate(id);
    }

    @Override
    public void user(String id, CallBackFunction function) {
        UserHomeActivity.start(this, id, "article", MediaEventBuilder.ofBean().setMedia_source("article_detail"));
        SensorTracker.trackClick("click_article_writer");
    }

    /**
     * Opens another instance of this screen, which competes for the singleton bridge listener
     * until this one is destroyed and posts the reset event.
     */
    @Override
    public void article(String id, CallBackFunction function) {
        start(this, id, MediaEventBuilder.onlySource("article_detail"));
        SensorTracker.clickArticleRelatedArticle(id);
    }

    @Override
    public void newsflash(String id, CallBackFunction function) {
        NewsFlashDetailActivity.start(this, id, MediaEventBuilder.create("video", null, null));
    }

    /**
     * Both video bridges open the same screen; the vertical one passes true.
     */
    @Override
    public void video(String id, CallBackFunction function) {
        VideoDetailActivity.start(this, id, MediaEventBuilder.onlySource("article"));
    }

    @Override
    public void verticalVideo(String id, CallBackFunction function) {
        VideoDetailActivity.start(this, id, MediaEventBuilder.onlySource("article"), true);
    }

    /**
     * Opens the gallery at index 0 with the URLs from the urls field.
     */
    @Override
    public void photo(String data, CallBackFunction function) {
        try {
            JSONObject object = new JSONObject(data);
            String url = object.optString("urls");
            startActivity(ImageShowActivity.newInstance(this, JsonUtils.parseArray(url), 0));
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Topic and vote open the same discussion screen with different type codes.
     */
    @Override
    public void topic(String id, CallBackFunction function) {
        DiscussDetailActivity.start(this, id, 30, MediaEventBuilder.onlySource("article"));
    }

    /**
     * Only the audio column type opens a screen, but every parsed call is tracked.
     */
    @Override
    public void column(String data, CallBackFunction function) {
        try {
            JSONObject info = new JSONObject(data);
            String type = info.optString("type");
            String id = info.optString("id");
            if ("audio".equals(type)) {
                AudioHomeActivity.start(this, id, MediaEventBuilder.onlySource("article"));
            }
            SensorTracker.trackClick("click_article_column");
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Both pay-column bridges open the same column screen from the webView source.
     */
    @Override
    public void payColumn(String id, CallBackFunction function) {
        try {
            KaiKeColumnActivity.start(this, id, "webView");
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    @Override
    public void goToPayColumn(String id, CallBackFunction function) {
        try {
            KaiKeColumnActivity.start(this, id, "webView");
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    @Override
    public void monographic(String id, CallBackFunction function) {
        WebDetailActivity.start(this, "monographic", id, null);
        SensorTracker.clickArticleTopic(id);
    }

    @Override
    public void payArticle(String id, CallBackFunction function) {
        KaiKeDetailActivity.start(this, id, MediaEventBuilder.onlySource("article"));
    }

    @Override
    public void vote(String id, CallBackFunction function) {
        DiscussDetailActivity.start(this, id, 40, MediaEventBuilder.onlySource("article"));
    }

    /**
     * A non-numeric id is only logged; otherwise the audio is played or loaded and its detail
     * screen opens.
     */
    @Override
    public void audio(String id, CallBackFunction function) {
        try {
            long idLong = Long.parseLong(id);
            onAudioClick(idLong, true);
            SensorTracker.clickArticleAudio("click_audio_title", String.valueOf(idLong));
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Starting a video in the page pauses native audio so both do not play at once.
     */
    @Override
    public void didPlayVideo(String data, CallBackFunction function) {
        KrAudioPlayer.pause();
    }

    /**
     * Starts the audio service, resyncs the page highlight, then answers the page with the audio
     * details.
     */
    @Override
    public void fetchAudioInfo(String data, CallBackFunction function) {
        try {
            JSONObject info = new JSONObject(data);
            String id = info.optString("id");
            Logger.d("音频id: " + id);
            KrAudioPlayer.startAudioService(this);
            refreshAudioPlayState();
            getAudioDetail(id, function);
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Registers the error receiver once, then plays or toggles; a missing id reads as 0 through
     * optLong.
     */
    @Override
    public void didClickPlayButton(String data, CallBackFunction function) {
        try {
            registerErrorReceiver();
            JSONObject info = new JSONObject(data);
            long idLong = info.optLong("id");
            playAudio(idLong, false);
            updatePlayState(String.valueOf(idLong));
            SensorTracker.clickArticleAudio("click_audio_play", String.valueOf(idLong));
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Registers the download receiver once, then starts the download for the widget id.
     */
    @Override
    public void didClickDownloadButton(String data, CallBackFunction function) {
        try {
            registerDownloadReceiver();
            JSONObject info = new JSONObject(data);
            String id = info.optString("id");
            downloadAudio(id);
            SensorTracker.clickArticleAudio("click_audio_download", id);
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Forwards the page's event data to analytics.
     */
    @Override
    public void appTrack(String data, CallBackFunction function) {
        SensorTracker.appTrack(data);
    }

    /**
     * These page messages are accepted and ignored.
     */
    @Override
    public void debug(String data, CallBackFunction function) {

    }

    @Override
    public void dismissHUD(String data, CallBackFunction function) {

    }

    @Override
    public void showHUD(String data, CallBackFunction function) {

    }

    @Override
    public void readPercentage(String data, CallBackFunction function) {

    }

    /**
     * Native actions are tried first; anything else is passed to the router as a route.
     */
    @Override
    public void react(String data, CallBackFunction function) {
        if (handleReactAction(data, function)) return;
        String route = BridgeMessageParser.route(data);
        boolean jumpAuto = UriRouter.router(this, route);
        if (jumpAuto) {
            return;//表示可处理
        }
    }

    /**
     * Opens the topic tag screen with the name wrapped in hash signs, so AI becomes #AI#.
     */
    @Override
    public void topicTag(String data, CallBackFunction function) {
        try {
            JSONObject info = new JSONObject(data);
            String name = info.optString("name");
            MediaEventBuilder eventBuilder = MediaEventBuilder.ofBean().setMedia_source("article");
            TopicTagActivity.start(this, "#" + name + "#", eventBuilder);
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Only the first report is kept, so later layout changes do not move the header threshold.
     */
    @Override
    public void authorInfoMaxY(int y) {
        if (authorMaxY == -1) {
            authorMaxY = y;
        }
    }

    /**
     * 相关项目
     *
     * @param data
     */
    @Override
    public void mentionedProject(String data) {
        showMentionedProject();
    }

    /**
     * Tracks the click and shows the mentioned-project dialog for this article.
     */
    private void showMentionedProject() {
        SensorTracker.trackClick(MediaEventBuilder.ofBean()
                .setMedia_event_value("click_article_referitem"));
        MentionedProjectDialogFragment fragment = new MentionedProjectDialogFragment(getArticleId(), this);
        fragment.show(getSupportFragmentManager());
    }

    /**
     * Retry requests from this view interface are ignored here.
     */
    @Override
    public void errorRetry() {

    }

    /**
     * Removes the poster mask and restores the web, parent and recycler scroll offsets in that
     * order, from the values saved when the poster started.
     */
    @Override
    public void onDialogFragmentDestory() {
        iv_article_content_mask.setVisibility(View.GONE);
        scrollableLayout.scrollWeb(savedWebScrollY);
        scrollableLayout.scrollTo(0, savedScrollY);
        scrollableLayout.scrollRv(savedRvScrollY);
    }

    /**
     * Returns fixed values for the base activity: swipe-back is not blocked on Oreo, and the
     * later-on-see float check is on.
     */
    @Override
    protected boolean isSwipeBackBlockedOnOreo() {
        return false;
    }

    @Override
    protected boolean checkLaterOnSeeFloat() {
        return true;
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_article_detail;
    }

    /**
     * 更新语音播放按钮状态
     */
    @Override
    public void refreshPlayPauseButton() {
        // Matches when either URL contains the other, then refreshes the web highlight for the
        // player's id.
        if (KrAudioPlayer.getCurrAudioUrl() != null && audioUrl != null && (KrAudioPlayer.getCurrAudioUrl().contains(audioUrl) || audioUrl.contains(KrAudioPlayer.getCurrAudioUrl()))) {
            updatePlayState(KrAudioPlayer.getAudioId() + "");
        }
    }

    /**
     * The first list item drives the narration button; playback starts only when a button tap
     * asked for it and the first item has a URL.
     */
    @Override
    public void onLoadArticleContentAudioList(List<Audio> data) {
        articleAudioList = data;
        if (StringUtils.notEmpty(articleAudioList)) {
            onLoadArticleContentAudioInfo(articleAudioList.get(0));
        }
        if (playAfterLoad && StringUtils.notEmpty(articleAudioList) && StringUtils.notEmpty(articleAudioList.get(0).getUrl())) {
            // 发出播放通知
            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.START_PLAY_ARTICLE_VOICE));
            // The player is reset before the whole list opens, after the start event is posted.
            KrAudioPlayer.reset(true);
            //播放传进来的音频实例
            KrAudioPlayer.openAudioList(articleAudioList);
            //埋点
            SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_source("article_detail")
                    .setColumn_status("play").setMedia_content_id(((ArticleDetailPresenter) presenter).articleId)
                    .setMedia_event_value("click_broadcast"));
        }
        // Cleared on every result, so a list that arrives later without a tap does not start
        // playback.
        playAfterLoad = false;
        saveAudioListToLaterOnSee(data);
    }

    /**
     * 保存全部音频数据到稍后再看
     */
    private void saveAudioListToLaterOnSee(List<Audio> data) {
        // Runs on an IO thread; a non-empty list replaces all stored later-on-see audio rows,
        // first deleting then saving, while an empty list leaves them as they are.
        Observable.just(data)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Action1<List<Audio>>() {
                    @Override
                    public void call(List<Audio> list) {
                        if (StringUtils.notEmpty(list)) {
                            List<LaterOnSeeAudio> saveAudio = new ArrayList<>();
                            for (Audio audio : list) {
                                LaterOnSeeAudio laterOnSeeAudio = new LaterOnSeeAudio();
                                laterOnSeeAudio.fromArtcleId = audio.getArticleId() + "";
                                laterOnSeeAudio.audioTitle = audio.getArticleTitle();
                                laterOnSeeAudio.audioCover = audio.getCover();
                                laterOnSeeAudio.audioUrl = audio.getUrl();
                                laterOnSeeAudio.audioRoute = audio.getRoute();
                                laterOnSeeAudio.audioDuration = audio.getDuration();
                                laterOnSeeAudio.fromSource = audio.fromSource;
                                laterOnSeeAudio.flashTabId = audio.flashTabId;
                                laterOnSeeAudio.audioType = 1;
                                saveAudio.add(laterOnSeeAudio);
                            }
                            LiteOrmManager.INSTANCE.delete(LaterOnSeeAudio.class);
                            LiteOrmManager.INSTANCE.save(saveAudio);
                        }
                    }
                });
    }

    /**
     * Creates the later-on-see entry from the presenter's article id.
     */
    @Override
    public LaterOnSeeArticle getLaterOnSeeEntity() {
        return new LaterOnSeeArticle(((ArticleDetailPresenter) presenter).articleId);
    }

    /**
     * 展示稍后再看新手引导
     */
    private void showLaterOnSeeGuide() {
        // The guide appears once per install: it is marked shown at once, and its OK button
        // restores the navigation bar color.
        if (!AppSettings.hasShowLaterOnSeeGuide()) {
            rl_later_on_see_guide_root.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setNavigationBarColor(ResourceUtils.getColor(this, R.color.C_262626));
            }
            AppSettings.setHasShowLaterOnSeeGuide();
        }
    }

    /**
     * Adds the article to later-on-see with its title and the current time, and only when the
     * title is known; auto-animated floats are also tracked.
     */
    @Override
    protected void onPopFloatReady(boolean isAutoAnim) {
        super.onPopFloatReady(isAutoAnim);
        if (isAutoAnim) {
            SensorTracker.trackClick("click_floating_window_slide");
        }
        if (articleInfo != null && StringUtils.notEmpty(articleInfo.widgetTitle)) {
            LaterOnSeeManager.getInstance().addLaterOnSee2DB(new LaterOnSeeArticle(((ArticleDetailPresenter) presenter).articleId, articleInfo.widgetTitle, System.currentTimeMillis()));
        }
    }

    /**
     * Refreshes the float count after 300ms without an article id.
     */
    @Override
    protected void updateBadge() {
        super.updateBadge();
        LaterOnSeeFloatHelper.updateLaterOnSeeFloatCount("", 300L);
    }

    /**
     * 稍后再看列表改变后（本文已移出）刷新浮窗的数量与显示
     */
    private void refreshLaterOnSeeFloat() {
        LaterOnSeeFloatHelper.updateLaterOnSeeFloatCount(articleId, 0L);
    }

    /**
     * Refreshes the float count after the activity finishes, with no article id and no delay.
     */
    @Override
    public void finish() {
        super.finish();
        LaterOnSeeFloatHelper.updateLaterOnSeeFloatCount("", 0L);
    }

    /**
     * Marks that a touch happened before the event reaches the views, so scroll callbacks from
     * this gesture already see touchActive set.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        touchActive = true;
        return super.dispatchTouchEvent(ev);
    }
}
