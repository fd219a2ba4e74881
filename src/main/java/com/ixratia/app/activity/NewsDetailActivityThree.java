/*
 * Shows one news article as a RecyclerView whose adapter reads a SparseArray of sections: key 1 is
 * the HTML body, 2 the comments, 3 an ad and 99 the bottom block. initData fills the body from the
 * xUtils database cache when the feed id has a cached entry; otherwise it requests the article. It
 * also starts separate HTTP requests for comment status, comments, ad, author, related companies
 * and related investors. getAbsXVelocity passes the array to the adapter only when seven ready
 * flags are true; of these, only contentReady is set in this class. Toolbar, list and popup
 * clicks, night mode, text zoom, sharing, favorites and an Alipay reward flow are handled here,
 * and onDestroy cancels stored requests and tears down the WebView.
 */
package com.ixratia.app.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.sharesdk.alipay.share.Alipay;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.android.app.entity.AdvertisingList;
import com.android.app.entity.AuthorRegionData;
import com.android.app.entity.Comment;
import com.android.app.entity.ItemNewsDetail;
import com.android.app.entity.NewsDetailCache;
import com.android.app.entity.RelatedCompany;
import com.android.app.entity.RelatedInvestor;
import com.ixratia.app.KrApplication;
import com.ixratia.app.R;
import com.ixratia.app.adapter.NewsDetailAdapter;
import com.ixratia.app.interfaces.PopCallBack;
import com.ixratia.app.manager.ConfigManager;
import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.net.api.AdApi;
import com.ixratia.app.app.ApiConstants;
import com.ixratia.app.net.api.ApiService;
import com.ixratia.app.util.ClickUtils;
import com.ixratia.app.util.PrefsStore;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.util.ToastUtils;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.widget.AuthorPopupWindow;
import com.ixratia.app.widget.GoBackActivity;
import com.ixratia.app.widget.HeaderFooterViewBuilder;
import com.ixratia.app.widget.LoadingDialog;
import com.ixratia.app.widget.SettingDialog;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;

/**
 * NewsDetailActivityThree
 * 新闻详情页面
 */
public class NewsDetailActivityThree extends GoBackActivity implements View.OnClickListener, PopCallBack {
    // 评论请求码
    private static final int REQUEST_CODE_COMMENT = 1100;
    /**
     * Article id from the "feedId" extra. It keys the cache lookup, every request URL and the
     * share link.
     */
    String feedId;
    /**
     * Comment total on the bottom bar. It starts from the intent extra (0 when absent), is
     * replaced by the comments screen's result and is written to PrefsStore on key presses and on
     * back.
     */
    int commentCount;
    String title;
    String featureImg;
    NewsDetailAdapter adapter;
    DbUtils dbUtils;
    NewsDetailCache newsCache;
    /**
     * Page sections under fixed keys: 1 body, 2 comments, 3 ad, 99 bottom. getNewsComments and
     * getAd skip their request while their key is already filled.
     */
    SparseArray<ItemNewsDetail> itemsArray;
    /**
     * getAbsXVelocity waits on contentReady, commentsReady, adReady, companyReady, investorReady,
     * statusReady and authorReady. loaded and favoriteReady are not part of that check.
     */
    boolean loaded = false;
    boolean contentReady = false;
    boolean commentsReady = false;
    boolean adReady = false;
    boolean companyReady = false;
    boolean investorReady = false;
    boolean authorReady = false;
    boolean statusReady = false;
    boolean favoriteReady = false;
    /**
     * Stored request handlers. Each loader cancels its earlier handler before starting a new one,
     * and onDestroy cancels and clears all of them.
     */
    HttpHandler<String> newsCall = null;
    HttpHandler<String> commentsCall = null;
    HttpHandler<String> adCall = null;
    HttpHandler<String> statusCall = null;
    HttpHandler<String> favoriteCall;


    String userNickName;
    private Object pendingTag;
    RecyclerView recyclerView;
    private ImageView backView;
    private ImageView shareView;
    ProgressBar progressBar;
    private TextView writeCommentView;
    ImageView likeView;
    TextView commentsCountView;
    private ImageView rightShareView;
    LinearLayout reloadLayout;
    private LinearLayout nightLayout;
    private ImageView nightIcon;
    /**
     * Current HTML of the body. changeLightOrNight rewrites its style markers and reloads it as
     * the whole WebView page.
     */
    String content;
    String summary;
    WebSettings webSettings;
    private NewsDetailAdapter.AuthorHolder authorHolder;
    AuthorPopupWindow authorPopup;
    private static final int REQUEST_CODE_INTENT = 100;
    LoadingDialog rewardDialog;
    SettingDialog textZoomDialog;
    /**
     * Zoom percentage that ZoomConfirmListener saves and applies; 100 matches the default
     * initWebView uses when no "text_zoom" preference exists.
     */
    int textZoom = 100;
    WebView webView;
    /**
     * Parent the WebView is removed from in onDestroy; it is kept once found.
     */
    private ViewGroup container;

