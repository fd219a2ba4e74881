/*
 * Shows one short-content item: its header, an optional vote card, a comment list, a bottom action
 * bar and a collapsing app bar. ShortContentDetailPresenter loads the detail, the recommendation
 * counts and the vote detail, and passes them back through the onShow callbacks. Those callbacks
 * fill the header, bottomView and the toolbar author views. Share, follow, praise, collect and
 * vote actions go through their presenters, and the results are sent to other screens as EventBus
 * MessageEvents. detailBean stays null until the detail arrives, and the share-icon animation
 * starts 3000 ms after setup through a weakly held Handler.
 */
package com.ixratia.app.module.shortContent.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.LoadFrameLayout;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.base.widget.favorite.FavoriteView;
import com.ixratia.app.entity.EntityBean;
import com.ixratia.app.entity.FollowEventEntity;
import com.ixratia.app.entity.KVEntity;
import com.ixratia.app.entity.KrFontSizeType;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.VoteCardInfo;
import com.ixratia.app.entity.VoteInfo;
import com.ixratia.app.entity.VoteLocalInfo;
import com.ixratia.app.entity.shortContent.ShortContentDetailBean;
import com.ixratia.app.entity.shortContent.ShortContentItemList;
import com.ixratia.app.entity.shortContent.ShortContentRecomBean;
import com.ixratia.app.login.LoginActionWrapper;
import com.ixratia.app.module.collect.CollectSuccessPopHelper;
import com.ixratia.app.module.comment.CommentFragment;
import com.ixratia.app.module.comment.CommentInputDialogFragment;
import com.ixratia.app.module.comment.CommentView;
import com.ixratia.app.module.common.ContentHelper;
import com.ixratia.app.module.common.FollowPresenter;
import com.ixratia.app.module.common.FollowView;
import com.ixratia.app.module.common.PraisePresenter;
import com.ixratia.app.module.common.PraiseView2;
import com.ixratia.app.module.common.VoteCommitPresenter;
import com.ixratia.app.module.common.VoteView;
import com.ixratia.app.module.common.share.FontsetDialogFragment;
import com.ixratia.app.module.common.share.ShareResultListener;
import com.ixratia.app.module.detail.article.ArticleDetailActivity;
import com.ixratia.app.module.detail.article.OnScrollToPositionListener;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.module.shortContent.ShortContentShareHelper;
import com.ixratia.app.module.shortContent.ShortContentView;
import com.ixratia.app.module.shortContent.customView.ShortContentVotePlugView;
import com.ixratia.app.ui.ApplinkRouterActivity;
import com.ixratia.app.ui.dialog.ShortContentPosterShareDialog;
import com.ixratia.app.ui.widget.AuthenticationTag;
import com.ixratia.app.ui.widget.ContentBottomView;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.CommonUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.FontSizeUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.UriRouter;
import com.google.android.material.appbar.AppBarLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 快讯详情页面
 */
