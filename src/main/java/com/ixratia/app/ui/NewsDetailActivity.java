/*
 * Shows one article on screen. Static launchers pack an article id and the tapped row's screen
 * position into an intent; on a fresh start the root layout scales up from that position before
 * the swipe-back layout is attached and an ArticleLoader is created and initialised. Results
 * arrive through onSuccess and the other callbacks, which branch on the result type: the article
 * detail is wrapped in an HTML asset template, rendered in a WebView, and followed by the header,
 * company, topic, author, tag, related-article and audio sections, while favorite, like, follow,
 * advertisement and company results update their own views. Favorite and like taps change the
 * icons at once, keep the last server object in the view's tag, and restore from it on failure.
 * Most handlers read the shared article field, so they expect the detail result to have arrived
 * first.
 */
package com.ixratia.app.ui;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixratia.app.R;
import com.ixratia.app.app.ActivityStackManager;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.data.local.AudioCache;
import com.ixratia.app.data.local.FontSettings;
import com.ixratia.app.biz.subscribe.special.KRSpecialColumnDetailActivity;
import com.ixratia.app.entity.Advertisement;
import com.ixratia.app.entity.ArticleDetail;
import com.ixratia.app.entity.AudioDetail;
import com.ixratia.app.entity.AudioInfo;
import com.ixratia.app.entity.AuthorDetail;
import com.ixratia.app.entity.column.Column;
import com.ixratia.app.entity.Counter;
import com.ixratia.app.entity.Favorite;
import com.ixratia.app.entity.Follow;
import com.ixratia.app.entity.Fund;
import com.android.app.entity.GeneratePayurlData;
import com.ixratia.app.entity.Goods;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.Monographic;
import com.ixratia.app.entity.NewsDetailFontType;
import com.ixratia.app.entity.RelatedCompany;
import com.ixratia.app.entity.RelatedCompanyData;
import com.ixratia.app.entity.RelatedPost;
import com.ixratia.app.entity.Role;
import com.ixratia.app.entity.Tag;
import com.ixratia.app.module.news.newsComment.CommentFragment;
import com.ixratia.app.module.news.newsDetail.NewsDetailFormatter;
import com.ixratia.app.module.news.newsDetail.NewsDetailView;
import com.ixratia.app.module.news.paidNewsDetail.KRArticleActivity;
import com.ixratia.app.player.AudioPlayer;
import com.ixratia.app.player.KRAudioActivity;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.player.view.KRAudioPlayerSimpleView;
import com.ixratia.app.ui.presenter.ArticleLoader;
import com.ixratia.app.base.BaseActivity;
import com.ixratia.app.ui.callback.NewsDetailResultCallback;
import com.ixratia.app.ui.callback.NewsDetailSettingsCallback;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.ui.dialog.MsgDialog;
import com.ixratia.app.ui.dialog.NewsDetailMoreDialog;
import com.ixratia.app.ui.widget.InnerScrollView;
import com.ixratia.app.ui.widget.LikeView;
import com.ixratia.app.ui.widget.SwipeBackLayout;
import com.ixratia.app.utils.AssetUtils;
import com.ixratia.app.utils.BrightnessUtils;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.CollectionUtils;
import com.ixratia.app.utils.DeviceUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.JsonUtils;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.ArticleReadUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.TimeUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.app.UserManager;
import com.ixratia.data.db.AudioDatabase;
import com.ixratia.common.data.TagStore;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.common.tools.AppInitializer;
import com.ixratia.login.ErrorMessages;
import com.ixratia.login.view.LoginView;
import com.ixratia.app.entity.login.Like;
import com.ixratia.login.ui.dialog.KRProgressDialog;
import com.aspsine.multithreaddownload.f;
import com.ixratia.app.widget.Logger;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.SafeWebInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @desc 新闻详情页
 */
public class NewsDetailActivity extends BaseActivity implements View.OnClickListener, NewsDetailView, NewsDetailResultCallback, LoginView {

    private static final String JS_REDIRECT_FORMAT = "javascript:window.location.href='%s'";

    /**
     * Intent extra keys. EXTRA_LOCATION is stored as a float, and EXTRA_TOP_Y and EXTRA_BOTTOM_Y
     * as ints. initData2 reads the two bounds back as -1 when they are absent.
     */
    public static final String EXTRA_P_ID = "p_id";
    public static final String EXTRA_LOCATION = "location";
    public static final String EXTRA_TOP_Y = "top_y";
    public static final String EXTRA_BOTTOM_Y = "bottom_y";
    public static final String EXTRA_IS_NORMAL = "is_normal";
    public static final String EXTRA_GOODS_ID = "extra_goods_id";
    public static final String EXTRA_HAS_RIGHTS = "extra_has_rights";
    public static final String EXTRA_PRICE = "extra_price";

    /** 音频界面是否已inflate */
    private boolean audioViewInflated;
    /** 音频列表是否已加载 */
    private boolean audioListOpened;
    /**
     * Anchors the opening animation at half the window height, so the page grows from the vertical
     * centre of the screen. The top and bottom extras are left unset; initTopBarHeight reads them
     * as -1 and falls back to a 0.1 start scale. The anchor is multiplied by 1.0f because
     * initData2 reads it with getFloatExtra, which would return the default 0 for an int extra.
     */
    @Deprecated
    public static void startNewsDetailActivityStartCenter(Context context, int pId) {
        int location = ClickUtils.getWindowHight(KrApplication.getBaseApplication()) / 2;
        Intent intent = new Intent(context, KRArticleActivity.class);
        intent.putExtra(EXTRA_P_ID, pId);
        intent.putExtra(EXTRA_LOCATION, location * 1.0f);
        intent.putExtra(EXTRA_HAS_RIGHTS, true);
        context.startActivity(intent);
        trAct(context);
    }

    /**
     * Anchors the animation at the midpoint of the tapped row; for example topY 300 and bottomY
     * 500 give a location of 400. isNormal is passed as false, so initTopBarHeight applies no
     * extra pivot offset.
     */
    @Deprecated
    public static void startNewsDetailActivity(Context context, int pId, int topY, int bottomY) {
        if (!ClickUtils.isFastDoubleClick()) {
            startNewsDetailActivity(context, pId, topY, bottomY, (bottomY - topY) / 2 + topY, false);
        }
    }

    /**
     * Same midpoint anchor as the four-argument overload, but passes the caller's isNormal so
     * initTopBarHeight can shift the pivot.
     */
    @Deprecated
    public static void startNewsDetailActivity(Context context, int pId, int topY, int bottomY, boolean isNormal) {
        if (!ClickUtils.isFastDoubleClick()) {
            int location = (bottomY - topY) / 2 + topY;
            startNewsDetailActivity(context, pId, topY, bottomY, location, isNormal);
        }
    }

    /**
     * Full launcher. It stores the id, the float anchor, the row bounds and isNormal, and it
     * always marks the article as having rights.
     */
    @Deprecated
    public static void startNewsDetailActivity(Context context, int pId, int topY, int bottomY, int location, boolean isNormal) {
        if (!ClickUtils.isFastDoubleClick()) {
            Intent intent = new Intent(context, KRArticleActivity.class);
            intent.putExtra(EXTRA_P_ID, pId);
            intent.putExtra(EXTRA_LOCATION, location * 1.0f);
            intent.putExtra(EXTRA_TOP_Y, topY);
            intent.putExtra(EXTRA_BOTTOM_Y, bottomY);
            intent.putExtra(EXTRA_IS_NORMAL, isNormal);
            intent.putExtra(EXTRA_HAS_RIGHTS, true);
            context.startActivity(intent);
            trAct(context);
        }
    }

