/*
 * Runs the home follow feed: a refreshable list of mixed cards with a login prompt, an inline
 * video player, GIF autoplay inside short-content cards, follow, praise and vote actions, and
 * analytics logging. HomeFollowPresenter loads pages and hands them to showContent, which fills
 * the adapter and then schedules exposure logging and a GIF check. Clicks arrive through the
 * adapter's listener objects or through onClick, which reads data from view tags, and most of them
 * route through UriRouter with a MediaEventBuilder and log through SensorTracker. EventBus events,
 * received in onEvent, keep follow, praise, comment-count and vote state in sync across screens
 * and react to login and day/night changes. Lifecycle and visibility callbacks share the paused
 * and visibility flags, the player and the GIF handler to pause and resume playback and the
 * reading-time tracking.
 */
package com.ixratia.app.module.tabHome.fragment;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.app.entity.AdInfo;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.FeedInfo;
import com.ixratia.app.entity.FeedVideoInfo;
import com.ixratia.app.entity.FollowEventEntity;
import com.ixratia.app.entity.FollowRecomInfo;
import com.ixratia.app.entity.KVEntity;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.entity.VoteLocalInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.base.ResponseList;
import com.ixratia.app.entity.shortContent.ShortContentDetailBean;
import com.ixratia.app.entity.shortContent.ShortContentItemList;
import com.ixratia.app.module.common.card.AuthorSummary;
import com.ixratia.app.module.common.card.CategoryCard;
import com.ixratia.app.module.common.card.ShortContentItem;
import com.ixratia.app.module.common.hotrank.ArticleClickListener;
import com.ixratia.app.module.common.hotrank.AudioClickListener;
import com.ixratia.app.module.common.hotrank.AuthorClickListener;
import com.ixratia.app.module.common.hotrank.FollowAllThemeListener;
import com.ixratia.app.module.common.hotrank.FollowAuthorAllListener;
import com.ixratia.app.module.common.hotrank.FollowAuthorListener;
import com.ixratia.app.module.common.hotrank.FollowMyThemeAllListener;
import com.ixratia.app.module.common.hotrank.FollowThemeListener;
import com.ixratia.app.module.common.hotrank.MyFollowAllAuthorListener;
import com.ixratia.app.module.common.hotrank.MyFollowAuthorListener;
import com.ixratia.app.module.common.hotrank.ShortContentListener;
import com.ixratia.app.module.common.hotrank.ThemeClickListener;
import com.ixratia.app.module.common.hotrank.VideoClickListener;
import com.ixratia.app.module.common.FollowPresenter;
import com.ixratia.app.module.common.FollowView;
import com.ixratia.app.module.common.PraiseView2;
import com.ixratia.app.module.common.PraisePresenter;
import com.ixratia.app.module.common.VoteView;
import com.ixratia.app.module.common.VoteCommitPresenter;
import com.ixratia.app.module.common.share.ShortContentShareHelper;
import com.ixratia.app.module.common.templateholder.HomeFollowVideoVH;
import com.ixratia.app.module.common.templateholder.follow.HmFollowCardHolder;
import com.ixratia.app.module.common.templateholder.follow.HmFollowRecommendAuthorHolder;
import com.ixratia.app.module.common.templateholder.recom.CommonLiveHolder;
import com.ixratia.app.module.detail.theme.ThemeDetailHomeActivity;
import com.ixratia.app.module.shortContent.customView.NineImageLayout;
import com.ixratia.app.module.shortContent.customView.ShortContentVotePlugView;
import com.ixratia.app.module.tabHome.NewsFragment;
import com.ixratia.app.module.tabHome.adapter.HmFollowRecommendAuthorAdapter;
import com.ixratia.app.module.tabHome.adapter.HomeFollowAdapter;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.module.tabHome.presenter.HomeFollowPresenter;
import com.ixratia.app.module.userBusiness.focus.FocusActivity;
import com.ixratia.app.module.userBusiness.user.UserHomeActivity;
import com.ixratia.app.module.userBusiness.user.UserRoleUtils;
import com.ixratia.app.player.AudioDetailActivity;
import com.ixratia.app.player.control.VideoPlayerManager;
import com.ixratia.app.player.view.PlayViewClickListener;
import com.ixratia.app.player.view.TouchVideoListener;
import com.ixratia.app.player.view.VideoChannelVideoView;
import com.ixratia.app.ui.ApplinkRouterActivity;
import com.ixratia.app.ui.FocusSuggestActivity;
import com.ixratia.app.ui.FocusUserActivity;
import com.ixratia.app.ui.dialog.CancelFollowDialog;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.PushUtil;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.UriRouter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.ixratia.app.login.LoginActionWrapper;
import com.ixratia.app.login.LoginLauncher;
import com.ixratia.app.login.presenter.LoginPresenter;
import com.ixratia.app.login.thirdparty.PageTransitionListener;
import com.ixratia.app.login.ui.OneClickLoginManager;
import com.ixratia.app.login.view.LoginView;
import com.ixratia.app.module.ad.AdPresenter;
import com.ixratia.app.module.sensor.ExposureSensor;
import com.ixratia.app.module.skin.SkinHelper;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.player.cache.OrientationMonitor;

/**
 * Acts as the list fragment and as the view for the login, follow, praise and vote presenters, the
 * vote-card and player callbacks, and back-press handling. All of these callbacks land on this one
 * instance, so they share the fields declared below.
 */