public class ShortContentDetailActivity extends SwipeBackActivity implements View.OnClickListener,
        CommentFragment.CommentEventListener, CommentInputDialogFragment.InputDialogListener, CommentView, FollowView, PraiseView2,
        VoteView, ShareResultListener, OnScrollToPositionListener, ShortContentView,
        ShortContentVotePlugView.VoteCardCallback, ShortContentDetailView {
    /**
     * Intent extra key; when true, the app bar is collapsed onto the comments once the detail, and
     * its vote if it has one, has been shown.
     */
    public static final String TOP_COMMENT_KEY = "key_is_top_comment";
    /**
     * App bar scroll distance in pixels over which the toolbar author views fade from alpha 0 to
     * 1; for example, a 26dp offset gives alpha 0.5.
     */
    public static final int scrollRange = ResourceUtils.dp(52);
    /**
     * The only message code ActivityHandler acts on; it starts the share-icon animation.
     */
    private static final int MSG_START_ANIMATION = 1;
    private static final int ANIMATION_DELAY_MS = 3000;
    private CommentFragment commentFragment;
    private ShortContentHeader header;
    /**
     * Read from the "key_id" extra, both when the presenter is built and again in initData2.
     */
    private String contentId;
    private boolean isSelfAuthor;
    private FollowPresenter followPresenter;
    private PraisePresenter praisePresenter;
    private VoteCommitPresenter votePresenter;
    /**
     * Null until onShowShortContentInfo gets a non-null bean; most handlers check for null before
     * using it.
     */
    private ShortContentDetailBean detailBean;
    private ShortContentRecomBean recomBean;
    /**
     * Kept so onResume can request the vote again; it stays 0 when the content has no vote.
     */
    private long voteId;
    /**
     * Vote participant count taken from the recommendation response and copied into the vote built
     * in onShowVote; it is 0 if the vote arrives first.
     */
    private int joinNum;
    private boolean openTopComment;
    /**
     * Holds the activity only through a WeakReference, so the delayed animation message does not
     * keep it reachable.
     */
    private ActivityHandler handler = new ActivityHandler(this);
    /**
     * True while the app bar is collapsed to show comments; the comment_detail click flips it and
     * collapseAppBar sets it.
     */
    private boolean commentExpanded;
    /**
     * Last app bar offset (0 or negative) recorded while the header was still partly visible; it
     * is copied into savedOffset before collapsing.
     */
    private int lastOffset;
    /**
     * Offset restored by scrollToTop when the comment toggle expands the header again; it starts
     * at 0, which is fully expanded.
     */
    private int savedOffset;
    /**
     * Lets onResume skip the reload on the first resume, since initData2 has already started
     * loading.
     */
    private boolean firstResume = true;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.app_bar_layout)
    AppBarLayout app_bar_layout;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.praise_icon)
    FavoriteView praise_icon;
    @BindView(R.id.fl_short_content_root)
    ViewGroup fl_short_content_root;
    @BindView(R.id.loadFrameLayout)
    LoadFrameLayout loadFrameLayout;
    @BindView(R.id.ll_activity_detail)
    ViewGroup ll_activity_detail;
    @BindView(R.id.content_bottom_view)
    ContentBottomView bottomView;
    @BindView(R.id.short_content_detail_back_iv)
    ImageView mBackIv;
    @BindView(R.id.short_content_detail_menu_iv)
    ImageView mMenuIv;
    @BindView(R.id.short_content_detail_author_avatar_iv)
    ImageView mAuthorAvatarIv;
    @BindView(R.id.short_content_detail_user_type_flag_iv)
    AuthenticationTag mAuthenticationTagIv;
    @BindView(R.id.short_content_detail_author_name_tv)
    TextView mAuthorNameTv;
    @BindView(R.id.short_content_detail_tool_follow_iv)
    ImageView mToolFollowIv;
    @BindView(R.id.layout_loading)
    View layout_loading;
    @BindView(R.id.layout_base_set)
    View layout_base_set;
    /**
     * Four scale animations that startShareAnimation chains together; initAnimations rebuilds all
     * of them on every run.
     */
    private ScaleAnimation shrinkAnimation;
    private ScaleAnimation expandAnimation;
    private ScaleAnimation pulseAnimation;
    private ScaleAnimation settleAnimation;
    private CollectSuccessPopHelper collectHelper = new CollectSuccessPopHelper();

    /**
     * Builds the detail presenter from the content id in the launching intent.
     */
    @Override
    protected BasePresenter providePresenter() {
        return configureSwipeBackLayout();
    }

    /**
     * Launches the page with the content id and an analytics builder; initData2 reads the builder
     * back with getSerializableExtra.
     */
    public static void start(Context context, String contentId, MediaEventBuilder sensorInfo) {
        context.startActivity(new Intent(context, ShortContentDetailActivity.class)
                .putExtra("key_id", contentId)
                .putExtra("SENSOR_INFO", sensorInfo));
    }

    /**
     * Same as the shorter overload, plus the flag that collapses the header onto the comments once
     * the content is shown.
     */
    public static void start(Context context, String contentId, boolean openTopComment, MediaEventBuilder sensorInfo) {
        context.startActivity(new Intent(context, ShortContentDetailActivity.class)
                .putExtra("key_id", contentId)
                .putExtra(TOP_COMMENT_KEY, openTopComment)
                .putExtra("SENSOR_INFO", sensorInfo));
    }

    protected ShortContentDetailPresenter configureSwipeBackLayout() {
        contentId = getIntent().getStringExtra("key_id");
        return new ShortContentDetailPresenter(contentId);
    }

    /**
     * Starts activity dark mode before super.onCreate; onDestroy pairs this with
     * endActivityDarkMode.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DarkModeUtils.startActivityDarkMode(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the page. The detail container is shown with its loading placeholders, then loading
     * starts and the presenters, header, comment fragment, listeners and the delayed animation
     * message are set up.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The error frame and its back button stay hidden; showErrorShortContent swaps them in if
        // loading fails.
        loadFrameLayout.setVisibility(View.GONE);
        back.setVisibility(View.GONE);
        ll_activity_detail.setVisibility(View.VISIBLE);
        layout_base_set.setVisibility(View.VISIBLE);
        layout_loading.setVisibility(View.VISIBLE);
        ((ShortContentDetailPresenter) presenter).start();
        votePresenter = new VoteCommitPresenter();
        votePresenter.attachView(this);
        // The app bar starts fully expanded, so the toolbar author views start fully transparent.
        setHeaderAlpha(0);
        // Creates and attaches the follow and praise presenters; the praise presenter is bound to
        // contentId as it is set at this point.
        animatePopToDefault();
        //展开评论框
        openTopComment = getIntent().getBooleanExtra(TOP_COMMENT_KEY, false);
        contentId = getIntent().getStringExtra("key_id");

        //sensor
        MediaEventBuilder mediaEventBuilderObj = (MediaEventBuilder) getIntent().getSerializableExtra("SENSOR_INFO");
        // Pages launched without the analytics extra get a fresh builder, so the read event is
        // still tracked.
        if (null == mediaEventBuilderObj) {
            mediaEventBuilderObj = MediaEventBuilder.ofBean();
        }
        // String concatenation gives the text "null" if the id extra is absent.
        mediaEventBuilderObj.setMedia_content_id(contentId + "");
        mediaEventBuilderObj.setMedia_content_type("moments");
        SensorTracker.trackMediaRead(mediaEventBuilderObj);

        //评论组件
        commentFragment = CommentFragment.showFragment(getSupportFragmentManager(), R.id.fl_content, contentId, 120);
        // The header must exist before applyFontSize and the offset listener run, since both only
        // act on a non-null header.
        header = new ShortContentHeader(this);
        //header根布局
        View headerView = header.getShortContentHeader(this, null);
        // Header content goes inside the collapsing area; its clicks come back to onClick below.
        fl_short_content_root.addView(headerView);
        header.setOnclickListener(this);
        // The activity receives the fragment's comment-count callback and its scroll and input
        // events.
        commentFragment.setCommentCallback(this);
        commentFragment.setCommentEventListener(this);
        commentFragment.isShortContentComment(true);

        //字体
        KrFontSizeType fontSize = FontSizeUtils.getFontSize();
        // Applies the saved font size to the header text at startup; later changes come through
        // onFontSizeChanged.
        applyFontSize(fontSize);

        //app_bar_layout滑动监听
        app_bar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Lets the header react to every scroll step before the toolbar fade is updated.
                if (header != null) header.onScroll();
                // verticalOffset is 0 when expanded and grows more negative as the header scrolls
                // away; for example, -78dp gives a scale of 1.5, which setHeaderAlpha clamps to 1.
                float absVerticalOffset = Math.abs(verticalOffset);
                float scale = (absVerticalOffset / (float) scrollRange);
                setHeaderAlpha(scale);
                // Offsets at or past the header's height are not recorded, so a full collapse does
                // not overwrite the last partly visible position.
                if (verticalOffset > -headerView.getHeight()) {
                    lastOffset = verticalOffset;
                }
            }
        });
        // Bottom bar clicks (share, collect, input, praise, comment_detail) go through onClick.
        bottomView.setOnClickListener(this);
        mBackIv.setOnClickListener(v -> onBackClick4(v));
        mMenuIv.setOnClickListener(v -> onShareClick(v));
        mAuthorAvatarIv.setOnClickListener(v -> onAuthorAvatarClick(v));
        mAuthorNameTv.setOnClickListener(v -> onAuthorNameClick(v));
        // The toolbar follow icon uses onBackClick, which runs the follow action through
        // onCompanyBackClick.
        mToolFollowIv.setOnClickListener(v -> onBackClick(v));
        // The share icon animation begins 3000 ms after setup.
        handler.sendEmptyMessageDelayed(MSG_START_ANIMATION, ANIMATION_DELAY_MS);
    }


    /**
     * Closes the page first, then reports the click to analytics.
     */
    private void onBackClick4(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Shares the loaded detail from the top bar and logs the share with the "contentdetails_top"
     * position.
     */
    private void onShareClick(View v) {//分享
        ShortContentShareHelper.share(ShortContentItemList.fromShortContentDetail(detailBean), 45, contentId, 120, "");
        SensorTracker.trackMediaShareClick("moments", "contentdetails_top", contentId);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The avatar opens the author's homepage, the same as the name click.
     */
    private void onAuthorAvatarClick(View v) {//头像
        updatePopActivation();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onAuthorNameClick(View v) {//名字
        updatePopActivation();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Passes mToolFollowIv itself, so the alpha check in onCompanyBackClick ignores taps until the
     * icon has fully faded in.
     */
    private void onBackClick(View v) {//关注
        onCompanyBackClick(mToolFollowIv);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Routes to the author's page with an analytics builder that carries the author id; it does
     * nothing before the detail has loaded.
     */
    private void updatePopActivation() {
        if (detailBean != null) {
            MediaEventBuilder mediaEventBuilder = MediaEventBuilder.ofBean().setMedia_source("short_content").setMedia_type("writer")
                    .setMedia_event_value("page_homepage");
            mediaEventBuilder.setMedia_content_id(String.valueOf(detailBean.authorId));
            UriRouter.router(ShortContentDetailActivity.this, detailBean.authorRoute, mediaEventBuilder);
        }
    }


    /**
     * 投票卡片的选择回调，提交投票
     */
    @Override
    public void onSelectedCallback(VoteLocalInfo vote, String shortContentId) {
        // The result comes back through onVoteResult(VoteLocalInfo).
        votePresenter.commitVoteData(vote, shortContentId);
    }

    /**
     * Stores the latest vote on detailBean so the poster dialog draws the current vote state; this
     * needs the detail to have loaded.
     */
    @Override
    public void onClickShareBtnCallback(VoteLocalInfo vote, String... strArr) {
        detailBean.vote = vote;
        ShortContentPosterShareDialog.show(this, detailBean, 47, true);
    }

    /**
     * Converts the server vote into the local model, adds joinNum from the recommendation data,
     * stores it on detailBean and draws it in the header. If a comment jump was requested, the
     * collapse happens here, because onShowShortContentInfo defers it while a vote exists.
     * openTopComment is never cleared, so a vote reload from onResume also collapses the app bar
     * again.
     */
    @Override
    public void onShowVote(VoteInfo widget) {
        VoteLocalInfo vote = new VoteLocalInfo();
        vote.itemId = widget.itemId;
        vote.widgetTitle = widget.widgetTitle;
        vote.widgetContent = widget.widgetContent;
        vote.widgetType = widget.widgetType;
        vote.widgetStatus = widget.widgetStatus;
        vote.hasVote = widget.hasVote;
        vote.voteItemList = widget.voteItemList;
        vote.statJoin = joinNum;//总的投票数
        detailBean.vote = vote;
        header.setVoteData(vote, this);
        if (openTopComment) {
            getFloatLocation();
        }
    }

    @Override
    public void onShowError(String message) {

    }


    /**
     * Updates the header's vote counts, then posts SHORT_CONTENT_VOTE_CHANGE so other screens can
     * match.
     */
    @Override
    public void onVoteResult(VoteLocalInfo vote) {
        //投票成功后更新数据
        header.voteResultCallback(vote.voteItemList);
        EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.SHORT_CONTENT_VOTE_CHANGE, vote));
    }

    @Override
    public void onVoteResult(String contentId, List<VoteCardInfo> info) {

    }

    /**
     * Both presenters are attached here and detached in detachPresenters.
     */
    private void animatePopToDefault() {
        followPresenter = new FollowPresenter();
        followPresenter.attachView(this);
        praisePresenter = new PraisePresenter(contentId, 120, MediaEventBuilder.onlySource("short_content"));
        praisePresenter.attachView(this);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_short_content_detail;
    }

    /**
     * Handles clicks for the ButterKnife-bound ids, the bottom view, the header views and
     * praise_icon. A fast double click is dropped after reporting it, and every other click is
     * reported once at the end.
     */
    @OnClick({R.id.back, R.id.iv_share_wx, R.id.iv_share_pyq, R.id.iv_share_weibo, R.id.iv_share_poster, R.id.comment_detail, R.id.tv_follow_btn})
    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastDoubleClick(ShortContentDetailActivity.class.getName())) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            // Bottom bar share; it is logged with the "contentdetails_bottom" position, unlike the
            // top bar share.
            case R.id.share:
            case R.id.rl_share:
                ShortContentShareHelper.share(ShortContentItemList.fromShortContentDetail(detailBean), 52);
                SensorTracker.trackMediaShareClick("moments", "contentdetails_bottom", contentId);
                break;
            case R.id.iv_share_wx:
                //微信
                ((ShortContentDetailPresenter) presenter).directShare(this, contentId, 120, 1);
                break;
            case R.id.iv_share_pyq:
                //朋友圈
                ((ShortContentDetailPresenter) presenter).directShare(this, contentId, 120, 2);
                break;
            case R.id.iv_share_weibo:
                //微博
                ((ShortContentDetailPresenter) presenter).directShare(this, contentId, 120, 3);
                break;
            // Strips special characters from widgetContent in place, so detailBean keeps the
            // stripped text for later shares too.
            case R.id.iv_share_poster:
                if (detailBean != null) {
                    detailBean.widgetContent = ContentHelper.textRemoveSpecialCharHLB(detailBean.widgetContent);
                    ShortContentPosterShareDialog.show(this, detailBean, 45, false);
                }
                SensorTracker.trackMediaShareClick("moments", "short_content", contentId, "barcode");
                break;
            // When comments exist, this toggles between collapsing the header and restoring the
            // saved offset; for example, a header at -40px is saved as -40, collapsed, and set
            // back to -40 on the next tap. With no comments, it opens the comment input instead.
            case R.id.comment_detail:
                if (commentFragment.isHasCommentContent()) {
                    if (commentExpanded) {
                        scrollToTop(savedOffset);
                        commentExpanded = false;
                    } else {
                        savedOffset = lastOffset;
                        app_bar_layout.setExpanded(false, false);
                        commentExpanded = true;
                    }
                } else {
                    commentFragment.input();
                }
                break;
            // The view's activated state means "already collected", so the negation is the
            // requested new state; the bottom count changes at once and showCollect reports the
            // outcome.
            case R.id.collect:
                commentFragment.collect(!v.isActivated(), "short_content");
                bottomView.updateCollectCount(!v.isActivated());
                break;
            // Route and author id come from view tags set on the header; a route that is not a
            // String skips navigation, and an id that is not a Long becomes an empty id.
            case R.id.cons_author: {
                Object routeTag = v.getTag(R.id.rl_author);
                Object authorIdTag = v.getTag(R.id.rl_author_id);
                String authorId = "";
                if (authorIdTag instanceof Long) {
                    authorId = "" + authorIdTag;
                }
                if (routeTag instanceof String) {
                    UriRouter.router(this, (String) routeTag, MediaEventBuilder.ofBean().setMedia_source("short_content")
                            .setMedia_type("writer").setMedia_event_value("page_homepage").setMedia_content_id(authorId));
                }
                break;
            }
            case R.id.input:
                commentFragment.input(this);
                break;
            // Praise uses the same activated-state rule as collect; the bottom count changes at
            // once, and onPraiseStatus reports the server result.
            case R.id.iv_praise:
            case R.id.praise_icon:
                praisePresenter.praise(!v.isActivated());
                bottomView.updatePraiseCount(!v.isActivated());
                header.setPraiseViewStatus(!v.isActivated());
                header.setPraiseViewStatus(v.isActivated());
                break;
            // Missing tags fall back to an empty route and a content id of -1.
            case R.id.lin_circles: {
                Object routeTag = v.getTag(R.id.lin_circles);
                Object idTag = v.getTag(R.id.item_short_content);
                MediaEventBuilder mediaEventBuilder = MediaEventBuilder.ofBean();
                mediaEventBuilder.setMedia_source("moments");
                String route = routeTag instanceof String ? (String) routeTag : "";
                mediaEventBuilder.setMedia_source_content_id("" + (idTag instanceof Long ? ((Long) idTag).longValue() : -1L));
                UriRouter.router(this, route, mediaEventBuilder);
                break;
            }
            // Header link click; a missing route tag becomes an empty route and a missing id
            // becomes -1, sent through ApplinkRouterActivity.
            case R.id.short_content_detail_header_link_cl: {
                Object routeTag = v.getTag(R.id.lin_link);
                Object idTag = v.getTag(R.id.item_id);
                String route = routeTag instanceof String ? (String) routeTag : "";
                long itemId = idTag instanceof Long ? ((Long) idTag).longValue() : -1L;
                ApplinkRouterActivity.router(this, route,
                        MediaEventBuilder.ofBean().setMedia_source("momens_self").setMedia_source_content_id("" + itemId));
                break;
            }
            case R.id.back:
                finish();
                break;
            // Follow is wrapped in a login check; the simple class name passed here is the tag
            // that onEvent matches for TO_FOLLOW_OR_SYNC_STATUS.
            case R.id.tv_follow_btn:
                Object tag = v.getTag(R.id.author_id);
                if (tag instanceof Long) {
                    long userId = (Long) tag;
                    LoginActionWrapper.wrapAction(v.getId(), this, v, userId, 1, ShortContentDetailActivity.class.getSimpleName(), 7013);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * On a confirmed change, broadcasts FOLLOW_CHANGED with isFollow set from status == 1 and logs
     * "add" or "cancel". Otherwise it flips the view's activated state back, undoing the toggle
     * made in onEvent.
     */
    @Override
    public void onFollowsChange(String userId, int followId, int status, boolean followStatus, View view) {
        if (followStatus) {
            EventBus.getDefault().post(new MessageEvent<>(
                    MessageEventCode.FOLLOW_CHANGED,
                    new FollowEventEntity(followId, userId, status == 1)));
            MediaEventBuilder mediaEventBuilder = MediaEventBuilder.ofBean();
            if (followId == 1) {
                mediaEventBuilder.setMedia_content_type("writer");
            }
            mediaEventBuilder.setMedia_content_id(userId).setMedia_status(status == 1 ? "add" : "cancel").setMedia_source("short_content");
            SensorTracker.trackMediaFollow(mediaEventBuilder);
        } else {
            view.setActivated(!view.isActivated());
        }
    }

    /**
     * Adjusts the bottom collect count when the item is not collected; after a successful collect,
     * it shows the success popup for the loaded widget.
     */
    @Override
    public void showCollect(boolean isCollect, boolean handleStatus) {
        if (!isCollect) {
            bottomView.updateCollectCount(!handleStatus);
        }
        if (isCollect && handleStatus && detailBean != null) {
            List<EntityBean> list = new ArrayList<>();
            list.add(new EntityBean("" + detailBean.widgetId, 120));
            collectHelper.showCollectSuccessPopView(this, list);
        }
    }

    /**
     * Broadcasts the new count keyed by the intent's "key_id" rather than the contentId parameter.
     */
    @Override
    public void updateCommentCount(String contentId, int commentCount) {
        bottomView.setCommentCount(commentCount);
        String quickNewsId = getIntent().getStringExtra("key_id");
        EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.COMMENT_COUNT_CHANGED, new KVEntity(quickNewsId, commentCount)));
    }

    /**
     * When isSync is false, the bottom count and header praise state are set from the negated
     * handleStatus; when it is true, the result is only broadcast as PRAISE_CHANGED keyed by
     * itemId.
     */
    @Override
    public void onPraiseStatus(boolean handleStatus, boolean isSync, String itemId) {
        if (!isSync) {
            bottomView.updatePraiseCount(!handleStatus);
            if (header != null) header.setPraiseViewStatus(!handleStatus);
        } else {
            EventBus.getDefault().post(new MessageEvent<>(
                    MessageEventCode.PRAISE_CHANGED, new KVEntity(itemId, handleStatus)));
        }
    }

    /**
     * Scroll requests that arrive before the comment fragment exists are ignored.
     */
    @Override
    public void onRyScrollToPosition(int position) {
        if (commentFragment == null) {
            return;
        }
        commentFragment.smoothScrollToPosition(position);
    }

    /**
     * Restarts the same load as initData2.
     */
    @Override
    public void errorRetry() {
        ((ShortContentDetailPresenter) presenter).start();
    }

    /**
     * The loading placeholders are hidden and the comment fragment is told whether header data
     * exists, even for a null bean. A null bean then stops here without showing the error view.
     */
    @Override
    public void onShowShortContentInfo(ShortContentDetailBean bean) {
        layout_base_set.setVisibility(View.GONE);
        layout_loading.setVisibility(View.GONE);
        commentFragment.notifySetHeaderData(bean != null);
        if (bean == null) return;
        //数据返回后渲染页面，并且取消返回按钮显示
        loadFrameLayout.setVisibility(View.GONE);
        back.setVisibility(View.GONE);
        ll_activity_detail.setVisibility(View.VISIBLE);
        if (header != null) {
            header.setData(bean);
            // The vote is requested only for a positive id, and the comment-jump collapse then
            // waits for onShowVote.
            if (bean.voteId > 0) {
                ((ShortContentDetailPresenter) presenter).requestVoteDetail(bean.voteId + "");
                voteId = bean.voteId;
            }
        }
        detailBean = bean;
        // Compares the ids as strings; for example, authorId 42 and user id "42" hide the follow
        // icon for your own content.
        isSelfAuthor = TextUtils.equals(bean.authorId + "", UserManager.getInstance().getUserId());
        if (isSelfAuthor) {
            mToolFollowIv.setVisibility(View.GONE);
        } else {
            mToolFollowIv.setVisibility(View.VISIBLE);
        }
        ImageLoader.instance().disImageCircle(ShortContentDetailActivity.this, bean.authorFace, mAuthorAvatarIv);
        mAuthorNameTv.setText(bean.author);
        // The praise icon is tagged with widgetId and sends its clicks to onClick.
        praise_icon.setTag(R.id.praise_icon, bean.widgetId);
        praise_icon.setOnClickListener(this);
        mAuthenticationTagIv.setIdentity(bean.userType);
        // With no vote to wait for, the comment-jump collapse can run now.
        if (bean.voteId <= 0) {
            getFloatLocation();
        }
    }

    /**
     * 需要定位到评论时，收起头部
     */
    private void getFloatLocation() {
        if (openTopComment) {
            // Posted rather than run directly, so the collapse happens after the current work on
            // this thread.
            ResourceUtils.post(this::collapseAppBar);
        }
    }

    /**
     * 收起头部，展开评论区
     */
    private void collapseAppBar() {
        app_bar_layout.setExpanded(false, false);
        commentExpanded = true;
    }

    /**
     * Fills in the praise and collect counts, the vote participant count and the follow state. A
     * null bean is ignored. isEntitySaved runs last because it reads recomBean.hasFollow.
     */
    @Override
    public void onShowShortContentRecom(ShortContentRecomBean bean) {
        if (bean == null) return;
        recomBean = bean;
        loadFrameLayout.setVisibility(View.GONE);
        back.setVisibility(View.GONE);
        ll_activity_detail.setVisibility(View.VISIBLE);
        if (header != null) {
            header.setRecomData(bean, v -> onAuthorBackClick(v));
        }
        // Only votes built after this point get the new count; onShowVote copies joinNum when it
        // runs.
        joinNum = bean.statJoin;
        bottomView.setPraiseCount(ResourceUtils.hasBoolean(bean.hasPraise), (int) bean.statPraise);
        bottomView.setCollectCount(ResourceUtils.hasBoolean(bean.hasCollect), bean.statCollect);
        if (header != null) {
            header.setPraiseViewStatus(ResourceUtils.hasBoolean(bean.hasPraise));
            header.setVoteJoinNum(bean.statJoin);
        }
        isEntitySaved();
    }

    /**
     * 关注
     *
     * @param view 单击
     */
    private void onAuthorBackClick(View view) {
        onCompanyBackClick(view);
    }


    /**
     * 点击关注或取消关注
     *
     * @param v 单击
     */
    private void onCompanyBackClick(View v) {
        if (detailBean != null && v != null && v.getAlpha() == 1f) {
            v.setTag(R.id.author_id, detailBean.authorId);
            LoginActionWrapper.wrapAction(v.getId(), this, v, detailBean.authorId, 1, ShortContentDetailActivity.class.getSimpleName(), 7013);
        }
    }

    /**
     * 对标题栏是否关注进行判断并作出相应的显示
     */
    private void isEntitySaved() {
        if (detailBean == null) return;
        String userId = UserManager.getInstance().getUserId();
        if (TextUtils.equals(userId, String.valueOf(detailBean.authorId))) {
            mToolFollowIv.setVisibility(View.GONE);
        } else {
            mToolFollowIv.setVisibility(View.VISIBLE);
            boolean hasFollow = recomBean != null && ResourceUtils.hasBoolean(recomBean.hasFollow);
            mToolFollowIv.setImageResource(hasFollow ? R.drawable.ic_followed_black_18 : R.drawable.ic_follow_black_18);
            mToolFollowIv.setActivated(hasFollow);
        }
    }

    @Override
    public void onInputDialogDismiss(String commentContent) {
        // Keeps the unsent draft visible in the bottom bar after the input dialog closes.
        bottomView.setCommentText(commentContent);
    }

    /**
     * 输入框取消时保存未发送的评论内容
     *
     * @param isUserComment 为true时保存为用户评论的输入，否则保存为内容评论的输入
     * @param commentContent 当前评论框的评论内容
     */
    @Override
    public void onInputDialogCancel(boolean isUserComment, String commentContent) {
        if (isUserComment) {
            commentFragment.setUserLastInputComment(commentContent);
        } else {
            commentFragment.setEntityLastInputComment(commentContent);
        }
    }

    @Override
    public void onCommentSendState(boolean success, String commentContent) {
        // Clears the bottom bar text after a successful send and keeps the draft after a failure.
        if (success) {
            bottomView.setCommentText("");
        } else {
            bottomView.setCommentText(commentContent);
        }
    }

    /**
     * Clamps to the range 0 to 1, since the scroll scale can go past 1.
     */
    protected void setHeaderAlpha(float alpha) {
        if (alpha < 0) alpha = 0;
        if (alpha > 1) alpha = 1;
        mAuthorAvatarIv.setAlpha(alpha);
        mAuthorNameTv.setAlpha(alpha);
        mToolFollowIv.setAlpha(alpha);
        mAuthenticationTagIv.setAlpha(alpha);
    }

    private void detachPresenters() {
        if (null != followPresenter) {
            followPresenter.detachView();
        }
        if (null != praisePresenter) {
            praisePresenter.detachView();
        }
        if (null != votePresenter) {
            votePresenter.detachView();
        }
    }

    /**
     * The presenters are detached after super.onDestroy; each one is null-checked.
     */
    @Override
    protected void onDestroy() {
        DarkModeUtils.endActivityDarkMode(this);
        super.onDestroy();
        detachPresenters();
    }

    /**
     * Runs on the main thread because it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(MessageEvent event) {
        switch (event.MessageEventCode) {
            case MessageEventCode.DAY_NIGHT_CHANGED://日夜间模式切换
                StatusBarUtils.setStatusBar(this, false);
                // setNavigationBarColor needs API 21 or higher.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    window.setNavigationBarColor(ResourceUtils.getColor(this, R.color.C_FFFFFF_262626));
                }
                if (header != null) header.dayNightChange();
                return;
            case MessageEventCode.TO_FOLLOW_OR_SYNC_STATUS://关注事件
                // Only events tagged with this class's simple name and coming from the header or
                // toolbar follow buttons are handled.
                if (ShortContentDetailActivity.class.getSimpleName().equals(event.eventbusTagId)) {
                    if (event.viewId == R.id.short_content_header_follow_iv
                            || event.viewId == R.id.short_content_detail_tool_follow_iv) {//头部与标题栏的关注按钮
                        // Sync path: on your own page the button is hidden. Otherwise the current
                        // state is reported, with an activated view reporting status 0 and any
                        // other view reporting 1.
                        if (event.shouldSyn) {
                            if (event.values instanceof View) {
                                View v = (View) event.values;
                                Object tag = v.getTag(R.id.author_id);
                                if (tag instanceof Long) {
                                    long userId = (Long) tag;
                                    if (TextUtils.equals(UserManager.getInstance().getUserId(), userId + "")) {//自己的页面关注，隐藏
                                        v.setVisibility(View.GONE);
                                    } else {
                                        onFollowsChange(userId + "", 1, v.isActivated() ? 0 : 1, true, v);
                                    }
                                }
                            }
                        } else {
                            // Flips the activated state first, then follows or unfollows to match
                            // it; onFollowsChange with followStatus false flips it back.
                            if (event.values instanceof View) {
                                View v = (View) event.values;
                                Object tag = v.getTag(R.id.author_id);
                                if (tag instanceof Long) {
                                    long userId = (Long) tag;
                                    v.setActivated(!v.isActivated());
                                    if (v.isActivated()) {
                                        followPresenter.follow(userId + "", 1, v);
                                    } else {
                                        followPresenter.unfollow(userId + "", 1, v);
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            // Only author follows (type 1) update the header, recomBean and toolbar icon.
            case MessageEventCode.FOLLOW_CHANGED:
                if (event.values instanceof FollowEventEntity) {
                    FollowEventEntity values = (FollowEventEntity) event.values;
                    if (values.type == 1) {//作者
                        if (header != null) {
                            header.updateFollowBtnStatus(values.isFollow);
                        }
                        if (recomBean != null) {
                            recomBean.setHasFollow(values.isFollow);
                        }
                        isEntitySaved();
                    }
                }
                return;
            // Refreshes the toolbar follow icon only when the login was requested under
            // ArticleDetailActivity's class name and the follow type is 1.
            case MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL:
                if (ArticleDetailActivity.class.getName().equals(UserManager.getInstance().loginRequestName) && followPresenter.getFollowType() == 1) {
                    isEntitySaved();
                }
                return;
        }
    }

    /**
     * Switches to the error frame and picks the message and image by network availability; tapping
     * the error view restarts the load.
     */
    @Override
    public void showErrorShortContent(String toastTxt) {
        layout_loading.setVisibility(View.GONE);
        loadFrameLayout.setVisibility(View.VISIBLE);
        back.setVisibility(View.VISIBLE);
        ll_activity_detail.setVisibility(View.GONE);
        if (NetworkUtils.isAvailable()) {
            loadFrameLayout.setErrorView(toastTxt, R.drawable.img_list_default);
        } else {
            loadFrameLayout.setErrorView("网络异常，点击屏幕重新加载", R.drawable.img_nonetwork_default);
        }
        loadFrameLayout.bind(1);
        loadFrameLayout.setOnErrorClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ShortContentDetailPresenter) presenter).start();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
    }

    /**
     * 恢复GIF播放并刷新推荐数据
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (header != null) {
            header.startPlayGifImages();
        }
        // Later resumes reload the counts and the vote so changes made on other screens show up.
        if (!firstResume) {
            ((ShortContentDetailPresenter) presenter).loadShortContentRecom();
            if (voteId > 0) {
                ((ShortContentDetailPresenter) presenter).requestVoteDetail(voteId + "");
            }
        }
        // Starts the reading timer; onPause ends it.
        SensorTracker.trackTimeBeginMediaRead();
        firstResume = false;
    }

    /**
     * 暂停当前GIF
     */
    @Override
    protected void onPause() {
        // Stops header GIFs and ends the reading timer for this content id.
        super.onPause();
        if (header != null) {
            header.stopPlayGifImages();
        }
        SensorTracker.trackTimeEndMediaRead(MediaEventBuilder.ofBean()
                .setMedia_content_type("moments").setMedia_content_id(contentId + ""));
    }

    /**
     * Only acts on RESULT_OK for request 10001 with data; the channel and status extras choose
     * between toggling dark mode after 300 ms and opening the font dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 10001 && data != null) {
                int extra_channel = data.getIntExtra("extra_channel", -1);
                int extra_status = data.getIntExtra("extra_status", -1);
                if (extra_channel == 11 && extra_status == 3) {
                    new Handler().postDelayed(ShortContentDetailActivity::toggleDarkMode, 300);
                } else if (extra_channel == 12) {
                    FontsetDialogFragment fontsetDialogFragment = new FontsetDialogFragment();
                    fontsetDialogFragment.setOnFontChangeListener(type -> onFontSizeChanged(type));
                    fontsetDialogFragment.show(this);
                }
            }
        }
    }

    /**
     * 日夜间模式更新
     */
    private static void toggleDarkMode() {
        boolean isNightMode = !DarkModeUtils.isAppDarkMode();
        DarkModeUtils.setDarkMode(isNightMode);
    }

    /**
     * 字体大小变化回调
     */
    private void onFontSizeChanged(KrFontSizeType type) {
        applyFontSize(type);
    }

    /**
     * 字体大小调整
     */
    private void applyFontSize(KrFontSizeType type) {
        String Size = CommonUtils.getShortContentDetailSize(type);
        if (header != null) {
            int textSize = Integer.parseInt(Size.substring(0, 2));
            header.setTextContentFontSize(textSize - 4);//快讯info
            header.setJiajingTextFontSize(textSize - 10);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every new touch schedules a header reset, and the event is then dispatched normally.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && this.header != null) {
            //header延迟150ms复位
            this.header.postReset(150);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 将头部滚动到指定偏移
     */
    public void scrollToTop(int offset) {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) app_bar_layout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if(behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            appBarLayoutBehavior.setTopAndBottomOffset(offset);
        }
    }

    /**
     * All four scale about the view's centre. The pulse plays 11 times (one run plus 10 repeats),
     * taking 4400 ms. With REVERSE that odd count ends at 1.1, which is where settle starts.
     */
    private void initAnimations() {
        // 动画：收缩
        shrinkAnimation = new ScaleAnimation(
                1.0f, 0.3f, 1.0f, 0.3f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        shrinkAnimation.setDuration(300);

        // 动画：展开
        expandAnimation = new ScaleAnimation(
                0.3f, 1.0f, 0.3f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        expandAnimation.setDuration(300);

        // 动画：浮动
        pulseAnimation = new ScaleAnimation(
                1.0f, 1.1f, 1.0f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        pulseAnimation.setDuration(400);
        pulseAnimation.setRepeatMode(Animation.REVERSE);
        pulseAnimation.setRepeatCount(10);

        // 动画：静止（最后定格）
        settleAnimation = new ScaleAnimation(
                1.1f, 1.0f, 1.1f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        settleAnimation.setDuration(400);
    }

    /**
     * Chains shrink, expand, pulse and settle through their end listeners, on freshly built
     * animations each time.
     */
    private void startShareAnimation() {
        initAnimations();
        // 收缩
        share.clearAnimation();
        share.startAnimation(shrinkAnimation);
        shrinkAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The icon is swapped while it is at its smallest scale, then grows back.
                share.setImageResource(R.drawable.ic_tab_wechat);
                share.clearAnimation();
                share.startAnimation(expandAnimation);
            }
        });

        // 展开
        expandAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }


            @Override
            public void onAnimationEnd(Animation animation) {

                share.clearAnimation();
                share.startAnimation(pulseAnimation);
            }
        });

        // 浮动
        pulseAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                share.clearAnimation();
                share.startAnimation(settleAnimation);
                share.setImageResource(R.drawable.ic_tab_wechat);
            }
        });
    }

    @Override
    public void onShare(int platform, int status) {
    }

    /**
     * Holds only a weak reference, so a queued message cannot keep a finished activity reachable;
     * a message that arrives after the activity is collected is dropped.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<ShortContentDetailActivity> activityRef;

        ActivityHandler(ShortContentDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ShortContentDetailActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case MSG_START_ANIMATION:
                        activity.startShareAnimation();
                        break;
                }
            }
        }
    }

    /**
     * A bare RecyclerView holder with no bound views.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