    @BindView(R.id.layout_contain_article) LinearLayout layout_contain;
    /**
     * Two tag cards. The frame_tag, iv_tag, tv_tag and tv_follow views show the first tag, and the
     * views ending in 1 show the second; bindTag fills both.
     */
    @BindView(R.id.frame_layout_tag) FrameLayout frame_tag;
    @BindView(R.id.frame_layout_tag1) FrameLayout layout_tag1;
    @BindView(R.id.iv_avatar) ImageView iv_avatar;
    @BindView(R.id.iv_article_cover) ImageView iv_cover;
    @BindView(R.id.iv_adv_cover) ImageView iv_adv_cover;
    @BindView(R.id.iv_mono_graphic) ImageView iv_graphic;
    @BindView(R.id.share_wechat_content) ImageView iv_wechat;
    @BindView(R.id.share_moments_content) ImageView iv_moments;
    @BindView(R.id.iv_tag_bg) ImageView iv_tag;
    @BindView(R.id.iv_tag_bg1) ImageView iv_tag1;
    @BindView(R.id.iv_article_like) ImageView iv_article_like;
    @BindView(R.id.layout_root) protected FrameLayout swipeLayout;
    @BindView(R.id.tv_article_title) TextView tv_title;
    @BindView(R.id.tv_article_summary) TextView tv_summary;
    @BindView(R.id.tv_article_time) TextView tv_time;
    @BindView(R.id.tv_author_name) TextView tv_author;
    @BindView(R.id.tv_name) TextView tv__author_name;
    @BindView(R.id.author_role) TextView tv_role;
    @BindView(R.id.tv_focus_areas) TextView tv_focus;
    @BindView(R.id.tv_like_count) TextView tv_like_count;
    @BindView(R.id.tv_mono_name) TextView tv_name;
    @BindView(R.id.tv_mono_sumary) TextView tv_sumary;

    @BindView(R.id.tv_tag_name) TextView tv_tag;
    @BindView(R.id.tv_tag_name1) TextView tv_tag1;
    @BindView(R.id.tv_follow) TextView tv_follow;
    @BindView(R.id.tv_follow1) TextView tv_follow1;
    @BindView(R.id.tv_name1) TextView tv_comapny_name;
    @BindView(R.id.tv_content) TextView tv_company_content;

    /**
     * layout_loading shows while the detail is fetched or the page renders. layout_error is shown
     * by netError, and tapping it retries through getPresenter().init().
     */
    @BindView(R.id.layout_loading) protected View layout_loading;
    @BindView(R.id.layout_content) LinearLayout layout_article_content;
    @BindView(R.id.layout_author_detail) LinearLayout layout_author_detail;
    @BindView(R.id.layout_tag) LinearLayout layout_tag;
    @BindView(R.id.layout_monographic) LinearLayout layout_monographic;
    @BindView(R.id.layout_related_article) LinearLayout layout_related_article;
    @BindView(R.id.layout_header) LinearLayout layout_header;
    @BindView(R.id.web_content) protected BridgeWebView webView;
    @BindView(R.id.iv_article_like_zone) View iv_article_like_zone;
    @BindView(R.id.layout_error) protected View layout_error;
    @BindView(R.id.layout_company_detail_info) RelativeLayout layout_company;
    @BindView(R.id.layout_company) LinearLayout layout_company_contain;
    @BindView(R.id.layout_share) RelativeLayout layout_share;
    @BindView(R.id.layout_graphic) FrameLayout layout_graphic;
    @BindView(R.id.layout_contain_tag) LinearLayout layout_company_tag;
    @BindView(R.id.layout_adv) FrameLayout layout_adv;
    @BindView(R.id.layout_author) RelativeLayout layout_author;
    @BindView(R.id.error_text) TextView error_text;
    @BindView(R.id.found_scroll_view) InnerScrollView scrollView;

    //新闻详情
    @BindView(R.id.view_news_detail_tab) protected View layout_bottom;
    /**
     * Bottom tab views, handled by click(View).
     */
    @BindView(R.id.iv_news_detail_tab_back) ImageView iv_back;
    @BindView(R.id.iv_news_detail_tab_comments) ImageView iv_comment;
    @BindView(R.id.iv_news_detail_tab_like) ImageView iv_like;
    @BindView(R.id.iv_news_detail_tab_share) protected ImageView iv_share;
    @BindView(R.id.tv_comments_count) TextView tv_comments;
    @BindView(R.id.iv_news_detail_tab_more) ImageView iv_more;
    //新闻头
    @BindView(R.id.iv_live_company_logo) ImageView iv_logo;
    @BindView(R.id.article_time) TextView mArticleTime;
    @BindView(R.id.article_author) TextView mArticleAuthor;
    /**
     * The audio player is inflated lazily by bindAudio. audioViewInflated is set from this stub's
     * inflate listener and guards every later findViewById of R.id.audio_view.
     */
    @BindView(R.id.audio_view_stub) ViewStub mAudioViewStub;

    /**
     * Casts the base loader field. In this class loader is assigned only in the restore branch of
     * initData2 and at the end of the enter animation in initTopBarHeight.
     */
    protected ArticleLoader getPresenter() {
        return (ArticleLoader) loader;
    }