    /**
     * Carries the id plus the comment count, title and cover image the caller already has, so the
     * bottom bar and share dialog can use them before any response. Both overloads log an
     * "article" analytics event.
     */
    public static Intent newInstance(final Activity activity, final String feedId, final int commentCount, final
    String title,
                                     final String featureImg) {
        MobclickAgent.onEvent(KrApplication.getBaseApplication(), "article", "article");
        Intent intent = new Intent(activity, NewsDetailActivityThree.class);
        intent.putExtra("feedId", feedId);
        intent.putExtra("commentCount", commentCount);
        intent.putExtra("title", title);
        intent.putExtra("featureImg", featureImg);
        return intent;
    }

    /**
     * With only the feed id, commentCount reads as 0 and title and featureImg as null until the
     * cache supplies them.
     */
    public static Intent newInstance(final Context context, final String feedId) {
        MobclickAgent.onEvent(KrApplication.getBaseApplication(), "article", "article");
        Intent intent = new Intent(context, NewsDetailActivityThree.class);
        intent.putExtra("feedId", feedId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so any view lookup during the superclass's
        // creation finds these views.
        setContentView(R.layout.activity_news_detail_activity_three);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls, such as the one in initData,
        // see the new extras. Nothing is reloaded here.
        this.setIntent(intent);
    }

    @Override
    @JavascriptInterface
    public void initView() {
        // The header and bottom bar come from HeaderFooterViewBuilder around the RecyclerView, so
        // their buttons are looked up on the returned views, not on the activity.
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        HeaderFooterViewBuilder headerFooter = new HeaderFooterViewBuilder(this);
        View headerView = headerFooter.createUpperView(R.id.recyclerView, R.layout.header_view, ViewUtils.dp(45));
        backView = (ImageView) headerView.findViewById(R.id.iv_back);
        shareView = (ImageView) headerView.findViewById(R.id.right_share);
        rightShareView = (ImageView) headerView.findViewById(R.id.right_t);
        rightShareView.setVisibility(View.VISIBLE);
        backView.setVisibility(View.VISIBLE);
        shareView.setVisibility(View.VISIBLE);
        View bottomView = headerFooter.createBottomView(R.id.recyclerView, R.layout
                .layout_news_detial_bottom);
        writeCommentView = (TextView) bottomView.findViewById(R.id.tv_write_comment);
        likeView = (ImageView) bottomView.findViewById(R.id.iv_like);
        commentsCountView = (TextView) bottomView.findViewById(R.id.tv_comments);
        LinearLayout ll = (LinearLayout) bottomView.findViewById(R.id.detial_ll);
        if (null != ll) {
            ll.setBackgroundResource(R.drawable.white);
        }
        progressBar = (ProgressBar) findViewById(R.id.news_pb);
        reloadLayout = (LinearLayout) findViewById(R.id.reload_ll);
        // Tapping the reload view retries loading through the reload_ll case in onClick.
        if (reloadLayout != null) {
            reloadLayout.setOnClickListener(this);
        }
        nightLayout = (LinearLayout) findViewById(R.id.ll_night);
        nightIcon = (ImageView) findViewById(R.id.right_n);
        if (nightIcon != null) {
            nightIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化网页
     */
    public void initWebView(WebView webView) {
        // Keeps the WebView and its settings for zoom, night mode, image clicks and teardown. A
        // null argument leaves the earlier fields unchanged. The JS bridge is registered under the
        // name imageListener, which the script in releaseVelocityTracker calls.
        if (null != webView) {
            this.webView = webView;
            this.webSettings = webView.getSettings();
            webSettings.setDefaultTextEncodingName("utf-8");// 设置网页的编码
            webSettings.setJavaScriptEnabled(true);// 是否允许脚本支持，设置为是,直接支持大部分JS脚本
            webSettings.setDomStorageEnabled(true);
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);// 提高渲染的优先级（对于整个UI的体验）
            webSettings.setSupportZoom(true);
            // Reads the saved zoom from "text_zoom", defaulting to 100, into a local, so the
            // textZoom field keeps its own value.
            int textZoom = PrefsStore.get("text_zoom", 100);
            webSettings.setTextZoom(textZoom);
            // Compatibility mode lets some insecure sub-resources load inside a secure page; it is
            // only set above SDK level 19.
            if (android.os.Build.VERSION.SDK_INT > 19) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            // 与js交互
            webView.addJavascriptInterface(new JsImageInterface(), "imageListener");
            webView.requestFocus();
            webView.setWebChromeClient(new WebChromeClient());
            webView.setWebViewClient(new NewsDetailWebViewClient(this));
            bindTouchListener(webView);
        }
    }

    @Override
    public void initListener() {
        // Every toolbar and bottom-bar control goes to this activity's onClick, which tells them
        // apart by view id. initView must have run first, or these fields are still null.
        rightShareView.setOnClickListener(this);
        backView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        writeCommentView.setOnClickListener(this);
        likeView.setOnClickListener(this);
        commentsCountView.setOnClickListener(this);
        nightIcon.setOnClickListener(this);
    }

    /**
     * 为网页中的图片添加点击事件，点击时通过imageListener打开大图
     */
    final void releaseVelocityTracker() {
        // Collects the src of each img from index 1 onward into one comma-separated string with a
        // trailing comma. Each of those images gets a click handler that passes that string and
        // its own src to imageListener.openImage. The first img is neither listed nor clickable,
        // and nothing runs before initWebView has stored a WebView.
        if (webView != null) {
            webView.loadUrl("javascript:(function(){var " +
                    "objs = document.getElementsByTagName(\"img\");var imgurl=''; " +
                    "for(var i=1;i<objs.length;i++)  " +
                    "{imgurl+=objs[i].src+',';" +
                    "    objs[i].onclick=function()      " +
                    "{          " +
                    "window.imageListener.openImage(imgurl,this.src);      " +
                    "}  }})()");

        }
    }

    @Override
    public void callBack() {
        // PopCallBack hook that returns the author header to its unexpanded state. It does nothing
        // until the popup has been opened once, because authorHolder is only set then.
        if (null != authorHolder) {
            authorHolder.reset(false);
        }
    }

    private void setNightMode(boolean isNight) {
        // The overlay appears in night mode, and the icon offers the opposite mode: the light icon
        // while night is on, the night icon otherwise.
        if (nightLayout != null && nightIcon != null) {
            if (isNight) {
                nightLayout.setVisibility(View.VISIBLE);
                nightIcon.setImageResource(R.drawable.icon_light);
            } else {
                nightLayout.setVisibility(View.GONE);
                nightIcon.setImageResource(R.drawable.icon_night);
            }
        }


    }

    @Override
    public void initData() {
        // The saved "news_is_night" flag is applied to the overlay and icon before any content
        // loads.
        setNightMode(PrefsStore.get("news_is_night", false));
        Intent intent = getIntent();
        if (intent != null) {
            feedId = intent.getStringExtra("feedId");
            commentCount = intent.getIntExtra("commentCount", 0);
            commentsCountView.setText("" + commentCount);
            title = intent.getStringExtra("title");
            featureImg = intent.getStringExtra("featureImg");
        }
        dbUtils = ConfigManager.getInstance().dbUtils;
        // Reusing the array and adapter lets initData run again on the same activity. The array is
        // emptied and the existing adapter redrawn instead of new ones being created.
        if (itemsArray == null) {
            itemsArray = new SparseArray<>();
        } else {
            itemsArray.clear();
        }
        if (adapter == null) {
            adapter = new NewsDetailAdapter(this, itemsArray);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        progressBar.setVisibility(View.VISIBLE);
        // Comment status is requested on both the cache and network paths, because statusReady is
        // one of the flags getAbsXVelocity waits for.
        loadCommentStatus();
        try {
            // 读缓存
            newsCache = dbUtils.findFirst(Selector.from(NewsDetailCache.class)
                    .where("feedId", "=", feedId));
            // On a cache miss this method only calls loadNewsDetail with toCache true. The five
            // secondary requests start here only on the cache-hit path.
            if (newsCache == null) {
                loadNewsDetail(true);
            } else {
                getDataAll();
                loaded = true;
                content = newsCache.content;
                // If the cached formattedTime does not contain 月, its first match in the HTML is
                // replaced with ClickUtils.formatShowTime of publishTime. replaceFirst treats
                // formattedTime as a regular expression.
                if (!newsCache.formattedTime.contains("月")) {
                    content = content.replaceFirst(newsCache.formattedTime, ClickUtils.formatShowTime(newsCache
                            .publishTime));
                }
                // The like icon's drawable level holds the favorite state: 1 favorited, 0 not.
                // toggleFavorite reads that level to choose its request.
                if (newsCache.getFavorited()) {
                    likeView.setImageLevel(1);
                } else {
                    likeView.setImageLevel(0);
                }
                // Values from the intent win; summary, featureImg and title fall back to the
                // cached ones only when empty.
                if (TextUtils.isEmpty(summary)) {
                    summary = newsCache.summary;
                }
                if (TextUtils.isEmpty(featureImg)) {
                    featureImg = newsCache.featureImg;
                }
                if (TextUtils.isEmpty(title)) {
                    title = newsCache.title;
                }
                userNickName = newsCache.user_nick_name;
                // The cached HTML becomes the type 1 section at key 1, plus a type 99 bottom
                // section at key 99. Setting contentReady and calling getAbsXVelocity publishes
                // the list right away if the other flags are already true.
                ItemNewsDetail itemNewsDetail = new ItemNewsDetail();
                itemNewsDetail.type = 1;
                itemNewsDetail.setHtmlString(content);
                itemsArray.put(1, itemNewsDetail);
                ItemNewsDetail itemNewsDetailBottom = new ItemNewsDetail();
                itemNewsDetailBottom.type = 99;
                itemsArray.put(99, itemNewsDetailBottom);
                contentReady = true;
                getAbsXVelocity();
            }
        } catch (DbException e) {
            // A database error only prints its trace: the progress bar stays up and no body
            // request is made.
            e.printStackTrace();
        }
        // Registering lets onEventMainThread receive posted String events; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * 获取评论、推广、作者、公司、投资方数据
     */
    public void getDataAll() {
        // The five requests are independent. Their order does not decide when the list appears,
        // because getAbsXVelocity checks flags, not order.
        getNewsComments();
        getAd();
        getAuthorRegion();
        getRelatedCompany();
        getRelatedInvestor();
    }

    /**
     * 所有数据加载完成后刷新列表
     */
    final void getAbsXVelocity() {
        // Only when all seven flags hold and the array exists does this publish the list, so
        // calling it after each response is harmless. For example, if everything but authorReady
        // is true, it returns with nothing changed. The comments section at key 2 then gets the
        // current commentCount as its total.
        if (contentReady && commentsReady && adReady && companyReady && investorReady && statusReady && authorReady &&
                null != itemsArray) {
            ItemNewsDetail itemNewsDetail = itemsArray.get(2);
            if (itemNewsDetail != null) {
                itemNewsDetail.setCommentsTotalCount(commentCount + "");
            }
            progressBar.setVisibility(View.GONE);
            if (adapter != null) {
                adapter.setList(itemsArray);
            }
            if (recyclerView != null) {
                // DetailShownRunnable is posted to run 500 ms later on the list's message queue.
                recyclerView.postDelayed(new DetailShownRunnable(this), 500);
            }
        }
    }

    //加载新闻内容
    private void loadNewsDetail(final boolean toCache) {
        // Cancelling the earlier handler means only one body request is tracked at a time. toCache
        // is passed unchanged to NewsDetailCallBack.
        if (null != newsCall) {
            newsCall.cancel();
        }
        newsCall = HttpUtils.httpGet(ApiService.getNewsDetailUrl(feedId), new RequestParams(),
                new NewsDetailCallBack(this, toCache));
    }

    public void getNewsComments() {
        // Comments are requested only while key 2 is empty, with parameters built from the feed
        // id.
        if (itemsArray.get(2) == null) {
            if (null != commentsCall) {
                commentsCall.cancel();
            }
            RequestParams requestParams = ApiService.getNewsCommentsParams(feedId, "0", 3, true);
            commentsCall = HttpUtils.httpGet(ApiService.getNewsCommentsUrl(feedId),
                    requestParams, new NewsCommentsCallBack(this));
        }
    }

    public void getAd() {
        // The ad is requested only while key 3 is empty, using the article ad slot.
        if (itemsArray.get(3) == null) {
            adCall = HttpUtils.httpGet(AdApi.AD_URL + "?adAttach=article", new AdCallBack(this));
        }
    }

    public void getRelatedCompany() {
        // The feed id is put into the URL template with String.format. This request, the investor
        // request and the author request keep no handler.
        String url = String.format(ApiConstants.RELATED_COMPANY_URL, feedId);
        HttpUtils.httpGet(url, new RelatedCompanyCallBack(this));
    }

    public void getRelatedInvestor() {
        String url = String.format(ApiConstants.RELATED_INVESTOR_URL, feedId);
        HttpUtils.httpGet(url, new RelatedInvestorCallBack(this));
    }

    public void getAuthorRegion() {
        HttpUtils.httpGet(String.format(ApiConstants.AUTHOR_REGION_URL, feedId), new AuthorRegionCallBack(this));
    }

    //获取评论及状态
    final void loadCommentStatus() {
        if (null != statusCall) {
            statusCall.cancel();
        }
        // Replaces any earlier status request; onActivityResult also calls this for
        // REQUEST_CODE_INTENT.
        statusCall = HttpUtils.httpGet(ApiService.getCommOrStatus(feedId), new CommentStatusCallBack(this));
    }

    @Override
    public void onClick(View view) {
        // A fast double click is ignored completely.
        if (!ClickUtils.isFastDoubleClick()) {
            Object tax = null;
            // Any exception from getTag leaves tax null, so the click falls through to the id
            // switch.
            try {
                tax = view.getTag();
            } catch (Exception e) {
            }
            boolean toChange = false;
            // Tagged views are handled by tag type. toChange is set for every matched type, even
            // when the id or uid is empty and nothing opens, so the click still returns before the
            // id switch.
            if (tax != null) {
                if (tax instanceof AdvertisingList) {
                    toChange = true;
                    startActivity(WebActivity.newInstance(((AdvertisingList) tax).getAdUrl()));
                } else if (tax instanceof Comment) {
                    toChange = true;
                    Comment comment = (Comment) tax;
                    // A reply passes the comment's cid and author name, and its result comes back
                    // under REQUEST_CODE_COMMENT.
                    startActivityForResult(CommentsActivity.newInstance(this, feedId, true, commentCount, comment.cid,
                            comment.user.name), REQUEST_CODE_COMMENT);
                } else if (tax instanceof String) {
                    toChange = true;
                    String uid = (String) tax;
                    if (!TextUtils.isEmpty(uid)) {
                        PersonActivity.startToPersonActivity(this, uid);
                    }
                } else if (tax instanceof AuthorRegionData.Org) {
                    toChange = true;
                    AuthorRegionData.Org org = (AuthorRegionData.Org) tax;
                    if (!TextUtils.isEmpty(org.orgId)) {
                        OrganizationActivity.startToOrganizationActivity(this, org.orgId);
                    }
                } else if (tax instanceof RelatedCompany) {
                    toChange = true;
                    RelatedCompany related = (RelatedCompany) tax;
                    // For a related company, go_to_buy opens its purchase URL and image opens the
                    // company screen. Other view ids open nothing.
                    if (view.getId() == R.id.go_to_buy) {
                        // 购买
                        if (!TextUtils.isEmpty(related.getPurchaseUrl())) {
                            startActivity(WebActivity.newInstance(related.getPurchaseUrl()));
                        }
                    } else if (view.getId() == R.id.image) {
                        // 公司详情
                        if (!TextUtils.isEmpty(related.getId())) {
                            startActivity(CompanyActivity.startToCompany(NewsDetailActivityThree.this, related
                                    .getId()));
                        }
                    }
                } else if (tax instanceof RelatedInvestor) {
                    toChange = true;
                    RelatedInvestor investor = (RelatedInvestor) tax;
                    // Investor type 1 opens an organization and type 2 a person. Other types open
                    // nothing.
                    if (investor.getInvestorType() == 1) {
                        // 跳转到机构
                        if (!TextUtils.isEmpty(investor.getId())) {
                            startActivity(OrganizationActivity.getInstance(this, investor.getId()));
                        }
                    } else if (investor.getInvestorType() == 2) {
                        // 跳转到个人
                        if (!TextUtils.isEmpty(investor.getId())) {
                            startActivity(PersonActivity.getIntent(this, investor.getId()));
                        }
                    }
                }
                if (toChange) {
                    // An open popup is dismissed and callBack resets the header, then the slide-in
                    // transition applies to whatever screen was started.
                    if (authorPopup != null && authorPopup.isShowing()) {
                        authorPopup.dismiss();
                        callBack();
                    }
                    overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
                    return;
                }
            }
            // While the popup is showing, an untagged click only plays the popup's closing
            // animation.
            if (authorPopup != null && authorPopup.isShowing()) {
                authorPopup.showAnim(false);
                return;
            }
            switch (view.getId()) {
                case R.id.iv_back:
                    // The current comment count is saved to PrefsStore before the screen closes
                    // with a slide-out.
                    PrefsStore.put("commentCount", commentCount);
                    PrefsStore.commit();
                    finish();
                    overridePendingTransition(R.anim.empty, R.anim.slide_right_out);
                    break;
                case R.id.right_share:
                    if (!ClickUtils.isFastDoubleClick()) {
                        MobclickAgent.onEvent(KrApplication.getBaseApplication(), "article share",
                                "article share");
                        showShareDialog();
                    }
                    break;
                case R.id.right_t:
                    if (textZoomDialog == null) {
                        textZoomDialog = new SettingDialog(this, ClickUtils.getWindowHightSec(this));
                    }
                    if (webView != null) {
                        if (webSettings == null) {
                            webSettings = webView.getSettings();
                        }
                        // The seek bar starts at the current zoom minus 50, so a zoom of 100 shows
                        // as 50. The dialog is drawn over a screenshot taken without the status
                        // bar.
                        textZoomDialog.show(ScreenUtils.snapShotWithoutStatusBar(this), "缩放字体大小",
                                zoomConfirmListener, "取消", "确定", false, webSettings
                                        .getTextZoom() - 50, zoomSeekListener);

                    }
                    break;
                case R.id.right_n:
                    // The preference is flipped and committed, and changeLightOrNight applies the
                    // new mode.
                    if (PrefsStore.get("news_is_night", false)) {
                        PrefsStore.put("news_is_night", false);
                        changeLightOrNight(false);
                    } else {
                        PrefsStore.put("news_is_night", true);
                        changeLightOrNight(true);
                    }
                    PrefsStore.commit();
                    break;
                case R.id.tv_write_comment:
                    MobclickAgent.onEvent(KrApplication.getBaseApplication(), "article comment",
                            "article comment");
                    // Writing passes true and viewing the list passes false. Both return a new
                    // count under REQUEST_CODE_COMMENT.
                    startActivityForResult(CommentsActivity.newInstance(this, feedId, true, commentCount),
                            REQUEST_CODE_COMMENT);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
                    break;
                case R.id.tv_comments:
                    MobclickAgent.onEvent(KrApplication.getBaseApplication(), "article comment",
                            "article comment");
                    startActivityForResult(CommentsActivity.newInstance(this, feedId, false, commentCount),
                            REQUEST_CODE_COMMENT);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
                    break;
                case R.id.iv_like:
                    toggleFavorite();
                    break;
                case R.id.shang:
                    startAlipayReward(title, userNickName);
                    break;
                case R.id.iv_arrow:
                case R.id.tv_empty:
                    // The popup and author holder are built only on the first open and reused
                    // after that. Each open shows the content view again, binds the holder's
                    // current data, marks the header expanded and anchors the popup under the
                    // holder's anchor view.
                    if (authorHolder == null) {
                        authorHolder = adapter.getAuthorHolder();
                        authorPopup = new AuthorPopupWindow(popupClickListener);
                        authorPopup.setPopCallBack(this);
                        authorPopup.setAnimationStyle(R.style.news_pop_anim_style);
                    }
                    authorPopup.getContentView().setVisibility(View.VISIBLE);
                    authorPopup.showAnim(true);
                    authorPopup.bindData(authorHolder.getData());
                    authorHolder.reset(true);
                    authorPopup.showAsDropDown(authorHolder.anchorView);
                    break;
                case R.id.reload_ll:
                    // Retry hides the reload view, requests the body again with toCache true and
                    // restarts the five secondary requests.
                    progressBar.setVisibility(View.VISIBLE);
                    reloadLayout.setVisibility(View.GONE);
                    loadNewsDetail(true);
                    getDataAll();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 切换夜间模式
     */
    public void changeLightOrNight(boolean mIsLightOrNight) {
        // Only the first style_ and format_ markers in content are swapped, then the page is
        // reloaded with a null base URL. With empty content only the overlay and icon change; with
        // no WebView nothing changes.
        if (webView != null) {
            if (mIsLightOrNight) {

                if (!TextUtils.isEmpty(content)) {
                    content = content.replaceFirst("style_light", "style_night");
                    content = content.replaceFirst("format_light", "format_night");
                    webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                }
                setNightMode(true);

            } else {
                if (!TextUtils.isEmpty(content)) {
                    content = content.replaceFirst("style_night", "style_light");
                    content = content.replaceFirst("format_night", "format_light");
                    webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                }
                setNightMode(false);
            }
        }
    }

    private void toggleFavorite() {
        // Without a network a toast is shown. Without a logged-in user the login chooser slides up
        // from the bottom.
        if (!netStates()) {
            ToastUtils.showMessage(this, getResources().getString(R.string.no_http));
            return;
        }
        if (UserManager.getInstance().getUserInfo(true) == null) {
            ChooseLoginActivity.startChooseActivity(this, true);
            overridePendingTransition(R.anim.slide_in_bottom, R.anim.empty);
            return;
        }
        String url = ApiService.getCollectionFavoritesUrl(feedId);
        if (null != favoriteCall) {
            favoriteCall.cancel();
        }
        // Both requests go to the same URL: level 0 POSTs to add the favorite, level 1 DELETEs it.
        // Any other level sends nothing after the earlier call is cancelled.
        if (likeView.getDrawable().getLevel() == 0) {
            favoriteCall = HttpUtils.httpPost(url, new RequestParams(), new AddFavoriteCallBack(this));
        } else if (likeView.getDrawable().getLevel() == 1) {
            favoriteCall = HttpUtils.httpDelete(url, new RequestParams(), new DeleteFavoriteCallBack(this));
        }
    }

    /**
     * 设置文章字体大小
     */
    private SeekBar.OnSeekBarChangeListener zoomSeekListener = new TextZoomSeekListener(this);
    /**
     * Both zoom listeners are created with the activity and passed to textZoomDialog each time it
     * is shown.
     */
    private View.OnClickListener zoomConfirmListener = new ZoomConfirmListener(this);

    /**
     * On confirm, the dialog closes. If webSettings exists, activity.textZoom is saved under
     * "text_zoom" for initWebView to read later, applied to the page and the list redrawn. Without
     * webSettings the value is neither saved nor applied.
     */
    static class ZoomConfirmListener implements View.OnClickListener {
        final NewsDetailActivityThree activity;

        ZoomConfirmListener(NewsDetailActivityThree newsDetailActivityThree) {
            this.activity = newsDetailActivityThree;
        }

        @Override
        public void onClick(final View v) {
            activity.textZoomDialog.dismiss();
            if (null != activity.webSettings) {
                PrefsStore.put("text_zoom", activity.textZoom);
                activity.webSettings.setTextZoom(activity.textZoom);
                activity.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onResume() {
        // The WebView resumes before super.onResume and pauses after super.onPause, alongside the
        // analytics page start and end calls.
        if (null != webView) {
            webView.requestFocus();
            webView.onResume();
        }
        super.onResume();
        MobclickAgent.onPageStart("新闻文章页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != webView) {
            webView.onPause();
        }
        MobclickAgent.onPageEnd("新闻文章页面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Each stored handler is cancelled and then set to null.
        if (null != newsCall) {
            newsCall.cancel();
        }
        newsCall = null;
        if (null != commentsCall) {
            commentsCall.cancel();
        }
        commentsCall = null;
        if (null != statusCall) {
            statusCall.cancel();
        }
        statusCall = null;
        if (null != adCall) {
            adCall.cancel();
        }
        adCall = null;
        if (null != favoriteCall) {
            favoriteCall.cancel();
        }
        favoriteCall = null;
        if (null != rewardCall) {
            rewardCall.cancel();
        }
        rewardCall = null;
        if (null != webView) {
            // The WebView is removed from its parent, when it has one, and then destroyed.
            if (null == container && webView.getParent() instanceof ViewGroup) {
                container = (ViewGroup) webView.getParent();
            }
            if (null != container) {
                container.removeView(webView);
            }
            // Child views are removed before destroy is called.
            webView.removeAllViews();
            webView.destroy();
        }
    }

    //分享
    private void showShareDialog() {
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        // A known title gets the site name appended; otherwise the site name alone is used.
        if (!TextUtils.isEmpty(title)) {
            oks.setTitle(title + " | ExampleNews");
        } else {
            oks.setTitle("ExampleNews");
        }
        // One link built from the feed id serves as the title link, the text, the site URL and the
        // copy-link value.
        String url = "http://www.news.example/p/" + feedId + ".html";
        oks.setTitleUrl(url);
        // text
        if (!TextUtils.isEmpty(summary)) {
            oks.setText(summary + " " + url);
        } else {
            oks.setText(url);
        }
        oks.setImageUrl(featureImg);
        oks.setUrl(url);
        oks.setComment("分享");
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(url);
        oks.setVenueName("ExampleNews");
        oks.setVenueDescription("This is a beautiful place!");
        oks.setLatitude(39.9896f);
        oks.setLongitude(116.31307f);
        oks.setSilent(true);
        oks.setEditPageBackground(this.findViewById(android.R.id.content));
        // The same bitmap is passed for both logo arguments of the copy-link button.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.news_icon_share_link);
        // 复制链接
        oks.setCustomerLogo(bitmap, bitmap, "复制链接", new CopyLinkListener(this, url));
        // 启动分享GUI
        oks.show(this);
    }

    /**
     * Copies the share URL through the android.content ClipboardManager and shows a confirmation
     * toast.
     */
    static class CopyLinkListener implements View.OnClickListener {
        final NewsDetailActivityThree activity;
        final String shareUrl;

        CopyLinkListener(NewsDetailActivityThree activity, String url) {
            this.activity = activity;
            this.shareUrl = url;
        }

        @Override
        public void onClick(View v) {
            ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(shareUrl);
            ToastUtils.showMessage(activity, "复制成功");
        }
    }

    // 注册图片点击的接口
    public class JsImageInterface {

        /**
         * Exposed to page script as imageListener.openImage. It splits the URL list on commas;
         * split drops the trailing empty entry, so "a.jpg,b.jpg," gives two entries and a click on
         * b.jpg opens the viewer at index 1. A src missing from the list, or one containing the
         * excluded host string, opens nothing.
         */
        @JavascriptInterface
        public void openImage(String imgUrl, String img) {
            if (!TextUtils.isEmpty(img) && !img.contains("ubmcmm.baidustatic.com")) {
                String[] array = imgUrl.split(",");
                ArrayList<String> list = new ArrayList<>();
                Collections.addAll(list, array);
                int temIndex = list.indexOf(img);
                if (temIndex != -1) {
                    NewsDetailActivityThree.this.startActivity(ImageShowActivity.newInstance
                            (NewsDetailActivityThree.this, list, temIndex));
                    NewsDetailActivityThree.this.overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK for REQUEST_CODE_INTENT reloads the comment status. For REQUEST_CODE_COMMENT
        // the new count is read from the returned data, defaulting to 0.
        switch (requestCode) {
            case REQUEST_CODE_INTENT:
                if (resultCode == Activity.RESULT_OK) {
                    loadCommentStatus();
                }
                break;
            case REQUEST_CODE_COMMENT:
                if (resultCode == Activity.RESULT_OK) {
                    commentCount = data.getIntExtra("commentCount", 0);
                    commentsCountView.setText("" + commentCount);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The count is saved on every key press, before the key is handled.
        PrefsStore.put("commentCount", commentCount);
        PrefsStore.commit();
        boolean toChange = false;
        // With the popup showing, back only plays its closing animation and consumes the event;
        // other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && authorPopup != null && authorPopup.isShowing()) {
            authorPopup.showAnim(false);
            toChange = true;
        } else {
            toChange = super.onKeyDown(keyCode, event);
        }
        return toChange;
    }


    /**
     * Built when the activity is created; the listener keeps this activity to reach the popup and
     * callBack.
     */
    private View.OnClickListener popupClickListener = new NewsDetailActivityThree$16(this);


    /**
     * Handler of the reward request, replaced on each attempt and cancelled in onDestroy.
     */
    HttpHandler<String> rewardCall = null;
    private final String imageScriptUrlFormat = "javascript:window.location.href='%s'";

    /**
     * 跳转支付宝
     */
    private void startAlipayReward(String title, String userNickName) {
        // Runs only once a WebView exists. The Alipay client is checked through ShareSDK, a
        // LoadingDialog is shown over a screenshot, any earlier reward request is cancelled, and a
        // new one is posted with the title and author nickname.
        if (null != webView) {
            Platform pAlipay = ShareSDK.getPlatform(NewsDetailActivityThree.this, Alipay.NAME);
            if (!pAlipay.isClientValid()) {
                ToastUtils.showMessage(NewsDetailActivityThree.this, "未安装支付宝钱包");
                return;
            }
            if (rewardDialog == null) {
                rewardDialog = new LoadingDialog(this, ClickUtils.getWindowHightSec(this));
            }
            rewardDialog.show(ScreenUtils.snapShotWithoutStatusBar(this));
            if (null != rewardCall) {
                rewardCall.cancel();
            }
            rewardCall = HttpUtils.httpPost(ApiConstants.ALIPAY_GENERATE_URL,
                    ApiConstants.getGenerate(title, userNickName),
                    new RewardCallBack(this));
        }
    }

    public void onEventMainThread(String action) {
        // greenrobot EventBus delivers to onEventMainThread on the main thread. Only "ALIPAY_GO"
        // restarts the reward flow, and not while the activity is finishing.
        if (!TextUtils.isEmpty(action) && action.equals("ALIPAY_GO")) {
            if (isFinishing()) {
                return;
            }
            startAlipayReward(title, userNickName);
        }
    }
}