public class HomeFollowFragment extends BaseLazyListFragment<CommonItem, HomeFollowPresenter> implements View.OnClickListener,
        PageTransitionListener, LoginView, FollowView, PraiseView2, VoteView, ShortContentVotePlugView.VoteCardCallback,
        PlayViewClickListener, TouchVideoListener, com.github.ikidou.fragmentBackHandler.FragmentBackHandler {
    /**
     * Bound by ButterKnife from fragment_home_follow. ctLoginTip and the bottom margin of
     * mContentFl are switched together from the login state, in initView2 and again on login or
     * logout events.
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ct_login_tip)
    FrameLayout ctLoginTip;
    @BindView(R.id.tv_login_tip)
    TextView tvLoginTip;
    @BindView(R.id.tv_fast_login)
    TextView tvFastLogin;
    @BindView(R.id.hm_follow_header_bg_iv)
    ImageView mHeaderBgIv;
    @BindView(R.id.hm_follow_content_fl)
    FrameLayout mContentFl;
    /**
     * Created in providePresenter with argument 1. It sends follow and unfollow requests, and its
     * results come back through onFollowsChange.
     */
    private FollowPresenter followActionPresenter;
    /**
     * Replaced by a new presenter on every setUserVisibleHint call. showOneClickLogin passes it to
     * the one-click login manager.
     */
    private LoginPresenter loginPresenter;
    /**
     * Set to true by followAuthor and followTheme just before the login-wrapped action runs, so a
     * login event caused by that action does not also refresh the list. Reset to false when a
     * TO_FOLLOW_OR_SYNC_STATUS event for this feed arrives.
     */
    private boolean fromUserFollow;
    /**
     * Set by routeVideoClick when the router opens a detail page, so the next onResume leaves the
     * inline player paused. onResume clears it again, so it covers only one resume.
     */
    protected boolean skipResumePlay;
    public static boolean sForeground;
    /**
     * Created lazily by initPlayer and released and set to null in onDestroy. Between those points
     * it is shared by the click, scroll and lifecycle code for inline video.
     */
    public VideoPlayerManager<VideoChannelVideoView> videoPlayer;
    /**
     * True from onPause until the next onResume. isVisibleAndActive reads it.
     */
    private boolean paused;
    /**
     * Both flags copy the argument of setUserVisibleHint. onResume reads isVisibleToUser to decide
     * whether to log exposure and restart the reading timer.
     */
    private boolean visibleHint;
    private boolean isVisibleToUser;

    /**
     * When a row leaves the window, its fl_container view, if it has one, is passed to the player.
     * The player can then react to the video container scrolling away. Rows without that id are
     * skipped.
     */
    @Override
    public void onChildViewDetachedFromWindow(View view) {
        super.onChildViewDetachedFromWindow(view);
        ViewGroup videoContainer = view.findViewById(R.id.fl_container);
        if (videoContainer != null && videoPlayer != null) {
            videoPlayer.detachedFromWindow(videoContainer);
        }
    }

    /**
     * Forwards the option the user picked to the vote commit presenter. The server result comes
     * back through onVoteResult.
     */
    @Override
    public void onSelectedCallback(VoteLocalInfo info, String itemIds) {
        voteCommitPresenter.commitVoteData(info, itemIds);
    }

    /**
     * Uses the card's localIndex to find its template material, takes the first nested feed item,
     * and asks ShortContentShareHelper to load the short-content detail for sharing. If the
     * material, its list or the nested template is missing, nothing happens. The host context is
     * cast to AppCompatActivity, so this needs to run inside such an activity.
     */
    @Override
    public void onClickShareBtnCallback(VoteLocalInfo info, String... value) {
        HomeFollowAdapter followAdapter = (HomeFollowAdapter) this.adapter;
        TemplateMaterialInfo templateMaterialInfo = followAdapter.getShortVoteTemplateMeterial(info.localIndex);
        if (templateMaterialInfo != null && StringUtils.notEmpty(templateMaterialInfo.itemList)) {
            FeedFlowInfo feedFlowInfo = templateMaterialInfo.itemList.get(0);
            if (feedFlowInfo != null && feedFlowInfo.templateMaterial != null) {
                ShortContentShareHelper.requestShortContentDetail((AppCompatActivity) context, feedFlowInfo.templateMaterial.itemId, ShortContentDetailBean.fromTemplate(feedFlowInfo.templateMaterial), 50, true);
            }
        }
    }

    /**
     * Does work only on the first call, so onListReady can call it each time the list is ready.
     * The new player starts muted and sends tap and play-view events to this fragment through
     * onSingleTapConfirmed, onClickPlayView and onDoubleTapIntercept.
     */
    public void initPlayer() {
        if (videoPlayer == null) {
            VideoChannelVideoView videoView = new VideoChannelVideoView(context);
            videoPlayer = new VideoPlayerManager<>(context, videoView);
            videoPlayer.setTouchVideoListener(this);
            videoPlayer.setPlayViewClickListener(this);
            applyMute(true);
        }
    }

    /**
     * These presenters are created in initView2. layoutManager2 is cached in onListReady, and
     * until then GIF lookup returns -1.
     */
    private VoteCommitPresenter voteCommitPresenter;
    private LinearLayoutManager layoutManager2;
    private PraisePresenter praisePresenter;

    /**
     * An empty item id is ignored. hasPraise is the state being requested, not the current one:
     * callers pass the negation of the item's current praise flag.
     */
    private void praiseContent(String itemId, boolean hasPraise) {
        if (StringUtils.isEmpty(itemId)) return;
        praisePresenter.praise(itemId, hasPraise);
    }

    /**
     * Only status-only results are broadcast, as PRAISE_CHANGED carrying the item id and the new
     * flag. This fragment receives its own broadcast in onEvent and updates the matching rows
     * there, together with any other subscribers.
     */
    @Override
    public void onPraiseStatus(boolean hasPraised, boolean justStatus, String itemId) {
        if (justStatus) EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.PRAISE_CHANGED, new KVEntity(itemId, hasPraised)));
    }

    /**
     * The FeedInfo argument is read from the "_INFO" key, and it is null when no arguments were
     * set. Building the presenter also creates and attaches the follow-action presenter, so that
     * presenter exists before any row can be clicked.
     */
    @Override
    public HomeFollowPresenter providePresenter() {
        FeedInfo feedInfo = getArguments() != null ? (FeedInfo) getArguments().getSerializable("_INFO") : null;
        followActionPresenter = new FollowPresenter(1);
        followActionPresenter.attachView(this);
        return new HomeFollowPresenter(this, feedInfo);
    }

    /**
     * EventBus throws if the same subscriber is registered twice, so the check lets this run again
     * on later list readiness. The scroll listener drives exposure logging and GIF playback once
     * scrolling stops.
     */
    @Override
    protected void onListReady() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initPlayer();
        layoutManager2 = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        if (mRecyclerView != null) {
            mRecyclerView.addOnScrollListener(new FollowScrollListener());
        }
    }

    /**
     * Creates the vote and praise presenters that praiseContent and onSelectedCallback use. The
     * login tip and a 48dp bottom margin for the content appear only while the user is logged out,
     * and the tip's button starts login through loginOnClick.
     */
    @Override
    protected void initView2() {
        super.initView2();
        voteCommitPresenter = new VoteCommitPresenter();
        voteCommitPresenter.attachView(this);

        praisePresenter = new PraisePresenter(120, MediaEventBuilder.onlySource("short_content_feed"));
        praisePresenter.attachView(this);

        tvLoginTip.setText(ResourceUtils.getString(R.string.follow_login_tip));
        ctLoginTip.setVisibility(UserManager.getInstance().isLogin() ? View.GONE : View.VISIBLE);
        ((ViewGroup.MarginLayoutParams) mContentFl.getLayoutParams()).setMargins(0, 0, 0, ResourceUtils.dp(UserManager.getInstance().isLogin() ? 0 : 48));
        tvFastLogin.setOnClickListener(this::loginOnClick);
        SkinHelper.scrollWithSkinHeader(getContext(), mHeaderBgIv, mRecyclerView);
    }

    /**
     * A fast double click is ignored. The click is still reported to the analytics helper on both
     * paths, so each tap is logged once.
     */
    private void loginOnClick(View v) {
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        LoginLauncher.start(context);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * tv_empty_btn is the action button of the empty page. tv_refresh_result shows the animated
     * no-update message.
     */
    @BindView(R.id.tv_empty_btn)
    TextView tv_empty_btn;
    @BindView(R.id.tv_refresh_result)
    TextView tv_refresh_result;

    /**
     * Hides the list and shows the empty layout. The button shows str, and its clicks go to the
     * tv_empty_btn case of onClick, which sends logged-out users to login and logged-in users to
     * topic suggestions.
     */
    @Override
    public void showEmptyPage(String str) {
        super.showEmptyPage(str);
        ll_all_empty.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        tv_empty_btn.setText(str);
        tv_empty_btn.setOnClickListener(this);
        tvLoginTip.setVisibility(UserManager.getInstance().isLogin() ? View.GONE : View.VISIBLE);
    }

    /**
     * Undoes the EventBus registration made in onListReady and detaches the follow and login
     * presenters. refreshComplete stops a pull-to-refresh animation that may still be running when
     * the view is torn down.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        if (followActionPresenter != null) followActionPresenter.detachView();
        if (loginPresenter != null) loginPresenter.detachView();
        mPtr.refreshComplete();
        super.onDestroyView();
    }

    /**
     * A failed transition and a successful login both close the one-click authorization screen.
     */
    @Override
    public void pageInFailed(int failedCode) {
        OneClickLoginManager.instance().quitAuthActivity();
    }

    @Override
    public void onLoginSuccess() {
        OneClickLoginManager.instance().quitAuthActivity();
    }

    /**
     * Login errors are shown to the user as a toast.
     */
    @Override
    public void onFailure(String msg) {
        ToastUtils.showMessage(msg);
    }

    /**
     * Builds the adapter and attaches one listener object per kind of card interaction. Most
     * listeners open a route through UriRouter with a MediaEventBuilder that describes the source,
     * and then log a click or read event.
     */
    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> provideAdapter() {
        HomeFollowAdapter followAdapter = new HomeFollowAdapter(context, this);
        followAdapter.setOnAuthorClickListener(new AuthorClickListener() {
            @Override
            public void onAuthorClick(AuthorSummary info, MediaEventBuilder builder) {
                if (info != null) {
                    UriRouter.router(context, info.authorRoute(), builder);
                }
            }
        });
        followAdapter.setOnFollowAllThemeClickListener(new FollowAllThemeListener() {
            @Override
            public void onFollowAllThemeClick() {
                FocusSuggestActivity.start(HomeFollowFragment.this);
                SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_columnname_type("page_home").setMedia_source("follow_feed").setMedia_event_value("click_interesting_theme"));
            }
        });
        followAdapter.setOnFollowAuthorAllClickListener(new FollowAuthorAllListener() {
            @Override
            public void onFollowAuthorAllClick() {
                FocusUserActivity.start(HomeFollowFragment.this);
                SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_columnname_type("page_home").setMedia_source("follow_feed").setMedia_event_value("click_interesting_user"));
            }
        });
        followAdapter.setOnFollowAuthorListener(new FollowAuthorListener() {
            @Override
            public void onFollowAuthor(View v, AuthorSummary info) {
                // The author id is turned into a string to compare it with the logged-in user id.
                // This keeps users from following themselves.
                if (TextUtils.equals("" + info.authorId(), UserManager.getInstance().getUserId())) {
                    ToastUtils.showMessage(ResourceUtils.getString(R.string.cannot_follow_self));
                    return;
                }
                followAuthor(v, info);
            }

            @Override
            public void onUnfollowAuthor(View v, AuthorSummary info) {
                // Unfollowing asks for confirmation first. Only when the dialog's listener fires
                // does the same login-wrapped follow path run.
                CancelFollowDialog cancelDialog = CancelFollowDialog.instance();
                cancelDialog.setOnFollowListener(() -> followAuthor(v, info));
                cancelDialog.show(Objects.requireNonNull(getActivity()).getSupportFragmentManager());
            }

            // Inside this anonymous class an unqualified followAuthor call resolves to this
            // helper, which forwards to the fragment method. The lambda above depends on that.
            private void followAuthor(View v, AuthorSummary info) {
                HomeFollowFragment.this.followAuthor(v, info);
            }
        });
        followAdapter.setOnThemeClickListener(new ThemeClickListener() {
            @Override
            public void onThemeClick(CategoryCard info) {
                if (info != null) {
                    UriRouter.router(context, info.route(), null);
                    SensorTracker.trackMediaRead(MediaEventBuilder.ofBean()
                            .setMedia_columnname_type("page_home")
                            .setMedia_source("follow_bottom")
                            .setMedia_content_type("theme")
                            .setMedia_content_id("" + info.categoryId())
                    );
                }
            }
        });
        // Follows the same pattern as the author listener: following runs directly, and
        // unfollowing runs only after the cancel dialog confirms.
        followAdapter.setOnThemeFollowListener(new FollowThemeListener() {
            @Override
            public void onFollowTheme(View v, CategoryCard info) {
                HomeFollowFragment.this.followTheme(v, info);
            }

            @Override
            public void onUnFollowTheme(View v, CategoryCard info) {
                CancelFollowDialog cancelDialog = CancelFollowDialog.instance();
                cancelDialog.setOnFollowListener(() -> followTheme(v, info));
                cancelDialog.show(Objects.requireNonNull(getActivity()).getSupportFragmentManager());
            }

            private void followTheme(View v, CategoryCard info) {
                HomeFollowFragment.this.followTheme(v, info);
            }
        });
        // Opens the list of followed authors, tab index 2, for the current user.
        followAdapter.setOnMyFollowAllAuthorClickListener(new MyFollowAllAuthorListener() {
            @Override
            public void onMyFollowAllAuthorClick() {
                FocusActivity.startFocusActivity(context, UserManager.getInstance().getUserId(), 2);
                SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_columnname_type("page_home").setMedia_source("follow").setMedia_event_value("click_into_writerlist"));
            }
        });
        followAdapter.setOnMyFollowAuthorClickListener(new MyFollowAuthorListener() {
            // Clears the author's red-dot flag in the model and redraws the whole list before
            // opening the author's home page. This way the dot is already gone when the user comes
            // back.
            @Override
            public void onMyFollowAuthorClick(FollowRecomInfo.AuthorInfo authorInfo) {
                if (adapter != null) {
                    authorInfo.hasRed = 0;
                    adapter.notifyDataSetChanged();
                }
                UserHomeActivity.start(context, authorInfo.authorId + "");
                SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_columnname_type("page_home").setMedia_source("follow_top").setMedia_index_number(authorInfo.index_position)
                        .setMedia_content_id("" + authorInfo.authorId)
                        .setMedia_content_type(UserRoleUtils.isCompany(authorInfo.userType) ? "enterprise" : "writer")
                        .setMedia_event_value("click_into_writerpage"));
            }
        });

        // Opens the followed-topics list, index 0, which is the same target as the tv_all_follow
        // case in onClick.
        followAdapter.setOnFollowMyThemeAllClickListener(new FollowMyThemeAllListener() {
            @Override
            public void onFollowMyThemeAllClick() {
                FocusActivity.startFocusActivity(context, UserManager.getInstance().getUserId(), 0);
                SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_columnname_type("page_home").setMedia_source("follow").setMedia_event_value("click_into_themelist"));
            }
        });

        followAdapter.setOnArticleClickListener(new ArticleClickListener() {
            @Override
            public void onArticleClick(BaseViewHolder holder, FeedFlowInfo feedFlowInfo) {
                routeFeedClick(holder, feedFlowInfo);
            }
        });
        // Opens the audio detail screen for the item id, with the feed name as both event value
        // and value name.
        followAdapter.setOnAudioClickListener(new AudioClickListener() {
            @Override
            public void onAudioClick(BaseViewHolder holder, FeedFlowInfo feedFlowInfo) {
                MediaEventBuilder builder = MediaEventBuilder.ofBean()
                        .setMedia_source("channel")
                        .setMedia_event_value(presenter3.feedName())
                        .setMedia_value_name(presenter3.feedName());
                AudioDetailActivity.start(getContext(), 4, feedFlowInfo.itemId, builder);
            }
        });
        // Live, article and video card clicks all go through routeFeedClick.
        followAdapter.setOnLiveClickListener(new CommonLiveHolder.LiveListener() {
            @Override
            public void onLiveClick(FeedFlowInfo item, BaseViewHolder holder) {
                routeFeedClick(holder, item);
            }
        });
        followAdapter.setOnVideoClickListener(new VideoClickListener() {
            @Override
            public void onVideoClick(FeedFlowInfo info, BaseViewHolder holder) {
                routeFeedClick(holder, info);
            }

            @Override
            public void onVideoAuthorFollow(FeedFlowInfo feedFlowInfo, BaseViewHolder holder) {

            }

            @Override
            public void onVideoPlayClick(FeedFlowInfo info, BaseViewHolder holder) {

            }
        });
        // Short-content clicks carry a fixed event value and the page_home column type, and then
        // open the route given by the item.
        followAdapter.setOnFollowShortContentClickListener(new ShortContentListener() {
            @Override
            public void onShortContentClick(ShortContentItem item, BaseViewHolder holder) {
                MediaEventBuilder builder = MediaEventBuilder.ofBean()
                        .setMedia_source("channel")
                        .setMedia_event_value("关注")
                        .setMedia_columnname_type("page_home");
                UriRouter.router(context, item.getRoute(), builder);
            }

            // External links open through ApplinkRouterActivity, with the widget id as the source
            // content id.
            @Override
            public void onShortContentLinkClick(ShortContentItem item, BaseViewHolder holder) {
                String linkUrl = item.getShortContentLinkInfo().linkUrl;
                long itemId = item.getWidgetId();
                MediaEventBuilder builder = MediaEventBuilder.ofBean();
                builder.setMedia_source("momens_self");
                builder.setMedia_source_content_id(String.valueOf(itemId));
                ApplinkRouterActivity.router(context, linkUrl, builder);
            }

            @Override
            public void onShortContentCircleClick(ShortContentItem item, BaseViewHolder holder) {
                String url = item.getMomentsRing().route;
                String itemId = String.valueOf(item.getWidgetId());
                MediaEventBuilder builder = MediaEventBuilder.ofBean();
                builder.setMedia_source("channel").setMedia_event_value("关注").setMedia_columnname_type("page_home");
                builder.setMedia_source_content_id(itemId);
                UriRouter.router(context, url, builder);
            }

            // Only ShortContentItemList items can be shared, but the share click is logged for
            // every item.
            @Override
            public void onShortContentShareClick(ShortContentItem item, BaseViewHolder holder) {
                if (item instanceof ShortContentItemList) {
                    com.ixratia.app.module.shortContent.ShortContentShareHelper.share(((ShortContentItemList) item), 50);
                }
                SensorTracker.trackMediaShareClick("moments", "follow_feed", String.valueOf(item.getWidgetId()));
            }

            @Override
            public void onShortContentCommentClick(ShortContentItem item, BaseViewHolder holder) {
                MediaEventBuilder builder = MediaEventBuilder.ofBean().setMedia_source("channel").setMedia_event_value("关注").setMedia_columnname_type("page_home");
                String url = item.getCommentRoute();
                UriRouter.router(context, url, builder);
            }

            // Asks for the opposite of the current praise flag, so the button toggles.
            @Override
            public void onShortContentVoteClick(ShortContentItem item, BaseViewHolder holder) {
                praiseContent(String.valueOf(item.getWidgetId()), !ResourceUtils.hasBoolean(item.hasPraise()));
            }
        });
        return followAdapter;
    }

    /**
     * Ad cards open the ad's own route and report an ad click, while all other cards open
     * info.route with feed-position analytics. In both cases the holder's title is marked as read
     * when the holder implements TextViewReadListener.
     */
    private void routeFeedClick(BaseViewHolder holder, FeedFlowInfo info) {
        // All three conditions must hold for the ad branch. A card flagged as an ad but missing
        // adInfo or adContentInfo takes the regular branch.
        if (info.isAd && info.templateMaterial.adInfo != null && info.templateMaterial.adInfo.adContentInfo != null) {
            AdInfo adInfo = info.templateMaterial.adInfo;
            UriRouter.router(getActivity(), adInfo.adContentInfo.route(), MediaEventBuilder.ofBean()
                    .setMedia_source("channel")
                    .setMedia_event_value(presenter3.feedName())
                    .setMedia_value_name(presenter3.feedName())
                    .setMedia_columnname_type("page_home"));
            SensorTracker.trackMediaRead(MediaEventBuilder.ofBean()
                    .setMedia_source("channel")
                    .setMedia_content_id(String.valueOf(adInfo.positionId))
                    .setMedia_content_type("ad")
            );
            SensorTracker.trackAppAd("click", adInfo.positionId, adInfo.planId);
            AdPresenter.adClick(adInfo.adClickUrlList);
        } else {
            MediaEventBuilder builder = MediaEventBuilder.ofBean();
            builder.setMedia_columnname_type("page_home")
                    .setMedia_source("channel")
                    .setMedia_event_value(presenter3.feedName());
            builder.setMedia_value_name(presenter3.feedName())
                    .setMedia_index_number(info.index_position)
                    .setChannel_position("manual_rec");
            if (info.templateMaterial != null) builder.setLive_status(info.templateMaterial.widgetStatus);
            String route = info.route;
            // Opening an article route sets the push frequency-check state before routing.
            if (route != null && route.startsWith("detail_article")) {
                PushUtil.frequencyCheckState = PushUtil.PUSH_TYPE_FREQUENCY;
            }
            UriRouter.router(getActivity(), route, builder);

            MediaEventBuilder sensorClickBuilder = MediaEventBuilder.ofBean();
            sensorClickBuilder.setMedia_columnname_type("page_home")
                    .setMedia_event_value("推荐")
                    .setMedia_position_type("feed")
                    .setMedia_content_type(ExposureSensor.getFromTemplateType(info.templateType))
                    .setMedia_index_number(info.index_position);
            // An item id counts only when it is non-empty and is neither "0" nor "-1". For
            // example, itemId "-1" logs the route as media_content_url instead of a content id.
            if (StringUtils.notEmpty(info.itemId) && !"0".equals(info.itemId) && !"-1".equals(info.itemId)) {
                sensorClickBuilder.setMedia_content_id(info.itemId);
            } else {
                sensorClickBuilder.setMedia_content_url(info.route);
            }
            SensorTracker.trackClick(sensorClickBuilder);

            //进入视频详情页触发视频数据埋点
            if (info.templateMaterial != null) videoPlayer.toVideoDetailWithOnlyPause(info.templateMaterial.itemId);
        }
        if (holder instanceof TextViewReadListener) {
            TextViewReadListener listener = (TextViewReadListener) holder;
            listener.setTextViewRead();
        }
    }

    /**
     * Called when a refresh brings nothing new. It shows the animated no-update text and stops the
     * loading indicator.
     */
    @Override
    public void onShowResultZero() {
        ResourceUtils.showRefreshResultAnim(tv_refresh_result, ResourceUtils.getString(R.string.home_follow_no_update));
        showLoadingIndicator(false);
    }

    /**
     * Container for the empty page that showEmptyPage shows and showContent hides.
     */
    @BindView(R.id.ll_all_empty)
    LinearLayout ll_all_empty;

    /**
     * A refresh replaces the list and scrolls to the top, while a later page is appended.
     * bindFooter gets 1 when the presenter reports no next page and 0 otherwise, and
     * scrollListener.loadingFinish lets the next load-more start. The player is muted again after
     * every delivery.
     */
    @Override
    public void showContent(List<CommonItem> commonItems, boolean isRefresh) {
        ll_all_empty.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        tvLoginTip.setVisibility(!UserManager.getInstance().isLogin() ? View.VISIBLE : View.GONE);
        if (isRefresh) {
            adapter.setList(commonItems);
        } else {
            adapter.addToLast(commonItems);
        }
        adapter.setMinCountShowFooter(0);
        adapter.bindFooter(!presenter3.hasNext() ? 1 : 0);
        scrollListener.loadingFinish();
        if (isRefresh) {
            mRecyclerView.scrollToPosition(0);
        }
        applyMute(true);//每次刷新列表重置视频静音状态

        // After a refresh, currentGifPosition is reset to -1 so the first GIF card counts as new.
        // Exposure logging runs after 300ms and the GIF check after 100ms, once the new rows have
        // been laid out. An appended page passes true, which forces playback to restart.
        if (isRefresh) {
            currentGifPosition = -1;
            if (mRecyclerView != null && presenter3 != null) {
                mRecyclerView.postDelayed(this::exposeFollowSensor, 300);
                ResourceUtils.postDelayed(this::refreshFeedData, 100);
            }
        } else {
            //下拉加载时列表Gif自动轮播
            playGifIfVisible(true);
        }
    }

    /**
     * Logs exposure for the top "my follow" strip and for the rows that are visible without
     * scrolling.
     */
    private void exposeFollowSensor() {
        if (adapter instanceof HomeFollowAdapter) {
            ((HomeFollowAdapter) adapter).exposureSensorTopMyFollow();
        }
        ExposureSensor.sensorNoScroll(1, mRecyclerView, layoutManager2, HomeFollowFragment.class.getSimpleName(), presenter3.feedName(), adapter, null);
    }

    /**
     * Runs the GIF check without forcing a restart, so a GIF that is already playing keeps
     * running.
     */
    private void refreshFeedData() {
        playGifIfVisible(false);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_home_follow;
    }

    /**
     * Handles clicks for many child views, told apart by view id. The data for each case comes
     * from tags that the holders set on the views. Every path ends in trackViewOnClick, including
     * the early returns.
     */
    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            // Only an activated button, meaning the topic is already followed, opens the cancel
            // dialog.
            case R.id.iv_home_follow_recom_btn_theme:
                if (v.isActivated()) {
                    CancelFollowDialog dialog = CancelFollowDialog.instance();
                    dialog.show(Objects.requireNonNull(getActivity()).getSupportFragmentManager());
                }
                break;
            case R.id.iv_home_follow_recom_btn_author:
                if (v.isActivated()) {
                    CancelFollowDialog dialog = CancelFollowDialog.instance();
                    dialog.show(Objects.requireNonNull(getActivity()).getSupportFragmentManager());
                } else {
                    Object object2 = v.getTag();
                    // isSelf is true only when the tag is a recommended Author whose id equals the
                    // current user id. In that case a toast refuses the action.
                    boolean isSelf = object2 instanceof ResponseList.FlowList.RecomAuthor.Author && TextUtils.equals("" + ((ResponseList.FlowList.RecomAuthor.Author) object2).authorId, UserManager.getInstance().getUserId());
                    if (isSelf) {
                        ToastUtils.showMessage(ResourceUtils.getString(R.string.cannot_follow_self));
                    }
                }
                break;
            // Logged-out users are sent to login instead. The activated state is flipped first and
            // the request follows the new state: an inactive button becomes activated and follow
            // is called, and an active one becomes inactive and unfollow is called.
            case R.id.iv_follow:
                if (!UserManager.getInstance().isLogin()) {
                    LoginLauncher.start(context, HomeFollowFragment.class.getName());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                v.setActivated(!v.isActivated());
                TemplateMaterialInfo.RecomFollowBean recomFollowBean = (TemplateMaterialInfo.RecomFollowBean) v.getTag();
                if (v.isActivated()) {
                    followActionPresenter.follow(String.valueOf(recomFollowBean.authorId), 1, v);
                } else {
                    followActionPresenter.unfollow(String.valueOf(recomFollowBean.authorId), 1, v);
                }
                break;
            case R.id.tv_all_follow:
                FocusActivity.startFocusActivity(context, UserManager.getInstance().getUserId(), 0);
                SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_columnname_type("page_home").setMedia_source("follow").setMedia_event_value("click_into_themelist"));
                break;
            case R.id.tv_move_theme:
                FocusSuggestActivity.start(this);
                SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_columnname_type("page_home").setMedia_source("follow_feed").setMedia_event_value("click_interesting_theme"));
                break;
            case R.id.tv_move_author:
                FocusUserActivity.start(this);
                SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_columnname_type("page_home").setMedia_source("follow_feed").setMedia_event_value("click_interesting_user"));
                break;
            // Logged-out users are sent to login. Logged-in users open topic suggestions, and the
            // click is logged.
            case R.id.tv_empty_btn:
                if (!UserManager.getInstance().isLogin()) {
                    LoginLauncher.start(context, HomeFollowFragment.class.getName());
                    break;
                }
                FocusSuggestActivity.start(this);
                SensorTracker.trackClick("click_theme_more");
                break;
            case R.id.item_feed:
                // The route comes from the R.id.item_feed tag. Audio routes open the audio screen
                // only when the plain tag is a FeedFlowInfo, and every other route goes through
                // the router.
                String route = (String) v.getTag(R.id.item_feed);
                MediaEventBuilder builder = MediaEventBuilder.ofBean()
                        .setMedia_source("channel")
                        .setMedia_event_value(presenter3.feedName())
                        .setMedia_value_name(presenter3.feedName())
                        .setMedia_index_number(ResourceUtils.getPositionByTag(v));
                if (route.startsWith("detail_audio")) {
                    if (v.getTag() instanceof FeedFlowInfo) {
                        FeedFlowInfo feedFlowInfo = (FeedFlowInfo) v.getTag();
                        AudioDetailActivity.start(getContext(), 4, feedFlowInfo.itemId, builder);
                    }
                } else {
                    UriRouter.router(context, route, builder);
                }
                if (v.getTag(R.id.holder_title_read) instanceof TextViewReadListener) {
                    TextViewReadListener listener = (TextViewReadListener) v.getTag(R.id.holder_title_read);
                    listener.setTextViewRead();
                }
                break;
            // The author comes from the R.id.author_item tag. Its user type picks the logged
            // content type, enterprise or writer.
            case R.id.item_author:
                ResponseList.FlowList.RecomAuthor.Author author = (ResponseList.FlowList.RecomAuthor.Author) v.getTag(R.id.author_item);
                if (author != null) {
                    UriRouter.router(context, author.authorRoute, MediaEventBuilder.ofBean().setMedia_columnname_type("page_home").setMedia_source("follow_bottom")
                            .setMedia_content_type(UserRoleUtils.isCompany(author.userType) ? "enterprise" : "writer").setMedia_content_id("" + author.authorId));
                }
                break;
            case R.id.item_theme:
                ResponseList.FlowList.RecomTheme.Theme theme = (ResponseList.FlowList.RecomTheme.Theme) v.getTag(R.id.theme_item);
                if (theme != null) {
                    UriRouter.router(context, theme.route, null);
                    SensorTracker.trackMediaRead(MediaEventBuilder.ofBean().setMedia_columnname_type("page_home").setMedia_source("follow_bottom")
                            .setMedia_content_type("theme").setMedia_content_id("" + theme.categoryId));
                }
                break;
            // Both ids share one handler. The route under item_short_content wins when both tags
            // are strings, and the ctv_short_content tag is used only as the fallback.
            case R.id.item_short_content:
            case R.id.ctv_short_content:
                Object shortContentRoute = v.getTag(R.id.item_short_content);
                Object ctvRoute = v.getTag(R.id.ctv_short_content);
                MediaEventBuilder builder2 = MediaEventBuilder.ofBean();
                builder2.setMedia_source("channel").setMedia_event_value("关注").setMedia_columnname_type("page_home");
                if (shortContentRoute instanceof String) {
                    String routeUrl = (String) shortContentRoute;
                    UriRouter.router(context, routeUrl, builder2);
                } else if (ctvRoute instanceof String) {
                    String ctvRouteString = (String) ctvRoute;
                    UriRouter.router(context, ctvRouteString, builder2);
                }
                break;
            // A missing tag becomes an empty string, both for the route and for the source content
            // id.
            case R.id.lin_circles:
                Object linCircles = v.getTag(R.id.lin_circles);
                Object linCircleId = v.getTag(R.id.item_short_content);
                MediaEventBuilder c_builder = MediaEventBuilder.ofBean();
                c_builder.setMedia_source("channel").setMedia_event_value("关注").setMedia_columnname_type("page_home");
                String cUrl = linCircles instanceof String ? (String) linCircles : "";
                String cId = linCircleId instanceof String ? (String) linCircleId : "";
                c_builder.setMedia_source_content_id(cId);
                UriRouter.router(context, cUrl, c_builder);
                break;
            // Praise and share read the short-content model from their own data tags and act only
            // when it is a ShortContentItemList.
            case R.id.lin_zan:
                Object shortContentItemZan = v.getTag(R.id.lin_zan_data);
                if (shortContentItemZan instanceof ShortContentItemList) {
                    ShortContentItemList shortContentItem = (ShortContentItemList) shortContentItemZan;
                    praiseContent(String.valueOf(shortContentItem.widgetId), !ResourceUtils.hasBoolean(shortContentItem.hasPraise));
                }
                break;
            case R.id.lin_share:
                Object shortContentItemShare = v.getTag(R.id.lin_share_data);
                if (shortContentItemShare instanceof ShortContentItemList) {
                    ShortContentItemList shortContentItem = (ShortContentItemList) shortContentItemShare;
                    com.ixratia.app.module.shortContent.ShortContentShareHelper.share(shortContentItem, 50);
                    SensorTracker.trackMediaShareClick("moments", "follow_feed", String.valueOf(shortContentItem.widgetId));
                }
                break;
            case R.id.lin_comment:
                Object comment = v.getTag(R.id.lin_comment);
                MediaEventBuilder cc_builder = MediaEventBuilder.ofBean().setMedia_source("channel").setMedia_event_value("关注").setMedia_columnname_type("page_home");
                if (comment instanceof String) {
                    String routeUrl = (String) comment;
                    UriRouter.router(context, routeUrl, cc_builder);
                }
                break;
            // The item id is -1 when the item_id tag is missing or is not a Long, and it is logged
            // as the source content id.
            case R.id.lin_link:
                Object routeUrl = v.getTag(R.id.lin_link);
                Object objItemId = v.getTag(R.id.item_id);
                String linkUrl = routeUrl instanceof String ? (String) routeUrl : "";
                long itemId = objItemId instanceof Long ? (long) objItemId : -1;
                MediaEventBuilder applinkBuilder = MediaEventBuilder.ofBean();
                applinkBuilder.setMedia_source("momens_self");
                applinkBuilder.setMedia_source_content_id(String.valueOf(itemId));
                ApplinkRouterActivity.router(context, linkUrl, applinkBuilder);
                break;
            // A missing FeedVideoInfo tag ends the click after logging it. Otherwise a
            // video-detail URI is built from the route and the video URL, and the player is told
            // which item is opening in detail.
            case R.id.ll_dynamic_video_item:
                FeedVideoInfo feedVideoInfo = (FeedVideoInfo) v.getTag(R.id.ll_dynamic_video_item);
                if (feedVideoInfo == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                MediaEventBuilder builder1 = MediaEventBuilder.ofBean()
                        .setMedia_source("channel")
                        .setMedia_event_value(presenter3.feedName())
                        .setMedia_value_name(presenter3.feedName())
                        .setMedia_index_number(ResourceUtils.getPositionByTag(v));
                String uri = UriRouter.buildVideoDetail(feedVideoInfo.route, feedVideoInfo.templateMaterial.getVideoUrl());
                UriRouter.router(context, uri, builder1);
                videoPlayer.toVideoDetail(feedVideoInfo.templateMaterial.itemId);
                if (v.getTag(R.id.holder_title_read) instanceof TextViewReadListener) {
                    TextViewReadListener listener = (TextViewReadListener) v.getTag(R.id.holder_title_read);
                    listener.setTextViewRead();
                }
            // Opens the recommended author's page with the rec_writer source, and logs the row
            // position and whether the author is an enterprise or a writer.
            case R.id.item_home_follow_recom_follow:
                Object objRecommFollow = v.getTag();
                if (objRecommFollow instanceof TemplateMaterialInfo.RecomFollowBean) {
                    TemplateMaterialInfo.RecomFollowBean data = (TemplateMaterialInfo.RecomFollowBean) objRecommFollow;
                    UriRouter.router(context, data.authorRoute, MediaEventBuilder.ofBean().setMedia_source("rec_writer"));
                    SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_columnname_type("page_home").setMedia_source("follow_feed").setMedia_index_number(data.index_position)
                            .setMedia_content_id("" + data.authorId)
                            .setMedia_content_type(UserRoleUtils.isCompany(data.userType) ? "enterprise" : "writer")
                            .setMedia_event_value("click_into_writerpage"));
                }
                break;
            // An entry with authorId 0 opens the full followed-authors list, index 2, instead of a
            // user page. A real author has its red dot cleared before the page opens.
            case R.id.item_my_follow_author:
                Object objMyFollowAuthor = v.getTag();
                if (objMyFollowAuthor instanceof FollowRecomInfo.AuthorInfo) {
                    FollowRecomInfo.AuthorInfo data = (FollowRecomInfo.AuthorInfo) objMyFollowAuthor;
                    if (data.authorId != 0) {
                        if (adapter != null) {
                            data.hasRed = 0;
                            adapter.notifyDataSetChanged();
                        }
                        UserHomeActivity.start(context, data.authorId + "");
                        SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_columnname_type("page_home").setMedia_source("follow_top").setMedia_index_number(data.index_position)
                                .setMedia_content_id("" + data.authorId)
                                .setMedia_content_type(UserRoleUtils.isCompany(data.userType) ? "enterprise" : "writer")
                                .setMedia_event_value("click_into_writerpage"));
                    } else {
                        FocusActivity.startFocusActivity(context, UserManager.getInstance().getUserId(), 2);
                        SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_columnname_type("page_home").setMedia_source("follow").setMedia_event_value("click_into_writerlist"));
                    }
                }
                break;
            // Opens the topic detail, then clears the unread count 200ms later, after the new
            // screen has started.
            case R.id.item_my_follow_theme:
                Object objMyFollowTheme = v.getTag();
                if (objMyFollowTheme instanceof FollowRecomInfo.ThemeInfo) {
                    FollowRecomInfo.ThemeInfo data = (FollowRecomInfo.ThemeInfo) objMyFollowTheme;
                    ThemeDetailHomeActivity.start(context, data.categoryId + "", null, 0);
                    SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_columnname_type("page_home").setMedia_source("follow_top")
                            .setMedia_index_number(data.index_position)
                            .setMedia_content_id("" + data.categoryId)
                            .setMedia_content_type("theme")
                            .setMedia_event_value("click_into_themedetails"));
                    v.postDelayed(() -> clearThemeUnread(data), 200);
                }
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Resets the unread count in the model and redraws every row, since the list does not track
     * which row holds this topic.
     */
    private void clearThemeUnread(FollowRecomInfo.ThemeInfo data) {
        if (adapter != null) {
            data.unReadCount = 0;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Marks the action as coming from this feed and hands it to LoginActionWrapper, with type 1
     * for authors and the feed id as tag. That same feed id is what onEvent checks in
     * TO_FOLLOW_OR_SYNC_STATUS events.
     */
    private void followAuthor(View v, AuthorSummary info) {
        fromUserFollow = true;
        LoginActionWrapper.wrapAction(v.getId(), context, v, info.authorId(), 1, presenter3.feedId(), 7013);
    }

    /**
     * Same as followAuthor but with type 2, which onEvent and FOLLOW_CHANGED handling treat as a
     * topic.
     */
    private void followTheme(View v, CategoryCard info) {
        fromUserFollow = true;
        LoginActionWrapper.wrapAction(v.getId(), context, v, info.categoryId(), 2, presenter3.feedId(), 7013);
    }

    /**
     * Runs on the main thread, so each case may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.MessageEventCode) {
            // Login and logout update the prompt and the content margin. The feed is reloaded
            // unless the change came from a follow action started here.
            case MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL:
            case MessageEventCode.UserLoginTran.USER_LOGOUT_SUCCESSFUL:
                ctLoginTip.setVisibility(UserManager.getInstance().isLogin() ? View.GONE : View.VISIBLE);
                ((ViewGroup.MarginLayoutParams) mContentFl.getLayoutParams()).setMargins(0, 0, 0, ResourceUtils.dp(UserManager.getInstance().isLogin() ? 0 : 48));
                if (!fromUserFollow) presenter3.onRefresh();
                break;
            case MessageEventCode.TO_FOLLOW_OR_SYNC_STATUS:
                // Events tagged for another feed are ignored.
                if (!presenter3.feedId().equals(event.eventbusTagId)) {
                    return;
                }
                // For topic buttons, a sync event reports the change through onFollowsChange, with
                // attention 0 when the view is activated and 1 otherwise. Example: an activated
                // view gives attention 0 and then FOLLOW_CHANGED with isFollow false. A local
                // event flips the view and sends follow or unfollow according to its new state.
                if (event.viewId == R.id.item_follow_theme_follow_iv) {
                    if (event.shouldSyn) {//数据同步
                        fromUserFollow = false;
                        Object objFollowTheme = event.values;
                        if (objFollowTheme instanceof View) {
                            Object objRecommendAuthor = ((View) objFollowTheme).getTag();
                            onFollowsChange("" + ((ResponseList.FlowList.RecomTheme.Theme) objRecommendAuthor).categoryId, 2, ((View) objFollowTheme).isActivated() ? 0 : 1, true, (View) objFollowTheme);
                        }
                    } else {//本地数据
                        fromUserFollow = false;
                        Object objFollowTheme = event.values;
                        if (objFollowTheme instanceof View) {
                            ResponseList.FlowList.RecomTheme.Theme theme = (ResponseList.FlowList.RecomTheme.Theme) ((View) objFollowTheme).getTag();
                            ((View) event.values).setActivated(!((View) objFollowTheme).isActivated());
                            if (theme != null) {
                                if (((View) objFollowTheme).isActivated()) {
                                    followActionPresenter.follow(String.valueOf(theme.categoryId), 2, (View) objFollowTheme);
                                } else {
                                    followActionPresenter.unfollow(String.valueOf(theme.categoryId), 2, (View) objFollowTheme);
                                }
                            }
                        }
                    }
                } else if (event.viewId == R.id.item_follow_author_follow_iv || event.viewId == R.id.item_follow_recommend_follow_iv) {//关注
                    if (event.shouldSyn) {//数据同步
                        fromUserFollow = false;
                        Object object = event.values;
                        if (object instanceof View) {
                            AuthorSummary authorSummary = (AuthorSummary) ((View) object).getTag();
                            onFollowsChange("" + authorSummary.authorId(), 1, ((View) object).isActivated() ? 0 : 1, true, (View) object);
                        }
                    } else {//本地数据
                        fromUserFollow = false;
                        Object object = event.values;
                        if (object instanceof View) {
                            AuthorSummary authorSummary = (AuthorSummary) ((View) object).getTag();
                            ((View) event.values).setActivated(!((View) object).isActivated());
                            if (authorSummary != null) {
                                if (((View) object).isActivated()) {
                                    followActionPresenter.follow(String.valueOf(authorSummary.authorId()), 1, (View) object);
                                } else {
                                    followActionPresenter.unfollow(String.valueOf(authorSummary.authorId()), 1, (View) object);
                                }
                            }
                        }
                    }
                }
                break;
            // The payload is a KVEntity whose id is a String item id and whose value is an Integer
            // count.
            case MessageEventCode.COMMENT_COUNT_CHANGED:
                KVEntity updateCommentCountKV = (KVEntity) event.values;
                if (adapter instanceof HomeFollowAdapter) {
                    ((HomeFollowAdapter) adapter).updateCommentStat(mRecyclerView, (String) updateCommentCountKV.id, (Integer) updateCommentCountKV.value);
                }
                break;
            // The payload's value is the new praise flag and its id is the item id. The adapter
            // updates the matching views in place.
            case MessageEventCode.PRAISE_CHANGED:
                KVEntity likeStatusKV = (KVEntity) event.values;
                if (adapter instanceof HomeFollowAdapter) {
                    ((HomeFollowAdapter) adapter).changeCurrPraiseViewStatus(mRecyclerView, (Boolean) likeStatusKV.value, (String) likeStatusKV.id);
                }
                break;
            // Redraws all rows, resets the header background, and switches the bottom text and
            // divider colors between the dark and light translucent values.
            case MessageEventCode.DAY_NIGHT_CHANGED:
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    mHeaderBgIv.setBackgroundColor(SkinHelper.getHeaderTopBgColor(getContext(), R.color.transparent));
                    if (DarkModeUtils.isAppDarkMode()) {
                        adapter.setBottomTextColor(R.color.C_40FFFFFF);
                        adapter.setLineColor(R.color.C_40FFFFFF);
                    } else {
                        adapter.setBottomTextColor(R.color.C_40262626);
                        adapter.setLineColor(R.color.C_40262626);
                    }
                }
                break;
            // Type 1 is an author: the list item and the nested recommended-author adapter are
            // both updated, and the local adapter here refers to that nested one. Type 2 is a
            // topic, with the third argument true.
            case MessageEventCode.FOLLOW_CHANGED:
                if (adapter instanceof HomeFollowAdapter) {
                    FollowEventEntity data = (FollowEventEntity) event.values;
                    if (data.type == 1) {
                        ((HomeFollowAdapter) adapter).updateItem(data.id, data.isFollow ? 1 : 0, false);
                        HmFollowRecommendAuthorHolder holder = ((HomeFollowAdapter) adapter).getRecommendFollowHolder();
                        if (holder != null) {
                            HmFollowRecommendAuthorAdapter adapter = holder.getItemAdapter();
                            if (adapter != null) {
                                adapter.update(data.id, data.isFollow ? 1 : 0);
                            }
                        }
                    } else if (data.type == 2) {
                        ((HomeFollowAdapter) adapter).updateItem(data.id, data.isFollow ? 1 : 0, true);
                    }
                }
                break;
            // Scans every row for a card whose first nested item has template type 143 and whose
            // vote item id matches the event. The vote options are copied, the card is marked as
            // voted, the join count goes up by one (for example 10 to 11), and that row is
            // redrawn. An exception inside the check is caught, and the scan goes on with the next
            // row.
            case MessageEventCode.SHORT_CONTENT_VOTE_CHANGE:
                VoteLocalInfo localInfo = (VoteLocalInfo) event.values;
                if (localInfo != null && adapter instanceof HomeFollowAdapter) {
                    final HomeFollowAdapter homeFollowAdapter = (HomeFollowAdapter) adapter;
                    final List<CommonItem> allList = homeFollowAdapter.getList();
                    if (allList != null && allList.size() > 0) {
                        for (int i = 0; i < allList.size(); i++) {
                            CommonItem item = allList.get(i);
                            Object data = item.object;
                            if (data instanceof FeedFlowInfo) {
                                FeedFlowInfo flowInfo = (FeedFlowInfo) data;
                                TemplateMaterialInfo materialInfo = flowInfo.templateMaterial;
                                if (materialInfo != null) {
                                    List<FeedFlowInfo> itemList = materialInfo.itemList;
                                    if (StringUtils.notEmpty(itemList)) {
                                        FeedFlowInfo feedFlowInfo1 = itemList.get(0);
                                        if (feedFlowInfo1 != null) {
                                            try {
                                                if (feedFlowInfo1.templateType == 143) {
                                                    VoteLocalInfo itemInfo = feedFlowInfo1.templateMaterial.vote;
                                                    if (itemInfo != null) {
                                                        if (TextUtils.equals(itemInfo.itemId, localInfo.itemId)) {
                                                            itemInfo.voteItemList = localInfo.voteItemList;
                                                            itemInfo.hasVote = 1;
                                                            itemInfo.statJoin = itemInfo.statJoin + 1;
                                                            adapter.notifyItemChanged(i);
                                                        }
                                                    }
                                                }
                                            } catch (Exception e) {

                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Visibility toggles exposure logging and the reading-time timer. A call within 500ms of the
     * previous one stops after the timestamp update, so it skips one-click login, the red-point
     * refresh, video pausing and GIF handling. For example, calls at 0ms and 300ms run that tail
     * only once. The timestamp is static, so all instances share it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleHint = isVisibleToUser;
        this.isVisibleToUser = isVisibleToUser;
        if (this.isVisibleToUser && presenter3 != null) {
            if (adapter instanceof HomeFollowAdapter) {
                ((HomeFollowAdapter) adapter).exposureSensorTopMyFollow();
            }
            ExposureSensor.sensorNoScroll(1, mRecyclerView, layoutManager2, HomeFollowFragment.class.getSimpleName(), presenter3.feedName(), adapter, null);
        }
        if (this.isVisibleToUser) {
            SensorTracker.trackTimeBeginMediaRead();
        } else {
            SensorTracker.trackTimeEndMediaRead(MediaEventBuilder.ofBean().setMedia_columnname_type("page_home").setMedia_event_value("关注"));
        }
        loginPresenter = new LoginPresenter(this);
        loginPresenter.attachView(this);
        if (System.currentTimeMillis() - lastVisibleHintTime < 500) {
            lastVisibleHintTime = System.currentTimeMillis();
            return;
        }
        lastVisibleHintTime = System.currentTimeMillis();
        ResourceUtils.postDelayed(this::showOneClickLogin, 200);
        if (isVisibleToUser) {
            // A stored red-point flag triggers an automatic refresh when the tab becomes visible.
            if (mPtr != null && SharedPrefs.get().get("FOLLOW_HAS_RED_POINT", false)) {
                mPtr.autoRefresh();
            }
        }
        this.visibleHint = isVisibleToUser;
        if (!isVisibleToUser) {
            if (videoPlayer != null) videoPlayer.onlyPause();
        }

        //自动播放gif
        if (isVisibleToUser) {
            playGifIfVisible(false);
        } else {
            //关注tab不可见时停止gif
            stopShortContentGif();
        }
    }

    /**
     * Time of the last setUserVisibleHint call. It is used for the 500ms debounce.
     */
    private static long lastVisibleHintTime;

    /**
     * One-click login is offered only when the parent NewsFragment shows index 0, the user is
     * logged out, and the feature is enabled.
     */
    private void showOneClickLogin() {
        boolean basePage = getParentFragment() instanceof NewsFragment && ((NewsFragment) getParentFragment()).getCurrentIndex() == 0;
        if (basePage && !UserManager.getInstance().isLogin() && OneClickLoginManager.oneClickEnabled) {
            OneClickLoginManager.instance().setOneClickLogin(this, loginPresenter);
            OneClickLoginManager.instance().loginDialogView(null);
        }
    }

    /**
     * In portrait, light status-bar mode is used only when neither dark mode nor a skin is active.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (OrientationMonitor.isPortrait()) {
            boolean lightMode = !DarkModeUtils.isAppDarkMode() && !SkinHelper.isCanUseSkin();
            StatusBarUtils.setStatusBarMode(context, lightMode);
        }
    }

    /**
     * The back press is consumed only when a player exists and its backPress returns true.
     */
    @Override
    public boolean onBackPressed() {
        return videoPlayer != null && videoPlayer.backPress();
    }

    /**
     * The reading timer stops only while the bottom navigation is on page_home. The video and the
     * tracked GIF are paused either way.
     */
    @Override
    public void onPause() {
        super.onPause();
        if ("page_home".equals(KrApplication.currentSCButtomNav)) {
            SensorTracker.trackTimeEndMediaRead(MediaEventBuilder.ofBean().setMedia_columnname_type("page_home").setMedia_event_value("关注"));
        }
        if (videoPlayer != null) {
            videoPlayer.onlyPause();
        }
        paused = true;
        stopShortContentGif();
    }

    /**
     * Logs exposure and restarts the reading timer only when the tab is visible on page_home. The
     * player resumes unless a detail page was just opened from the inline video, and
     * skipResumePlay is cleared afterwards so it lasts for one resume only.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isVisibleToUser && presenter3 != null && "page_home".equals(KrApplication.currentSCButtomNav)) {
            if (adapter instanceof HomeFollowAdapter) {
                ((HomeFollowAdapter) adapter).exposureSensorTopMyFollow();
            }
            ExposureSensor.sensorNoScroll(1, mRecyclerView, layoutManager2, HomeFollowFragment.class.getSimpleName(), presenter3.feedName(), adapter, null);
        }
        if (isVisibleToUser && "page_home".equals(KrApplication.currentSCButtomNav)) {
            SensorTracker.trackTimeBeginMediaRead();
        }
        if (videoPlayer != null && !skipResumePlay) {
            videoPlayer.onResume(getUserVisibleHint());
        }
        skipResumePlay = false;
        paused = false;
        playGifIfVisible(false);
    }

    /**
     * Releases the player and drops the reference, so initPlayer would build a new one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoPlayer != null) videoPlayer.release();
        videoPlayer = null;
    }


    /**
     * Hiding pauses the video, stops the reading timer and stops GIFs. Showing stops the
     * recommendation banner loop through an event, restarts the timer and GIFs, and logs exposure
     * of the top strip. A stored red point also triggers a refresh when shown.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden && videoPlayer != null) videoPlayer.onlyPause();
        if (!hidden && SharedPrefs.get().get("FOLLOW_HAS_RED_POINT", false) && mPtr != null) {
            mPtr.autoRefresh();
        }
        if (hidden) {
            if (videoPlayer != null) videoPlayer.onlyPause();
            SensorTracker.trackTimeEndMediaRead(MediaEventBuilder.ofBean().setMedia_columnname_type("page_home").setMedia_event_value("关注"));
            stopShortContentGif();
        } else {
            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.STOP_RECOM_TOP_BANNER_LOOP));
            SensorTracker.trackTimeBeginMediaRead();
            playGifIfVisible(false);

            if (adapter instanceof HomeFollowAdapter) {
                ((HomeFollowAdapter) adapter).exposureSensorTopMyFollow();
            }
        }
    }

    /**
     * With needSyn, the result is broadcast as FOLLOW_CHANGED, where attention 1 means followed,
     * and the follow is logged as a theme for type 2 and a writer otherwise. Without it, the
     * view's activated state is flipped.
     */
    @Override
    public void onFollowsChange(String id, int type, int attention, boolean needSyn, View itemView) {
        if (needSyn) {
            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.FOLLOW_CHANGED, new FollowEventEntity(type, id, attention == 1)));
            SensorTracker.trackMediaFollow("channel_guanzhu", type == 2 ? "theme" : "writer", id, attention == 1);
        } else {
            itemView.setActivated(!itemView.isActivated());
        }
    }

    /**
     * The route comes from the holder's item_feed tag. skipResumePlay is set only when the router
     * reports that it opened a route. The player is then told which item is going to detail.
     */
    private void routeVideoClick(FeedVideoInfo videoInfo, int position, HomeFollowVideoVH videoVH) {
        if (videoInfo == null) return;
        String route = (String) videoVH.itemView.getTag(R.id.item_feed);
        MediaEventBuilder builder = MediaEventBuilder.ofBean()
                .setMedia_source("channel")
                .setMedia_event_value(presenter3.feedName())
                .setMedia_value_name(presenter3.feedName())
                .setMedia_index_number(ResourceUtils.getPositionByTag(videoVH.itemView));
        if (UriRouter.router(context, route, builder)) {
            skipResumePlay = true;
        }
        videoPlayer.toVideoDetail(videoInfo.templateMaterial.itemId);
    }

    /**
     * Does nothing in fullscreen. It maps the player's current position to the row's holder and
     * continues only when that position is non-negative and the holder is a HomeFollowVideoVH.
     */
    private void playCurrentVideo() {
        if (videoPlayer != null && videoPlayer.isFullScreen()) return;
        int position = videoPlayer.getCurrPlayPosition();
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
        if (position < 0 || !(adapter instanceof HomeFollowAdapter) || !(holder instanceof HomeFollowVideoVH)) return;
        HomeFollowVideoVH videoVH = (HomeFollowVideoVH) holder;
        FeedVideoInfo videoInfo = ((HomeFollowAdapter) adapter).getFeedVideoInfo(position);
        routeVideoClick(videoInfo, position, videoVH);

    }

    /**
     * Only the end-of-play group opens the current video. Other play-view clicks are ignored.
     */
    @Override
    public void onClickPlayView(View view) {
        if (view.getId() == R.id.play_end_group) {
            playCurrentVideo();
        }
    }

    /**
     * A single tap on the inline video opens its detail page.
     */
    @Override
    public void onSingleTapConfirmed(MotionEvent event) {
        playCurrentVideo();
    }

    private void applyMute(boolean mute) {
        if (videoPlayer != null) {
            videoPlayer.setMuteState(mute);
        }
    }

    /**
     * Returning true intercepts every double tap on the player.
     */
    @Override
    public boolean onDoubleTapIntercept(MotionEvent event) {
        return true;
    }


    /**
     * The NineImageLayout most recently found by toggleGifAt. The stop helpers act on this one
     * layout.
     */
    private NineImageLayout gifImageLayout;

    /**
     * When scrolling becomes idle (state 0), exposure is logged for the collected rows and the GIF
     * check runs.
     */
    private class FollowScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == 0) {
                ExposureSensor.doSensor(1, exposureSensorList, HomeFollowFragment.class.getSimpleName(), presenter3.feedName(), null);
                if (layoutManager2 != null) {
                    playGifIfVisible(false);
                }
            }
        }
    }


    /**
     * True only while the fragment is not paused and its visible hint is set.
     */
    private boolean isVisibleAndActive() {
        return !paused && visibleHint;
    }

    /**
     * Marks the vote as expanded and broadcasts it. onEvent then applies the new results to the
     * matching row.
     */
    @Override
    public void onVoteResult(VoteLocalInfo itemInfo) {
        itemInfo.isExpand = true;
        EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.SHORT_CONTENT_VOTE_CHANGE, itemInfo));
    }

    //以下是GIF轮播逻辑
    protected int currentGifPosition = -1;
    /**
     * Message what-codes for messageHandler.
     */
    private static final int MSG_PLAY_GIF = 2;
    private static final int MSG_STOP_GIF = 3;

    /**
     * Restarts playback when the visible GIF row changed, when no layout is tracked, when the
     * tracked layout is not playing, or when scrollToStop forces it. Example: with
     * currentGifPosition 3, a GIF found at 3 that is playing and no forcing, nothing happens, but
     * a GIF found at 5 clears pending messages and queues play for 5.
     */
    private void playGifIfVisible(boolean scrollToStop) {
        int idx = findGifPosition(143);
        if (idx >= 0) {
            if (currentGifPosition != idx || gifImageLayout == null || gifImageLayout != null && !gifImageLayout.isGifImagesPlaying() || scrollToStop) {
                cancelGifMessages();
                sendGifMessage(idx, MSG_PLAY_GIF);
                currentGifPosition = idx;
            }
        }
    }

    /**
     * Removes both kinds of queued GIF message so an older request cannot run after a newer one.
     */
    protected void cancelGifMessages() {
        messageHandler.removeMessages(MSG_PLAY_GIF);
        messageHandler.removeMessages(MSG_STOP_GIF);
    }

    /**
     * Scans the completely visible range from first to last and returns the first row the adapter
     * reports as a GIF short content. Only template type 143 is handled, and any other type
     * returns -1, as does a missing layout manager or adapter.
     */
    protected int findGifPosition(int templateType) {
        if (layoutManager2 == null || !(adapter instanceof HomeFollowAdapter)) {
            return -1;
        }
        int first = layoutManager2.findFirstCompletelyVisibleItemPosition();
        int second = layoutManager2.findLastCompletelyVisibleItemPosition();
        if (first < 0 && second < 0) {
            return -1;
        }
        switch (templateType) {
            case 143:
                for (int index = first; index <= second; index++) {
                    if (((HomeFollowAdapter) adapter).isGifShortContent(index)) {
                        return index;
                    }
                }
                break;
            default:
                break;
        }
        return -1;
    }

    /**
     * Stops only the tracked layout, so it has no effect until toggleGifAt has found one.
     */
    private void stopShortContentGif() {
        if (gifImageLayout != null) {
            gifImageLayout.stopGifImages();
        }
    }

    /**
     * findViewHolderForAdapterPosition returns null for rows that are not laid out, so nothing
     * happens for them. For a card holder, its image layout becomes the tracked layout before it
     * is started or stopped.
     */
    private void toggleGifAt(int position, boolean startGif) {
        if (position >= 0 && mRecyclerView != null) {
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
            if (holder instanceof HmFollowCardHolder) {
                HmFollowCardHolder cardHolder = (HmFollowCardHolder) holder;
                gifImageLayout = cardHolder.getShortContentImageLayout();
                if (gifImageLayout != null) {
                    if (startGif) {
                        gifImageLayout.startGifImages();
                    } else {
                        gifImageLayout.stopGifImages();
                    }
                }
            }
        }
    }

    /**
     * Drops any pending message of the same kind, ignores negative positions, and queues the
     * position with no delay. It therefore runs on a later turn of the handler's looper, after the
     * current layout pass.
     */
    private void sendGifMessage(int position, int what) {
        messageHandler.removeMessages(what);
        if (position < 0) return;
        Message message = Message.obtain();
        message.arg1 = position;
        message.what = what;
        messageHandler.sendMessageDelayed(message, 0);
    }

    /**
     * Created with the fragment, so it uses the looper of the thread that builds the fragment.
     */
    private final FollowMessageHandler messageHandler = new FollowMessageHandler(this);

    /**
     * Holds the fragment through a WeakReference, so queued messages do not keep it reachable. A
     * cleared reference drops the message.
     */
    private static class FollowMessageHandler extends Handler {
        private final WeakReference<HomeFollowFragment> fragmentRef;

        FollowMessageHandler(HomeFollowFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HomeFollowFragment contentFragment = fragmentRef.get();
            if (contentFragment == null) return;
            if (msg.what == MSG_PLAY_GIF) {
                int position = msg.arg1;
                contentFragment.stopShortContentGif();
                contentFragment.toggleGifAt(msg.arg1, true);
            }
        }
    }
}