    /**
     * When true, bindAdv adds 20dp of top padding to the ad block.
     */
    public boolean hasAdvPadding;
    /**
     * 请求文章详情后返回的数据
     */
    protected ArticleDetail article;
    /**
     * 传递数据过来的读写控件位置
     */
    protected float location;
    /**
     * Row bounds from the intent, or -1 when absent; initTopBarHeight uses them for the start
     * scale and the pivot offset.
     */
    protected int topY;
    protected int bottomY;
    protected int articleId;
    protected SwipeBackLayout swipeBackLayout;
    protected KRProgressDialog progressDialog;
    /**
     * Used together for the favorite icon: the scale-out listener swaps the icon and then starts
     * the scale-in on the same view.
     */
    private Animator scaleInAnimator;
    private Animator scaleOutAnimator;
    /**
     * Seeded from the article counters only when they are above zero, and incremented by event
     * 1057 in onEvent.
     */
    private int commentCount;
    private String articleHtml;
    /**
     * Comma-joined tag ids built in onSuccess and resent after a login event to refresh follow
     * state.
     */
    private String followTagIds;
    protected boolean isNormal = false;
    private LikeView likeView;
    /**
     * Starts true, so the floating +1 in handleLike plays only after onClick on the like zone sets
     * it to false.
     */
    protected boolean skipLikeAnimation = true;
    private MsgDialog msgDialog;
    /**
     * Written by openImage on the WebView's JavaScript thread and read by imageHandler on the main
     * thread when it opens the image viewer.
     */
    private int imageIndex;
    /**
     * Stays -1 until bindAudio inflates the player, so isAudioCurrentlyPlaying returns false
     * before that.
     */
    private int audioId = -1;
    /**
     * Created while the activity is constructed on the main thread, so it dispatches on the main
     * looper. Message what 1 carries the image URL list under "list" and opens ImageShowActivity
     * at imageIndex.
     */
    private Handler imageHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void dispatchMessage(Message msg) {
                switch (msg.what) {
                case 1:
                    ArrayList<String> imageList = msg.getData().getStringArrayList("list");
                    if (imageList != null) {
                        startActivity(ImageShowActivity.newInstance(NewsDetailActivity.this, imageList, imageIndex));
                    }
                    break;
                default:
                    break;
            }
            super.dispatchMessage(msg);
        }
    };

    @Override
    public int provideLayoutId() {
        return R.layout.activity_news_detail1;
    }

    @SuppressLint("InflateParams")
    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Every state view is hidden at first; which views reappear, and when, depends on whether
        // the enter animation runs.
        if (topBlackBarView != null) {
            topBlackBarView.setVisibility(View.INVISIBLE);
        }
        layout_loading.setVisibility(View.GONE);
        layout_error.setVisibility(View.GONE);
        SensorTracker.trackPage("page_article");

        Intent intent = getIntent();
        location = intent.getFloatExtra(EXTRA_LOCATION, 0);
        topY = intent.getIntExtra(EXTRA_TOP_Y, -1);
        bottomY = intent.getIntExtra(EXTRA_BOTTOM_Y, -1);
        isNormal = intent.getBooleanExtra(EXTRA_IS_NORMAL, false);

        // A separate SwipeBackLayout inflated from the content layout. It is kept here and
        // attached only when loading starts, after the animation or at once on restore.
        swipeBackLayout = (SwipeBackLayout) LayoutInflater.from(this).inflate(R.layout.activity_news_detail1, null);

        // - if savedInstanceState is not null, loads without the enter animation.
        if (savedInstanceState == null) {
            // Waits for the first pre-draw so the layout is measured before the pivot and scale
            // are applied. The listener removes itself so the animation starts only once, and it
            // returns true so the frame still draws.
            swipeLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    swipeLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                    initTopBarHeight();
                    return true;
                }
            });
        } else {
            // Restore path: there is no enter animation, so the top bar and loading view show at
            // once and the loader is created and initialised here.
            if (topBlackBarView != null) topBlackBarView.setVisibility(View.VISIBLE);
            layout_loading.setVisibility(View.VISIBLE);
            swipeBackLayout.attachToActivity(this);
            loader = new ArticleLoader(this);
            loader.init();
        }

        // These animators are not started here; handleFavorite targets them at the favorite icon.
        scaleInAnimator = AnimatorInflater.loadAnimator(this, R.animator.scale_to_one);
        scaleOutAnimator = AnimatorInflater.loadAnimator(this, R.animator.scale_to_zero);
        // When the shrink ends, the icon switches to the favorited drawable and grows back. A tap
        // that favorites therefore reads as shrink, swap, grow. Calling cancel also reaches
        // onAnimationEnd.
        scaleOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                iv_like.setImageResource(R.drawable.ic_recommend_toolbar_favorited);
                iv_like.clearAnimation();
                scaleInAnimator.setTarget(iv_like);
                scaleInAnimator.start();
            }
        });

        //注册音频服务错误广播
        IntentFilter intentFilter = new IntentFilter();
        // errorReceiver is registered with the Context, and downloadReceiver with
        // LocalBroadcastManager, so only in-process download broadcasts reach it. Both are
        // unregistered in onDestroy.
        intentFilter.addAction("com.ixratia.app.error");
        registerReceiver(errorReceiver, intentFilter);
        //注册下载状态的广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ixratia.app:action_download_broad_cast");
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, filter);
    }

    /**
     * Grows the root view from the row's height to full height. Example: windowHigh 2000, topY
     * 300, bottomY 500 gives scale 0.1. With location 400 and isNormal true, offsetY is (400 -
     * 1000) / 1000 * (200 / 1.7), about -70.6, so pivotY is about 329.4. If isNormal is true but
     * the bounds are -1, the bound difference is 0 and the offset is 0. windowHigh / 2 is integer
     * division, so an odd height such as 2001 gives a centre of 1000.
     */
    protected void initTopBarHeight() {
        int windowHigh = ClickUtils.getWindowHight(this);
        float scale = 0.1f;
        if (topY != -1 && bottomY != -1) {
            scale = 1.0f * (bottomY - topY) / windowHigh;
        }
        float offsetY;
        float offsetCenter = windowHigh / 2;
        // 不是通过点击事件传入的值，就不要处理偏移量
        if (isNormal) {
            offsetY = (location - offsetCenter) / offsetCenter * ((bottomY - topY) / 1.7f);
        } else {
            offsetY = 0;
        }
        float pivotY = location + offsetY;
        swipeLayout.setPivotY(pivotY);
        swipeLayout.setScaleY(scale);
        // After a 200ms delay the view scales linearly to 1 over 200ms. Only when this ends does
        // loading begin, so the article request waits for the animation.
        swipeLayout.animate()
                .setStartDelay(200)
                .scaleY(1.0f)
                .setDuration(200)
                .setInterpolator(new LinearInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (topBlackBarView != null) topBlackBarView.setVisibility(View.VISIBLE);
                        layout_error.setVisibility(View.GONE);
                        layout_loading.setVisibility(View.VISIBLE);
                        swipeBackLayout.attachToActivity(NewsDetailActivity.this);
                        loader = new ArticleLoader(NewsDetailActivity.this);
                        loader.init();
                    }
                }).start();
    }

    @Override
    public void initView() {
        // setScrollView needs swipeBackLayout, which initData2 inflates, so this method relies on
        // initData2 having run.
        progressDialog = new KRProgressDialog(this);
        swipeBackLayout.setScrollView(scrollView);
    }

    @Override
    public void initListener() {
        // Retry: swaps the error view back to loading and initialises the presenter again.
        layout_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_error.setVisibility(View.GONE);
                layout_loading.setVisibility(View.VISIBLE);
                getPresenter().init();
            }
        });
        mAudioViewStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                audioViewInflated = true;
            }
        });
    }

    /**
     * Reads the article id. 0, which is also the default when the extra is missing, and any
     * negative id show a toast and leave the screen. Otherwise the detail request starts, and its
     * result arrives in onSuccess.
     */
    @Override
    public void initData() {
        articleId = getIntent().getIntExtra(EXTRA_P_ID, 0);
        if (articleId <= 0 || articleId == -3) {
            ToastUtils.showMessage(R.string.news_detail_init_data_error);
            exitDetailActivity();
            return;
        }
        getPresenter().getNewsDetail(String.valueOf(articleId));
    }

    /**
     * Wraps the article in the asset template by filling __subHeading__ with the formatted summary
     * and __body__ with the formatted content. article.content is then replaced by the whole page,
     * which bindContent loads after swapping __fontSize__. If the asset reads as empty, content
     * stays unwrapped. article must be non-null.
     */
    private void fillContentTemplate() {
        articleHtml =  AssetUtils.readAssets("article.html");
        if (!TextUtils.isEmpty(articleHtml)) {
            articleHtml = articleHtml.replace("__subHeading__", NewsDetailFormatter.getNewsDetailSummary(article.summary));
            if (articleHtml.contains("__body__")) {
                articleHtml = articleHtml.replace("__body__", NewsDetailFormatter.getNewsDetailContent(article.content));
            }
            article.content = articleHtml;
        }
    }

    /**
     * Keeps the entries of the extension JSON object whose key is one of the extraction ids,
     * parsing each value as a Tag. Example: {"12":{...},"40":{...}} with ids ["40"] gives one Tag.
     * The result follows the object's key order, not the id list. Null input gives null, and any
     * parse error discards the whole list and returns null.
     */
    @Nullable
    private List<Tag> parseExtensionTags(String extraTags, List<String> extractionTags) {
        if (extraTags == null || extractionTags == null) return null;
        List<Tag> tags = null;
        try {
            tags = new ArrayList<>();
            JSONObject extraJsonObject = new JSONObject(extraTags);
            Iterator<?> keys = extraJsonObject.keys();
            while (keys.hasNext()) {
                String tagId = keys.next().toString();
                if (extractionTags.contains(tagId)) {
                    String tagStr = extraJsonObject.get(tagId).toString();
                    Tag tag = JsonUtils.parseJson(tagStr, Tag.class);
                    tags.add(tag);
                }
            }
        } catch (Exception ignore) {
            tags = null;
        }
        return tags;
    }

    @Nullable
    private List<String> parseExtractionTags(String extractionTagIds) {
        List<String> ids = null;
        if (!TextUtils.isEmpty(extractionTagIds)) {
            try {
                ids = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(extractionTagIds);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONArray jsonArray1 = jsonArray.getJSONArray(i);
                    ids.add(jsonArray1.getString(0));
                    if (i >= 1) break;
                }
            } catch (Exception ignore) {
                ids = null;
            }
        }
        return ids;
    }

    /**
     * Flips the follow flag on the first tag with this id and redraws the tag cards. It does
     * nothing when there is no tag list or no tag matches. article must already be set.
     */
    public void updateFollowTags(int tagId) {
        if (article.tagList == null) return;
        for (Tag tag : article.tagList) {
            if (tag.id == tagId) {
                if(tag.is_favorite == true) {
                    tag.is_favorite = false;
                } else {
                    tag.is_favorite = true;
                }
                bindTag(article.tagList);
                return;
            }
        }
    }

    /**
     * Branches on the result type. ArticleDetail drives the whole page, and each other type
     * updates one section.
     */
    @Override
    public void onSuccess(Object o, int code, boolean isFromCache) {
        if (o instanceof ArticleDetail) {
            article = (ArticleDetail) o;
            // The company request is made only for a non-empty id other than "0"; its result comes
            // back here as RelatedCompanyData.
            if (!"0".equals(article.related_company_id) && !TextUtils.isEmpty(article.related_company_id)) {
                getPresenter().getNewsRelatedCompany(article.related_company_id);
            }
            //点赞
            getPresenter().newsLikeCount(article.id + "");
            // Tags are rebuilt from the two JSON fields before binding, so bindTag sees the parsed
            // list.
            List<String> extractionTags = parseExtractionTags(article.extraction_tags);
            List<Tag> tags = parseExtensionTags(article.extraction_tags_extend, extractionTags);
            article.tagList = tags;
            //组装后的内容
            fillContentTemplate();
            //绑定内容
            bindDetail(article);
            Goods goods = article.getGoods();
            // A paid article without rights gets a non-cancelable dialog. Either button leaves the
            // screen, and the positive button first opens the column detail for the goods id.
            if (!article.isHasRights() && goods != null) {
                final int goodsId = goods.getId();
                final String goodsName = goods.getName();
                KrDialog krDialog = new KrDialog.Builder()
                        .cancelable(false)
                        .content(getString(R.string.news_detail_dialog_no_has_rights, goodsName))
                        .negativeText(getString(R.string.dialog_action_return))
                        .positiveText(getString(R.string.dialog_action_to_column_detail))
                        .build();
                krDialog.setListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                /*跳付费*/
                                KRSpecialColumnDetailActivity.startKRSpecialColumnDetailActivity(NewsDetailActivity.this, goodsId);
                                break;
                        }
                        exitDetailActivity();
                    }
                });
                krDialog.showDialog(getSupportFragmentManager());
            } else {
                // 请求广告
                if (goods == null) {
                    getPresenter().getNewsAdv();
                }
                ///得到标签Id集合
                followTagIds = "";
                if (tags != null) {
                    for (int i = 0; i < tags.size(); i++) {
                        if (i == tags.size() - 1) {
                            followTagIds += tags.get(i).id;
                        } else {
                            followTagIds += tags.get(i).id + ",";
                        }
                    }
                    getPresenter().tagsIsFollow(followTagIds);
                }
                Counter counter = article.counters;
                // The comment badge appears only for a count above zero; otherwise it keeps its
                // layout state.
                if (counter != null && counter.comment > 0) {
                    commentCount = counter.comment;
                    tv_comments.setVisibility(View.VISIBLE);
                    tv_comments.setText(commentCount + "");
                }
            }
        } else if (o instanceof GeneratePayurlData) {
            // Redirects the page already in the WebView by running a location change script, with
            // the URL escaped for the quoted literal.
            GeneratePayurlData data = (GeneratePayurlData) o;
            if (webView != null) {
                webView.loadUrl(String.format(JS_REDIRECT_FORMAT, escapeJsString(data.getQRPageUrl())));
            }
        } else if (o instanceof RelatedCompanyData) {
            bindCompany((RelatedCompanyData) o);
        } else if (o instanceof Favorite) {
            // Shows a toast and sets the activity result flag key_result_like. It posts event 1059
            // on favorite, or event 1058 with the favorite id on unfavorite. Storing the object in
            // iv_like's tag and re-enabling the button ends the lock set by handleFavorite.
            Favorite favorite = (Favorite) o;
            if (favorite.is_favorite) {
                ToastUtils.showMessage(R.string.uo_favorite);
                setResult(RESULT_OK, new Intent().putExtra("key_result_like", true));
                MessageEvent messageEvent = new MessageEvent();
                messageEvent.MessageEventCode = 1059;
                EventBus.getDefault().post(messageEvent);
            } else {
                ToastUtils.showMessage(R.string.uo_un_favorite);
                setResult(RESULT_OK, new Intent().putExtra("key_result_like", false));
                MessageEvent messageEvent = new MessageEvent();
                messageEvent.MessageEventCode = 1058;
                messageEvent.msg = favorite.id + "";
                EventBus.getDefault().post(messageEvent);
            }
            iv_like.setTag(favorite);
            iv_like.setEnabled(true);
        } else if (o instanceof Follow) {
            Follow f = (Follow) o;
            // The local flag is toggled rather than copied from f.is_favorite, so the card text
            // flips on each successful result.
            updateFollowTags(f.id);
            if (f.is_favorite) {
                UserManager.getInstance().focusChange();
                AudioCache.get("user").put("has_fav_tags", true).commit();
                // 第一次关注弹出关注提示框
                if (AudioCache.get().get("show_follow_dialog", true) && msgDialog == null) {
                    msgDialog = new MsgDialog(this);
                    msgDialog.show("关注成功", "想发现更多好内容？去［关注］看看吧", "知道了",
                            R.drawable.image_popup_follow, this, 1);
                    AudioCache.get().put("show_follow_dialog", false).commit();
                    TagStore.getInstance().saveTag(f.id, f.is_favorite);
                } else {
                    TagStore.getInstance().saveTag(f.id, f.is_favorite);
                    ToastUtils.showMessage(f.is_favorite ? R.string.uo_follow : R.string.uo_un_follow);
                }
            } else {
                TagStore.getInstance().saveTag(f.id, f.is_favorite);
                ToastUtils.showMessage(f.is_favorite ? R.string.uo_follow : R.string.uo_un_follow);
            }
        } else if (o instanceof Advertisement) {
            bindAdv((Advertisement) o);
        } else if (o instanceof Like) {
            // Stores the server like state as the baseline for handleLike and
            // onArticleIsLikeFailure, and unlocks the like zone.
            Like like = (Like) o;
            iv_article_like_zone.setTag(like);
            iv_article_like_zone.setEnabled(true);
        }

    }

    /**
     * Returns 0 for null or non-numeric text, since Integer.valueOf throws NumberFormatException
     * for both.
     */
    private static int parseLikeCount(String count) {
        try {
            return Integer.valueOf(count);
        } catch (NumberFormatException ignore) {
            return 0;
        }
    }

    private static String escapeJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '%' || c == '<' || c == '>'
                    || c < 0x20 || c == (char) 0x2028 || c == (char) 0x2029) {
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Needs a Favorite already stored in iv_like's tag; without one a tap does nothing. The icon
     * changes at once, directly to unfavorited or through the shrink and grow animation to
     * favorited. The button stays disabled until onSuccess or onArticleIsFavoriteFailure
     * re-enables it.
     */
    protected void handleFavorite() {
        if (!NetworkUtils.isAvailable()) {
            ToastUtils.showMessage(R.string.error_view_net);
            return;
        }
        Favorite favorite = (Favorite) iv_like.getTag();
        if (favorite != null) {
            if (favorite.is_favorite) {
                iv_like.setImageResource(R.drawable.ic_recommend_toolbar_favorite);
            } else {
                scaleOutAnimator.setTarget(iv_like);
                scaleOutAnimator.start();
            }
            ///关注文章
            iv_like.setEnabled(false);
            getPresenter().addFavoriteArticle(String.valueOf(article.id));
        }
    }

    /**
     * Shows the new count at once. Example: like_count "5" with is_like true shows 4 in grey; with
     * is_like false it shows 6 in blue, plus the floating +1 unless skipLikeAnimation is set. A
     * count that will not parse counts as 0, so an unlike shows -1 and hides it. The stored Like
     * is not changed, so a failure can restore the previous state.
     */
    protected void handleLike() {
        if (!NetworkUtils.isAvailable()) {
            ToastUtils.showMessage(R.string.error_view_net);
            return;
        }
        Like like = (Like) iv_article_like_zone.getTag();
        if (like != null) {
            int likeCount = 0;
            try {
                likeCount = Integer.valueOf(like.like_count);
            } catch (NumberFormatException ignore) {
            }
            if (like.is_like) {
                likeCount--;
                tv_like_count.setVisibility(likeCount <= 0 ? View.INVISIBLE : View.VISIBLE);
                tv_like_count.setText(String.valueOf(likeCount));
                iv_article_like.setImageResource(R.drawable.ic_calendar_like);
                tv_like_count.setTextColor(getResources().getColor(R.color.c_969FA9));
            } else {
                likeCount++;
                tv_like_count.setVisibility(likeCount > 0 ? View.VISIBLE : View.INVISIBLE);
                tv_like_count.setText(String.valueOf(likeCount));
                iv_article_like.setImageResource(R.drawable.ic_calendar_like_highlight);
                tv_like_count.setTextColor(getResources().getColor(R.color.c_4285F4));
                if (!skipLikeAnimation) {

                    if (likeView == null) {
                        likeView = new LikeView(this);
                    }
                    likeView.setTextInfo("+1", Color.parseColor("#4285F4"), 10);
                    likeView.show(tv_like_count);


                }
            }
            ///关注文章的点赞
            iv_article_like_zone.setEnabled(false);
            getPresenter().addLikeArticle(String.valueOf(article.id));
        }
    }

    /**
     * Hides the loading view first, then stops if error_401 returns true for this code. Otherwise
     * it shows the error message, and code 22000 also closes the screen.
     */
    @Override
    public void onFailure(String message, int code) {
        layout_loading.setVisibility(View.GONE);
        if (error_401(code)) return;
        ToastUtils.showMessage(ErrorMessages.error(message, code));
        if (code == 22000) {
            finish();
        }
    }

    @Override
    public void onArticleFailure(String message, int code) {
        onFailure(message, code);
    }

    /**
     * Serialises the response to JSON and reads each tag's flag from it by the tag's id as text,
     * for example "12" in {"12":true}. It then redraws the cards. It returns early when there is
     * no tag list.
     */
    @Override
    public void onTagsIsFollowSuccess(Object o, int code) {
        String res = JsonUtils.toJson(o);
        if (article.tagList == null) return;
        for (int i = 0; i < article.tagList.size(); i++) {
            article.tagList.get(i).is_favorite = JsonUtils.parseValue(res, article.tagList.get(i).id + "");
        }
        bindTag(article.tagList);
    }

    @Override
    public void onTagsIsFollowFailure(String message, int code) {
    }

    /**
     * Sets the favorite icon from the server state and keeps the object as the baseline for the
     * next tap.
     */
    @Override
    public void onArticleIsFavoriteSuccess(Object res, int code) {
        if (res instanceof Favorite) {
            Favorite favorite = (Favorite) res;
            if (favorite.is_favorite) {
                iv_like.setImageResource(R.drawable.ic_recommend_toolbar_favorited);
            } else {
                iv_like.setImageResource(R.drawable.ic_recommend_toolbar_favorite);
            }
            iv_like.setTag(favorite);
        }
    }

    /**
     * Only a network error swaps loading for the retry view; other failures leave the views alone.
     */
    @Override
    public void netError(boolean isNetError) {
        if (isNetError) {
            layout_loading.setVisibility(View.GONE);
            layout_error.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Counts of 0 or below, or unparseable ones, hide the number. The stored Like becomes the
     * baseline for handleLike.
     */
    @Override
    public void onArticleIsLikeSuccess(Object res, int code) {
        if (res instanceof Like) {
            Like like = (Like) res;
            if (parseLikeCount(like.like_count) <= 0) {
                tv_like_count.setVisibility(View.INVISIBLE);
            } else {
                tv_like_count.setText(like.like_count);
                tv_like_count.setVisibility(View.VISIBLE);
            }
            if (like.is_like) {
                iv_article_like.setImageResource(R.drawable.ic_calendar_like_highlight);
                tv_like_count.setTextColor(getResources().getColor(R.color.c_4285F4));
            } else {
                iv_article_like.setImageResource(R.drawable.ic_calendar_like);
                tv_like_count.setTextColor(getResources().getColor(R.color.c_969FA9));
            }
            iv_article_like_zone.setTag(like);
        }
    }

    /**
     * cancel also runs the scale-out end listener, which sets the favorited icon. The icon is
     * therefore set again afterwards from the stored Favorite, which reverts the optimistic
     * change. The button is re-enabled even when no Favorite was stored.
     */
    @Override
    public void onArticleIsFavoriteFailure() {
        Favorite tag = (Favorite) iv_like.getTag();
        if (tag != null) {
            scaleOutAnimator.cancel();
            if (tag.is_favorite) {
                iv_like.setImageResource(R.drawable.ic_recommend_toolbar_favorited);
            } else {
                iv_like.setImageResource(R.drawable.ic_recommend_toolbar_favorite);
            }
        }
        iv_like.setEnabled(true);
    }

    /**
     * Redraws the count, colour and icon from the Like stored before the tap, which undoes the
     * optimistic change from handleLike, then unlocks the zone.
     */
    @Override
    public void onArticleIsLikeFailure() {
        Like tag = (Like) iv_article_like_zone.getTag();
        if (tag != null) {
            if (parseLikeCount(tag.like_count) <= 0) {
                tv_like_count.setVisibility(View.INVISIBLE);
            } else {
                tv_like_count.setText(tag.like_count);
                tv_like_count.setVisibility(View.VISIBLE);
            }
            if (tag.is_like) {
                iv_article_like.setImageResource(R.drawable.ic_calendar_like_highlight);
                tv_like_count.setTextColor(getResources().getColor(R.color.c_4285F4));
            } else {
                iv_article_like.setImageResource(R.drawable.ic_calendar_like);
                tv_like_count.setTextColor(getResources().getColor(R.color.c_969FA9));
            }
        }
        iv_article_like_zone.setEnabled(true);
    }

    /**
     * Bound by ButterKnife to six view ids. Ids without a matching case do nothing, and rapid
     * repeat taps are ignored.
     */
    @OnClick({2131755378, 2131755813, 2131755377, 2131755811, 2131755809, 2131755353})
    public void click(View v) {
        if (ClickUtils.isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.iv_news_detail_tab_like:
                //关注文章
                SensorTracker.clickArticleLikeSave("click_article_collect", String.valueOf(articleId));
                handleFavorite();
                break;
            case R.id.iv_news_detail_tab_more:
                NewsDetailMoreDialog dialog = NewsDetailMoreDialog.newInstance();
                dialog.onCallbackListener(moreDialogCallback)
                        .show(this);
                break;
            case R.id.iv_news_detail_tab_back:
                exitDetailActivity();
                break;
            case R.id.iv_news_detail_tab_comments:
                // Opens comments for this article id; a new comment is reported back as event 1057
                // in onEvent.
                CommentFragment.start(this, String.valueOf(articleId));
                break;
        }
    }

    /**
     * Handles the listeners this activity sets in the bind methods and the MsgDialog buttons.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_article_item:
                SensorTracker.trackClick("click_article_relatedarticle");
                //保存已读文章的Id
                ArticleReadUtils.saveReadArticle((Integer) v.getTag() + "");
                // Measures the tapped row on screen so the next article grows from it. A row at y
                // 800 with height 240 passes 800 and 1040, which gives an anchor of 920. The
                // default transition is turned off because the new screen runs its own scale
                // animation.
                int[] position = new int[2];
                v.getLocationOnScreen(position);
                int screenY = position[1];
                NewsDetailActivity.startNewsDetailActivity(this, (Integer) v.getTag(), screenY, screenY + v.getHeight(), true);
                overridePendingTransition(0, 0);
                break;
            case R.id.iv_article_like_zone:
                // Clearing this flag lets handleLike play the floating +1, which does not happen
                // before the first user tap.
                skipLikeAnimation = false;
                //文章点赞
                SensorTracker.clickArticleLikeSave("click_article_like", String.valueOf(article.id));
                handleLike();
                break;
            case R.id.layout_company_detail_info:
                SensorTracker.trackClick("click_article_project");
                // If the separate investment app package is not installed, its download page opens
                // in WebActivity; otherwise the article's open URL is sent as an implicit intent.
                // That intent is skipped when the URL is empty.
                if (!BrightnessUtils.isAppInstalled(NewsDetailActivity.this, "com.ixratia.investment")) {
                    WebActivity.startWebActivity(this, article.download_ct_url);
                } else {
                    if (!TextUtils.isEmpty(article.open_ct_url)) {
                        Intent intent = new Intent();
                        intent.setData(Uri.parse(article.open_ct_url));
                        startActivity(intent);
                    }
                }
                break;
            case R.id.layout_author:
                AuthorDetail authorDetail = (AuthorDetail) v.getTag();
                if (authorDetail != null) {
                    SensorTracker.trackClick("click_article_writer");
                    PolymerizationActivity.startActivity(this, 3, authorDetail.id + "");
                }
                break;
            case R.id.frame_layout_tag:
            case R.id.frame_layout_tag1:
                Tag tag = (Tag) v.getTag();
                if (tag != null) {
                    SensorTracker.trackClick("click_article_tagdetail");
                    PolymerizationActivity.startActivity(this,
                            1,
                            tag.name, tag.cover, tag.id + "",
                            tag.is_favorite);
                }
                break;
            case R.id.tv_follow:
            case R.id.tv_follow1:
                SensorTracker.trackClick("click_article_subscribe");
                // The tag holds the tag id as an Integer, set by bindTag. The follow result comes
                // back to onSuccess as a Follow.
                getPresenter().addFollowTag(String.valueOf((int) v.getTag()));
                break;
            case R.id.layout_graphic:
                SensorTracker.trackClick("click_article_topic");
                Monographic monographic = (Monographic) v.getTag();
                if (monographic != null) {
                    WebActivity.startWebActivity(this, "https://news.example/topics/" + monographic.id, monographic.summary);
                }
                break;
            case R.id.iv_adv_cover:
                // The Advertisement is stored under the R.id.image_adv key, not the default tag.
                Advertisement advertisement = (Advertisement) v.getTag(R.id.image_adv);
                if (advertisement != null) {
                    WebActivity.startWebActivity(this, advertisement.adUrl);
                }
                break;
            case R.id.ll_error:
                getPresenter().getNewsDetail(String.valueOf(articleId));
                break;
            // Confirm button of the download network dialog. It closes the dialog and downloads
            // again with showMsgDialog set to false.
            case R.id.dialog_action_network:
                dismissMsgDialog();
                downloadAudio(false);
                break;
        }
    }

    @Override
    public void onRefresh() {
    }

    /**
     * Runs on the main thread. Event 1057 raises the comment badge by one. A successful login
     * re-queries the tag follow state, using the ids saved in followTagIds, and this article's
     * favorite state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event.MessageEventCode == 1057) {
            commentCount++;
            tv_comments.setVisibility(View.VISIBLE);
            tv_comments.setText(String.valueOf(commentCount));
        } else if (event.MessageEventCode == MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL) {
            getPresenter().tagsIsFollow(followTagIds);
            getPresenter().articleIsFavorite(articleId + "");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed so it goes through the same exit path as the back tab, including
            // the exit animation and the main-screen check.
            case KeyEvent.KEYCODE_BACK:
                exitDetailActivity();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * After finishing, the main screen is started only when ActivityStackManager reports it is no
     * longer alive, so leaving does not end on an empty task.
     */
    public void exitDetailActivity() {
        finish();
        // - 退出动画
        exitAct(this);
        if (!ActivityStackManager.get().mainActivityAlive) {
            MainActivity.startToMain(NewsDetailActivity.this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Closes any progress dialog left open when the user returns, for example after sharing.
        releaseResources();
    }

    @Override
    protected void onDestroy() {
        // These unregister calls pair with the registrations in initData2. The WebView is detached
        // from its parent and emptied before destroy.
        unregisterReceiver(errorReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
        dismissMsgDialog();
        super.onDestroy();
    }

    private void dismissMsgDialog() {
        if (msgDialog != null) {
            msgDialog.dismiss();
        }
    }

    /**
     * Dismisses the progress dialog. onResume and the three WeChat callbacks use it.
     */
    @Override
    protected void releaseResources() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onWeChatSuccess(String name, String time) {
        releaseResources();
    }

    @Override
    public void onWeChatFailure(String errorMessage) {
        releaseResources();
    }

    @Override
    public void onWeChatSuccess() {
        releaseResources();
    }

    /**
     * Receives text from the page's getSelection bridge call; it is empty here.
     */
    protected void onSelection(String selection) {
    }

    BroadcastReceiver errorReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Shows the error text that the audio service sends under audio_service_error_extra.
            if ("com.ixratia.app.error".equals(intent.getAction())) {
                String error = intent.getStringExtra("audio_service_error_extra");
                ToastUtils.showMessage(error);
            }
        }
    };

    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Parses the JSON under extra_download_info and shows a toast for status 108, 107, 105
            // or 106. On 105 it also marks the inflated player as downloaded. Unparseable data or
            // other statuses do nothing.
            if ("com.ixratia.app:action_download_broad_cast".equals(intent.getAction())) {
                String download = intent.getStringExtra("extra_download_info");
                f info = JsonUtils.parseJson(download, f.class);
                if (info == null) return;
                switch (info.getStatus()) {
                    case 108:
                        ToastUtils.showMessage(getString(R.string.download_toast_fail));
                        break;
                    case 107:
                        ToastUtils.showMessage(getString(R.string.download_toast_cancel));
                        break;
                    case 105:
                        // 设置音频已下载
                        if (mAudioViewStub != null && audioViewInflated) {
                            KRAudioPlayerSimpleView view = (KRAudioPlayerSimpleView) findViewById(R.id.audio_view);
                            view.setDownload(true);
                        }
                        ToastUtils.showMessage(R.string.download_toast_complete);
                        break;
                    case 106:
                        ToastUtils.showMessage(R.string.download_toast_pause);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    NewsDetailSettingsCallback moreDialogCallback = new NewsDetailSettingsCallback() {
        @Override
        public void screenBrightness(int brightness) {
            // Without the write-settings permission, this opens the system screen to grant it.
            // Otherwise it turns off auto brightness, writes the system value, reads it back and
            // applies it to the window on a 0 to 1 scale. Example: 128 becomes 0.502. A read-back
            // of -1 or 0 leaves the window value unchanged.
            if (!DeviceUtils.canWriteSystemSettings()) {
                requestWriteSettings();
            } else {
                if (BrightnessUtils.isAutoBrightness(NewsDetailActivity.this)) {
                    BrightnessUtils.stopAutoBrightness(NewsDetailActivity.this);
                }
                BrightnessUtils.setBrightness(NewsDetailActivity.this, brightness);
                int currentBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
                WindowManager.LayoutParams params = getWindow().getAttributes();
                float realBrightness = currentBrightness / 255f;
                if (realBrightness > 0 && realBrightness <= 1) {
                    params.screenBrightness = realBrightness;
                }
                getWindow().setAttributes(params);
            }
        }

        @TargetApi(23)
        private void requestWriteSettings() {
            ToastUtils.showMessage(R.string.system_manage_write_settings);
            // The package: URI opens the write-settings page for this app only.
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:"
                    + NewsDetailActivity.this.getPackageName()));
            NewsDetailActivity.this.startActivity(intent);
        }

        @Override
        public void font(NewsDetailFontType fontType) {
            // Acts only when the type changes and a WebView exists. The new type is saved before
            // getNewsDetailSize is called. The size is then pushed to the template's
            // setContentFontSize function without reloading the page.
            if (FontSettings.getNewsFontType() != fontType) {
                if (webView == null) {
                    return;
                }
                FontSettings.saveNewsFontType(fontType);
                String toUrl = "javascript:setContentFontSize('" + BrightnessUtils.getNewsDetailSize() + "')";
                webView.loadUrl(toUrl);
            }
        }

    };

    /**
     * Runs after each page load. It collects the src of every img except those containing
     * videoplay into a list with a comma after each entry, and gives each collected image an
     * onclick that calls imageListener.openImage with the list and its own src. Example: images a
     * and b give "a,b,".
     */
    private void injectImageClickScript() {
        if (webView != null) {
            webView.loadUrl("javascript:(function(){var objs = " +
                    "document.getElementsByTagName(\"img\");" +
                    "var imgurl=''; " +
                    "for(var i=0;i<objs.length;i++) " +
                    " {if(objs[i].src.indexOf('videoplay') > -1){continue;}" +
                    "imgurl+=objs[i].src+',';" +
                    "    objs[i].onclick=function() " +
                    "     { " +
                    "         window.imageListener.openImage(imgurl,this.src);" +
                    "      }  " +
                    "}" +
                    "})()");
        }
    }

    /**
     * Configures the WebView for the template page. JavaScript is enabled for the template script
     * and the injected click script. The agent-string prefix from ClickUtils.getUA is added only
     * when the current agent lacks UA_TAG.
     */
    public void initWebView(WebView webView) {
        if (webView != null) {
            AppInitializer.configWebView(webView);
            // - focusable的问题
            webView.setFocusable(false);
            WebSettings webSettings = webView.getSettings();

            webSettings.setDefaultTextEncodingName("utf-8");
            // 开启Javascript脚本
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);

            webSettings.setAllowFileAccess(false);

            // setLoadWithOverviewMode方法是设置webview加载的页面的模式。
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            //设置 UA
            String webUA = webSettings.getUserAgentString();
            final String UA_TAG = "36kr-Android ";
            if (!webUA.contains(UA_TAG)) {
                String customUA = ClickUtils.getUA(this) + " ";
                customUA += webSettings.getUserAgentString();
                webSettings.setUserAgentString(customUA);
            }
            // 支持缩放
            webSettings.setSupportZoom(true);

            // - mixed content.
            if (DeviceUtils.isLollipop()) {
                allowMixedContent(webSettings);
            }

            webSettings.setSavePassword(false);

            // The name imageListener must match the window.imageListener call in
            // injectImageClickScript.
            webView.addJavascriptInterface(new ImageJsInterface(imageHandler), "imageListener");

            // - clear remove interface
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");

            webView.setWebChromeClient(new WebChromeClient());
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // Loading hides and the article shows only after the page finishes; the click
                    // script is injected at this point, once the img elements exist.
                    layout_loading.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    injectImageClickScript();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning true for every URL keeps the WebView on the article. Non-empty
                    // links not starting with imghttp open in WebActivity, and the rest are
                    // dropped.
                    if (!TextUtils.isEmpty(url) && !url.startsWith("imghttp")) {
                        WebActivity.startWebActivity(view.getContext(), url);
                    }
                    return true;
                }
            });
        }
    }

    @TargetApi(19)
    private void enableWebDebugging() {
        // - Enable remote debugging in WebView
        WebView.setWebContentsDebuggingEnabled(true);
    }

    @TargetApi(21)
    private void allowMixedContent(WebSettings webSettings) {
        // Compatibility mode lets the WebView load some insecure subresources on a secure page; it
        // is set only on Lollipop and above.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    @SafeWebInterface
    public class ImageJsInterface {
        private Handler handler;

        public ImageJsInterface(Handler handler) {
            super();
            this.handler = handler;
        }

        @JavascriptInterface
        public void getSelection(String str) {
            onSelection(str);
        }

        @JavascriptInterface
        public void openImage(String imgUrlArrary, String imgUrl) {
            // Ignores empty URLs, URLs from the listed static ad host, and calls with no handler.
            // Splitting drops the trailing empty entry, so "a,b," with b clicked gives index 1. A
            // URL not found in the list (-1) sends nothing.
            if (!TextUtils.isEmpty(imgUrl) && !imgUrl.contains("ubmcmm.baidustatic.com") && handler != null) {
                imageIndex = 0;
                String[] array = imgUrlArrary.split(",");
                ArrayList<String> imageUrlList = new ArrayList<>();
                Collections.addAll(imageUrlList, array);
                imageIndex = imageUrlList.indexOf(imgUrl);
                if (imageIndex != -1) {
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("list", imageUrlList);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * Fills the sections in page order and binds audio last. Articles with goods skip the author,
     * tags and related articles.
     */
    private void bindDetail(ArticleDetail article) {
        bindHeader(article);
        bindContent(article);
        bindCompany(article.relatedCompanyData);
        bindMonographic(article.monographic);
        if (article.getGoods() == null) {
            bindAuthor(article.user);
            bindTag(article.tagList);
            bindArticle(article.related_posts);
        }
        bindAudio();
    }

    /**
     * Takes the title and cover from the argument, but the author and time from the article field;
     * bindDetail passes the same object for both.
     */
    public void bindHeader(ArticleDetail article) {
        if (article != null) {
            layout_header.setVisibility(View.VISIBLE);
            tv_title.getPaint().setFakeBoldText(true);
            tv_title.setText(article.title);
            ImageLoader.instance().disCenterCrop(this, article.cover, iv_cover);
            if (this.article.user != null) {
                mArticleAuthor.setText(this.article.user.name);
            }
            mArticleTime.setText(TimeUtils.formatTime(TimeUtils.stringToLong(this.article.published_at)));
        }
    }

    private void bindAudio() {
        // Uses only the first audio item. getAudios must return a non-null list. The player is
        // inflated once, so later calls change nothing.
        List<AudioDetail> audios = article.getAudios();
        if (audios.isEmpty()) return;
        AudioDetail ad = audios.get(0);
        if (ad == null) return;

        int id = ad.getId();
        AudioInfo audioInfo = AudioDatabase.INSTANCE.getQueryById(AudioInfo.class, id);
        boolean isDownloaded = audioInfo != null && audioInfo.getStatus() == 105;
        // A missing record or a null path gives "". new File("") does not exist, so the item
        // counts as downloaded only with status 105 and a file present.
        String url = audioInfo != null ? audioInfo.getFilePath() != null ? audioInfo.getFilePath() : "" : "";
        File f = new File(url);
        isDownloaded = isDownloaded && f.exists();

        if (!audioViewInflated) {
            View inflate = mAudioViewStub.inflate();
            KRAudioPlayerSimpleView playerView = (KRAudioPlayerSimpleView) inflate.findViewById(R.id.audio_view);
            playerView.setAudioInfo(ad);
            playerView.setDownload(isDownloaded);
            // 存储音频id和文章id
            AudioCache.get("audio").put("audio_" + id, articleId).commit();
            this.audioId = id;
            // 如果当前音频正在播放或者处于暂停状态，则开启“恢复”状态
            boolean recovery = AudioPlayer.playerNotIdle() && AudioPlayer.getAudioId() == id;
            playerView.enableRecovery(recovery);
        }
    }

    /**
     * True only when bindAudio has set audioId, the player is not idle, and the player's current
     * id is that same audio.
     */
    private boolean isAudioCurrentlyPlaying() {
        return !(audioId == -1 || !AudioPlayer.playerNotIdle()) && AudioPlayer.getAudioId() == audioId;
    }

    /**
     * Replaces the player's queue with a one-item list built from the first audio. The reset
     * happens before the URL check, so a false result from a missing URL still leaves the player
     * reset.
     */
    private boolean prepareAudioPlayback() {
        if (article == null) return false;
        List<AudioDetail> audios = article.getAudios();
        if (audios.isEmpty()) return false;
        AudioDetail ad = audios.get(0);
        if (ad == null) return false;
        // 加载列表之前，重置播放器的状态
        AudioPlayer.reset();

        int id = ad.getId();
        AudioInfo audioInfo = AudioDatabase.INSTANCE.getQueryById(AudioInfo.class, id);
        boolean isDownloaded = audioInfo != null && audioInfo.getStatus() == 105;
        String url = audioInfo != null ? audioInfo.getFilePath() != null ? audioInfo.getFilePath() : "" : "";
        File f = new File(url);
        isDownloaded = isDownloaded && f.exists();

        Audio audio = new Audio();
        audio.setId(id);
        audio.setTitle(ad.getTitle());
        audio.setCover(article.cover);
        audio.setArticleId(articleId);
        audio.setArticleTitle(article.title);
        audio.setDuration(ad.getDuration());
        audio.setDownload(isDownloaded);

        String ret = "";
        // On Wi-Fi the 128 stream is preferred, otherwise the 64 stream; an empty preferred URL
        // falls back to the base URL. The network URL is always kept as the raw URL, but a
        // downloaded file's path is used for playback.
        if (NetworkUtils.isWifi()) {
            ret = TextUtils.isEmpty(ad.getUrl128()) ? ad.getUrl() : ad.getUrl128();
        } else {
            ret = TextUtils.isEmpty(ad.getUrl64()) ? ad.getUrl() : ad.getUrl64();
        }
        if (TextUtils.isEmpty(ret)) return false;
        audio.setRawUrl(ret);
        if (isDownloaded) {
            audio.setUrl(url);
            Logger.e("File path: " + url);
        } else {
            audio.setUrl(ret);
        }

        ArrayList<Audio> list = new ArrayList<>();
        list.add(audio);
        AudioPlayer.openAudioList(list);

        audioListOpened = true;
        return true;
    }

    /**
     * 播放或者暂停音频
     */
    @Override
    public void playOrPauseAudio() {
        // Toggles playback directly once this screen's audio is current or its list is already
        // open. Otherwise the list is prepared first. Playback does not start if the player view
        // was never inflated.
        if (isAudioCurrentlyPlaying() || audioListOpened) {
            AudioPlayer.playOrPause();
        } else {
            if (!prepareAudioPlayback()) return;
            if (mAudioViewStub == null) return;
            if (!audioViewInflated) return;
            KRAudioPlayerSimpleView view = (KRAudioPlayerSimpleView) findViewById(R.id.audio_view);
            view.enableRecovery(true);
            AudioPlayer.playOrPause();
        }
    }

    /**
     * 跳至audio播放详情界面
     */
    @Override
    public void gotoDetail() {
        // If this audio is already current, it opens the full player for it. Otherwise it prepares
        // the list, marks the view as recovering, and then opens the full player with the id
        // AudioPlayer now reports.
        if (isAudioCurrentlyPlaying()) {
            KRAudioActivity.startKRAudioActivity(this, AudioPlayer.getAudioId());
        } else {
            if (!prepareAudioPlayback()) return;
            if (mAudioViewStub == null) return;
            if (!audioViewInflated) return;
            KRAudioPlayerSimpleView view = (KRAudioPlayerSimpleView) findViewById(R.id.audio_view);
            view.enableRecovery(true);
            KRAudioActivity.startKRAudioActivity(this, AudioPlayer.getAudioId());
        }
    }

    /**
     * 下载音频
     */
    @Override
    public void downloadAudio(boolean showMsgDialog) {
        // Builds the same Audio as prepareAudioPlayback, but always prefers the 128 stream and
        // does not check the network type. The network-state dialog is shown only when
        // AudioPlayer.downloadAudio returns true.
        if (article == null) return;
        List<AudioDetail> audios = article.getAudios();
        if (audios.isEmpty()) return;
        AudioDetail ad = audios.get(0);
        if (ad == null) return;

        int id = ad.getId();
        String uri = "";
        Audio audio = new Audio();
        audio.setId(id);
        audio.setTitle(ad.getTitle());
        audio.setCover(article.cover);
        audio.setArticleId(articleId);
        audio.setArticleTitle(article.title);
        audio.setDuration(ad.getDuration());

        if (TextUtils.isEmpty(ad.getUrl128())){
            uri = ad.getUrl();
        }else {
            uri = ad.getUrl128();
        }
        if (TextUtils.isEmpty(uri)) return;
        audio.setRawUrl(uri);
        if (AudioPlayer.downloadAudio(this, showMsgDialog, audio)) {
            showMsgDialog();
        }
    }

    /**
     * 显示下载网络状态提示弹窗
     */
    public void showMsgDialog() {
        // Reuses the single msgDialog. Once it exists, the first-follow dialog in onSuccess no
        // longer appears, because that check needs msgDialog to be null.
        if (msgDialog == null) {
            msgDialog = new MsgDialog(this);
        }
        msgDialog.showDeleteDialog(this, getString(R.string.download_dialog_net_state),
                getString(R.string.download_dialog_action_download), MsgDialog.TYPE_DOWNLOAD);
    }

    public void bindContent(ArticleDetail c) {
        if (c != null) {
            layout_article_content.setVisibility(View.VISIBLE);
            if (c.user != null) {
                tv_author.setText(c.user.name);
            } else {
                tv_author.setText("");
            }
            tv_summary.setText(c.summary);
            tv_time.setText(TimeUtils.formatTime(TimeUtils.stringToLong(c.published_at)));
            // The WebView is set up again on each bind before loading. The base URL is null and
            // the template's __fontSize__ holds the current size.
            initWebView(webView);
            String html = c.content.replace("__fontSize__", BrightnessUtils.getNewsDetailSize());
            // An OutOfMemoryError while loading is caught and ignored, so a very large page leaves
            // the WebView without new content instead of crashing.
            try {
                webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            } catch (OutOfMemoryError ignored) {
            }
            iv_wechat.setOnClickListener(this);
            iv_moments.setOnClickListener(this);
            iv_article_like_zone.setOnClickListener(this);
        }
    }


    public void bindCompany(RelatedCompanyData data) {
        if (data != null) {
            // Clears the chips first, because this runs from bindDetail and again when the
            // separate company result arrives; otherwise the chips would be added twice. An
            // industry chip is added when an industry is present, and a funding chip when fundsId
            // is non-zero.
            layout_company_contain.setVisibility(View.VISIBLE);
            layout_company_tag.removeAllViews();
            RelatedCompany rc = data.company;
            if (rc != null) {
                tv_comapny_name.setText(rc.name);
                tv_company_content.setText(rc.brief);
                ImageLoader.instance().disCenterCropDEFResId(this, rc.logo, R.drawable.default_project_big, iv_logo);
                layout_company.setOnClickListener(this);
                layout_company.setTag(rc.id);
                // 行业
                if (!TextUtils.isEmpty(rc.industry)) {
                    View view = ResourceUtils.inflate(this, R.layout.view_company_tag);
                    TextView tv = ButterKnife.findById(view, R.id.tv_tag_name);
                    tv.setText(rc.industry);
                    layout_company_tag.addView(view);
                }
            }
            Fund fd = data.funds;
            if (fd != null && fd.fundsId != 0) {
                // 融资
                View view = ResourceUtils.inflate(this, R.layout.view_company_tag);
                TextView tv = ButterKnife.findById(view, R.id.tv_tag_name);
                tv.setText("融资中");
                layout_company_tag.addView(view);
            }
        }
    }

    public void bindAuthor(AuthorDetail authorDetail) {
        if (authorDetail != null) {
            layout_author_detail.setVisibility(View.VISIBLE);
            tv__author_name.setText(authorDetail.name);
            // An empty introduction shows a fixed placeholder line. The AuthorDetail in the tag
            // drives the author click.
            if (TextUtils.isEmpty(authorDetail.introduction)) {
                tv_focus.setText("这个人很高冷，还没有简介");
            } else {
                tv_focus.setText(authorDetail.introduction);
            }
            layout_author.setTag(authorDetail);
            layout_author.setOnClickListener(this);
            ImageLoader.instance().disCropCircle(this, authorDetail.avatar_url, iv_avatar);
            Role role = authorDetail.role;
            if (role != null) {
                tv_role.setText(role.description);
            }
        }
    }

    public void bindTag(List<Tag> tagList) {
        // Articles with goods never show tags, and an empty or null list leaves the block hidden.
        // Only the first two tags appear. A single tag hides the second card, and later redraws do
        // not show it again.
        if (article != null && article.getGoods() != null) return;//付费新闻不展示标签
        if (CollectionUtils.isEmpty(tagList)) return;
        if (tagList.size() > 0) {
            //设置标签
            if (tagList.size() >= 2) {
                tv_tag.setText(tagList.get(0).name);
                tv_tag1.setText(tagList.get(1).name);
                layout_tag1.setOnClickListener(this);
                layout_tag1.setTag(tagList.get(1));
                tv_follow1.setOnClickListener(this);
                // Follow buttons hold the tag id as an Integer, which onClick casts back to int
                // for addFollowTag.
                tv_follow1.setTag(tagList.get(1).id);
                if (tagList.get(1).is_favorite) {
                    tv_follow1.setText("已关注");
                } else {
                    tv_follow1.setText("+ 关注");
                }
                ImageLoader.instance().disCenterCrop(this, tagList.get(0).cover, iv_tag);
                ImageLoader.instance().disCenterCrop(this, tagList.get(1).cover, iv_tag1);
            } else if (tagList.size() == 1) {
                layout_tag1.setVisibility(View.INVISIBLE);
                tv_tag.setText(tagList.get(0).name);
                ImageLoader.instance().disCenterCrop(this, tagList.get(0).cover, iv_tag);
            }

            if (tagList.get(0).is_favorite) {
                tv_follow.setText("已关注");
            } else {
                tv_follow.setText("+ 关注");
            }
            frame_tag.setOnClickListener(this);
            frame_tag.setTag(tagList.get(0));
            tv_follow.setOnClickListener(this);
            tv_follow.setTag(tagList.get(0).id);
            layout_tag.setVisibility(View.VISIBLE);
        }
    }

    public void bindMonographic(Monographic monographic) {
        // The Monographic in the tag gives onClick its id and summary for the topic page.
        if (monographic != null) {
            layout_monographic.setVisibility(View.VISIBLE);
            ImageLoader.instance().disCenterCrop(this, monographic.cover, iv_graphic);
            tv_name.setText(monographic.title);
            tv_sumary.setText(monographic.summary);
            layout_graphic.setOnClickListener(this);
            layout_graphic.setTag(monographic);
        }
    }

    /**
     * Rebuilds the related list each call. Each row gets the id layout_article_item so onClick
     * routes it, and the post id as its tag. Rows already read are grey.
     */
    public void bindArticle(List<RelatedPost> posts) {
        if (CollectionUtils.isEmpty(posts)) return;
        layout_related_article.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(-1, -2);
        layout_contain.removeAllViewsInLayout();
        for (int i = 0, length = posts.size(); i < length; i++) {
            RelatedPost relatedPost = posts.get(i);
            View view = ResourceUtils.inflate(this, R.layout.item_article_small_image);
            //封面
            ImageView iv = ButterKnife.findById(view, R.id.iv_article_small_cover);
            ImageLoader.instance().disCenterCrop(this, relatedPost.cover, iv);
            TextView tv = ButterKnife.findById(view, R.id.tv_article_title);
            tv.setText(relatedPost.title);
            if (ArticleReadUtils.readArticle(relatedPost.id + "")) {
                tv.setTextColor(getResources().getColor(R.color.t_c_black_969fa9));
            } else {
                tv.setTextColor(getResources().getColor(R.color.c_464C56));
            }
            TextView label = ButterKnife.findById(view, R.id.tv_article_label);
            Column column = relatedPost.column;
            if (column != null) {
                label.setText(column.name);
            }
            view.setId(R.id.layout_article_item);
            view.setOnClickListener(this);
            view.setTag(relatedPost.id);
            // The last row gets a new params object with a 10dp bottom margin. Editing the shared
            // rl instead would change the margin of every row already added.
            if (i == length - 1) {
                rl = new LinearLayout.LayoutParams(-1, -2);
                rl.bottomMargin = ResourceUtils.dp(10);
            }
            layout_contain.addView(view, rl);
        }
    }

    public void bindAdv(Advertisement advertisement) {
        // Shows the ad block and keeps the Advertisement under R.id.image_adv so a tap on the
        // cover can open its URL.
        if (advertisement != null) {
            layout_adv.setVisibility(View.VISIBLE);
            iv_adv_cover.setOnClickListener(this);
            iv_adv_cover.setTag(R.id.image_adv, advertisement);
            ImageLoader.instance().disCenterCrop(this, advertisement.imgUrl, iv_adv_cover);
            if (hasAdvPadding) {
                layout_adv.setPadding(0, ResourceUtils.dp(20), 0, 0);
            }
        }
    }
}
